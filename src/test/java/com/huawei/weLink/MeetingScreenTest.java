/*
 * Drives the meeting activity, WeLinkActivity, through bridge calls made on IndexPage. Each test
 * checks both the screen's views and the scripts the page received back. setUp initializes the
 * module as the app does, then resets app-wide singletons that earlier tests leave set: the event
 * observer's pending list, the speaker flag, the large page's listen service, the context and the
 * received list. It also installs MediaStoreFake. Tests build the activity with screen() and call
 * page(), which idles the main looper after every call. Replies are read through pageGot, newest
 * first. tearDown takes down any activity that was built, so its fragments and windows do not
 * reach the next test.
 */
package com.huawei.weLink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.cloudlink.R;

import com.huawei.cloudlink.openapi.OpenSdkEventObserver;
import com.huawei.weLink.CarmerLibrary.TakeCamerActivity;
import com.huawei.weLink.media.ui.PicturePreviewActivity;
import com.huawei.weLink.qrcode.ui.CaptureActivity;
import com.huawei.weLink.util.AudioRouteMonitor;
import com.huawei.weLink.util.SpeakerManager;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.zycloudec.zyCloudEC;
import com.velnelia.zycloudec.zyCloudECApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tupengine.TupEngine;
import www.IndexPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting screen driven by the page's calls, made as the page makes them (through the page
 * stand-in); what the screen tells the page is read from what the page got.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {
    /**
     * Kept so tearDown can pause, stop and destroy the activity. It stays null in tests that never
     * call screen().
     */
    private ActivityController<WeLinkActivity> controller;

    @Before
    public void setUp() throws Exception {
        new zyCloudECApplication().onApplicationCreate(RuntimeEnvironment.getApplication(), new AppInfo());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new zyCloudEC(new UZWebView(host)).jsmethod_init(new UZModuleContext(host, new JSONObject(), "init"));
        idle();
        // the observer is the app's one; earlier tests leave events in it
        ReflectionHelpers.setField(OpenSdkEventObserver.getInstance(), "pendingEvents", new ArrayList<Object>());
        // and an SVC meeting: the large page stays listening for the call's video
        SpeakerManager.getInstance().speakerVideo = false;
        LargeVideoFragment.getInstance().unregisterListenService();
        AppContext.getInstance().appContext = RuntimeEnvironment.getApplication();
        IndexPage.get().received.clear();
        // the device's media provider, which the picture picker's start reads
        com.huawei.weLink.media.MediaStoreFake.install();
    }

    @After
    public void tearDown() {
        // Tests that never build the screen leave the controller null, so there is nothing to take
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the bridge method's own result, but only after running whatever the call posted to
     * the main looper. Views and received scripts are therefore settled when the caller checks
     * them.
     */
    private static Object page(String method, Object... args) {
        Object result = IndexPage.get().call(method, args);
        idle();
        return result;
    }

    private WeLinkActivity screen() {
        // setup() runs create, start, resume and visible. The idle that follows lets work the
        // activity posted during those steps finish before the test looks at it.
        controller = Robolectric.buildActivity(WeLinkActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The last script the page got that calls window.name. */
    static String pageGot(String name) {
        // Copies the list before scanning it, and walks from the end so the newest match wins.
        // Returns null when nothing matched. The "(" in the prefix stops a name from matching a
        // longer name that starts with it.
        List<String> received = new ArrayList<>(IndexPage.get().received);
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).startsWith("javascript:window." + name + "(")) {
                return received.get(i);
            }
        }
        return null;
    }

    @Test
    public void callsMadeBeforeTheScreenIsUpReachItInTheirOrder() {
        // Listeners are registered before any activity exists, so both page calls below are made
        // with no screen up. The test expects both starts to appear once the activity is built.
        OpenSdkEventObserver.getInstance().registerListeners();
        page("showCameraActivity", "259");
        page("showMediaActivity", 0, 9, "image", true);
        WeLinkActivity activity = screen();
        // the system's list gives the latest start first
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PicturePreviewActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("image", picker.getStringExtra("media_type"));
        // The camera was requested first and comes out second, which confirms both calls kept
        // their order.
        assertEquals(TakeCamerActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void scannedCodeReachesThePage() {
        WeLinkActivity activity = screen();
        page("startScanQRCode", "Scan the meeting code", false);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Hands a successful scan result back to the activity. The expected script shows the value
        // JSON-quoted, with each slash escaped as \/.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("qr_scan_result", "cloudlink://join?confid=7"));
        assertEquals("javascript:window.qrCodeScanned(\"cloudlink:\\/\\/join?confid=7\");", pageGot("qrCodeScanned"));
        // a cancelled scan tells the page nothing
        IndexPage.get().received.clear();
        page("startScanQRCode", "Scan the meeting code", true);
        scan = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with no data intent must be tolerated. The received list was cleared
        // beforehand, so any script at all fails the check.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertTrue(IndexPage.get().received.isEmpty());
    }

    @Test
    public void videoPageShowsBothVideosAndSwapsOnTap() {
        screen();
        page("initCallVideo");
        // Before the tap, the main surface sits in the remote container and the local overlay in
        // the local one. Each surface is child 0 of its container.
        page("showVideoFrame", 7, 0);
        CallVideoManager videos = CallVideoManager.getInstance();
        View root = VideoFragment.getInstance().getView();
        ViewGroup local = root.findViewById(R.id.video_local_view);
        ViewGroup remote = root.findViewById(R.id.video_remote_view);
        assertSame(videos.getMainSurface(), remote.getChildAt(0));
        assertSame(videos.getLocalOverlaySurface(), local.getChildAt(0));
        // One click on the local container swaps the two surfaces between the containers.
        local.performClick();
        assertSame(videos.getLocalOverlaySurface(), remote.getChildAt(0));
        assertSame(videos.getMainSurface(), local.getChildAt(0));
    }

    @Test
    public void pageCameraChoiceReachesTheCallLayer() {
        // Clears call video left by earlier tests, so the initCallVideo below starts the call
        // video afresh and picks up the chosen camera.
        CallVideoManager.getInstance().clearCallVideo();
        screen();
        // one camera here: without the choice the call would capture from 0
        page("setCamIndex", 1);
        page("initCallVideo");
        // TupEngine.videoDevice reports the capture device handed to the call layer. A later
        // setCamIndex changes it on a call that is already running.
        assertEquals(1, TupEngine.videoDevice());
        page("setCamIndex", 0);
        assertEquals(0, TupEngine.videoDevice());
    }

    @Test
    public void pagePermissionRequestIsAskedOfTheUser() {
        WeLinkActivity activity = screen();
        page("requestPermissions", "CAMERA_PERMISSION");
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals(Arrays.asList("android.permission.CAMERA"),
                Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
    }

    @Test
    public void svcPagesShowSpeakerAndNamesAndDoubleTapGoesLarge() throws Exception {
        WeLinkActivity activity = screen();
        // Turns on the SVC mode that the pager and the multi-video pages below depend on.
        page("isSvcToNative", true, 8, true);
        // Sends three attendees and then a speaker message naming the third. The large page's
        // title label then follows the speaker.
        page("updateNativeVideoView", "[{\"name\":\"Alice\",\"number\":\"6000\"},{\"name\":\"Bob\",\"number\":"
                + "\"6001\"},{\"name\":\"Carol\",\"number\":\"6002\"}]", false);
        page("updateSvcSpeakerToNative", "{\"num_of_speaker\":1,\"speaker\":[{\"number\":\"6002\",\"name\":\"Carol\"}]}");
        idle();
        TextView title = LargeVideoFragment.getInstance().getView().findViewById(R.id.text_name);
        assertEquals("Carol", title.getText().toString());
        ViewPager pager = findPager(activity.getWindow().getDecorView());
        // Item 1 of the pager is the first 2x2 page, where the third attendee sits in frame3.
        pager.setCurrentItem(1, false);
        idle();
        MultiVideoFragment multi = (MultiVideoFragment) activity.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MultiVideoFragment).findFirst().get();
        ViewGroup tile = multi.getView().findViewById(R.id.frame3);
        // In each tile, child 2 is a group whose first child is the name label. Child 0 being
        // selected shows the tile of the current speaker.
        assertEquals("Carol", ((TextView) ((ViewGroup) tile.getChildAt(2)).getChildAt(0)).getText().toString());
        assertTrue(tile.getChildAt(0).isSelected());
        assertFalse(activity.isCurrentPageLarge());
        // a double tap on Bob's tile watches him on the large page
        View bob = multi.getView().findViewById(R.id.top_right_layout);
        // Two down/up pairs with 50 ms of clock between them form the double tap. idleFor advances
        // the clock, so tap timers can fire between and after the taps.
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            bob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            bob.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The double tap takes the pager back to item 0, the large page. The page is told of the
        // change with the tapped attendee's number in the fourth field.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.isCurrentPageLarge());
        assertEquals("javascript:window.notifyMultiStreamPageChange(0,0,1,\"6001\",0);", pageGot("notifyMultiStreamPageChange"));
        assertEquals("6001", title.getText().toString());
    }

    /** n attendees, self first (numbers 6100 on); the one at index muted has the mic off. */
    private static String attendees(int n, int muted) {
        // Builds the JSON array by hand. Attendee i is named m<i>, has number "610" followed by i,
        // and has isMute true only when i equals muted, so -1 mutes no one. For n = 2 and muted =
        // 1 the result is
        // [{"name":"m0","number":"6100","isMute":false},{"name":"m1","number":"6101","isMute":true}].
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            json.append(i > 0 ? "," : "").append("{\"name\":\"m").append(i).append("\",\"number\":\"610").append(i)
                    .append("\",\"isMute\":").append(i == muted).append('}');
        }
        return json.append(']').toString();
    }

    /** Swipes page by page, as a finger does. */
    private static void swipeTo(ViewPager pager, int page) {
        // Starts at item 1 and moves one item at a time, with an idle after each. Every page in
        // between is shown in turn and gets its callbacks, as it would under a real swipe.
        for (int i = 1; i <= page; i++) {
            pager.setCurrentItem(i, false);
            idle();
        }
    }

    /** The 2x2 page on show. */
    private static MultiVideoFragment shownPage(Activity activity) {
        // Neighbouring pages stay created, so getUserVisibleHint is what picks out the one
        // MultiVideoFragment actually on show.
        return (MultiVideoFragment) activity.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MultiVideoFragment && f.getUserVisibleHint()).findFirst().get();
    }

    @Test
    public void listResentBeforeAPageIsShownReachesItWhenShown() {
        WeLinkActivity activity = screen();
        page("isSvcToNative", true, 8, true);
        // The list is sent twice before page 2 is ever shown, the second time with m5 muted.
        // Finding m5 with a mute drawable shows that the later list reached the page once it was
        // shown.
        page("updateNativeVideoView", attendees(7, -1), false);
        page("updateNativeVideoView", attendees(7, 5), false);
        swipeTo(findPager(activity.getWindow().getDecorView()), 2);
        TextView name = (TextView) ((ViewGroup) ((ViewGroup) shownPage(activity).getView().findViewById(R.id.frame3))
                .getChildAt(2)).getChildAt(0);
        assertEquals("m5", name.getText().toString());
        // A left compound drawable on the name label is how the tile shows the mute state.
        assertTrue(name.getCompoundDrawables()[0] != null);
    }

    @Test
    public void shrinkingListEmptiesTheTilesAndPagesOfThoseWhoLeft() {
        WeLinkActivity activity = screen();
        page("isSvcToNative", true, 8, true);
        page("updateNativeVideoView", attendees(7, -1), false);
        ViewPager pager = findPager(activity.getWindow().getDecorView());
        swipeTo(pager, 2);
        View page2 = shownPage(activity).getView();
        ViewGroup stays = page2.findViewById(R.id.frame2);
        ViewGroup left = page2.findViewById(R.id.frame4);
        // Child 0 of a tile holds its video view, so one child means a video is attached to that
        // tile.
        assertEquals(1, ((ViewGroup) left.getChildAt(0)).getChildCount());
        // Going from seven attendees to five empties frame4 and hides its label group. frame2
        // keeps its video.
        page("updateNativeVideoView", attendees(5, -1), false);
        assertEquals(0, ((ViewGroup) left.getChildAt(0)).getChildCount());
        assertEquals(View.GONE, left.getChildAt(2).getVisibility());
        assertEquals(1, ((ViewGroup) stays.getChildAt(0)).getChildCount());
        // down to one 2x2 page: page 2 goes and page 1 shows
        page("updateNativeVideoView", attendees(4, -1), false);
        // With four attendees the adapter keeps two items: the large page and one 2x2 page. The
        // pager falls back to item 1, and the page is told of that change.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("javascript:window.notifyMultiStreamPageChange(1,1,-1,\"\",0);", pageGot("notifyMultiStreamPageChange"));
    }

    @Test
    public void broadcastInfoPutsTheLargePageInBroadcastMode() {
        WeLinkActivity activity = screen();
        page("isSvcToNative", true, 8, true);
        page("updateNativeVideoView", attendees(4, -1), false);
        // Leaving page 0 and coming back makes the screen report the page change again. The report
        // now carries the broadcast attendee's number.
        page("broadCastInfoToNative", "{\"isBroadcast\":true,\"number\":\"6102\"}");
        ViewPager pager = findPager(activity.getWindow().getDecorView());
        pager.setCurrentItem(1, false);
        idle();
        pager.setCurrentItem(0, false);
        idle();
        assertEquals("javascript:window.notifyMultiStreamPageChange(0,-1,2,\"6102\",0);", pageGot("notifyMultiStreamPageChange"));
        // watching another meanwhile: a double tap goes back to the broadcast
        page("broadCastInfoToNative", "{\"isBroadcast\":true,\"number\":\"6102\",\"isScanAfterBroadcast\":true}");
        // The same click message, sent while the broadcast is in scan mode, sends the view back to
        // the broadcast attendee. The last field of the report turns from 0 to 1.
        page("SvcClickJSPageToNative", "1");
        assertEquals("javascript:window.notifyMultiStreamPageChange(0,0,2,\"6102\",1);", pageGot("notifyMultiStreamPageChange"));
        // Ends broadcast mode again before the test finishes.
        page("broadCastInfoToNative", "{\"isBroadcast\":false}");
    }

    /**
     * Depth-first search of the view tree. Returns the first ViewPager found, or null when the
     * tree has none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    @Test
    public void incomingShareShowsBfcpPageUntilItStops() {
        WeLinkActivity activity = screen();
        page("initCallVideo");
        // After the event the activity reports surface mode 2, and the share fragment holds the
        // call's BFCP surface as child 0.
        page("bfcpCommingEvent", 7);
        idle();
        assertEquals(2, activity.getSurfaceMode());
        ViewGroup share = BfcpFragment.getInstance().getView().findViewById(R.id.bfcp_background_view);
        assertSame(CallVideoManager.getInstance().getBfcpSurface(), share.getChildAt(0));
        page("bfcpStopEvent", 7);
        assertEquals(0, activity.getSurfaceMode());
        // The stop event returns the activity to surface mode 0 and brings the video fragment
        // back.
        assertTrue(VideoFragment.getInstance().isAdded());
    }

    @Test
    public void orientationAndStatusBarFollowThePage() {
        WeLinkActivity activity = screen();
        // Argument 0 gives landscape with the full-screen window flag set. setScreenPortrait then
        // returns the screen to portrait.
        page("changeScreenOrientation", 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        page("setScreenPortrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        page("statusBarDarkFont", 1);
        // Argument 1 sets the light-status-bar flag, which gives dark status icons, and 0 clears
        // it. Both checks mask out every other system UI bit.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        page("statusBarDarkFont", 0);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The window added last: a float window is one of its own. */
    private static View lastWindow() {
        // Lists the root views of this process's windows and takes the last name as the newest
        // window.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    @Test
    public void floatWindowsComeAndGo() {
        // Grants the overlay permission, so the float windows may be added.
        ShadowSettings.setCanDrawOverlays(true);
        screen();
        page("initCallVideo");
        page("showVideoFrame", 7, 0);
        // 65 seconds is shown on the audio float window as 01:05, in minutes and seconds.
        page("createAudioFloatWindow", 65);
        View audio = lastWindow();
        assertEquals("01:05", ((TextView) audio.findViewById(R.id.audio_call_time)).getText().toString());
        assertEquals(true, page("isInFloatWinMode"));
        page("createVideoFloatWindow", 0);
        View video = lastWindow();
        assertTrue(video instanceof com.huawei.weLink.view.VideoFloatWindowView);
        // The main surface moves into the video float window. resumeView then moves it back into
        // the video fragment's remote container and leaves float mode.
        assertSame(video.findViewById(R.id.remote_video_view), CallVideoManager.getInstance().getMainSurface().getParent());
        page("resumeView");
        assertEquals(false, page("isInFloatWinMode"));
        assertSame(VideoFragment.getInstance().getView().findViewById(R.id.video_remote_view),
                CallVideoManager.getInstance().getMainSurface().getParent());
        // without the overlay permission no window comes up
        ShadowSettings.setCanDrawOverlays(false);
        // With the permission withdrawn, asking for a float window leaves the screen out of float
        // mode.
        page("createAudioFloatWindow", 1);
        assertEquals(false, page("isInFloatWinMode"));
    }

    @Test
    public void pickersHandTheChosenValueToThePage() {
        screen();
        page("showConfSelectTimePop");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The expected value is built from today's date and the current hour, with the minutes
        // fixed at 00. So the picker starts at the current hour, on the hour.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:", Locale.CHINA).format(new Date());
        assertEquals("javascript:window.confSelectTime(\"" + today + "00\");", pageGot("confSelectTime"));
        assertFalse(dialog.isShowing());
        page("showConfDurationTimePop");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The duration picker's starting value confirms as 01:00.
        assertEquals("javascript:window.confDurationTime(\"01:00\");", pageGot("confDurationTime"));
        // cancel tells the page nothing
        IndexPage.get().received.clear();
        page("showConfDurationTimePop");
        // Clicking tv_title instead of confirm gives no reply, so the cleared list must stay
        // empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).performClick();
        assertTrue(IndexPage.get().received.isEmpty());
    }

    @Test
    public void dayAfterNewYearCarriesTheNextYear() {
        screen();
        page("showConfSelectTimePop");
        Dialog dialog = ShadowDialog.getLatestDialog();
        PickerView days = dialog.findViewById(R.id.dpv_day);
        // drag the day on from today to January 1
        Calendar today = Calendar.getInstance();
        // Drag distance is the days left in the year, counting today, times one row, taken as a
        // fifth of the picker's height and at least 1 pixel. For example, on December 30 of a
        // 365-day year this is (365 - 364 + 1) = 2 rows.
        float drag = (today.getActualMaximum(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) + 1)
                * Math.max(1f, days.getHeight() / 5f);
        long t = SystemClock.uptimeMillis();
        // A down at the drag distance followed by a move to 0 drags the list up by that many rows.
        // This steps the day forward past the year's end.
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, drag, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        int next = today.get(Calendar.YEAR) + 1;
        // The year label shows the next year in parentheses followed by 年.
        assertEquals("(" + next + "年)", ((TextView) dialog.findViewById(R.id.dpv_year)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The confirmed value starts with January 1 of that next year.
        assertTrue(pageGot("confSelectTime").startsWith("javascript:window.confSelectTime(\"" + next + "-01-01 "));
    }

    @Test
    public void screenOpensOnADeviceWithoutBluetooth() {
        // Removes Bluetooth support and clears the cached AudioRouteMonitor instance. It is then
        // built again under that condition when the screen opens.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ReflectionHelpers.setStaticField(AudioRouteMonitor.class, "instance", null);
        screen();
        // Dispatching event 100035 with null data makes the screen report the audio route to the
        // page, with 0 as the route here.
        AppContext.getInstance().getListenerRegistry().dispatch(100035, null);
        idle();
        assertEquals("javascript:window.audioRoute(0);", pageGot("audioRoute"));
    }

    @Test
    public void timePickerShowsTheDateItIsGiven() {
        final String[] chosen = new String[1];
        new DateTimePickerDialog(screen(), new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(String date) {
                chosen[0] = date;
            }
        }, System.currentTimeMillis()).show("2031-03-05 14:30");
        // The dialog is shown with 14:30 and confirms as 14:00, so the minutes come back as 00.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("2031-03-05 14:00", chosen[0]);
    }

    @Test
    public void leaveDialogButtonsEachTellThePageTheirOwnChoice() {
        screen();
        // Each row holds the dialog argument, the button to click, and the script expected, or
        // null for none. With true, confirm replies endConf and message replies leaveConf. With
        // false, confirm replies leaveConf.
        String[][] cases = {{"true", "confirm", "endConf"}, {"true", "message", "leaveConf"},
            {"false", "confirm", "leaveConf"}, {"true", "cancle", null}};
        for (String[] c : cases) {
            IndexPage.get().received.clear();
            page("showLeaveOrEndConfDialog", Boolean.parseBoolean(c[0]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            int id = c[1].equals("confirm") ? R.id.confirm : c[1].equals("message") ? R.id.message : R.id.cancle;
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            // Exactly one script for a button that replies, and none for cancle.
            assertEquals(c[2] == null ? 0 : 1, IndexPage.get().received.size());
            if (c[2] != null) {
                assertEquals("javascript:window." + c[2] + "();", IndexPage.get().received.get(0));
            }
        }
    }
}
