/*
 * Shows one video surface in a floating window that can be dragged. The constructor inflates a
 * horizontal or vertical layout, then moves the main/remote, shared-content or BFCP surface picked
 * by viewType into its container, between setRenderState(1, false) and setRenderState(1, true)
 * calls on the service manager. Dragging moves the window through the WindowManager using the
 * params given to setParams. A release with little movement counts as a click and is dispatched as
 * event 100013. clearData empties the container and clears the share-view flag.
 */
package com.huawei.weLink.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.meeting.ConfGLView;
import com.huawei.meeting.ConfInstance;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.CallVideoManager;
import com.huawei.weLink.DataConfNotifier;
import com.huawei.weLink.meeting.DataConferenceShareManager;
import com.huawei.weLink.util.NetworkUtil;

/**
 * @see 视频悬浮窗口view类
 *
 */
public class VideoFloatWindowView extends LinearLayout {
    /**
     * Touch position inside the view at ACTION_DOWN, kept so the window moves with the finger at
     * the same relative point.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Latest screen position of the pointer, with sDeviceType subtracted from Y.
     */
    private float rawX;
    private float rawY;
    /**
     * Size read from the inner layout's LayoutParams; onLayout uses it to size the SurfaceView
     * child.
     */
    private int viewWidth;
    private int viewHeight;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FrameLayout videoContainer;
    /**
     * Holds the status bar height. It is static, so all instances share the last value written.
     */
    private static int sDeviceType;
    private boolean shareViewCreated = false;
    /**
     * Screen position at ACTION_DOWN, compared with the last position on release to tell a click
     * from a drag.
     */
    private float downRawX;
    private float downRawY;
    private ConfGLView shareView;

    public boolean isShareViewCreated() {
        return shareViewCreated;
    }

    /**
     * 视频悬浮窗口构造函数
     *
     * @param context     Context
     * @param landscape   boolean
     * @param isSVCOrHuaWei   boolean
     * @param viewType    int
     */
    public VideoFloatWindowView(Context context, boolean landscape, boolean isSVCOrHuaWei, int viewType) {
        super(context);
        LogUI.i("create VideoFloatWindowView " + this);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The horizontal layout is used only when landscape is true and isSVCOrHuaWei is false.
        if (landscape && !isSVCOrHuaWei) {
            LayoutInflater.from(context).inflate(R.layout.video_float_layout_h, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.video_float_layout, this);
        }

        videoContainer = findViewById(R.id.remote_video_view);

        // 获取控件的宽和高
        View view = findViewById(R.id.video_flow_window_layout);
        // Reads LayoutParams values rather than measured sizes, because nothing has been measured
        // yet during construction.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        sDeviceType = ScreenUtils.getStatusBarHeight(AppInitializer.getApplication());
        AppContext.getInstance().getServiceManager().setRenderState(1, false);
        if (isSVCOrHuaWei) {
           addSvcView(viewType);
        } else {
           addAvcOrP2pView(viewType);
        }
        AppContext.getInstance().getServiceManager().setRenderState(1, true);
    }

    /**
     * Add SVC view
     * @param viewType int
     */
    private void addSvcView(int viewType) {
        LogUI.i("enter addSvcView viewType: " + viewType);
        SurfaceView videoView = null;
        // viewType 0 prefers the remote large surface, but falls back to the local overlay when
        // that surface is missing or has no parent. An unknown type leaves videoView null, and
        // addViewToContainer then returns without changing anything.
        if (viewType == 0) {
            videoView = CallVideoManager.getInstance().getRemoteLargeSurface();
            if (null == videoView || null == videoView.getParent()) {
                videoView = CallVideoManager.getInstance().getLocalOverlaySurface();
            }
        } else if (viewType == 1) {
            initShareView();
            videoView = shareView;
        }  else if (viewType == 2) {
            videoView = CallVideoManager.getInstance().getBfcpSurface();
        } else {
            LogUI.e("addSvcView unknown view type ");
        }
        addViewToContainer(videoView, videoContainer);
    }

    /**
     * Add AVC/P2P view
     * @param viewType int
     */
    private void addAvcOrP2pView(int viewType) {
        LogUI.i("enter addAvcOrP2pView viewType: " + viewType);
        SurfaceView videoView = null;
        // Here viewType 0 uses the main surface; type 1 first removes the share surface through
        // DataConfNotifier, then builds a new share view.
        if (viewType == 2) {
            videoView = CallVideoManager.getInstance().getBfcpSurface();
        } else if (viewType == 1) {
            // 移除本地分享界面
            DataConfNotifier.getInstance().removeSurfaceView();
            initShareView();
            videoView = shareView;
        } else if (viewType == 0) {
            videoView = CallVideoManager.getInstance().getMainSurface();
        } else {
            LogUI.e("addAvcOrP2pView unknown view type ");
        }
        addViewToContainer(videoView, videoContainer);
    }

    /**
     * 创建conf界面
     */
    private void initShareView() {
        if (shareView != null) {
            shareView = null;
        }
        // The flag is set even when no conference is available; in that case the new view is
        // returned unbound.
        shareViewCreated = true;
        shareView = new ConfGLView(context);
        LogUI.i("init shareGLView shareGLView: " + shareView);
        ConfInstance conf = DataConferenceShareManager.getInstance().getAttendeeInfo();
        if (conf == null) {
            LogUI.e("conf is null");
        } else {
            shareView.setConf(conf);
            shareView.setViewType(DataConferenceShareManager.getInstance().getShareType());
            conf.asRequest604();
            shareView.requestDraw();
            // Only reached when a conference exists: the view is bound, drawn once, then disabled.
            shareView.setEnabled(false);
        }
    }

