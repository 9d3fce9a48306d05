/*
 * Shows the platform's face capture screen and reports its outcome to the module context copied
 * from ZyBaiduFace in onCreate. On a successful completion the captured images are either decoded
 * and saved as JPEG files or passed on as Base64 text, and the resulting path or string goes back
 * through ZyBaiduFace.returnMsg. Platform timeouts, or an optional timer started in onCreate,
 * report a timeout failure instead. Each reporting path then calls finish, which cancels the timer
 * so a pending timeout is dropped.
 */
package com.velnelia.idl.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.aip.fl.utils.ImageSaveUtil;
import com.velnelia.zybaiduface.ZyBaiduFace;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 人脸采集页面
 */
public class FaceDetectExpActivity extends FaceDetectActivity {
    /**
     * Copied from ZyBaiduFace on each onCreate, so the newest screen overwrites it for all
     * instances.
     */
    public static UZModuleContext faceDetectModuleContext;
    private Timer timer;

    public void onCreate(Bundle save) {
        super.onCreate(save);
        faceDetectModuleContext = ZyBaiduFace.faceDetectModuleContext;
        // A finishTime of 0 disables the timeout; any other value is the delay in milliseconds
        // before the timer reports a timeout and closes the screen.
        if (ZyBaiduFace.finishTime != 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    ZyBaiduFace.returnMsg(faceDetectModuleContext, false, "采集超时");
                    // Runs on the timer's own thread, not the UI thread.
                    finish();
                }
            }, ZyBaiduFace.finishTime);
        }
    }

    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message,
                                   HashMap<String, String> base64ImageMap) {
        super.onDetectCompletion(status, message, base64ImageMap);
        // Both the OK status and the inherited mIsCompletion flag must hold; statuses other than
        // OK and the three timeouts below send nothing and leave the screen open.
        if (status == FaceStatusEnum.OK && mIsCompletion) {

            String nFilePath = "";
            Set<Map.Entry<String, String>> sets = base64ImageMap.entrySet();
            // Each entry is processed in turn, but nFilePath is overwritten each time, so only the
            // value from the last entry iterated is reported.
            for (Map.Entry<String, String> entry : sets) {
                if (!ZyBaiduFace.base64) {
                    Bitmap bmp = base64ToBitmap(entry.getValue());
                    // An empty filePath saves under the map key plus .jpg; otherwise filePath is
                    // passed on as the target just as given.
                    if (ZyBaiduFace.filePath.equals("")) {
                        nFilePath = ImageSaveUtil.saveCameraBitmap(this, bmp, entry.getKey() + ".jpg");
                    } else {
                        nFilePath = ImageSaveUtil.saveCameraBitmap2(this, bmp, ZyBaiduFace.filePath);
                    }
                } else {
                    nFilePath = entry.getValue();
                }
            }
            ZyBaiduFace.returnMsg(faceDetectModuleContext, true, nFilePath);
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout || status == FaceStatusEnum.Error_LivenessTimeout || status == FaceStatusEnum.Error_Timeout) {
            ZyBaiduFace.returnMsg(faceDetectModuleContext, false, "采集超时");
            finish();
        }
    }

    /**
     * Decodes the Base64 text to bytes and then to a Bitmap; decodeByteArray returns null when the
     * bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Cancels the pending timeout before closing so it cannot report after a completion; timer
     * stays null when finishTime was 0.
     */
    public void finish() {
        if (timer != null) {
            timer.cancel();
        }
        super.finish();
    }
}
