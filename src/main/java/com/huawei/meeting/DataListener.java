/*
 * Callback receiving a port, type, server time, text content and raw bytes for each delivery.
 */
package com.huawei.meeting;

/**
 * 数据监听.
 *
 */
public interface DataListener
{
    void onData(int port, int type, long srvTime, String content, byte[] data);
}
