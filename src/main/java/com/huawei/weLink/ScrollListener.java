package com.huawei.weLink;

import android.view.MotionEvent;

/**
 * Only horizontal velocity is passed; vertical velocity is not reported.
 */
public interface ScrollListener {
    void onScroll2(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX);

    void onScrollEnd();
}
