/*
 * Builds a status bar setup for one activity. with() creates the builder, the two setters record
 * options and return it for chaining, and init() applies them to the activity's window. init makes
 * the status bar transparent and lays content out under it. It asks for dark status-bar icons on
 * API 23 and above, and sets fitsSystemWindows on the first child of the content view. destroy
 * drops the activity reference, so it belongs after any init call.
 */
package com.huawei.weLink.view.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: a transparent status bar with the content drawn under it, dark or light status
 * bar text, and whether the content keeps clear of the bar.
 */
public class ImmersionBar {

    private Activity activity;

    private boolean darkFont = false;

    private boolean fitsSystemWindows = false;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is only available from API 23 (M), so below that the
        // dark font option is ignored.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Translucent status is cleared and the window draws system bar backgrounds, so the
        // transparent status bar colour set next is the one shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(vis);
        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        // Only the first child of android.R.id.content gets the fits setting. When the content
        // view has no children yet, this step is skipped.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }

    public void destroy() {
        activity = null;
    }
}
