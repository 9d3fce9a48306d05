/*
 * Applies pinch zoom and drag/fling panning to its first child by sending a scale and a normalized
 * offset to the video renderer, not by moving the child. Touch events go to a ScaleGestureDetector
 * and, outside a pinch, to a GestureDetector. Their callbacks add pixel deltas to scrollX/scrollY,
 * which applyTransform folds into contentRect and the normalized position before setting them back
 * to zero. Fling and snap-back animations run on a Scroller that the view steps itself by posting
 * run() again and again. Registered ScrollListeners hear about taps and about scrolls that bring a
 * content edge into view.
 */
package com.huawei.weLink.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.CallVideoManager;
import com.huawei.weLink.ScrollListener;
import com.huawei.weLink.meeting.DataConferenceShareManager;
import com.huawei.weLink.meeting.MeetingState;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 支持缩放、移动的自定义View，只处理第一个子视图
 * 1、支持平滑缩放
 * 2、支持向左向右和上下滑动
 */
public class VariationView extends FrameLayout implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, Runnable {
    /**
     * Pixel offset gathered since the last applyTransform, which uses it up and sets it back to
     * zero.
     */
    private int scrollX = 0;
    private int scrollY = 0;
    /**
     * Last Scroller position seen by run(). Each step adds the difference to the current position
     * to scrollX/scrollY, so this must be zeroed whenever a new fling or scroll starts at 0.
     */
    private int lastScrollX = 0;
    private int lastScrollY = 0;
    /**
     * Zoom factor, kept between 1.0 and 3.0 by onScale.
     */
    private float scale = 1.0f;
    /**
     * Current on-screen bounds of the zoomed content in view coordinates; applyTransform moves it
     * and updateRect resizes it around its center.
     */
    private Rect contentRect = new Rect(0, 0, 0, 0);
    /**
     * Unzoomed content size, taken from the measured view size in onLayout.
     */
    private Point contentSize = new Point(0, 0);
    /**
     * Stays (0, 0) in this class, yet every bound calculation still adds it.
     */
    private Point origin = new Point(0, 0);
    private Scroller scroller;
    private int downX;
    private int downY;
    /**
     * True during a pinch, so the drag and fling callbacks leave the position alone.
     */
    private boolean inputLocked;
    private boolean scaling;
    /**
     * Pan gathered in renderer units: one content half-width or half-height equals 1.0, and Y
     * points up.
     */
    private float normalizedX;
    private float normalizedY;
    private List<ScrollListener> listeners;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public VariationView(Context context) {
        this(context, null);
    }

