/*
 * Stand-in for the face SDK's liveness page (the SDK is not served); the capture itself is in
 * FaceCaptureActivity, with no liveness actions asked for.
 */
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends FaceCaptureActivity {
    /** Set when the capture ends with OK. */
    protected boolean mIsCompletion;

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = status == FaceStatusEnum.OK;
    }

    @Override
    void complete(FaceStatusEnum status, String message, HashMap<String, String> images) {
        onLivenessCompletion(status, message, images);
    }
}
