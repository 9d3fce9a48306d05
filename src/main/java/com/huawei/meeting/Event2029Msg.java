package com.huawei.meeting;

/**
 * Nobody reads this event's content, so nothing is parsed.
 */
public class Event2029Msg extends BaseMsg
{
    @Override
    public void parse(String content, byte[] payload)
    {
    }
}
