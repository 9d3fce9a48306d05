/*
 * Stand-in for the native call engine behind mimenia (the TUP call service and its media
 * libraries). A plain engine on the JVM: accounts register at once, a started call rings and is
 * answered by the far end, and every outcome comes back as a notification through
 * TupCallManager.processNotifyCallback, posted to the main looper, in the tagged text that
 * TupXmlCodec reads. The Shadow* classes here route the native methods to it.
 */
package tupengine;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mimenia.TupCallManager;

/**
 * Keeps calls, account bindings and registered users in static maps that every test shares until
 * reset() clears them, and turns each request into one or more notifications. Each notification is
 * posted to the main looper, so it reaches the TupCallManager only when that looper runs, after
 * the request has returned. Unlike an engine on a device, every request on a known call id
 * succeeds at once and nothing goes over the network.
 */
public class TupEngine {

    // Registration states in the register-result notification.
    public static final int REG_UNREGISTERED = 0;
    public static final int REG_REGISTERED = 1;

    // Call states in the call notifications.
    public static final int CALL_IDLE = 0;
    public static final int CALL_INCOMING = 1;
    public static final int CALL_ALERTING = 2;
    public static final int CALL_CONNECTED = 3;
    public static final int CALL_HELD = 4;
    public static final int CALL_ENDED = 5;

    // Notification types, as TupCallManager.processNotifyCallback dispatches them.
    static final int EVT_REGISTER_RESULT = 1;
    static final int EVT_START_RESULT = 2;
    static final int EVT_INCOMING = 3;
    static final int EVT_HELD = 5;
    static final int EVT_RESUMED = 6;
    static final int EVT_ENDED = 8;
    static final int EVT_CONNECTED = 35;
    static final int EVT_ALERTING = 175;
    static final int EVT_CONF_CREATED = 201;
    static final int EVT_CONF_ATTENDEES = 203;
    static final int EVT_CONF_ENDED = 211;
    static final int EVT_CONF_MUTE = 221;
    static final int EVT_CONF_LOCK = 222;

    static class Call {
        int id;
        int account;
        String peer;
        int mediaType;
        boolean incoming;
        int state = CALL_IDLE;
    }

    private static final List<TupCallManager> callbacks = new ArrayList<>();
    private static final Map<Integer, Integer> accountCallback = new HashMap<>();
    private static final Map<Integer, String> accountUser = new HashMap<>();
    private static final Map<Integer, Call> calls = new HashMap<>();
    private static final List<String> configItems = new ArrayList<>();
    private static int videoDevice = -1;
    private static int nextCallId = 1;
    private static int nextConfId = 1;

    public static void reset() {
        callbacks.clear();
        accountCallback.clear();
        accountUser.clear();
        calls.clear();
        configItems.clear();
        videoDevice = -1;
        nextCallId = 1;
        nextConfId = 1;
    }

    /** Config items received, each as "GROUP account item=value", in arrival order. */
    public static List<String> configItems() {
        return configItems;
    }

    /** The camera the calls capture from, -1 until one is set. */
    public static int videoDevice() {
        return videoDevice;
    }

    /** The far end calls the given account; returns the new call id. */
    public static int ringIn(int account, String from) {
        Call call = newCall(account, from, 0);
        call.incoming = true;
        call.state = CALL_INCOMING;
        post(account, EVT_INCOMING, callXml(call));
        return call.id;
    }

    static int init(TupCallManager manager) {
        callbacks.add(manager);
        return callbacks.size() - 1;
    }

    static int register(int account, String server, String user) {
        accountUser.put(account, user);
        post(account, EVT_REGISTER_RESULT, regXml(account, REG_REGISTERED, server));
        return 0;
    }

    static int deregister(int account) {
        post(account, EVT_REGISTER_RESULT, regXml(account, REG_UNREGISTERED, ""));
        accountUser.remove(account);
        return 0;
    }

    static int noUseAccount() {
        int account = 0;
        while (accountCallback.containsKey(account) || accountUser.containsKey(account)) {
            account++;
        }
        return account;
    }

    static int bindAccount(int account, int callbackIndex) {
        accountCallback.put(account, callbackIndex);
        return 0;
    }

    static int accountOf(int callId) {
        Call call = calls.get(callId);
        return call == null ? -1 : call.account;
    }

    static int createCall(int account) {
        return newCall(account, "", 0).id;
    }

