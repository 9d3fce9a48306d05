/*
 * Implements every CallEventListener callback with an empty body, so a listener can extend this
 * class and override just the events it needs. The lone exception is onConfNotify, which writes
 * the notify type to Android's verbose log. No method reads its arguments except that one int, so
 * null objects, empty lists and any numeric values pass through without effect. The class holds no
 * fields, so its instances share no state.
 */
package app;

import android.util.Log;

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
 * Not abstract, so an instance can be registered as it is to accept and drop every event.
 */
public class CallEventAdapter implements CallEventListener
{
    @Override
    public void onCallUpdated(TupCall call)
    {

    }

    /**
     * This overload takes a CallEventInfo; a TupCall overload of the same name follows further
     * down, and the compile-time type of the argument picks which one runs.
     */
    @Override
    public void onCallInfoReceived(CallEventInfo callEventInfo)
    {

    }

    @Override
    public void onCallHold(TupCall call)
    {

    }

    @Override
    public void onCallTransferred(TupCall call)
    {

    }

    @Override
    public void onCallHeldState(TupCall call)
    {

    }

    @Override
    public void onCallInfo(CallCfgHolder call)
    {

    }

    @Override
    public void onCallResumed(TupCall call)
    {

    }

    @Override
    public void onCallMuted(TupCall call)
    {

    }

    @Override
    public void onCallUnmuted(TupCall call)
    {

    }

    @Override
    public void onCallVideoStarted(TupCall call)
    {

    }

    @Override
    public void onCallVideoStopped(TupCall call)
    {

    }

    @Override
    public void onCallRecordStarted(TupCall call)
    {

    }

    @Override
    public void onCallRecordStopped(TupCall call)
    {

    }

    @Override
    public void onCallShareStarted(TupCall call)
    {

    }

    @Override
    public void onCallTimeout(TupCall call)
    {

    }

    /**
     * The parameter is named callId here and state in the interface; overriding matches on types
     * only, so either name receives the same int.
     */
    @Override
    public void onCallStateChanged(int callId)
    {

    }

    @Override
    public void onAudioParam(CallCfgTimers timerCfg)
    {

    }

    @Override
    public void onVideoParam(VideoParam videoParam)
    {

    }

    /**
     * These four names differ from the interface's mediaType, isStart, delay and jitter; values
     * arrive by position, so read what the caller passes before trusting either set of names.
     */
    @Override
    public void onStatistics(int sendRate, int recvRate, long sendLoss, long recvLoss)
    {

    }

    @Override
    public void onCallPairEvent(int mediaType, int isStart)
    {

    }

    @Override
    public void onNetStats(NetStats netStats)
    {

    }

    @Override
    public void onMediaStats(CallCfgAudioLevels info)
    {

    }

    @Override
    public void onCallRefer(TupCall call)
    {

    }

    @Override
    public void onReinviteInfo(ReinviteInfo reinviteInfo)
    {

    }

    @Override
    public void onShareInfo(ShareInfo shareInfo)
    {

    }

    @Override
    public void onCallHangupRequest(TupCall call)
    {

    }

    @Override
    public void onCallAnswer(TupCall call)
    {

    }

    @Override
    public void onCallReject(TupCall callPara)
    {

    }

    @Override
    public void onCallCancel(TupCall callPara)
    {

    }

    /**
     * Typed TupCall even though the parameter is called callCfgTiming; the same holds for
     * onCallProgress below.
     */
    @Override
    public void onCallBusy(TupCall callCfgTiming)
    {

    }

    @Override
    public void onCallForbidden(TupCall callPara)
    {

    }

    @Override
    public void onCallRingingState(TupCall callPara)
    {

    }

    @Override
    public void onCallProgress(TupCall callCfgTiming)
    {

    }

    @Override
    public void onCallTrying(TupCall callPara)
    {

    }

    @Override
    public void onCallRedirect(TupCall callPara)
    {

    }

    @Override
    public void onCallUpdate(TupCall call)
    {

    }

    @Override
    public void onCallModeChanged(int mode)
    {

    }

    @Override
    public void onPlayFileInfo(PlayFileInfo playFileInfo)
    {

    }

    @Override
    public void onCallStringEvent(int eventType, String data)
    {

    }

    @Override
    public void onCallTypeChanged(int callId)
    {

    }

