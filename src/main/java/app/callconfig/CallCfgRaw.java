/*
 * Carries the data of one call event as flat fields. These cover account and call ids, call type
 * and state, numbers, URIs and display names, and many int flags for accept, timeout, forwarding,
 * conference and shared-line cases. They also hold conference ids, addresses, per-media send
 * modes, stream info references and TupBoolean direction flags. The fields have package access, so
 * other classes in app.callconfig can read them directly, while the public setters fill them one
 * at a time. Each setter stores its argument unchanged, and nothing links one field to another.
 */
package app.callconfig;

import app.TupBoolean;

/**
 * 
 * 说明：原始参数配置数据结构。
 * 
 *
 */
public class CallCfgRaw
{
    /**
     * Ints with no initializer start at 0, so a 0 in an id such as this or callId does not by
     * itself show that a setter ran.
     */
    int sipAccountId;
    
    int callId;
    
    int callType;
    
    /**
     * The call state is a plain int; its codes are not defined or checked in this class.
     */
    int callState;
    
    String telNum;
    
    String remoteUri;
    
    String displayName;
    
    /**
     * reasonCode and cause are stored in separate fields; setting one does not touch the other.
     */
    int reasonCode;
    
    /**
     * The is- and have- flags below are ints rather than booleans, so any int, not just 0 and 1,
     * can be stored.
     */
    int isPassiveEnd;
    
    int alertType;
    
    int isAccept;
    
    int isTimeout;
    
    int isInLocalConf;
    
    int isInBridgeConf;
    
    int completedElsewhere;
    
    int isAutoAnswer;
    
    /**
     * A plain int with no unit conversion; it is stored apart from isAutoAnswer and not checked
     * against it.
     */
    int autoAnswerTime;
    
    int cause;
    
    String presetMsg;
    
    int isPaging;
    
    int haveSdp;
    
    int isPaiHeader;
    
    int uriType;
    
    int isFwdCallForbidden;
    
    int isFwdCall;
    
    String fwdFromNum;
    
    String fwdFromName;
    
    /**
     * telNumTel and displayNameTel are separate from telNum and displayName; each pair is set on
     * its own.
     */
    String telNumTel;
    
    String displayNameTel;
    
    /**
     * The shared-line fields isShareLine, scaLineId, bossLineId and bossNum are independent;
     * nothing requires the ids when isShareLine is set.
     */
    int isShareLine;
    
    int scaLineId;
    
    int bossLineId;
    
    /**
     * isReplace and replaceId are stored independently of each other.
     */
    int isReplace;
    
    int replaceId;
    
    String bossNum;
    
    /**
     * rmtCtrl (远程抢线) and switchId (通知外部切换的callid) are plain ints. Zero is both the default
     * and a value the parser may store, so it cannot mark an unset value.
     */
    int rmtCtrl;
    int switchId;
    
    int isFocus;
    
    String serverConfType;
    
    String serverConfId;
    
    /**
     * 终端方向类型 (terminal orientation type); no range check is made.
     */
    int orientType;
    
    String localAddr;
    
    String remoteAddr;
    
    /**
     * Typed AudioRecorder, while the video and data stream fields are ConnectionInfo; null until
     * setAudioStreamInfo runs.
     */
    AudioRecorder audioStreamInfo;
    
    /**
     * The audio, video and data send modes are three independent ints, each 0 until set.
     */
    int audioSendMode;
    
    int videoSendMode;
    
    int dataSendMode;
    
    int confMediaType;
    
    int confTopology;
    
    int isRmtLyncTerminal;
    
    /**
     * videoStreamInfo and dataStreamInfo are separate references, and the same instance may be set
     * for both.
     */
    ConnectionInfo videoStreamInfo;
    
    ConnectionInfo dataStreamInfo;
    
    /**
     * A TupBoolean with no initializer, so isIn and isEndCall read null until set, unlike classes
     * here that start such flags as TupBoolean.TUP_BUT.
     */
    TupBoolean isIn;
    
    TupBoolean isEndCall;
    
    String localIp;
    
    String remoteNum;
    
    String localNum;
    
    int ctValue;
    
    /**
     * Each setter from here on assigns its argument to the field of the same name and returns
     * nothing, so repeated calls keep only the last value.
     */
    public void setSipAccountId(int sipAccountId)
    {
        this.sipAccountId = sipAccountId;
    }
    
    public void setCallId(int callId)
    {
        this.callId = callId;
    }
    
    public void setCallType(int callType)
    {
        this.callType = callType;
    }
    
    public void setCallState(int callState)
    {
        this.callState = callState;
    }
    
    public void setTelNum(String telNum)
    {
        this.telNum = telNum;
    }
    
    public void setRemoteUri(String remoteUri)
    {
        // The URI text is stored without parsing or normalisation.
        this.remoteUri = remoteUri;
    }
    
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
    
    public void setReasonCode(int reasonCode)
    {
        this.reasonCode = reasonCode;
    }
    
    public void setIsPassiveEnd(int isPassiveEnd)
    {
        this.isPassiveEnd = isPassiveEnd;
    }
    
    public void setAlertType(int alertType)
    {
        this.alertType = alertType;
    }
    
    public void setIsAccept(int isAccept)
    {
        this.isAccept = isAccept;
    }
    
    public void setIsTimeout(int isTimeout)
    {
        this.isTimeout = isTimeout;
    }
    
    public void setIsInLocalConf(int isInLocalConf)
    {
        this.isInLocalConf = isInLocalConf;
    }
    
