/*
 * Acts as the native side of the meeting screen: it takes numbered events from the app's listener
 * registry and local broadcasts sent by the page, acts on them (window flags, float windows,
 * pickers, dialogs, pager mode changes), and answers the page by running window functions through
 * callPage. One ZoomViewPager carries two adapters in turn: the meeting pager, switched between
 * video, data conference and BFCP modes, and an SVC pager that exists only during a multi-stream
 * meeting, holding the large video page followed by four-person pages built from the attendee
 * JSON. The fields pageType, svcPageIndex and surfaceMode record what is on show and feed the
 * queries other classes reach through the static instance. The registry listeners, page receiver
 * and audio route monitor set up in onCreate are released in onDestroy. PageResults forwards
 * broadcast answers to the page whether or not a meeting screen exists.
 */
package com.huawei.weLink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.net.Uri;
import android.provider.Settings;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.huawei.cloudlink.R;

import com.huawei.cloudlink.common.clpermission.PermissionCallback2;
import com.huawei.cloudlink.common.clpermission.PermissionHelper;
import com.huawei.cloudlink.common.clpermission.PermissionRequester;
import com.huawei.cloudlink.common.clpermission.PermissionResult;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.openapi.CordovaAdapter;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.CarmerLibrary.TakeCamerActivity;
import com.huawei.weLink.media.ImageRetriever;
import com.huawei.weLink.media.MediaCollection;
import com.huawei.weLink.media.adapter.MediaAdapter;
import com.huawei.weLink.media.ui.PicturePreviewActivity;
import com.huawei.weLink.media.ui.ZoomViewPager;
import com.huawei.weLink.meeting.ShareStatus;
import com.huawei.weLink.qrcode.ui.CaptureActivity;
import com.huawei.weLink.keyboard.SoftKeyboardWatcher;
import com.huawei.weLink.util.AudioRouteMonitor;
import com.huawei.weLink.util.ClipboardUtil;
import com.huawei.weLink.util.ForegroundServiceHelper;
import com.huawei.weLink.util.NetworkUtil;
import com.huawei.weLink.util.OrientationTracker;
import com.huawei.weLink.util.SpeakerManager;
import com.huawei.cloudlink.commonmodule.util.ToastUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The meeting screen: hosts the meeting pages (video, data conference, BFCP) over the page's web
 * view, and passes what happens on them to the page.
 */
public class WeLinkActivity extends BaseActivity implements DataListener {

    /** The meeting screen on show; null while none is created. */
    public static WeLinkActivity instance;

    /** True when the screen was already landscape as a share started. */
    public boolean lastOrientation = false;

    /**
     * The one view this screen shows; updateSvcPages and switchMode swap its adapter between
     * pagerAdapter and svcAdapter.
     */
    private ZoomViewPager viewPager;

    /**
     * Created once in onCreate and kept for the screen's life, so leaving the SVC pages reuses it
     * instead of building a new one.
     */
    private MeetingPagerAdapter pagerAdapter;

    /** Mode last given to the pager: 0 video, 1 data conference, 2 BFCP, 3 BFCP send. */
    private int surfaceMode = 0;

    /** SVC page on show: 0 large video, 1 multi video, 2 share. */
    private int pageType = 1;

    /**
     * Position of the SVC page last prepared; setPrimaryItem compares against it so each page's
     * onPrepare runs once per page turn, and updateSvcPages resets it to 0 whenever the SVC pages
     * are built.
     */
    private int svcPageIndex = 0;

    /**
     * Non-null exactly while the SVC pages exist; updateSvcPages, handleAttendees, switchMode and
     * jumpToLargeVedioFragment all read null as a meeting without multi-stream pages.
     */
    private SvcPagerAdapter svcAdapter;

    /**
     * Name of the first speaker from the last speaker JSON, or empty when there is none;
     * showSpeakerTitle puts it on the large video.
     */
    private String speakerName = "";

    private boolean pictureShowing = false;

    /**
     * Built the first time tracking is enabled and reused afterwards.
     */
    private OrientationTracker orientationTracker;

    /**
     * Each observer here is told the result of every BFCP send, which arrives as event 100059.
     */
    private final List<PicturePreviewActivity> bfcpObservers = new ArrayList<>();

    /**
     * Each observer here is told by refreshPhotoDataDelayed once the cached picture lists have
     * been dropped.
     */
    private final List<DataChangeListener> photoObservers = new ArrayList<>();

