/*
 * Bitmap drawable that counts how many caches and views hold it and recycles its bitmap once both
 * counts reach zero, but only after it has been displayed at least once. It can also draw itself
 * rotated about its centre. Each false passed to setDisplayed or setCached decrements a count, so
 * calls should come in true/false pairs.
 */
package com.huawei.weLink.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.ecs.mtk.log.LogUI;

/**
 * 可回收的Bitmap图片
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int cacheCount;

    private int displayCount;

    private boolean hasDisplayed;

    private boolean recyclable = true;

    private int rotation;

    public boolean isUpright() {
        // Rotations of 0, 180 or 360 count as upright, and so does -180 since -180 % 180 is 0; 90
        // or 270 gives false.
        return rotation % 180 == 0;
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        if (!isUpright()) {
            // canvas.rotate takes the pivot x first, so the pivot is half the intrinsic width by
            // half the intrinsic height, the bitmap's centre.
            float cy = (float) super.getIntrinsicWidth() / 2;
            float cx = (float) super.getIntrinsicHeight() / 2;
            canvas.rotate(rotation, cy, cx);
        }
        super.draw(canvas);
        // Restoring to the saved count undoes the rotation, so later drawing on the same canvas is
        // not rotated.
        canvas.restoreToCount(saveCount);
    }

    /**
     * 标记显示状态
     */
    public void setDisplayed(boolean displayed) {
        synchronized (this) {
            if (displayed) {
                displayCount++;
                hasDisplayed = true;
            } else {
                displayCount--;
            }
        }
        // Check to see if recycle() can be called
        recycleIfUnused();
    }

    /**
     * 标记缓存状态
     */
    public void setCached(boolean cached) {
        synchronized (this) {
            if (cached) {
                cacheCount++;
            } else {
                cacheCount--;
            }
        }
        // Check to see if recycle() can be called
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
        // hasDisplayed stops a bitmap that was only cached and never displayed from being recycled
        // when its cache count falls to zero.
        if (recyclable && cacheCount <= 0 && displayCount <= 0 && hasDisplayed) {
            if (hasValidBitmap()) {
                // No longer being used so recycle bitmap.
                LogUI.d("No longer being used or cached so recycling. " + toString());
                getBitmap().recycle();
            }
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