    public void setIsInBridgeConf(int isInBridgeConf)
    {
        this.isInBridgeConf = isInBridgeConf;
    }
    
    public void setCompletedElsewhere(int completedElsewhere)
    {
        this.completedElsewhere = completedElsewhere;
    }
    
    public void setIsAutoAnswer(int isAutoAnswer)
    {
        this.isAutoAnswer = isAutoAnswer;
    }
    
    public void setAutoAnswerTime(int autoAnswerTime)
    {
        this.autoAnswerTime = autoAnswerTime;
    }
    
    public void setCause(int cause)
    {
        this.cause = cause;
    }
    
    public void setPresetMsg(String presetMsg)
    {
        this.presetMsg = presetMsg;
    }
    
    public void setIsPaging(int isPaging)
    {
        this.isPaging = isPaging;
    }
    
    public void setHaveSdp(int haveSdp)
    {
        this.haveSdp = haveSdp;
    }
    
    public void setIsPaiHeader(int isPaiHeader)
    {
        this.isPaiHeader = isPaiHeader;
    }
    
    public void setUriType(int uriType)
    {
        this.uriType = uriType;
    }
    
    public void setIsFwdCallForbidden(int isFwdCallForbidden)
    {
        this.isFwdCallForbidden = isFwdCallForbidden;
    }
    
    public void setIsFwdCall(int isFwdCall)
    {
        this.isFwdCall = isFwdCall;
    }
    
    public void setFwdFromNum(String fwdFromNum)
    {
        this.fwdFromNum = fwdFromNum;
    }
    
    public void setFwdFromName(String fwdFromName)
    {
        this.fwdFromName = fwdFromName;
    }
    
    public void setTelNumTel(String telNumTel)
    {
        this.telNumTel = telNumTel;
    }
    
    public void setDisplayNameTel(String displayNameTel)
    {
        this.displayNameTel = displayNameTel;
    }
    
    public void setIsShareLine(int isShareLine)
    {
        this.isShareLine = isShareLine;
    }
    
    public void setScaLineId(int scaLineId)
    {
        this.scaLineId = scaLineId;
    }
    
    public void setBossLineId(int bossLineId)
    {
        this.bossLineId = bossLineId;
    }
    
    public void setIsReplace(int isReplace)
    {
        this.isReplace = isReplace;
    }
    
    public void setReplaceId(int replaceId)
    {
        this.replaceId = replaceId;
    }
    
    public void setBossNum(String bossNum)
    {
        this.bossNum = bossNum;
    }
    
    public void setRmtCtrl(int rmtCtrl)
    {
        this.rmtCtrl = rmtCtrl;
    }
    
    public void setSwitchId(int switchId)
    {
        this.switchId = switchId;
    }
    
    public void setIsFocus(int isFocus)
    {
        this.isFocus = isFocus;
    }
    
    public void setServerConfType(String serverConfType)
    {
        this.serverConfType = serverConfType;
    }
    
    public void setServerConfId(String serverConfId)
    {
        this.serverConfId = serverConfId;
    }
    
    public void setOrientType(int orientType)
    {
        this.orientType = orientType;
    }
    
    public void setLocalAddr(String localAddr)
    {
        this.localAddr = localAddr;
    }
    
    public void setRemoteAddr(String remoteAddr)
    {
        this.remoteAddr = remoteAddr;
    }
    
    public void setAudioSendMode(int audioSendMode)
    {
        this.audioSendMode = audioSendMode;
    }
    
    public void setVideoSendMode(int videoSendMode)
    {
        this.videoSendMode = videoSendMode;
    }
    
    public void setDataSendMode(int dataSendMode)
    {
        this.dataSendMode = dataSendMode;
    }
    
    public void setConfMediaType(int confMediaType)
    {
        this.confMediaType = confMediaType;
    }
    
    public void setConfTopology(int confTopology)
    {
        this.confTopology = confTopology;
    }
    
    public void setIsRmtLyncTerminal(int isRmtLyncTerminal)
    {
        this.isRmtLyncTerminal = isRmtLyncTerminal;
    }
    
    /**
     * Any int is stored; no set of valid values is enforced here.
     */
    public void setCtValue(int ctValue)
    {
        this.ctValue = ctValue;
    }
    
    /**
     * Replaces any earlier audio stream info; passing null drops the reference.
     */
    public void setAudioStreamInfo(AudioRecorder audioStreamInfo)
    {
        this.audioStreamInfo = audioStreamInfo;
    }
    
    public void setVideoStreamInfo(ConnectionInfo videoStreamInfo)
    {
        // Stores the reference itself; passing the same ConnectionInfo here and to
        // setDataStreamInfo makes both fields share one object.
        this.videoStreamInfo = videoStreamInfo;
    }
    
    public void setDataStreamInfo(ConnectionInfo dataStreamInfo)
    {
        this.dataStreamInfo = dataStreamInfo;
    }
    
    public void setIsIn(TupBoolean isIn)
    {
        this.isIn = isIn;
    }
    
    public void setIsEndCall(TupBoolean isEndCall)
    {
        // Null is accepted and puts the flag back to its initial state.
        this.isEndCall = isEndCall;
    }
    
    public void setLocalIp(String localIp)
    {
        this.localIp = localIp;
    }
    
    public void setRemoteNum(String remoteNum)
    {
        this.remoteNum = remoteNum;
    }
    
    public void setLocalNum(String localNum)
    {
        // remoteNum and localNum are independent of telNum and remoteUri.
        this.localNum = localNum;
    }
}
