/*
 * Reads only the user id from XML, while the session id is set separately through its setter.
 */
package com.huawei.meeting;

public class SessionMsg extends BaseMsg
{
    private long sessionId = 0;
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

    public void setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
    }
    
    
   
}