    public VariationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scale = 1.0f;
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is taken again only when the measured width is nonzero and differs from the stored
        // one; the rect goes back to unzoomed at origin, but scale is left as it is.
        if (getMeasuredWidth() != 0 && getMeasuredWidth() != contentSize.x) {
            contentSize = new Point(getMeasuredWidth(), getMeasuredHeight());
            contentRect = new Rect(origin.x, origin.y, origin.x + contentSize.x, origin.y + contentSize.y);
        }
    }

    /**
     * While recording, zoom goes to the data-conference share manager. Otherwise it goes to the
     * service manager, with true for the BFCP surface and false for the main surface. Any other
     * first child gets no zoom call.
     */
    private void renderFrame(ScaleState state) {
        if (getChildAt(0) == null) {
            LogUI.d("render is null.");
        } else if (MeetingState.getInstance().isRecording()) {
            if (getChildAt(0) == CallVideoManager.getInstance().getMainSurface()) {
                DataConferenceShareManager.getInstance().setZoom(state.scale, state.x, state.y);
            } else if (getChildAt(0) == CallVideoManager.getInstance().getBfcpSurface()) {
                DataConferenceShareManager.getInstance().setZoom(state.scale, state.x, state.y);
            }
        } else {
            if (getChildAt(0) == CallVideoManager.getInstance().getMainSurface()) {
                AppContext.getInstance().getServiceManager().setZoom(state.scale, state.x, state.y, false);
            } else if (getChildAt(0) == CallVideoManager.getInstance().getBfcpSurface()) {
                AppContext.getInstance().getServiceManager().setZoom(state.scale, state.x, state.y, true);
            }
        }
    }

    @Override
    public void run() {
        // One animation step: the Scroller gives an absolute position measured from 0, so only the
        // change since the last step is added. The view then posts itself again until the Scroller
        // finishes.
        if (!scroller.isFinished()) {
            scroller.computeScrollOffset();
            int px = scroller.getCurrX();
            int py = scroller.getCurrY();
            int dx = px - lastScrollX;
            int dy = py - lastScrollY;
            scrollX += dx;
            scrollY += dy;
            lastScrollX = px;
            lastScrollY = py;
            refresh();
            post(this);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!inputLocked) {
            // Range of further offsets that keep the content covering the view; the fling starts
            // at 0 and is bounded by this range.
            Rect rect = offsetRect(contentRect);
            lastScrollX = 0;
            lastScrollY = 0;
            Rect padded = new Rect(rect);
            // The range is grown by 100 px on each side, so a fling is still accepted when the
            // content has been pulled up to 100 px past an edge.
            padded.inset(-100, -100);
            if (canFling(rect, velocityX, velocityY) && padded.contains(0, 0)) {
                scroller.fling(0, 0, roundToInt(velocityX), roundToInt(velocityY),
                        rect.left, rect.right, rect.top, rect.bottom);
                post(this);
            }
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!inputLocked) {
            // GestureDetector distances are previous minus current position, so subtracting them
            // makes the content follow the finger.
            scrollX -= distanceX;
            scrollY -= distanceY;
            refresh();
            // Listeners are told only when the content's left edge lies right of the view's left
            // edge, or its right edge lies left of the unzoomed width, that is, when an edge has
            // been dragged into view.
            if ((contentRect != null) && ((contentRect.left > origin.x) || (contentRect.right < contentSize.x + origin.x))) {
                notifyScroll(e1, e2, distanceX);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The scale detector sees every event so it can notice a second pointer; the gesture
        // detector is skipped during a pinch so the fingers do not also pan.
        scaleDetector.onTouchEvent(e);
        if (!scaling) {
            gestureDetector.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                inputLocked = false;
                // Snaps back into bounds only when no fling is running, because a running fling is
                // already limited to the allowed range.
                if (scroller.isFinished()) {
                    scrollToBounds(contentRect);
                }
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                // A release within 10 px of the down point on both axes, outside a pinch, counts
                // as a tap and sends onScrollEnd to the listeners.
                if ((Math.abs(dy) <= 10) && (Math.abs(dx) <= 10) && !scaling) {
                    notifyRelease();
                }
                if ((contentRect != null) && ((contentRect.left > origin.x) || (contentRect.right < contentSize.x + origin.x))) {
                    notifyScroll(e, e, 0);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = roundToInt(e.getX());
                downY = roundToInt(e.getY());
                break;
            default:
        }
        return true;
    }

    /**
     * Cancels any fling and animates the content back within bounds over 400 ms.
     */
    public void stopScroll() {
        scroller.forceFinished(true);
        scrollToBounds(contentRect);
    }

    /**
     * Clamps 0 into [left, right] and [top, bottom], which gives the smallest correction. For a
     * range of -120..-20 the x correction is -20; for -50..50 it is 0.
     */
    private Point clampedOrigin(Rect rect) {
        return new Point(Math.min(Math.max(0, rect.left), rect.right),
                Math.min(Math.max(0, rect.top), rect.bottom));
    }

    private void scrollToBounds(Rect rect) {
        Rect destination = offsetRect(rect);
        Point origin = clampedOrigin(destination);
        lastScrollX = 0;
        lastScrollY = 0;
        // Animates from 0 to the correction over 400 ms, and run() adds each step to
        // scrollX/scrollY; the local origin here hides the field.
        scroller.startScroll(0, 0, origin.x, origin.y, 400);
        post(this);
    }

    /**
     * Moves the bounds by the pending scroll; adjustRect then turns them into the range of further
     * offsets allowed.
     */
    private Rect offsetRect(Rect rect) {
        return adjustRect(rect.left + scrollX, rect.top + scrollY, rect.left + rect.width() + scrollX,
                rect.top + rect.height() + scrollY);
    }

    /**
     * dx1 is the shift that would line the right edge up with the view's right edge, and dx2 the
     * shift that lines the left edge up with the left. For a width of 100 and content from 20 to
     * 220, dx1 = -120 and dx2 = -20, so shifts from -120 to -20 keep the view covered.
     */
    private Rect adjustRect(int left, int top, int right, int bottom) {
        int dx1 = getWidth() - right + origin.x;
        int dx2 = origin.x - left;
        int dy1 = getHeight() - bottom + origin.y;
        int dy2 = origin.y - top;

        // When the content is narrower than the view the two limits cross, and both are pulled
        // toward their midpoint instead.
        if (dx1 > dx2) {
            dx1 = (dx1 + dx2) / 2;
            dx2 = (dx2 + dx1) / 2;
        }

        if (dy1 > dy2) {
            dy1 = (dy1 + dy2) / 2;
            dy2 = (dy2 + dy1) / 2;
        }

        return new Rect(dx1, dy1, dx2, dy2);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (contentRect != null) {
            float previousScale = scale;
            // For example, scale 2.0 with factor 2.0 gives 3.0, and factor 0.4 gives 1.0.
            scale = Math.min(Math.max(scale * detector.getScaleFactor(), 1.0f), 3.0f);
            float ratio = scale / previousScale;
            // Offset of the focus point from the content center; shifting by offset*(1 - ratio)
            // keeps the point under the fingers fixed. Example: with offset 100 and scale going
            // from 1.0 to 1.5, scrollX += 100 - 150 = -50.
            int dcpx = (roundToInt(detector.getFocusX()) - (scrollX + contentRect.centerX())) + origin.x;
            int dcpy = (roundToInt(detector.getFocusY()) - (scrollY + contentRect.centerY())) + origin.y;
            scrollX += roundToInt(dcpx - dcpx * ratio);
            scrollY += roundToInt(dcpy - ratio * dcpy);
            updateRect();
            refresh();
        }
        return true;
    }

    /**
     * Resizes contentRect to contentSize*scale and keeps its center; for example, 400x300 at scale
     * 1.5 becomes 600x450 around the same center.
     */
    private void updateRect() {
        int w = roundToInt(contentSize.x * scale);
        int h = roundToInt(contentSize.y * scale);
        int cx = contentRect.centerX();
        int cy = contentRect.centerY();
        contentRect.set(0, 0, w, h);
        contentRect.offset(cx - contentRect.centerX(), cy - contentRect.centerY());
    }

    private void refresh() {
        applyTransform();
    }

    /**
     * Does nothing until a child exists and both the view and the rect have nonzero size; in that
     * case scrollX/scrollY stay pending.
     */
    private void applyTransform() {
        if ((getChildAt(0) != null) && (getMeasuredWidth() != 0)) {
            if ((contentRect.width() != 0) && (contentRect.height() != 0)) {
                contentRect.offset(scrollX, scrollY);
                // Turns pixels into renderer units. Since the width is contentSize*scale, dx =
                // 2*scrollX/contentSize.x, so 100 px on content 400 px wide adds 0.5 at any scale.
                // Y is subtracted because screen Y grows downward.
                float dx = 2.0f * scrollX * scale / contentRect.width();
                float dy = 2.0f * scrollY * scale / contentRect.height();
                normalizedX += dx;
                normalizedY -= dy;
                renderFrame(new ScaleState(scale, normalizedX, normalizedY));
                scrollX = 0;
                scrollY = 0;
            }
        }
    }

    /**
     * Goes back to unzoomed and centered, and sends that identity transform to the renderer. The
     * remove overrides call it before removing, so the first child is still there for renderFrame.
     */
    public void reset() {
        scrollX = 0;
        scrollY = 0;
        lastScrollX = 0;
        lastScrollY = 0;
        inputLocked = false;
        scaling = false;
        normalizedX = 0;
        normalizedY = 0;
        scale = 1.0f;
        if (contentSize != null) {
            contentRect.set(origin.x, origin.y, origin.x + contentSize.x, origin.y + contentSize.y);
        }
        applyTransform();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        // Pending scroll is dropped so the pinch starts from the current position.
        inputLocked = true;
        scrollX = 0;
        scrollY = 0;

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
        inputLocked = false;
        // Resumes stepping any unfinished Scroller animation; run() returns at once if there is
        // none.
        post(this);
    }

    /**
     * Direction 0 (diagonal) needs the current position to lie inside the range; a straight fling
     * needs only room on the side it moves toward.
     */
    private boolean canFling(Rect rect, float velocityX, float velocityY) {
        boolean test;
        int flingDirection = flingDirection(velocityX, velocityY);
        switch (flingDirection) {
            case 0:
                test = rect.contains(0, 0);
                break;
            case 1:
                test = rect.left <= 0;
                break;
            case 2:
                test = rect.right >= 0;
                break;
            case 3:
                test = rect.top <= 0;
                break;
            case 4:
                test = rect.bottom >= 0;
                break;
            default:
                throw new NoSuchElementException();
        }
        return test;
    }

    /**
     * Gives 1 or 2 for left or right, 3 or 4 for up or down, and 0 otherwise; one component must
     * be more than twice the other. Example: (300, 100) gives 2, and (100, 150) gives 0.
     */
    private int flingDirection(float velocityX, float velocityY) {
        return (Math.abs(velocityX) > Math.abs(velocityY) * 2) ? (velocityX > 0 ? 2 : 1)
                : (Math.abs(velocityY) > Math.abs(velocityX) * 2) ? (velocityY > 0 ? 4 : 3)
                : 0;
    }

    private int roundToInt(float value) {
        return Math.round(value);
    }

    private void notifyRelease() {
        if (null != listeners && listeners.size() >= 1) {
            int size = listeners.size();
            for (int i = 0; i < size; ++i) {
                ScrollListener l = listeners.get(i);
                l.onScrollEnd();
            }
        }
    }

    private void notifyScroll(MotionEvent e1, MotionEvent e2, float distanceX) {
        if (null != listeners && listeners.size() >= 1) {
            int size = listeners.size();
            for (int i = 0; i < size; ++i) {
                ScrollListener l = listeners.get(i);
                l.onScroll(e1, e2, distanceX);
            }
        }
    }

    /**
     * The list is created on first use; a listener added twice is called once for each entry.
     */
    public void addListener(ScrollListener l) {
        if (listeners == null) {
            listeners = new ArrayList<>(10);
        }
        listeners.add(l);
    }

    /**
     * Null listeners, and calls made before any add, are ignored.
     */
    public void removeListener(ScrollListener l) {
        if ((listeners != null) && (l != null)) {
            listeners.remove(l);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        if ((contentSize == null) && (getMeasuredWidth() != 0)) {
            contentSize = new Point(getMeasuredWidth(), getMeasuredHeight());
            contentRect = new Rect(0, 0, contentSize.x, contentSize.y);
        }
        // Each added child starts unzoomed, and the renderer is told so.
        reset();
    }

    @Override
    public void removeView(View view) {
        reset();
        super.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        reset();
        super.removeViewAt(index);
    }

    @Override
    public void removeAllViews() {
        reset();
        super.removeAllViews();
    }

    /**
     * Carries the scale and the normalized offset from applyTransform to renderFrame.
     */
    private static class ScaleState {
        protected float scale;
        protected float x;
        protected float y;

        protected ScaleState(float scale, float x, float y) {
            this.scale = scale;
            this.x = x;
            this.y = y;
        }
    }
}
