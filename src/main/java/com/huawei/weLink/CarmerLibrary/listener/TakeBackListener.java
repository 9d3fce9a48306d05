package com.huawei.weLink.CarmerLibrary.listener;

/**
 * The camera view's back button was pressed.
 */
public interface TakeBackListener {
    void onTakeBack();
}
