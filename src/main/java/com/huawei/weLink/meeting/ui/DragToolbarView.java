/*
 * Lets a LinearLayout hand its touches to a GestureDetector built from a listener supplied by the
 * caller, so the whole toolbar can be dragged while its children still get the touches the
 * detector does not claim. Without a listener it behaves like a plain LinearLayout.
 */
package com.huawei.weLink.meeting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragToolbarView extends LinearLayout {

    // 手势检测器
    private GestureDetector gestureDetector;

    private ToolbarGestureListener listener;

    public DragToolbarView(Context context) {
        super(context);
    }

    public DragToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 有手势检测器时由其决定是否拦截
        return gestureDetector != null ? gestureDetector.onTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // 手指抬起时通知监听器
            if (listener != null && ev.getAction() == MotionEvent.ACTION_UP) {
                listener.onDragRelease();
            }
            return gestureDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setGestureDetectorListener(ToolbarGestureListener listener) {
        this.listener = listener;
        if (listener == null) {
            gestureDetector = null;
        } else {
            gestureDetector = new GestureDetector(this.getContext(), listener);
            // With long press off, a slow, held drag is not turned into a long press, which would
            // stop the scroll callbacks.
            gestureDetector.setIsLongpressEnabled(false);
        }
    }

    // 手势监听回调
    public static class ToolbarGestureListener extends GestureDetector.SimpleOnGestureListener {
        public void onDragRelease() {
            // 拖动释放时调用
        }
    }
}
