package app.callconfig;

import app.DecodeResult;

/**
 * 
 * 说明：通用参数配置数据结构。
 * 
 */
public class CallCfgGeneral extends CallCfgBase
{
    // 配置日志级别。
    // 类型：int，0-5，0表示系统类消息，1表示严重错误消息，2表示错误消息，3表示警告消息，4表示信息消息，5表示调试信息。
    private int logLevel;
    
    // 配置媒体加密模式。
    // 类型：DecodeResult
    // n：未设置
    // 0：加密(需要设置一对密钥)
    // 1：解密(需要设置一对密钥)
    // 2：直接翻译
    // 3-4：非法值
    private DecodeResult cryptoMode = DecodeResult.NotSet;
    
    /**
     * 
     * 说明：获取日志级别。
     */
    public int getLogLevel()
    {
        // Returns 0 until setLogLevel is called, because the int field has no explicit
        // initializer.
        return logLevel;
    }
    
    /**
     * 
     * 说明：设置日志级别。
     * 参数：
     * logLevel[in]：日志级别。\n
     * <ul>
     * <li>0-4：SDK、SA、MP、EC模块中有效</li>
     * <li>5：SDK模块中有效</li>
     * </ul>
     */
    public void setLogLevel(int logLevel)
    {
        this.logLevel = logLevel;
    }
    
    /**
     * 
     * 说明：设置媒体模式。
     * 参数：
     * cryptoMode[in]：媒体模式。\n
     * <ul>
     * <li>0：加密</li>
     * <li>1：解密</li>
     * <li>2：直接传送</li>
     * <li>3-4：非法取值</li>
     * </ul>
     */
    public void setCryptoMode(DecodeResult cryptoMode)
    {
        // Overwrites the NotSet default. Passing null leaves the field null rather than NotSet.
        this.cryptoMode = cryptoMode;
    }
    
}
