package com.huawei.cloudlink.common.reader;

import android.graphics.Bitmap;

/**
 * Told when the reader starts showing a page and, with its bitmap, when the page is shown.
 */
public interface ReaderListener {
    void onReaderStart();

    void onReaderStop(Bitmap bitmap);
}
