/*
 * Holds a parameter name read from XML together with a private copy of the binary payload that
 * came with it.
 */
package com.huawei.meeting;

public class ConfParamMsg extends BaseMsg
{
    private String confParamName = null;
    private byte[] data = null;
    
    public String getConfParamName()
    {
        return confParamName;
    }
    
    public byte[] getData()
    {
        return data;
    }
    
    /**
     * Copying keeps later changes to the caller's array away from data, and a null or zero-length
     * array leaves data as it was.
     */
    public void copyData(byte[] content)
    {
        if (null != content && (0 != content.length))
        {
            data = new byte[content.length];
            System.arraycopy(content, 0, data, 0, content.length);
        }
    }
    
    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            confParamName = param.getString("confparamname");
            // The payload is copied only when the XML parses.
            copyData(payload);
        }
    }
}
