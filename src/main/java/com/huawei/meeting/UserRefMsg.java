/*
 * Reads one long "userid" from XML and exposes it through getUserId, which returns 0 when parsing
 * fails.
 */
package com.huawei.meeting;

public class UserRefMsg extends BaseMsg
{
    private long userId = 0;
    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            userId = param.getLong("userid");
        }
    }
    public long getUserId()
    {
        return userId;
    }
    
}
