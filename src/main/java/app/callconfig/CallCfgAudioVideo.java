/*
 * Holds audio and video call settings as private fields and exposes them through getters that
 * return each stored value or reference unchanged, with no range checks or copying. Defaults
 * follow three patterns: many int settings start at -1, several TupBoolean flags start as
 * TupBoolean.TUP_BUT, and the remaining references and ints start at null or 0. Callers must
 * therefore know each field's starting value before treating a result as assigned. The methods
 * here read fields and do not write them. toString joins a fixed subset of the fields into one
 * bracketed line.
 */
package app.callconfig;

import app.TupBoolean;

/**
 * 
 * 说明：音视频相关参数配置数据结构。
 * 
 *
 */
public class CallCfgAudioVideo
{
    // 配置是否启用硬件加速。
    private CallCfgFlags videoHdaccelerate;
    
    // 配置视频帧率，单位：FPS。
    // 取值范围：流畅25，清晰15。
    private String videoFramerate;
    
    // 配置CBR或VBR的视频编码质量级别。
    // 类型：int，1-50。当码率类型取CBR时，值越大质量越好；当码率类型取VBR时，值越小质量越好。
    private int videoCoderQuality = -1;
    
    // 配置关键帧间隔。
    private int videoKeyframeinterval = -1;
    
    /**
     * Unlike the TupBoolean fields further down that start as TupBoolean.TUP_BUT, this one has no
     * initializer, so getVideoOption returns null until it is assigned.
     */
    private TupBoolean videoOption;
    
    // 配置视频帧分辨率。
    // 取值：流畅QCIF_W_H,CIF_W_H,清晰 VGA_W_H,先清晰后流畅VGA_W_H,VGA_W_H。
    private String videoArs;
    
    // 配置视频捕捉旋转角。
    private int videoCaptureRotation = -1;
    
    // 配置视频扩展。
    private String videoExtra;
    
    // 配置端口范围。
    // 配置音视频的端口范围，其格式为：
    // "xxxx-xxxx"：代表任意两个端口号，大于2，例如“100 - 500”
    private String videoPortRange;
    
    // 配置音频差分服务代码点。
    // 类型：int，0-63
    private int dscpAudio = -1;
    
    // 配置信令差分服务代码点。
    // 类型：int，0-63
    private int dscpVideo = -1;
    
    // 配置音频增益。
    private int audioGain;
    
    /**
     * No initializer, so it reads 0 until assigned; getAudioMixLevel returns it as is, and
     * toString leaves it out.
     */
    private int audioMixLevel;
    
    // 配置路由音频。
    private AudioTypeException mediaRouting;
    
    // 配置是否启用扬声器。
    private TupBoolean speakerOption;
    
    // 配置是否启用麦克风。
    private TupBoolean micOption;
    
    // 配置是否启用回声消除。
    private TupBoolean echoOption;
    
    // 配置是否启用背景噪声消除。
    private TupBoolean noiseOption;
    
    // 配置音频引擎。
    private AudioEngine audioEngine;
    
    // 配置视频引擎。
    private StatsEngine videoEngine;
    
    // 配置自定义参数。
    private CallCfgExtra extraCfg;
    
    // 配置编码器优先级。
    private int codecPriority;
    
    // 配置报告数据。
    private CallCfgReport reportData;
    
    // 配置会话的映射键。
    private String sessionKey;
    
    // 配置接口呼叫模式下平台产生的会话ID。
    // 类型：string
    private String sessionTag;
    
    // 配置操作是否成功。
    private TupBoolean primaryOption;
    
    // 配置缺省值。
    // 缺省值，无实际意义。
    private int notSet;
    
    // 配置OpenSL ES音频模式。
    // 0-1时为有效值，默认为正常模式。
    // 0：正常模式
    // 1：节电模式
    private int iAudioOpenSLESMode = -1;
    
    // 配置是否启用回退模式。
    private TupBoolean fallbackOption;
    
    // 配置是否启用备份模式。
    private TupBoolean backupOption;
    
    // 配置请求ID。C554使用。
    private String requestId;
    
    // 配置URI映射数据库的索引号。C554使用。
    private String deviceId;
    
