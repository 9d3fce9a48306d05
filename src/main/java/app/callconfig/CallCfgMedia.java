/*
 * Holds media settings for calls: SRTP mode and flags, MOS timing, RTP priority, ICE, DTLS and
 * rtcp-mux switches, ports, pool and jitter values, recording details, stream info and codec info.
 * Int settings copy NOT_SET (-1) when the instance is built, TupBoolean flags start as
 * TupBoolean.TUP_BUT, and strings and object references start null. Getters return fields
 * unchanged, setMediaStreamInfo replaces the stream info reference, and toString prints a subset
 * of fields on one line.
 */
package app.callconfig;

import app.TupBoolean;

/**
 * 
 * 说明：媒体相关参数配置数据结构：如SRTP、RTC等。
 * 
 */
public class CallCfgMedia
{
    // 缺省值，用于初始化未设置的整型参数。
    private int NOT_SET = -1;
    
    /**
     * Starts as TupBoolean.TUP_BUT rather than null, like every TupBoolean field declared here.
     */
    private TupBoolean mediaSrtpmki = TupBoolean.TUP_BUT;
    
    // 配置SRTP呼叫模式。
    // 类型：int，取0、1、2或3。
    // 0：STP
    // 1：srtp（加密）
    // 2：AUDIO SRTP，VIDEO RPT
    // 3：CONFOPTION
    private int mediaSrtpMode = NOT_SET;
    
    /**
     * No initializer, so the crypto suite text reads null until assigned; toString prints it.
     */
    private String mediaCryptosuite;
    
    /**
     * Held as unparsed text and null until assigned.
     */
    private String mediaSdpOlineInfo;
    
    /**
     * Copies NOT_SET at construction. Instance initializers run top to bottom and Java rejects a
     * plain forward reference to NOT_SET, so NOT_SET must stay declared above every field that
     * copies it. Changing NOT_SET afterwards does not alter these copies.
     */
    private int mediaMosTime = NOT_SET;
    
    /**
     * -1 until assigned; read back through getMediaMosThreshold with no range check.
     */
    private int mediaMosThreshold = NOT_SET;
    
    // 配置是否需要在同一个包中传输SRTP 和RTP。
    private TupBoolean mediaMergeSrtpRtp = TupBoolean.TUP_BUT;
    
    /**
     * Starts at -1 through NOT_SET; getMediaRtpPriority returns it unchanged.
     */
    private int mediaRtpPriority = NOT_SET;
    
    // 配置mosSendInfoSwitch。
    private TupBoolean mediaMosSendInfoSwitch = TupBoolean.TUP_BUT;
    
    /**
     * Same TupBoolean.TUP_BUT start as the other media flags; toString prints it as
     * mediaSendonlyfree.
     */
    private TupBoolean mediaSendonlyfree = TupBoolean.TUP_BUT;
    
    // 配置SDK是否使用打包模式。
    // 类型：boolean，true-使用，false-不使用。
    private TupBoolean mediaUsepackmode = TupBoolean.TUP_BUT;
    
    // 配置Rtcpmux开关。
    private TupBoolean mediaRtcpMux = TupBoolean.TUP_BUT;
    
    // 配置是否使用ICE。
    // 默认false，不使用。true，使用。
    private TupBoolean mediaIceOption = TupBoolean.TUP_BUT;
    
    // 配置是否使用DTLS。
    // 默认false，不使用。true，使用。
    private TupBoolean mediaDtlsOption = TupBoolean.TUP_BUT;
    
    // 配置本地端口值。
    private int mediaPortBase = NOT_SET;
    
    // 是否使用StarM消息认证机制。
    //默认值为FALSE 
    private TupBoolean mediaAuthMode = TupBoolean.TUP_BUT;
    
    // 配置StarM音视频会议下媒体是否使用视频。
    //默认值为FALSE 
    private TupBoolean mediaVideoMode = TupBoolean.TUP_BUT;
    
    // 配置StarM音视频会议下媒体是否使用音频。
    //默认值为FALSE 
    private TupBoolean mediaAudioMode = TupBoolean.TUP_BUT;
    
    // 配置StarM音视频会议下媒体是否使用屏幕共享。
    //默认值为FALSE 
    private TupBoolean mediaCallMode = TupBoolean.TUP_BUT;
    
    // 配置参会方的流数量。
    //用于形如："Acodex, Vcodec, ACodec, VCodex"媒体能力协商。
    private int mediaStreamCount = NOT_SET;
    
