/*
 * Holds connect, read and write timeout values as plain ints that start at 0, each replaced by its
 * own setter.
 */
package app.callconfig;

/**
 * 
 * 说明：定时器配置，存储定时器相关的参数设置。
 * 
 */
public class CallCfgTimers
{
    // 配置连接超时时间。
    private int connectTimeout;
    
    // 配置读取超时时间。
    private int readTimeout;
    
    // 配置写操作超时时间。
    private int writeTimeout;
    
    /**
     * 
     * 说明：设置连接超时时间。
     * 参数：
     * connectTimeout[in]：连接超时时间。
     */
    public void setConnectTimeout(int connectTimeout)
    {
        // Stored as given, with no unit conversion or range check; zero and negative values are
        // accepted.
        this.connectTimeout = connectTimeout;
    }
    
    /**
     * 
     * 说明：设置读取超时时间。
     * 参数：
     * readTimeout[in]：读取超时时间。
     */
    public void setReadTimeout(int readTimeout)
    {
        this.readTimeout = readTimeout;
    }
    
    /**
     * 
     * 说明：设置写操作超时时间。
     * 参数：
     * writeTimeout[in]：写操作超时时间。
     */
    public void setWriteTimeout(int writeTimeout)
    {
        this.writeTimeout = writeTimeout;
    }
    
}
