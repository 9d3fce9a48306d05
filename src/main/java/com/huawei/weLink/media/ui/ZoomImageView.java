/*
 * Displays an image that can be zoomed by pinch or double tap and panned with one finger, and
 * reports single taps and long presses to a ClickListener. onTouch routes each MotionEvent by
 * action into handlers that track mode (0 idle, 1 one finger, 2 pinch) and a small state machine
 * of TouchState objects. Delayed Runnables posted on the view fire the single-tap and long-press
 * callbacks unless a later event cancels them. Each layout computes fitWidth/fitHeight, the
 * drawable's size when fitted inside the parent. Every zoom path goes through applyScale, which
 * scales the whole view and keeps its translation within ±(scaled size - view size)/2 per axis.
 * ZoomStateQuery exposes fit and edge state so a container such as ZoomViewPager can decide when
 * to swipe.
 */
package com.huawei.weLink.media.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.cloudlink.R;
import com.huawei.weLink.widget.RecyclingImageView;

/**
 * 缩放图片view
 */
public class ZoomImageView extends RecyclingImageView implements View.OnTouchListener, ZoomStateQuery {
    /**
     * Twice the system tap timeout. A press released within this many ms of ACTION_DOWN counts as
     * a tap, and the single-tap callback is then delayed by the same amount to leave room for a
     * second tap.
     */
    private static final int tapTimeout = ViewConfiguration.getTapTimeout() * 2;

    /**
     * Maximum gap in ms between two ACTION_DOWN events for the second one to count as a double
     * tap.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Delay after ACTION_DOWN before the long-press callback fires, unless a release, a move past
     * the slop, a pinch move, a cancel or a new press removes it first.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    /**
     * Gesture mode: 0 means no tracked gesture, 1 one-finger panning, 2 two-finger pinch;
     * handleActionMove acts only in modes 1 and 2.
     */
    protected int mode = 0;

    /**
     * Uptime of the latest ACTION_DOWN, or 0 once its single tap has fired. It is compared with
     * doubleTapTimeout to detect a second tap and with tapTimeout on release.
     */
    protected long lastTapTime = 0;

    /**
     * Receives the single-tap and long-press callbacks; while it is null, both are ignored.
     */
    protected ClickListener singleClickListener = null;

    /**
     * 上一个触摸点
     */
    protected PointF lastTouchPoint = new PointF();

    /**
     * 控件宽度
     */
    protected float viewWidth = 0;

    /**
     * 控件高度
     */
    protected float viewHeight = 0;

    /**
     * x轴拖动的距离
     */
    protected float dragDx = 0;

    /**
     * y轴拖动的距离
     */
    protected float dragDy = 0;

    /**
     * 当前的缩放比例
     */
    protected float currentScale = 1.0f;

    /**
     * 初始的缩放比例
     */
    protected float baseScale = 1.0f;

    /**
     * 开始的距离
     */
    protected float startDistance = 0.0f;

    /**
     * 缩放过程中的距离
     */
    protected float pinchDistance = 0.0f;

    /**
     * Drawable宽度
     */
    protected float drawableWidth = 0;

    /**
     * Drawable高度
     */
    protected float drawableHeight = 0;

    /**
     * 按比例缩放Drawable后的宽度
     */
    protected float fitWidth = 0;

    /**
     * 按比例缩放Drawable后的高度
     */
    protected float fitHeight = 0;

    /**
     * 缩放后的宽度
     */
    protected float scaledWidth = 0;

    /**
     * 缩放后的高度
     */
    protected float scaledHeight = 0;

    /**
     * 最小缩放比例
     */
    protected float minScale = 1.0f;

    /**
     * 最大缩放比例
     */
    protected float maxScale = 4.0f;

    /**
     * 初始的状态
     */
    private final TouchState idleState = new InitialTouchState();

    /**
     * 单击事件触发的状态
     */
    private final TouchState singleTapState = new SingleTapState();

    /**
     * 长按事件触发的状态
     */
    private final TouchState longPressState = new LongPressState();

    /**
     * 拖拽状态
     */
    private final TouchState dragState = new DragState();

    /**
     * 当前的状态
     */
    private TouchState currentState = idleState;

    /**
     * 单击事件的延时器
     */
    private Runnable singleTapRunnable = new SingleTapRunnable();

    /**
     * 长按的延时器
     */
    private Runnable longPressRunnable = new LongPressRunnable();

    /**
     * 触摸滑动的最小距离
     */
    private float touchSlop;

