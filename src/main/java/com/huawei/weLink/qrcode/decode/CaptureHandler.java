package com.huawei.weLink.qrcode.decode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.qrcode.camera.CameraManager;
import com.huawei.weLink.qrcode.ui.CaptureActivity;
import com.huawei.weLink.qrcode.ui.ViewfinderResultCallback;

import java.util.Vector;

/**
 * <b>功能描述:</b>CaptureHandler
 */
public final class CaptureHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * Repeated success messages are ignored while in SUCCESS; a failure message sets PREVIEW
     * again.
     */
    private State state;

    /**
     * constructor
     *
     * @param activity
     * @param decodeFormats
     * @param characterSet
     */
    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                          String characterSet) {
        LogUI.i(" called.");
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultCallback(
                        activity.initImmersionBar()));
        // Must start before restartPreview(), because requesting a frame blocks in getHandler()
        // until this thread has created its handler.
        decodeThread.start();
        // Must be PREVIEW before restartPreview(), which only requests a frame in that state.
        state = State.PREVIEW;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreview(this);
    }

    @Override
    public void handleMessage(Message message) {
        LogUI.d("message.what: " + message.what + " state: " + state);

        // 4: decode succeeded
        if (message.what == 4) {
            LogUI.i("Got decode succeeded message");
            // Stop the continuous decoding
            if (state != State.SUCCESS) {
                // Set before calling back, so a second success message already queued is dropped.
                state = State.SUCCESS;
                if (activity != null) {
                    activity.handleResult((String) message.obj, null);
                }
            }
        }

        // 3: decode failed
        else if (message.what == 3) {
            // We're decoding as fast as possible, so when one decode fails,
            // start another.
            state = State.PREVIEW;
            // Each failure queues exactly one new frame request (what 2), so decoding continues
            // frame after frame until one succeeds.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
                    2);
        }
    }

    /**
     * Ends the session: the decode thread's looper quits, and replies still queued are dropped.
     */
    public void quit() {
        state = State.DONE;
        decodeThread.getHandler().getLooper().quit();
        try {
            // Waits for a decode in progress, so that its reply is queued before the removal below.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            LogUI.e("InterruptedException: " + e.toString());
        }
        removeMessages(4);
        removeMessages(3);
    }

    /**
     * Requests the next preview frame for decoding while in preview state.
     *
     * @param handler
     */
    public void restartPreview(Handler handler) {
        if (state == State.PREVIEW) {
            // Start ourselves capturing previews and decoding.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
                    2);
            if (activity != null) {
                activity.refreshViewfinder();
            }
        }
    }

    /**
     * <b>功能描述:</b>enum for capture scanning status
     */
    private enum State {
        /**
         * PREVIEW is decoding
         */
        PREVIEW,
        /**
         * SUCCESS finish scanning
         */
        SUCCESS,
        /**
         * DONE after decode
         */
        DONE
    }
}
