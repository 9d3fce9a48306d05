/*
 * Holds a session id and payload that only the setters change, because parse ignores both of its
 * arguments.
 */
package com.huawei.meeting;

public class EmptyMsg extends BaseMsg
{
    private long sessionId = 0;
    private byte[] payload = null;

    @Override
    public void parse(String content, byte[] payload)
    {
    }

    public void setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setPayload(byte[] payload)
    {
        this.payload = payload;
    }
}