    // 配置编码器。需要配置成一组逗号分隔的字符串，uom/723.1/vp8：取值范围：g.729,audio/ilbc,g.726-32,opus,g.722, uom(上述所有类型编码器),audio/vnd.RN-realaudio,uom/sip-i,audio/uomv1,g.711a/g.711u。
    // C554使用。
    private String audioCodec;
    
    // 配置是否启用自动噪声抑制。
    // 类型：int,C554使用。
    private int audioAnr = -1;
    
    /**
     * Starts at -1 like audioAnr and audioAgc beside it. getAudioAec returns -1 both when nothing
     * was assigned and when -1 was assigned, and toString prints it between audioAnr and audioAgc.
     */
    private int audioAec = -1;
    
    // 配置是否启用自动增益控制。
    // 类型：int,C554使用。
    private int audioAgc = -1;
    
    // 配置DTMF模式。
    // C554使用。
    // 0：术语
    // 1：RFC2833
    // 2：SIP
    private int audioDtmfMode = -1;
    
    // 配置DTMF对应的Payload Type
    private int audioDtmfPt = -1;
    
    // 配置ILBC编码的模式。
    // 20或30，C554使用。
    private int audioIlbcmode = -1;
    
    // 配置音频编码器打包时长。
    private int audioPackettime = -1;
    
    // 配置端到端音频延时，只在app收到音频发现进行收包延迟时，才发送给媒体面。默认10秒。
    // 类型：int,C554使用。
    private int audioNetatelevel = -1;
    
    // 配置是否静音检测。
    // C554使用。
    private TupBoolean audioVadflag = TupBoolean.TUP_BUT;
    
    // 配置音频采样率。
    // 整数值，C554使用。
    // 默认8000。
    private int audioClockrate = -1;
    
    // 配置音频信道数。
    // 整数值，C554使用。
    // 默认1。
    private int audioChannels = -1;
    
    // 配置音频采样精度。
    // 整数值，C554使用。
    // 默认8。
    private int audioBits = -1;
    
    // 配置音频编解码处理时的最大延迟。
    // 单位：ms。默认：5000ms。
    private int audioLatency;
    
    // 配置音频端口范围。
    private String audioPortRange;
    
    // 配置视频质量等级。
    // 类型：string，Base，Baseline，Main
    // Base：baseline level0
    // Baseline：baseline level3.1
    // Main：main level3.2
    // 默认：Baseline
    private String videoLevel;
    
    // 配置默认图像。
    //  默认图像。
    //  类型：string
    //  ChatNoImg: 用户聊天时无图像显示
    //  MideiaNoImg：媒体时无图像显示
    //  NoImg：默认无图像显示
    //  默认：NoImg
    private String videoDefaultImage;
    
    // 配置要求对方在接收视频时打开ARQ开关。
    // 类型：bool，默认false，不打开ARQ开关。
    private TupBoolean videoArq = TupBoolean.TUP_BUT;
    
    // 配置是否强制使用单一H264包类型。
    // 类型：bool，默认true，强制使用单一H264包类型。
    private TupBoolean videoForceSingleH264Pt = TupBoolean.TUP_BUT;
    
    // 配置符合QoS要求的限速策略。
    // 类型：int，默认值为0，但取值超出范围时，默认值为1。
    // 0：限速策略。
    // 1：不限速策略。
    // 2-3：非法值。
    private int videoTactic = -1;
    
    // 配置使用视频调节参数方式。
    // 类型：int，默认值0。
    // 0：最大平均码率。
    // 1：最小绝对码率。
    private int videoResolutionAdjNum = -1;
    
    // 配置视频编解码器。需要配置成一组逗号分隔的字符串，可取值为H.264/uomvh.264。
    // 默认：H.264/uomvh.264。
    private String videoCodec;
    
    // 配置是否启用视频纠错功能。
    // 类型：bool，true:启用视频纠错功能。flase：不启用视频纠错功能。 
    private TupBoolean videoErrorcorrecting = TupBoolean.TUP_BUT;
    
    // 配置视频分辨率。
    // 类型：string，最大视频分辨率。
    private String videoFramesize;
    
