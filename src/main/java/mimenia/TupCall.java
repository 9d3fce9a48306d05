/*
 * Models one call as a mutable record plus a thin control layer over a native call engine. Most
 * members are plain getters and setters that outside code fills with call, forwarding,
 * shared-line, conference and media details, and none of them does any native work. Every control
 * method passes this object's callId to a private native method and returns that method's int
 * result unchanged. callId must therefore be set, by the two-argument constructor or by setCallId,
 * before any control call. The statistics and info methods instead fetch a string from native code
 * and hand it to TupXmlCodec for parsing, returning an empty string or null when nothing comes
 * back.
 */
package mimenia;

import app.AppLog;
import app.ConfTopology;
import app.MediaSendMode;
import app.VideoSource;
import app.callconfig.CallCfgRaw;
import app.callconfig.CallCfgSnapshot;
import app.callconfig.StreamInfo;

/**
 * Each setter stores the value or reference it is given as is. The native methods are declared as
 * instance methods, so JNI hands native code this object together with the explicit callId
 * argument.
 */
public class TupCall {

	/**
	 * Sets only the id and the type. Every other int field starts at 0, booleans at false and
	 * references at null until a setter runs.
	 */
	public TupCall(int nCallID, int nCallType) {
		this.callId = nCallID;
		this.callType = nCallType;
	}

	/**
	 * Leaves callId at 0, so any control method called before setCallId passes 0 to the native
	 * engine.
	 */
	public TupCall() {
	}

	/**
	 * 获取呼叫ID
	 * 
	 * @return int 呼叫ID
	 */
	public int getCallId() {
		return callId;
	}

	/**
	 * 设置呼叫ID
	 * 
	 * @param callId
	 */
	public void setCallId(int callId) {
		this.callId = callId;
	}

	/**
	 * 获取帐号ID
	 * 
	 * @return int 帐号ID
	 */
	public int getSipAccountID() {
		return sipAccountID;
	}

	/**
	 * 设置帐号ID
	 * 
	 * @param sipAccountID
	 */
	public void setSipAccountID(int sipAccountID) {
		this.sipAccountID = sipAccountID;
	}

	/**
	 * 获取呼叫类型
	 * 
	 * @return int 呼叫类型
	 */
	public int getCallType() {
		return callType;
	}

	/**
	 * 设置呼叫类型
	 * 
	 * @param callType
	 */
	public void setCallType(int callType) {
		this.callType = callType;
	}

	/**
	 * 获取呼叫状态
	 * 
	 * @return int 呼叫状态
	 */
	public int getCallState() {
		return callState;
	}

	/**
	 * 设置呼叫状态
	 * 
	 * @param callState
	 */
	public void setCallState(int callState) {
		this.callState = callState;
	}

	/**
	 * 获取主叫号码
	 * 
	 * @return String 主叫号码
	 */
	public String getFromNumber() {
		return fromNumber;
	}

	/**
	 * 设置主叫号码
	 * 
	 * @param fromNumber
	 */
	public void setFromNumber(String fromNumber) {
		this.fromNumber = fromNumber;
	}

	/**
	 * 获取被叫号码
	 * 
	 * @return String 被叫号码
	 */
	public String getToNumber() {
		return toNumber;
	}

	/**
	 * 设置被叫号码
	 * 
	 * @param toNumber
	 */
	public void setToNumber(String toNumber) {
		this.toNumber = toNumber;
	}

	/**
	 * 获取电话号码
	 *
	 * @return String 电话号码
	 */
	public String getTelNumber() {
		return telNumber;
	}

	/**
	 * 设置电话号码
	 * 
	 */
	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	/**
	 * 获取主叫号码显示名
	 * 
	 * @return String 主叫显示名
	 */
	public String getFromDisplayName() {
		return fromDisplayName;
	}

	/**
	 * 设置主叫号码显示名
	 * 
	 * @param fromDisplayName
	 */
	public void setFromDisplayName(String fromDisplayName) {
		this.fromDisplayName = fromDisplayName;
	}

	/**
	 * 判断是否是主动呼叫
	 * 
	 * @return boolean true-主动呼叫, false-被动呼叫
	 */
	public boolean isCaller() {
		return isCaller;
	}

	/**
	 * 设置是否是主动呼叫
	 * 
	 * @param isCaller
	 */
	public void setCaller(boolean isCaller) {
		this.isCaller = isCaller;
	}

	/**
	 * 获取呼叫是否是普通呼叫
	 * 
	 * @return boolean true-普通呼叫, false-非普通呼叫
	 */
	public boolean isNormalCall() {
		return isNormalCall;
	}

	/**
	 * 设置是否是普通呼叫
	 * 
	 * @param isNormalCall
	 */
	public void setNormalCall(boolean isNormalCall) {
		this.isNormalCall = isNormalCall;
	}

