/*
 * Stand-in for the data-conference engine, the native library behind com.huawei.meeting.Conference
 * (not served): a plain engine in this process. confMultiNew opens a session and returns its
 * handle; confHandleMsg accepts each request and queues the events a conference answers with, in
 * the <MSG> form ConfParamParser reads; confHeartBeat hands a session's queued events to
 * Conference.multicallback. Token and whiteboard-doc events go to every session of the same
 * conference id. A ping answers with the first address on the next confHeartBeat(0). Our screen
 * share's frames (view 620, frames 623) are counted and printed until it stops (609) and its view is
 * cleared (621). Natives not named here keep Robolectric's default (0).
 */
package engines;

import com.huawei.meeting.ConfConstants;
import com.huawei.meeting.Conference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(Conference.class)
public class ShadowConference {
    private static final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
    private static final LinkedList<String> pings = new LinkedList<String>();
    private static int lastHandle = 0;
    private static int lastPingId = 0;
    private static long lastDocId = 0;
    private static long lastPageId = 0;

    private static class Session {
        long confId;
        long userId;
        boolean joined = false;
        final LinkedList<Object[]> events = new LinkedList<Object[]>();
        final Map<Long, Long> params = new HashMap<Long, Long>();
        final Map<Long, Long> attached = new HashMap<Long, Long>();
        long currentDoc = 0;
        long currentPage = 0;
        List<int[]> stroke = null;
        String strokePage = null;
        // our screen share: the view's width, height and bits per pixel, and the frames sent into it
        long[] view = null;
        int frames = 0;

        void queue(int event, long value1, long value2, String xml) {
            events.add(new Object[] {event, (int) value1, value2, "<MSG>" + xml + "</MSG>"});
        }
    }

    // per conference: token type -> owner, and the page sizes and strokes of its documents
    private static final Map<String, Long> tokens = new HashMap<String, Long>();
    private static final Map<String, long[]> pages = new HashMap<String, long[]>();
    private static final Map<String, List<List<int[]>>> strokes = new HashMap<String, List<List<int[]>>>();

    @Resetter
    public static void reset() {
        sessions.clear();
        pings.clear();
        tokens.clear();
        pages.clear();
        strokes.clear();
    }

    @Implementation
    protected int confMultiNew(ConfConstants createParameters, String xml, int type, byte[] configParam) {
        String server = tag(xml, "serverIP");
        // nowhere to connect to
        if (server.isEmpty() || "null".equals(server)) {
            return 0;
        }
        Session session = new Session();
        session.confId = num(xml, "confID");
        session.userId = num(xml, "userID");
        sessions.put(++lastHandle, session);
        return lastHandle;
    }

    @Implementation
    protected int confRelease(int handle) {
        return sessions.remove(handle) == null ? 1 : 0;
    }

    @Implementation
    protected int confPingRequest(String xml) {
        pings.add(tag(xml, "ipaddrs").split(";")[0]);
        return 0;
    }

    @Implementation
    protected int confHeartBeat(int handle) {
        Conference conference = Conference.getInstance();
        if (handle == 0) {
            while (!pings.isEmpty()) {
                String address = pings.removeFirst();
                conference.pingcallback(++lastPingId, address, address.isEmpty() ? 3 : 2, 64, 1, 0);
            }
            return 0;
        }
        Session session = sessions.get(handle);
        if (session == null) {
            return 1;
        }
        // Events that the listeners' own requests queue wait for the next beat.
        for (int n = session.events.size(); n > 0 && sessions.get(handle) == session; n--) {
            Object[] e = session.events.removeFirst();
            conference.multicallback(handle, (Integer) e[0], (Integer) e[1], (Long) e[2], (String) e[3], null);
        }
        return 0;
    }