    // 配置视频码率。
    // 类型：string，最大视频码率，单位bit/s。
    private String videoDatarate;
    
    public TupBoolean getPrimaryOption()
    {
        // primaryOption has no initializer, so this returns null until a value is assigned.
        return primaryOption;
    }
    
    public int getCodecPriority()
    {
        // Reads 0 until assigned because codecPriority has no initializer, so 0 here does not mark
        // an unset value the way -1 does for other int fields.
        return codecPriority;
    }
    
    /**
     * 
     * 说明：获取音频CODEC。
     */
    public String getAudioCodec()
    {
        // Returns the comma-separated codec text exactly as stored; it is not split or checked
        // against the listed codec names here.
        return audioCodec;
    }
    
    /**
     * 
     * 说明：获取报告数据。
     */
    public CallCfgReport getReportData()
    {
        // Null until assigned; CallCfgReport renders itself as XML through TupXmlCodec in its
        // toString.
        return reportData;
    }
    
    /**
     * 
     * 说明：获取音频引擎。
     */
    public AudioEngine getAudioEngine()
    {
        return audioEngine;
    }
    
    /**
     * 
     * 说明：获取视频引擎。
     */
    public StatsEngine getVideoEngine()
    {
        // The video engine is typed StatsEngine, unlike the AudioEngine used for audio; both read
        // null until assigned.
        return videoEngine;
    }
    
    /**
     * 
     * 说明：获取视频调节参数方式。
     */
    public int getVideoResolutionAdjNum()
    {
        // Returns -1 until assigned, which is neither of the 0 and 1 values listed on the field.
        return videoResolutionAdjNum;
    }
    
    public TupBoolean getSpeakerOption()
    {
        // Null until assigned, as are the mic, echo and noise flags read below, since none of the
        // four has an initializer.
        return speakerOption;
    }
    
    /**
     * 
     * 说明：获取回声消除状态。
     */
    public TupBoolean getEchoOption()
    {
        return echoOption;
    }
    
    /**
     * 
     * 说明：获取背景噪声消除状态。
     */
    public TupBoolean getNoiseOption()
    {
        return noiseOption;
    }
    
    /**
     * 
     * 说明：获取麦克风状态。
     */
    public TupBoolean getMicOption()
    {
        return micOption;
    }
    
    /**
     * 
     * 说明：获取自动噪声抑制状态。
     */
    public int getAudioAnr()
    {
        // An int rather than a TupBoolean, so any int can come back; -1 is the initial value.
        return audioAnr;
    }
    
    /**
     * 
     * 说明：获取混音状态。
     */
    public int getAudioMixLevel()
    {
        return audioMixLevel;
    }
    
    /**
     * 
     * 说明：端到端音频延时。
     */
    public int getAudioNetatelevel()
    {
        return audioNetatelevel;
    }
    
    /**
     * 
     * 说明：获取静音检测状态。
     */
    public TupBoolean getAudioVadflag()
    {
        // audioVadflag starts as TupBoolean.TUP_BUT, so an instance with nothing assigned returns
        // that constant rather than null.
        return audioVadflag;
    }
    
    /**
     * 
     * 说明：获取ARQ。
     */
    public TupBoolean getVideoArq()
    {
        return videoArq;
    }
    
    /**
     * 
     * 说明：获取强制单一包类型。
     */
    public TupBoolean getVideoForceSingleH264Pt()
    {
        // Same TupBoolean.TUP_BUT starting value as videoArq and audioVadflag.
        return videoForceSingleH264Pt;
    }
    
    public int getAudioAec()
    {
        return audioAec;
    }
    
    /**
     * 
     * 说明：获取自动增益控制。
     */
    public int getAudioAgc()
    {
        return audioAgc;
    }
    
    /**
     * 
     * 说明：获取DTMF的发送方式。
     */
    public int getAudioDtmfMode()
    {
        return audioDtmfMode;
    }
    
    /**
     * 
     * 说明：获取DTMF对应的Payload Type。
     */
    public int getAudioDtmfPt()
    {
        return audioDtmfPt;
    }
    
