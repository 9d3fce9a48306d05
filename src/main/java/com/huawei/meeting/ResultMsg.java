/*
 * Reads a result type, reason and URI from XML. The numbers default to 0 and the URI to null when
 * they are missing or the parse fails.
 */
package com.huawei.meeting;

public class ResultMsg extends BaseMsg
{
    private int retType = 0;
    private String uri;
    private int retReason = 0;

    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            retType = param.getInt("rettype");
            retReason = param.getInt("retreason");
            uri = param.getString("uri");
        }
    }
}
