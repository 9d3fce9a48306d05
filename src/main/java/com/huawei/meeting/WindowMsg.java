/*
 * Reads a message type and two parameters as longs from XML. A missing or non-numeric value gives
 * 0, and all three stay 0 when parsing fails.
 */
package com.huawei.meeting;

public class WindowMsg extends BaseMsg
{
    private long msgType = 0;
    private long wParam = 0;
    private long lParam = 0;
    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            msgType = param.getLong("msgtype");
            wParam = param.getLong("wparam");
            lParam = param.getLong("lparam");
        }
        
    }
    
}
