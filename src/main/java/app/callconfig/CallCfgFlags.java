/*
 * Holds two DeviceType settings for cascaded call transfer, inboundMode and outboundMode, both
 * starting at DeviceType.BUT until a setter replaces them.
 */
package app.callconfig;

import app.DeviceType;

/**
 * 
 * 说明：会话开关配置。
 * 
 */
public class CallCfgFlags extends CallCfgBase
{
    // 配置呼叫方式下级联呼叫转移功能。
    // 类型：DeviceType，任何合法的0、1或2。
    // 0：呼叫方式下，无级联呼叫转移（缺省）
    // 1：呼叫方式下，HOLD后才支持级联呼叫转移
    // 2：呼叫方式下，立即支持级联呼叫转移
    private DeviceType inboundMode = DeviceType.BUT;
    
    // 配置转接方式下级联呼叫转移功能。
    // 类型：DeviceType，任何合法的0、1或2。
    // 0：转接方式下，无级联呼叫转移（缺省）
    // 1：转接方式下，HOLD后才支持级联呼叫转移
    // 2：转接方式下，立即支持级联呼叫转移
    private DeviceType outboundMode = DeviceType.BUT;
    
    /**
     * 
     * 说明：设置呼叫方式下，HOLD后才支持级联呼叫转移。
     * 参数：
     * inboundMode[in]：呼叫方式。任何合法的0、1或2。
     */
    public void setInboundMode(DeviceType inboundMode)
    {
        // Stores the value as given; nothing checks that it is one of the 0, 1 or 2 modes, and
        // null is accepted.
        this.inboundMode = inboundMode;
    }
    
    public DeviceType getOutboundMode()
    {
        // Returns DeviceType.BUT until setOutboundMode runs.
        return outboundMode;
    }
    
    /**
     * 
     * 说明：设置转接方式下，HOLD后才支持级联呼叫转移。
     * 参数：
     * outboundMode[in]：呼叫方式。任何合法的0、1或2。
     */
    public void setOutboundMode(DeviceType outboundMode)
    {
        this.outboundMode = outboundMode;
    }
    
}
