/*
 * Keeps a private copy of the binary payload and ignores the XML content. The timestamp is set
 * only through its setter.
 */
package com.huawei.meeting;

public class PayloadMsg extends BaseMsg
{
    private byte[] payload = null;
    private long timeStamp = 0;
    
    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }
    
    /**
     * A null array leaves the earlier payload in place.
     */
    public void copyPayload(byte[] content)
    {
        if (null != content)
        {
            payload = new byte[content.length];
            System.arraycopy(content, 0, payload, 0, content.length);
        }
    }
    
    @Override
    public void parse(String content, byte[] payload)
    {
        copyPayload(payload);
    }
}
