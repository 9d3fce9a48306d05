package com.huawei.weLink.CarmerLibrary.listener;

import android.graphics.Bitmap;

/**
 * Callbacks of the camera view.
 */
public class CameraCallbacks {
    /**
     * A picture was taken, or a video recorded (its file and first frame).
     */
    public interface CameraListener {
        void captureSuccess(Bitmap bitmap);

        void recordSuccess(String url, Bitmap firstFrame);
    }
}
