package app.callconfig;

/**
 * 
 * 说明：用于配置单个CODEC参数。
 *
 */
public class CallParam
{
    // CODEC ID:
    // 类型：int
    private int payloadType;
    
    // 带宽
    // 类型：int，采用音频CODEC范围从0-400，视频CODEC范围从16-8192。
    private int bitrate;
    
    // CODEC名称
    private String codecName;
    
    /**
     * 
     * 说明：设置CODEC ID。
     * 参数：
     * payloadType[in]：CODEC ID。
     */
    public void setPayloadType(int payloadType)
    {
        // Stored as given; any int is accepted, and no payload type is checked here.
        this.payloadType = payloadType;
    }
    
    /**
     * 
     * 说明：设置CODEC带宽。
     * 参数：
     * bitrate[in]：CODEC带宽。
     */
    public void setBitrate(int bitrate)
    {
        // No clamp is applied, so the caller must keep the 0-400 audio and 16-8192 video ranges.
        this.bitrate = bitrate;
    }
    
    /**
     * 
     * 说明：设置CODEC名称。
     * 参数：
     * codecName[in]：CODEC 名称。
     */
    public void setCodecName(String codecName)
    {
        // Null is kept as is.
        this.codecName = codecName;
    }
    
}
