/*
 * Bridges Java code and the tup_evvovex native conference library in both directions. Going out,
 * most public tup… methods turn their arguments into plain values (model objects through toString,
 * enum-like types through getValue) and hand them to a matching private native method, usually
 * returning its result as is. Coming in, processNotifyCallback receives a numeric message type
 * with tagged text. notifyCallback reads the fields that type needs through XmlCodec or ConfParser
 * and makes one call on the ConfCallback stored by the constructor. loadLib has to run before any
 * native method here is called.
 */
package evvovex.sdk;

import android.content.Context;

import evvovex.core.AttendeeUpdate;
import evvovex.core.ConfCallback;
import evvovex.core.ConfLog;
import evvovex.core.ConfType;
import evvovex.core.Side;
import evvovex.core.TupBool;
import evvovex.model.ConfAck;
import evvovex.model.ConfAlert;
import evvovex.model.ConfDetail;
import evvovex.model.ConfEnvelope;
import evvovex.model.ConfListResult;
import evvovex.model.ConfMember;
import evvovex.model.ConfNotice;
import evvovex.model.ConfNotice2;
import evvovex.model.ConfPayload;
import evvovex.model.ConfPing;
import evvovex.model.ConfQuery;
import evvovex.model.ConfReplyBase;
import evvovex.model.ConfRequest;
import evvovex.model.ConfResourceRequest;
import evvovex.model.ConfRoster;
import evvovex.model.ConfSummary;
import evvovex.model.MediaStream;
import evvovex.model.UserStatus;
import evvovex.parse.ConfParser;

import java.util.List;

/**
 * Bridge between the app and the tup_evvovex native library. Outgoing requests go through private
 * native methods, and incoming notifications are turned into ConfCallback calls by notifyCallback.
 */
public class TupEvvoVexManager {
    private Context context;
    /**
     * Every notification that notifyCallback dispatches goes to this one callback, set only in the
     * constructor. If it is null, each known message type ends in an exception inside
     * notifyCallback, and processNotifyCallback catches it.
     */
    private ConfCallback callBack;


    /**
     * Public entry point for incoming messages. Any exception from parsing a field or from the
     * callback itself is printed and swallowed here, so the caller of this method never sees it. A
     * handler that throws therefore loses only that one message and does not stop later ones.
     */
    public void processNotifyCallback(int confMsgType, String confMsgContents) {
        try {
            notifyCallback(confMsgType, confMsgContents);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on confMsgType. A type with no matching case falls out of the switch, so after
     * the two log lines below nothing happens for it. Each case reads only the fields its callback
     * needs.
     */
    private void notifyCallback(int confMsgType, String confMsgContents) {
        // Both the type and the full message text are logged at warn level for every message,
        // including types that have no case below.
        ConfLog.warn("evvovex", "confMsgType = " + confMsgType);
        ConfLog.warn("evvovex", "confMsgContents = " + confMsgContents);
        // The result field is read for every message before the switch, even for types that never
        // use it. The cases that do use it share this one value.
        String result = XmlCodec.extractBetween(confMsgContents, "<result>", "</result>", "");
        // -1 is passed to parseIntOrDefault as the default value for the result code. A callback
        // that sees -1 here may therefore be getting a missing or non-numeric field, not a code
        // sent by the native side.
        int result_int = XmlCodec.parseIntOrDefault(result, -1);
        // The native layer identifies each message by a numeric type; its fields arrive as tagged text.
        switch (confMsgType) {
            // Here reason is passed to the callback as raw text. Case 18 parses a field with the
            // same tag into an int instead.
            case 0: {
                String reason = XmlCodec.extractBetween(confMsgContents, "<reason>", "</reason>", "");
                callBack.onTextReceived(result_int, reason);
                break;
            }
            // Types 1 and 2 carry no fields that are read. Only the message type decides which
            // callback runs.
            case 1: {
                callBack.onClosed();
                break;
            }
            case 2: {
                callBack.onReset();
                break;
            }
            case 3: {
                // The whole message text goes to ConfParser, which builds the list result itself,
                // so no single field is read here.
                ConfListResult object = ConfParser.parseConfList(confMsgContents);
                callBack.onRequestReceived(object);
                break;
            }
            // Time is parsed as a long with -1L as the default, and handle is parsed as an int.
            // The callback takes handle first and time second, the reverse of the order in which
            // they are read.
            case 4: {
                String time = XmlCodec.extractBetween(confMsgContents, "<time>", "</time>", "");
                long time_int = XmlCodec.parseLongOrDefault(time, -1L);
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onLongValueReceived(handle_int, time_int);
                break;
            }
            case 5: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                // The same handle-plus-result shape recurs in many cases below, and they differ
                // only in which callback receives the pair. For example, a type 7 message whose
                // handle field parses to 5 and whose result parses to 0 ends in onStateChanged(5,
                // 0).
                callBack.onLayoutChanged(handle_int, result_int);
                break;
            }

            case 6: {
                // The status object is parsed from the whole message text. The handle is parsed
                // inline in the callback call below, not into its own variable.
                UserStatus object = ConfParser.parseUserStatus(confMsgContents);
                String updateType = XmlCodec.extractBetween(confMsgContents, "<updateType>", "</updateType>", "");
                int updateType_int = XmlCodec.parseIntOrDefault(updateType, -1);
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                // The updateType int is mapped through AttendeeUpdate.fromValue. An absent or
                // non-numeric field reaches fromValue as -1.
                callBack.onAttendeeUpdated(XmlCodec.parseIntOrDefault(handle, -1), AttendeeUpdate.fromValue(updateType_int), object);
                break;
            }

            case 7: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onStateChanged(handle_int, result_int);
                break;
            }

            case 8: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onSetPair(handle_int, result_int);
                break;
            }

            case 9: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String releaseType = XmlCodec.extractBetween(confMsgContents, "<releaseType>", "</releaseType>", "");
                int releaseType_int = XmlCodec.parseIntOrDefault(releaseType, -1);
                // releaseType goes through Side.fromValue, in the same way that other cases map
                // their flags through TupBool.fromValue.
                callBack.onSideChanged(handle_int, Side.fromValue(releaseType_int));
                break;
            }

