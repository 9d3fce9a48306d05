/*
 * Base Cordova activity that registers each instance with the shared ActivityStack when created
 * and removes it when destroyed, and initializes the AppContext singleton with the application
 * context. Subclasses reuse its helpers: one reusable confirm/cancel dialog, a lazily built rate
 * limiter for repeated taps, moving a view into a container, status bar font and visibility
 * control, and orientation codes. The destroyed flag is set false in onCreate and true in
 * onDestroy, and it backs the overridden isDestroyed. Status bar font control combines standard
 * system UI flags with vendor paths chosen by OSUtils checks.
 */
package com.huawei.weLink;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.cloudlink.commonmodule.util.RateLimiter;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.view.barlibrary.FlymeOSStatusBarFontUtils;
import com.huawei.weLink.view.barlibrary.ImmersionBar;
import com.huawei.weLink.view.barlibrary.OSUtils;
import com.huawei.weLink.widget.CustomDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.cordova.CordovaActivity;

/**
 * activit基类
 *
 */
public class BaseActivity extends CordovaActivity {

    /**
     * Built once by initImmersionBar; releaseImmersionBar destroys it but keeps the reference, so
     * initImmersionBar will not build a new one afterwards.
     */
    private ImmersionBar immersionBar;

    /**
     * One dialog per activity, created by the first showDialog and reused by later calls;
     * onDestroy dismisses it.
     */
    private CustomDialog dialog;

    /**
     * Read by isDestroyed; it is false from onCreate until onDestroy has run.
     */
    public boolean destroyed = false;

    /**
     * Created on the first isActionAllowed call, with a 600 ms interval.
     */
    private RateLimiter throttle;

    /**
     * 全局上下文
     */
    private AppContext manager;

    /**
     * activity生命周期管理
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUI.i("start onCreate " + getActivityName() + " task no: " + getTaskId());
        super.onCreate(savedInstanceState);
        // On API 28 and later the window may lay out into the short-edge display cutout, so
        // content can extend behind a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
            lp.layoutInDisplayCutoutMode
                = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Registers this activity in the shared stack; the second argument is always false here,
        // while ExBaseActivity passes its handled field.
        ActivityStack.getInstance().pushActivity(this, false);
        destroyed = false;
        // Cached so getSdkManager can return it; initialize receives the application context, not
        // this activity.
        manager = AppContext.getInstance();
        manager.initialize(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        LogUI.i("start onDestroy");
        // The dialog is dismissed before super.onDestroy, then the activity leaves the stack and
        // destroyed is set last.
        dismissDialog();
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        destroyed = true;
    }

    /**
     * 获取上下文管理对象
     *
     * @return AppContext
     */
    public AppContext getSdkManager() {
        return manager;
    }

