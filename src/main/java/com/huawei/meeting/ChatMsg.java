/*
 * Reads chat metadata, meaning group, sender id and name, message type and server time, from XML.
 * The message bytes arrive through setData, not through the parse payload. Keys are
 * case-sensitive, so "userid" here differs from "userID" in AnswerMsg.
 */
package com.huawei.meeting;

public class ChatMsg extends BaseMsg
{
    private byte[] data = null;
    private long groupId = 0;
    private long userId = 0; 
    private String userName = "" ;
    private long msgType = 0;
    private long serverTime = 0;
    
    @Override
    public void parse(String content, byte[] payload)
    { 
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            groupId = param.getLong("groupID");
            userId = param.getLong("userid");
            msgType = param.getInt("msgtype");
            serverTime = param.getLong("servertime");
            userName = param.getString("user_name");
        }
    }

    /**
     * Keeps the caller's array itself without copying it.
     */
    public void setData(byte[] data)
    {
       this.data = data;
        
    }
    
    
}