            case 10: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onCountChanged(handle_int, result_int);
                break;
            }

            case 11: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                // The m and t fields are each parsed to int with -1 as the default. Cases 16, 17,
                // 26 and 27 repeat this same pair and differ only in what else they pass.
                String m = XmlCodec.extractBetween(confMsgContents, "<m>", "</m>", "");
                int m_int1 = XmlCodec.parseIntOrDefault(m, -1);
                String t = XmlCodec.extractBetween(confMsgContents, "<t>", "</t>", "");
                int t_int1 = XmlCodec.parseIntOrDefault(t, -1);
                callBack.onEventWithCodes(handle_int, m_int1, t_int1);
                break;
            }

            case 12: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String isBroadCast = XmlCodec.extractBetween(confMsgContents, "<isBroadCast>", "</isBroadCast>", "");
                int isBroadCast_int = XmlCodec.parseIntOrDefault(isBroadCast, -1);
                // The isBroadCast flag becomes a TupBool. Cases 23 and 29 do the same with
                // isRecord and isLock.
                callBack.onTupChanged(handle_int, TupBool.fromValue(isBroadCast_int));
                break;
            }
            case 13: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onVolumeChanged(handle_int, result_int);
                break;
            }
            case 14: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onAudioChanged(handle_int, result_int);
                break;
            }
            case 15: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onRoleChanged(handle_int, result_int);
                break;
            }
            case 16: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String m = XmlCodec.extractBetween(confMsgContents, "<m>", "</m>", "");
                int m_int1 = XmlCodec.parseIntOrDefault(m, -1);
                String t = XmlCodec.extractBetween(confMsgContents, "<t>", "</t>", "");
                int t_int1 = XmlCodec.parseIntOrDefault(t, -1);
                callBack.onSetTriple(handle_int, m_int1, t_int1);
                break;
            }
            case 17: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String m = XmlCodec.extractBetween(confMsgContents, "<m>", "</m>", "");
                int m_int1 = XmlCodec.parseIntOrDefault(m, -1);
                String t = XmlCodec.extractBetween(confMsgContents, "<t>", "</t>", "");
                int t_int1 = XmlCodec.parseIntOrDefault(t, -1);
                String bHasChairMan = XmlCodec.extractBetween(confMsgContents, "<bHasChairMan>", "</bHasChairMan>", "");
                int bHasChairMan_int = XmlCodec.parseIntOrDefault(bHasChairMan, -1);
                // The argument order is handle, the chairman flag, then m and t, which differs
                // from onSetTriple in case 16 even though both read the same fields.
                callBack.onTupChangedDetail(handle_int, TupBool.fromValue(bHasChairMan_int), m_int1, t_int1);
                break;
            }
            case 18: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String reason = XmlCodec.extractBetween(confMsgContents, "<reason>", "</reason>", "");
                // Unlike case 0, reason is parsed to an int here. The number field is passed on as
                // unparsed text.
                int reason_int = XmlCodec.parseIntOrDefault(reason, -1);
                String number = XmlCodec.extractBetween(confMsgContents, "<number>", "</number>", "");
                callBack.onEventWithText(handle_int, result_int, reason_int, number);

                break;
            }
            case 19: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onPresenceChanged(handle_int, result_int);
                break;
            }
            case 20: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String floorCount = XmlCodec.extractBetween(confMsgContents, "<floorCount>", "</floorCount>", "");
                // floorCount is parsed first and passed to parseAudioLevels together with the full
                // text. If the field is missing or non-numeric, the parser receives -1 as the
                // count.
                int floorCount_int = XmlCodec.parseIntOrDefault(floorCount, -1);
                List<ConfMember> mcodeT = ConfParser.parseAudioLevels(confMsgContents, floorCount_int);
                callBack.onListReceived(handle_int, mcodeT);
                break;
            }
            case 21: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onTimerTick(handle_int, result_int);
                break;
            }
            case 22: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onErrorReported(handle_int, result_int);
                break;
            }
            case 23: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String isRecord = XmlCodec.extractBetween(confMsgContents, "<isRecord>", "</isRecord>", "");
                int isRecord_int = XmlCodec.parseIntOrDefault(isRecord, -1);
                callBack.onSetTup(handle_int, TupBool.fromValue(isRecord_int));
                break;
            }
            case 24: {
                // No handle is read for this type. The parsed object and the shared result code go
                // to the callback, and the result is also logged.
                ConfSummary object = XmlCodec.parseStorageConfig(confMsgContents);
                ConfLog.warn("evvovex", "EVVOVEX_E_JNI_LOGIN_PARAMS_RESULT = " + result_int);
                callBack.onAlertReceived(result_int, object);
                break;
            }
            case 25: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                callBack.onProgressChanged(handle_int, result_int);
                break;
            }
            case 26: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String m = XmlCodec.extractBetween(confMsgContents, "<m>", "</m>", "");
                int m_int =  XmlCodec.parseIntOrDefault(m, -1);
                String t = XmlCodec.extractBetween(confMsgContents, "<t>", "</t>", "");
                int t_int =  XmlCodec.parseIntOrDefault(t, -1);
                callBack.onEventWithFlags(handle_int, result_int, m_int, t_int);
                break;
            }
            case 27: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String m = XmlCodec.extractBetween(confMsgContents, "<m>", "</m>", "");
                int m_int =  XmlCodec.parseIntOrDefault(m, -1);
                String t = XmlCodec.extractBetween(confMsgContents, "<t>", "</t>", "");
                int t_int =  XmlCodec.parseIntOrDefault(t, -1);
                callBack.onSetQuad(handle_int, result_int, m_int, t_int);
                break;
            }
            case 28: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                // The parsed object comes from the whole text, and the handle is read separately
                // and passed alongside it.
                ConfNotice2 object = XmlCodec.parseOperationResult(confMsgContents);
                ConfLog.warn("evvovex", "EVVOVEX_E_JNI_LOCK_CONF_RESULT");
                callBack.onNoticeReceived(handle_int, object);
                break;
            }
            case 29: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                String isLock = XmlCodec.extractBetween(confMsgContents, "<isLock>", "</isLock>", "");
                int isLock_int = XmlCodec.parseIntOrDefault(isLock, -1);
                callBack.onMuteChanged(handle_int, TupBool.fromValue(isLock_int));
                break;
            }
            case 30: {
                ConfLog.warn("evvovex", "EVVOVEX_E_JNI_CONFHALL_LIST_IND");
                // Like types 3 and 31, this one reads no handle. The callback gets only the object
                // parsed from the message.
                ConfRoster object = XmlCodec.parsePackSummary(confMsgContents);
                callBack.onDataReceived(object);
                break;
            }

            case 31: {
                ConfLog.warn("evvovex", "EVVOVEX_E_JNI_CONF_PARAMS_RESULT");
                // Unlike type 30, this callback also gets the shared result code along with the
                // parsed detail.
                ConfDetail object = XmlCodec.parseConfInfo(confMsgContents);
                callBack.onInfoReceived(result_int, object);
                break;
            }

            case 32: {
                String handle = XmlCodec.extractBetween(confMsgContents, "<handle>", "</handle>", "");
                int handle_int = XmlCodec.parseIntOrDefault(handle, -1);
                ConfLog.warn("evvovex", "EVVOVEX_E_JNI_UPGRADE_CONF_RESULT");
                // The log line runs before the callback, so it is written even if the callback
                // throws.
                callBack.onModeChanged(handle_int, result_int);
                break;
            }
        }
    }

    /**
     * Loads the native libraries and then binds the native side. tup_evvovex is loaded last,
     * after the libraries listed before it. jniInit runs only after all of them, because calling a
     * native method before a loaded library supplies it throws UnsatisfiedLinkError. Keep this
     * order when adding libraries. A missing library makes System.loadLibrary throw
     * UnsatisfiedLinkError, and jniInit is then never reached.
     */
    public void loadLib() {
        System.loadLibrary("tup_os_adapter");
        System.loadLibrary("tup_commonlib");
        System.loadLibrary("tup_logone");
        System.loadLibrary("tup_msg");
        System.loadLibrary("tup_https_clt");
        System.loadLibrary("websockets");
        System.loadLibrary("tup_exception");
        System.loadLibrary("tup_httptrans");
        System.loadLibrary("tup_evvovex");
        jniInit();
    }

    /**
     * Stores the callback that receives every notification, and the context. Nothing native is
     * touched here, so loadLib is still needed before any native call.
     */
    public TupEvvoVexManager(ConfCallback cb, Context ctx) {
        callBack = cb;
        context = ctx;
    }

    /**
     * The native init and log-config calls return nothing, so their wrappers here cannot report
     * failure to the caller.
     */
    public void tupEvvovexInit() {
        tupEvvovexInitC();
    }

    public void tupEvvovexLogConfig(int level, int mode, int numbers, String sessionName) {
        ConfLog.verbose("evvovex","evvovexLogConfig start");
        // The log line runs before the native call, so it appears even when the native side fails.
        tupEvvovexLogConfigC(level, mode, numbers, sessionName);
    }

    public void tupEvvovexLogSetParams(int level, int mode, int numbers, String path) {
        // The native call is evaluated as part of building the log message, and its int result is
        // only logged and then dropped. Removing or rewriting this log line would also remove the
        // native call.
        ConfLog.verbose("evvovex","evvovexLogSetParams start" + tupEvvovexLogSetParamsC(level, mode, numbers, path));
    }

    public int tupEvvovexSetAuthCode(String confId, String keyCode) {
        // Returns the native int unchanged. This holds for most of the int-returning wrappers
        // below as well.
        return tupEvvovexSetAuthCodeC(confId, keyCode);
    }

    /**
     * The request object is passed to native code as is, not as text. The same applies to
     * tupEvvovexGetConfList.
     */
    public int tupEvvovexBookConf(ConfReplyBase confParam) {
        ConfLog.verbose("evvovex","tupEvvovexBookConf");
        return tupEvvovexBookConfC(confParam);
    }

    public int tupEvvovexSetToken(String token) {
        return tupEvvovexSetTokenC(token);
    }

    public int tupEvvovexSetServerParams(MediaStream params) {
        // The stream's name is sent as the native addr parameter and its kind as the native port
        // parameter.
        return tupEvvovexSetConfParamsC(params.getName(),params.getKind());
    }

    public int tupEvvovexSetConfType(ConfType confType) {
        // Only the enum's int value crosses into native code, through getValue. The TupBool
        // arguments further down are converted the same way.
        return tupEvvovexSetConfTypeC(confType.getValue());
    }

    public int tupEvvoVexBookConfMedaix(ConfNotice confInfo) {
        ConfLog.verbose("evvovex","tupEvvovexBookConf_Mediax");
        // The native side receives the text produced by ConfNotice.toString. Changing that
        // toString changes what native code parses. The same holds for every other wrapper here
        // that passes a model's toString.
        return tupEvvovexBookConfMediaxC(confInfo.toString());
    }

    public int tupEvvoVexSetProxy(ConfPing proxyInfo) {
        ConfLog.verbose("evvovex", "tupEvvoVexSetProxy");
        // The proxy settings reach native code only as the text that ConfPing.toString produces.
        return tupEvvovexSetProxyC(proxyInfo.toString());    }

    public int tupEvvoVexSetMediaXVersion(String version) {
        ConfLog.verbose("evvovex", "tupEvvoVexSetMediaXVersion");
        return tupEvvovexSetMediaXVersionC(version);
    }

    public int tupEvvovexCreateConfHandle(ConfType confType, ConfAlert confInfo) {
        // Both the conference type value and the text form of the info object go to native code.
        // The returned int is handed back as it comes.
        return tupEvvovexCreateConfHandleC(confType.getValue(), confInfo.toString());
    }

    public int tupEvvovexPostponeConf(int confHandle, int delayTime) {
        // These per-conference requests take the int handle from the caller. Nothing in this class
        // checks it against a handle that tupEvvovexCreateConfHandle returned.
        return tupEvvovexPostponeConfC(confHandle, delayTime);
    }

    public int tupEvvovexEndConf(int confHandle) {
        return tupEvvovexEndConfC(confHandle);
    }

    public int tupEvvovexAddAttendee(int confHandle, ConfEnvelope parts) {
        // Adding attendees takes a ConfEnvelope, while remove, call, hang-up, watch and broadcast
        // below take a ConfPayload. Each is serialized through its own toString.
        return tupEvvovexAddAttendeeC(confHandle, parts.toString());
    }

    public int tupEvvovexRemoveAttendee(int confHandle, ConfPayload confParties) {
        return tupEvvovexRemoveAttendeeC(confHandle, confParties.toString());
    }

    public int tupEvvovexCallAttendee(int confHandle, ConfPayload confParties) {
        return tupEvvovexCallAttendeeC(confHandle, confParties.toString());
    }

    public int tupEvvovexHangupAttendee(int confHandle, ConfPayload confParties) {
        return tupEvvovexHangupAttendeeC(confHandle, confParties.toString());
    }

    public int tupEvvovexMuteAttendee(int confHandle, ConfPayload confParties, TupBool bIsMute) {
        // The mute flag crosses as its int value next to the attendee text.
        return tupEvvovexMuteAttendeeC(confHandle, confParties.toString(), bIsMute.getValue());
    }

    public int tupEvvovexLockConf(int confHandle, TupBool bIsLock) {
        return tupEvvovexLockConfC(confHandle, bIsLock.getValue());
    }

    public int tupEvvovexWatchAttendee(int confHandle, ConfPayload confParties) {
        return tupEvvovexWatchAttendeeC(confHandle,  confParties.toString());
    }

    public int tupEvvovexBroadcastAttendee(int confHandle, ConfPayload confParties, TupBool bBroadCast) {
        return tupEvvovexBroadcastAttendeeC(confHandle, confParties.toString(), bBroadCast.getValue());
    }

    public int tupEvvovexRequestChairman(int confHandle, String password) {
        // The password is passed through unchanged as a string.
        return tupEvvovexRequestChairmanC(confHandle, password);
    }

    public int tupEvvovexReleaseChairman(int confHandle) {
        return tupEvvovexReleaseChairmanC(confHandle);
    }

    public int tupEvvovexGetConfParams(ConfQuery sessionTemplateInfo) {
        // The query travels as text, and the int returned here is only the native call's own
        // return code.
        return tupEvvovexGetConfParamsC(sessionTemplateInfo.toString());
    }

    public String tupEvvovexGetConfResource(ConfResourceRequest resource) {
        // The log message is assembled from three getters on the request, so each of them runs
        // even before the native call.
        ConfLog.warn("evvovex", "confURL = [" + resource.getUrl()
                + " random[" + resource.getRandom()
                + " body[" + resource.getBody());

        // The returned string is the only native result that this class post-processes instead of
        // passing it through.
        String result = tupEvvovexGetConfResourceC(resource.toString());
        // An empty reply counts as failure, and the method returns empty text for it. For any
        // other reply, only the content of its data field is returned, and the rest of the reply
        // is logged and dropped.
        if (!result.equals("")) {
            ConfLog.warn("evvovex", "result = [" + result);
            // If the reply lacks the data tags, "" is passed to extractBetween as the fallback
            // value.
            String new_data =  XmlCodec.extractBetween(result, "<data>", "</data>", "");
            return new_data;
        } else {
            ConfLog.debug("evvovex", "tupEvvovexGetConfResourceC fail");
            return "";
        }
    }

    public int tupEvvovexDestroyConfHandle(int confHandle) {
        // Handles come from tupEvvovexCreateConfHandle. This call forwards the handle as is and
        // does nothing else with it.
        return tupEvvovexDestroyConfHandleC(confHandle);
    }

    public int tupEvvovexGetConfList(ConfAck confAck) {
        // As with booking, the ConfAck object itself is handed to native code, not its text form.
        return tupEvvovexGetConfListC(confAck);
    }

    public int tupEvvovexInitParam(ConfRequest params) {
        ConfLog.info("evvovex", "tupEvvovexInitParam");
        // The request reaches native code as ConfRequest.toString text, and the call is logged at
        // info level beforehand.
        return tupEvvovexInitParamC(params.toString());
    }

    /**
     * Called only from loadLib, after all the libraries are loaded. Calling any native method
     * before then fails with UnsatisfiedLinkError.
     */
    private native void jniInit();

    private native void tupEvvovexInitC();

    private native int tupEvvovexSetProxyC(String proxyInfo);

    private native int tupEvvovexSetMediaXVersionC(String version);

    private native void tupEvvovexLogConfigC(int level, int mode, int numbers, String sessionName);

    private native int tupEvvovexLogSetParamsC(int level, int mode, int numbers, String fpath);

    private native int tupEvvovexSetAuthCodeC(String confId, String keyCode);

    /**
     * Unlike most of the request methods, this one and tupEvvovexGetConfListC take Java objects
     * directly. The native side therefore reads their fields itself rather than parsing text.
     */
    private native int tupEvvovexBookConfC(ConfReplyBase confParam);

    private native int tupEvvovexSetTokenC(String token);

    /**
     * The Java wrapper supplies a name for addr and a kind for port.
     */
    private native int tupEvvovexSetConfParamsC(String addr, int port);

    private native int tupEvvovexSetConfTypeC(int confType);

    private native int tupEvvovexBookConfMediaxC(String confInfo);

    private native int tupEvvovexCreateConfHandleC(int confType, String confInfo);

    private native int tupEvvovexPostponeConfC(int confHandle, int delayTime);

    private native int tupEvvovexEndConfC(int confHandle);

    private native int tupEvvovexAddAttendeeC(int confHandle, String parts);

    private native int tupEvvovexRemoveAttendeeC(int confHandle, String confParties);

    private native int tupEvvovexCallAttendeeC(int confHandle, String confParties);

    private native int tupEvvovexHangupAttendeeC(int confHandle, String confParties);

    private native int tupEvvovexMuteAttendeeC(int confHandle, String confParties, int bIsMute);

    private native int tupEvvovexLockConfC(int confHandle, int bIsLock);

    private native int tupEvvovexWatchAttendeeC(int confHandle, String confParties);

    private native int tupEvvovexBroadcastAttendeeC(int confHandle, String confParties, int bBroadCast);

    private native int tupEvvovexRequestChairmanC(int confHandle, String password);

    private native int tupEvvovexReleaseChairmanC(int confHandle);

    private native int tupEvvovexGetConfParamsC(String sessionTemplateInfo);

    /**
     * The only native method here that returns text. Its reply is unpacked in
     * tupEvvovexGetConfResource.
     */
    private native String tupEvvovexGetConfResourceC(String confURL);

    private native int tupEvvovexDestroyConfHandleC(int confHandle);

    /**
     * Like tupEvvovexBookConfC, it receives the Java object itself, so renaming fields of ConfAck
     * affects what native code can read.
     */
    private native int tupEvvovexGetConfListC(ConfAck confAck);

    private native int tupEvvovexInitParamC(String params);
}
