/*
 * Watches the activity's decor view for global layout passes and infers whether the soft keyboard
 * was shown or hidden from jumps in the visible window height. Each layout callback measures the
 * visible display frame and compares its height with lastVisibleHeight. It reports the difference
 * to the listener that attach installs, then moves the baseline.
 */
package com.huawei.weLink.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听键盘显示或隐藏
 */

public class SoftKeyboardWatcher {
    private View       rootView;
    private KeyboardListener listener;
    /**
     * Visible height at the last reported change. Zero means no frame has been measured yet.
     */
    private int lastVisibleHeight;
    
    
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        
        void onKeyboardHidden(int keyboardHeight);
    }
    
    
    public SoftKeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                
                // The first layout pass only records a baseline, so nothing is reported.
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }
                
                // Changes of 200 pixels or less are ignored and leave the baseline where it is.
                // For example, 1800 to 1100 reports shown with 700, while 1800 to 1750 reports
                // nothing and keeps 1800.
                if (lastVisibleHeight - visibleHeight > 200) {//键盘弹出
                    if (listener != null) {
                        listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                    
                } else if (visibleHeight - lastVisibleHeight > 200) {//键盘收起
                    if (listener != null) {
                        listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }
    
    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
    
    /**
     * No watcher is returned. The anonymous layout listener references it, so it lives as long as
     * that registration. Callbacks that run before setListener skip reporting because of the null
     * checks.
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        new SoftKeyboardWatcher(activity).setListener(listener);
    }
}
