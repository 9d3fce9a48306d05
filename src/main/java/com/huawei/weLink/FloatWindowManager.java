/*
 * Shows at most one floating overlay window at a time, audio or video, and takes it down again.
 * Each show call checks the overlay permission, removes any window already up, builds the view,
 * adds it at the right edge a quarter of the way down the screen, then gives the view the layout
 * params it was added with. addWindow and removeAllWindows keep floatingView and
 * floatingWindowShown in step.
 */
package com.huawei.weLink;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.view.AudioFloatWindowView;
import com.huawei.weLink.view.VideoFloatWindowView;

/**
 * Owner of the meeting's floating windows: the overlay permission and whether a window is up.
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;

    private boolean floatingWindowShown = false;

    private boolean floatingWindowEnabled = false;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        // Before Android 6.0 overlay permission comes with install, so only later versions ask
        // Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** The window on show, an AudioFloatWindowView or a VideoFloatWindowView; null when none. */
    private View floatingView;

    /**
     * 语音悬浮窗, 通话计时从seconds起
     */
    public void showAudioWindow(Context context, int seconds) {
        if (!checkPermission(context)) {
            LogUI.i("float window: no overlay permission");
            return;
        }
        // Removing first keeps a single window; the old audio timer is stopped or the video data
        // cleared before it goes.
        removeAllWindows();
        AudioFloatWindowView view = new AudioFloatWindowView(context, seconds);
        addWindow(context, view, view.getmViewWidth(), view.getmViewHeight());
        // After addView, getLayoutParams returns the params addWindow built, so the view holds the
        // same object the window uses.
        view.setParams((WindowManager.LayoutParams) view.getLayoutParams());
    }

    /**
     * 视频悬浮窗: viewType 0 视频, 1 数据共享, 2 BFCP
     */
    public void showVideoWindow(Context context, boolean landscape, boolean isSvc, int viewType) {
        if (!checkPermission(context)) {
            LogUI.i("float window: no overlay permission");
            return;
        }
        removeAllWindows();
        VideoFloatWindowView view = new VideoFloatWindowView(context, landscape, isSvc, viewType);
        addWindow(context, view, view.getmViewWidth(), view.getmViewHeight());
        view.setParams((WindowManager.LayoutParams) view.getLayoutParams());
    }

    private void addWindow(Context context, View view, int width, int height) {
        // From Android 8.0 apps must use TYPE_APPLICATION_OVERLAY for such windows; older versions
        // use TYPE_PHONE. FLAG_NOT_FOCUSABLE lets key input go to the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        // Right-aligned: on a 1080-wide screen a 300-wide view sits at x 780; y is a quarter of
        // the height, 480 on a 1920-high screen.
        params.x = ScreenUtils.getScreenWidth(context) - width;
        params.y = ScreenUtils.getScreenHeight(context) / 4;
        windowManager(context).addView(view, params);
        floatingView = view;
        floatingWindowShown = true;
    }

    public void removeAllWindows() {
        if (floatingView == null) {
            return;
        }
        // A view that is not the audio kind is taken as the video kind, the only two views this
        // class adds.
        if (floatingView instanceof AudioFloatWindowView) {
            ((AudioFloatWindowView) floatingView).stopTimer();
        } else {
            ((VideoFloatWindowView) floatingView).clearData();
        }
        // The view's own context leads to the same application WindowManager it was added through.
        windowManager(floatingView.getContext()).removeView(floatingView);
        floatingView = null;
        floatingWindowShown = false;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public boolean isFloatingWindowShown() {
        return floatingWindowShown;
    }

    public boolean isFloatingWindowEnabled() {
        return floatingWindowEnabled;
    }
}
