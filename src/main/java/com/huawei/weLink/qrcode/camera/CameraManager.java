package com.huawei.weLink.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.IOException;

/**
 * The scanner's camera: opens it on the preview surface in portrait, hands single preview frames
 * to the decode thread and gives the scan frame in screen and in frame coordinates.
 */
public final class CameraManager {
    private static CameraManager cameraManager;

    private final Context context;

    private Camera camera;

    private Point previewSize;

    private Rect framingRect;

    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder, int cameraId) throws IOException {
        if (camera != null) {
            return;
        }
        camera = Camera.open(cameraId);
        if (camera == null) {
            throw new IOException("camera " + cameraId + " not available");
        }
        camera.setPreviewDisplay(holder);
        // The preview runs in landscape; the scanner is portrait, and DecodeHandler turns frames.
        camera.setDisplayOrientation(90);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Point(size.width, size.height);
        LogUI.i("preview size " + size.width + "x" + size.height);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message what: arg1 width, arg2 height, obj the
     * NV21 bytes.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing || handler == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
            }
        });
    }

    /**
     * A centred square, 5/8 of the screen's shorter side, where the code is to be held.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The scan frame, scaled from the screen onto the turned frame of width x height.
     */
    public PreviewLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int left = frame.left * width / metrics.widthPixels;
        int right = frame.right * width / metrics.widthPixels;
        int top = frame.top * height / metrics.heightPixels;
        int bottom = frame.bottom * height / metrics.heightPixels;
        return new PreviewLuminanceSource(data, width, height, left, top, right - left, bottom - top);
    }
}
