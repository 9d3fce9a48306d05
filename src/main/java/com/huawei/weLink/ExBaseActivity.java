/*
 * Abstract FragmentActivity base that, in onCreate, removes the title bar, registers with
 * ActivityStack and sets up the status bar. Only on a fresh start, with no saved state, does it
 * call the subclass hooks handleLowMemory and initViews and then wire the back view. When restored
 * from saved state, isFreshStart pops the activity from the stack and the hooks are skipped.
 * onDestroy dismisses all popups, unregisters, calls releaseResources and releases the status bar;
 * back presses first try to close popups. Title and button helpers find views by id and do nothing
 * when the layout lacks them.
 */
package com.huawei.weLink;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.commonmodule.util.RateLimiter;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.util.LanguageUtil;
import com.huawei.weLink.view.barlibrary.FlymeOSStatusBarFontUtils;
import com.huawei.weLink.view.barlibrary.ImmersionBar;
import com.huawei.weLink.view.barlibrary.OSUtils;
import com.huawei.weLink.widget.PopupManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 扩展基础类
 *
 */
public abstract class ExBaseActivity extends FragmentActivity {
    /**
     * Created on the first isActionThrottled call; no interval is set here, unlike the 600 ms set
     * in BaseActivity.
     */
    private RateLimiter throttle;

    private ImmersionBar immersionBar;

    /**
     * Read once, when onCreate passes it to ActivityStack.pushActivity; a subclass must set it
     * before super.onCreate for it to take effect.
     */
    protected boolean handled = false;

    @Override
    protected void onCreate(Bundle bundle) {
        LogUI.i(" " + getActivityName() + " task no: " + getTaskId());
        super.onCreate(bundle);
        // requestWindowFeature must run before any content is set, so it comes before initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.getInstance().pushActivity(this, handled);
        initImmersionBar();
        // Order matters: bindLeftButton looks up the back view, which exists only after initViews
        // has set the layout.
        if (isFreshStart(bundle)) {
            LogUI.i("[Login]-----> handleLowMemory ...");
            handleLowMemory();
            initViews();
            bindLeftButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUI.i(" " + getActivityName());
        // Popups close first, then the activity leaves the stack and subclass resources are
        // released, with super.onDestroy last.
        PopupManager.getInstance().dismissAll();
        ActivityStack.getInstance().removeActivity(this);
        releaseResources();
        releaseImmersionBar();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When dismissAll returns true the back press is consumed; only when it returns false is
        // the activity popped and finished.
        if (!PopupManager.getInstance().dismissAll()) {
            ActivityStack.getInstance().popActivity(this);
            super.onBackPressed();
        }
    }

    /**
     * 判断app是否需要恢复
     *
     * @param bundle Bundle 保存的状态
     * @return 是否需要重新启动
     */
    protected boolean isFreshStart(Bundle bundle) {
        // A non-null bundle means the system recreated the activity; it is popped from the stack
        // and false tells onCreate to skip view setup.
        if (bundle != null) {
            LogUI.d("low memory!");
            ActivityStack.getInstance().popActivity(this);
            return false;
        }
        return true;
    }

    /**
     * 释放相关资源
     */
    public abstract void releaseResources();

    /**
     * 处理低内存的情况
     */
    public abstract void handleLowMemory();

    /**
     * 获取布局和初始化View
     */
    public abstract void initViews();

    /**
     * 获取activity名称
     *
     * @return activity名称
     */
    public String getActivityName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 防止抖动
     *
     * @return 限频检查结果
     */
    public boolean isActionThrottled() {
        if (throttle == null) {
            throttle = new RateLimiter();
        }
        // Returns the throttled result directly, the opposite sense of
        // BaseActivity.isActionAllowed.
        return throttle.isThrottled();
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    protected void setTitle(String title) {
        setTitleText(title, R.id.title_text);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     * @param id 控件ID
     */
    protected void setTitleText(String title, int id) {
        TextView titleText = (TextView) findViewById(id);
        // A missing id is ignored; a found title view is also made visible.
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定左上角按钮和事件
     */
    protected void bindLeftButton() {
        setBackClickListener(R.id.left_layout);
    }

    /**
     * 设置返回控件的点击事件
     *
     * @param id 控件ID
     */
    protected void setBackClickListener(int id) {
        View backBtn = findViewById(id);
        if (backBtn != null) {
            // The back view calls navigateBack, which pops the activity without first closing open
            // popups as onBackPressed does.
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateBack();
                }
            });
        }
    }

    /**
     * 返回
     */
    protected void navigateBack() {
        ActivityStack.getInstance().popActivity(this);
    }

    /**
     * 设置右侧文本按钮及事件
     *
     * @param text 按钮文本
     * @param listener 点击事件
     */
    protected void setRightButton(int text, View.OnClickListener listener) {
        TextView rightText = (TextView) findViewById(R.id.right_btn);
        if (rightText != null) {
            // text is a string resource id, resolved by setText(int).
            rightText.setText(text);
            rightText.setOnClickListener(listener);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通过资源ID找到对应的值
     *
     * @param id 颜色资源ID
     * @return 颜色值
     */
    public int getColorValue(int id) {
        return getResources().getColor(id);
    }

    /**
     * 初始化MMersionBar
     */
    private void initImmersionBar() {
        // Built only once, in onCreate, with dark status bar icons and no fitting to system
        // windows.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true).fitsSystemWindows(false).init();
        }
    }

    /**
     * 释放MMersionBar
     */
    private void releaseImmersionBar() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LogUI.i("PictureBaseActivity enter attachBaseContext");
        // The base context is wrapped by LanguageUtil.onAttach first, so resources come from the
        // returned context.
        super.attachBaseContext(LanguageUtil.onAttach(newBase));
    }

    /**
     * 设置状态栏字体颜色，兼容不同品牌手机
     *
     * @param isDarkFont boolean
     */
    @SuppressWarnings("deprecation")
    public void setStatusBarDarkFont(boolean isDarkFont) {
        // Same logic as BaseActivity.setStatusBarDarkFont: vis always includes layout-fullscreen,
        // and the light-status-bar bit is added only on API 23+ for dark font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !OSUtils.isEMUI3_1()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isDarkFont) {
                    vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            getWindow().getDecorView().setSystemUiVisibility(vis);
        }
        if (OSUtils.isMIUI6Later()) {
            setMiuiStatusBarDarkFont(isDarkFont);
        }
        if (OSUtils.isFlymeOS4Later()) {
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
        // Where the vendor class, field or method is absent, the lookup throws one of the caught
        // exceptions, which is logged, and the window stays unchanged.
        Class<? extends android.view.Window> cls = getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkeModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = cls.getMethod("setExtraFlags", int.class, int.class);
            // The flag as both value and mask sets the bit; 0 with the same mask clears it.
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
}
