/*
 * Forwards each candidate point that ZXing reports while decoding a camera frame to the viewfinder
 * overlay for drawing. It runs on the decode thread, so ViewfinderView.addPossiblePoint locks the
 * shared set.
 */
package com.huawei.weLink.qrcode.ui;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * <b>功能描述:</b>ViewfinderResultCallback
 */
public final class ViewfinderResultCallback implements ResultPointCallback {
    private final ViewfinderView viewfinder;

    /**
     * ViewfinderResultCallback
     *
     * @param viewfinder
     */
    public ViewfinderResultCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossiblePoint(point);
    }
}
