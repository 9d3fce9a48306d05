/*
 * Stand-in for the gesture-lock library's view (the library is not served): a 3x3 grid of points
 * that follows the finger. The pattern is the string of the indexes (0 to 8, row by row) of the
 * points passed, each point once.
 */
package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangnan.library.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends View {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PRESS = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_SUCCESS = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mPassed = new ArrayList<>();
    private OnGestureLockListener mListener;
    private int mNormalColor = 0xFF999999;
    private int mPressColor = 0xFF2196F3;
    private int mErrorColor = 0xFFFF0000;
    private int mSuccessColor = 0xFF00FF00;
    private int mState = STATE_NORMAL;
    private float mFingerX = -1;
    private float mFingerY = -1;

    public GestureLockView(Context context) {
        super(context);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        mListener = listener;
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        invalidate();
    }

    public void setPressColor(int color) {
        mPressColor = color;
        invalidate();
    }

    public void setErrorColor(int color) {
        mErrorColor = color;
        invalidate();
    }

    public void setSuccessColor(int color) {
        mSuccessColor = color;
        invalidate();
    }

    public void clearView() {
        mPassed.clear();
        mState = STATE_NORMAL;
        mFingerX = -1;
        invalidate();
    }

    public void showSuccessStatus() {
        mState = STATE_SUCCESS;
        invalidate();
    }

    public void showErrorStatus() {
        mState = STATE_ERROR;
        invalidate();
    }

    /** The side of the square the grid fills, centred in the view. */
    private float side() {
        return Math.min(getWidth(), getHeight());
    }

    private float pointX(int index) {
        return (getWidth() - side()) / 2 + side() * (index % 3 * 2 + 1) / 6;
    }

    private float pointY(int index) {
        return (getHeight() - side()) / 2 + side() * (index / 3 * 2 + 1) / 6;
    }

    private float radius() {
        return side() / 12;
    }

    private int hit(float x, float y) {
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - pointX(i), y - pointY(i)) <= radius()) {
                return i;
            }
        }
        return -1;
    }

    private String pattern() {
        StringBuilder sb = new StringBuilder();
        for (int i : mPassed) {
            sb.append(i);
        }
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearView();
                mState = STATE_PRESS;
                if (mListener != null) {
                    mListener.onStarted();
                }
                track(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                track(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                track(x, y);
                mFingerX = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete(pattern());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void track(float x, float y) {
        mFingerX = x;
        mFingerY = y;
        int index = hit(x, y);
        if (index >= 0 && !mPassed.contains(index)) {
            mPassed.add(index);
            if (mListener != null) {
                mListener.onProgress(pattern());
            }
        }
        invalidate();
    }

    private int stateColor() {
        switch (mState) {
            case STATE_ERROR:
                return mErrorColor;
            case STATE_SUCCESS:
                return mSuccessColor;
            default:
                return mPressColor;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        mPaint.setStrokeWidth(r / 3);
        mPaint.setColor(stateColor());
        for (int i = 1; i < mPassed.size(); i++) {
            int a = mPassed.get(i - 1);
            int b = mPassed.get(i);
            canvas.drawLine(pointX(a), pointY(a), pointX(b), pointY(b), mPaint);
        }
        if (!mPassed.isEmpty() && mFingerX >= 0) {
            int last = mPassed.get(mPassed.size() - 1);
            canvas.drawLine(pointX(last), pointY(last), mFingerX, mFingerY, mPaint);
        }
        for (int i = 0; i < 9; i++) {
            mPaint.setColor(mPassed.contains(i) ? stateColor() : mNormalColor);
            canvas.drawCircle(pointX(i), pointY(i), r, mPaint);
        }
    }
}