    // 配置StarM视频分片大小。
    private int videoMtu = NOT_SET;
    
    // 配置媒体池大小。
    private int mediaPollInterval = NOT_SET;
    
    // 获取媒体poll线程Interval配置。
    // 只读。
    private int mediaTtl = NOT_SET;
    
    // 配置是否使用加密的信令与服务器保活。
    private TupBoolean mediaSecureFlag = TupBoolean.TUP_BUT;
    
    // 配置是否启用录音功能。
    // TRUE或FALSE
    private TupBoolean mediaRecordFlag = TupBoolean.TUP_BUT;
    
    // 配置是否使用扬声器。
    // 默认值：TRUE。
    private TupBoolean mediaOwnerFlag = TupBoolean.TUP_BUT;
    
    // 配置Jitterbuffer。
    private int mediaJitterBuffer = NOT_SET;
    
    // 配置录音文件名。
    private String mediaRecordfileInfo;
    
    // 配置媒体源属性。
    private String mediaSourceTag;
    
    // 配置媒体SDP扩展字段。
    private String mediaSdpExtra;
    
    // 配置媒体流信息。
    private StreamInfo mediaStreamInfo;
    
    // 配置媒体CODEC类型。
    private CodecRegistry mediaCodecInfo;
    
    public String getMediaCryptosuite()
    {
        return mediaCryptosuite;
    }
    
    /**
     * 
     * 说明：获取媒体消息认证机制。
     */
    public TupBoolean getMediaAuthMode()
    {
        return mediaAuthMode;
    }
    
    /**
     * 
     * 说明：获取StarM音视频会议下媒体是否使用视频。
     */
    public TupBoolean getMediaVideoMode()
    {
        return mediaVideoMode;
    }
    
    /**
     * 
     * 说明：获取StarM音视频会议下媒体是否使用音频。
     */
    public TupBoolean getMediaAudioMode()
    {
        return mediaAudioMode;
    }
    
    /**
     * 
     * 说明：获取StarM音视频会议下媒体是否使用ScreenShare。
     */
    public TupBoolean getMediaCallMode()
    {
        return mediaCallMode;
    }
    
    /**
     * 
     * 说明：获取参会方的流数量。用于形如"ACodec,VCodec,ACodec,VCodec"媒体能力协商。
     */
    public int getMediaStreamCount()
    {
        // Returns -1 until assigned, so an unassigned value cannot be mistaken for a count of
        // zero.
        return mediaStreamCount;
    }
    
    /**
     * 
     * 说明：获取媒体流信息(用于StarM会议)。
     */
    public StreamInfo getMediaStreamInfo()
    {
        // Returns the reference last passed to setMediaStreamInfo, or null if it was never called.
        return mediaStreamInfo;
    }
    
    /**
     * 
     * 说明：设置媒体流信息(用于StarM会议)。
     * 参数：
     * stream：流信息配置参数。
     */
    public void setMediaStreamInfo(StreamInfo stream)
    {
        // Keeps the caller's object, not a copy, so later changes to it show through
        // getMediaStreamInfo; passing null clears it.
        mediaStreamInfo = stream;
    }
    
    /**
     * 
     * 说明：获取媒体信息。
     */
    public CodecRegistry getMediaCodecInfo()
    {
        // mediaCodecInfo has no initializer, so this returns null until assigned.
        return mediaCodecInfo;
    }
    
    public int getMediaSrtpMode()
    {
        return mediaSrtpMode;
    }
    
    /**
     * 
     * 说明：获取RTP优先级。
     */
    public int getMediaRtpPriority()
    {
        return mediaRtpPriority;
    }
    
    /**
     * 
     * 说明：获取Mos时间设置。
     */
    public int getMediaMosTime()
    {
        return mediaMosTime;
    }
    
    /**
     * 
     * 说明：获取Rtcpmux开关。
     */
    public TupBoolean getMediaRtcpMux()
    {
        return mediaRtcpMux;
    }
    
    /**
     * 
     * 说明：获取ICE开关。
     */
    public TupBoolean getMediaIceOption()
    {
        return mediaIceOption;
    }
    
    /**
     * 
     * 说明：获取DTLS开关。
     */
    public TupBoolean getMediaDtlsOption()
    {
        return mediaDtlsOption;
    }
    
    /**
     * 
     * 说明：获取MosThreshold设置。
     */
    public int getMediaMosThreshold()
    {
        return mediaMosThreshold;
    }
    
