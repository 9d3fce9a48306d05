package com.huawei.meeting;

/**
 * A view parameter notice. Listeners only need to know it came, so nothing is read.
 */
public class WbZoomNotify extends BaseMsg
{
    @Override
    public void parse(String content, byte[] payload)
    {
    }
}
