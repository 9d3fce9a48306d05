package com.huawei.meeting;

/**
 * Nobody reads this event's content, so nothing is parsed.
 */
public class ConfTerminateNotify extends BaseMsg
{
    @Override
    public void parse(String content, byte[] payload)
    {
    }
}
