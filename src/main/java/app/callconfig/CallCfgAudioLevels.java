package app.callconfig;

/**
 * 
 * 说明：定义音频强度配置参数。
 * 
 */
public class CallCfgAudioLevels
{
    // 配置输入增益。
    // 类型：int，1-100时为有效值。
    private int inputGain;
    
    // 配置输出增益。
    // 类型：float。
    private float outputGain;
    
    // 配置麦克风音量。
    // 类型：int，1-100时为有效值。
    private int micLevel;
    
    // 配置扬声器音量。
    // 类型：int，1-100时为有效值。
    private int speakerLevel;
    
    // 配置自动降噪等级。
    // 类型：int，1-3时为有效值。
    private int noiseLevel;
    
    /**
     * 
     * 说明：设置输入增益。
     * 参数：
     * inputGain[in]：输入增益。
     */
    public void setInputGain(int inputGain)
    {
        // Fields start at 0, which is below the valid 1-100 range, so an unset level is out of
        // range. Values are not clamped.
        this.inputGain = inputGain;
    }
    
    /**
     * 
     * 说明：设置输出增益。
     * 参数：
     * outputGain[in]：输出增益。
     */
    public void setOutputGain(float outputGain)
    {
        // A float, unlike the int levels, and it has no stated range.
        this.outputGain = outputGain;
    }
    
    /**
     * 
     * 说明：设置麦克风音量。
     * 参数：
     * micLevel[in]：麦克风音量。
     */
    public void setMicLevel(int micLevel)
    {
        this.micLevel = micLevel;
    }
    
    /**
     * 
     * 说明：设置扬声器音量。
     * 参数：
     * speakerLevel[in]：扬声器音量。
     */
    public void setSpeakerLevel(int speakerLevel)
    {
        this.speakerLevel = speakerLevel;
    }
    
    /**
     * 
     * 说明：设置自动降噪等级。
     * 参数：
     * noiseLevel[in]：自动降噪等级。
     */
    public void setNoiseLevel(int noiseLevel)
    {
        // Valid values are 1-3; the field reads 0 until set.
        this.noiseLevel = noiseLevel;
    }
    
}
