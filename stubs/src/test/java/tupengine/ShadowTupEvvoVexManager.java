/*
 * Stand-in for the tup_evvovex native library (not to be had): a plain conference engine behind
 * TupEvvoVexManager's natives, as a Robolectric shadow. Init and settings succeed (the server
 * address is kept); booked conferences are kept and listed; handles are handed out and known
 * until destroyed; each request is answered, once jniInit has bound the manager, through
 * processNotifyCallback with the notify types and XML the manager parses. Requests on a handle
 * the engine did not hand out fail with 1.
 */
package tupengine;

import android.util.Base64;

import evvovex.model.ConfAck;
import evvovex.model.ConfReplyBase;
import evvovex.sdk.TupEvvoVexManager;
import evvovex.sdk.XmlCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Implements(TupEvvoVexManager.class)
public class ShadowTupEvvoVexManager {
    private static final int UNKNOWN_HANDLE = 1;

    @RealObject
    private TupEvvoVexManager manager;
    private boolean bound;
    private String serverAddr = "";
    private int serverPort;
    /** Booked conference ids, in booking order. */
    private final List<String> booked = new ArrayList<String>();
    private final Set<Integer> handles = new HashSet<Integer>();
    private int nextHandle = 1;

    private void notifyManager(int type, String xml) {
        if (bound) {
            manager.processNotifyCallback(type, xml);
        }
    }