    /**
     * 
     * 说明：获取ILBMODE。
     */
    public int getAudioIlbcmode()
    {
        return audioIlbcmode;
    }
    
    /**
     * 
     * 说明：获取打包时长。
     */
    public int getAudioPackettime()
    {
        return audioPackettime;
    }
    
    /**
     * 
     * 说明：获取音频采样率。
     */
    public int getAudioClockrate()
    {
        return audioClockrate;
    }
    
    /**
     * 
     * 说明：获取音频通道数。
     */
    public int getAudioChannels()
    {
        return audioChannels;
    }
    
    /**
     * 
     * 说明：获取音频采样精度。
     */
    public int getAudioBits()
    {
        return audioBits;
    }
    
    /**
     * 
     * 说明：获取音频的最大延时。
     */
    public int getAudioLatency()
    {
        // audioLatency has no initializer, so this returns 0 until assigned rather than -1 like
        // the neighbouring audio ints; toString leaves it out.
        return audioLatency;
    }
    
    /**
     * 
     * 说明：获取限速策略。
     */
    public int getVideoTactic()
    {
        // Returns the int as stored, -1 until assigned; no mapping of out-of-range values to 1
        // happens in this getter.
        return videoTactic;
    }
    
    /**
     * 
     * 说明：获取路由音频配置。
     */
    public AudioTypeException getMediaRouting()
    {
        return mediaRouting;
    }
    
    /**
     * 
     * 说明：获取视频纠错策略。
     */
    public TupBoolean getVideoErrorcorrecting()
    {
        return videoErrorcorrecting;
    }
    
    /**
     * 
     * 说明：获取硬加速状态。
     */
    public CallCfgFlags getVideoHdaccelerate()
    {
        // Null until assigned; the CallCfgFlags object carries inbound and outbound DeviceType
        // modes, and toString prints it through its own string form.
        return videoHdaccelerate;
    }
    
    /**
     * 
     * 说明：获取编码质量等级。
     */
    public int getVideoCoderQuality()
    {
        // -1 until assigned, outside the 1-50 range noted on the field; whether a higher value
        // means better quality depends on CBR or VBR, which this class does not check.
        return videoCoderQuality;
    }
    
    /**
     * 
     * 说明：获取关键帧间隔。
     */
    public int getVideoKeyframeinterval()
    {
        return videoKeyframeinterval;
    }
    
    public TupBoolean getVideoOption()
    {
        return videoOption;
    }
    
    /**
     * 
     * 说明：获取视频旋转角度。
     */
    public int getVideoCaptureRotation()
    {
        return videoCaptureRotation;
    }
    
    /**
     * 
     * 说明：获取视频扩展信息。
     */
    public String getVideoExtra()
    {
        return videoExtra;
    }
    
    /**
     * 
     * 说明：获取音频DSCP值。
     */
    public int getDscpAudio()
    {
        // -1 until assigned, outside the 0-63 range noted on the field.
        return dscpAudio;
    }
    
    /**
     * 
     * 说明：获取视频DSCP值。
     */
    public int getDscpVideo()
    {
        // Same -1 start and 0-63 range as dscpAudio.
        return dscpVideo;
    }
    
    public int getAudioGain()
    {
        // Plain int with no initializer, so it reads 0 until assigned; toString leaves it out.
        return audioGain;
    }
    
    /**
     * 
     * 说明：获取音频端口范围。
     */
    public String getAudioPortRange()
    {
        return audioPortRange;
    }
    
    /**
     * 
     * 说明：获取视频质量等级。
     */
    public String getVideoLevel()
    {
        return videoLevel;
    }
    
    /**
     * 
     * 说明：获取默认视频显示图像。
     */
    public String getVideoDefaultImage()
    {
        return videoDefaultImage;
    }
    
    /**
     * 
     * 说明：获取视频编码器。
     */
    public String getVideoCodec()
    {
        return videoCodec;
    }
    
    /**
     * 
     * 说明：获取视频分辨率。
     */
    public String getVideoFramesize()
    {
        return videoFramesize;
    }
    
    /**
     * 
     * 说明：获取视频码率。
     */
    public String getVideoDatarate()
    {
        return videoDatarate;
    }
    
