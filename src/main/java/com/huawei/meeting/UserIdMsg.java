/*
 * Reads one long "userid" from XML, which stays 0 on failure.
 */
package com.huawei.meeting;

public class UserIdMsg extends BaseMsg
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
    
}