    @Override
    public void onCallStatus(int callId)
    {

    }

    /**
     * The list is never read, so null or empty lists are accepted; onConfMembers and onConfUris
     * behave the same way.
     */
    @Override
    public void onConfAttendees(List<ConfAttendee> attendees)
    {

    }

    @Override
    public void onConfMembers(List<ConfMember> members)
    {

    }

    @Override
    public void onConfReady()
    {

    }

    @Override
    public void onConfEnded()
    {

    }

    @Override
    public void onConfUris(List<String> uris)
    {

    }

    @Override
    public void onCallAlerting(TupCall call)
    {

    }

    @Override
    public void onConfInfoChanged(CallCfgPeer callPeer)
    {

    }

    @Override
    public void onCallPairChanged(int mediaType, int isStart)
    {

    }

    @Override
    public void onCallDirection(int callId)
    {

    }

    /**
     * The interface names these ints frameW and frameH; onCallRate and onCallBitRate likewise
     * rename socketType and llevel to callId and rate or bitRate.
     */
    @Override
    public void onCallFrameSize(int callId, int cameraId)
    {

    }

    @Override
    public void onCallRole(int confRole)
    {

    }

    @Override
    public void onCallError(int error)
    {

    }

    @Override
    public void onCallRate(int callId, int rate)
    {

    }

    @Override
    public void onCallQuality(int quality)
    {

    }

    /**
     * Loss, jitter and delay each take the interface's txIndex and rxIndex pair, renamed here to
     * callId plus the measured value.
     */
    @Override
    public void onCallLoss(int callId, int loss)
    {

    }

    @Override
    public void onCallJitter(int callId, int jitter)
    {

    }

    @Override
    public void onCallDelay(int callId, int delay)
    {

    }

    @Override
    public void onCallReason(int reason)
    {

    }

    @Override
    public void onCallVideoSize(int callId, int videoSize)
    {

    }

    @Override
    public void onCallCodec(int codec)
    {

    }

    @Override
    public void onCallPort(int callId, int port)
    {

    }

    @Override
    public void onCallPayload(int callId, int payload)
    {

    }

    @Override
    public void onCallProtocol(int protocol)
    {

    }

    @Override
    public void onCallShareStopped(int callId)
    {

    }

    @Override
    public void onCallEnded(TupCall call)
    {

    }

    @Override
    public void onCallConnected(TupCall call)
    {

    }

    @Override
    public void onAttendeeInfo(CallCfgCodecs codecCfg)
    {

    }

    @Override
    public void onCallBitRate(int callId, int bitRate)
    {

    }

    @Override
    public void onConfStatus(CallCfgGeneral info)
    {

    }

    /**
     * The DataParam argument keeps the interface's name netStats; nothing is read from it.
     */
    @Override
    public void onDataParam(DataParam netStats)
    {

    }

    @Override
    public void onSdpInfo(SdpInfo sdpInfo)
    {

    }

    @Override
    public void onCallAlertingState(TupCall call)
    {

    }

    @Override
    public void onConfEscalated(TupCall call)
    {

    }

    /**
     * TupCall overload of onCallInfoReceived; overriding only one of the two overloads leaves the
     * other silent, and a bare null argument would not compile because both overloads accept it.
     */
    @Override
    public void onCallInfoReceived(TupCall call)
    {

    }

    @Override
    public void onCallFailed(TupCall call)
    {

    }

    @Override
    public void onConfInfo(int type, String status, String attedeeNum, String conferenceId)
    {

    }

    /**
     * Only callback with a body: it calls android.util.Log directly instead of AppLog, so the line
     * is written even while AppLog is disabled; notifyBase is ignored and may be null.
     */
    @Override
    public void onConfNotify(int notifyType, CallCfgNetBase notifyBase)
    {
        Log.v("examplecorp", "onConfNotify:" + notifyType);
    }

    @Override
    public void onCallAuthChanged(int callId, CallAuthType callAuthType)
    {

    }

    @Override
    public void onNetworkStateChanged(NetworkConnState state)
    {

    }

    @Override
    public void onNamedValue(String attr, int value)
    {

    }

    @Override
    public void onLinkData(LinkData linkData)
    {

    }

    @Override
    public void onLogout()
    {

    }

    @Override
    public void onRegistered()
    {

    }
}