    /**
     * 
     * 说明：获取帧速率。
     */
    public String getVideoFramerate()
    {
        // The frame rate is kept as text, so values such as 25 or 15 come back as strings and any
        // number parsing happens in the caller.
        return videoFramerate;
    }
    
    /**
     * 
     * 说明：获取分辨率信息。
     */
    public String getVideoArs()
    {
        return videoArs;
    }
    
    /**
     * 
     * 说明：获取视频的端口范围。
     */
    public String getVideoPortRange()
    {
        // Returned unparsed; the 'xxxx-xxxx' form described on the field is not checked here.
        return videoPortRange;
    }
    
    /**
     * 
     * 说明：获取自定义参数。
     */
    public CallCfgExtra getExtraCfg()
    {
        return extraCfg;
    }
    
    /**
     * 
     * 说明：获取关联键。
     */
    public String getSessionKey()
    {
        // The session key and the session tag are independent strings, both null until assigned
        // and both left out of toString.
        return sessionKey;
    }
    
    /**
     * 
     * 说明：获取会话ID。
     */
    public String getSessionTag()
    {
        return sessionTag;
    }
    
    /**
     * 
     * 说明：获取OpenSL ES音频模式。
     */
    public int getIAudioOpenSLESMode()
    {
        // Starts at -1, which matches neither the 0 (normal) nor the 1 (power saving) mode.
        return iAudioOpenSLESMode;
    }
    
    /**
     * 
     * 说明：获取回退开关状态。
     */
    public TupBoolean getFallbackOption()
    {
        // Null until assigned, as is backupOption below; neither appears in toString.
        return fallbackOption;
    }
    
    /**
     * 
     * 说明：获取备份开关状态。
     */
    public TupBoolean getBackupOption()
    {
        return backupOption;
    }
    
    /**
     * 
     * 说明：获取请求ID。
     */
    public String getRequestId()
    {
        return requestId;
    }
    
    /**
     * 
     * 说明：获取deviceid。
     */
    public String getDeviceId()
    {
        return deviceId;
    }
    
    /**
     * Builds the text form from a fixed subset of fields in a fixed order. audioGain,
     * audioMixLevel, audioLatency, the engine, routing, report and extra references, the on/off
     * option flags, codecPriority, the session and request strings and the fields declared after
     * this method are left out.
     */
    @Override
    public String toString()
    {
        // Concatenation turns each value into text, so null references print as null and object
        // fields print through their own toString. A fresh instance prints, for example,
        // NOT_SET=0, audioAnr=-1 and audioCodec=null, with the label NOT_SET standing for the
        // notSet field.
        String ret = "TupCallCfgAudioVideo [NOT_SET=" + notSet + ", audioCodec=" + audioCodec + ", audioAnr=" + audioAnr + ", audioAec=" + audioAec + ", audioAgc=" + audioAgc + ", audioDtmfMode="
            + audioDtmfMode + ", audioDtmfPt=" + audioDtmfPt + ", audioIlbcmode=" + audioIlbcmode + ", audioPackettime=" + audioPackettime + ", audioNetatelevel=" + audioNetatelevel + ", audioVadflag="
            + audioVadflag + ", audioClockrate=" + audioClockrate + ", audioChannels=" + audioChannels + ", audioBits=" + audioBits + ", audioPortRange=" + audioPortRange + ", videoLevel="
            + videoLevel + ", videoDefaultImage=" + videoDefaultImage + ", videoArq=" + videoArq + ", videoTactic=" + videoTactic + ", videoCodec=" + videoCodec + ", videoErrorcorrecting="
            + videoErrorcorrecting + ", videoFramesize=" + videoFramesize + ", videoDatarate=" + videoDatarate + ", videoHdaccelerate=" + videoHdaccelerate + ", videoFramerate=" + videoFramerate
            + ", videoCoderQuality=" + videoCoderQuality + ", videoKeyframeinterval=" + videoKeyframeinterval + ", videoArs=" + videoArs + ", videoCaptureRotation=" + videoCaptureRotation
            + ", videoPortRange=" + videoPortRange + ", dscpAudio=" + dscpAudio + ", dscpVideo=" + dscpVideo + ", videoForceSingleH264Pt=" + videoForceSingleH264Pt + ", videoResolutionAdjNum="
            + videoResolutionAdjNum + ", iAudioOpenSLESMode=" + iAudioOpenSLESMode + "]";
            
        return ret;
    };
    
