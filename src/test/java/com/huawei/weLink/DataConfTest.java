/*
 * Drives the data conference through the calls the meeting page makes and checks the events the
 * page receives. setUp clears the engine shadow, initialises the application context, starts the
 * page adapter, unpacks the annotation resources and registers one recorder for six event ids. The
 * recorder appends each event and its data to page, and await polls that list, removing the first
 * match. idle moves the main looper's clock forward and also sleeps in real time, so the
 * conference's own thread keeps working alongside it. tearDown leaves the conference and destroys
 * any meeting screen a test built, because the screen's pages are shared between screens.
 */
package com.huawei.weLink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.meeting.ConfGLView;
import com.huawei.meeting.ConfInstance;
import com.huawei.meeting.ConfUserData;
import com.huawei.weLink.meeting.DataConferenceShareManager;
import com.huawei.weLink.meeting.MeetingState;
import com.huawei.weLink.meeting.screenshare.ScreenShareManager;
import com.huawei.weLink.meeting.ui.AnnoToolBar;

import engines.ShadowConference;
import engines.ShadowMediaProjection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data conference driven as the meeting screen drives it from the page's calls: join through
 * DataConfNotifier, whiteboard, a received share, annotation, leave and screen share, on the
 * engine stand-in; what the page gets is read off the listener registry.
 */
