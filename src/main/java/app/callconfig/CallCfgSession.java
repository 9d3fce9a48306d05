/*
 * Read-only view of one call session. It holds state, result report, duration, hold and mute
 * flags, remote and caller identity, text fields, call flags, a trace id and references typed
 * EventSink, TimerPool, ProfileSet and StatsEngine. Getters return each field unchanged; ints read
 * 0 and references read null until assigned.
 */
package app.callconfig;

import app.TupBoolean;

/**
 * 
 * 说明：配置参数持有者的信息。
 * 
 */
public class CallCfgSession
{
    // 获取呼叫状态。
    private int sessionState;
    
    // 获取呼叫结果。
    private CallCfgReport reportInfo;
    
    private EventSink dialer;
    
    private TimerPool mediaSession;
    
    private ProfileSet transportLayer;
    
    // 获取双流模式。双流模式在2400上设置，在425上读取。
    private String localTag;
    
    private TupBoolean holdOption;
    
    // 呼叫时长。
    private int durationMs;
    
    private String remoteUri;
    
    private TupBoolean muteOption;
    
    private String displayTitle;
    
    private String callerId;
    
    /**
     * CallCfgFlags holds the inbound and outbound DeviceType modes for cascaded transfer.
     */
    private CallCfgFlags callFlags;
    
    /**
     * statusText and errorText are separate strings; neither is derived from sessionState.
     */
    private String statusText;
    
    // 获取失败是否允许重试。
    private int retryLimit;
    
    private String errorText;
    
    // 获取会话临时标识ID，用于标识是哪个会话出现了Qos变差。
    private String traceId;
    
    private StatsEngine statsEngine;
    
    public int getSessionState()
    {
        return sessionState;
    }
    
    /**
     * 
     * 说明：获取呼叫结果。
     */
    public CallCfgReport getReportInfo()
    {
        return reportInfo;
    }
    
    /**
     * 
     * 说明：呼叫时长。
     */
    public int getDurationMs()
    {
        // As an int, the largest value is 2147483647, which is about 24.8 days if read as
        // milliseconds.
        return durationMs;
    }
    
    public EventSink getDialer()
    {
        return dialer;
    }
    
    public TimerPool getMediaSession()
    {
        return mediaSession;
    }
    
    public ProfileSet getTransportLayer()
    {
        return transportLayer;
    }
    
    /**
     * 
     * 说明：获取双流模式。
     */
    public String getLocalTag()
    {
        return localTag;
    }
    
    public TupBoolean getHoldOption()
    {
        return holdOption;
    }
    
    /**
     * 
     * 说明：获取被叫号码名称。
     */
    public String getRemoteUri()
    {
        return remoteUri;
    }
    
    public TupBoolean getMuteOption()
    {
        return muteOption;
    }
    
    public String getDisplayTitle()
    {
        return displayTitle;
    }
    
    public String getCallerId()
    {
        return callerId;
    }
    
    public CallCfgFlags getCallFlags()
    {
        return callFlags;
    }
    
    public String getStatusText()
    {
        return statusText;
    }
    
    /**
     * 
     * 说明：获取失败是否允许重试。
     */
    public int getRetryLimit()
    {
        // An int, not a boolean, so values other than 0 and 1 pass through unchanged.
        return retryLimit;
    }
    
    public String getErrorText()
    {
        return errorText;
    }
    
    /**
     * 
     * 说明：获取会话临时标识ID。
     */
    public String getTraceId()
    {
        return traceId;
    }
    
    public StatsEngine getStatsEngine()
    {
        return statsEngine;
    }
    
}
