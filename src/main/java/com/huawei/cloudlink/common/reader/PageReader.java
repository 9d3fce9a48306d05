package com.huawei.cloudlink.common.reader;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A source of pages for the reader: sizes, and bitmaps of a whole page or of an area of it.
 */
public interface PageReader {
    int getPageCount();

    float getPageWidth(int pageIndex);

    float getPageHeight(int pageIndex);

    /**
     * The whole page for a width x height view.
     */
    Bitmap renderPage(int pageIndex, int width, int height);

    /**
     * The part inside rect of the page scaled to width x height.
     */
    Bitmap renderPage(int pageIndex, int width, int height, Rect rect);

    /**
     * Frees the pages; the reader is not used afterwards.
     */
    void release();
}