@RunWith(RobolectricTestRunner.class)
public class DataConfTest {
    /**
     * Only the received-share test builds the meeting screen, so tearDown must allow this to be
     * null.
     */
    private org.robolectric.android.controller.ActivityController<WeLinkActivity> screen;
    /**
     * Each entry is {event id, data}; the recorder adds entries and await removes them.
     */
    private final List<Object[]> page = new ArrayList<Object[]>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears the engine shadow's counts from earlier tests, such as the strokes and screen
        // frames read later for conference 8801.
        ShadowConference.reset();
        app = RuntimeEnvironment.getApplication();
        AppInitializer.setApplication(app);
        AppContext.getInstance().initialize(app);
        // the page the results go to, as clmInit starts it
        com.huawei.cloudlink.openapi.CordovaAdapter.getInstance().startCordova();
        // as AppInitializer.startApp does
        String annoRes = app.getFilesDir().getCanonicalPath() + "/AnnoRes";
        // The unpacked resource folder's path is stored with setConfId; the join test reads it
        // back through getConfId and expects seven entries in it.
        FileUtils.unzip(app.getAssets().open("AnnoRes.zip"), annoRes);
        MeetingState.getInstance().setConfId(annoRes);
        DataListener recorder = new DataListener() {
            @Override
            public void onDataChanged(int event, Object data) {
                page.add(new Object[] {event, data});
            }
        };
        // One recorder is registered for all six ids; events with any other id are never recorded,
        // so awaiting them would time out.
        for (int event : new int[] {100018, 100019, 100029, 100068, 100075, 100076}) {
            AppContext.getInstance().getListenerRegistry().addListener(event, recorder);
        }
    }

    @After
    public void tearDown() {
        // Leaving in every test, including ones that already left, keeps the shared manager from
        // carrying a conference into the next test; idling lets the leave finish.
        DataConferenceShareManager.getInstance().leaveConference();
        idle(300);
        // the meeting screen's pages are shared instances: the next screen needs this one gone
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Builds the join parameters as a JSON string; only the SBC and server addresses and the
     * firewall mode vary between callers.
     */
    private static String param(String sbc, String server, int firewallMode) throws Exception {
        JSONObject p = new JSONObject();
        p.put("conf_id", "8801").put("M", 1).put("T", 60).put("access_code", "8801")
                .put("cm_address", "127.0.0.1").put("conf_name", "weekly").put("crypt_key", "k1")
                .put("host_key", "h1").put("part_secure_conf_num", "1").put("participant_id", "5")
                .put("pin_code", "0").put("sbc_server_address", sbc).put("server_ip", server)
                .put("site_id", "site1").put("site_url", "127.0.0.1").put("stg_server_address", "127.0.0.1")
                .put("user_id", "5").put("user_name", "alice").put("user_role", 1).put("user_uri", "alice@127.0.0.1")
                .put("bind_number", "1001").put("data_codec_ver", "1.0").put("firewallmode", firewallMode);
        return p.toString();
    }

    /** Lets the conference timer thread run while the main looper's clock moves along. */
    private void idle(long ms) {
        // Runs in 20 ms steps: idle(300) makes 15 steps, each advancing the looper clock 20 ms and
        // then sleeping 20 ms.
        for (long n = 0; n < ms; n += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing the test.
                return;
            }
        }
    }

    /** Waits for the page to get event with data containing text; returns the data. */
    private Object await(int event, String text) {
        // Tries up to 150 times with idle(20) between tries, about three seconds, then returns
        // null so the caller's assertNotNull fails.
        for (int i = 0; i < 150; i++) {
            // Iterates over a copy because the matching entry is removed from page inside the
            // loop.
            for (Object[] e : new ArrayList<Object[]>(page)) {
                if ((Integer) e[0] == event && String.valueOf(e[1]).contains(text)) {
                    // Removing the match means a later await for the same id needs a new event:
                    // the whiteboard test waits for 100068 twice, first for 1 and then for 0.
                    page.remove(e);
                    return e[1];
                }
            }
            idle(20);
        }
        return null;
    }

    private void joined() throws Exception {
        DataConfNotifier.getInstance().handleStartJoinDataConf(param("127.0.0.1", "127.0.0.1", 0));
        // Every test that joins waits for this join result before it goes on.
        assertNotNull(await(100029, "\"joinDataResult\",\"ret\":1"));
    }

    @Test
    public void joinReachesEngineAndAnswersPage() throws Exception {
        joined();
        ConfInstance conf = DataConferenceShareManager.getInstance().getAttendeeInfo();
        assertNotNull(conf);
        assertTrue(conf.getConfHandle() != 0);
        assertEquals(7, new File(MeetingState.getInstance().getConfId()).list().length);
    }

    @Test
    public void anEntryThatCannotBeWrittenFailsTheExtraction() throws Exception {
        // The archive holds only the file entry and no entry for its folder.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // a file in a folder that has no entry of its own
            zip.putNextEntry(new ZipEntry("pens/red.bmp"));
            zip.write(1);
        }
        String target = new File(app.getFilesDir(), "unzipped").getPath();
        // Extraction must fail with IOException rather than skip the entry.
        assertThrows(IOException.class, () -> FileUtils.unzip(new ByteArrayInputStream(bytes.toByteArray()), target));
    }

    @Test
    public void joinWhosePingFindsNoServerFails() throws Exception {
        // The semicolon-led address lists and firewall mode 1 take the ping path; the page gets
        // the ping callback and no conference is kept.
        DataConfNotifier.getInstance().handleStartJoinDataConf(param(";127.0.0.2", ";127.0.0.3", 1));
        assertNotNull(await(100029, "onMobilePingCallback"));
        assertNull(DataConferenceShareManager.getInstance().getAttendeeInfo());
    }

    @Test
    public void whiteboardStartAndStopTakeAndGiveBackToken() throws Exception {
        joined();
        DataConfNotifier.getInstance().requestWhiteBoardToken();
        // assertEquals compares against a boxed Integer, so the event data must be the Integer 1,
        // not just text that contains "1".
        assertEquals(1, await(100068, "1"));
        DataConfNotifier.getInstance().stopWhiteBoard();
        assertEquals(0, await(100068, "0"));
        // the engine tells every member that the token went back
        assertNotNull(await(100029, "\"shareMemberChange\",\"status\":0"));
    }

    @Test
    public void receivedShareAttachesAndPenStrokesReachEngine() throws Exception {
        // the meeting screen hosts the data page (its pages are shared instances: one per run)
        screen = Robolectric.buildActivity(WeLinkActivity.class).setup();
        WeLinkActivity activity = screen.get();
        joined();
        // another member takes the aux share token
        ConfInstance other = new ConfInstance();
        ConfUserData data = new ConfUserData();
        data.setSessionType(8801);
        data.setTimestamp(7 + 0x10000);
        data.setUri("127.0.0.1");
        data.setDescriptor("");
        assertTrue(other.confNew(data));
        other.confJoin();
        other.confHeartBeat();
        other.operateToken(7 + 0x10000, 1, 0);
        // Any data for event 100018 counts, since the text is empty.
        assertNotNull(await(100018, ""));
        assertNotNull(await(100029, "\"dataSharingFlag\",\"status\":1"));

        // the whiteboard share shows on the data page, whose toolbar pen draws on it
        DataConfNotifier.getInstance().requestWhiteBoardToken();
        assertEquals(1, await(100068, "1"));
        DataConfNotifier notifier = DataConfNotifier.getInstance();
        // Idling after the fragment is shown lets it attach before initDataConfView looks for its
        // views.
        activity.showDataConfFragment();
        idle(100);
        notifier.initDataConfView(activity);
        ViewGroup layout = (ViewGroup) notifier.getBaseViewLayout();
        // The GL view is the first child of the base layout.
        ConfGLView view = (ConfGLView) layout.getChildAt(0);
        AnnoToolBar toolBar = (AnnoToolBar) notifier.getView().findViewById(com.huawei.cloudlink.R.id.anno_toolbar);
        // a tap on the page's float button starts annotation: the toolbar shows
        View button = ((ViewGroup) notifier.getView()).getChildAt(2);
        // Taking times from uptimeMillis keeps the touch events on the same clock as the looper.
        long t = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(100);
        assertEquals(View.VISIBLE, toolBar.getVisibility());
        toolBar.getChildAt(0).performClick();
        // the device creates the view's surface, then the finger draws on it
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterates over a copy so the loop is unaffected if a callback changes the holder's
        // callback list.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Reports the surface at the view's own size before any touch reaches it.
        holder.emitSurfaceChanged(holder.getRequestedFormat(), view.getWidth(), view.getHeight());
        // A single down–move–up gesture should give exactly one stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 50, 0));
        // the engine keeps the stroke
        assertEquals(1, ShadowConference.strokesOn(8801));
        // Releases the second member so it does not outlive the test.
        other.confRelease();
    }

    @Test
    public void leavingReleasesConference() throws Exception {
        joined();
        ConfInstance conf = DataConferenceShareManager.getInstance().getAttendeeInfo();
        DataConfNotifier.getInstance().leaveDataConf();
        idle(300);
        assertNull(DataConferenceShareManager.getInstance().getAttendeeInfo());
        // The released instance can no longer join, so confJoin returns a non-zero result.
        assertNotEquals(0, conf.confJoin());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenShareSendsFramesToEngineUntilStopped() throws Exception {
        // A plain Activity receives the capture-permission request that startScreenShare starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        joined();
        ScreenShareController.getInstance().startScreenShare(activity);
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(ask);
        // A result with any other request code is ignored and returns false.
        assertFalse(ScreenShareController.getInstance().onActivityResult(1, Activity.RESULT_OK, ask));
        // Only the capture request code with a granted projection intent starts the share and
        // returns true.
        assertTrue(ScreenShareController.getInstance().onActivityResult(
                ScreenShareController.REQUEST_SCREEN_CAPTURE, Activity.RESULT_OK, ShadowMediaProjection.grant(new Intent(ask))));
        // our data token comes back as our own share
        assertEquals(1, await(100075, "1"));
        // the device shows the window on the projected display
        for (int i = 0; i < 100 && ShadowConference.screenFrames(8801) == 0; i++) {
            ShadowMediaProjection.show(activity.getWindow().getDecorView());
            idle(20);
        }
        assertTrue(ShadowConference.screenFrames(8801) > 0);
        ScreenShareController.getInstance().stopScreenShare();
        // Sharing is off as soon as stopScreenShare returns, with no idling in between.
        assertFalse(ScreenShareManager.getInstance().isScreenSharing());
        // the engine's share view is cleared
        assertEquals(0, ShadowConference.screenFrames(8801));
    }
}
