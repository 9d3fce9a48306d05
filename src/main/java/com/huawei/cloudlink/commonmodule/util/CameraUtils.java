/*
 * Picks a camera preview size that matches a requested height-to-width ratio. For that size it
 * sets a photo or video focus mode and maximum JPEG quality, then writes the parameters back to
 * the camera. Nothing is written when the size list is null or no size matches.
 */
package com.huawei.cloudlink.commonmodule.util;

import android.hardware.Camera;

import com.huawei.ecs.mtk.log.LogUI;

import java.util.List;

/**
 * 相机Utils
 */
public final class CameraUtils {

    public static void configureCamera(Camera camera, float heightRatio, boolean isPhoto) {
        Camera.Parameters params = camera.getParameters();
        List<String> focusModesList = params.getSupportedFocusModes();
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        if (previewSizes == null) {
            return;
        }
        // use the first preview size whose height/width ratio matches
        for (Camera.Size size : previewSizes) {
            float currentRatio = 1.0f * size.height / size.width;
            // Tolerance is 0.01. With heightRatio 0.5625, a 1920x1080 size gives 1080/1920 =
            // 0.5625 and is taken, while 1280x960 gives 0.75 and is skipped.
            if (Math.abs(currentRatio - heightRatio) < 0.01f) {
                LogUI.d("height = " + size.height + "width = " + size.width);
                params.setPreviewSize(size.width, size.height);
                if (isPhoto) {
                    // Photo mode needs both device support and FeatureSwitch.isEnabled(),
                    // otherwise the focus mode stays as it was.
                    if (focusModesList != null
                            && focusModesList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                            && FeatureSwitch.isEnabled()) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                } else {
                    // Video mode prefers continuous video focus and falls back to infinity focus.
                    // If neither is supported, it keeps the current mode.
                    if (focusModesList != null
                            && focusModesList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else if (focusModesList != null
                            && focusModesList.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                    }
                }
                params.setJpegQuality(100);
                camera.setParameters(params);
                break;
            }
        }
    }
}
