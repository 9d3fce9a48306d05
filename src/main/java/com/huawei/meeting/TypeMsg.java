/*
 * Reads one int "type" from XML. The field is package-visible and stays 0 when parsing fails.
 */
package com.huawei.meeting;

public class TypeMsg extends BaseMsg
{
    int type;
    
    public int getType()
    {
        return type;
    }

    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            type = param.getInt("type");
        }
    }

}