    /**
     * 刷新共享窗口
     */
    public void refreshShareView() {
        // Does nothing until initShareView has run. The view type is updated even if the
        // conference is gone, but a draw is requested only when it exists.
        if (shareView != null) {
            shareView.setViewType(DataConferenceShareManager.getInstance().getShareType());
            ConfInstance conf = DataConferenceShareManager.getInstance().getAttendeeInfo();
            if (conf == null) {
                LogUI.e("conf is null");
            } else {
                shareView.requestDraw();
            }
        }
    }

    /**
     * 重新加载会议SurfaceView
     */
    public void reloadConfView() {
        LogUI.i("start reloadConfView");
        ConfInstance conf = DataConferenceShareManager.getInstance().getAttendeeInfo();
        if (conf == null) {
            LogUI.e("conf is null");
        } else {
            conf.asRequest604();
            // Attaches the existing share view again rather than creating a new one.
            if (shareView != null && videoContainer != null) {
                addViewToContainer(shareView, videoContainer);
            }
        }
    }


    /**
     * 添加视图到容器
     *
     * @param videoView    SurfaceView
     * @param videoContain ViewGroup
     */
    private void addViewToContainer(View videoView, ViewGroup videoContain) {
        LogUI.i("enter addViewToContain videoView: " + videoView + " videoContain: " + videoContain);
        if ( videoView == null || videoContain == null) {
            LogUI.i("Some Is Null");
            return;
        }

        // Android lets a view have only one parent, so it is detached from its current container
        // before being added here. If it is already in this container, nothing is moved.
        ViewGroup container = (ViewGroup) videoView.getParent();
        // Hidden during the move and shown again at the end, so on every path past the null check
        // both the container and the view end up visible.
        videoView.setVisibility(GONE);
        if (null == container) {
            LogUI.d("null == container ");
            videoContain.removeAllViews();
            videoContain.addView(videoView);
        } else if (!container.equals(videoContain)) {
            LogUI.d("container is not equal videoContain ");
            videoContain.removeAllViews();
            container.removeView(videoView);
            videoContain.addView(videoView);
        }
        videoContain.setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);

        LogUI.i("leave addViewToContain ");
    }

    /**
     * 触摸事件处理方法
     * 说明：触摸是指触摸视频小窗口时，小窗口飘动事件，实现小窗口的移动。
     *
     * @param event 手势事件 MotionEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //状态栏的高度
                // 记录鼠标位置
                // 获取相对View的坐标，即以此View左上角为原点
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                // Status bar height is subtracted from raw Y so the position matches window
                // coordinates; the down point is kept apart from rawX/rawY, which move on later
                // events.
                downRawX = event.getRawX();
                downRawY = event.getRawY() - sDeviceType;
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                rawX = event.getRawX();
                rawY = event.getRawY() - sDeviceType;
                break;

            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - sDeviceType;
                // 更新悬浮窗位置
                updateWindowPosition();
                break;

            case MotionEvent.ACTION_UP:
                // On release rawX/rawY still hold the last MOVE position, or the DOWN position if
                // no move came. Down at (200, 300) and a last move at (205, 304) differ by 5 and
                // 4, so it counts as a click.
                if (Math.abs(downRawX - rawX) < 10 && Math.abs(downRawY - rawY) < 10) {
                    LogUI.i("userClick video float win ");
                    // Without a login session the update activity is launched; the click event is
                    // dispatched in both cases.
                    if (!NetworkUtil.hasLoginSession()) {
                        NetworkUtil.launchUpdateActivity();
                    }
                    // 通知点击视频悬浮窗事件
                    AppContext.getInstance().getListenerRegistry().dispatch(100013, null);
                }

                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 设置此属性是让视图管理器知道此View的位置规则和大小
     *
     * @param params 悬浮窗布局参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        // Must be called before the first drag, because updateWindowPosition writes into these
        // params.
        layoutParams = params;
    }


    /**
     * 更新悬浮窗位置
     */
    private void updateWindowPosition() {
        // Keeps the touch point at its original offset: raw (500, 800) with offset (40, 30) puts
        // the window at (460, 770). The float-to-int step truncates toward zero.
        layoutParams.x = Float.valueOf(rawX - touchOffsetX).intValue();
        layoutParams.y = Float.valueOf(rawY - touchOffsetY).intValue();
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Does not call super. Only a SurfaceView child of the container is laid out, always at
        // (0, 0) with the fixed viewWidth x viewHeight.
        View child = videoContainer.getChildAt(0);
        if (child != null && child instanceof SurfaceView) {
            child.layout(0, 0, viewWidth, viewHeight);
        }
    }

    /**
     * 清除数据
     *
     */
    public void clearData() {
        // Empties the container and resets the flag; the shareView reference itself is kept.
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        } else {
            LogUI.i("no need clearData");
        }
        shareViewCreated = false;
    }

    /**
     * @return 返回 viewWidth
     */
    public int getmViewWidth() {
        return viewWidth;
    }

    /**
     * @return 返回 viewHeight
     */
    public int getmViewHeight() {
        return viewHeight;
    }
}
