/*
 * Stand-in for the face SDK's capture engine (the SDK, its camera handling and its native face
 * detection are not served): while the page is up it runs the camera preview, and after the
 * capture time it completes with OK and the last preview frame (a plain frame of the preview size
 * when the camera gave none) as a base64 JPEG under "bestImage0". No detection happens.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

abstract class FaceCaptureActivity extends Activity {
    static final long CAPTURE_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private int mWidth = 640;
    private int mHeight = 480;
    private byte[] mFrame;

    private final Runnable mCapture = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            HashMap<String, String> images = new HashMap<>();
            images.put("bestImage0", Base64.encodeToString(jpeg(), Base64.NO_WRAP));
            closeCamera();
            complete(FaceStatusEnum.OK, "OK", images);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (mCamera != null) {
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mWidth = size.width;
            mHeight = size.height;
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    mFrame = data;
                }
            });
            mCamera.startPreview();
        }
        mHandler.postDelayed(mCapture, CAPTURE_MS);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mCapture);
        closeCamera();
        super.onDestroy();
    }

    abstract void complete(FaceStatusEnum status, String message, HashMap<String, String> images);

    private byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        if (mFrame != null && mFrame.length >= mWidth * mHeight * 3 / 2) {
            bitmap.setPixels(nv21ToArgb(mFrame, mWidth, mHeight), 0, mWidth, 0, 0, mWidth, mHeight);
        } else {
            bitmap.eraseColor(Color.GRAY);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The camera's default preview format: a luma plane, then interleaved V/U at half size. */
    private static int[] nv21ToArgb(byte[] frame, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int uv = width * height + (y >> 1) * width + (x & ~1);
                int l = frame[y * width + x] & 0xff;
                int v = (frame[uv] & 0xff) - 128;
                int u = (frame[uv + 1] & 0xff) - 128;
                argb[y * width + x] = Color.rgb(clamp(l + 1.402f * v), clamp(l - 0.344f * u - 0.714f * v), clamp(l + 1.772f * u));
            }
        }
        return argb;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
