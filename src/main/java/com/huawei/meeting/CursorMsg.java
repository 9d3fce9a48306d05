/*
 * Reads cursor coordinates "cx" and "cy" as ints, which stay 0 when parsing fails or a value is
 * missing.
 */
package com.huawei.meeting;

public class CursorMsg extends BaseMsg
{
    private int cursorX = 0;
    private int cursorY = 0;

    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            cursorX = param.getInt("cx");
            cursorY = param.getInt("cy");
        }
    }
    
    
}