	/**
	 * 获取呼叫结束原因码
	 * 
	 * @return int 结束原因码
	 */
	public int getReasonCode() {
		return reasonCode;
	}

	/**
	 * 设置呼叫结束原因码
	 * 
	 * @param reasonCode
	 */
	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}

	/**
	 * Many yes/no style fields from here on are plain ints. This class stores whatever value it is
	 * given and never checks that it is 0 or 1.
	 */
	public int getIsIn() {
		return isIn;
	}

	public void setIsIn(int isIn) {
		this.isIn = isIn;
	}

	public int getIsPassiveEnd() {
		return isPassiveEnd;
	}

	public void setIsPassiveEnd(int isPassiveEnd) {
		this.isPassiveEnd = isPassiveEnd;
	}

	public int getAlertType() {
		return alertType;
	}

	public void setAlertType(int alertType) {
		this.alertType = alertType;
	}

	public int getIsAccept() {
		return isAccept;
	}

	public void setIsAccept(int isAccept) {
		this.isAccept = isAccept;
	}

	public int getIsTimeout() {
		return isTimeout;
	}

	public void setIsTimeout(int isTimeout) {
		this.isTimeout = isTimeout;
	}

	public int getIsInLocalConf() {
		return isInLocalConf;
	}

	public void setIsInLocalConf(int isInLocalConf) {
		this.isInLocalConf = isInLocalConf;
	}

	public int getIsInBridgeConf() {
		return isInBridgeConf;
	}

	public void setIsInBridgeConf(int isInBridgeConf) {
		this.isInBridgeConf = isInBridgeConf;
	}

	public int getCompletedElsewhere() {
		return completedElsewhere;
	}

	public void setCompletedElsewhere(int completedElsewhere) {
		this.completedElsewhere = completedElsewhere;
	}

	public int getIsAutoAnswer() {
		return isAutoAnswer;
	}

	public void setIsAutoAnswer(int isAutoAnswer) {
		this.isAutoAnswer = isAutoAnswer;
	}

	public int getAutoAnswerTime() {
		return autoAnswerTime;
	}

	public void setAutoAnswerTime(int autoAnswerTime) {
		this.autoAnswerTime = autoAnswerTime;
	}

	public int getCause() {
		return cause;
	}

	public void setCause(int cause) {
		this.cause = cause;
	}

	public String getPresetMsg() {
		return presetMsg;
	}

	public void setPresetMsg(String presetMsg) {
		this.presetMsg = presetMsg;
	}

	public int getIsPaging() {
		return isPaging;
	}

	public void setIsPaging(int isPaging) {
		this.isPaging = isPaging;
	}

	public int getHaveSDP() {
		return haveSDP;
	}

	public void setHaveSDP(int haveSDP) {
		this.haveSDP = haveSDP;
	}

	/**
	 * 获取PAIHeader
	 *
	 * @return int PAI Header标记
	 */
	public int getPAIHeader() {
		// Reads the isPAIHeader field; the getter and setter names drop the is prefix that the
		// field carries.
		return isPAIHeader;
	}

	/**
	 * 设置PAIHeader
	 * 
	 * @param isPAIHeader
	 */
	public void setPAIHeader(int isPAIHeader) {
		this.isPAIHeader = isPAIHeader;
	}

	/**
	 * 获取PEM
	 * 
	 * @return int PEM标记
	 */
	public int getHavePEM() {
		return havePEM;
	}

	/**
	 * 设置PEM
	 * 
	 * @param havePEM
	 */
	public void setHavePEM(int havePEM) {
		this.havePEM = havePEM;
	}

	public int getUriType() {
		return uriType;
	}

	public void setUriType(int uriType) {
		this.uriType = uriType;
	}

	public int getIsFwdCallForbidden() {
		return isFwdCallForbidden;
	}

	public void setIsFwdCallForbidden(int isFwdCallForbidden) {
		this.isFwdCallForbidden = isFwdCallForbidden;
	}

	public int getIsFwdCall() {
		return isFwdCall;
	}

	public void setIsFwdCall(int isFwdCall) {
		this.isFwdCall = isFwdCall;
	}

	public String getFwdFromNum() {
		return fwdFromNum;
	}

	public void setFwdFromNum(String fwdFromNum) {
		this.fwdFromNum = fwdFromNum;
	}

	public String getFwdFromName() {
		return fwdFromName;
	}

	public void setFwdFromName(String fwdFromName) {
		this.fwdFromName = fwdFromName;
	}

	public String getTelNumTel() {
		return telNumTel;
	}

	public void setTelNumTel(String telNumTel) {
		this.telNumTel = telNumTel;
	}

	public String getDisplayNameTel() {
		return displayNameTel;
	}

	public void setDisplayNameTel(String displayNameTel) {
		this.displayNameTel = displayNameTel;
	}

	public int getIsShareLine() {
		return isShareLine;
	}

	public void setIsShareLine(int isShareLine) {
		this.isShareLine = isShareLine;
	}

	public int getScaLineId() {
		return scaLineId;
	}

	public void setScaLineId(int scaLineId) {
		this.scaLineId = scaLineId;
	}

	public int getBossLineId() {
		return bossLineId;
	}

	public void setBossLineId(int bossLineId) {
		this.bossLineId = bossLineId;
	}

	public int getIsReplace() {
		return isReplace;
	}

	public void setIsReplace(int isReplace) {
		this.isReplace = isReplace;
	}

	public int getReplaceId() {
		return replaceId;
	}

	public void setReplaceId(int replaceId) {
		this.replaceId = replaceId;
	}

	public String getBossNum() {
		return bossNum;
	}

	public void setBossNum(String bossNum) {
		this.bossNum = bossNum;
	}

	public int getRmtCtrl() {
		return rmtCtrl;
	}

	public void setRmtCtrl(int rmtCtrl) {
		this.rmtCtrl = rmtCtrl;
	}

	public int getSwitchId() {
		return switchId;
	}

	public void setSwitchId(int switchId) {
		this.switchId = switchId;
	}

	public int getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(int isFocus) {
		this.isFocus = isFocus;
	}

	public String getServerConfType() {
		return serverConfType;
	}

	public void setServerConfType(String serverConfType) {
		this.serverConfType = serverConfType;
	}

	public String getConfSubject() {
		return confSubject;
	}

	public void setConfSubject(String confSubject) {
		this.confSubject = confSubject;
	}

	public String getServerConfID() {
		return serverConfID;
	}

	public void setServerConfID(String serverConfID) {
		this.serverConfID = serverConfID;
	}

	public int getOrientType() {
		return orientType;
	}

	public void setOrientType(int orientType) {
		this.orientType = orientType;
	}

	public String getLocalAddr() {
		return localAddr;
	}

	public void setLocalAddr(String localAddr) {
		this.localAddr = localAddr;
	}

	public String getRemoteAddr() {
		return remoteAddr;
	}

	public void setRemoteAddr(String remoteAddr) {
		this.remoteAddr = remoteAddr;
	}

	public int getReinvieType() {
		return reinvieType;
	}

	public void setReinvieType(int reinvieType) {
		this.reinvieType = reinvieType;
	}

	public int getStartCallResult() {
		return startCallResult;
	}

	public void setStartCallResult(int startCallResult) {
		this.startCallResult = startCallResult;
	}

	public int getModifyVideoResult() {
		return modifyVideoResult;
	}

	public void setModifyVideoResult(int modifyVideoResult) {
		this.modifyVideoResult = modifyVideoResult;
	}

	public int getIsviedo() {
		return isviedo;
	}

	public void setIsviedo(int isviedo) {
		this.isviedo = isviedo;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public int getRoute() {
		return route;
	}

	public void setRoute(int route) {
		this.route = route;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public int getRenderHanle() {
		return renderHanle;
	}

	public void setRenderHanle(int renderHanle) {
		this.renderHanle = renderHanle;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public String getAudioCodecName() {
		return audioCodecName;
	}

	public void setAudioCodecName(String audioCodecName) {
		this.audioCodecName = audioCodecName;
	}

	public String getAudioDecodecName() {
		return audioDecodecName;
	}

	public void setAudioDecodecName(String audioDecodecName) {
		this.audioDecodecName = audioDecodecName;
	}

	public String getVideoCodecName() {
		return videoCodecName;
	}

	public void setVideoCodecName(String videoCodecName) {
		this.videoCodecName = videoCodecName;
	}

	public String getVideoDecodecName() {
		return videoDecodecName;
	}

	public void setVideoDecodecName(String videoDecodecName) {
		this.videoDecodecName = videoDecodecName;
	}

	public MediaSendMode getVideoSendMode() {
		return videoSendMode;
	}

	public void setVideoSendMode(MediaSendMode videoSendMode) {
		this.videoSendMode = videoSendMode;
	}

	public MediaSendMode getAudioSendMode() {
		return audioSendMode;
	}

	public void setAudioSendMode(MediaSendMode audioSendMode) {
		this.audioSendMode = audioSendMode;
	}

	public MediaSendMode getDataSendMode() {
		return dataSendMode;
	}

	public void setDataSendMode(MediaSendMode dataSendMode) {
		this.dataSendMode = dataSendMode;
	}

	/**
	 * Paired with setRemoteURI further down. The value is only stored and is never passed to
	 * native code by this class.
	 */
	public String getRemoteURI() {
		return remoteURI;
	}

	public int getConfMediaType() {
		return confMediaType;
	}

	public void setConfMediaType(int confMediaType) {
		this.confMediaType = confMediaType;
	}

	/**
	 * The accessors say topology while the backing field is confTopologyType; both refer to the
	 * same single field.
	 */
	public ConfTopology getConfTopology() {
		return confTopologyType;
	}

	public void setConfTopology(ConfTopology topology) {
		confTopologyType = topology;
	}

	/**
	 * 获取联动呼叫的callid
	 * 
	 * @return
	 */
	public int getCtdCallId() {
		return ctdCallId;
	}

	/**
	 * 设置联动呼叫的callid
	 * 
	 * @param ctdCallId
	 */
	public void setCtdCallId(int ctdCallId) {
		this.ctdCallId = ctdCallId;
	}

	/**
	 * 获取联动呼叫的主叫方号码
	 * 
	 * @return
	 */
	public String getCtdCallerNum() {
		return ctdCallerNum;
	}

	/**
	 * 设置联动呼叫的主叫方号码
	 * 
	 * @param ctdCallerNum
	 */
	public void setCtdCallerNum(String ctdCallerNum) {
		this.ctdCallerNum = ctdCallerNum;
	}

	/**
	 * 获取联动呼叫的被叫方号码
	 * 
	 * @return
	 */
	public String getCtdCalleeNum() {
		return ctdCalleeNum;
	}

	/**
	 * 设置联动呼叫的被叫方号码
	 * 
	 * @param ctdCalleeNum
	 */
	public void setCtdCalleeNum(String ctdCalleeNum) {
		this.ctdCalleeNum = ctdCalleeNum;
	}

	/**
	 * This call's own callId always goes first. The caller-supplied sCallID lands in the separate
	 * native sDialogId slot and does not replace callId.
	 */
	public int sendDialogInfo(String sCallID, String sDialogState, String sContent) {
		return tupSendDialogInfo(callId, sCallID, sDialogState, sContent);
	}

	public void setRemoteURI(String sRmtUri) {
		remoteURI = sRmtUri;
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，应答呼叫,接受视频或者接受纯音频
	 * 
	 * @param nVideoFlag
	 * @return int
	 */
	public int acceptCall(int nVideoFlag) {
		// nVideoFlag is forwarded untouched. This class defines no constants for it, so its
		// accepted values are whatever the native engine expects.
		return tupAcceptCall(callId, nVideoFlag);
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，结束呼叫
	 * 
	 * @return int
	 */
	public int endCall() {
		// Ends the call on the native side only. callState, reasonCode and the other fields here
		// are not changed and keep their last set values until something calls the setters.
		return tupEndCall(callId);
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，振铃呼叫
	 * 
	 * @return int
	 */
	public int alertingCall() {
		return tupAlertingCall(callId);
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，发送DTMF信号
	 * 
	 * @param nDTMFKey
	 * @return int
	 */
	public int sendDTMF(int nDTMFKey) {
		// nDTMFKey is an int code passed straight through; no mapping from key characters to codes
		// is done here.
		return tupSendDTMF(callId, nDTMFKey);
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，保持呼叫
	 * 
	 * @return int
	 */
	public int holdCall() {
		// holdCall and unholdCall reach different native entry points from pnotificationHoldcall
		// and pnotificationUnholdcall below. None of the four records hold state in this object.
		return tupHoldCall(callId);
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，恢复呼叫
	 * 
	 * @return int
	 */
	public int unholdCall() {
		return tupUnholdCall(callId);
	}

	/**
	 * 通过呼叫ID发送保持通知
	 * 
	 * @return int
	 */
	public int pnotificationHoldcall() {
		return tupPnotificationHoldcall(callId);
	}

	/**
	 * 通过呼叫ID发送恢复通知
	 * 
	 * @return int
	 */
	public int pnotificationUnholdcall() {
		return tupPnotificationUnholdcall(callId);
	}

	/**
	 * 回复请求视频
	 * 
	 * @param nResult
	 * @return int
	 */
	public int replyAddVideo(int nResult) {
		// nResult is passed as given. replyAddVideo and replyDelVideo answer a request, whereas
		// addVideo and delVideo start one.
		return tupReplyAddVideo(callId, nResult);
	}

	/**
	 * 回复请求删除视频
	 * 
	 * @param nResult
	 * @return int
	 */
	public int replyDelVideo(int nResult) {
		return tupReplyDelVideo(callId, nResult);
	}

	/**
	 * 请求增加视频
	 * 
	 * @return int
	 */
	public int addVideo() {
		return tupAddVideo(callId);
	}

	/**
	 * 请求删除视频
	 *
	 * @return int
	 */
	public int delVideo() {
		return tupDelVideo(callId);
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，设置麦克风静音或者取消静音
	 * 
	 * @param audioFlag
	 * @return int
	 */
	public int mediaMuteMic(int audioFlag) {
		// This object keeps no record of the current mute state for the microphone, the speaker or
		// video, so callers must track it themselves.
		return tupMediaMuteMic(callId, audioFlag);
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，设置扬声器静音或者取消静音
	 * 
	 * @param audioFlag
	 * @return int
	 */
	public int mediaMuteSpeak(int audioFlag) {
		return tupMediaMuteSpeak(callId, audioFlag);
	}

	/**
	 * 视频控制
	 * 
	 * @param videoFlag
	 * @return int
	 */
	public int mediaMuteVideo(int videoFlag) {
		return tupMediaMuteVideo(callId, videoFlag);
	}

	/**
	 * 开始录音
	 * 
	 * @param soundRecordPath
	 * @param recordType
	 * @return int
	 */
	public int mediaStartRecord(String soundRecordPath, int recordType) {
		// soundRecordPath goes to native code unchanged. No check for null, existence or
		// writability happens here.
		return tupMediaStartRecord(callId, soundRecordPath, recordType);
	}

	/**
	 * 停止录音
	 * 
	 * @return int
	 */
	public int mediaStopRecord() {
		return tupMediaStopRecord(callId);
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，直接转移呼叫
	 * 
	 * @param destNumber
	 * @return int
	 */
	public int divertCall(String destNumber) {
		// divertCall and blindTransfer both take a destination string and differ only in the
		// native method they reach. destNumber is not validated by either one.
		return tupDivertCall(callId, destNumber);
	}

	/**
	 * 通过呼叫ID和呼叫控制接口，盲转
	 * 
	 * @param destNumber
	 * @return int
	 */
	public int blindTransfer(String destNumber) {
		return tupBlindTransfer(callId, destNumber);
	}

	/**
	 * 发起reinvite请求
	 * 
	 * @return int
	 */
	public int reinvite() {
		// reinvite and callReinvite below call two different native methods with the same single
		// callId argument, so they are not aliases of each other.
		return tupReinvite(callId);
	}

	/**
	 * 设置采集模式
	 * 
	 * @param mode
	 *            采集模式
	 * @return
	 */
	public int setVideoCollectMode(int mode) {
		// Logs a verbose line under the vendorsdk tag before the native call, as
		// setCaptureRotation does; setDisplayRotation does not log.
		AppLog.verbose("vendorsdk", "setVideoCollectMode");
		return tupSetVideoCollectMode(callId, mode);
	}

	/**
	 * 设置源视频旋转(C发给S的视频)
	 * 
	 * @param rotationType
	 *            源视频旋转角度
	 * @param mirrorType
	 *            镜像类别
	 * @return
	 */
	public int setCaptureRotation(int rotationType, int mirrorType) {
		AppLog.verbose("vendorsdk", "setCaptureRotation");
		return tupSetCaptureRotation(callId, rotationType, mirrorType);
	}

	/**
	 * 设置显示窗口的视频旋转(S发给C的视频)
	 * 
	 * @param vsMediaType
	 *            视频源类型
	 * @param rotationType
	 *            旋转角度
	 * @return
	 */
	public int setDisplayRotation(VideoSource vsMediaType, int rotationType) {
		// Converts the VideoSource enum to its int through getValue before crossing to native
		// code. vsMediaType must not be null, or a NullPointerException is thrown before any
		// native call.
		return tupSetDisplayRotation(callId, vsMediaType.getValue(), rotationType);
	}

	/**
	 * 收发协议类型
	 * 
	 * @return
	 */
	public String getEncodeProtocol() {
		String encodeInfo;
		// Each call re-queries native statistics, so getEncodeProtocol and getDecodeProtocol
		// called back to back read two separate snapshots.
		encodeInfo = tupGetCallStatics(callId);
		String encodeProtocol = "";

		// Null or empty statistics yield an empty string rather than null, and a debug line is
		// logged. Otherwise only the encode protocol of the parsed audio stream info is kept.
		if (encodeInfo != null && !encodeInfo.equals("")) {
			encodeProtocol = TupXmlCodec.parseAudioStreamInfo(encodeInfo).getEncodeProtocol();
		} else {
			AppLog.debug("vendorsdk", "getEncodeProtocol fail");
		}

		return encodeProtocol;
	}

	/**
	 * Follows the same steps as getEncodeProtocol, including the empty-string result on null or
	 * empty statistics, but keeps the decode protocol from the parsed audio stream info.
	 */
	public String getDecodeProtocol() {
		String encodeInfo;
		encodeInfo = tupGetCallStatics(callId);
		String encodeProtocol = "";

		if (encodeInfo != null && !encodeInfo.equals("")) {
			encodeProtocol = TupXmlCodec.parseAudioStreamInfo(encodeInfo).getDecodeProtocol();
		} else {
			AppLog.debug("vendorsdk", "getDecodeProtocol fail");
		}

		return encodeProtocol;
	}

	/**
	 * 获取呼叫状态信息
	 * 
	 * @return CallCfgRaw
	 */
	public CallCfgRaw getChannelInfo() {
		// Starts as null and stays null when native statistics are null or empty, so callers must
		// check the result before use.
		CallCfgRaw callcfg = null;
		String callInfo = tupGetCallStatics(callId);
		// "".trim() is still the empty string, so this is a plain empty-string test.
		if (callInfo != null && !callInfo.equals("".trim())) {
			// Logs the full raw statistics string at warning level on every non-empty fetch,
			// before parsing.
			AppLog.warning("vendorsdk", callInfo);
			// Uses parseCallStreamInfo on the statistics string, whereas getCallInfo uses
			// parseCallStateInfo on a different native string.
			callcfg = TupXmlCodec.parseCallStreamInfo(callInfo);
		}
		return callcfg;
	}

	/**
	 * 设置手机视频码流渲染
	 * 
	 * @param si
	 * @return int
	 */
	public int setMobileVideoRender(StreamInfo si) {
		// The StreamInfo is serialized with toString, and that text is what native code receives;
		// si must be non-null.
		return tupSetMobileVideoRender(callId, si.toString());
	}

	/**
	 * 设置呼叫的能力
	 *
	 * @param capbility
	 *            CallCapability
	 * @param mediaCapabilityType
	 *            MediaCapabilityType
	 * @param ccs
	 *            CallCfgSnapshot
	 * @return
	 */
	public int setCallDirCapability(int capbility, int mediaCapabilityType, CallCfgSnapshot ccs) {
		// Forwards both ints unchanged and serializes ccs with toString, so a null ccs throws
		// before the native call. The native method reached is tupSetCallCapability, despite this
		// wrapper's name.
		return tupSetCallCapability(callId, capbility, mediaCapabilityType, ccs.toString());
	}

	/**
	 * reinvite
	 * 
	 * @return int
	 */
	public int callReinvite() {
		return tupCallReinvite(callId);
	}

	/**
	 * The remote hang-up flag, end reason, group URI, registration type, auto-end flag and bound
	 * number below are only stored. Nothing in this class reads them except their own getters.
	 */
	public void setIsRmtHangup(int isRmtHangup) {
		bIsRmtHangup = isRmtHangup;
	}

	public int getIsRmtHangup() {
		return bIsRmtHangup;
	}

	public void setRmtEndCallReason(String reason) {
		acRmtEndCallReason = reason;
	}

	public String getRmtEndCallReason() {
		return acRmtEndCallReason;
	}

	public void setGroupUri(String groupUri) {
		acGroupUri = groupUri;
	}

	public String getGroupUri() {
		return acGroupUri;
	}

	public void setUserRegType(int type) {
		ulUserRegType = type;
	}

	public int getUserRegType() {
		return ulUserRegType;
	}

	public void setAutoEndPreCall(int autoEnd) {
		bAutoEndPreCall = autoEnd;
	}

	public int getAutoEndPreCall() {
		return bAutoEndPreCall;
	}

	public void setBindNo(String bindNo) {
		acBindNo = bindNo;
	}

	public String getBindNo() {
		return acBindNo;
	}

	/*******************************************************************************
	 * 获取呼叫信息
	 * 
	 * @return CallCfgRaw
	 ******************************************************************************/

	public CallCfgRaw getCallInfo() {
		CallCfgRaw callcfg = null;
		// Requests info with a fixed type argument of 1. The returned text is logged at warning
		// level and parsed as call state, and null is returned when nothing comes back.
		String sdpInfo = tupGetCallInfo(callId, 1);
		if (sdpInfo != null && !sdpInfo.equals("".trim())) {
			AppLog.warning("vendorsdk", sdpInfo);
			callcfg = TupXmlCodec.parseCallStateInfo(sdpInfo);
		}
		return callcfg;
	}

	@Override
	public String toString() {
		// String fields print as null when unset. telNumber, isPAIHeader, havePEM, confSubject,
		// reinvieType, the send modes, remoteURI, the conference media type and topology, the
		// fields from setIsRmtHangup onward and the ctd fields are not part of this text.
		return "TupCall [callId=" + callId + ", sipAccountID=" + sipAccountID + ", callType=" + callType
				+ ", callState=" + callState + ", fromNumber=" + fromNumber + ", toNumber=" + toNumber
				+ ", fromDisplayName=" + fromDisplayName + ", isCaller=" + isCaller + ", isNormalCall=" + isNormalCall
				+ ", reasonCode=" + reasonCode + ", isIn=" + isIn + ", isPassiveEnd=" + isPassiveEnd + ", alertType="
				+ alertType + ", isAccept=" + isAccept + ", isTimeout=" + isTimeout + ", isInLocalConf=" + isInLocalConf
				+ ", isInBridgeConf=" + isInBridgeConf + ", completedElsewhere=" + completedElsewhere
				+ ", isAutoAnswer=" + isAutoAnswer + ", autoAnswerTime=" + autoAnswerTime + ", cause=" + cause
				+ ", presetMsg=" + presetMsg + ", isPaging=" + isPaging + ", haveSDP=" + haveSDP + ", uriType="
				+ uriType + ", isFwdCallForbidden=" + isFwdCallForbidden + ", isFwdCall=" + isFwdCall + ", fwdFromNum="
				+ fwdFromNum + ", fwdFromName=" + fwdFromName + ", telNumTel=" + telNumTel + ", displayNameTel="
				+ displayNameTel + ", isShareLine=" + isShareLine + ", scaLineId=" + scaLineId + ", bossLineId="
				+ bossLineId + ", isReplace=" + isReplace + ", replaceId=" + replaceId + ", bossNum=" + bossNum
				+ ", rmtCtrl=" + rmtCtrl + ", switchId=" + switchId + ", isFocus=" + isFocus + ", serverConfType="
				+ serverConfType + ", serverConfID=" + serverConfID + ", orientType=" + orientType + ", localAddr="
				+ localAddr + ", remoteAddr=" + remoteAddr + ", startCallResult=" + startCallResult
				+ ", modifyVideoResult=" + modifyVideoResult + ", isviedo=" + isviedo + ", mediaType=" + mediaType
				+ ", event=" + event + ", route=" + route + ", operation=" + operation + ", renderHanle=" + renderHanle
				+ ", videoType=" + videoType + ", videoWidth=" + videoWidth + ", videoHeight=" + videoHeight
				+ ", audioCodecName=" + audioCodecName + ", audioDecodecName=" + audioDecodecName + ", videoCodecName="
				+ videoCodecName + ", videoDecodecName=" + videoDecodecName + "]";
	}

	/**
	 * The id handed to every native control method. Apart from their own arguments, it is the only
	 * field those methods read.
	 */
	private int callId;
	private int sipAccountID;
	private int callType; /* 呼叫类型 */
	private int callState;
	private String fromNumber;
	private String toNumber;
	private String telNumber; /* 电话号码 */
	private String fromDisplayName;
	private boolean isCaller; /* 是否是主动呼叫 */
	private boolean isNormalCall;
	private int reasonCode; /* 挂断原因 */
	private int isIn;
	private int isPassiveEnd;
	private int alertType;
	private int isAccept;
	private int isTimeout;
	private int isInLocalConf;
	private int isInBridgeConf;
	private int completedElsewhere;

	/* 自动应答 */
	private int isAutoAnswer; /* 是否自动应答 */
	/**
	 * autoAnswerTime carries no unit in this class; it is only stored, and it appears in toString.
	 */
	private int autoAnswerTime;/* 自动应答时间 */
	private int cause;/* 自动应答原因值 */

	private String presetMsg;// 呼叫结束前的短信息

	private int isPaging; // 是否快速寻呼

	private int haveSDP;/* 呼叫请求是否透传SDP */
	private int isPAIHeader; /* 是否自定义P-Asserted-Identity字段 */
	private int havePEM; /* 是否指定P-Early-Media字段 */
	private int uriType; /* 个人标识 */
	private int isFwdCallForbidden;/* 是否禁止呼叫转发 */
	private int isFwdCall;	/* 是否是呼叫转发 */
	private String fwdFromNum; /* 呼叫转发号码 */
	private String fwdFromName; /* 呼叫转发名字 */
	private String telNumTel;/* 终端需要拨到device网关的语音通道号码 */
	private String displayNameTel;/* 终端需要拨到device网关的语音通道名字 */
	private int isShareLine;/* 是否是共享呼叫 */
	private int scaLineId;/* 共享线路SCA */
	private int bossLineId;/* 共享线路Boss */
	private int isReplace; /* 这一路呼叫是否是替换别的呼叫生成的 */
	private int replaceId;/* 关联的呼叫 */
	private String bossNum;/* 密语的号码 */
	private int rmtCtrl; /* 远程抢线 */
	private int switchId;/* 通知外部切换的callid */

	private int isFocus;
	private String serverConfType;/* 会议服务器协商的会议类型 */
	private String confSubject;// 会议标题
	private String serverConfID;/* 会议服务器协商的会议ID */

	private int orientType;/* 终端方向类型 */

	private String localAddr;	/* 本地IP */
	private String remoteAddr;/* 对端IP */

	private int isRemoteLyncTerminal; /* 对端是否是Lync终端 */
	
	/**
	 * Every native method takes the call id first. These are resolved through JNI on first use and
	 * throw UnsatisfiedLinkError if no matching native implementation has been linked.
	 */
	private native int tupSendDialogInfo(int callId, String sDialogId, String sDialogState, String sDialogInfo);

	private native int tupAcceptCall(int callId, int nVideoFlag);

	private native int tupEndCall(int callId);

	private native int tupAlertingCall(int nCallID);

	private native int tupSendDTMF(int callId, int nDTMFKey);

	private native int tupHoldCall(int callId);

	private native int tupUnholdCall(int callId);

	private native int tupPnotificationHoldcall(int callId);

	private native int tupPnotificationUnholdcall(int callId);

	private native int tupReplyAddVideo(int callId, int nResult);

	private native int tupReplyDelVideo(int callId, int nResult);

	private native int tupAddVideo(int callId);

	private native int tupDelVideo(int callId);

	private native int tupMediaMuteMic(int callId, int audioFlag);

	private native int tupMediaMuteSpeak(int callId, int audioFlag);

	private native int tupMediaMuteVideo(int callId, int videoFlag);

	private native int tupMediaStartRecord(int callId, String soundRecordPath, int recordType);

	private native int tupMediaStopRecord(int callId);

	private native int tupDivertCall(int callId, String destNumber);

	private native int tupBlindTransfer(int callId, String destNumber);

	private native int tupReinvite(int callId);
	
	private native int tupSetVideoCollectMode(int callId, int mode);

	private native int tupSetCaptureRotation(int callId, int rotationType, int mirrorType);

	private native int tupSetDisplayRotation(int callId, int mediaType, int rotationType);

	/**
	 * Returns the statistics string that getEncodeProtocol, getDecodeProtocol and getChannelInfo
	 * each parse. It may be null or empty, and all three check for that before parsing.
	 */
	private native String tupGetCallStatics(int callId);

	private native int tupSetMobileVideoRender(int callId, String sRenderParam);

	/**
	 * Receives the CallCfgSnapshot as the text produced by its toString.
	 */
	private native int tupSetCallCapability(int callId, int capbility, int mediaCapabilityType, String sCallCfgSnapshot);

	private native int tupCallReinvite(int callId);

	/* 多媒体会议 */
	private MediaSendMode videoSendMode;	/*视频呼叫发送状态 */
	/**
	 * These send modes are set and read only through their accessors; nothing here derives them
	 * from native state.
	 */
	private MediaSendMode audioSendMode;	/*音频呼叫发送状态 */
	private MediaSendMode dataSendMode;		/*数据呼叫发送状态 */
	private String remoteURI;	/* 会议服务器分配的URI */
	/**
	 * confMediaType is a plain int, unlike the topology beside it, which is held as the
	 * ConfTopology enum.
	 */
	private int confMediaType; /* 多媒体会议增量呼叫时使用 */
	private ConfTopology confTopologyType; /* 会议拓扑类型 */

	/* 多媒体会议 */
	private int renderHanle;
	/**
	 * renderHanle and these video fields are set only by their setters. setMobileVideoRender does
	 * not use them and takes its parameters from a StreamInfo instead.
	 */
	private int videoType;
	private int event;
	private int route;
	private int operation; 			/* 操作方式 */
	private int videoWidth;
	private int videoHeight;
	private int mediaType;
	private int startCallResult;		/* 开始呼叫结果 */
	private int modifyVideoResult;		/* 修改呼叫结果 */
	/**
	 * Reached through getReinvieType and setReinvieType under the same spelling; reinvite and
	 * callReinvite do not read it.
	 */
	private int reinvieType;			/* reinvite变换类型 */
	/**
	 * Reached through getIsviedo and setIsviedo. acceptCall takes its own video flag argument
	 * rather than this field.
	 */
	private int isviedo; 				/* 是否是视频 */
	private String acRmtEndCallReason;	/* 对方结束呼叫原因 */
	private int ulUserRegType;			/* 用户类型 */
	private int bAutoEndPreCall;		/* 预占是否自动结束 */
	private int bIsRmtHangup;			/* 对方是否挂断 */
	private String acGroupUri;			/* 多媒体会议给服务器申请分配得到 */
	private String acBindNo;			/* 号码绑定 */
	private String audioCodecName;
	private String audioDecodecName;
	private String videoCodecName;
	private String videoDecodecName;

	/**
	 * The ctd id is stored apart from callId. No native method here is given it, so control
	 * methods act on callId only.
	 */
	private int ctdCallId;/* 联动呼叫CallID */
	private String ctdCallerNum;/* 联动呼叫主叫方号码 */
	private String ctdCalleeNum;/* 联动呼叫被叫方号码 */

	/**
	 * 获取更多呼叫参数
	 * @param callId
	 * @param type
	 * @return String
	 */
	private native String tupGetCallInfo(int callId, int type);

}
