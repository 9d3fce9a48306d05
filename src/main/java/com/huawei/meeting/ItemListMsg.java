/*
 * Reads the item count, tag and length from XML and copies the payload bytes only when that XML
 * parses. "len" is stored as read and is never compared with the payload length.
 */
package com.huawei.meeting;

public class ItemListMsg extends BaseMsg
{
    private long itemCount = 0;
    private long itemTag = 0;
    private long length = 0;
    private byte[] itemBytes = null;
    
      
    /**
     * Copies any non-null array, zero-length ones included, unlike ConfParamMsg.copyData, which
     * skips empty arrays.
     */
    public void copyItemBytes(byte[] content)
    {
        if (null != content)
        {
            itemBytes = new byte[content.length];
            System.arraycopy(content, 0, itemBytes, 0, content.length);
        }
    }
    
    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            itemCount = param.getLong("itemnum");
            itemTag = param.getLong("itemtag");
            length = param.getLong("len");
            copyItemBytes(payload);
        }
    }
}
