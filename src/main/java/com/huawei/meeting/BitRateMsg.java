/*
 * Reads the encode version type and the maximum encode and decode bit rates as ints, giving 0 for
 * any missing or non-numeric value and leaving all three at 0 on a failed parse.
 */
package com.huawei.meeting;

public class BitRateMsg extends BaseMsg
{
    private int encodeVerType = 0;
    private int maxBitRate = 0;
    private int maxDecodeBitRate = 0;
    
    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            encodeVerType = param.getInt("ulEncodeVerType");
            maxBitRate = param.getInt("ulMaxBitRate");
            maxDecodeBitRate = param.getInt("ulMaxDecodeBitRate");
        }
    }
    
    
}
