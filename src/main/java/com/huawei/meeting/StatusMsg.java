/*
 * Reads one int "status" from XML, which stays 0 on failure.
 */
package com.huawei.meeting;

public class StatusMsg extends BaseMsg
{
    private int status = 0;

    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            status = param.getInt("status");
        }
    }
}