    public ZoomImageView(Context context) {
        super(context);
        // The view registers itself as its own touch listener, so a listener set later with
        // setOnTouchListener replaces all of this gesture handling.
        setOnTouchListener(this);

        // getDimension returns pixels, so touchSlop can be compared directly with the pixel drag
        // offsets in isBeyondSlop.
        Resources r = context.getResources();
        touchSlop = r.getDimension(R.dimen.viewTouchSlop);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);

        Resources r = context.getResources();
        touchSlop = r.getDimension(R.dimen.viewTouchSlop);
    }

    public void onZoomChanged(float scaleX) {

    }

    /**
     * 尺寸变化调用回调
     *
     * @param w w
     * @param h h
     * @param oldw  oldw
     * @param oldh  oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // computeFitScale overwrites these sizes with the parent's size on every layout.
        viewHeight = h;
        viewWidth = w;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The drawable size must be read before computeFitScale, which divides the view size by
        // it. Running both on every layout pass keeps the fit size current.
        measureDrawable();
        computeFitScale();
    }

    /**
     * 获取Drawable的尺寸
     */
    public void measureDrawable() {
        Drawable drawable = getDrawable();
        // With no drawable, both sizes are set to -1.
        if (drawable == null) {
            drawableHeight = -1;
            drawableWidth = -1;
        } else {
            drawableHeight = drawable.getIntrinsicHeight();
            drawableWidth = drawable.getIntrinsicWidth();
        }
    }


    /**
     * 适应屏幕大小
     */
    protected void computeFitScale() {
        // The parent must be a View or this cast fails. The image is fitted into the parent's
        // size, not this view's size.
        View view = (View) getParent();
        viewHeight = view.getHeight();
        viewWidth = view.getWidth();

        // A zero drawable side yields a 0 ratio instead of a division by zero.
        float baseW = drawableWidth == 0 ? 0.0f : viewWidth / drawableWidth;
        float baseH = drawableHeight == 0 ? 0.0f : viewHeight / drawableHeight;
        // Taking the smaller ratio fits the whole image inside the parent and keeps its aspect.
        // Example: a 2160x1080 drawable in a 1080x1920 parent gives ratios 0.5 and about 1.78, so
        // base is 0.5 and the fit size is 1080x540.
        float base = Math.min(baseW, baseH);
        fitHeight = base * drawableHeight;
        fitWidth = base * drawableWidth;
    }

    /**
     * @param v     v
     * @param event event
     * @return boolean
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer index bits, so ACTION_POINTER_DOWN/UP match whichever finger
        // caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_UP:
                handleActionUp(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode. The distance between the first two
                // pointers becomes the reference that later pinch ratios are computed against.
                mode = 2;
                startDistance = getPointerDistance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger of a pinch stops tracked movement: moves of the remaining
                // finger are ignored until the next ACTION_DOWN sets mode 1.
                mode = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel returns to idle and drops pending callbacks, but leaves mode and the
                // current scale unchanged.
                resetTouchState();
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                break;
            default:
                break;
        }

        // Consuming every event keeps the rest of the gesture stream coming to this view.
        return true;
    }

    private void resetTouchState() {
        currentState = idleState;
        cancelPendingTaps();
    }

    private void handleActionDown(MotionEvent event) {
        // Stores the press point; in mode 1, each move's drag offset is measured from it.
        mode = 1;
        lastTouchPoint.x = event.getX();
        lastTouchPoint.y = event.getY();
        // Cancelling first stops a single tap posted by the previous release from firing, so a
        // quick second press can become a double tap.
        cancelPendingTaps();
        // Any state left from an earlier gesture is dropped, so every press starts in the initial
        // state, which decides between single and double tap.
        if (currentState instanceof InitialTouchState) {
            currentState.handle(event);
        } else {
            currentState = idleState;
            currentState.handle(event);
        }
    }

    private void handleActionUp(MotionEvent event) {
        mode = 0;
        // The pending long press is cancelled before the state handles the release, so a short
        // press never reports a long click; SingleTapState may then post a fresh single-tap
        // callback.
        cancelPendingTaps();
        currentState.handle(event);
        // A pinch that ended below baseScale snaps back to it on release.
        restoreMinScale();
    }

    /**
     * 双击的时候才放大
     *
     * @param event event
     */
    private void handleDoubleTap(MotionEvent event) {
        // scaledWidth stays 0 until sizes are first computed, so they are initialised here before
        // being compared with the view.
        if (scaledWidth == 0) {
            resetToBaseScale();
            applyScale();
        }

        // At fit scale a double tap zooms in; otherwise it returns to baseScale.
        if (isFitScale()) {
            currentScale = maxScale;
            // If the fitted image already covers at least half the view in both directions, the
            // zoom is its native pixel ratio or 3, whichever is larger. Example: a 4000-pixel-wide
            // drawable fitted to 1080 gives about 3.7.
            if (!(scaledWidth < viewWidth * 0.5) && !(scaledHeight < viewHeight * 0.5)) {
                float round = drawableWidth / fitWidth;
                currentScale = round > 3 ? round : 3;
                // A zero fit width would make the ratio non-finite, so a fixed 3 is used.
                if (fitWidth == 0) {
                    currentScale = 3;
                }
            } else {
                // A small image is enlarged by the larger of the two view-to-image ratios, so it
                // covers the whole view. Example: 300x400 in a 1080x1920 view gives 3.6 and 4.8,
                // so the zoom is 4.8 times baseScale.
                float x = viewWidth / scaledWidth;
                float y = viewHeight / scaledHeight;
                if (!(y < x)) {
                    x = y;
                }

                currentScale = x * baseScale;
                // Zero scaled sides would give infinite ratios, so a fixed 3 is used.
                if (scaledWidth == 0 || scaledHeight == 0) {
                    currentScale = 3;
                }
            }

            applyScale();

            // The offsets are computed after applyScale because they depend on the new
            // currentScale and the new scaled sizes.
            float translationX = computeCenterOffsetX(event.getX());
            float translationY = computeCenterOffsetY(event.getY());

            // Offsets are applied only along axes where the zoomed image is at least 1.2 times the
            // view; on other axes, the centring or clamping from applyScale is kept.
            if (!(scaledWidth < viewWidth * 1.2)) {
                setTranslationX(translationX);
            }
            if (!(scaledHeight < viewHeight * 1.2)) {
                setTranslationY(translationY);
            }
        } else {
            resetToBaseScale();
            applyScale();
        }
    }

    /**
     * 判断是否是拖动还是缩放
     *
     * @param event event
     */
    private void handleActionMove(MotionEvent event) {
        // In mode 1 the view pans by the offset from the press point. Passing the slop cancels the
        // tap and long-press callbacks and enters the drag state. In mode 2 each move rescales and
        // also enters the drag state.
        if (1 == mode) {
            dragDx = event.getX() - lastTouchPoint.x;
            dragDy = event.getY() - lastTouchPoint.y;
            if (isBeyondSlop(touchSlop)) {
                cancelPendingTaps();
                currentState = dragState;
            }
            applyPanOffset();
        } else if (2 == mode) {
            pinchDistance = getPointerDistance(event);
            currentScale = getClampedScale();
            cancelPendingTaps();
            currentState = dragState;
            applyScale();
        }
    }

    /**
     * 计算
     *
     * @param touchX touchX
     * @return float
     */
    private float computeCenterOffsetX(float touchX) {
        // Shifts the image so the tapped point stays under the finger as the view scales about its
        // default centre pivot. Example: with fitWidth equal to a 1080 view, a tap at 270 and
        // scale 3 gives (540-270)*2 = 540, and the point lands at 540 + (270-540)*3 + 540 = 270.
        float translationX = (fitWidth / 2.0f - touchX) * (currentScale - 1.0f);
        float maxOnTheEdge = (scaledWidth - viewWidth) / 2.0f;
        // Offsets past the edge limit are cut to ±maxOnTheEdge with their sign kept, so no gap
        // opens beside the image; for a 3240 scaled width on a 1080 view, the limit is 1080.
        if (!(Math.abs(translationX) < maxOnTheEdge)) {
            translationX = maxOnTheEdge * translationX / Math.abs(translationX);
        }
        return translationX;
    }

    /**
     * 计算
     *
     * @param touchY touchY
     * @return float
     */
    private float computeCenterOffsetY(float touchY) {
        // Vertical counterpart of computeCenterOffsetX, using fitHeight, scaledHeight and
        // viewHeight.
        float translationY = (fitHeight / 2.0f - touchY) * (currentScale - 1.0f);
        float maxOnTheEdge = (scaledHeight - viewHeight) / 2.0f;
        if (!(Math.abs(translationY) < maxOnTheEdge)) {
            translationY = maxOnTheEdge * translationY / Math.abs(translationY);
        }
        return translationY;
    }

    /**
     * 判断是否超过最大偏移了
     *
     * @param touchSlop touchSlop
     * @return boolean
     */
    private boolean isBeyondSlop(float touchSlop) {
        // Either axis passing the slop is enough; a drag of (6, 6) with a slop of 8 still stays a
        // tap candidate.
        return Math.abs(dragDx) > touchSlop || Math.abs(dragDy) > touchSlop;
    }

    /**
     * 拖动
     */
    protected void applyPanOffset() {
        // Each axis pans only when the zoomed image is wider or taller than the view, and the
        // result is clamped so no image edge moves inside the view.
        if (scaledWidth > viewWidth) {
            setTranslationX(getTranslationX() + dragDx);
            clampTranslationX();
        }
        if (scaledHeight > viewHeight) {
            setTranslationY(getTranslationY() + dragDy);
            clampTranslationY();
        }
    }

    /**
     * 应用当前的缩放比例
     */
    public void applyScale() {
        // View scaling enlarges the whole view about its pivot, and scaledWidth/scaledHeight track
        // the resulting image size. Example: a fit width of 1080 at scale 2 gives 2160 and a pan
        // limit of ±540 in a 1080 view.
        setScaleX(currentScale);
        setScaleY(currentScale);
        scaledWidth = fitWidth * currentScale;
        scaledHeight = fitHeight * currentScale;
        // An image no larger than the view along an axis is centred on that axis.
        if (scaledWidth > viewWidth) {
            clampTranslationX();
        } else {
            setTranslationX(0);
        }
        if (scaledHeight > viewHeight) {
            clampTranslationY();
        } else {
            setTranslationY(0);
        }
    }

    /**
     * 当最小的缩放比例大于图片的比例的时候,那么设置成最小的比例
     */
    public void restoreMinScale() {
        // Only scales below baseScale are raised; zoomed-in scales are left alone.
        if (baseScale > currentScale) {
            currentScale = baseScale;
            applyScale();
        }
    }

    /**
     * 缩放的距离
     *
     * @param event event
     * @return float
     */
    protected float getPointerDistance(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算获取缩放比例
     *
     * @return float
     */
    protected float getClampedScale() {
        // The pinch ratio is applied to the current scale.
        return clampScale(currentScale);
    }

    /**
     * 计算缩放的比例
     *
     * @param scale scale
     * @return float
     */
    protected float clampScale(float scale) {
        // Multiplies by the ratio of the current finger distance to the starting one, then clamps
        // the result to [minScale, maxScale]. Example: scale 1 with fingers moving from 200 to 300
        // px gives 1.5, and a result of 5 is cut to the default maximum of 4.
        float finalScale = pinchDistance * scale / startDistance;
        if (finalScale <= minScale) {
            finalScale = minScale;
        } else if (finalScale > maxScale) {
            finalScale = maxScale;
        }
        return finalScale;
    }

    /**
     * 检查最大x的如果超出了范围那么重置回去
     */
    protected void clampTranslationX() {
        float translationX = getTranslationX();
        // max is half of the zoomed image's overflow beyond the view. Callers here clamp only when
        // the image is larger than the view, so max is positive.
        float max = (scaledWidth - viewWidth) / 2.0f;
        if (translationX > max) {
            setTranslationX(max);
        }
        if (translationX < -max) {
            setTranslationX(-max);
        }
    }


    /**
     * 检查最大、最小的y轴
     */
    protected void clampTranslationY() {
        // Vertical counterpart of clampTranslationX.
        float translationY = getTranslationY();
        float max = (scaledHeight - viewHeight) / 2.0f;
        if (translationY > max) {
            setTranslationY(max);
        }
        if (translationY < -max) {
            setTranslationY(-max);
        }
    }

    /**
     * 设置最小的比例
     *
     * @param scale scale
     */
    public void setMinScaleMultiple(float scale) {
        // Read only by clampScale during a pinch. A pinch may go below baseScale, but
        // restoreMinScale undoes that on release.
        minScale = scale;
    }


    /**
     * 设置最大的比例
     *
     * @param scale scale
     */
    public void setMaxScaleMultiple(float scale) {
        // Caps pinch zoom in clampScale; the double-tap zoom levels are set directly without
        // passing through this cap.
        maxScale = scale;
    }

    /**
     * 设置点击的callback回调
     *
     * @param listener listener
     */
    public void setSingleClick(ClickListener listener) {
        singleClickListener = listener;
    }

    /**
     * 重制比例
     */
    public void resetToBaseScale() {
        // Sets the scaled sizes to the view's layout size, not the fit size. Callers here follow
        // with applyScale, which recomputes them from the fit size and fixes the translation.
        currentScale = baseScale;
        scaledWidth = getWidth();
        scaledHeight = getHeight();
        setScaleX(currentScale);
        setScaleY(currentScale);
    }

    /**
     * 判断是否已经是初始的比例
     *
     * @return boolean
     */
    @Override
    public boolean isFitScale() {
        // A tolerance of 0.001 absorbs float error left by the pinch arithmetic.
        return Math.abs(currentScale - baseScale) < 0.001;
    }

    /**
     * 判断是否在做边缘
     *
     * @return boolean
     */
    @Override
    public boolean isAtLeftEdge() {
        // True when the image is shifted fully right, so its left edge meets the view's left edge.
        // When the image is no wider than the view, the limit is at most 0 and the translation is
        // 0, so both edge checks are true.
        return getTranslationX() >= (scaledWidth - viewWidth) / 2.0f;
    }

    /**
     * 检测是否在右边边缘
     *
     * @return boolean
     */
    @Override
    public boolean isAtRightEdge() {
        // Mirror of isAtLeftEdge for the right edge.
        return getTranslationX() <= -(scaledWidth - viewWidth) / 2.0f;
    }

    /**
     * 获取缩放的类型
     *
     * @return int
     */
    public int getMode() {
        return mode;
    }

    /**
     * Removes both pending callbacks; removing one that was never posted has no effect.
     */
    private void cancelPendingTaps() {
        removeCallbacks(singleTapRunnable);
        removeCallbacks(longPressRunnable);
    }

    /**
     * 触摸View的单击、长按、双击等状态
     */
    private interface TouchState {
        /**
         * 状态处理
         *
         * @param event event
         */
        void handle(MotionEvent event);
    }

    private class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // A listener that returns true ends mode 1 or 2, so later moves neither pan nor pinch
            // until a new ACTION_DOWN or ACTION_POINTER_DOWN.
            if (singleClickListener != null && singleClickListener.onLongClick(ZoomImageView.this)) {
                mode = 0;
            }
            // In this state, the following release only returns to idle and posts no single tap.
            currentState = longPressState;

        }
    }

    private class SingleTapRunnable implements Runnable {
        @Override
        public void run() {
            // Resetting lastTapTime makes the next press start a new single tap instead of
            // completing a double tap.
            currentState = idleState;
            lastTapTime = 0;
            if (singleClickListener != null) {
                singleClickListener.onSingleTap(ZoomImageView.this);
            }
        }
    }
    private class InitialTouchState implements TouchState {
        @Override
        public void handle(MotionEvent event) {
            long currentTapTime = SystemClock.uptimeMillis();

            // A press more than doubleTapTimeout after the previous press, or after a fired single
            // tap reset lastTapTime to 0, starts a possible single tap or long press; a closer
            // press is a double tap.
            if (doubleTapTimeout < currentTapTime - lastTapTime) {
                postDelayed(longPressRunnable, longPressTimeout);
                currentState = singleTapState;
            } else {
                handleDoubleTap(event);
                // The release handled by this state only returns to idle, so no single tap follows
                // a double tap.
                currentState = new AfterDoubleTapState();
            }

            // The press time is stored in every case, so a third quick press after a double tap
            // counts as another double tap.
            lastTapTime = currentTapTime;
        }
    }

    private class SingleTapState implements TouchState {
        @Override
        public void handle(MotionEvent event) {
            // Only a release within tapTimeout of the press posts the single tap, delayed by
            // tapTimeout so that a second press can cancel it; longer presses end with no
            // callback.
            if (tapTimeout >= SystemClock.uptimeMillis() - lastTapTime) {
                postDelayed(singleTapRunnable, tapTimeout);
            }
            currentState = idleState;
        }
    }

    private class LongPressState implements TouchState {
        @Override
        public void handle(MotionEvent event) {
            currentState = idleState;
        }
    }

    private class AfterDoubleTapState implements TouchState {
        @Override
        public void handle(MotionEvent event) {
            currentState = idleState;
        }
    }

    /**
     * Entered once a drag passes the slop or a pinch moves; its release returns to idle with no
     * tap callback.
     */
    private class DragState implements TouchState {
        @Override
        public void handle(MotionEvent event) {
            currentState = idleState;
        }
    }

    /**
     * 点击的回调
     */
    public interface ClickListener {

        /**
         * 单击的回调
         *
         * @param v v
         */
        void onSingleTap(View v);

        /**
         * 长按的回调
         *
         * @param v v
         * @return boolean
         */
        boolean onLongClick(View v);
    }
}
