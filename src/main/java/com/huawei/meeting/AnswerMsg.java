/*
 * Extracts the answering user's id (key "userID") and answer text, which keep 0 and null when the
 * XML fails to parse.
 */
package com.huawei.meeting;

public class AnswerMsg extends BaseMsg
{
    private long userId = 0;
    private String answer = null;
    
    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            userId = param.getLong("userID");
            answer = param.getString("answer");
        }
    }    
}
