package com.huawei.meeting;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.huawei.videoengine.ViERenderer;

import engines.ShadowConference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The data conference driven as the meeting manager drives it: requests on a ConfInstance, then
 * a heartbeat that brings the engine's answers to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DataConferenceTest {
    private static final int CONF_ID = 8801;
    private static final long MY_ID = 5 + 0x10000;

    private final List<ConfEvent> events = new ArrayList<ConfEvent>();
    private final List<BaseMsg> msgs = new ArrayList<BaseMsg>();
    private ConfInstance conf;

    @Before
    public void setUp() {
        ShadowConference.reset();
        Conference.getInstance().setDpi(320, 320);
        Conference.getInstance().initSDK(true, 3);
    }

    private ConfInstance create(long userId, String server, final List<ConfEvent> seen, final List<BaseMsg> parsed) {
        ConfInstance instance = new ConfInstance();
        instance.setEventListener(new ResultListener() {
            @Override
            public void onResult(ConfEvent event, BaseMsg data) {
                seen.add(event);
                parsed.add(data);
            }
        });
        ConfUserData data = new ConfUserData();
        data.setSessionType(CONF_ID);
        data.setTimestamp(userId);
        data.setUri(server);
        data.setDescriptor("");
        if (instance.confNew(data)) {
            ConfSlots slots = new ConfSlots();
            slots.setSlot1(String.valueOf(CONF_ID));
            slots.setSlot2(String.valueOf(CONF_ID));
            slots.setSlot4("3");
            instance.setPhoneConfig(slots);
        }
        return instance;
    }

    private void joinAs(long userId) {
        conf = create(userId, "127.0.0.1", events, msgs);
        assertEquals(0, conf.confJoin());
        beat();
        events.clear();
        msgs.clear();
    }

    private void beat() {
        conf.confHeartBeat();
    }

    /** Index of the last event with this id, or -1. */
    private int last(int msgId) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getMsgId() == msgId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void pingThenJoinGivesTheJoinResult() {
        final List<String> reached = new ArrayList<String>();
        Conference.getInstance().setPingCallback(new StatusListener() {
            @Override
            public void onStatus(int id, String address, int type, int ttl, int rtt, int status) {
                if (type == 2) {
                    reached.add(address);
                }
            }
        });
        Conference.getInstance().pingIpList(new String[] {"127.0.0.1", "127.0.0.2"}, 2, 0, 10000);
        Conference.getInstance().confereceHeartBeat(0);
        assertEquals("[127.0.0.1]", reached.toString());

        conf = create(MY_ID, reached.get(0), events, msgs);
        assertNotEquals(0, conf.getConfHandle());
        assertEquals(0, conf.confJoin());
        beat();
        assertEquals(1001, events.get(0).getMsgId());
        assertEquals(0, events.get(0).getValue1());
    }

    @Test
    public void joinWithoutServerFails() {
        conf = create(MY_ID, null, events, msgs);
        assertEquals(0, conf.getConfHandle());
        assertNotEquals(0, conf.confJoin());
        beat();
        assertTrue(events.isEmpty());
    }

    @Test
    public void componentsLoadAndCapabilityIsReported() {
        joinAs(MY_ID);
        assertEquals(0, conf.loadComponent(547));
        beat();
        List<Long> loaded = new ArrayList<Long>();
        for (int i = 0; i < events.size(); i++) {
            loaded.add(events.get(i).getValue2());
            if (events.get(i).getValue2() == 2L) {
                assertEquals(2, ((TypeMsg) msgs.get(i)).getType());
            }
        }
        assertEquals("[1, 2, 32, 512]", loaded.toString());

        assertEquals(0, conf.asSetEncodeParam(33L, 3, 1024, 1024));
        assertEquals(0, conf.sendControl211());
        assertEquals(0, conf.asGetParam(33L));
        beat();
        int i = last(2160);
        assertTrue(msgs.get(i) instanceof WbZoomNotify);
        assertEquals(1024L, events.get(i).getValue2());
    }

    @Test
    public void shareTokenIsGrantedAndReleased() {
        joinAs(MY_ID);
        assertEquals(0, conf.operateToken((int) MY_ID, 1, 1));
        assertEquals(0, conf.operateToken((int) MY_ID, 0, 1));
        beat();
        FileNotify granted = (FileNotify) msgs.get(0);
        FileNotify released = (FileNotify) msgs.get(1);
        assertEquals(2, granted.getMsgType());
        assertEquals(1, granted.getTokenType());
        assertEquals(MY_ID, granted.getUserId());
        assertEquals(3, released.getMsgType());
        // not held any more
        assertNotEquals(0, conf.operateToken((int) MY_ID, 0, 1));
    }

    /** Takes the whiteboard token and walks the doc and page events as the manager answers them. */
    private long openWhiteboard() {
        assertEquals(0, conf.operateToken((int) MY_ID, 1, 2));
        beat();
        assertEquals(2, ((FileNotify) msgs.get(last(3000))).getTokenType());
        conf.sendNotify500();
        beat();
        AsParamNotify doc = (AsParamNotify) msgs.get(last(2801));
        assertEquals(MY_ID, doc.getUserId());
        long docId = doc.getDocId();
        conf.newPage(docId, 1280, 720);
        beat();
        ConfEvent page = events.get(last(2803));
        assertEquals(docId, page.getValue1());
        conf.setCurrentPageFlag(docId, (int) page.getValue2(), 1);
        conf.setPageBgcolor(docId, page.getValue2(), 0xFFFFFFFF, 1);
        beat();
        ConfEvent current = events.get(last(2805));
        assertEquals(page.getValue2(), current.getValue2());
        conf.setCurrentPage(current.getValue1(), (int) current.getValue2());
        conf.getPageInfo(current.getValue1(), current.getValue2());
        return docId;
    }

    @Test
    public void whiteboardDocAndPages() {
        joinAs(MY_ID);
        long docId = openWhiteboard();
        beat();
        ConfEvent size = events.get(last(2832));
        assertEquals(1280, size.getValue1());
        assertEquals(720L, size.getValue2());
        assertEquals(docId, conf.getDocIdByType(512));
    }

    @Test
    public void receivedShareIsAttachedToASurface() {
        joinAs(MY_ID);
        List<ConfEvent> peerEvents = new ArrayList<ConfEvent>();
        ConfInstance peer = create(MY_ID + 1, "127.0.0.1", peerEvents, new ArrayList<BaseMsg>());
        peer.confJoin();
        assertEquals(0, peer.operateToken((int) MY_ID + 1, 1, 0));
        beat();
        FileNotify token = (FileNotify) msgs.get(last(3000));
        assertEquals(0, token.getTokenType());
        assertEquals(2, token.getMsgType());

        SurfaceView bfcp = ViERenderer.createRenderer(RuntimeEnvironment.getApplication(), true);
        assertEquals(0, conf.asAttach(4L, ViERenderer.getIndexOfSurface(bfcp)));
        beat();
        assertTrue(last(2163) >= 0);

        peer.operateToken((int) MY_ID + 1, 0, 0);
        beat();
        assertEquals(3, ((FileNotify) msgs.get(last(3000))).getMsgType());
        assertEquals(0, conf.asDetach(4L));
    }

    @Test
    public void strokeDrawnOnTheViewInAnnotationMode() {
        joinAs(MY_ID);
        long docId = openWhiteboard();
        ConfGLView view = new ConfGLView(RuntimeEnvironment.getApplication());
        view.setViewType(512);
        conf.asRequest604();
        view.setConf(conf);
        view.setMode(3);
        view.setAnnotState(3);
        view.dispatchEvent(12, 1, 0);
        long t = SystemClock.uptimeMillis();
        view.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 120, 0));
        view.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 140, 0));
        beat();
        ConfEvent drawn = events.get(last(2808));
        assertEquals(docId, drawn.getValue1());
        assertEquals(1L, drawn.getValue2());
    }

    @Test
    public void leaveAndRelease() {
        joinAs(MY_ID);
        assertEquals(0, conf.confLeave());
        beat();
        assertEquals(1003, events.get(0).getMsgId());
        conf.confRelease();
        assertEquals(0, conf.getConfHandle());
        assertNotEquals(0, conf.confJoin());
        beat();
        assertEquals(1, events.size());
    }

    @Test
    public void eventsBecomeTheMessagesTheManagerReads() {
        List<BaseMsg> parsed = new ArrayList<BaseMsg>();
        conf = create(MY_ID, "127.0.0.1", events, parsed);
        conf.onData(1031, 0, 2, "<MSG><type>2</type></MSG>", null);
        conf.onData(2121, 0, 2, "<MSG><action>512</action></MSG>", null);
        conf.onData(2122, 1, 0, "<MSG><userid>65542</userid></MSG>", null);
        conf.onData(2160, 35, 0, "<MSG></MSG>", null);
        conf.onData(3000, 0, 0, "<MSG><msgtype>2</msgtype><tokentype>0</tokentype><userid>4294967293</userid>"
                + "<usertype>1</usertype></MSG>", null);
        conf.onData(2302, 0, 0, "<MSG><size>3</size></MSG>", null);
        assertEquals(2, ((TypeMsg) parsed.get(0)).getType());
        assertEquals(512L, ((ActionMsg) parsed.get(1)).getAction());
        assertEquals(65542L, ((UserRefMsg) parsed.get(2)).getUserId());
        assertTrue(parsed.get(3) instanceof WbZoomNotify);
        assertEquals(-3, ((FileNotify) parsed.get(4)).getUserId());
        assertFalse(parsed.get(5) instanceof FileNotify);
        assertEquals(2121, events.get(1).getMsgId());
        assertEquals(2L, events.get(1).getValue2());
    }
}
