/*
 * A ViewPager that only handles touch events when the current page's zoom state allows paging.
 * Before each event reaches ViewPager's intercept or touch handling, it asks a MediaPageHost
 * adapter for the current page's ZoomStateQuery. It refuses the event if AppContext reports video
 * enabled, if the page is neither at fit scale nor at a horizontal edge, or if the touch flag was
 * cleared by a second finger. It also makes its height equal its width when the height is not
 * exact.
 */
package com.huawei.weLink.media.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.media.adapter.MediaPageHost;

/**
 * 双指缩放的viewpager
 */
public class ZoomViewPager extends ViewPager {
    private ZoomStateQuery zoomHandler = null;

    private boolean touchActive = false;

    private boolean atFitScale = false;

    private boolean atLeftEdge = false;

    private boolean atRightEdge = false;

    private boolean zoomLocked = false;

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isZoomGestureAllowed(MotionEvent event) {
        // Adapters that are not a MediaPageHost, and pages with no ZoomStateQuery, leave paging
        // unrestricted.
        if (!(getAdapter() instanceof MediaPageHost)) {
            return true;
        }

        MediaPageHost MediaPageHost = (MediaPageHost) getAdapter();
        ZoomStateQuery zoomHandler = MediaPageHost.getZoomStateQuery(getCurrentItem());
        if (null == zoomHandler) {
            return true;
        } else {
            this.zoomHandler = zoomHandler;
        }

        atFitScale = this.zoomHandler.isFitScale();
        atLeftEdge = this.zoomHandler.isAtLeftEdge();
        atRightEdge = this.zoomHandler.isAtRightEdge();
        zoomLocked = AppContext.getInstance().isVideoEnabled();

        // touchActive is a field: DOWN and MOVE set it, a second finger's POINTER_DOWN clears it,
        // and other actions such as UP keep the last value.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchActive = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchActive = true;
                break;
            default:
                break;
        }

        // While video is enabled, every event is refused regardless of zoom. Otherwise, a zoomed
        // page that is against neither edge keeps the event away from the pager.
        return !zoomLocked && (atFitScale || atLeftEdge || atRightEdge) && touchActive;
    }

    /**
     * 测量宽高
     *
     * @param widthMeasureSpec  宽
     * @param heightMeasureSpec 高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getMode(heightMeasureSpec);
        // With a non-exact height, such as wrap_content, the pager becomes square: a measured
        // width of 1080 gives 1080x1080.
        if (height != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // When the event is refused, super is never called, so ViewPager never sees it. An
            // IllegalArgumentException from ViewPager is logged, and the event is reported as not
            // handled.
            if (isZoomGestureAllowed(event) && super.onInterceptTouchEvent(event)) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            LogUI.e(e.toString());
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Applies the same gate as interception to the pager's own touch handling.
            if (isZoomGestureAllowed(event) && super.onTouchEvent(event)) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            LogUI.e(e.toString());
        }

        return false;
    }
}