    @Implementation
    protected int confHandleMsg(int handle, int code, String xml, byte[] data) {
        Session s = sessions.get(handle);
        if (s == null || (!s.joined && code != 100 && code != 110 && code != 120)) {
            return 1;
        }
        String conf = String.valueOf(s.confId);
        String page = conf + ":" + num(xml, "docid") + ":" + num(xml, "pageid");
        switch (code) {
            case 100: // join
                s.joined = true;
                s.queue(1001, 0, 0, "");
                break;
            case 101: // leave
                s.joined = false;
                s.queue(1003, 0, 0, "");
                break;
            case 109: // load the components named by the bits
                for (long bit = 1, flags = num(xml, "intparam"); bit <= flags; bit <<= 1) {
                    if ((flags & bit) != 0) {
                        s.queue(1031, 0, bit, "<type>" + bit + "</type>");
                    }
                }
                break;
            case 136: { // token: operType 1 take, 0 give back
                long src = num(xml, "srcid");
                long tokenType = num(xml, "tokenType");
                String key = conf + ":" + tokenType;
                if (num(xml, "operType") == 1) {
                    tokens.put(key, src);
                } else if (tokens.containsKey(key) && tokens.get(key) == src) {
                    tokens.remove(key);
                } else {
                    return 1;
                }
                String token = "<msgtype>" + (tokens.containsKey(key) ? 2 : 3) + "</msgtype><tokentype>"
                        + tokenType + "</tokentype><userid>" + src + "</userid><usertype>0</usertype>";
                broadcast(s.confId, 3000, 0, 0, token);
                break;
            }
            case 500: // new whiteboard doc
                broadcast(s.confId, 2801, ++lastDocId, 0, "<userid>" + s.userId + "</userid>");
                break;
            case 503: // delete doc
                broadcast(s.confId, 2802, num(xml, "docid"), 0, "<userid>" + s.userId + "</userid>");
                break;
            case 501: { // new page, size in twips
                long docId = num(xml, "docid");
                pages.put(conf + ":" + docId + ":" + ++lastPageId,
                        new long[] {num(xml, "width"), num(xml, "height")});
                s.queue(2803, docId, lastPageId, "");
                break;
            }
            case 505: { // set current page; told only when it changes
                long docId = num(xml, "docid");
                long pageId = num(xml, "pageid");
                if (!pages.containsKey(page)) {
                    return 1;
                }
                if (docId != s.currentDoc || pageId != s.currentPage) {
                    s.currentDoc = docId;
                    s.currentPage = pageId;
                    s.queue(2805, docId, pageId, "");
                }
                break;
            }
            case 513: { // page size, in pixels
                long[] size = pages.get(page);
                if (size == null) {
                    return 1;
                }
                Conference c = Conference.getInstance();
                s.queue(2832, (long) (size[0] * c.getDevXdpi() / 1440), (long) (size[1] * c.getDevYdpi() / 1440), "");
                break;
            }
            case 602: { // get a parameter
                long prop = num(xml, "ulPorpType");
                long value = s.params.containsKey(prop) ? s.params.get(prop) : 0;
                s.queue(2160, prop, value, "<ulPorpType>" + prop + "</ulPorpType><ulParam1>" + value + "</ulParam1>");
                break;
            }
            case 603: // set a parameter, or the encoder's bit rate
                s.params.put(num(xml, "ulPorpType"),
                        xml.contains("<ulParam1>") ? num(xml, "ulParam1") : num(xml, "ulMaxBitRate"));
                break;
            case 606: // attach a shared stream to a window; the first frame follows
                s.attached.put(num(xml, "lParam1"), num(xml, "lParam2"));
                s.queue(2163, 0, 0, "");
                break;
            case 607:
                return s.attached.remove(num(xml, "lParam1")) == null ? 1 : 0;
            case 620: // our screen share's view, made or resized
                s.view = new long[] {num(xml, "view_width"), num(xml, "view_height"), num(xml, "view_bitcount")};
                System.out.println("== engine: screen share view " + s.view[0] + "x" + s.view[1] + ", " + s.view[2] + " bits");
                break;
            case 623: // a frame of our screen, whole
                if (s.view == null || data == null || data.length != s.view[0] * s.view[1] * s.view[2] / 8) {
                    return 1;
                }
                s.frames++;
                System.out.println("== engine: screen frame " + s.frames + ", " + s.view[0] + "x" + s.view[1] + ", " + data.length + " bytes");
                break;
            case 609: // our screen share stops
                System.out.println("== engine: screen share stopped after " + s.frames + " frames");
                break;
            case 621: // our screen share's view cleared
                System.out.println("== engine: screen share view cleared");
                s.view = null;
                s.frames = 0;
                break;
            case 803: // start a stroke on a page
                s.strokePage = conf + ":" + num(xml, "docId") + ":" + num(xml, "pageId");
                s.stroke = new ArrayList<int[]>();
                s.stroke.add(new int[] {(int) num(xml, "point_x"), (int) num(xml, "point_y")});
                break;
            case 805:
                if (s.stroke == null) {
                    return 1;
                }
                s.stroke.add(new int[] {(int) num(xml, "point_x"), (int) num(xml, "point_y")});
                break;
            case 806: { // stroke done (or cancelled); tells how many the page holds
                if (s.stroke == null) {
                    return 1;
                }
                List<List<int[]>> onPage = strokes.get(s.strokePage);
                if (onPage == null) {
                    onPage = new ArrayList<List<int[]>>();
                    strokes.put(s.strokePage, onPage);
                }
                if (num(xml, "bCancel") == 0) {
                    onPage.add(s.stroke);
                    System.out.println("== engine: stroke of " + s.stroke.size() + " points on page " + s.strokePage);
                }
                s.stroke = null;
                s.queue(2808, Long.parseLong(s.strokePage.split(":")[1]), onPage.size(), "");
                break;
            }
            default:
                break;
        }
        return 0;
    }

    /** The frames of our screen share that the session of conference confId got. */
    public static int screenFrames(long confId) {
        for (Session s : sessions.values()) {
            if (s.confId == confId && s.view != null) {
                return s.frames;
            }
        }
        return 0;
    }

    /** The strokes that the pages of conference confId hold. */
    public static int strokesOn(long confId) {
        int count = 0;
        for (Map.Entry<String, List<List<int[]>>> page : strokes.entrySet()) {
            if (page.getKey().startsWith(confId + ":")) {
                count += page.getValue().size();
            }
        }
        return count;
    }

    /** Another member (userId) of conference confId takes a token (0: the data share), as the conference tells every member. */
    public static void memberTakesToken(long confId, long userId, long tokenType) {
        tokens.put(confId + ":" + tokenType, userId);
        broadcast(confId, 3000, 0, 0, "<msgtype>2</msgtype><tokentype>" + tokenType + "</tokentype><userid>" + userId
                + "</userid><usertype>0</usertype>");
    }

    /** Another member (userId) shares the screen: the desktop token, the share started, a key frame and screen data. */
    public static void memberSharesScreen(long confId, long userId) {
        memberTakesToken(confId, userId, 1);
        broadcast(confId, 2121, 0, 2, "<action>512</action>");
        broadcast(confId, 2115, 0, 0, "");
        broadcast(confId, 2111, 0, 0, "");
    }

    private static void broadcast(long confId, int event, long value1, long value2, String xml) {
        for (Session other : sessions.values()) {
            if (other.confId == confId && other.joined) {
                other.queue(event, value1, value2, xml);
            }
        }
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1).trim() : "";
    }

    private static long num(String xml, String name) {
        String value = tag(xml, name);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
