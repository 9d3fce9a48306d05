/*
 * Drives a device's join to a data conference and relays what the conference instance reports back
 * to a ShareEventListener. requestBestDataMeetingServer starts the flow. It either joins directly
 * in STG mode or pings MCU and SBC address lists, and onStatus picks an address. joinInConference
 * then builds a NewConfMessage and startJoin queues it. All setup, polling and release tasks run
 * on one shared heartBeatTimer thread at a 50 ms rate. runJoinStep creates and joins the
 * conference there, and a release task later tears everything down and cancels that timer.
 * onResult sorts incoming events into share, whiteboard, token and membership handling, which
 * shares the flag fields below and the MeetingState singleton.
 */
package com.huawei.weLink.meeting;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.commonmodule.util.StringUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.meeting.ActionMsg;
import com.huawei.meeting.AsParamNotify;
import com.huawei.meeting.BaseMsg;
import com.huawei.meeting.Conference;
import com.huawei.meeting.ConfInstance;
import com.huawei.meeting.ConfLog;
import com.huawei.meeting.ConfParamMsg;
import com.huawei.meeting.ConfSlots;
import com.huawei.meeting.ConfUserData;
import com.huawei.meeting.ConfEvent;
import com.huawei.meeting.FileNotify;
import com.huawei.meeting.LogSink;
import com.huawei.meeting.ResultListener;
import com.huawei.meeting.StatusListener;
import com.huawei.meeting.TrackInfo;
import com.huawei.meeting.TypeMsg;
import com.huawei.meeting.UserInfo;
import com.huawei.meeting.UserRefMsg;
import com.huawei.meeting.WbZoomNotify;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.CallVideoManager;
import com.huawei.weLink.ScreenShareController;
import com.huawei.weLink.ServiceManager;
import com.huawei.weLink.meeting.screenshare.ScreenShareManager;
import evvovex.model.ConfDetail;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 该类管理软终端和会议服务器的信令交互流程
 *
 */
public class ConferenceManager implements ResultListener, LogSink, StatusListener {
    /**
     * Created in createConference and set back to null in leaveDataConf; most helpers below check
     * it for null and only log when it is missing.
     */
    private ConfInstance conference;

    /**
     * True while the aux stream is attached through asAttach; the value is mirrored into
     * MeetingState via setRecording.
     */
    private boolean bfcpAttached = false;

    /**
     * The pending or active join request; read by runJoinStep, loadComponents and
     * handRegAndInitAnno, and cleared in destroyConf.
     */
    private NewConfMessage joinInfo = null;

    /**
     * Set by startJoin and consumed by the first heartbeat tick that sees it, so createConference
     * runs once per startJoin.
     */
    private boolean pendingJoin = false;

    /**
     * Shared Timer for the init, ping, heartbeat and release tasks; it is created on demand and
     * set back to null after cancel, because a cancelled Timer cannot take new tasks.
     */
    private Timer heartBeatTimer = null;

    /**
     * Taken from the ConfDetail web URL in createConference and parsed to an int for the session
     * type.
     */
    private String confId = null;

    /**
     * This client's conference user id: the owner name parsed as an int plus 0x10000, so an owner
     * name of "5" gives 65541.
     */
    private long myUserId = 0;

    /**
     * Id of the user whose share is currently reported; 0 when nobody is sharing.
     */
    private long sharingUserId;

    /**
     * Makes annotation registration in handRegAndInitAnno happen only once per join; runJoinStep
     * clears it before each new conference.
     */
    private boolean annotInited = false;

    /**
     * Server data for the current join attempt; onStatus and requestBestSbcServer write the chosen
     * address back into it before joining.
     */
    private ConfDetail meetingServerInfo;

    /**
     * While true the heartbeat task only keeps the SDK alive and does not start the join; each
     * ping outcome in onStatus and the direct-join paths set it to false.
     */
    private boolean joinPinging = false;

    /**
     * Ping id treated as the MCU ping: 0 means the next status callback's id is taken, and -1 (set
     * during an SBC ping) means no id will match.
     */
    private int mcuPingId = 0;

    /**
     * Ping id of the first SBC ping that succeeded; 0 means none has been latched yet.
     */
    private int sbcPingId = 0;

    // 0: MCU 地址  1: SBC 地址  2: STG 模式
    private int dataConfPingType = 0;

    /**
     * These initialisers run once at construction. dataConfResPath is the AnnoRes folder that
     * AppInitializer keeps in MeetingState under confId; it goes to annotInit as the log dir.
     */
    private String baseDirPrimary = FileUtils.getFilesPath(AppInitializer.getApplication());

    /**
     * Same files path as baseDirPrimary; joinInConference passes it as the temp file log path.
     */
    private String baseDirSecondary = FileUtils.getFilesPath(AppInitializer.getApplication());

    private String dataConfResPath = MeetingState.getInstance().getConfId();

    /**
     * Counts aux stream attaches; scheduleBfcpStop compares it after a delay to tell whether a new
     * attach came in meanwhile.
     */
    private int bfcpCount;

    /**
     * Guards scheduleBfcpStop so only one delayed stop timer is pending at a time.
     */
    private boolean stopping;

    /**
     * Set when the first aux frame is decoded; a token release only schedules the delayed stop
     * when this is true.
     */
    private boolean auxDecodeStarted = false;

    /**
     * Cleared by resetDocMark whenever desktop or whiteboard sharing takes over.
     */
    private boolean docShareActive = false;

    /**
     * bfcpCount snapshot taken when a stop is scheduled; the timer task reads it from another
     * thread.
     */
    int lastBfcpSeq;

    /**
     * True when the last share state event carried action 512; annotation is enabled only when
     * this and isRecvKeyFrame are both true.
     */
    private boolean desktopReady = false;

    /**
     * Set once a desktop or app share enters view or start state; screen data is forwarded only
     * after this and a key frame.
     */
    private boolean isShareDesktopStart = false;

    /**
     * Holds the result of startShareDesktop for the first key frame, so later key frames are
     * ignored until resetDesktopMark.
     */
    private boolean isRecvKeyFrame = false;

    /**
     * Holds the result of startRecvWhiteBoard, so the receiver starts once per whiteboard share.
     */
    private boolean isRecvWBStart = false;

    /**
     * Whiteboard document this client created; 0 means none, and a new own document deletes the
     * old one first.
     */
    private long currentDocId = 0;

    /**
     * Whiteboard page size from setWbSize; createWbPage always passes the larger value as width.
     */
    private int wbWidth = 0;

    private int wbHeight = 0;

    /**
     * Makes initConfSdk run once until leaveDataConf calls exitSDK and clears it.
     */
    private boolean confSdkInited = false;

    /**
     * Result of confNew in the latest createConference; runJoinStep only goes on to join when it
     * is true.
     */
    private boolean confCreated = false;

    /**
     * Receives all UI-facing notifications; destroyConf sets it to null, after which onResult
     * ignores events.
     */
    private ShareEventListener confNotification;

    // 用于缓存用户信息
    private HashMap<Long, Object> userInfoMap = new HashMap<Long, Object>();

    /**
     * Token type last granted, as logged for COMPT_TOKEN_MSG: 0 aux, 1 desktop, 2 whiteboard, and
     * -1 for none.
     */
    private int currentTokenType = -1;

    /**
     * Only stores the listener; no SDK work happens until requestBestDataMeetingServer.
     */
    public ConferenceManager(ShareEventListener notification) {
        LogUI.i("set ConferenceDataNotification start");
        this.confNotification = notification;
    }

    /**
     * LogSink callbacks from the conference log, forwarded to the app log with their tag.
     */
    @Override
    public void info(String tag, String message) {
        LogUI.i("callback log " + tag + " : " + message);
    }

    @Override
    public void error(String tag, String message) {
        LogUI.e("callback log " + tag + " : " + message);
    }

    /**
     * 开启会议的主要流程创建会议 -〉 加载组件
     *
     * @param info ConfMessage
     */
    public void startJoin(NewConfMessage info) {
        // Storing the message before the flag matters: the heartbeat task reads joinInfo as soon
        // as it sees pendingJoin.
        this.joinInfo = info;
        this.pendingJoin = true;
        // Adds another heartbeat task even if one from the ping path is already running;
        // pendingJoin is cleared before createConference, so only the first task to see it runs
        // the join.
        scheduleHeartBeat(createHeartBeatTask());
    }

    /**
     * Every task goes onto the same Timer, and a Java Timer runs its tasks one after another on a
     * single thread, so the tasks never run in parallel with each other.
     */
    private void scheduleHeartBeat(TimerTask task) {
        if (this.heartBeatTimer == null) {
            this.heartBeatTimer = new Timer("ConferenceHeartBeat");
        }

        // No initial delay and a 50 ms fixed rate; one-shot tasks cancel themselves on their first
        // run, so only heartbeat tasks repeat.
        this.heartBeatTimer.scheduleAtFixedRate(task, 0, 50);
    }

    /**
     * 离开会议，在计时器线程中释放资源
     */
    public void leaveConf() {
        LogUI.i("leaveConf begin.");
        // The document is deleted before release is scheduled, because the release task sets
        // conference to null.
        if (this.currentDocId != 0) {
            deleteWbDoc(this.currentDocId);
        }
        // Release runs on the timer thread, which also cancels the timer, so leaveConf returns
        // before the teardown is done.
        scheduleHeartBeat(createReleaseTask());
        LogUI.i("leaveConf end.");
    }

