package com.huawei.meeting;

/**
 * One event from the conference: its id and the two values that come with it.
 */
public class ConfEvent
{
    private int msgId;
    private int value1;
    private long value2;

    public ConfEvent(int msgId, int value1, long value2)
    {
        this.msgId = msgId;
        this.value1 = value1;
        this.value2 = value2;
    }

    public int getMsgId()
    {
        return msgId;
    }

    public int getValue1()
    {
        return value1;
    }

    public long getValue2()
    {
        return value2;
    }

    @Override
    public String toString()
    {
        return "ConfEvent[msgId=" + msgId + ", value1=" + value1 + ", value2=" + value2 + "]";
    }
}