    private static String tag(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    /** An attendee update (type 6) for the attendee the request names. */
    private int attendeeUpdate(int confHandle, String parties, int updateType, String extra) {
        if (!handles.contains(confHandle)) {
            return UNKNOWN_HANDLE;
        }
        String name = XmlCodec.extractBetween(parties, "<name>", "</name>", "");
        String number = XmlCodec.extractBetween(parties, "<number>", "</number>", "");
        notifyManager(6, tag("result", 0) + tag("handle", confHandle) + tag("updateType", updateType)
                + tag("name", Base64.encodeToString(name.getBytes(), Base64.NO_WRAP))
                + tag("number", number) + extra);
        return 0;
    }

    private int control(int confHandle, int type, String fields) {
        if (!handles.contains(confHandle)) {
            return UNKNOWN_HANDLE;
        }
        notifyManager(type, tag("result", 0) + tag("handle", confHandle) + fields);
        return 0;
    }

    @Implementation
    protected void jniInit() {
        bound = true;
    }

    @Implementation
    protected int tupEvvovexSetConfParamsC(String addr, int port) {
        serverAddr = addr;
        serverPort = port;
        return 0;
    }

    /** Books a conference; its id comes back as the reason of a type-0 notify. */
    @Implementation
    protected int tupEvvovexBookConfC(ConfReplyBase confParam) {
        String confId = String.valueOf(1000 + booked.size());
        booked.add(confId);
        notifyManager(0, tag("result", 0) + tag("reason", confId));
        return 0;
    }

    @Implementation
    protected int tupEvvovexBookConfMediaxC(String confInfo) {
        return tupEvvovexBookConfC(null);
    }

    /** Lists the booked conferences (type 3), an hour each from now. */
    @Implementation
    protected int tupEvvovexGetConfListC(ConfAck confAck) {
        int now = (int) (System.currentTimeMillis() / 1000);
        StringBuilder xml = new StringBuilder(tag("result", 0) + tag("usConfCount", booked.size())
                + tag("usConfStartSeq", 0) + tag("ucRemainConf", 0));
        for (int i = 0; i < booked.size(); i++) {
            xml.append(tag("ucConfID" + i, booked.get(i))).append(tag("ucConfName" + i, "Conference " + booked.get(i)))
                    .append(tag("ucConfDesc" + i, "")).append(tag("udwConfStartTime" + i, now))
                    .append(tag("udwConfEndTime" + i, now + 3600));
        }
        notifyManager(3, xml.toString());
        return 0;
    }

    @Implementation
    protected int tupEvvovexCreateConfHandleC(int confType, String confInfo) {
        int confHandle = nextHandle++;
        handles.add(confHandle);
        control(confHandle, 7, "");
        return confHandle;
    }

    @Implementation
    protected int tupEvvovexDestroyConfHandleC(int confHandle) {
        return handles.remove(confHandle) ? 0 : UNKNOWN_HANDLE;
    }

    @Implementation
    protected int tupEvvovexEndConfC(int confHandle) {
        if (!handles.contains(confHandle)) {
            return UNKNOWN_HANDLE;
        }
        notifyManager(1, tag("result", 0));
        return 0;
    }

    /** The new remaining time comes back as a type-4 notify. */
    @Implementation
    protected int tupEvvovexPostponeConfC(int confHandle, int delayTime) {
        return control(confHandle, 4, tag("time", delayTime));
    }

    @Implementation
    protected int tupEvvovexAddAttendeeC(int confHandle, String parts) {
        return attendeeUpdate(confHandle, parts, 2, "");
    }

    @Implementation
    protected int tupEvvovexRemoveAttendeeC(int confHandle, String confParties) {
        return attendeeUpdate(confHandle, confParties, 3, "");
    }

    @Implementation
    protected int tupEvvovexCallAttendeeC(int confHandle, String confParties) {
        return attendeeUpdate(confHandle, confParties, 0, "");
    }

    @Implementation
    protected int tupEvvovexHangupAttendeeC(int confHandle, String confParties) {
        return attendeeUpdate(confHandle, confParties, 1, "");
    }

    @Implementation
    protected int tupEvvovexMuteAttendeeC(int confHandle, String confParties, int bIsMute) {
        return attendeeUpdate(confHandle, confParties, 4, tag("ucMute", bIsMute));
    }

    @Implementation
    protected int tupEvvovexWatchAttendeeC(int confHandle, String confParties) {
        return control(confHandle, 16, tag("m", XmlCodec.extractBetween(confParties, "<m>", "</m>", ""))
                + tag("t", XmlCodec.extractBetween(confParties, "<t>", "</t>", "")));
    }

    @Implementation
    protected int tupEvvovexBroadcastAttendeeC(int confHandle, String confParties, int bBroadCast) {
        return control(confHandle, 12, tag("isBroadCast", bBroadCast));
    }

    @Implementation
    protected int tupEvvovexLockConfC(int confHandle, int bIsLock) {
        return control(confHandle, 29, tag("isLock", bIsLock));
    }

    @Implementation
    protected int tupEvvovexRequestChairmanC(int confHandle, String password) {
        return control(confHandle, 17, tag("bHasChairMan", 1));
    }

    @Implementation
    protected int tupEvvovexReleaseChairmanC(int confHandle) {
        return control(confHandle, 17, tag("bHasChairMan", 0));
    }

    /** The last booked conference's data-conference parameters (type 31), on the set server. */
    @Implementation
    protected int tupEvvovexGetConfParamsC(String sessionTemplateInfo) {
        if (booked.isEmpty()) {
            notifyManager(31, tag("result", 1));
            return 0;
        }
        String confId = booked.get(booked.size() - 1);
        notifyManager(31, tag("result", 0) + tag("confId", confId) + tag("cmAddress", serverAddr + ":" + serverPort)
                + tag("serverIp", serverAddr) + tag("siteUrl", "https://" + serverAddr + "/conf/" + confId)
                + tag("accessCode", confId) + tag("shortConfName", "Conference " + confId) + tag("M", 1) + tag("T", 1));
        return 0;
    }

    /** Answers the resource at a url with the request body; no url, no resource (""). */
    @Implementation
    protected String tupEvvovexGetConfResourceC(String confURL) {
        String url = XmlCodec.extractBetween(confURL, "<url>", "</url>", "");
        if (url.equals("") || url.equals("null")) {
            return "";
        }
        return tag("result", 0) + tag("data", XmlCodec.extractBetween(confURL, "<body>", "</body>", ""));
    }
}