    static int startCall(int account, String callee, int mediaType) {
        Call call = newCall(account, callee, mediaType);
        dial(call);
        return call.id;
    }

    static int startCallById(int callId, String callee, int mediaType) {
        Call call = calls.get(callId);
        if (call == null) {
            return 1;
        }
        call.peer = callee;
        call.mediaType = mediaType;
        dial(call);
        return 0;
    }

    static int accept(int callId) {
        return change(callId, CALL_CONNECTED, EVT_CONNECTED);
    }

    static int hold(int callId) {
        return change(callId, CALL_HELD, EVT_HELD);
    }

    static int unhold(int callId) {
        return change(callId, CALL_CONNECTED, EVT_RESUMED);
    }

    static int end(int callId) {
        int res = change(callId, CALL_ENDED, EVT_ENDED);
        calls.remove(callId);
        return res;
    }

    static int setConfig(String group, int account, int item, String value) {
        configItems.add(group + " " + account + " " + item + "=" + value);
        return 0;
    }

    static int setVideoDevice(int index) {
        videoDevice = index;
        return 0;
    }

    /**
     * Apart from the direction, the peer and the local user, the statistics are fixed values (zero
     * counts and rates, PCMA both ways, empty video and data fields), where an engine on a device
     * measures the live streams.
     */
    static String callStatistics(int callId) {
        Call call = calls.get(callId);
        if (call == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        tag(sb, "bIsIn", call.incoming ? 1 : 0);
        tag(sb, "bIsEndCall", 0);
        tag(sb, "aclocalIp", "127.0.0.1");
        tag(sb, "acRemoteNum", call.peer);
        tag(sb, "acLocalNum", accountUser.get(call.account));
        tag(sb, "ctValue", 0);
        String audio = "audioStreamInfo_";
        tag(sb, audio + "bIsCalling", 1);
        tag(sb, audio + "encodeProtocol", "PCMA");
        tag(sb, audio + "decodeProtocol", "PCMA");
        for (String name : new String[] {"channelId", "sendBitRate", "recvBitRate", "recvTotalLostPacket", "bIsSRTP"}) {
            tag(sb, audio + name, 0);
        }
        for (String name : new String[] {"sendLossFraction", "sendNetLossFraction", "sendJitter", "sendDelay",
                "recvLossFraction", "recvNetLossFraction", "recvJitter", "recvDelay"}) {
            tag(sb, audio + name, "0.0");
        }
        for (String stream : new String[] {"videoStreamInfo_", "dataStreamInfo_"}) {
            for (String name : new String[] {"encodeProtocol", "decodeProtocol", "encodeSize", "decodeSize",
                    "encoderProfile", "decoderProfile"}) {
                tag(sb, stream + name, "");
            }
            for (String name : new String[] {"sendFrameRate", "recvFrameRate", "videoSendBitRate", "videoRecvBitRate",
                    "ulHeight", "ulWidth", "bIsSRTP"}) {
                tag(sb, stream + name, 0);
            }
            for (String name : new String[] {"sendLossFraction", "sendJitter", "sendDelay", "recvLossFraction",
                    "recvJitter", "recvDelay"}) {
                tag(sb, stream + name, "0.0");
            }
        }
        return sb.toString();
    }

    static String callState(int callId) {
        Call call = calls.get(callId);
        if (call == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String prefix = "callStateInfo/";
        tag(sb, prefix + "sipaccountId", call.account);
        tag(sb, prefix + "callId", call.id);
        tag(sb, prefix + "callType", call.mediaType);
        tag(sb, prefix + "callState", call.state);
        tag(sb, prefix + "telNum", call.peer);
        tag(sb, prefix + "remoteURI", call.peer);
        tag(sb, prefix + "displayName", call.peer);
        for (String name : new String[] {"reasonCode", "isPassiveEnd", "alertType", "isAccept", "isTimeout",
                "isInLocalConf", "isInBridgeConf", "completedElsewhere", "isAutoAnswer", "autoAnswerTime", "cause",
                "isPaging", "haveSDP", "isPAIHeader"}) {
            tag(sb, prefix + name, 0);
        }
        tag(sb, prefix + "presetMsg", "");
        for (String name : new String[] {"uriType", "isFwdCallForbidden", "isFwdCall", "isShareLine", "scaLineId",
                "bossLineId", "isReplace", "replaceId", "rmtCtrl", "switchId", "isFocus", "orientType",
                "enDataSendMode", "confMediaType", "enConfTopology", "isRmtLyncTerminal"}) {
            tag(sb, name, 0);
        }
        tag(sb, "enAudioSendMode", 4);
        tag(sb, "enVideoSendMode", call.mediaType == 1 ? 4 : 0);
        for (String name : new String[] {"fwdFromNum", "fwdFromName", "telNumTel", "disPlayNameTel", "bossNum",
                "serverConfType", "serverConfID", "localAddr", "remoteAddr"}) {
            tag(sb, name, "");
        }
        return sb.toString();
    }

    static String createConf() {
        int confId = nextConfId++;
        int callId = nextCallId++;
        post(0, EVT_CONF_CREATED, "<ConfId>" + confId + "</ConfId><Result>0</Result>"
                + "<ConfMediaType>0</ConfMediaType><Passcode></Passcode>");
        return "<ConfId>" + confId + "</ConfId><CallId>" + callId + "</CallId>";
    }

    static int addAttendees(int confId, String uris) {
        post(0, EVT_CONF_ATTENDEES, "<ConfId>" + confId + "</ConfId><Result>0</Result><Attendees>" + uris
                + "</Attendees>");
        return 0;
    }

    static int confState(int type, int confId, int state) {
        post(0, type, "<ConfId>" + confId + "</ConfId><State>" + state + "</State>");
        return 0;
    }

    static int endConf(int confId) {
        post(0, EVT_CONF_ENDED, "<ConfId>" + confId + "</ConfId><Result>0</Result>");
        return 0;
    }

    private static Call newCall(int account, String peer, int mediaType) {
        Call call = new Call();
        call.id = nextCallId++;
        call.account = account;
        call.peer = peer;
        call.mediaType = mediaType;
        calls.put(call.id, call);
        return call;
    }

    // The far end rings, then answers.
    private static void dial(Call call) {
        // The start result, the ringing and the answer are posted together, and the call is
        // already connected when dial returns, where a device engine reports each step only as the
        // far end reaches it. Each callXml is built at post time, so the ringing notification
        // still carries CALL_ALERTING. A test sees all three, in this order, once it idles the
        // main looper.
        post(call.account, EVT_START_RESULT, "<callId>" + call.id + "</callId><startResult>0</startResult>");
        call.state = CALL_ALERTING;
        post(call.account, EVT_ALERTING, callXml(call));
        call.state = CALL_CONNECTED;
        post(call.account, EVT_CONNECTED, callXml(call));
    }

    private static int change(int callId, int state, int type) {
        Call call = calls.get(callId);
        if (call == null) {
            return 1;
        }
        call.state = state;
        post(call.account, type, callXml(call));
        return 0;
    }

    private static String regXml(int account, int state, String server) {
        StringBuilder sb = new StringBuilder();
        tag(sb, "accountId", account);
        tag(sb, "regState", state);
        tag(sb, "reasonCode", 0);
        tag(sb, "userNum", accountUser.get(account));
        tag(sb, "telNum", accountUser.get(account));
        tag(sb, "server", server);
        tag(sb, "retryCountBfrSuc", 0);
        tag(sb, "registedAddress", server);
        return sb.toString();
    }

    private static String callXml(Call call) {
        StringBuilder sb = new StringBuilder();
        tag(sb, "callId", call.id);
        tag(sb, "sipaccountId", call.account);
        tag(sb, "callType", call.mediaType);
        tag(sb, "callState", call.state);
        tag(sb, "telNum", call.peer);
        tag(sb, "displayName", call.peer);
        tag(sb, "isIn", call.incoming ? 1 : 0);
        tag(sb, "enAudioSendMode", 4);
        tag(sb, "enVideoSendMode", call.mediaType == 1 ? 4 : 0);
        return sb.toString();
    }

    private static void tag(StringBuilder sb, String name, Object value) {
        sb.append('<').append(name).append('>').append(value == null ? "" : value).append("</").append(name).append('>');
    }

    // Delivered on the main looper, like a callback from the engine's own thread.
    private static void post(int account, int type, String xml) {
        Integer index = accountCallback.get(account);
        TupCallManager target = callbacks.get(index == null ? 0 : index);
        new Handler(Looper.getMainLooper()).post(() -> target.processNotifyCallback(type, xml));
    }
}
