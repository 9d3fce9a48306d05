package com.velnelia.zybaiduface;

import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.idl.face.FaceDetectExpActivity;
import com.velnelia.idl.face.FaceLivenessExpActivity;

import org.json.JSONObject;

public class ZyBaiduFace extends UZModule {

    public ZyBaiduFace(UZWebView webView) {
        super(webView);
    }

    /**
     * The settings of the most recent call. The pages take the context and the timeout when they
     * open and read base64 and filePath when they finish; they reply through the context of their
     * method.
     */
    public static UZModuleContext faceDetectModuleContext;
    public static UZModuleContext faceLiveModuleContext;
    /** Capture timeout in milliseconds; 0 means none. */
    public static long finishTime;
    /** true returns the images as base64 text instead of saving them. */
    public static boolean base64;
    /** Where the images are saved; "" means the app's own folder. */
    public static String filePath = "";

    /**
     * Replies {"status": status, "result": result} to the context, and does nothing when the
     * context is null. Each page replies once, so the callback is deleted.
     */
    public static void returnMsg(UZModuleContext moduleContext, boolean status, Object result) {
        if (moduleContext != null) {
            try {
                JSONObject ret = new JSONObject();
                ret.put("status", status);
                ret.put("result", result);
                moduleContext.success(ret, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Opens the face capture page. */
    public void jsmethod_faceDetect(UZModuleContext moduleContext) {
        faceDetectModuleContext = moduleContext;
        readParams(moduleContext);
        moduleContext.getContext().startActivity(new Intent(moduleContext.getContext(), FaceDetectExpActivity.class));
    }

    /** Opens the liveness page. */
    public void jsmethod_faceLiveness(UZModuleContext moduleContext) {
        faceLiveModuleContext = moduleContext;
        readParams(moduleContext);
        moduleContext.getContext().startActivity(new Intent(moduleContext.getContext(), FaceLivenessExpActivity.class));
    }

    private static void readParams(UZModuleContext moduleContext) {
        finishTime = moduleContext.optInt("finishTime", 0);
        base64 = moduleContext.optBoolean("base64", false);
        filePath = moduleContext.optString("filePath", "");
    }
}
