/*
 * Stand-in for the face SDK's capture page (the SDK is not served); the capture itself is in
 * FaceCaptureActivity.
 */
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceDetectActivity extends FaceCaptureActivity {
    /** Set when the capture ends with OK. */
    protected boolean mIsCompletion;

    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = status == FaceStatusEnum.OK;
    }

    @Override
    void complete(FaceStatusEnum status, String message, HashMap<String, String> images) {
        onDetectCompletion(status, message, images);
    }
}
