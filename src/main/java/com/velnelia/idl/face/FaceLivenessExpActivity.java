/*
 * Shows the platform's liveness check screen and reports its result to the module context copied
 * from ZyBaiduFace in onCreate. When the check completes successfully, each captured image is
 * stored in a JSONObject under its lowercased map key. The value is either a saved JPEG path or
 * the raw Base64 string, depending on ZyBaiduFace.base64, and the object is returned through
 * ZyBaiduFace.returnMsg. A failure while building it, or a platform timeout, returns a failure
 * message instead, and each reporting path then closes the screen.
 */
package com.velnelia.idl.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.aip.fl.utils.ImageSaveUtil;
import com.velnelia.zybaiduface.ZyBaiduFace;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 活体检测页面
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    /**
     * Reassigned from ZyBaiduFace on each onCreate and shared by all instances.
     */
    public static UZModuleContext faceLiveModuleContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceLiveModuleContext = ZyBaiduFace.faceLiveModuleContext;
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {

        super.onLivenessCompletion(status, message, base64ImageMap);

        // Requires both the OK status and the inherited mIsCompletion flag; statuses other than OK
        // and the three timeouts below send no report and leave the screen open.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            Set<Map.Entry<String, String>> sets = base64ImageMap.entrySet();
            JSONObject result = new JSONObject();
            try {
                for (Map.Entry<String, String> entry : sets) {
                    // Lowercasing means two keys that differ only by case land on one JSON key,
                    // and the later one wins.
                    String enKey = entry.getKey().toLowerCase();
                    String nFilePath = "";
                    if (!ZyBaiduFace.base64) {
                        Bitmap bmp = base64ToBitmap(entry.getValue());
                        if (ZyBaiduFace.filePath.equals("")) {
                            nFilePath = ImageSaveUtil.saveCameraBitmap(this, bmp, enKey + ".jpg");
                        } else {
                            // The directory is created when missing, then the file name is
                            // appended straight onto filePath with no separator, so a filePath of
                            // /x/faces/ with key a gives /x/faces/a.jpg.
                            File file = new File(ZyBaiduFace.filePath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            nFilePath = ImageSaveUtil.saveCameraBitmap2(this, bmp, ZyBaiduFace.filePath + enKey + ".jpg");
                        }
                        result.put(enKey, nFilePath);
                    } else {
                        result.put(enKey, entry.getValue());
                    }
                }
            } catch (Exception e) {
                // Any exception from saving or from JSONObject.put sends a failure message and
                // returns, so no partial result is reported as a success.
                e.printStackTrace();
                ZyBaiduFace.returnMsg(faceLiveModuleContext, false, "采集失败");
                finish();
                return;
            }
            ZyBaiduFace.returnMsg(faceLiveModuleContext, true, result);
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout || status == FaceStatusEnum.Error_LivenessTimeout || status == FaceStatusEnum.Error_Timeout) {
            ZyBaiduFace.returnMsg(faceLiveModuleContext, false, "采集超时");
            finish();
        }
    }

    /**
     * Performs the same Base64-to-Bitmap decoding as the capture screen, kept private here.
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Only delegates, since this screen has no timer to cancel.
     */
    public void finish() {
        super.finish();
    }
}