    /**
     * Declared after toString and not printed by it; this and the other ints down to previewType
     * start at -1.
     */
    private int audioCloseWait = -1;
    
    private int forceIdrInfo = -1;
    
    private int videoNetLossRate = -1;
    
    private int previewType = -1;
    
    /**
     * This and the other String fields declared after toString have no initializer and read null
     * until assigned.
     */
    private String netAteParams;
    
    private String audioJitterBuf;
    
    private String audioPktNumInStg;
    
    private String tmmbrThreshold;
    
    /**
     * This and the other TupBoolean fields down to videoEnableCrop start as TupBoolean.TUP_BUT,
     * not null.
     */
    private TupBoolean mediaRetPtSwitch = TupBoolean.TUP_BUT;
    
    private TupBoolean lowBandWidthAbility = TupBoolean.TUP_BUT;
    
    private TupBoolean captureRotateMode = TupBoolean.TUP_BUT;
    
    private TupBoolean videoClarityFluencyEnable = TupBoolean.TUP_BUT;
    
    private TupBoolean videoBitrateLimited = TupBoolean.TUP_BUT;
    
    private TupBoolean videoHarq = TupBoolean.TUP_BUT;
    
    private TupBoolean dataHarq = TupBoolean.TUP_BUT;
    
    private TupBoolean videoEnableCrop = TupBoolean.TUP_BUT;
    
    private String videoSplitNum;
    
    private String audioRfc2198;
    
    private String h264QualityLevelTable;
    
    private String h264QualityLevelTableHd;
    
    private String videoAdjTable;
    
    private String videoDisplayRotation;
    
    public int getAudioCloseWait()
    {
        // Returns -1 until assigned; like the getters below, it returns the raw field with no
        // range check.
        return audioCloseWait;
    }
    
    public int getForceIdrInfo()
    {
        return forceIdrInfo;
    }
    
    public int getVideoNetLossRate()
    {
        return videoNetLossRate;
    }
    
    public int getPreviewType()
    {
        return previewType;
    }
    
    public String getNetAteParams()
    {
        // Returns the stored text unparsed, or null until assigned.
        return netAteParams;
    }
    
    public String getAudioJitterBuf()
    {
        return audioJitterBuf;
    }
    
    public String getAudioPktNumInStg()
    {
        return audioPktNumInStg;
    }
    
    public String getTmmbrThreshold()
    {
        return tmmbrThreshold;
    }
    
    public TupBoolean getMediaRetPtSwitch()
    {
        return mediaRetPtSwitch;
    }
    
    public TupBoolean getLowBandWidthAbility()
    {
        return lowBandWidthAbility;
    }
    
    public TupBoolean getCaptureRotateMode()
    {
        return captureRotateMode;
    }
    
    public TupBoolean getVideoClarityFluencyEnable()
    {
        return videoClarityFluencyEnable;
    }
    
    public TupBoolean getVideoBitrateLimited()
    {
        return videoBitrateLimited;
    }
    
    public TupBoolean getVideoHarq()
    {
        return videoHarq;
    }
    
    public TupBoolean getDataHarq()
    {
        return dataHarq;
    }
    
    public TupBoolean getVideoEnableCrop()
    {
        return videoEnableCrop;
    }
    
    public String getVideoSplitNum()
    {
        return videoSplitNum;
    }
    
    public String getAudioRfc2198()
    {
        return audioRfc2198;
    }
    
    public String getH264QualityLevelTable()
    {
        return h264QualityLevelTable;
    }
    
    public String getH264QualityLevelTableHd()
    {
        return h264QualityLevelTableHd;
    }
    
    public String getVideoAdjTable()
    {
        return videoAdjTable;
    }
    
    public String getVideoDisplayRotation()
    {
        // The rotation is held as a String, so any numeric parsing is left to the caller.
        return videoDisplayRotation;
    }
}