    /**
     * Bound to the main looper, so the delayed photo notification runs on the UI thread whichever
     * thread schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other setup so that code reached from the steps below, and other classes
        // using the static field, already find this screen.
        instance = this;
        LogUI.i("WeLinkActivity onCreate cmd: " + getIntent().getStringExtra("cmd"));
        // The pager gets a generated id because a fragment pager adapter attaches its pages to a
        // container identified by id.
        viewPager = new ZoomViewPager(this);
        viewPager.setId(View.generateViewId());
        pagerAdapter = new MeetingPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        setContentView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // The notifier receives this screen before any event can arrive, since several cases in
        // onDataChanged call into it.
        DataConfNotifier.getInstance().setActivity(this);
        // Called only to create the listener singleton; the returned instance is not kept.
        CallStateListener.getInstance();
        ListenerRegistry registry = AppContext.getInstance().getListenerRegistry();
        // Subscribes to each id in EVENTS, every one of which has a case in onDataChanged;
        // removeListenerFromAll in onDestroy drops them all at once.
        for (int event : EVENTS) {
            registry.addListener(event, this);
        }
        // The filter holds only the ACTIONS entries, and registration goes through the local
        // broadcast manager, so pageReceiver sees only in-app broadcasts for these screen-level
        // requests.
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(pageReceiver, filter);
        AudioRouteMonitor.getInstance().register();
        // Keyboard changes go straight to the page with the keyboard height; for example, a
        // keyboard 800 pixels tall being shown runs window.keyboardShown(800).
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                callPage("keyboardShown", keyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                callPage("keyboardHidden", keyboardHeight);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: registry listeners, the page receiver and the audio route
        // monitor are released before the float windows are removed and orientation tracking
        // stops.
        AppContext.getInstance().getListenerRegistry().removeListenerFromAll(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pageReceiver);
        AudioRouteMonitor.getInstance().unregister();
        FloatWindowManager.getInstance().removeAllWindows();
        enableOrientationListener(false);
        // Cleared only if it still points here, so a newer meeting screen created before this one
        // is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        // The superclass runs last, after this screen's own listeners are gone.
        super.onDestroy();
    }

    /** The page's events that end at the meeting screen (WebViewInterface, float windows, share). */
    private static final int[] EVENTS = {100008, 100009, 100010, 100011, 100012, 100013, 100014, 100015,
        100016, 100017, 100018, 100019, 100020, 100024, 100026, 100028, 100029, 100030, 100032, 100034, 100035,
        100043, 100044, 100045, 100047, 100050, 100051, 100053, 100059, 100062, 100063, 100066, 100067, 100071, 100072,
        100073, 100081, 100084, 100085, 100086, 100088, 100090};

    /** The page's local broadcasts that end at the meeting screen. */
    private static final String[] ACTIONS = {"action_scan_qr_code", "action_change_orientation",
        "action_status_bar_dark_font", "action_set_keyboard_mode", "action_toggle_keyboard", "action_vibrate_type"};

    /**
     * onActivityResult uses these request codes to tell apart the picker (24), camera (81) and QR
     * scanner (90) results; the picker and the camera share one result path.
     */
    private static final int REQUEST_MEDIA = 24;

    private static final int REQUEST_CAMERA = 81;

    private static final int REQUEST_QR_CODE = 90;