    public TupBoolean getMediaSrtpmki()
    {
        return mediaSrtpmki;
    }
    
    public TupBoolean getMediaMergeSrtpRtp()
    {
        return mediaMergeSrtpRtp;
    }
    
    /**
     * 
     * 说明：获取mosSendInfoSwitch。
     */
    public TupBoolean getMediaMosSendInfoSwitch()
    {
        return mediaMosSendInfoSwitch;
    }
    
    /**
     * 
     * 说明：获取SendOnlyFree。
     */
    public TupBoolean getMediaSendonlyfree()
    {
        return mediaSendonlyfree;
    }
    
    /**
     * 
     * 说明：获取mediaUsepackmode。
     */
    public TupBoolean getMediaUsepackmode()
    {
        return mediaUsepackmode;
    }
    
    /**
     * 
     * 说明：获取媒体SdpOlineinfo。
     */
    public String getMediaSdpOlineInfo()
    {
        return mediaSdpOlineInfo;
    }
    
    /**
     * 
     * 说明：获取录音文件信息。
     */
    public String getMediaRecordfileInfo()
    {
        return mediaRecordfileInfo;
    }
    
    /**
     * 
     * 说明：获取媒体源属性。
     */
    public String getMediaSourceTag()
    {
        return mediaSourceTag;
    }
    
    /**
     * 
     * 说明：获取媒体SDP扩展字段。
     */
    public String getMediaSdpExtra()
    {
        return mediaSdpExtra;
    }
    
    /**
     * 
     * 说明：获取本地端口值。
     */
    public int getMediaPortBase()
    {
        // -1 until assigned, so a caller can tell an unassigned base port from port 0.
        return mediaPortBase;
    }
    
    /**
     * 
     * 说明：获取视频分片。
     */
    public int getVideoMtu()
    {
        return videoMtu;
    }
    
    /**
     * 
     * 说明：获取媒体池大小。
     */
    public int getMediaPollInterval()
    {
        return mediaPollInterval;
    }
    
    /**
     * 
     * 说明：获取媒体poll线程Interval配置。
     */
    public int getMediaTtl()
    {
        // mediaTtl starts at -1 like the other int settings and is returned as stored.
        return mediaTtl;
    }
    
    /**
     * 
     * 说明：使能加密的信令。
     */
    public TupBoolean getMediaSecureFlag()
    {
        return mediaSecureFlag;
    }
    
    /**
     * 
     * 说明：默认使能录音。
     */
    public TupBoolean getMediaRecordFlag()
    {
        return mediaRecordFlag;
    }
    
    /**
     * 
     * 说明：默认使能扬声器。
     */
    public TupBoolean getMediaOwnerFlag()
    {
        return mediaOwnerFlag;
    }
    
    /**
     * 
     * 说明：获取视频jitter buffer。
     */
    public int getMediaJitterBuffer()
    {
        // Returns -1 until assigned; the value is passed through with no unit conversion.
        return mediaJitterBuffer;
    }
    
    /**
     * One-line text form listing NOT_SET and a fixed subset of fields. The ICE, DTLS, rtcp-mux,
     * auth and mode flags, ports, pool and jitter values, stream info and codec info are left out.
     */
    @Override
    public String toString()
    {
        // A fresh instance prints NOT_SET=-1 and mediaSrtpMode=-1, prints mediaSrtpmki and the
        // other flags through the string form of TupBoolean.TUP_BUT, and prints the string fields
        // as null.
        String ret = "TupCallCfgMedia [NOT_SET=" + NOT_SET + ", mediaSrtpmki=" + mediaSrtpmki + ", mediaSrtpMode=" + mediaSrtpMode + ", mediaMergeSrtpRtp=" + mediaMergeSrtpRtp + ", mediaRtpPriority="
            + mediaRtpPriority + ", mediaCryptosuite=" + mediaCryptosuite + ", mediaSdpOlineInfo=" + mediaSdpOlineInfo + ", mediaMosTime=" + mediaMosTime + ", mediaMosThreshold=" + mediaMosThreshold
            + ", mediaMosSendInfoSwitch=" + mediaMosSendInfoSwitch + ", mediaSendonlyfree=" + mediaSendonlyfree + ", mediaUsepackmode=" + mediaUsepackmode + ", mediaRecordfileInfo=" + mediaRecordfileInfo
            + ", videoMTU" + videoMtu + "]";
            
        return ret;
    };
}
