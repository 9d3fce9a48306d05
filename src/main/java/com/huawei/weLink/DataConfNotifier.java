/*
 * Shows a shared-data conference page inside a fragment. It also drives the annotation tools and
 * reports share start and stop to the listener registry. Outside callers post work through
 * sendHandlerMessage, and handleConfMessage turns share events into a stop, a view update, a start
 * or a leave. A ConfGLView is built by initDataConfView or reloadConfView from the ConfInstance
 * held by DataConferenceShareManager and placed in dataLayout, which exists only after
 * onCreateView has run. The static flags confStarted and dataSharing are shared by both cached
 * instances from getInstance: setConfStarted(true) must come first, or updateShareState,
 * scheduleReloadConfView and notifyFlushConfView do nothing. AnnoToolBar selections flow into
 * handleAnnotAction, which switches the view's annotation state and pushes colour and pen width to
 * the presenter.
 */
package com.huawei.weLink;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.meeting.ConfGLView;
import com.huawei.meeting.ConfInstance;
import com.huawei.weLink.meeting.DataConferenceShareManager;
import com.huawei.weLink.meeting.MeetingState;
import com.huawei.weLink.meeting.ShareStatus;
import com.huawei.weLink.meeting.ui.AnnoToolBar;
import com.huawei.weLink.util.SpeakerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment has two roles: it is the view host and the handler target for conference share
 * events. It is also the toolbar listener, so each annotation choice comes back through
 * onAnnotActionSelected.
 */
public class DataConfNotifier extends BaseVideoFragment implements View.OnClickListener, AnnoToolBar.AnnoToolBarListener {
    /**
     * Current share surface. It is set to null before every rebuild and on stop or leave, and is
     * recreated only by initDataConfView or reloadConfView.
     */
    private ConfGLView dataConfView;

    /**
     * Container for the share surface. It stays null until onCreateView inflates the layout, so
     * every method that touches it checks for null or relies on the catch around the view build.
     */
    private FrameLayout dataLayout;

    /**
     * Static, so both instances from getInstance see one value. It is set true by start (status 1)
     * and updateShareState, and false by stop, leave and clearDataConfFlag.
     */
    private static volatile boolean dataSharing = false;

    /**
     * Set only through setConfStarted and cleared by leaveDataConf or clearDataConfFlag. It gates
     * updateShareState, scheduleReloadConfView and notifyFlushConfView.
     */
    private static volatile boolean confStarted = false;

    /**
     * Taken from WeLinkActivity.instance at construction or from setActivity. It is separate from
     * getActivity(), which is the host the fragment is attached to.
     */
    private WeLinkActivity activity;

    private TextView shareTipView;

    /**
     * Cached so that a tip set before onCreateView is applied when the text view is created.
     */
    private String shareTip = "";

    /**
     * Set in onAttach and cleared in onDetach. While it is null, the view builders skip
     * handleStartShare but still build the surface.
     */
    private Context context;

    private ConfController presenter = null;

    /**
     * Colour sent with the pen width to the presenter. startAnnotation restores this default only
     * while annotColorReset is true.
     */
    private int annotColor = 0xF34B4BFF;

    /**
     * Last drawing state chosen (3 for pen or colour, 11 or 12 for erase). The clear action in
     * handleAnnotAction restores it after its one-shot state.
     */
    private int annotState = 3;

    private AnnoToolBar annoToolBar;

    private View rootView;

    private int screenWidth;

    private int screenHeight;

    /**
     * Recorded by the last resizeSurfaceView call. onConfigurationChanged resizes again only when
     * that call saw a portrait window.
     */
    private boolean portraitLayout = false;

    private int penWidth = 0;

    /**
     * Created in the constructor. Both the message path and the delayed toolbar refresh depend on
     * it being non-null.
     */
    private Handler handler = null;

    /**
     * True after each share start. A colour picked by the user sets it false, so the next
     * startAnnotation keeps that colour instead of the default.
     */
    private boolean annotColorReset = true;

    /**
     * Instance used while SpeakerManager reports speakerVideo.
     */
    private static DataConfNotifier confInstance;

    /**
     * Instance used otherwise. Keeping two instances lets each mode keep its own views, while the
     * static flags stay common to both.
     */
    private static DataConfNotifier normalInstance;

