/*
 * Runs a looper thread whose DecodeHandler receives frame-decode requests, and gives that handler
 * to other threads once it exists. The constructor builds the hint table the handler copies:
 * possible formats, an optional character set and the result-point callback. DecodeHandler then
 * replaces the formats and character set entries with its own. The thread must be started before
 * getHandler() is called, since getHandler() blocks until run() has created the handler.
 */
package com.huawei.weLink.qrcode.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.qrcode.ui.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * <b>功能描述:</b>decode thread
 */
public final class DecodeThread extends Thread {

    private final CaptureActivity activity;

    private Handler handler;

    /**
     * Counted down once in run() after the handler is assigned, which makes the handler field
     * visible to threads waiting in getHandler().
     */
    private final CountDownLatch handlerLatch;

    private final Hashtable<DecodeHintType, Object> hints;

    /**
     * DecodeThread
     *
     * @param activity
     * @param decodeFormats
     * @param characterSet
     * @param resultPointCallback
     */
    DecodeThread(CaptureActivity activity,
                 Vector<BarcodeFormat> decodeFormats, String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);

        hints = new Hashtable<DecodeHintType, Object>(3);

        // The prefs can't change while the thread is running, so pick them up
        // once here.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            // A null or empty list becomes an empty Vector, so the POSSIBLE_FORMATS entry is never
            // null, which Hashtable would reject.
            decodeFormats = new Vector<BarcodeFormat>();
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // resultPointCallback must be non-null, because Hashtable.put throws NullPointerException
        // on a null value.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
                resultPointCallback);
    }

    /**
     * getHandle
     *
     * @return Handler
     */
    Handler getHandler() {
        try {
            // If the wait is interrupted, the method returns whatever the field holds at that
            // moment, which is null if run() has not assigned it yet.
            handlerLatch.await();
        } catch (InterruptedException ie) {
            LogUI.e("InterruptedException: " + ie.toString());
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare(), so the handler is bound to this thread's looper and
        // decoding runs here, off the main thread.
        handler = new DecodeHandler(activity, hints);
        handlerLatch.countDown();
        // Processes messages until the looper quits, as CaptureHandler.quit() makes it do; run()
        // then returns and the thread ends.
        Looper.loop();
    }
}
