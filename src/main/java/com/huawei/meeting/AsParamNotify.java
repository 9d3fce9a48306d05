package com.huawei.meeting;

/**
 * A document notice: the doc id comes as the event's first value, the creator in the userid tag.
 */
public class AsParamNotify extends BaseMsg
{
    private long docId = 0;
    private long timestamp = 0;
    private long userId = 0;

    public void setMsgId(int msgId)
    {
        this.docId = msgId;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public long getDocId()
    {
        return docId;
    }

    public long getUserId()
    {
        return userId;
    }

    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            userId = param.getLong("userid");
        }
    }
}