    @Override
    public void onDataChanged(int event, Object data) {
        // Each case handles one id from EVENTS, and any id without a case falls to default and is
        // ignored. data is whatever the sender attached, so each case casts or stringifies it the
        // way that event expects.
        LogUI.i("WeLinkActivity event: " + event);
        switch (event) {
            case 100008:
                // Events 100008 and 100009 set and clear the keep-screen-on window flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 100009:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 100010:
            case 100011:
                // Event 100010 lets the screen show over the lock screen and turn the display on;
                // event 100011 undoes both.
                setFrontToLock(event == 100010);
                break;
            case 100012:
            case 100013:
                // 点击悬浮窗: 回到会议界面
                resumeFromFloatWindow();
                // REORDER_TO_FRONT brings the existing meeting screen forward instead of stacking
                // a new one, after the video has been put back on its page.
                startActivity(new Intent(this, WeLinkActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                // Tells the page which float window was clicked: 1 for event 100013, 0 for event
                // 100012.
                callPage("floatWindowClicked", event == 100013 ? 1 : 0);
                break;
            case 100014:
                // The video float window is chosen by the current orientation and by whether the
                // meeting is multi-stream; data must carry the Integer passed as the last
                // argument.
                FloatWindowManager.getInstance().showVideoWindow(this, getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE, isMultiStream(), (Integer) data);
                break;
            case 100015:
                // Unlike 100012 and 100013, only the video is put back; the screen is not brought
                // forward and the page is not told.
                resumeFromFloatWindow();
                break;
            case 100016:
                FloatWindowManager.getInstance().removeAllWindows();
                break;
            case 100017:
                // 通话或会议结束
                finish();
                break;
            case 100029:
                // String.valueOf turns a null payload into the text "null" instead of failing.
                callPage("dataConfNotify", String.valueOf(data));
                break;
            case 100030:
                // Opens the system settings screen where the user grants this package the
                // draw-over-other-apps permission.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
                break;
            case 100032:
                FloatWindowManager.getInstance().showAudioWindow(this, (Integer) data);
                break;
            case 100034:
                // callPage passes the route through unchanged, so a String route arrives quoted
                // and any other value arrives as its toString text.
                callPage("audioRouteChanged", data);
                break;
            case 100035:
                // Event 100035 asks for the current route; the answer comes from
                // AudioRouteMonitor, not from data.
                callPage("audioRoute", AudioRouteMonitor.getInstance().getAudioRoute());
                break;
            case 100043:
                // Builds or drops the SVC pages when the multi-stream state has changed.
                updateSvcPages();
                break;
            case 100044:
                handleSpeakers(String.valueOf(data));
                break;
            case 100045:
                showSpeakerTitle();
                break;
            case 100047:
                handleBroadcast(String.valueOf(data));
                break;
            case 100050:
                handleAttendees(String.valueOf(data));
                break;
            case 100051:
                // Requests orientation 1 through the base class, the same value handleStopShare
                // uses.
                setScreenOrientation(1);
                break;
            case 100053:
                // 动态申请权限: data为isHavePermission同样的权限类型
                PermissionRequester.create(this).request(PermissionHelper.getPermissionNames((String) data))
                    .setCallback(new PermissionCallback2() {
                        @Override
                        public void onPermissionsResult(Map<String, PermissionResult> result, int requestCode) {
                            LogUI.i("page permission result: " + result);
                        }
                    });
                break;
            case 100062:
                // 应用切到后台时保持前台服务
                if (Boolean.TRUE.equals(data)) {
                    ForegroundServiceHelper.startForegroundService(this);
                } else {
                    ForegroundServiceHelper.stopForegroundService(this);
                }
                break;
            case 100071:
            case 100084:
            case 100088:
                // These three events show the data text as a short toast centred on the screen.
                ToastUtils.getInstance().show(this, Toast.LENGTH_SHORT, String.valueOf(data), 0, "center");
                break;
            case 100085:
                showConfSelectTime();
                break;
            case 100086:
                showConfDuration();
                break;
            case 100090:
                // Any value other than Boolean.TRUE shows the plain leave dialog.
                showLeaveOrEndDialog(Boolean.TRUE.equals(data));
                break;
            case 100018:
                // 收到共享: CallStateListener已解锁并记下callId
                switchMode(2);
                break;
            case 100019:
                // Event 100019 puts the BFCP surface on its page; the mode switch itself came with
                // event 100018.
                BfcpFragment.getInstance().addSurfaceView();
                break;
            case 100020:
                // The call id is cleared first, so the BFCP page holds nothing from the ended
                // stream whichever page stays on show.
                BfcpFragment.getInstance().clearCallId();
                // 辅流结束: 只在辅流页上回到视频页, 数据共享页留着
                if (surfaceMode == 2) {
                    switchMode(0);
                }
                break;
            case 100024:
                startMediaActivity(String.valueOf(data));
                break;
            case 100026:
                // Events 100026 and 100028 join and leave the data conference through the notifier
                // that was given this screen in onCreate.
                DataConfNotifier.getInstance().handleStartJoinDataConf(data);
                break;
            case 100028:
                DataConfNotifier.getInstance().leaveDataConf();
                break;
            case 100059:
                // BFCP发送结果
                boolean success = Boolean.TRUE.equals(data);
                // Loops over a copy so an observer can unregister itself inside
                // onVisibilityChanged without breaking the loop; null or any value other than
                // Boolean.TRUE counts as failure.
                for (PicturePreviewActivity observer : new ArrayList<>(bfcpObservers)) {
                    observer.onVisibilityChanged(success);
                }
                break;
            case 100063:
                // 悬浮按钮点击: 开始标注
                DataConfNotifier.getInstance().startAnnotation();
                break;
            case 100066:
                DataConfNotifier.getInstance().requestWhiteBoardToken();
                break;
            case 100067:
                DataConfNotifier.getInstance().stopWhiteBoard();
                break;
            case 100072:
                // Screen share starts from this activity; its capture grant returns through
                // onActivityResult, where ScreenShareController looks first.
                ScreenShareController.getInstance().startScreenShare(this);
                break;
            case 100073:
                ScreenShareController.getInstance().stopScreenShare();
                break;
            case 100081:
                // The page's camera feature string goes to the camera as an extra, and the
                // captured paths come back under REQUEST_CAMERA.
                startActivityForResult(new Intent(this, TakeCamerActivity.class)
                    .putExtra("take_camera_feature", (String) data), REQUEST_CAMERA);
                break;
            default:
                break;
        }
    }

    /**
     * The picture picker, as WebViewInterface.showMediaActivity describes it in its JSON.
     */
    private void startMediaActivity(String json) {
        // If the JSON is malformed, the error is logged and the picker still opens, without the
        // mode extras.
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        try {
            JSONObject media = new JSONObject(json);
            // isVideo is a number in the JSON: only 1 means video, and a missing key reads as 0.
            intent.putExtra("is_video", media.optInt("isVideo") == 1);
            intent.putExtra("media_type", media.optString("media_type"));
            intent.putExtra("type", media.optString("type"));
        } catch (org.json.JSONException e) {
            LogUI.e("showMediaActivity: " + e.getMessage());
        }
        // The picker opens on the first folder, as the scanner's picker does; an empty gallery passes none.
        MediaAdapter adapter = new MediaAdapter(this, ImageRetriever.getInstance().getAllLoader(getContentResolver()), false, false);
        if (adapter.getCount() > 0) {
            intent.putExtra("directory", (MediaCollection.MediaItem) adapter.getItem(0));
        }
        // The choice comes back to onActivityResult under REQUEST_MEDIA.
        startActivityForResult(intent, REQUEST_MEDIA);
    }

    private final BroadcastReceiver pageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each branch matches one ACTIONS entry; when the page leaves an extra out, that
            // extra's default applies.
            String action = intent.getAction();
            LogUI.i("WeLinkActivity page broadcast: " + action);
            if ("action_scan_qr_code".equals(action)) {
                // The scanner gets the page's tip text and the isForce flag, which defaults to
                // false; its result returns under REQUEST_QR_CODE.
                startActivityForResult(new Intent(WeLinkActivity.this, CaptureActivity.class)
                    .putExtra("tips", intent.getStringExtra("tips"))
                    .putExtra("isForce", intent.getBooleanExtra("isForce", false)), REQUEST_QR_CODE);
            } else if ("action_change_orientation".equals(action)) {
                // A missing orientation extra passes -1 to setScreenOrientation.
                setScreenOrientation(intent.getIntExtra("orientation", -1));
            } else if ("action_status_bar_dark_font".equals(action)) {
                // The dark-font flag defaults to false when absent.
                setStatusBarDarkFont(intent.getBooleanExtra("key_status_bar_dark_font", false));
            } else if ("action_set_keyboard_mode".equals(action)) {
                setKeyboardMode(intent.getStringExtra("mode"));
            } else if ("action_toggle_keyboard".equals(action)) {
                // isShow must be exactly 1 to show the keyboard; 0, a missing extra or any other
                // number hides it.
                toggleKeyboard(intent.getIntExtra("isShow", 0) == 1);
            } else if ("action_vibrate_type".equals(action)) {
                // A missing vibrateType reads as 0, which stops vibration.
                vibrate(intent.getIntExtra("vibrateType", 0));
            }
        }
    };

