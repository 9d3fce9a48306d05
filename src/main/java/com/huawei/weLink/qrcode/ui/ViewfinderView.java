/*
 * Overlay drawn above the camera preview. It darkens everything outside CameraManager's framing
 * rectangle, draws four corner brackets, a scan line that steps down the frame and a hint text,
 * and plots candidate points from the decoder. addPossiblePoint runs on the decode thread and
 * onDraw on the UI thread; the two share possiblePoints under this object's lock. Each onDraw made
 * while no result bitmap is set schedules a redraw of the frame area 10 ms later, which is what
 * animates the line.
 */
package com.huawei.weLink.qrcode.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.huawei.cloudlink.R;
import com.huawei.weLink.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * <b>功能描述:</b>ViewfinderView
 */
public final class ViewfinderView extends View {
    /**
     * max alpha
     */
    private static final int MAX_ALPHA = 255;

    /**
     * pointWidth = 6;
     */
    private static final int POINT_WIDTH = 6;

    /**
     * point alpha
     */
    private static final int POINT_ALPHA = 127;

    /**
     * point size
     */
    private static final float POINT_SIZE = 3.0f;

    /**
     * font size
     */
    private static final int FONT_SIZE = 14;

    /**
     * scan line step
     */
    private static final int SCAN_STEP = 5;

    /**
     * sleep delay
     */
    private static final int DELAY_MS = 10;

    /**
     * Converts the text size from dp to pixels; for example, density 3 gives 14 * 3 = 42 px.
     */
    private float density;
    /**
     * corner length
     */
    private int cornerLength;
    /**
     * scan line top
     */
    private int scanLineY;
    /**
     * paint
     */
    private Paint paint;
    /**
     * resultBitmap
     */
    private Bitmap resultBitmap;
    /**
     * maskColor
     */
    private final int maskColor;
    /**
     * resultColor
     */
    private final int resultColor;
    /**
     * textMargin
     */

    private final int textMargin;
    /**
     * cornerThickness
     */
    private final int cornerThickness;

    /**
     * pointColor
     */
    private final int pointColor;
    /**
     * points found since the last draw
     */
    private Collection<ResultPoint> possiblePoints;
    /**
     * points drawn in the last frame
     */
    private Collection<ResultPoint> lastPossiblePoints;
    /**
     * scanInitialized
     */
    boolean scanInitialized;