    /**
     * 创建会议
     *
     */
    private void createConference() {
        LogUI.i("new conf msg:" + joinInfo);
        // Cleared first so that an early return leaves runJoinStep seeing a failed create.
        this.confCreated = false;
        if (joinInfo == null || joinInfo.getConf() == null) {
            return;
        }

        ConfDetail info = joinInfo.getConf();
        this.conference = new ConfInstance();
        this.conference.setEventListener(this);
        ConfUserData confUserData = new ConfUserData();
        // The web URL doubles as the conference id and, parsed to an int, as the session type.
        this.confId = info.getWebUrl();
        confUserData.setSessionType(StringUtils.toInt(confId));
        confUserData.setAddress(info.getDialInNumber());
        confUserData.setMediaType(joinInfo.getOption());
        confUserData.setToken(info.getTitle());
        // For example, an owner name of "12" gives 12 + 65536 = 65548, which is sent as the
        // timestamp and compared with user ids in later events.
        this.myUserId = StringUtils.toInt(info.getOwnerName()) + 0x10000;

        confUserData.setTimestamp(this.myUserId);
        String serverIpStr;
        confUserData.setRegion(info.getJoinUrl());

        // A non-empty user name stored in MeetingState is sent once as an XML payload and then
        // cleared at the end of this block.
        String bindNum = MeetingState.getInstance().getUserName();
        if (!StringUtils.isEmpty(bindNum)) {
            String userInfoStr = "<UserInfo><BindNum>" + bindNum + "</BindNum></UserInfo>";
            byte[] utf8ByteArray;
            try {
                utf8ByteArray = userInfoStr.getBytes("UTF-8");
                // The buffer is one byte longer than the UTF-8 text, leaving a NUL terminator:
                // bind number "12" gives a 42-byte string and a payload length of 43.
                byte[] byteTempArray = new byte[utf8ByteArray.length + 1];
                for (int i = 0; i < utf8ByteArray.length; i++) {
                    byteTempArray[i] = utf8ByteArray[i];
                }
                byteTempArray[utf8ByteArray.length] = 0;
                confUserData.setPayloadLength(byteTempArray.length);
                confUserData.setPayload(byteTempArray);
                LogUI.i("UserInfoLen: " + byteTempArray.length);
            } catch (UnsupportedEncodingException e) {
                LogUI.i("failed to byte ");
            }
            // Cleared even when encoding failed, so the bind number is never sent to a later
            // conference.
            MeetingState.getInstance().setUserName("");

        }

        serverIpStr = info.getPassword();
        LogUI.i("serverIp is: " + serverIpStr);
        // The password field carries the server address list here; onStatus writes the chosen MCU
        // address into it.
        String[] mcuServerIpArry = StringUtils.splitItems(serverIpStr);
        if (null == mcuServerIpArry) {
            LogUI.i("mcuServerIp is null.");
            handleJoinFail();
            releaseConf();
            return;
        }
        // Only the first listed address is used; after an MCU ping it is the single winning
        // address.
        String mcuServerIp = mcuServerIpArry[0];
        LogUI.i("dataConfPingType is: " + dataConfPingType + "mcuServerIp is: " + mcuServerIp);
        // MCU and STG modes connect straight to the MCU address, while SBC mode connects to the
        // SBC address in ownerId and passes the MCU address as the descriptor.
        if (0 == dataConfPingType || 2 == dataConfPingType) {
            confUserData.setUri(mcuServerIp);
            confUserData.setDescriptor("");
        } else if (1 == dataConfPingType) {
            confUserData.setUri(info.getOwnerId());
            confUserData.setDescriptor(mcuServerIp);
            LogUI.i("sbcServerIp is: " + confUserData.getUri() + "cinfo server interip is: " + confUserData
                    .getDescriptor());
        }

        confUserData.setPassword(info.getOwnerEmail());

        confUserData.setName(info.getHost());
        confUserData.setNickname(info.getHostNumber());
        confUserData.setExtra(info.getOwnerPhone());

        // Both numbers go through a string so StringUtils.toByte can parse them into bytes.
        confUserData.setFlags(StringUtils.toByte("" + info.getMaxParticipants()));
        confUserData.setCodec(StringUtils.toByte("" + info.getDurationMinutes()));

        int callId = ServiceManager.getInstance().getCallId();
        LogUI.i("newConf set call id: " + callId);
        confUserData.setState(callId);
        // confNew only registers the conference; the join itself is requestJoin, which runJoinStep
        // calls afterwards.
        boolean nRet = createConfRequest(confUserData);
        this.confCreated = nRet;
        // Runs even when confNew failed; setDataCapability only logs when conference is null.
        setDataCapability();

        // STG mode also hands the MCU address to setServerIpList.
        if (2 == dataConfPingType) {
            LogUI.i("setServerIpList result:" + conference.setServerIpList(mcuServerIp));
        }

        // On failure the release task is only scheduled; because this runs on the timer thread, it
        // runs on a later tick.
        if (!nRet) {
            handleJoinFail();
            releaseConf();
        }
        // Runs on every path past the null check, clearing share flags and aux state from any
        // earlier conference.
        resetConfStatus();
    }

    /**
     * One tick of the conference instance; the heartbeat task calls it every 50 ms once the join
     * step is done.
     */
    private void pollConference() {
        if (this.conference != null) {
            this.conference.confHeartBeat();
        }
    }

    /**
     * 释放资源
     */
    private void releaseConf() {
        LogUI.i("release conf begin");
        // Same release task as leaveConf, scheduled without deleting a whiteboard document first.
        scheduleHeartBeat(createReleaseTask());
        LogUI.i("release conf end");
    }

    /**
     * Final teardown after the SDK is released: clears token and session flags, drops the listener
     * and resets the join message, so any later event is ignored.
     */
    private void destroyConf() {

        setCurrentTokenType(-1);
        MeetingState.getInstance().setDefaultFlag(false);
        resetConfStatus();

        if (this.confNotification != null) {
            this.confNotification = null;
        }

        if (this.joinInfo != null) {
            this.joinInfo.reset();
            this.joinInfo = null;
        }
    }

    /**
     * Returns every per-conference flag to its idle value; bfcpAttached is set to false before
     * MeetingState reads it, so recording and audio are both reported off.
     */
    private void resetConfStatus() {
        bfcpCount = 0;
        stopping = false;
        auxDecodeStarted = false;
        resetDataMark();

        bfcpAttached = false;
        MeetingState.getInstance().setRecording(bfcpAttached);
        MeetingState.getInstance().setAudioOn(bfcpAttached);
    }

    /**
     * Returns desktop share receiving to its idle state, so the next key frame starts a new
     * startShareDesktop.
     */
    private void resetDesktopMark() {
        LogUI.i("enter resetDesktopMark");
        isShareDesktopStart = false;
        isRecvKeyFrame = false;
        desktopReady = false;
    }

    /**
     * Clears the whiteboard document and flags, the mute flags, and the page size values that
     * COMPT_MSG_WB_ANDROID_GETPAGEINFO stored through setBandwidth and setLatency.
     */
    private void resetWhiteBoardMark() {
        LogUI.i("enter resetWhiteBoardMark");
        isRecvWBStart = false;
        currentDocId = 0;

        MeetingState.getInstance().setMuted(false);

        MeetingState.getInstance().setVideoMuted(false);

        MeetingState.getInstance().setBandwidth(0);
        MeetingState.getInstance().setLatency(0);
    }

    private void resetDocMark() {
        LogUI.i("enter resetDocMark");
        docShareActive = false;
    }

    /**
     * Resets whiteboard, desktop and document marks together.
     */
    private void resetDataMark() {
        LogUI.i("enter resetDataMark");
        resetWhiteBoardMark();
        resetDesktopMark();
        resetDocMark();
    }

    /**
     * Cancelling the timer drops every task still scheduled on it, including the repeating
     * heartbeat.
     */
    private void stopHeartBeat() {
        if (heartBeatTimer != null) {
            LogUI.i("timerHeartBeat cancel");
            heartBeatTimer.cancel();
            // Set to null so the next scheduleHeartBeat builds a fresh Timer, since a cancelled
            // one cannot take tasks.
            heartBeatTimer = null;
        }
    }

    /**
     * implements ResultListener onResult
     *
     * @param msg 异步回调消息
     */
    @Override
    public void onResult(ConfEvent msg, BaseMsg extendMsg) {
        // Null events are dropped without reaching either handler.
        if (msg == null) {
            LogUI.i("msg is null.");
            return;
        }
        // Share and whiteboard component events are tried first; anything not handled there, or
        // any event when the listener is null, goes to the conference handler.
        if (!handleComponentMsg(msg, extendMsg)) {
            handleConfMsg(msg, extendMsg);
        }
    }

