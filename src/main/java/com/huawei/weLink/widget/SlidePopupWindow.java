/*
 * Full-screen popup base that slides its content in on the first layout and slides it out before
 * the real dismiss. Subclasses supply the content through createContentView and set up its
 * children in initViews; the constructor calls both before it configures the window. Each instance
 * registers itself with PopupManager so a global dismissAll can close it. dismiss runs
 * onDismissStart and then an out animation, and the end of that animation calls
 * PopupWindow.dismiss.
 */
package com.huawei.weLink.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.huawei.ecs.mtk.log.LogUI;

/**
 * 滑动出现的PopupWindow
 */
public abstract class SlidePopupWindow extends PopupWindow {

    //上下文
    protected Context _context;

    //内容view
    protected View _contentView;
    protected LayoutInflater _inflater;

    //锚点View
    protected View anchorView;

    //滑动动画
    private ValueAnimator slideAnimator;

    /**
     * When true the content enters from, and leaves toward, negative y (above); otherwise it uses
     * positive y (below).
     */
    private boolean fromTop;

    public SlidePopupWindow(Context context) {
        super(context);
        // Registration happens before the content is created, so an instance whose
        // createContentView returns null is still tracked.
        PopupManager.getInstance().register(this);
        _context = context;
        _inflater = LayoutInflater.from(_context);
        // These abstract methods run during construction, so fields that a subclass sets in its
        // own constructor are not yet assigned here.
        _contentView = createContentView(_inflater);
        if (_contentView != null) {
            // initViews runs before the anchorView check below, so that is where a subclass can
            // set anchorView.
            initViews();
            setContentView(_contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            // 0x80000000 is black with alpha 0x80, about half opacity, covering the whole window.
            setBackgroundDrawable(new ColorDrawable(0x80000000));
            // The tap-outside handler is installed only if initViews set anchorView.
            if (anchorView != null) {
                _contentView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int anchorViewTop = anchorView.getTop();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // A release above the anchor's top edge dismisses: with anchor top
                            // 600, an ACTION_UP at y 400 closes the popup and one at y 700 does
                            // not. The listener consumes every event either way.
                            if (y < anchorViewTop) {
                                dismiss();
                            }
                        }
                        return true;
                    }
                });
            }

            // The content height is unknown until layout, so the in animation waits for the first
            // global layout; the listener then removes itself so it runs only once.
            _contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {

                    animateIn(_contentView.getHeight());
                    _contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    /**
     * 查找View方法
     */
    public View findView(int id) {
        if (_contentView == null) {
            return null;
        }
        return _contentView.findViewById(id);
    }

    /**
     * 创建contentView
     */
    public abstract View createContentView(LayoutInflater inflater);

    /**
     * 初始化view
     */
    public abstract void initViews();

    /**
     * 滑入动画
     */
    protected void animateIn(int startY) {
        ValueAnimator mAnimator;
        if (fromTop) {
            // translationY goes from the full height offset to 0; a height of 800 slides from 800
            // to 0 over 250 ms when coming from below.
            mAnimator = ValueAnimator.ofInt(-startY, 0);
        } else {
            mAnimator = ValueAnimator.ofInt(startY, 0);
        }

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                _contentView.setTranslationY(currentValue);
                _contentView.invalidate();
            }
        });
        mAnimator.setDuration(250L);
        mAnimator.start();
    }

    /**
     * dismiss 动作
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public void dismiss() {
        onDismissStart();
        animateOut();
    }

    /**
     * dismiss 开始时的回调
     */
    public void onDismissStart() {

    }

    /**
     * slide out 动画实现
     */
    protected void animateOut() {

        // A dismiss that arrives while the out animation is running starts nothing new, although
        // onDismissStart has already run again.
        if (slideAnimator == null || !slideAnimator.isRunning()) {

            if (fromTop) {
                slideAnimator = ValueAnimator.ofInt(0, -_contentView.getHeight());
            } else {
                slideAnimator = ValueAnimator.ofInt(0, _contentView.getHeight());
            }

            slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    _contentView.setTranslationY(currentValue);
                    _contentView.invalidate();
                }
            });
            slideAnimator.setDuration(250L);
            slideAnimator.start();
            // The end listener is added just after start; with a 250 ms duration the end arrives
            // on a later frame, so the listener still fires.
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Calls PopupWindow.dismiss directly, which skips this class's override so
                        // the out animation does not run again.
                        SlidePopupWindow.super.dismiss();
                    } catch (IllegalArgumentException e) {
                        // An IllegalArgumentException from the real dismiss is logged and
                        // swallowed.
                        LogUI.w("IllegalArgumentException: " + e.toString());
                    }

                }
            });
        }
    }
}
