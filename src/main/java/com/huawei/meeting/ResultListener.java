/*
 * Callback that hands over a ConfEvent together with the BaseMsg subclass parsed for it.
 */
package com.huawei.meeting;

/**
 * 结果监听.
 *
 */
public interface ResultListener
{
    void onResult(ConfEvent event, BaseMsg data);
    
}
