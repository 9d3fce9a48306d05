/*
 * Callback reporting a parameter, address, port, return code, return text code and state as plain
 * values.
 */
package com.huawei.meeting;

/**
 * 状态监听.
 *
 */
public interface StatusListener
{
    void onStatus(int param, String address, int port, int retcode, int retText, int state);
}
