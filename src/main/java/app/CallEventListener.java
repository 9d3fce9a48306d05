/*
 * Declares the callbacks through which call, media, conference, network and login events reach the
 * application. Call lifecycle events mostly carry a TupCall, statistics and media changes pass
 * bare ints, and conference events pass lists or objects from app.callconfig. Two callbacks take
 * enums from this package, CallAuthType and NetworkConnState. CallEventAdapter supplies empty
 * bodies for all of them.
 */
package app;

import app.callconfig.CallCfgAudioLevels;
import app.callconfig.CallCfgCodecs;
import app.callconfig.CallCfgGeneral;
import app.callconfig.CallCfgHolder;
import app.callconfig.CallCfgNetBase;
import app.callconfig.CallCfgPeer;
import app.callconfig.CallCfgTimers;
import app.callconfig.CallEventInfo;
import app.callconfig.ConfAttendee;
import app.callconfig.ConfMember;
import app.callconfig.DataParam;
import app.callconfig.NetStats;
import app.callconfig.PlayFileInfo;
import app.callconfig.ReinviteInfo;
import app.callconfig.SdpInfo;
import app.callconfig.ShareInfo;
import app.callconfig.VideoParam;

import java.util.List;

import mimenia.TupCall;
import mimenia.LinkData;

/**
 * Every method is abstract, so adding one here breaks each implementation that does not inherit
 * from CallEventAdapter until a body is added there too.
 */
public interface CallEventListener
{
    //呼叫更新
    void onCallUpdated(TupCall call);

    //收到呼叫信息
    void onCallInfoReceived(CallEventInfo callEventInfo);

    //呼叫保持
    void onCallHold(TupCall call);

    //呼叫转接
    void onCallTransferred(TupCall call);

    //呼叫保持状态
    void onCallHeldState(TupCall call);

    /**
     * Takes a CallCfgHolder, unlike the neighbouring callbacks that pass a TupCall.
     */
    void onCallInfo(CallCfgHolder call);

    //通话恢复
    void onCallResumed(TupCall call);

    //静音
    void onCallMuted(TupCall call);

    //静音恢复
    void onCallUnmuted(TupCall call);

    //视频开始
    void onCallVideoStarted(TupCall call);

    //视频停止
    void onCallVideoStopped(TupCall call);

    //录音开始
    void onCallRecordStarted(TupCall call);

    //录音停止
    void onCallRecordStopped(TupCall call);

    //共享开启
    void onCallShareStarted(TupCall call);

    //呼叫超时
    void onCallTimeout(TupCall call);

    //呼叫状态改变通知
    void onCallStateChanged(int state);

    /**
     * Named for audio, but the argument is a CallCfgTimers object.
     */
    void onAudioParam(CallCfgTimers callCfgTiming);

    //视频参数
    void onVideoParam(VideoParam videoParam);

    //状态参数
    void onStatistics(int mediaType, int isStart, long delay, long jitter);

    /**
     * Shares its mediaType and isStart signature with onCallPairChanged; the two are separate
     * callbacks, each needing its own handler.
     */
    void onCallPairEvent(int mediaType, int isStart);

    //网络状态
    void onNetStats(NetStats netStats);

    //音频流状态
    void onMediaStats(CallCfgAudioLevels info);

    //呼叫转移
    void onCallRefer(TupCall call);

    //呼叫重协商
    void onReinviteInfo(ReinviteInfo reinviteInfo);

    void onShareInfo(ShareInfo shareInfo);

    void onCallHangupRequest(TupCall call);

    void onCallAnswer(TupCall call);

    void onCallReject(TupCall callPara);

    void onCallCancel(TupCall callPara);

    /**
     * Typed TupCall despite the callCfgTiming name, as is onCallProgress.
     */
    void onCallBusy(TupCall callCfgTiming);

    void onCallForbidden(TupCall callPara);

    //呼叫状态通知振铃回调
    void onCallRingingState(TupCall callPara);

    void onCallProgress(TupCall callCfgTiming);

    void onCallTrying(TupCall callPara);

    void onCallRedirect(TupCall callPara);

    void onCallUpdate(TupCall call);

    //呼叫模式改变
    void onCallModeChanged(int state);

    void onPlayFileInfo(PlayFileInfo playFileInfo);

    void onCallStringEvent(int eventType, String data);

    //呼叫类型更新
    void onCallTypeChanged(int callId);

    void onCallStatus(int callId);

    //获取会议成员列表
    void onConfAttendees(List<ConfAttendee> attendees);

    //会议成员状态信息
    void onConfMembers(List<ConfMember> members);

    void onConfReady();

    void onConfEnded();

    void onConfUris(List<String> uris);

    void onCallAlerting(TupCall call);

    void onConfInfoChanged(CallCfgPeer callPeer);

    void onCallPairChanged(int mediaType, int isStart);

    void onCallDirection(int callDirection);

    void onCallFrameSize(int frameW, int frameH);   //frameW/frameH位宽度/高度

    void onCallRole(int state);

    void onCallError(int mediaType);

    /**
     * Same int pair as onCallBitRate; CallEventAdapter names them callId and rate instead.
     */
    void onCallRate(int socketType, int llevel);

    //网络质量水平
    void onCallQuality(int state);

    /**
     * Loss, jitter and delay all pass a txIndex and rxIndex pair in that order.
     */
    void onCallLoss(int txIndex, int rxIndex);

    void onCallJitter(int txIndex, int rxIndex);

    void onCallDelay(int txIndex, int rxIndex);

    void onCallReason(int txIndex);

    //视频的分辨率
    void onCallVideoSize(int width, int height);

    void onCallCodec(int txIndex);

    void onCallPort(int state, int conferenceType);

    void onCallPayload(int eventType, int payLoad);

    void onCallProtocol(int state);

    void onCallShareStopped(int isSupp);

    //呼叫释放
    void onCallEnded(TupCall call);

    void onCallConnected(TupCall call);

    void onAttendeeInfo(CallCfgCodecs codecCfg);

    void onCallBitRate(int socketType, int llevel);

    void onConfStatus(CallCfgGeneral info);

    void onDataParam(DataParam netStats);

    //sdp协商内容
    void onSdpInfo(SdpInfo sdpInfo);

    void onCallAlertingState(TupCall call);

    //呼叫升级为会议
    void onConfEscalated(TupCall call);

    /**
     * Overload of the CallEventInfo version above; a literal null argument is ambiguous between
     * the two and needs a cast.
     */
    void onCallInfoReceived(TupCall call);

    void onCallFailed(TupCall call);

    /**
     * All three details arrive as strings, including attedeeNum.
     */
    void onConfInfo(int type, String status, String attedeeNum, String conferenceId);

    void onConfNotify(int notifyType, CallCfgNetBase notifyBase);

    void onCallAuthChanged(int callId, CallAuthType callAuthType);

    void onNetworkStateChanged(NetworkConnState state);

    void onNamedValue(String attr, int value);

    void onLinkData(LinkData linkData);

    void onLogout();

    void onRegistered();
}
