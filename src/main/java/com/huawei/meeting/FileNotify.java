package com.huawei.meeting;

/**
 * The share-token message: msgType 2 owner, 3 released; tokenType 0 aux, 1 data, 2 whiteboard.
 * Numbers stay 0 when parsing fails.
 */
public class FileNotify extends BaseMsg
{
    private int msgType = 0;
    private int tokenType = 0;
    private int userId = 0;
    private int userType = 0;

    public int getMsgType()
    {
        return msgType;
    }

    public int getTokenType()
    {
        return tokenType;
    }

    public int getUserId()
    {
        return userId;
    }

    public int getUserType()
    {
        return userType;
    }

    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            msgType = param.getInt("msgtype");
            tokenType = param.getInt("tokentype");
            // Read as long and cut to 32 bits, so 4294967293 becomes -3.
            userId = (int) param.getLong("userid");
            userType = param.getInt("usertype");
        }
    }
}