    /**
     * Returns the local flag rather than the framework state, so it reports true only after this
     * class's onDestroy has run.
     */
    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Final, so subclasses cannot override the layout-resource form of setContentView.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 获取activity名称
     *
     * @return activity名称
     */
    public String getActivityName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 显示dialog
     *
     * @param comfirmText String
     * @param cancleText String
     * @param title String
     * @param left OnClickListener
     * @param right OnClickListener
     */
    public void showDialog(String comfirmText, String cancleText, String title, View.OnClickListener left,
        View.OnClickListener right) {
        // Any dialog already on screen is dismissed first, and the same instance is then refilled
        // with the new message and listeners.
        clearDialog();
        if (dialog == null) {
            dialog = new CustomDialog(this);
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog.setMessage(title);
        // The third button text is passed as null, so only confirm and cancel texts are given.
        dialog.setButtonTexts(comfirmText, cancleText, null);
        dialog.setConfirmListener(left);
        dialog.setCancelListener(right);
        if (!dialog.isShowing()) {
            // Showing is skipped while the activity is finishing, because a dialog cannot be
            // attached to a window that is going away.
            if (!isFinishing()) {
                dialog.show();
            }
        }
        // Not cancelable: back presses and outside touches do not close it, so the user must pick
        // one of the two buttons.
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 提醒框关闭
     */
    public void dismissDialog() {
        // Does nothing when showDialog has never run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 取消弹窗
     */
    public void clearDialog() {
        dismissDialog();
    }

    /**
     * 添加View到父容器
     *
     * @param videoView View
     * @param videoContain ViewGroup
     */
    protected void attachViewToGroup(View videoView, ViewGroup videoContain) {
        // Moves videoView into videoContain; a view may have only one parent, so it is detached
        // from any other parent first.
        if (videoView != null && videoContain != null) {
            LogUI.i("addViewToContain videoView: " + videoView + " videoContain: " + videoContain);
            ViewGroup parent = (ViewGroup)videoView.getParent();
            // Hidden during the move and made visible again at the end, along with the container.
            videoView.setVisibility(View.GONE);
            if (parent == null) {
                LogUI.i("No Parent");
                // The container is emptied before adding, so afterwards it holds only videoView.
                videoContain.removeAllViews();
                videoContain.addView(videoView);
            } else if (!parent.equals(videoContain)) {
                videoContain.removeAllViews();
                parent.removeView(videoView);
                LogUI.i("Diferent Parent");
                videoContain.addView(videoView);
            } else {
                // Already in this container: its children are left as they are.
                LogUI.i("Same Parent");
            }
            videoContain.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
        } else {
            LogUI.i("Some Is Null");
        }
    }

    /**
     * 防抖动
     *
     * @return boolean
     */
    public boolean isActionAllowed() {
        // The limiter and its interval are set up only on the first call.
        if (throttle == null) {
            throttle = new RateLimiter();
            throttle.setInterval(600L);
        }
        // Inverts isThrottled, so true means the action may go ahead.
        return !throttle.isThrottled();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LogUI.i("BaseActivity enter attachBaseContext");
        // The base context is passed on unchanged, unlike ExBaseActivity, which wraps it through
        // LanguageUtil.
        super.attachBaseContext(newBase);
    }

    /**
     * 初始化MMersionBar
     */
    public void initImmersionBar() {
        LogUI.i("enter initImmersionBar ");
        // Built only once, with dark status bar icons and no fitting to system windows.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true).fitsSystemWindows(false).init();
        }
    }

    /**
     * 释放MMersionBar
     */
    public void releaseImmersionBar() {
        LogUI.i("enter releaseImmersionBar ");
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * 设置状态栏字体颜色，兼容不同品牌手机
     *
     * @param isDarkFont boolean
     */
    @SuppressWarnings("deprecation")
    public void setStatusBarDarkFont(boolean isDarkFont) {
        // setSystemUiVisibility replaces every flag, so with isDarkFont false on API 23 vis is
        // only SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN and any earlier light-status-bar flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // The light flag is added only on API 23 and later, when dark font is wanted and
            // OSUtils.isEMUI3_1 is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !OSUtils.isEMUI3_1()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isDarkFont) {
                    vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            getWindow().getDecorView().setSystemUiVisibility(vis);
        }
        // The vendor checks run after the standard flags and independently of each other, so more
        // than one path can apply on one device.
        if (OSUtils.isMIUI6Later()) {
            setMiuiStatusBarDarkFont(isDarkFont);
        }
        if (OSUtils.isFlymeOS4Later()) {
            // The FlymeOSStatusBarFontUtils helper is used only below API 23, where
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is not available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                FlymeOSStatusBarFontUtils.setStatusBarDarkIcon(getWindow(), isDarkFont);
            }
        }
    }

    /**
     * 设置MIUI状态栏字体颜色
     *
     * @param dark boolean
     */
    private void setMiuiStatusBarDarkFont(boolean dark) {
        // Looks up a vendor LayoutParams class and its dark-mode flag by reflection, then calls
        // setExtraFlags(value, mask) on the window; where these do not exist, one of the caught
        // exceptions is logged and nothing changes.
        Class<? extends android.view.Window> cls = getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkeModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = cls.getMethod("setExtraFlags", int.class, int.class);
            // Passing the flag as both value and mask sets that bit; passing 0 with the same mask
            // clears only that bit.
            if (dark) {
                // 状态栏字体为黑色
                extraFlagField.invoke(getWindow(), darkeModeFlag, darkeModeFlag);
            } else {
                // 状态栏字体为白色
                extraFlagField.invoke(getWindow(), 0, darkeModeFlag);
            }
        } catch (ClassNotFoundException e) {
            LogUI.e("setMIUIStatusBarDarkFont ClassNotFoundException: " + e.toString());
        } catch (IllegalAccessException e) {
            LogUI.e("setMIUIStatusBarDarkFont IllegalAccessException: " + e.toString());
        } catch (IllegalArgumentException e) {
            LogUI.e("setMIUIStatusBarDarkFont IllegalArgumentException: " + e.toString());
        } catch (InvocationTargetException e) {
            LogUI.e("setMIUIStatusBarDarkFont InvocationTargetException: " + e.toString());
        } catch (NoSuchFieldException e) {
            LogUI.e("setMIUIStatusBarDarkFont NoSuchFieldException: " + e.toString());
        } catch (NoSuchMethodException e) {
            LogUI.e("setMIUIStatusBarDarkFont NoSuchMethodException: " + e.toString());
        } catch (SecurityException e) {
            LogUI.e("setMIUIStatusBarDarkFont SecurityException: " + e.toString());
        }
    }

    /**
     * 设置状态栏显示隐藏
     *
     * @param visible boolean
     */
    public void setStatusBarVisibility(boolean visible) {
        LogUI.i("setStatusBarVisibility: " + visible);
        // Showing clears FLAG_FULLSCREEN and on API 28+ restores short-edge cutout layout as in
        // onCreate; hiding adds FLAG_FULLSCREEN and on API 28+ keeps the window out of the cutout.
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow()
                    .getAttributes();
                lp.layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow()
                    .getAttributes();
                lp.layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * 设置屏幕方向（0：横向，1：竖向）
     *
     * @param orientation int
     */
    public void setScreenOrientation(int orientation) {
        LogUI.i("setScreenOrientation orientation: " + orientation);
        // On large screens or tablets the request is only logged, so the orientation stays as it
        // was.
        if (ScreenUtils.isLargeScreen(AppInitializer.getApplication()) || ScreenUtils
            .isTablet(AppInitializer.getApplication())) {
            LogUI.i("setScreenOrientation orientation: is pad or TV");
        } else {
            // Codes: 0 landscape, 1 portrait, 8 reverse landscape, 4 sensor, -1 unspecified. Both
            // landscapes hide the status bar and portrait shows it, while 4 and -1 leave it alone;
            // any other value does nothing.
            if (orientation == 0) {
                setStatusBarVisibility(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == 1) {
                setStatusBarVisibility(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == 8) {
                setStatusBarVisibility(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (orientation == 4) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else if (orientation == -1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    /**
     * 获取窗口方向（0到3）
     *
     * @return int
     */
    public int getRotationDegrees() {
        // Counts rotation in the opposite direction: 90 degrees gives 3, 180 gives 2, 270 gives 1,
        // and 0 or any other value gives 0.
        int rotation = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                rotation = 3;
                break;
            case Surface.ROTATION_180:
                rotation = 2;
                break;
            case Surface.ROTATION_270:
                rotation = 1;
                break;
            default:
                break;
        }
        return rotation;
    }
}
