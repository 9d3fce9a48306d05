package com.huawei.weLink;

import android.view.MotionEvent;

/**
 * Only the horizontal scroll distance is passed; the vertical one is not reported.
 */
public interface ScrollListener {
    void onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX);

    void onScrollEnd();
}