    /**
     * This constructor is used when the class is built from an XML resource.
     *
     * @param context
     * @param attrs
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        cornerLength = context.getResources().getDimensionPixelSize(R.dimen.dp_24);
        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.black_60);
        resultColor = resources.getColor(R.color.white_69);
        textMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_40);
        cornerThickness = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        pointColor = resources.getColor(
                R.color.possible_result_points);
        // The initial capacity is 5. onDraw swaps in a new set each time it takes the points.
        possiblePoints = new HashSet<ResultPoint>(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        // With no frame, nothing is drawn and no redraw is scheduled, so the animation resumes
        // only when something else invalidates the view, such as clearResultBitmap.
        if (frame == null) {
            return;
        }

        // The line starts at frame.top on the first draw only; later draws keep stepping from its
        // last position.
        if (!scanInitialized) {
            scanInitialized = true;
            scanLineY = frame.top;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the in-using given frame) in HUD
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four rectangles cover the areas above, left of, right of and below the frame. The side
        // strips span only frame.top to frame.bottom, so the pieces do not overlap.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom,
                paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(MAX_ALPHA);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        }
        else {
            paint.setColor(getResources().getColor(R.color.scan_corner_color));
            // 0x99 is 153 of 255, about 60% opacity, for the corners and scan line. It is set
            // after setColor because setColor also replaces the alpha.
            paint.setAlpha(0x99);
            // 左结构
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
                    frame.top + cornerThickness, paint);
            // This is the vertical arm under the horizontal bar. With a cornerLength of 24 px and
            // a cornerThickness of 3 px, it spans y from top+3 to top+21 and is 3 px wide.
            canvas.drawRect(frame.left, frame.top + cornerThickness,
                    frame.left + cornerThickness,
                    frame.top + cornerLength - cornerThickness, paint);
            // 右
            canvas.drawRect(frame.right - cornerLength, frame.top,
                    frame.right, frame.top + cornerThickness, paint);
            canvas.drawRect(frame.right - cornerThickness, frame.top
                    + cornerThickness, frame.right, frame.top + cornerLength,
                    paint);
            // bottom left
            canvas.drawRect(frame.left, frame.bottom - cornerThickness,
                    frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength,
                    frame.left + cornerThickness, frame.bottom
                            - cornerThickness, paint);
            // bottom right
            canvas.drawRect(frame.right - cornerLength, frame.bottom
                    - cornerThickness, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerThickness, frame.bottom
                    - cornerLength, frame.right, frame.bottom - cornerThickness,
                    paint);
            // move
            scanLineY += SCAN_STEP;
            // Example: with frame.top 200 and frame.bottom 700, the line moves 205, 210, ... and
            // wraps back to 200 on the 100th step, so one sweep takes 100 draws.
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            // scan line
            canvas.drawRect(frame.left + SCAN_STEP, scanLineY - 3, frame.right
                    - SCAN_STEP, scanLineY + 3, paint);

            String text = getResources().getString(R.string.scan_text);
            paint.setColor(getResources().getColor(R.color.scan_tip_color));
            paint.setTextSize(FONT_SIZE * density); // 14.0f
            paint.setTypeface(Typeface.create("System", Typeface.NORMAL));
            paint.setTextAlign(Paint.Align.CENTER);
            // With Align.CENTER, the text is centered on the canvas width, with its baseline
            // textMargin below the frame's bottom edge.
            canvas.drawText(text, width / 2, frame.bottom + textMargin, paint);

            Collection<ResultPoint> currentPossible;
            boolean noNewPoints;
            // When points have arrived, the whole set is taken and addPossiblePoint gets a fresh
            // one. The decode thread therefore never adds to the set being iterated below.
            synchronized (this) {
                currentPossible = possiblePoints;
                noNewPoints = currentPossible.isEmpty();
                if (!noNewPoints) {
                    possiblePoints = new HashSet<ResultPoint>(5);
                }
            }
            // The previous frame's points are read before the update, so they are still drawn this
            // time, smaller and at half alpha, even when no new points arrived. A frame with no
            // new points clears the trail for the draw after it.
            Collection<ResultPoint> currentLast = lastPossiblePoints;
            if (noNewPoints) {
                lastPossiblePoints = null;
            }
            else {
                lastPossiblePoints = currentPossible;
                paint.setAlpha(MAX_ALPHA);
                paint.setColor(pointColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are used as offsets from the frame's top-left corner
                    // without scaling. New points use radius 6 and old ones radius 3.
                    float pointx = frame.left + point.getX();
                    float pointy = frame.top + point.getY();
                    canvas.drawCircle(pointx, pointy, POINT_WIDTH, paint);
                }
            }
            if (currentLast != null) {
                paint.setColor(pointColor);
                paint.setAlpha(POINT_ALPHA);
                for (ResultPoint point : currentLast) {
                    float pointx = frame.left + point.getX();
                    float pointy = frame.top + point.getY();
                    canvas.drawCircle(pointx, pointy, POINT_SIZE, paint);
                }
            }

            // Request another update at the animation interval, but only
            // repaint the scanning frame, not the entire viewfinder mask.
            postInvalidateDelayed(DELAY_MS, frame.left, frame.top, frame.right,
                    frame.bottom);
        }
    }

    /**
     * clearResultBitmap
     */
    public void clearResultBitmap() {
        // Switches the mask back to maskColor and restarts the animation, because onDraw schedules
        // redraws only while resultBitmap is null.
        resultBitmap = null;
        invalidate();
    }

    /**
     * Adds a possible result point; it is drawn on the next frame and then
     * once more at reduced alpha.
     *
     * @param point to add
     */
    public void addPossiblePoint(ResultPoint point) {
        synchronized (this) {
            // Called from the decode thread through ViewfinderResultCallback; this lock matches
            // the swap in onDraw. Points that are equal by ResultPoint.equals collapse into one
            // entry in the set.
            possiblePoints.add(point);
        }
    }

}
