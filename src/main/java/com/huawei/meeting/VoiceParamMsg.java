/*
 * Reads "max_voice_speak_uses" as a raw string without numeric conversion, so it stays null when
 * missing.
 */
package com.huawei.meeting;

public class VoiceParamMsg extends BaseMsg
{
    private String maxVoiceSpeakUses;
    @Override
    public void parse(String content, byte[] payload)
    {
        ConfParamParser param = new ConfParamParser();
        if (param.parse(content))
        {
            maxVoiceSpeakUses = param.getString("max_voice_speak_uses");
        }
    }
    
    
}
