/*
 * Reads the single "action" value from an XML message into a long, which stays 0 if parsing fails.
 */
package com.huawei.meeting;

public class ActionMsg extends BaseMsg
{
    private long action = 0;
    
    public long getAction()
    {
        return action;
    }

    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            action = param.getLong("action");
        }
    }
    
}