    /**
     * Lazily creates, on first use, the instance for the current speakerVideo flag. The flag is
     * read on every call, so a change of flag returns the other instance without touching the
     * first.
     */
    public static DataConfNotifier getInstance() {
        DataConfNotifier instance;

        if (SpeakerManager.getInstance().speakerVideo){
            if (null == confInstance) {
                confInstance = new DataConfNotifier();
            }
            instance = confInstance;
        } else {
            if (null == normalInstance) {
                normalInstance = new DataConfNotifier();
            }
            instance = normalInstance;
        }

        return instance;
    }

    public void setActivity(WeLinkActivity activity) {
        this.activity = activity;
    }

    /**
     * Binds to the presenter from DataConfListener and captures the window size once.
     * requestWhiteBoardToken later sends that stored size, so it does not follow rotation.
     */
    public DataConfNotifier() {
        presenter = DataConfListener.getInstance().getConfController();
        activity = WeLinkActivity.instance;
        initHandler();
        screenWidth = ScreenUtils.getWindowWidth(AppInitializer.getApplication());
        screenHeight = ScreenUtils.getWindowHeight(AppInitializer.getApplication());
    }

    public boolean isConfStarted() {
        return confStarted;
    }

    public boolean isDataSharing() {
        return dataSharing;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUI.i("DataConfFragment onCreate start ");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Creates a Handler whose messages all go to handleConfMessage. The no-argument Handler
     * constructor binds to the calling thread's Looper and throws if that thread has none. The
     * catch then leaves handler null, and postHandlerMessage falls back to showing the fragment.
     */
    private void initHandler() {
        try {
            LogUI.i("initHandler start");
            if (null == handler) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        DataConfNotifier.this.handleConfMessage(msg);
                        super.handleMessage(msg);
                    }
                };
            }
            LogUI.i("initHandler end");
        } catch (Exception e) {
            LogUI.d("initHandler:" + e.getMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUI.i("DataConfFragment onCreateView start");
        // The view tree is inflated once and kept. Later onCreateView calls reuse rootView, so
        // listeners, tip text and the first toolbar refresh are set only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dataconf_fragment_layout, container, false);
            dataLayout = (FrameLayout) rootView.findViewById(R.id.dataconf_background_view);
            dataLayout.setOnClickListener(this);
            shareTipView = (TextView)rootView.findViewById(R.id.data_conf_share_tip);
            shareTipView.setText(shareTip);
            shareTipView.setVisibility(View.VISIBLE);
            annoToolBar = (AnnoToolBar) rootView.findViewById(R.id.anno_toolbar);
            annoToolBar.setAnnotSwitchListener(this);
            postToolBarRefresh();
        }

        // Tip margins are recomputed on every onCreateView, unlike the one-time setup above.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareTipView.getLayoutParams();
        int marginTop = ScreenUtils.getStatusBarHeight(AppInitializer.getApplication());
        if (null != getActivity()) {
            int viewType = ((WeLinkActivity)getActivity()).getSurfaceMode();
            // For surface modes 1 and 3 the tip sits at the very top with no status bar offset.
            // Every other mode keeps the status bar height as top margin.
            if (viewType == 1
                    || viewType == 3) {
                marginTop = 0;
            }
        }
        int marginLeft = 0;
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_16);
        layoutParams.topMargin = marginTop;
        layoutParams.leftMargin = marginLeft;
        layoutParams.bottomMargin = marginBottom;
        shareTipView.setLayoutParams(layoutParams);

        setLayoutState(-1);

        // When a video surface is already shown, this avoids stacking surfaces. If the data
        // conference is the one shown, its container is emptied so the share view can be added
        // again. Otherwise the large video surfaces are removed instead.
        if (null != getActivity() && ((WeLinkActivity)getActivity()).isVideoSurfaceShown()) {
            if (((WeLinkActivity)getActivity()).isDataConfShown()) {
                dataLayout.removeAllViews();
                LogUI.i(" onCreateView dataLayout.removeAllViews");
            } else {
                ((WeLinkActivity)getActivity()).removeLargeVideoSurfaceView();
                LogUI.i(" onCreateView .  remove LargeVideo local and remote SurfView");
            }

        }
        LogUI.i("DataConfFragment onCreateView end");
        return rootView;
    }

    /**
     * Runs on the handler's thread. It handles three codes: -1 flushes, -2 rebuilds, and 100001
     * carries a ShareMessage whose shareType selects the action. For example, a ShareMessage with
     * shareType 2 while confStarted is true reaches updateShareState and builds the view if none
     * exists.
     */
    private void handleConfMessage(Message msg) {

        if (msg.what == -1) {
            flushConfView();
        }
        if (msg.what == -2) {
            reloadConfView();
        }
        if (100001 == msg.what) {
            if (msg.obj instanceof DataConferenceShareManager.ShareMessage) {
                int status = ((DataConferenceShareManager.ShareMessage) msg.obj).shareType;
                // Stop share: clear the tip and surface, let the activity react, and report stop
                // under 100029 at once.
                if (status == 4) {
                    LogUI.i("status == DataConferenceFunc.SHARE_DATA_STOP");
                    shareTip = "";
                    if (dataConfView != null && dataLayout!=null) {
                        dataLayout.removeAllViews();
                        dataConfView = null;
                    }
                    // The activity's stop handling runs only when its lastOrientation flag is
                    // false.
                    if (activity != null && !activity.lastOrientation) {
                        activity.handleStopShare();
                    }

                    sendDataConfStartStopCallback(false);
                    // The dataSharing test makes the delayed 100054 report fire once per share. A
                    // second stop message finds the flag already false and only logs.
                    if (!dataSharing) {
                        LogUI.i("debug info dataconf has stop sharing!");
                    }else{
                        dataSharing = false;
                        // A new Handler on the current thread delays the stop flag by 1500 ms. It
                        // runs even if the fragment detaches meanwhile.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                sendBfcpStopCallback(false);
                                LogUI.i("status == DataConferenceFunc.SHARE_DATA_STOP postDelayed");
                            }
                        }, 1500);
                    }

                } else if (status == 2) {
                    // Status 2 either refreshes the existing surface or builds the first one. It
                    // is ignored while confStarted is false.
                    updateShareState();
                } else if (status == 1) {
                    // Start builds no surface itself. It sets the sharing flag and asks the
                    // activity to show this fragment, and a later status 2 builds the surface
                    // through updateShareState.
                    LogUI.i("SHARE_DATA_START showDataConfFragment start");
                    annotColorReset = true;
                    dataSharing = true;
                    if (activity != null) {
                        activity.showDataConfFragment();
                    }
                } else if (status == 100002){
                    LogUI.i("parallelHandleMessageDataConf notify leavedataconf");
                    leaveDataConf();
                }
            } else {
                LogUI.e("obj not ConferenceReceiveData type return");
            }
        }
    }

    /**
     * Dispatches under code 100054 a JSON text such as {"type":"dataSharingFlag","status":0} for
     * false. Any failure is only logged.
     */
    private void sendBfcpStopCallback(boolean status) {
        JSONObject root = new JSONObject();
        try {
            root.put("type", "dataSharingFlag");
            root.put("status", status ? 1 : 0);
            AppContext.getInstance().getListenerRegistry().dispatch(100054,
                    root.toString());
        } catch (JSONException e) {
            LogUI.i(" sendBfcpStopCallback catch exception " + e.toString());
        } catch (Exception e) {
            LogUI.i(" sendBfcpStopCallback catch exception " + e.toString());
        }
    }

    /**
     * Same payload as sendBfcpStopCallback but under code 100029. It is sent with true after
     * initDataConfView adds the surface, and with false on stop.
     */
    private void sendDataConfStartStopCallback(boolean status) {
        JSONObject root = new JSONObject();
        try {
            root.put("type", "dataSharingFlag");
            root.put("status", status ? 1 : 0);
            AppContext.getInstance().getListenerRegistry().dispatch(100029,
                    root.toString());
        } catch (JSONException e) {
            LogUI.i(" sendDataConfStartStopCallback catch exception " + e.toString());
        } catch (Exception e) {
            LogUI.i(" sendDataConfStartStopCallback catch exception " + e.toString());
        }
    }

    /**
     * Needs a surface that is attached to a parent and returns false otherwise. It restores the
     * default colour if allowed and sets the video-enabled flag, which also stops single taps from
     * opening the web view notice. It then runs the pen action and sets bit rates.
     */
    public boolean startAnnotation() {
        LogUI.i("enter startAnnotation. ");
        if (dataConfView == null || dataConfView.getParent() == null) {
            LogUI.w("dataConfView == null || dataConfView.getParent() == null");
            return false;
        }
        if (annoToolBar != null) {
            annoToolBar.resetColor(annotColorReset);
            postToolBarRefresh();
            annoToolBar.setVisibility(View.VISIBLE);
        }

        // The colour is reset before handleAnnotAction so that the pen parameters sent to the
        // presenter use it.
        if (annotColorReset) {
            annotColor = 0xF34B4BFF;
        }
        AppContext.getInstance().setVideoEnabled(true);
        ShareStatus shareStatus = new ShareStatus();
        shareStatus.setType(1);
        handleAnnotAction(shareStatus);

        if (presenter != null) {
            presenter.setBitRates(27L, 1L);
        }


        return true;
    }

    /**
     * Undoes startAnnotation: hides the toolbar, clears the video-enabled flag so taps open the
     * web view notice again, and returns the surface to mode 0.
     */
    public void stopAnnotation() {
        LogUI.i("enter stopAnnotation. ");
        if (annoToolBar != null) {
            postToolBarRefresh();
            annoToolBar.setVisibility(View.GONE);
        }
        AppContext.getInstance().setVideoEnabled(false);
        if (dataConfView != null) {
            dataConfView.setMode(0);
        }
    }

    /**
     * Same local teardown as clearDataConfFlag, then asks the presenter to leave the conference.
     * Because setShareTipVisible(true) means hide, the tip is hidden here.
     */
    public void leaveDataConf() {
        LogUI.i("DataConfFragment leaveDataConf start");
        if (dataConfView != null) {
            dataConfView = null;
        }

        if (dataLayout != null) {
            dataLayout.removeAllViews();
        }
        stopAnnotation();
        setShareTipVisible(true);
        shareTip = "";
        dataSharing = false;
        confStarted = false;
        if (null != presenter) {
            presenter.leaveConf();
        }
    }

    /**
     * Resets the surface, the annotation state and both static flags without telling the presenter
     * to leave.
     */
    public void clearDataConfFlag(){
        LogUI.i("clearDataConfFlag");
        if (dataConfView != null) {
            dataConfView = null;
        }

        if (dataLayout != null) {
            dataLayout.removeAllViews();
        }
        stopAnnotation();
        setShareTipVisible(true);
        shareTip = "";
        dataSharing = false;
        confStarted = false;

    }

    /**
     * The parameter means hide: true sets GONE, false sets VISIBLE.
     */
    public void setShareTipVisible(boolean isHide) {
        if (shareTipView != null) {
            shareTipView.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Public entry point. The work runs later on the handler's thread, not on the caller's.
     */
    public void sendHandlerMessage(int msgType, Object obj) {
        postHandlerMessage(msgType, obj);
    }

    /**
     * Without a handler the message is dropped, and the activity is only asked to show the
     * fragment.
     */
    private void postHandlerMessage(int msgType, Object obj) {
        if (handler == null) {
            LogUI.d("sendHandlerMessage() handler is null");
            if (activity != null) {
                activity.showDataConfFragment();
            }
            return;
        }

        // 拿到一个消息
        Message msg = handler.obtainMessage(msgType, obj);

        // 发出这个消息进入队列
        handler.sendMessage(msg);
    }

    /**
     * Delayed form of postHandlerMessage with the same null fallback. scheduleReloadConfView uses
     * it with 200 ms.
     */
    private void sendHandlerMessageDelayed(int msgType, Object obj, int delayMillis) {
        if (handler == null) {
            LogUI.d("sendHandlerMessage() handler is null");
            if (activity != null) {
                activity.showDataConfFragment();
            }
            return;
        }

        // 拿到一个消息
        Message msg = handler.obtainMessage(msgType, obj);

        // 发出这个消息进入队列
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /* ====================click============ */
    @Override
    public void onClick(View view) {
        // A tap on the empty background asks the host activity to show its web view notice. The
        // cast assumes the host is a WeLinkActivity.
        LogUI.i("onclick dataconf_background_view");
        ((WeLinkActivity) getActivity()).showWebViewNotify();
    }

    /* ====================life cycle============ */

    @Override
    public void onResume() {
        LogUI.i("enter DataConfFragment onResume ");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUI.i("enter DataConfFragment onPause ");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUI.i("enter DataConfFragment onStop ");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUI.i("enter DataConfFragment onDestroyView ");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUI.i("enter DataConfFragment onDestroy");
        super.onDestroy();
    }

    @Override
    public ViewGroup getBaseViewLayout() {
        // Null until onCreateView has run.
        return dataLayout;
    }

    /**
     * INVISIBLE keeps the surface's place in the layout, so addSurfaceView is not needed to show
     * it again.
     */
    public void hideConfView() {
        if (null != dataConfView) {
            dataConfView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the surface 200 ms later through message -2, only when one exists and the
     * conference has started.
     */
    public void scheduleReloadConfView(){
        if (null != dataConfView && isConfStarted()) {
            sendHandlerMessageDelayed(-2, null, 200);
        }
    }

    /**
     * Posts a flush only when both flags are set. flushConfView checks sharing and the surface
     * again when the message is handled.
     */
    public void notifyFlushConfView() {
        LogUI.i("start notifyFlushConfView, isconfstart :" + isConfStarted() + ",isDataSharing:" + isDataSharing());
        if (isConfStarted() && isDataSharing()) {
            postHandlerMessage(-1, null);
        }
    }

    /**
     * Discards the current surface and builds a new one on the application context. Unlike
     * initDataConfView it dispatches no start callback. If no ConfInstance exists, the surface
     * stays null and the old children remain in dataLayout.
     */
    private void reloadConfView() {
        if (dataConfView != null) {
            dataConfView = null;
        }

        LogUI.i("start reloadConfView shareType: " + DataConferenceShareManager.getInstance().getShareType());
        try {
            // A null context only skips the activity's start handling; the surface is still built.
            if (context != null) {
                ((WeLinkActivity) context).handleStartShare();
            } else {
                LogUI.i("reloadConfView, mCtx is null ");
            }

            ConfInstance conf = DataConferenceShareManager.getInstance().getAttendeeInfo();
            if (conf == null) {
                LogUI.e("conf is null");
                return;
            }
            // create a surface and bind it to the conf instance
            dataConfView = new ConfGLView(AppInitializer.getApplication());
            // The view type is copied from the manager's current share type, the same value
            // resizeSurfaceView tests for 512.
            dataConfView.setViewType(DataConferenceShareManager.getInstance().getShareType());
            dataConfView.setGestureDetector(createGestureDetector());
            // asRequest604 runs before setConf. initDataConfView keeps the same order.
            conf.asRequest604();
            dataConfView.setConf(conf);
            // Old children are removed first, so the container holds one share surface. The resize
            // runs before adding so the layout params match the current window.
            dataLayout.removeAllViews();
            resizeSurfaceView();

            addViewToContainer(dataConfView, dataLayout);
        } catch (Exception e) {
            LogUI.i("start reloadConfView catch exception : " + e.toString() + e.getMessage());
        }
    }

    /**
     * Refreshes through the ConfInstance without rebuilding. It does nothing unless sharing is on
     * and a surface exists.
     */
    public void flushConfView() {
        if (!isDataSharing() || dataConfView == null) {
            LogUI.i("start flushConfView fail, not isDataSharing");
            return;
        }
        LogUI.i("start flushConfView");

        try {
            ConfInstance conf = DataConferenceShareManager.getInstance().getAttendeeInfo();
            if (conf == null) {
                LogUI.e("conf is null");
                return;
            }
            conf.asRequest604();
        } catch (Exception e) {
            LogUI.i("start flushConfView catch exception : " + e.toString() + e.getMessage());
        }
    }

    /**
     * Builds the surface on the given context. It dispatches the start callback (100029, status 1)
     * only after the surface is added. Any exception, such as a null dataLayout before
     * onCreateView, is logged and skips that callback.
     */
    public void initDataConfView(Context ctx) {
        if (dataConfView != null) {
            dataConfView = null;
        }
        LogUI.i(" start initDataConfView");
        try {

            if (context != null) {
                ((WeLinkActivity) context).handleStartShare();
            } else {
                LogUI.i("initDataConfView, mCtx is null ");
            }

            ConfInstance conf = DataConferenceShareManager.getInstance().getAttendeeInfo();
            if (conf == null) {
                LogUI.e("conf is null");
                return;
            }
            // create a surface and bind it to the conf instance
            dataConfView = new ConfGLView(ctx);
            LogUI.i("shareType: " + DataConferenceShareManager.getInstance().getShareType());
            dataConfView.setViewType(DataConferenceShareManager.getInstance().getShareType());
            dataConfView.setGestureDetector(createGestureDetector());
            conf.asRequest604();
            dataConfView.setConf(conf);
            dataLayout.removeAllViews();
            resizeSurfaceView();
            addViewToContainer(dataConfView, dataLayout);
            sendDataConfStartStopCallback(true);

        } catch (Exception e) {
            LogUI.i("start initDataConfView catch exception : " + e.toString() + e.getMessage());
        }
    }

    /**
     * Re-adds the existing surface after removeSurfaceView without rebuilding it. It needs both
     * the container and the surface.
     */
    public void addSurfaceView() {
        LogUI.i(" addSurfaceView");
        if (null != dataLayout && null != dataConfView) {
            addViewToContainer(dataConfView, dataLayout);
        }
    }

    /**
     * Only detaches views. dataConfView keeps its reference for addSurfaceView.
     */
    public void removeSurfaceView() {
        LogUI.i("DataFragment removeSurfaceView");
        if (dataLayout != null) {
            dataLayout.removeAllViews();
        }
    }

    /**
     * Every double-tap callback returns false, so no tap is consumed here and single-tap handling
     * is left to SingleTapListener.
     */
    private GestureDetector createGestureDetector() {
        GestureDetector gestureDetector = new GestureDetector(this.getActivity(), new SingleTapListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                LogUI.i("start");
                return false;
            }

            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                LogUI.i("start");
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(final MotionEvent e) {
                LogUI.i("start");
                return false;
            }
        });
        return gestureDetector;
    }

    /**
     * Only onSingleTapUp has an effect; the other callbacks log or return false.
     */
    private class SingleTapListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(final MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                               final float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            LogUI.i("start");
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
                                final float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(final MotionEvent e) {
            LogUI.i("start");
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            // When annotation is off (video flag false), a tap opens the web view notice.
            // Returning false leaves the event unconsumed.
            LogUI.i(" dataConfFragment onSingleTapUp start");
            if (!AppContext.getInstance().isVideoEnabled()) {
                ((WeLinkActivity) DataConfNotifier.this.getActivity()).showWebViewNotify();
            }
            return false;
        }
    }

    @Override
    public boolean isFitScale() {
        // Treats zoom within 0.001 of 1.0 as fit, to absorb float error. For example, 1.0005 is
        // fit and 1.002 is not. With no surface the answer is false.
        if (null != dataConfView && (dataConfView.getZoom() > 0.999 && dataConfView.getZoom() < 1.001)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAtLeftEdge() {
        boolean isLeft = false;
        if (null != dataConfView) {
            // A clamp state of 1 counts as the left edge and -1 as the right edge. With no surface
            // neither edge is reported.
            isLeft = dataConfView.getClampState() == 1;
        }
        return isLeft;
    }

    @Override
    public boolean isAtRightEdge() {
        if(null != dataConfView) {
            return dataConfView.getClampState() == -1;
        }
        return false;
    }

    /**
     * Toolbar callback: the host activity handles the action first, then the surface applies it.
     */
    @Override
    public void onAnnotActionSelected(ShareStatus status) {
        if (getActivity() != null) {
            ((WeLinkActivity) getActivity()).handleAnnotAction(status);
        }
        handleAnnotAction(status);
    }

    /**
     * Acts only on a non-empty String. The listener is registered before the join starts, and any
     * other argument is ignored.
     */
    public void handleStartJoinDataConf(Object confSiteId) {
        LogUI.i("handleStartJoinDataConf start");
        if (confSiteId instanceof String && !((String) confSiteId).isEmpty()) {
            String siteId = (String) confSiteId;
            DataConfListener.getInstance().registerListener();
            presenter.startJoinConf(siteId);
        }
    }

    /**
     * Caches the tip so onCreateView can apply it if the text view does not exist yet.
     */
    public void setShareTip(String shareTip) {
        LogUI.i("handleNotifyScreenShareOwner");
        this.shareTip = shareTip;
        if (shareTipView == null) {
            LogUI.i("screenShareTip is null ");
        } else {
            shareTipView.setText(this.shareTip);
        }
    }

    /**
     * Ignored until confStarted is true. An existing surface gets the new share type and a redraw,
     * otherwise one is built on the application context.
     */
    private void updateShareState() {
        if (!isConfStarted()) {
            LogUI.i("updateShareState error, conf end");
            return;
        }
        dataSharing = true;

        if (dataConfView != null) {
            dataConfView.setViewType(DataConferenceShareManager.getInstance().getShareType());
            dataConfView.requestDraw();
        } else {
            LogUI.i("updateShareState initDataConfView");
            initDataConfView(AppInitializer.getApplication());
        }
    }

    public boolean isSharing() {
        // Same value as isDataSharing.
        return dataSharing;
    }

    @Override
    protected void onPrepare() {
        // Tells the host the multi-stream page changed, with page 2 and the fixed arguments below.
        LogUI.i("[SvcConf_Key_Log] coreLogInfo DataConfFragment startMultiStreamScanRequest");

        if (null != getActivity()) {
            ((WeLinkActivity)getActivity()).notifyMultiStreamPageChange(2, -1, -1, "", 0);
        }
    }

    /**
     * Writes the static flag, so it affects both cached instances.
     */
    public static void setConfStarted(boolean confStarted) {
        DataConfNotifier.confStarted = confStarted;
    }

    /**
     * Applies a toolbar action to the surface. The log line names the types: 0 exit, 1 pen, 2
     * colour, 3 erase, 4 empty. Every action needs a surface, so without one it only logs.
     */
    public void handleAnnotAction(ShareStatus status) {
        LogUI.i("annot action type: " + status.getType()
                + " (0: exit 1: pen 2: color 3: erase 4: empty) value: " + status.getState());
        if (dataConfView == null) {
            LogUI.e("dataConfView is null ");
            return;
        }
        switch (status.getType()) {
            case 0:
                stopAnnotation();
                break;

            case 1:
                dataConfView.setMode(3);
                dataConfView.setAnnotState(3);
                annotState = 3;
                dataConfView.dispatchEvent(12, 1, 0);
                // Pen width is the dp_6 pixel size times 1440 divided by densityDpi, in integer
                // math with the multiply first to keep precision. For example, 18 px at 480 dpi
                // gives 18*1440/480 = 54.
                penWidth = getResources().getDimensionPixelSize(R.dimen.dp_6) * 1440 / ScreenUtils.getDensityDpi();
                if (presenter != null) {
                    presenter.setVideoParams(DataConferenceShareManager.getInstance().getShareType(), annotColor, penWidth);
                }

                break;

            case 2:
                dataConfView.setAnnotState(3);
                annotState = 3;
                // Parameters are resent only when the colour actually changes. Clearing
                // annotColorReset makes the next startAnnotation keep this colour.
                if (annotColor != status.getState()) {
                    annotColor = status.getState();
                    annotColorReset = false;
                    penWidth = getResources().getDimensionPixelSize(R.dimen.dp_6) * 1440 / ScreenUtils.getDensityDpi();
                    if (presenter != null) {
                        presenter.setVideoParams(DataConferenceShareManager.getInstance().getShareType(), annotColor, penWidth);
                    }
                }
                break;

            case 3:
                // Erase uses state 12 while video is muted and 11 otherwise. The state is recorded
                // so that clear can restore it.
                if (MeetingState.getInstance().isVideoMuted()) {
                    dataConfView.setUserId((int) presenter.getConfDuration());
                    dataConfView.setAnnotState(12);
                    annotState = 12;
                } else {
                    dataConfView.setUserId((int) presenter.getConfDuration());
                    dataConfView.setAnnotState(11);
                    annotState = 11;
                }

                break;

            case 4:
                // Clear uses a one-shot state, 7 with a local clear when muted or 8 with
                // sendAnnotation otherwise. It then restores annotState so the prior tool stays
                // active.
                if (MeetingState.getInstance().isVideoMuted()) {
                    dataConfView.setAnnotState(7);
                    dataConfView.clearAnnotations();
                } else {
                    dataConfView.setAnnotState(8);
                    dataConfView.sendAnnotation((int) presenter.getConfDuration());
                }
                dataConfView.setAnnotState(annotState);

                break;

            default:
                LogUI.w("unsupport annot type ");
                break;
        }
    }

    /**
     * Sends the window size captured at construction, then pauses the conference. Only the cached
     * tip is cleared; text already shown is left as is.
     */
    public void requestWhiteBoardToken() {
        LogUI.i("enter requestWhiteBoardToken");

        if (presenter != null) {
            presenter.setAudioParams(screenWidth, screenHeight);
        }

        if (presenter != null) {
            presenter.pauseConf();
        }

        if (shareTip != null) {
            shareTip = "";
        }
    }

    /**
     * Resumes the conference and clears only the cached tip string.
     */
    public void requestScreenShareToken() {
        LogUI.i("enter requestScreenShareToken");
        if (presenter != null) {
            presenter.resumeConf();
        }

        if (shareTip != null) {
            shareTip = "";
        }
    }

    public void stopWhiteBoard(){
        LogUI.i("enter stopWhiteBoard");
        if (presenter != null) {
            presenter.releaseMedia();
        }
    }

    /**
     * Letterboxes the container to the shared page's aspect ratio. This happens only for share
     * type 512 in a landscape window, with all four sizes non-zero; otherwise it fills the parent.
     * The page size comes from MeetingState's getBandwidth and getLatency values.
     */
    public void resizeSurfaceView() {
        final FrameLayout.LayoutParams styleParams;
        if (null == dataLayout) {
            LogUI.w("resizeSurfaceView dataLayout is null");
            return;
        }

        int width = ScreenUtils.getWindowWidth(AppInitializer.getApplication());
        int height = ScreenUtils.getWindowHeight(AppInitializer.getApplication());
        if (width < height) {
            portraitLayout = true;
        } else {
            portraitLayout = false;
        }

        int pageWidth = MeetingState.getInstance().getBandwidth();
        int pageHeight = MeetingState.getInstance().getLatency();

        LogUI.i("resizeSurfaceView width: " + width + " height: " + height
                + " pageWidth: " + pageWidth + " pageHeight: " + pageHeight);

        boolean bAdjust = (DataConferenceShareManager.getInstance().getShareType() == 512);
        bAdjust = bAdjust && width != 0 && height != 0 && pageWidth != 0 && pageHeight != 0;
        // In portrait the adjustment is always dropped, so the container fills the screen.
        if (width > height) {
            bAdjust = bAdjust && true;
        } else {
            bAdjust = bAdjust && false;
        }

        styleParams = (FrameLayout.LayoutParams) dataLayout.getLayoutParams();
        if (bAdjust) {
            // Compares window-to-page ratios. For a 2000x1000 window and a 1600x1200 page, scaleW
            // is 125 and scaleH is about 83.3, so height wins and width becomes 1600*1000/1200 =
            // 1333, centred horizontally.
            float scaleW = (float) (width * 100.0 / pageWidth);
            float scaleH = (float) (height * 100.0 / pageHeight);
            if (scaleH < scaleW) {
                int scaleWidth = pageWidth * height / pageHeight;
                styleParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                styleParams.width = scaleWidth;
                styleParams.gravity = Gravity.CENTER_HORIZONTAL;
                LogUI.i("resizeSurfaceView scaleH < scaleW width: " + scaleWidth);
            } else if (scaleH > scaleW) {
                // Width-bound case. For a 2000x1000 window and a 2400x1000 page, the height
                // becomes 1000*2000/2400 = 833, centred vertically.
                int scaleHeight = pageHeight * width / pageWidth;
                styleParams.height = scaleHeight;
                styleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                styleParams.gravity = Gravity.CENTER_VERTICAL;
                LogUI.i("resizeSurfaceView scaleH > scaleW height: " + scaleHeight);
            } else {
                LogUI.i("resizeSurfaceView scaleH = scaleW ");
                styleParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                styleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                styleParams.gravity = Gravity.CENTER;
            }
        } else {
            styleParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            styleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            styleParams.gravity = Gravity.CENTER;
        }

        dataLayout.setLayoutParams(styleParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes again only when the last resize saw portrait. A change that starts from
        // landscape keeps its earlier params here.
        if (portraitLayout) {
            LogUI.i("delay call resizeSurfaceView");
            resizeSurfaceView();
        }

        if (shareTipView != null) {
            postToolBarRefresh();
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) shareTipView.getLayoutParams();
            // Tip margin: zero top in landscape, and the status bar height in portrait. Other
            // orientations leave it unchanged.
            layoutParams.leftMargin = 0;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.topMargin = 0;
                shareTipView.setLayoutParams(layoutParams);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                int marginTop = ScreenUtils.getStatusBarHeight(AppInitializer.getApplication());
                layoutParams.topMargin = marginTop + 0;
                shareTipView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Refreshes the toolbar 200 ms later through the shared handler. Nothing happens while the
     * toolbar or the handler is null.
     */
    private void postToolBarRefresh() {
        if (annoToolBar != null && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    annoToolBar.refresh();
                }
            }, 200);
        }
    }
}