    private void setFrontToLock(boolean front) {
        // From API level O_MR1 on, the activity methods are used; below it, the window flags are
        // used. Both paths set or clear the pair together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(front);
            setTurnScreenOn(front);
        } else if (front) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    /**
     * adjustPan / adjustNothing / adjustResize (the default)
     */
    private void setKeyboardMode(String mode) {
        // Starts from resize, so null or an unknown mode string keeps adjustResize.
        int adjust = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        if ("adjustPan".equals(mode)) {
            adjust = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        } else if ("adjustNothing".equals(mode)) {
            adjust = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        }
        getWindow().setSoftInputMode(adjust);
    }

    private void toggleKeyboard(boolean show) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus, the decor view stands in, so the input manager still gets a view
        // and a window token.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        if (show) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 0 stops, 1 vibrates once, 2 rings like an incoming call until stopped
     */
    private void vibrate(int type) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Any type other than 0 or 1, for example 2 or -1, takes the repeating pattern.
        if (type == 0) {
            vibrator.cancel();
        } else if (type == 1) {
            vibrator.vibrate(500L);
        } else {
            // The pattern waits 0 ms, vibrates 800 ms, then pauses 800 ms; repeat index 0 loops it
            // from the start until type 0 calls cancel.
            vibrator.vibrate(new long[] {0L, 800L, 800L}, 0);
        }
    }

    /**
     * 回到会议界面: 收起悬浮窗, 视频回到页面
     */
    private void resumeFromFloatWindow() {
        FloatWindowManager.getInstance().removeAllWindows();
        // A multi-stream meeting puts the large view back on the large video page; any other
        // meeting puts its surfaces back on the video page.
        if (isMultiStream()) {
            LargeVideoFragment.getInstance().reattachLargeView();
        } else {
            VideoFragment.getInstance().addSurfaceViews();
        }
    }

    /**
     * 会议开始时间: 从现在起, 选中的"yyyy-MM-dd HH:mm"交给页面
     */
    private void showConfSelectTime() {
        // One timestamp serves as both the picker's starting point and its preset text, so the two
        // cannot fall on different minutes.
        long now = System.currentTimeMillis();
        new DateTimePickerDialog(this, new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(String date) {
                // The chosen string reaches the page as one quoted argument.
                callPage("confSelectTime", date);
            }
        }, now).show(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now)));
    }

    /**
     * 会议时长: 选中的"HH:mm"交给页面
     */
    private void showConfDuration() {
        // The dialog is given today's date as yyyy-MM-dd; the chosen HH:mm reaches the page
        // through window.confDurationTime.
        new DurationPickerDialog(this, new DurationPickerDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String time) {
                callPage("confDurationTime", time);
            }
        }).show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
    }

    /**
     * 离开会议; 主持人还可结束会议 (消息行即"离开会议")
     */
    private void showLeaveOrEndDialog(boolean showEnd) {
        // final so the listeners below can dismiss the dialog they belong to.
        final TipDialog dialog = new TipDialog(this);
        dialog.setTitleText(getString(R.string.conf_leave_title));
        // With showEnd, the confirm button ends the meeting and the message line offers leaving;
        // without it, the message is hidden and the confirm button leaves.
        dialog.setMessageVisible(showEnd);
        dialog.setConfirmText(getString(showEnd ? R.string.conf_end : R.string.conf_leave));
        dialog.setConfirmListener(new TipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Each exit dismisses the dialog first, then tells the page which choice was made.
                dialog.dismiss();
                callPage(showEnd ? "endConf" : "leaveConf");
            }
        });
        dialog.setCancelListener(new TipDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        if (showEnd) {
            dialog.setMessageText(getString(R.string.conf_leave));
            dialog.setMessageClickListener(new TipDialog.OnMessageClickListener() {
                @Override
                public void onMessageClick() {
                    dialog.dismiss();
                    callPage("leaveConf");
                }
            });
        }
        dialog.show();
    }

    // ---- SVC pages: the large video and the 2x2 pages ----

    /**
     * 多流会议: 大画面页 + 每页四人的多画面页; 其他会议回到视频页
     */
    private void updateSvcPages() {
        // Acts only on a change: a multi-stream meeting without SVC pages builds them, a meeting
        // that is no longer multi-stream drops them, and a repeated 100043 with no change does
        // nothing.
        if (isMultiStream() && svcAdapter == null) {
            LogUI.i("[SvcConf_Key_Log] show svc pages");
            // The call video and the multi-conference surfaces are set up before the adapter,
            // whose first page is the large video.
            CallVideoManager.getInstance().initCallVideo(this);
            CallVideoManager.getInstance().initMultiConfSurfaces(this);
            svcAdapter = new SvcPagerAdapter();
            // A fresh SVC set starts on the large video page, index 0.
            pageType = 0;
            svcPageIndex = 0;
            viewPager.setAdapter(svcAdapter);
        } else if (!isMultiStream() && svcAdapter != null) {
            svcAdapter = null;
            pageType = 1;
            // The large video fragment is cleared before the meeting pager returns, with pageType
            // already back at 1.
            LargeVideoFragment.getInstance().clearLargeFragment();
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * The speaker JSON: {"num_of_speaker":n,"speaker":[{"number":..,"name":..}]}
     */
    private void handleSpeakers(String json) {
        // Reset first, so zero speakers or malformed JSON leave the title empty instead of naming
        // an earlier speaker.
        speakerName = "";
        try {
            JSONObject speakers = new JSONObject(json);
            if (speakers.optInt("num_of_speaker") != 0) {
                // Only the first speaker's name is kept; for example,
                // {"num_of_speaker":2,"speaker":[{"name":"A"},{"name":"B"}]} gives "A".
                speakerName = speakers.getJSONArray("speaker").getJSONObject(0).optString("name");
            }
        } catch (org.json.JSONException e) {
            LogUI.e("speakers: " + e.getMessage());
        }
        // SpeakerManager parses the raw JSON itself and receives it even when the parse above
        // failed.
        SpeakerManager.getInstance().parseSpeakers(json);
    }

    /**
     * 跟随发言人时大画面显示发言人
     */
    private void showSpeakerTitle() {
        List<String> speakers = SpeakerManager.getInstance().getSpeakerList();
        // The title appears only in state 0 with at least one speaker listed, pairing speakerName
        // with the list's first entry.
        if (SpeakerManager.getInstance().getState() == 0 && !speakers.isEmpty()) {
            LargeVideoFragment.getInstance().showTitle(speakerName, speakers.get(0));
            LargeVideoFragment.getInstance().updateLayout(false);
        }
    }

    /**
     * The broadcast JSON: {"isBroadcast":..,"number":..,"isScanAfterBroadcast":..}; number is the
     * member broadcast, isScanAfterBroadcast tells that we watch another one meanwhile.
     */
    private void handleBroadcast(String json) {
        try {
            // A parse failure leaves SpeakerManager's broadcast state unchanged; missing keys read
            // as false or empty.
            JSONObject info = new JSONObject(json);
            SpeakerManager.getInstance().setBroadcast(info.optBoolean("isBroadcast"));
            SpeakerManager.getInstance().setSpeakerNumber(info.optString("number"));
            SpeakerManager.getInstance().isScanAfterBroadcast = info.optBoolean("isScanAfterBroadcast");
        } catch (org.json.JSONException e) {
            LogUI.e("broadcast: " + e.getMessage());
        }
    }

    /**
     * The attendee JSON, self first: [{"name":..,"number":..,"isMute":..,"isHandUp":..,"isMcu":..}].
     * Each 2x2 page shows self and the next three.
     */
    private void handleAttendees(String json) {
        // The whole list is parsed before any page is touched, so malformed JSON returns early and
        // leaves both the count and the pages unchanged.
        List<ItemState> attendees = new ArrayList<>();
        try {
            org.json.JSONArray list = new org.json.JSONArray(json);
            for (int i = 0; i < list.length(); i++) {
                JSONObject one = list.getJSONObject(i);
                ItemState state = new ItemState();
                state.setLabel(one.optString("name"));
                state.setId(one.optString("number"));
                state.setEnabled(one.optBoolean("isMute"));
                state.setVisible(one.optBoolean("isHandUp"));
                state.setSelected(one.optBoolean("isMcu"));
                attendees.add(state);
            }
        } catch (org.json.JSONException e) {
            LogUI.e("attendees: " + e.getMessage());
            return;
        }
        // The large video gets the attendee count even when no SVC pages exist.
        LargeVideoFragment.getInstance().setAttendCount(attendees.size());
        if (svcAdapter == null || attendees.isEmpty()) {
            return;
        }
        // Page 0 is the large video, so four-person pages start at 1. With 7 attendees, start 1
        // gives [self,1,2,3] on page 1, start 4 gives [self,4,5,6] on page 2, and start 7 ends the
        // loop with pagerNo 3, so pages from index 3 on are cleared. With only self, the loop
        // never runs and every page after the large video is cleared.
        int pagerNo = 1;
        for (int start = 1; start < attendees.size(); start += 3, pagerNo++) {
            List<ItemState> page = new ArrayList<>();
            page.add(attendees.get(0));
            page.addAll(attendees.subList(start, Math.min(start + 3, attendees.size())));
            for (int i = 0; i < page.size(); i++) {
                // setCount gives each entry its slot on the page, from 0 for self up to 3.
                page.get(i).setCount(i);
            }
            // Existing pages are updated in place, and a new page is appended only when the list
            // outgrows them.
            if (pagerNo < svcAdapter.pages.size()) {
                ((MultiVideoFragment) svcAdapter.pages.get(pagerNo)).updatePagerInfo(page);
            } else {
                svcAdapter.pages.add(MultiVideoFragment.newInstance(page, pagerNo));
            }
        }
        // 名单变短: 多出的页去掉
        svcAdapter.pages.subList(pagerNo, svcAdapter.pages.size()).clear();
        // notifyDataSetChanged makes the pager call getItemPosition, which reports the trimmed
        // pages as gone.
        svcAdapter.notifyDataSetChanged();
    }

    /**
     * The screen owns the page list: handleAttendees adds, updates and trims it directly, and
     * index 0 holds the large video fragment for the adapter's whole life.
     */
    private class SvcPagerAdapter extends FragmentPagerAdapter {
        private final List<BaseVideoFragment> pages = new ArrayList<>();

        SvcPagerAdapter() {
            super(getFragmentManager());
            pages.add(LargeVideoFragment.getInstance());
        }

        @Override
        public android.app.Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id comes from the fragment instance, not the position, so a new page at a
            // removed page's position is not mistaken for the old fragment.
            return pages.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // 去掉的页交回; 页只从末尾去掉, 留下的页位置不变
            return pages.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls setPrimaryItem again and again for the same page, so this check
            // limits onPrepare to one call per page turn; a page shown while svcPageIndex already
            // matches it, such as index 0 right after building, is not prepared here.
            if (position != svcPageIndex) {
                // 翻页: 记下当前页并请求该页的视频流
                pageType = position == 0 ? 0 : 1;
                svcPageIndex = position;
                pages.get(position).onPrepare();
            }
        }
    }

    /**
     * Hands what the picker, the camera and the QR scanner chose to the page, and the screen
     * capture grant to the screen share.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen share controller sees every result first and returns true when it takes it;
        // after that, only RESULT_OK with data goes on.
        if (ScreenShareController.getInstance().onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            LogUI.i("WeLinkActivity result " + requestCode + " not ok: " + resultCode);
            return;
        }
        if (requestCode == REQUEST_QR_CODE) {
            callPage("qrCodeScanned", data.getStringExtra("qr_scan_result"));
        } else if (requestCode == REQUEST_MEDIA || requestCode == REQUEST_CAMERA) {
            org.json.JSONArray paths = new org.json.JSONArray();
            // A video path comes first, then each picked item's path; two picked pictures, for
            // example, give a two-entry JSON array of their paths, with the is_video flag
            // defaulting to false.
            if (data.getStringExtra("videoPath") != null) {
                paths.put(data.getStringExtra("videoPath"));
            }
            Object items = data.getSerializableExtra("selectpaths");
            if (items instanceof List) {
                for (Object item : (List<?>) items) {
                    // Each element of the list must be a MediaCollection.MediaItem.
                    paths.put(((MediaCollection.MediaItem) item).getPath());
                }
            }
            // The array is sent as its JSON text, so the page receives one quoted string to parse.
            callPage("mediaSelected", paths.toString(), data.getBooleanExtra("is_video", false));
        }
    }

    /**
     * Calls window.name(args) on the page.
     */
    private static void callPage(String name, Object... args) {
        // Builds javascript:window.name(a,b); and loads it into the page; for example,
        // callPage("screenSize", 1080, 2340) runs window.screenSize(1080,2340);.
        StringBuilder script = new StringBuilder("javascript:window.").append(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            // Strings pass through JSONObject.quote so quotes and backslashes stay inside the
            // literal; numbers and booleans are appended as text, and a null argument, not being a
            // String, appears as null.
            script.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : args[i]);
        }
        // Static so that the static nested PageResults can use it; the target is whatever page
        // CordovaAdapter holds, not this instance.
        CordovaAdapter.getInstance().loadUrl(script.append(");").toString());
    }

    /**
     * 点击视频区域, 通知页面显示或隐藏工具栏
     */
    public void showWebViewNotify() {
        callPage("showWebViewNotify");
    }

    public void notifyMultiStreamPageChange(int type, int pagerNo, int state, String number) {
        // The four-argument form passes 0 for unlock.
        notifyMultiStreamPageChange(type, pagerNo, state, number, 0);
    }

    /**
     * Records the SVC page on show (a negative pagerNo keeps the page index) and asks the page
     * for that page's streams.
     */
    public void notifyMultiStreamPageChange(int type, int pagerNo, int state, String number, int unlock) {
        LogUI.i("[SvcConf_Key_Log] notifyMultiStreamPageChange type: " + type + " pagerNo: " + pagerNo
            + " state: " + state);
        // type is stored as given, while the page index changes only for a pagerNo of 0 or more.
        pageType = type;
        if (pagerNo >= 0) {
            svcPageIndex = pagerNo;
        }
        callPage("notifyMultiStreamPageChange", type, pagerNo, state, number, unlock);
    }

    public boolean isMultiStream() {
        // Read from SpeakerManager's flag on every call instead of being cached here.
        return SpeakerManager.getInstance().speakerVideo;
    }

    public boolean isCurrentPageLarge() {
        return isMultiStream() && pageType == 0;
    }

    public boolean isCurrentPageDataShare() {
        // True on the share SVC page or in data-conference mode (1) or BFCP mode (2); BFCP send
        // mode (3) does not count.
        return pageType == 2 || surfaceMode == 1 || surfaceMode == 2;
    }

    public int getPageType() {
        return pageType;
    }

    public int getSvcPageIndex() {
        return svcPageIndex;
    }

    public int getSurfaceMode() {
        return surfaceMode;
    }

    public void removeLargeSurfaceView() {
        // Same effect as removeLargeVideoSurfaceView.
        removeLargeVideoSurfaceView();
    }

    /**
     * 移除大画面的本地和远端视频
     */
    public void removeLargeVideoSurfaceView() {
        LargeVideoFragment.getInstance().removeSurfaceViews();
    }

    public boolean isVideoSurfaceShown() {
        SurfaceView remote = CallVideoManager.getInstance().getRemoteLargeSurface();
        // The remote large surface counts as shown once it has a parent view.
        return remote != null && remote.getParent() != null;
    }

    public boolean isDataConfShown() {
        // False until onCreate has built the pager adapter.
        return pagerAdapter != null && pagerAdapter.containsFragment(DataConfNotifier.getInstance());
    }

    private void switchMode(int mode) {
        // The mode is recorded even when no pager adapter exists yet.
        surfaceMode = mode;
        if (pagerAdapter != null) {
            pagerAdapter.switchMode(mode, isMultiStream());
            // 多流会议的共享页在会议页之外显示
            android.support.v4.view.PagerAdapter target = mode == 0 && svcAdapter != null ? svcAdapter : pagerAdapter;
            // setAdapter is skipped when the target is already set, so a call with the same mode
            // does not rebuild the pages; mode 0 in a multi-stream meeting goes back to the SVC
            // pages, and modes 1 to 3 show the meeting pager.
            if (viewPager.getAdapter() != target) {
                viewPager.setAdapter(target);
            }
        }
    }

    public void showDataConfFragment() {
        switchMode(1);
    }

    public void showBfcpSendPage() {
        switchMode(3);
    }

    public void enableOrientationListener(boolean enable) {
        if (enable) {
            // Disabling before any tracker exists does nothing, as in onDestroy of a screen that
            // never tracked.
            if (orientationTracker == null) {
                orientationTracker = new OrientationTracker(true);
            }
            orientationTracker.startTracking();
        } else if (orientationTracker != null) {
            orientationTracker.stopTracking();
        }
    }

    public void toastToJs(int duration, String key, int type) {
        callPage("toastToJs", duration, key, type);
    }

    /**
     * 切换到大画面观看callId
     */
    public void jumpToLargeVedioFragment(String callId, int state) {
        LogUI.i("[SvcConf_Key_Log] jumpToLargeVedioFragment state: " + state);
        // SpeakerManager is updated first, then the page is told page type 0 and index 0; the
        // pager jumps without animation, and only when SVC pages exist.
        SpeakerManager.getInstance().setState(state);
        SpeakerManager.getInstance().setConferenceId(callId);
        notifyMultiStreamPageChange(0, 0, state, callId);
        if (svcAdapter != null) {
            viewPager.setCurrentItem(0, false);
        }
        LargeVideoFragment.getInstance().showTitle(callId, "");
        LargeVideoFragment.getInstance().updateLayout(false);
    }

    /**
     * 共享开始: 横屏显示
     */
    public void handleStartShare() {
        // Records whether the screen was landscape before the share; only a screen that is not
        // landscape is turned.
        lastOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!lastOrientation) {
            setScreenOrientation(0);
        }
    }

    /**
     * 共享结束: 回到竖屏
     */
    public void handleStopShare() {
        // Asks for orientation 1 only when the requested orientation is not already portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setScreenOrientation(1);
        }
    }

    public void handleAnnotAction(ShareStatus status) {
        // The annotation type and state go to the page as two arguments.
        callPage("handleAnnotAction", status.getType(), status.getState());
    }

    public void sendClickLog(String page, String button) {
        LogUI.i("click " + page + " " + button);
        callPage("sendClickLog", page, button);
    }

    public void registerBfcpObserver(PicturePreviewActivity observer) {
        // An equals check skips duplicates, so an observer hears each result once however often it
        // registers.
        if (!bfcpObservers.contains(observer)) {
            bfcpObservers.add(observer);
        }
    }

    public void unregisterBfcpObserver(PicturePreviewActivity observer) {
        bfcpObservers.remove(observer);
    }

    public void registerPhotoObserver(DataChangeListener observer) {
        // An equals check skips duplicates, so an observer hears each refresh once.
        if (!photoObservers.contains(observer)) {
            photoObservers.add(observer);
        }
    }

    public void unregisterPhotoObserver(DataChangeListener observer) {
        photoObservers.remove(observer);
    }

    public void setPictureShowing(boolean showing) {
        pictureShowing = showing;
    }

    /**
     * 请求页面发送BFCP图片; 结果经事件100059回到观察者
     */
    public void sendBfcp() {
        callPage("sendBfcp");
    }

    /**
     * Drops the cached picture lists and tells the photo observers, after a short delay for the
     * media store to catch up.
     */
    public void refreshPhotoDataDelayed(boolean isVideo, String path) {
        LogUI.i("refreshPhotoDataDelayed isVideo: " + isVideo + " path: " + path);
        // The caches are released at once; observers hear of it 500 ms later through the
        // main-thread handler, which loops over a copy so observers can unregister while being
        // told.
        ImageRetriever.getInstance().release(isVideo, path);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (DataChangeListener observer : new ArrayList<>(photoObservers)) {
                    observer.notifyChanged();
                }
            }
        }, 500L);
    }

    // ---- The page's results that come back by local broadcast ----

    /**
     * Hands the results of the page's calls that answer by local broadcast (HTTPS POST, zip,
     * certificates, device facts, clipboard) to the page, one window function each. The page
     * lives as long as CordovaAdapter, not only during a meeting, so CordovaAdapter registers it.
     */
    public static class PageResults extends BroadcastReceiver {
        /**
         * Each entry has one branch in onReceive that calls one window function.
         */
        private static final String[] ACTIONS = {"action_do_https_post", "action_files_compressed",
            "action_judge_dir_exist_prove", "action_m_init_impt_vc_result", "action_logout_and_freelogin",
            "action_vc_notice", "action_m_impt_vc_result", "action_get_status_bar_height",
            "action_get_screen_size", "action_get_mobile_info", "action_check_clicpboard",
            // 车机卡片按钮: HiCarManager.callBackApp的广播 (the before-meeting card's Join comes with no meeting screen)
            "action_hicar_toggle_mute", "action_hicar_hangup", "action_hicar_join_conf"};

        public static void register(Context context) {
            // Registers a fresh receiver for the ACTIONS entries with the local broadcast manager
            // of the given context.
            IntentFilter filter = new IntentFilter();
            for (String action : ACTIONS) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(new PageResults(), filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUI.i("PageResults " + action);
            // String extras that are missing reach the page as null, and boolean extras as false.
            if ("action_do_https_post".equals(action)) {
                callPage("httpsPostResult", intent.getStringExtra("key_do_https_post_result"));
            } else if ("action_files_compressed".equals(action)) {
                callPage("filesCompressed", intent.getStringExtra("zipAbsolutePath"),
                    intent.getBooleanExtra("ret", false));
            } else if ("action_judge_dir_exist_prove".equals(action)) {
                callPage("judgeDirExistProve", intent.getStringExtra("argsServerPem"));
            } else if ("action_m_init_impt_vc_result".equals(action)) {
                callPage("initImptVcResult", intent.getStringExtra("argsFilePath"));
            } else if ("action_logout_and_freelogin".equals(action)) {
                callPage("logoutAndFreeLogin", intent.getStringExtra("argsServerPem"),
                    intent.getStringExtra("argsSelectProve"));
            } else if ("action_vc_notice".equals(action)) {
                callPage("vcNotice", intent.getStringExtra("argsServerPem"), intent.getStringExtra("argsServerKeyPem"),
                    intent.getStringExtra("argsResultCode"), intent.getStringExtra("argsZipUrl"));
            } else if ("action_m_impt_vc_result".equals(action)) {
                callPage("imptVcResult", intent.getStringExtra("argsServerName"),
                    intent.getStringExtra("argsImptResultCode"));
            } else if ("action_get_status_bar_height".equals(action)) {
                // Sizes are measured when the broadcast arrives, using the receiving context.
                callPage("statusBarHeight", ScreenUtils.getStatusBarHeight(context));
            } else if ("action_get_screen_size".equals(action)) {
                callPage("screenSize", ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
            } else if ("action_get_mobile_info".equals(action)) {
                // If a put fails, the error is logged and whatever was added so far is still sent.
                JSONObject info = new JSONObject();
                try {
                    info.put("deviceBrand", Build.BRAND).put("deviceModel", Build.MODEL)
                        .put("osName", NetworkUtil.getOsName()).put("osVersion", NetworkUtil.getOsVersion())
                        .put("cpu", NetworkUtil.getCpuArch());
                } catch (org.json.JSONException e) {
                    LogUI.e("mobile info: " + e.getMessage());
                }
                callPage("mobileInfo", info.toString());
            } else if ("action_check_clicpboard".equals(action)) {
                // a meeting link found on the clipboard becomes the session id (getIntentAction)
                callPage("clipboardChecked", ClipboardUtil.consumeSchemeFromClipboard(context));
            } else if ("action_hicar_toggle_mute".equals(action)) {
                callPage("toggleMute");
            } else if ("action_hicar_hangup".equals(action)) {
                callPage("hangUp");
            } else if ("action_hicar_join_conf".equals(action)) {
                // A missing confId reaches the page as null.
                callPage("joinConf", intent.getStringExtra("confId"));
            }
        }
    }
}