    /**
     * Returns true when the event id matched a component case, even if that case did nothing with
     * it.
     */
    private boolean handleComponentMsg(ConfEvent msg, BaseMsg extendMsg) {
        boolean ret = true;
        // Returning false here makes onResult try handleConfMsg, which also returns at once when
        // the listener is null.
        if (this.confNotification == null) {
            LogUI.i("confNotification is null, return");
            return false;
        }
        switch (msg.getMsgId()) {
            case 2121: // COMPT_MSG_AS_ON_SHARING_STATE
                long action = 0;
                // The action defaults to 0 when the extra message is not an ActionMsg, so
                // desktopReady is false for that state event.
                if (extendMsg instanceof ActionMsg) {
                    action = ((ActionMsg) extendMsg).getAction();
                }
                LogUI.i("COMPT_MSG_AS_ON_SHARING_STATE: " + msg.toString() + " action: " + action);
                // value1 is the share type and value2 the share state that handleShareState
                // switches on.
                handleShareState(msg.getValue1(), (int) msg.getValue2(), action);
                break;
            case 2111: // COMPT_MSG_AS_ON_SCREEN_DATA
                LogUI.i("recv COMPT_MSG_AS_ON_SCREEN_DATA isShareDesktopStart: " + isShareDesktopStart
                        + " isRecvKeyFrame: " + isRecvKeyFrame);
                // While this device is sharing its own screen, screen data goes to the local share
                // controller instead of the viewer.
                if (ScreenShareManager.getInstance().isScreenSharing()) {
                    ScreenShareController.getInstance().onScreenData();
                } else if (isShareDesktopStart && isRecvKeyFrame) {
                    confNotification.onDesktopDataRecv();
                }
                break;
            case 2115: // COMPT_MSG_AS_ON_SCREEN_KEYFRAME
                // Only the first key frame is handled, because isRecvKeyFrame stays true until
                // resetDesktopMark.
                if (!isRecvKeyFrame) {
                    LogUI.i("recv COMPT_MSG_AS_ON_SCREEN_KEYFRAME");
                    // If startShareDesktop returns false, isRecvKeyFrame stays false and the next
                    // key frame tries again.
                    isRecvKeyFrame = confNotification.startShareDesktop();
                    if (isRecvKeyFrame) {
                        resetDocMark();
                        resetWhiteBoardMark();
                        // Annotation turns on only if the share state event had already reported
                        // action 512.
                        if (desktopReady) {
                            notifyAnnotStateChange(2, 1);
                        }
                        // Desktop sharing replaces any aux stream view, so the layout leaves aux
                        // mode at once.
                        notifyBfcpStop();
                    }
                }
                break;
            case 2122: // COMPT_MSG_AS_ON_SHARING_SESSION
                LogUI.i("COMPT_MSG_AS_ON_SHARING_SESSION: " + msg.toString());
                // Only value1 of 1 with a user reference is looked at; user id 0 means the session
                // has no sharer, so the desktop view stops.
                if (msg.getValue1() == 1 && extendMsg != null) {
                    long userId = ((UserRefMsg) extendMsg).getUserId();
                    if (0 == userId) {
                        confNotification.stopShareDesktop();
                    }
                }
                break;
            case 2205:
            case 2210:
                break;

            case 2801: // COMPT_MSG_WB_ON_DOC_NEW
                LogUI.i("COMPT_MSG_WB_ON_DOC_NEW docID: " + msg.getValue1());
                // A document event without its AsParamNotify is logged and skipped.
                if (!(extendMsg instanceof AsParamNotify)) {
                    LogUI.e("COMPT_MSG_WB_ON_DOC_NEW: confExtendMsg is not a instance of ConfExtendDsDocInfoMsg");
                    break;
                }

                AsParamNotify tempDocMsg = (AsParamNotify) extendMsg;
                long userId = tempDocMsg.getUserId();
                long iDocID = tempDocMsg.getDocId();
                LogUI.i("COMPT_MSG_WB_ON_DOC_NEW : userId: " + userId + " myUserID: " + this.myUserId + " docId = "
                        + iDocID);

                // Only documents created by this client are set up here; other users' documents
                // are not handled in this case.
                if (userId == this.myUserId) {
                    // Any earlier own document is deleted so this client keeps at most one
                    // whiteboard document.
                    if (currentDocId != 0) {
                        conference.delDoc(currentDocId);
                    }
                    currentDocId = iDocID;
                    // Makes the document current and synced, then adds a first page;
                    // COMPT_MSG_WB_ON_PAGE_NEW later sets that page up.
                    setWbCurrentDoc(currentDocId, 1);
                    createWbPage(currentDocId);
                    // Tells other clients to switch to the whiteboard tab, with the document id in
                    // the index field.
                    notifyWebClientSwitchTab(512, userId, currentDocId);
                    confNotification.onPageIndexChange(1);
                    MeetingState.getInstance().setVideoMuted(true);
                }
                break;
            case 2803: // COMPT_MSG_WB_ON_PAGE_NEW
                LogUI.i("COMPT_MSG_WB_ON_PAGE_NEW docId: " + msg.getValue1() + " pageId: " + msg.getValue2()
                        + " myUserID: " + this.myUserId);
                // Pages of documents this client did not create are ignored.
                if (currentDocId == msg.getValue1()) {
                    setWbCurrentPageSync(msg.getValue1(), (int) msg.getValue2(), 1);
                    // Each new page of the own document gets a white background, synced to others.
                    setWbPageBgColor(msg.getValue1(), (int) msg.getValue2(), Color.WHITE, 1);
                }
                break;
            case 2805: // COMPT_MSG_WB_ON_CURRENT_PAGE_IND
                LogUI.i("COMPT_MSG_WB_ON_CURRENT_PAGE_IND DocId: " + msg.getValue1() + " pageId: "
                        + msg.getValue2());
                // A document id of 0 means no document, so neither page selection nor a page info
                // request happens.
                if (msg.getValue1() != 0) {
                    setWbCurrentPage(msg.getValue1(), (int) msg.getValue2());
                    // The page size requested here comes back as COMPT_MSG_WB_ANDROID_GETPAGEINFO.
                    getPageInfo(msg.getValue1(), (int) msg.getValue2());
                }
                break;
            case 2808: // COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY
                LogUI.i("COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY " + msg.toString() + " isRecvWBStart: " + isRecvWBStart
                        + " currentTokenType: " + getCurrentTokenType());
                // A non-positive value2 means whiteboard sharing stopped, and it is handled
                // whatever token type is current.
                if ((int) msg.getValue2() <= 0) {
                    LogUI.i("stop wb doc share");
                    notifyStopWhiteBoard();
                    notifyAnnotStateChange(512, 0L);
                } else {
                    // Draw data is only shown while the whiteboard token (type 2) is held.
                    if (getCurrentTokenType() != 2) {
                        LogUI.w("currentTokenType not WB_SHARE_TOKEN");
                        break;
                    }
                    // The receiver starts once; if startRecvWhiteBoard fails it is tried again on
                    // the next draw event.
                    if (!isRecvWBStart) {
                        isRecvWBStart = confNotification.startRecvWhiteBoard();
                        if (isRecvWBStart) {
                            resetDocMark();
                            notifyAnnotStateChange(512, 1);
                        }
                    }

                    confNotification.onWhiteBoardChange();
                }
                break;
            case 2832: // COMPT_MSG_WB_ANDROID_GETPAGEINFO
                LogUI.i("COMPT_MSG_WB_ANDROID_GETPAGEINFO width: " + msg.getValue1() + " height: "
                        + msg.getValue2());

                // Width and height are kept in MeetingState through setBandwidth and setLatency
                // before the listener reads them in onPageSizeChange.
                MeetingState.getInstance().setBandwidth(msg.getValue1());
                MeetingState.getInstance().setLatency((int) msg.getValue2());
                confNotification.onPageSizeChange();
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * 该方法对应入会的step1
     *
     * @param info ConfUserData
     * @return boolean
     */
    private boolean createConfRequest(ConfUserData info) {
        // Returns false without a call when either the instance or the data is missing.
        boolean nRet = false;
        if (this.conference == null || info == null) {
            LogUI.e("confNew conf or confInfo is null ");
            nRet = false;
        } else {
            LogUI.i("call confNew Thread: " + Process.myTid());
            nRet = this.conference.confNew(info);
            LogUI.i("confNew  nRet is: " + nRet);
        }
        return nRet;
    }

    /**
     * 该方法对应入会的step2
     *
     * @return 状态
     */
    private int requestJoin() {
        // Returns -1 when there is no instance, otherwise the SDK result, where runJoinStep treats
        // any non-zero value as failure.
        int nRet = -1;
        if (this.conference == null) {
            LogUI.e("confJoin conf is null ");
            nRet = -1;
        } else {
            LogUI.i("call confJoin Thread: " + Process.myTid());
            nRet = this.conference.confJoin();
            LogUI.i("confJoin  nRet is: " + nRet);
        }
        return nRet;
    }

    /**
     * Releases the conference instance but leaves the field set; leaveDataConf nulls it after this
     * call.
     */
    private void releaseConfCall() {
        LogUI.i("call confRelease Thread: " + Process.myTid());
        if (this.conference == null) {
            LogUI.e("confRelease conf is null ");
        } else {
            this.conference.confRelease();
            LogUI.i("call confRelease end ");
        }
    }

    /**
     * Leaves the conference but keeps the instance; runJoinStep follows this with releaseConf.
     */
    private void leaveConfCall() {
        LogUI.i("call confLeave Thread: " + Process.myTid());
        if (this.conference == null) {
            LogUI.e("confLeave conf is null ");
        } else {
            this.conference.confLeave();
            LogUI.i("call confLeave end ");
        }
    }

    /**
     * Selects page 0 of the document through setCurrentPageFlag; returns true only when the SDK
     * reports 0.
     */
    private boolean setWbCurrentDoc(long docId, int isSyn) {
        boolean nRet = false;
        if (this.conference == null) {
            LogUI.e("setWBCurrentDoc conf is null ");
        } else {
            LogUI.i("setWBCurrentDoc docId: " + docId + " isSyn: " + isSyn);
            int tempRet = this.conference.setCurrentPageFlag(docId, 0, isSyn);
            LogUI.i("nRet is: " + tempRet);
            if (0 == tempRet) {
                nRet = true;
            }
        }
        return nRet;
    }

    /**
     * Sets the current page without a sync flag; returns true only on an SDK result of 0.
     */
    private boolean setWbCurrentPage(int docId, int pageId) {
        boolean nRet = false;
        if (this.conference == null) {
            LogUI.e("setWBCurrentPage conf is null ");
        } else {
            LogUI.i("setWBCurrentPage docId: " + docId + " pageId: " + pageId);
            int tempRet = this.conference.setCurrentPage(docId, pageId);
            LogUI.i("nRet is: " + tempRet);
            if (0 == tempRet) {
                nRet = true;
            }
        }
        return nRet;
    }

    /**
     * Same as setWbCurrentPage but passes the sync flag through to setCurrentPageFlag.
     */
    private boolean setWbCurrentPageSync(long docId, int pageId, int isSyn) {
        boolean nRet = false;
        if (this.conference == null) {
            LogUI.e("setWBCurrentPage conf is null ");
        } else {
            LogUI.i("setWBCurrentPage docId: " + docId + " pageId: " + pageId + " isSyn: " + isSyn);
            int tempRet = this.conference.setCurrentPageFlag(docId, pageId, isSyn);
            if (0 == tempRet) {
                nRet = true;
            }
        }
        return nRet;
    }

    /**
     * The page id is widened to long for setPageBgcolor; true only when the SDK returns 0.
     */
    private boolean setWbPageBgColor(long docId, int pageId, int color, int isSyn) {
        boolean nRet = false;
        if (this.conference == null) {
            LogUI.e("setWBPageBgColor conf is null ");
        } else {
            LogUI.i("setWBPageBgColor docId: " + docId + " pageId: " + pageId + " isSyn: " + isSyn);
            int tempRet = this.conference.setPageBgcolor(docId, (long) pageId, color, isSyn);
            if (0 == tempRet) {
                nRet = true;
            }
        }
        return nRet;
    }

    private void setAsBgColor(int color) {
        if (this.conference == null) {
            LogUI.e("setWBPageBgColor conf is null ");
        } else {
            LogUI.i("enter setASBgColor color: " + color);
            this.conference.asSetBgColor(color);
        }
    }

    /**
     * Only sends the request; the size comes back later as an event, and the return value only
     * reports whether the request was accepted.
     */
    private boolean getPageInfo(long docId, int pageId) {
        boolean nRet = false;
        if (this.conference == null) {
            LogUI.e("getPageInfo conf is null ");
        } else {
            LogUI.i("getPageInfo docId: " + docId + " pageId: " + pageId);
            int tempRet = this.conference.getPageInfo(docId, (long) pageId);
            if (0 == tempRet) {
                nRet = true;
            }
        }
        return nRet;
    }

    /**
     * requestScreenShareToken
     *
     * @return boolean
     */
    public boolean requestScreenShareToken() {
        LogUI.i("enter requestScreenShareToken ");
        // Operation 1 with token type 2, the type logged as whiteboard in COMPT_TOKEN_MSG; the
        // user id is narrowed to int.
        return operateConfToken((int) myUserId, 1, 2);
    }

    public boolean requestShareToken() {
        LogUI.i("enter requestScreenShareToken ");
        // Operation 1 with token type 1, logged as desktop in COMPT_TOKEN_MSG.
        return operateConfToken((int) myUserId, 1, 1);
    }

    /**
     * releaseScreenShareToken
     *
     * @return boolean
     */
    public boolean releaseScreenShareToken() {
        LogUI.i("enter releaseScreenShareToken ");
        // Operation 0 with token type 1: releases the token that requestShareToken asks for.
        return operateConfToken((int) myUserId, 0, 1);
    }

    /**
     * createWBDoc
     */
    private void createWbDoc() {
        // Called when this client is granted the whiteboard token; the document comes back as
        // COMPT_MSG_WB_ON_DOC_NEW.
        if (this.conference == null) {
            LogUI.w("newWBDoc conf is null ");
        } else {
            LogUI.i("enter newWBDoc ");
            this.conference.sendNotify500();
        }
    }

    /**
     * deleteWBDoc
     *
     * @param docId long
     */
    private void deleteWbDoc(long docId) {
        // Does not touch currentDocId; callers clear it themselves or leave it to
        // resetWhiteBoardMark.
        if (this.conference == null) {
            LogUI.w("delWBDoc conf is null ");
        } else {
            LogUI.i("enter delWBDoc nDocID: " + docId);
            this.conference.delDoc(docId);
        }
    }

    /**
     * newWBPage
     *
     * @param docId long
     */
    private void createWbPage(long docId) {
        // Pages are always landscape: with wbWidth 720 and wbHeight 1280 the page is created as
        // 1280 by 720, and without setWbSize both are 0.
        if (this.conference == null) {
            LogUI.w("newWBPage conf is null ");
        } else {
            int width = wbWidth > wbHeight ? wbWidth : wbHeight;
            int height = wbWidth > wbHeight ? wbHeight : wbWidth;
            LogUI.i("newWBPage nDocID: " + docId + " width: " + width + " height: " + height);
            this.conference.newPage(docId, width, height);
        }
    }

    /**
     * setWBSize
     *
     * @param width  int
     * @param height int
     */
    public void setWbSize(int width, int height) {

        // Only stores the size; it takes effect on the next createWbPage.
        this.wbHeight = height;
        this.wbWidth = width;
    }

    /**
     * stopWhiteBoard
     */
    public void stopWhiteBoard() {
        // Either way the listener is told page index 0; with an active document, the whiteboard
        // token is released and the document deleted first.
        if (this.conference == null || this.currentDocId == 0) {
            LogUI.w("stopWhiteBoard conf == null or mCurrentDocID == 0 ");
            confNotification.onPageIndexChange(0);
        } else {
            LogUI.i("stopWhiteBoard mCurrentDocID: " + currentDocId);
            // Releases token type 2; currentDocId stays as is here and resetWhiteBoardMark clears
            // it.
            operateConfToken((int) this.myUserId, 0, 2);
            deleteWbDoc(currentDocId);
            confNotification.onPageIndexChange(0);
        }
    }

    private void handleShareState(int sharetype, int state, long arg) {
        // Only share types 0 and 1 (desktop and app, as logged) are handled; other types are
        // ignored.
        if (sharetype != 0 && sharetype != 1) {
            return;
        }
        LogUI.i("enter handleShareState type: " + sharetype + " (0: desktop 1: app)  state: " + state);
        boolean res;
        switch (state) {
            // A null state ends receiving: flags are cleared, annotation is turned off, and the
            // desktop view stops when the share type is 2.
            case 0: // AS_STATE_NULL
                LogUI.i("desktop share status is AS_STATE_NULL");
                resetDesktopMark();
                notifyAnnotStateChange(2, 0);
                if (DataConferenceShareManager.getInstance().getShareType() == 2) {
                    confNotification.stopShareDesktop();
                }
                break;
            case 1: // AS_STATE_VIEW
            case 2: // AS_STATE_START
                LogUI.i("desktop share status is AS_STATE_VIEW or AS_STATE_START");
                isShareDesktopStart = true;
                setAsBgColor(255);
                // desktopReady holds only for action 512; for example, action 0 turns annotation
                // off while 512 turns it on once a key frame has arrived.
                res = arg == 512L;
                desktopReady = res;
                if (!desktopReady) {
                    notifyAnnotStateChange(2, 0);
                } else if (isRecvKeyFrame) {
                    notifyAnnotStateChange(2, 1);
                }
                break;
            case 3: // 正在释放
                // State 3 only pauses the viewer; flags stay set so a later state event can
                // resume.
                confNotification.pauseShareDesktop();
                break;
            default:
                break;
        }
    }

    /**
     * 该方法中需处理组件状态更新通知
     *
     * @param paramMsg ConfParamMsg 参数
     */
    private void handleComponentStatusUpdate(ConfParamMsg paramMsg) {
        // The parser returns null for any other parameter name or missing data, which ends
        // handling here.
        ActionTypeHolder msg = parseComponentStatus(paramMsg.getConfParamName(), paramMsg.getData());
        if (msg == null) {
            return;
        }
        if (MeetingActionTypes.ActionType.UC_COMPONENT_STATUS_UPDATE == msg.getActionType()) {
            if (msg instanceof IndexedActionEvent) {
                IndexedActionEvent notifyMsg = (IndexedActionEvent) msg;
                final int component = notifyMsg.getIndex();
                final int status = notifyMsg.getValue();
                LogUI.i("componet status change. componet: " + component + ",status: " + status);
                // Updates with status 0 or component 0 are ignored, and component 1 is also never
                // passed on.
                if (status == 0 || component == 0) {
                    LogUI.i("no deal!");
                } else if (component != 1) {
                    confNotification.onComponentChange(component);
                }
            } else {
                LogUI.i("msg is not instanceof ComponentStatusUpdateNotifyMsg");
            }
        }
    }

    private void handleConfMsg(ConfEvent msg, BaseMsg extendMsg) {
        // Without a listener no conference event is handled, including join results.
        if (confNotification == null) {
            LogUI.i("confNotification is null, return");
            return;
        }
        switch (msg.getMsgId()) {
            case 1001: // CONF_MSG_ON_CONFERENCE_JOIN
                LogUI.i("CONF_MSG_ON_CONFERENCE_JOIN");
                // A join result of 0 is success; any other value reports failure and schedules
                // release.
                if (msg.getValue1() == 0) {
                    LogUI.i("JOIN_CONF_RESULT_SUCCEED loadComponent");
                    // The token type starts at -1 after a join, then components load and other
                    // clients are told which components are loaded.
                    setCurrentTokenType(-1);
                    MeetingState.getInstance().setDefaultFlag(true);
                    loadComponents();
                    notifyWebClientLoadComponents(515);
                } else {
                    // Release runs on the heartbeat timer, which is then cancelled by the release
                    // task.
                    handleJoinFail();
                    scheduleHeartBeat(createReleaseTask());
                }
                LogUI.i("JOIN_CONF_RESULT: " + msg.getValue1());
                break;
            case 1003: // CONF_MSG_ON_CONFERENCE_LEAVE
                LogUI.i("CONF_MSG_ON_CONFERENCE_LEAVE");
                // Leave and terminate both clear the screen share state and close the call, with 3
                // for leave and 4 for terminate.
                notifyScreenShareStateChange(0);
                confNotification.onCloseCall(3);
                break;
            case 1002: // CONF_MSG_ON_CONFERENCE_TERMINATE
                LogUI.i("CONF_MSG_ON_CONFERENCE_TERMINATE");
                notifyScreenShareStateChange(0);
                confNotification.onCloseCall(4);
                break;

            case 1008: // CONF_MSG_ON_MESSAGE_UPADATE
                LogUI.i("CONF_MSG_ON_MESSAGE_UPADATE");
                if (extendMsg == null) {
                    LogUI.i("extendMsg is null.");
                    break;
                }
                // The extra message is cast to ConfParamMsg without a type check.
                handleComponentStatusUpdate((ConfParamMsg) extendMsg);
                break;
            case 1004: // CONF_MSG_ON_COM_STATUS_UPDATE
                LogUI.i("CONF_MSG_ON_COM_STATUS_UPDATE");
                confNotification.onComponentChange(msg.getValue1());
                break;
            case 1109: // CONF_MSG_USER_ON_ENTER_IND
                LogUI.i("CONF_MSG_USER_ON_ENTER_IND");
                if (extendMsg == null) {
                    LogUI.i("extendMsg is null.");
                    break;
                }
                UserInfo userinfo = (UserInfo) extendMsg;
                LogUI.i("CONF_MSG_USER_ON_ENTER_IND userid : " + userinfo.getUserId());
                // Caches the alternate URI and name per user id, for notifyShareMemberChanged to
                // pass on when that user shares.
                HashMap<String, String> tempMap = new HashMap<String, String>();
                tempMap.put("userId", userinfo.getUserAltUri());
                tempMap.put("userName", userinfo.getUserName());
                userInfoMap.put(userinfo.getUserId(), tempMap);

                break;
            case 1110: // CONF_MSG_USER_ON_LEAVE_IND
                LogUI.i("CONF_MSG_USER_ON_LEAVE_IND userid: " + msg.getValue1());
                if (extendMsg == null) {
                    LogUI.i("extendMsg is null.");
                    break;
                }
                UserInfo leaveinfo = (UserInfo) extendMsg;
                // The cache entry is removed before the sharer check, which uses only the user id.
                userInfoMap.remove(leaveinfo.getUserId());
                // The desktop view stops only when the leaving user was the sharer and the share
                // type is 2.
                if (getSharingUserId() == leaveinfo.getUserId()) {
                    if (DataConferenceShareManager.getInstance().getShareType() == 2) {
                        confNotification.stopShareDesktop();
                        setSharingUserId(0);
                    }
                }

                break;
            case 1113: // CONF_MSG_USER_ON_OFFLINE_IND
                LogUI.i("CONF_MSG_USER_ON_OFFLINE_IND userid: " + msg.getValue1());
                // The offline indication carries the user id in value1 instead of an extra
                // message.
                if (getSharingUserId() == msg.getValue1()) {
                    if (DataConferenceShareManager.getInstance().getShareType() == 2) {
                        confNotification.stopShareDesktop();
                        setSharingUserId(0);
                    }
                }
                break;
            case 1031: // CONF_MSG_ON_COMPONENT_LOAD
                LogUI.i("CONF_MSG_ON_COMPONENT_LOAD value1: " + msg.getValue1() + " value2: " + msg.getValue2());
                confNotification.onComponentLoaded((int) msg.getValue2());
                // The loaded component type also triggers the one-time annotation setup for types
                // 1, 2 and 512.
                handRegAndInitAnno((int) msg.getValue2());

                // The component 2 result is reported only on success, so onShareTypeChanged is
                // always called with 0.
                if (msg.getValue2() == 2L) {
                    if (msg.getValue1() == 0) {
                        confNotification.onShareTypeChanged(msg.getValue1());
                    }
                    TypeMsg temp = (TypeMsg) extendMsg;
                    if (temp != null && temp.getType() == 2) {
                        LogUI.i("CONF_MSG_ON_COMPONENT_LOAD type is CONF_AS_TYPE_SCREENSHARE_EX ");
                    }
                }
                break;
            case 1233: // CONF_MSG_ON_CONF_DATA_CAPINFO_IND
                LogUI.i("recv CONF_MSG_ON_CONF_DATA_CAPINFO_IND " + msg.toString());
                break;
            case 2160: // COMPT_MSG_AS_ON_XML_GET_PARAM
                LogUI.i("COMPT_MSG_AS_ON_XML_GET_PARAM");
                WbZoomNotify zoomNotify = null;
                if (extendMsg != null && (extendMsg instanceof WbZoomNotify)) {
                    zoomNotify = (WbZoomNotify) extendMsg;
                } else {
                    break;
                }
                // Zoom parameters are passed on only during desktop sharing; otherwise null is
                // dispatched in their place.
                if (!isShareDesktopStart) {
                    zoomNotify = null;
                }

                AppContext.getInstance().getListenerRegistry().dispatch(100070, zoomNotify);
                break;

            case 2163: // COMPT_MSG_AS_ON_AUX_DEC_FRIST_FRAME
                LogUI.i("COMPT_MSG_AS_ON_AUX_DEC_FRIST_FRAME");
                // This flag decides later whether a token release schedules the delayed aux stop.
                auxDecodeStarted = true;
                // If MeetingState is not running, layout mode 2 is set and the view is refreshed;
                // otherwise only the audio flag is set.
                if (!MeetingState.getInstance().isRunning()) {
                    MeetingState.getInstance().setLayoutMode(2);
                    confNotification.onDataRefresh();
                } else {
                    MeetingState.getInstance().setAudioOn(true);
                }
                break;
            case 3000: // COMPT_TOKEN_MSG
                // Token events without a FileNotify are dropped.
                if (!(extendMsg instanceof FileNotify)) {
                    LogUI.i("extendMsg not instanceof ConfExtendTokenMsg break");
                    break;
                }
                FileNotify tempTokenMsg = (FileNotify) extendMsg;
                int msgType = tempTokenMsg.getMsgType();
                int tokenType = tempTokenMsg.getTokenType();
                int srcId = tempTokenMsg.getUserId();
                int userType = tempTokenMsg.getUserType();
                LogUI.i("COMPT_TOKEN_MSG userType: " + userType);
                // Only data users (type 0) or the special id -3 pass; other token events are
                // dropped.
                if (userType != 0 && srcId != -3) {
                    LogUI.w("not DATA_USER and userId is not 0xFFFFFFFD ");
                    break;
                }
                LogUI.i("COMPT_TOKEN_MSG tokenType: " + tokenType + " (0: aux 1: Desktop 2: WhiteBoard) msgType : "
                        + msgType + " (2: owner 3: release) ");
                LogUI.i("COMPT_TOKEN_MSG userId: " + srcId + " myUserId: " + this.myUserId + " sharingUserId: "
                        + getSharingUserId());
                LogUI.i("COMPT_TOKEN_MSG currentTokenType: " + getCurrentTokenType());
                // Token type 0 is the aux stream: a grant (msgType 2) attaches it and a release
                // (msgType 3) detaches it.
                if (tokenType == 0) {
                    LogUI.i("COMPT_TOKEN_MSG AUX_SHARE_TOKEN");
                    // A local screen share is ended first, since the aux token takes over the
                    // shared view.
                    if (msgType == 2) {
                        if (ScreenShareManager.getInstance().isScreenSharing()) {
                            notifyScreenShareStateChange(0);
                        }
                        setCurrentTokenType(0);
                        // A grant while already attached changes nothing beyond the token type.
                        if (bfcpAttached) {
                            LogUI.d("is already Attached");
                        } else {
                            LogUI.i("recevie bfcp");
                            // bfcpCount is raised before attaching so a stop timer already pending
                            // sees the new attach and skips its stop.
                            this.bfcpCount++;
                            CallVideoManager.getInstance().initCallVideo(AppInitializer.getApplication());
                            attachAs();
                            resetDataMark();
                            // User 0 with status 0 clears the recorded sharer and tells the
                            // listener that nobody shares.
                            notifyShareMemberChanged(0L, 0, 0);
                        }
                    } else if (msgType == 3) {
                        // A release while detached only logs; after a detach the stop waits 500 ms
                        // in case a new grant comes in.
                        if (bfcpAttached) {
                            LogUI.i("stop bfcp, asDetach");
                            conference.asDetach(4L);
                            bfcpAttached = false;
                            MeetingState.getInstance().setRecording(bfcpAttached);
                            // The delayed stop is scheduled only if aux frames were already
                            // decoded.
                            if (auxDecodeStarted) {
                                LogUI.i("stop receive bfcp");
                                scheduleBfcpStop();
                            }
                        } else {
                            LogUI.d("is already detached");
                        }
                    }
                } else if (tokenType == 2) {
                    LogUI.i("COMPT_TOKEN_MSG WB_SHARE_TOKEN");
                    // Token type 2 is the whiteboard token.
                    if (msgType == 2) {
                        if (ScreenShareManager.getInstance().isScreenSharing()) {
                            notifyScreenShareStateChange(0);
                        }
                        setCurrentTokenType(2);
                        confNotification.onComponentChange(512);
                        // Only the holder creates the document; everyone else records the sharer
                        // through notifyShareMemberChanged.
                        if (srcId == myUserId) {
                            this.createWbDoc();
                        }

                        // srcId is passed as the sharer; the listener gets that user's info only
                        // if an enter indication cached it.
                        notifyShareMemberChanged(srcId, 1, 512);
                    } else if (msgType == 3) {
                        // The own release runs stopWhiteBoard, which releases the token again and
                        // deletes the document.
                        if (srcId == myUserId) {
                            this.stopWhiteBoard();
                        }
                        // This check has to run before notifyShareMemberChanged below, which
                        // resets sharingUserId to 0.
                        if (srcId == getSharingUserId()) {
                            if (getCurrentTokenType() == 2) {
                                setCurrentTokenType(-1);
                            }
                        }
                        resetWhiteBoardMark();
                        notifyStopWhiteBoard();
                        notifyAnnotStateChange(512, 0);
                        // Status 0 clears the recorded sharer and passes a null user map.
                        notifyShareMemberChanged(srcId, 0, 512);
                    }
                } else if (tokenType == 1) {
                    LogUI.i("COMPT_TOKEN_MSG DATA_SHARE_TOKEN");
                    // Token type 1 is desktop sharing: the local holder gets state 1, while remote
                    // sharing switches to component 2 with state -1.
                    if (msgType == 2) {
                        setCurrentTokenType(1);
                        if (srcId == myUserId) {
                            notifyScreenShareStateChange(1);
                        } else {
                            confNotification.onComponentChange(2);
                            notifyScreenShareStateChange(-1);
                        }
                        notifyShareMemberChanged(srcId, 1, 2);
                    } else if (msgType == 3) {
                        // On release only the local holder resets its share state to -1; desktop
                        // marks are cleared for every release.
                        if (srcId == myUserId) {
                            notifyScreenShareStateChange(-1);
                        }
                        resetDesktopMark();
                        confNotification.stopShareDesktop();
                        notifyShareMemberChanged(srcId, 0, 2);
                    }
                }

                break;
            case 3001: // COMPT_TRACK_LOG_MSG
                LogUI.i("COMPT_TRACK_LOG_MSG");
                TrackInfo lTrackInfo = (TrackInfo) extendMsg;
                // The track data is logged as text in the default charset, then the message is
                // dispatched under id 100091.
                LogUI.i("rec COMPT_TRACK_LOG_MSG " + new String(lTrackInfo.getData()) + " " + lTrackInfo.getTrackId());
                AppContext.getInstance().getListenerRegistry().dispatch(100091, extendMsg);
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the aux stream to the surface index from CallVideoManager; state changes only when
     * asAttach returns 0.
     */
    public void attachAs() {
        int res = conference.asAttach(4L, CallVideoManager.getInstance()
                .getBfcpSurfaceIndex());
        if (res == 0) {
            bfcpAttached = true;
            MeetingState.getInstance().setRecording(bfcpAttached);
            int callId = AppContext.getInstance().getServiceManager().getCallId();
            // Listeners get the current call id under event id 100018 after a successful attach.
            AppContext.getInstance().getListenerRegistry().dispatch(100018, callId);
        }
        LogUI.i("asAttach() res: " + res);
    }

    private void scheduleBfcpStop() {
        // The snapshot is taken even when a stop is already pending, so the pending timer compares
        // against the latest count.
        lastBfcpSeq = bfcpCount;
        // Only one stop timer is pending at a time; repeated releases within 500 ms only refresh
        // the snapshot.
        if (stopping) {
            LogUI.i("is stopping");
        } else {
            stopping = true;
            // A separate Timer per stop, cancelled inside its own task so its thread ends after
            // one run.
            final Timer stopTimer = new Timer();
            stopTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A grant between release and firing raises bfcpCount, for example 3 to 4, so
                    // the count no longer matches and the stop is skipped.
                    if (lastBfcpSeq == bfcpCount) {
                        notifyBfcpStop();
                    } else {
                        LogUI.i("has another receive come");
                    }
                    // Cleared on both paths so the next release can schedule a new stop.
                    stopping = false;
                    stopTimer.cancel();
                }
            }, 500);
        }
    }

    private void notifyBfcpStop() {
        LogUI.i("notify stop bfcp");
        // Layout mode 3 means aux receiving has already ended, so repeated calls only log.
        if (MeetingState.getInstance().getLayoutMode() != 3) {
            LogUI.i("isDecode:false");
            auxDecodeStarted = false;
            MeetingState.getInstance().setLayoutMode(3);
            ShareEventListener listener = confNotification;
            if (listener != null) {
                listener.onRecvDataEnd();
            }
        }
    }

    /**
     * 在会议和共享中使用的函数
     *
     * @param nearZ nearZ
     * @param distZ distZ
     * @param scale scale
     */
    public void setAnnotTransform(float nearZ, float distZ, float scale) {
        // Passes the three values to the instance unchanged; nothing happens before a conference
        // exists.
        if (this.conference != null) {
            this.conference.sendFloatParams(nearZ, distZ, scale);
        }
    }

    /**
     * 注册并初始化标注，只执行一次
     *
     * @param type 组件类型
     */
    public void handRegAndInitAnno(int type) {
        LogUI.i("handRegAndInitAnno the value is: " + type);
        // Only component types 1, 2 and 512 register annotation, and only the first of them in
        // each conference does the setup.
        switch (type) {
            case 1:
            case 2:
            case 512:
                // The flag is set before the SDK calls, so a failing init is not retried for this
                // conference.
                if (!annotInited) {
                    annotInited = true;
                    this.conference.annotRegCustomerType(type);
                    // The resource dir is the log dir set in joinInConference from
                    // dataConfResPath.
                    LogUI.i("hand Reg And Init AnnoRes: " + this.joinInfo.getLogDir());
                    LogUI.i("annotInitResult is: " + this.conference.initResource(this.joinInfo.getLogDir(), type));
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when sendControl211 returns 0; needs an existing conference instance.
     */
    public boolean isConfReady() {
        return this.conference.sendControl211() == 0;
    }

    private boolean loadComponents() {
        // 动态加载组件
        int nRet;
        // The flag is 547 as set in joinInConference; returns true only when the SDK reports 0.
        nRet = this.conference.loadComponent(this.joinInfo.getComponentFlag());
        LogUI.i("load component result: " + nRet);
        return (0 == nRet);
    }

    /**
     * 解析组件状态更新的 xml
     *
     * @param data 数据
     * @param uri  路径
     * @return 解析结果
     */
    private ActionTypeHolder parseComponentStatus(String uri, byte[] data) {
        // Only the parameter named uc_component_status_update is parsed; any other name or null
        // data gives null.
        if (TextUtils.isEmpty(uri) || !"uc_component_status_update".equals(uri) || data == null) {
            return null;
        }
        // Decoded with the platform default charset, whereas notifyWebClientSwitchTab encodes with
        // UTF-8.
        String xmlInfo = new String(data, Charset.defaultCharset());
        ActionTypeHolder msg;
        // Reads the integers between the tags with 0 passed as the fallback; for
        // "<component>2</component><status>1</status>" the event is (2, 1).
        int component = StringUtils.getIntBetween(xmlInfo, "<component>", "</component>", 0);
        int status = StringUtils.getIntBetween(xmlInfo, "<status>", "</status>", 0);
        msg = new IndexedActionEvent(component, status);
        msg.setActionType(MeetingActionTypes.ActionType.UC_COMPONENT_STATUS_UPDATE);
        return msg;
    }

    /**
     * 入会首先要初始化confSdk
     */
    private void initConfSdk() {
        // Runs once; leaveDataConf calls exitSDK and clears the flag so the next join initialises
        // again.
        if (!confSdkInited) {
            confSdkInited = true;
            LogUI.i("confInitSDK start.");
            // SDK logs go to log/dataconf under the app files directory, used for both path
            // arguments.
            String logPath = FileUtils.getFilesPath(AppInitializer.getApplication()) + "/log/dataconf";
            LogUI.i("confInitSDK path: " + logPath);
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            int densityDpi = displayMetrics.densityDpi;
            // Path, file size, dpi and log level are set before initSDK, which comes last.
            Conference.getInstance().setPath(logPath, logPath);
            // 设置log文件大小
            Conference.getInstance().setLogMaxFileSize(50 * 1024);
            // 设置密度每英寸上面的像素个数dpi
            Conference.getInstance().setDpi(densityDpi, densityDpi);
            // 设置日志等级
            Conference.getInstance().setLogLevel(2, 2);
            Conference.getInstance().initSDK(true, 3);
            LogUI.i("confInitSDK end");
        }
    }

    /**
     * Entry point of a join: stores the server data and queues SDK init ahead of any ping or join
     * task on the same timer.
     */
    public void requestBestDataMeetingServer(ConfDetail param) {
        LogUI.i("requestBestDataMeetingServer enter.");
        this.meetingServerInfo = param;
        // Because the timer runs tasks in order on one thread, the init task runs before the
        // heartbeat task that joins.
        scheduleHeartBeat(createInitSdkTask());

        // View mode 0 starts STG networking and joins at once without pinging; other modes ping to
        // choose a server first.
        if (0 == MeetingState.getInstance().getViewMode()) {
            LogUI.i("requestBestDataMeetingServer test11.");

            Conference.getInstance().Stg_Start("libtup_socket.so", 10L, "", 0, "", "", 0, "", 0, "", "", "", 0);
            dataConfPingType = 2;
            joinPinging = false;
            LogUI.i("MS selfMT: " + meetingServerInfo.getMaxParticipants() + ", "
                    + meetingServerInfo.getDurationMinutes());
            LogUI.i("bindNumber : " + meetingServerInfo.getSummary());
            MeetingState.getInstance().setUserName(meetingServerInfo.getSummary());
            // joinPinging is false on this path, so the heartbeat task from startJoin joins on its
            // first tick.
            joinInConference(meetingServerInfo);
        } else {
            LogUI.i("requestBestDataMeetingServer test22.");
            // Status callbacks from the ping arrive in onStatus.
            ConfLog.getInstance().setListener(this);
            // ping ip中的会议服务器
            Conference.getInstance().setPingCallback(this);
            LogUI.i("Conference setPingCallback");
            // The ping task runs once; the heartbeat task after it keeps the SDK alive until a
            // ping result clears joinPinging.
            scheduleHeartBeat(createPingTask());
            LogUI.i("Conference start joinTask");
            joinPinging = true;
            scheduleHeartBeat(createHeartBeatTask());
        }
    }

    /**
     * ping ip中的会议服务器
     */
    public void requestBestMSServer() {
        LogUI.i("requestBestMSServer enter.");
        // 0 makes onStatus take the next ping id it sees as the MCU ping.
        this.mcuPingId = 0;
        // 获取会议服务器serverIp
        String serverIp = meetingServerInfo.getPassword();
        LogUI.i("serverIp: " + serverIp);
        // A missing address list ends the ping attempt with nothing scheduled.
        String[] mcuServerIpArry = StringUtils.splitItems(serverIp);
        if (null == mcuServerIpArry) {
            LogUI.i("mcuServerIp is null.");
            return;
        }
        int serverIpCount = mcuServerIpArry.length;
        LogUI.i("serverIpCount: " + serverIpCount);
        // Pings every address with 0 and 10000 as the last two arguments; results come back
        // through onStatus.
        int nRet = Conference.getInstance().pingIpList(mcuServerIpArry, serverIpCount, 0, 10000);
        LogUI.i("nRet = " + nRet);
    }

    public void requestBestSbcServer(String sbcServers) {
        LogUI.i("requestBestSbcServer enter.");
        this.sbcPingId = 0;
        // -1 stops onStatus from taking SBC ping ids as the MCU ping.
        this.mcuPingId = -1;
        LogUI.i("sbcServers: " + sbcServers);
        String[] sbcServerArry = StringUtils.splitItems(sbcServers);
        if (null == sbcServerArry) {
            LogUI.i("mcuServerIp is null.");
            // With no SBC list it falls back to pinging the MCU addresses.
            requestBestMSServer();
            return;
        }
        int serverIpCount = sbcServerArry.length;
        LogUI.i("serverIpCount: " + serverIpCount);
        // A single SBC address is used without pinging, and the join starts in SBC mode right
        // away.
        if (1 == serverIpCount) {
            // 只有一个地址时不再进行ping
            LogUI.i("the serverIp is only one, no Need Ping");
            joinPinging = false;
            dataConfPingType = 1;
            String sbcServer = sbcServerArry[0];
            if (sbcServer.contains(":")) {
                // 去掉端口，只保留IP地址
                sbcServer = sbcServer.substring(0, sbcServer.indexOf(":"));
            }
            meetingServerInfo.setOwnerId(sbcServer);
            MeetingState.getInstance().setUserName(meetingServerInfo.getSummary());
            joinInConference(meetingServerInfo);
        } else {
            // Several SBC addresses are pinged; onStatus picks the first id that reports success.
            int nRet = Conference.getInstance().pingIpList(sbcServerArry, serverIpCount, 0, 10000);
            LogUI.i("nRet = " + nRet);
        }
    }

    /**
     * Handles ping results: nType 3 or 4 is a failure, nType 2 with a server address is a success,
     * and the first success selects the mode and address before the join starts. An nType 2
     * without an address fails the join; other types are ignored.
     */
    @Override
    public void onStatus(int pingId, String server, int nType, int valueOne, int valueTwo, int pointer) {
        LogUI.i("pingMsgNotify enyer, nType is: " + nType + " pingMcuId: " + mcuPingId + " pingSbcId: " + sbcPingId);
        // 记录pingId
        if (0 == this.mcuPingId) {
            // Only the first callback after requestBestMSServer sets the MCU id; during SBC
            // pinging it stays -1.
            this.mcuPingId = pingId;
        }
        // ping失败
        if (3 == nType || 4 == nType) {
            // A failed MCU ping hands over to onMobilePing; a failed SBC ping falls back to
            // pinging MCU addresses.
            if (this.mcuPingId == pingId) {
                LogUI.i("this is stg mode.");
                joinPinging = false;
                if (this.confNotification != null) {
                    confNotification.onMobilePing();
                }
                LogUI.i(" onMobilePingCallback pingMsgNotify return;");
                return;
            } else {
                requestBestMSServer();
                return;
            }
        } else if (2 != nType || !StringUtils.isNotEmpty(server)) {
            if (2 == nType && StringUtils.isEmpty(server)) {
                handleJoinFail();
                scheduleHeartBeat(createReleaseTask());
            }
            return;
        }

        // ping通
        if (this.mcuPingId == pingId) {
            // mcu的ip
            joinPinging = false;
            dataConfPingType = 0;
            meetingServerInfo.setPassword(server);
        } else {
            // sbc
            if (0 == this.sbcPingId) {
                this.sbcPingId = pingId;
            }
            if (this.sbcPingId == pingId) {
                joinPinging = false;
                dataConfPingType = 1;
                meetingServerInfo.setOwnerId(server);
            }
        }
        // The join goes ahead even when the callback matched neither latched id.
        joinPinging = false;
        int maxCount = meetingServerInfo.getMaxParticipants();
        int lastTime = meetingServerInfo.getDurationMinutes();
        LogUI.i("MS selfMT: " + maxCount + ", " + lastTime);
        // A 0 for either value means the server data is incomplete, so the listener is asked to
        // fetch it again instead of joining.
        if (0 == maxCount || 0 == lastTime) {
            // In STG mode the request names "stgaddr" instead of the pinged server.
            if (2 == this.dataConfPingType) {
                LogUI.i(" stg reget bigparam");
                this.confNotification.onReGetBigParam("stgaddr");
            } else {
                LogUI.i(" pingcallback end, reget bigparam bestaddr : " + server);
                this.confNotification.onReGetBigParam(server);
            }
        } else {
            // The summary is stored as the user name, which createConference sends once as the
            // bind number payload.
            LogUI.i("bindNumber : " + meetingServerInfo.getSummary());
            MeetingState.getInstance().setUserName(meetingServerInfo.getSummary());
            joinInConference(meetingServerInfo);
        }
    }

    /**
     * 加入会议
     */
    public void joinInConference(ConfDetail info) {
        // Builds the join message; nothing is queued when the data is null or any of the four
        // required fields is empty.
        LogUI.i("joinInConference enter.");
        if (info == null) {
            LogUI.i("the dataUrl is null.");
            return;
        }
        // The message is built before the field check, so missing fields only skip startJoin.
        NewConfMessage confMessage = new NewConfMessage(info);
        // 设置组件标识
        int component = 547;

        confMessage.setComponentFlag(component);
        confMessage.setConfLogPath(this.baseDirPrimary);
        confMessage.setConfTempFileLogPath(this.baseDirSecondary);
        LogUI.i("dataConfResPath: " + dataConfResPath);
        confMessage.setLogDir(dataConfResPath);
        // The option starts at 136261, or 8524869 when MeetingState reports a raised hand, and
        // flags are OR-ed on below.
        int option = 136261;

        if (MeetingState.getInstance().isHandUp()) {
            option = 8524869;
        }

        String sessionToken = MeetingState.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken) && !sessionToken.equalsIgnoreCase("1.0")) {
            LogUI.i("joinInConference load CONF_OPTION_SCREENSHARE_EX ");
            // For example, 136261 with a session token other than "1.0" becomes 136389, and STG
            // mode then adds 2 to give 136391.
            option = option | 0x80;
        }

        if (2 == this.dataConfPingType) {
            option = option | 2;
        }

        confMessage.setOption(option);

        // The system display density is used for both axes.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int dpi = displayMetrics.densityDpi;
        LogUI.i("metric densityDpi:" + dpi);

        confMessage.setXDpi(dpi);
        confMessage.setYDpi(dpi);
        confMessage.setDeviceType(3);

        confMessage.setNHmeLevel(4);
        confMessage.setNSdkLevel(2);
        // Web URL, password, dial-in number and host are all read by createConference, so an empty
        // one stops the join here.
        if (TextUtils.isEmpty(info.getWebUrl()) || TextUtils.isEmpty(info.getPassword()) || TextUtils.isEmpty(info
                .getDialInNumber()) || TextUtils.isEmpty(info.getHost())) {
            LogUI.i("confid, serverip,cryptkey or siteid is null.");
            return;
        }
        this.startJoin(confMessage);
        LogUI.i("joinInConference leave.");
    }

    /**
     * Reports the failure through onCallRefresh; callers schedule release themselves.
     */
    private void handleJoinFail() {
        LogUI.i("join datameeting fail.");
        if (confNotification != null) {
            confNotification.onCallRefresh();
        }
    }

    /**
     * One-shot task that initialises the SDK on the timer thread.
     */
    private TimerTask createInitSdkTask() {
        return new TimerTask() {
            @Override
            public void run() {
                LogUI.i("init confSDK");
                initConfSdk();
                // Cancelling only this task leaves the other tasks on the timer running.
                this.cancel();
            }
        };
    }

    /**
     * Repeating task: keeps the SDK alive while a ping is running, then runs the join step and
     * polls the conference.
     */
    private TimerTask createHeartBeatTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // During pinging only the global heartbeat runs; the join waits for onStatus or a
                // direct join to clear joinPinging.
                if (joinPinging) {
                    Conference.getInstance().confereceHeartBeat(0);
                } else {
                    runJoinStep();
                }
            }
        };
    }

    /**
     * 执行入会的step1和step2操作
     */
    private void runJoinStep() {
        // The flag is cleared before createConference so another heartbeat task sharing the timer
        // does not join again.
        if (pendingJoin) {
            this.pendingJoin = false;
            // Cleared so that annotation can be registered again for the new conference.
            this.annotInited = false;
            createConference();

            // A failed create returns before polling; createConference has already scheduled
            // release.
            if (this.joinInfo != null && this.confCreated) {
                ConfSlots param = new ConfSlots();
                // The slots take the web URL, the host number, fixed strings "3" and "20", and the
                // URL joined with the title.
                param.setSlot2(joinInfo.getConf().getWebUrl());
                param.setSlot1(joinInfo.getConf().getWebUrl());
                param.setSlot4("3");
                param.setSlot6(joinInfo.getConf().getHostNumber());
                param.setSlot5("20");
                param.setSlot3(joinInfo.getConf().getWebUrl() + joinInfo.getConf().getTitle());
                conference.setPhoneConfig(param);
                // confJoin follows confNew and setPhoneConfig; the join result comes back as
                // CONF_MSG_ON_CONFERENCE_JOIN.
                int nRet = requestJoin();
                LogUI.i("confJoin: " + nRet);
                // A non-zero result leaves the conference, then schedules release on this same
                // timer.
                if (0 != nRet) {
                    LogUI.i("release conf.");
                    handleJoinFail();
                    leaveConfCall();
                    releaseConf();
                }
            } else {
                return;
            }
        }

        // Reached on each tick after the join step, including the tick that just joined.
        pollConference();
    }

    /**
     * Runs on the timer thread from the release task, tearing down in this order: instance, SDK,
     * STG networking, then local state.
     */
    private void leaveDataConf() {
        LogUI.i("enter leaveDataConf ");
        if (this.conference != null) {
            // The field is nulled after release so later helpers see no conference.
            releaseConfCall();
            this.conference = null;
        }

        if (confSdkInited) {
            LogUI.i("enter exitSDK ");
            Conference.getInstance().exitSDK();
            confSdkInited = false;
            LogUI.i("leave exitSDK ");
        }
        // STG networking started in requestBestDataMeetingServer is stopped only in STG mode.
        if (2 == this.dataConfPingType) {
            LogUI.i("enter release conf stg net.");
            Conference.getInstance().confStopStgNet();
            LogUI.i("leave release conf stg net.");
        }
        // destroyConf drops the listener, so events after this point are ignored.
        destroyConf();
    }

    /**
     * One-shot task that chooses between SBC pinging and MCU pinging.
     */
    private TimerTask createPingTask() {
        return new TimerTask() {
            @Override
            public void run() {
                LogUI.i(" getPingTask start");
                // View modes 1 and 2 ping the SBC addresses held in ownerId.
                if (1 == MeetingState.getInstance().getViewMode() || 2 == MeetingState.getInstance().getViewMode()) {
                    requestBestSbcServer(meetingServerInfo.getOwnerId());
                    this.cancel();
                } else {
                    // Sets the server type to "Mediax" and checks it right away; the SBC branch is
                    // chosen when it reads back as "Mediax".
                    MeetingState.getInstance().setServerType("Mediax");
                    if ("Mediax".equals(MeetingState.getInstance().getServerType())) {
                        requestBestSbcServer(meetingServerInfo.getOwnerId());
                        this.cancel();
                    } else {
                        requestBestMSServer();
                        this.cancel();
                    }
                }
            }
        };
    }

    /**
     * One-shot teardown task; after leaveDataConf it cancels the whole heartbeat timer, including
     * the task itself.
     */
    private TimerTask createReleaseTask() {
        return new TimerTask() {
            @Override
            public void run() {
                leaveDataConf();
                // Cancelling here also stops the repeating heartbeat, so polling ends with the
                // release.
                stopHeartBeat();
                this.cancel();
            }
        };
    }

    /**
     * 在共享和会议中设置画笔
     *
     * @param ciid  ciid
     * @param color 颜色
     * @param width 宽度
     */
    public void setAnnotPen(int ciid, int color, int width) {
        // Passes ciid, the fixed values 1 and 0, color and width to annotDelete; nothing happens
        // before a conference exists.
        LogUI.i("enter annotSetPen ciid: " + ciid + " color: " + color);
        if (this.conference != null) {
            this.conference.annotDelete(ciid, 1, 0, color, width);
        }
    }

    /**
     * 设置会议参数
     *
     * @param time     参数类型
     * @param timediff 参数值
     */
    public void setConfParam(long time, long timediff) {
        // Public wrapper that passes both values unchanged to asSetParam.
        applyConfParam(time, timediff);
    }

    /**
     * 封装confSetParam方法
     *
     * @param time     参数类型
     * @param timediff 参数值
     */
    private void applyConfParam(long time, long timediff) {
        // Only logs when called before a conference exists or after release.
        if (this.conference == null) {
            LogUI.w("confSetParam conf is null");
        } else {
            this.conference.asSetParam(time, timediff);
        }
    }

    /**
     * Null before createConference and after release.
     */
    public ConfInstance getConference() {
        return conference;
    }

    public long getMyUserId() {
        return myUserId;
    }

    /**
     * 0 when no sharer is recorded.
     */
    private long getSharingUserId() {
        return sharingUserId;
    }

    private void setSharingUserId(long userId) {
        LogUI.i("setbSharingUserId sharingUserId: " + userId);
        this.sharingUserId = userId;
    }

    /**
     * -1 when no token is held, as set after a join and on release.
     */
    private int getCurrentTokenType() {
        return currentTokenType;
    }

    private void setCurrentTokenType(int tokenType) {
        LogUI.i("setCurrentTokenType tokenType: " + tokenType);
        currentTokenType = tokenType;
    }

    /**
     * Sends a component status update to other clients under the same name that
     * parseComponentStatus accepts.
     */
    private void notifyWebClientSwitchTab(int nComponentType, long nSenderID, long nToken) {
        final String method = "uc_component_status_update";
        if (this.conference == null) {
            LogUI.e("notifyWebClientSwitchTab: conf is null");
            return;
        }
        LogUI.i("notifyWebClientSwitchTab component: " + nComponentType);
        StringBuilder contentBuilder = new StringBuilder();

        // For component 512, sender 65541 and document 7 the body is
        // <root><component>512</component><index>7</index><sender>65541</sender><status>1</status><src>2</src></root>.
        contentBuilder.append("<root>").append("<component>").append(nComponentType).append("</component>").append(
                "<index>")
                .append(nToken).append("</index>").append("<sender>").append(nSenderID).append("</sender>").append
                ("<status>1</status>")
                .append("<src>").append(2).append("</src>").append("</root>");

        String requestBody = contentBuilder.toString();
        // Encoded as UTF-8 before sending.
        conference.sendData(method, requestBody.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Tells other clients the loaded component value, 515 after a successful join, under
     * Param_UpdateLoadedCom.
     */
    private void notifyWebClientLoadComponents(int nComponents) {
        if (this.conference == null) {
            LogUI.e("notifyWebClientLoadComponents: conf is null");
            return;
        }
        LogUI.i("notifyWebClientLoadComponents: components = " + nComponents);

        final String method = "Param_UpdateLoadedCom";
        // The value is wrapped in two nested LoadedCom tags.
        final String requestBody = "<LoadedCom><LoadedCom>" + nComponents + "</LoadedCom></LoadedCom>";
        conference.sendData(method, requestBody.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Grants or releases a token for srcId; true only when operateToken returns 0, false when
     * there is no conference.
     */
    private boolean operateConfToken(int srcId, int operType, int tokenType) {
        boolean nRet = false;
        if (conference == null) {
            LogUI.e("operateConfToken: conf is null");
        } else {
            LogUI.i("operateConfToken: nSrcID = " + srcId + " ucOperType: " + operType + " ucTokenType: "
                    + tokenType);
            int tempRet = conference.operateToken(srcId, operType, tokenType);
            if (0 == tempRet) {
                nRet = true;
            }
        }
        return nRet;
    }

    private void notifyShareMemberChanged(long userId, int isSelfSharing, int shareType) {
        LogUI.i("notifyShareMemberChanged userId: " + userId + " status: " + isSelfSharing + " shareType: "
                + shareType);
        // Status 0 always clears the sharer and sends a null user map, whatever userId was passed.
        if (isSelfSharing == 0) {
            setSharingUserId(0);
            confNotification.onSharedMemberChanged(shareType, 0, null);
        } else {
            setSharingUserId(userId);
            // The listener is called only when the sharer was cached by a user enter indication;
            // otherwise only the id is recorded.
            if (userInfoMap != null && userInfoMap.containsKey(getSharingUserId())) {
                confNotification.onSharedMemberChanged(shareType, isSelfSharing,
                        (HashMap<String, String>) userInfoMap.get(getSharingUserId()));
            }
        }
    }

    /**
     * sharedType 2 refers to desktop and 512 to whiteboard, as used by callers; state 1 turns
     * annotation on and 0 turns it off.
     */
    private void notifyAnnotStateChange(int sharedType, long state) {
        if (confNotification == null) {
            LogUI.w("notifyAnnotStateChange confNotification is null");
            return;
        }
        LogUI.i("enter notifyAnnotStateChange sharedType: " + sharedType + " action: " + state);
        confNotification.onAnnotStateChange(sharedType, state);
    }

    /**
     * Asks the listener to close the whiteboard view; local document state is cleared elsewhere.
     */
    private void notifyStopWhiteBoard() {
        if (confNotification == null) {
            LogUI.w("notifyStopWhiteBoard confNotification is null");
            return;
        }
        LogUI.i("enter notifyStopWhiteBoard ");
        confNotification.stopWhiteBoard();
    }

    /**
     * Callers pass 0 to end a local share, 1 when this client holds the desktop token, and -1 when
     * another user holds it or this client releases it.
     */
    private void notifyScreenShareStateChange(int state) {
        if (confNotification == null) {
            LogUI.w("confNotification is null");
            return;
        }
        LogUI.i("enter notifyScreenShareStateChange state: " + state);
        confNotification.onAnnotationChange(state);
    }

    /**
     * Sends encode settings with parameter 33 from the values MeetingState returns through
     * getPageCount and getCurrentPage, the second passed twice.
     */
    private void setDataCapability() {
        if (this.conference == null) {
            LogUI.e("setDataCapability conf is null ");
        } else {
            // The values are read on each call, so they must be set in MeetingState before
            // createConference.
            int encodeVerType = MeetingState.getInstance().getPageCount();
            int maxBitRate = MeetingState.getInstance().getCurrentPage();
            LogUI.i("setDataCapability maxBitRate: " + maxBitRate + " encodeVerType: " + encodeVerType);
            conference.asSetEncodeParam(33L, encodeVerType, maxBitRate, maxBitRate);
        }
    }

    /**
     * Requests parameter 35 from the instance; the reply comes back as an event.
     */
    public void getDataConfCodeInfo() {
        LogUI.i("Enter getDataConfCodeInfo");
        if (this.conference != null) {
            this.conference.asGetParam(35L);
        }
    }

    /**
     * Parameter 32 gets 0 for session token "1.0" (case-insensitive) and 5 otherwise, including an
     * empty token, matching the 0x80 option rule in joinInConference.
     */
    public void setDataCodecVersion() {
        String sessionToken = MeetingState.getInstance().getSessionToken();
        LogUI.i("enter setDataCodecVersion version: " + MeetingState.getInstance().getSessionToken());
        if (this.conference != null) {
            if (TextUtils.isEmpty(sessionToken)) {
                this.conference.asSetParam(32L, 5L);
            } else if (sessionToken.equalsIgnoreCase("1.0")) {
                this.conference.asSetParam(32L, 0L);
            } else {
                this.conference.asSetParam(32L, 5L);
            }
        }
    }
}
