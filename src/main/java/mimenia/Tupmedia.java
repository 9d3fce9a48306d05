/*
 * Java side of a native video media layer, shared through a lazily created instance. Native
 * methods set the scene mode, pass a bitmap or an Android Context, and move the remote rendering.
 * changeVideoCodecCallback filters a codec type and parameter object and hands valid ones to the
 * VideoCallback stored by setCallback.
 */
package mimenia;

import app.AppLog;
import app.VideoCallback;

import android.content.Context;

public class Tupmedia
{
    private static final String TUPMEDIA_VERSION = "V1.0.1";
    
    private static Tupmedia instance = null;
    
    private VideoCallback callBack = null;
    
    public static final int VIDEO_TYPE_VIDEO = 1;
    
    public static final int VIDEO_TYPE_DATA = 2;
    
    private static final String TAG = "Tupmedia";
    
    public native int SetSceneMode(int nSceneMode);
    
    public native int ControlDataRemoteRender(float x, float y, float ratio);
    
    public native int ControlVideoRemoteRender(float x, float y, float ratio);
    
    public native int SetShowBitmap(byte[] bitmap, int w, int h);
    
    public native int SetAndroidObjectsForVideo(Context pObject1);
    
    public void changeVideoCodecCallback(int videoCodec, int width, int height,
            Object videoParamObj)
    {
        AppLog.debug(TAG, "changeVideoCodecCallback enter.");
        // Only 1 (video) and 2 (data) pass; for example videoCodec 3 logs an error and returns
        // before any callback or leave log.
        if ((VIDEO_TYPE_VIDEO != videoCodec) && (VIDEO_TYPE_DATA != videoCodec))
        {
            AppLog.error(TAG, "changeVideoCodecCallback : videoType is error.");
            return;
        }
        
        // A parameter of any other class is ignored silently, leaving only the enter and leave
        // logs.
        if (null != videoParamObj && videoParamObj instanceof VideoCallBackParam)
        {
            AppLog.debug(TAG, "changeVideoCodecCallback : videoParamObj is valid.");
            
            // If setCallback has not run yet, the event is dropped.
            if (null != callBack)
            {
                callBack.onVideoCallback(videoCodec, width, height, (VideoCallBackParam)videoParamObj);
            }
        }
        
        AppLog.debug(TAG, "changeVideoCodecCallback leave.");
    }
    
    /**
     * isData picks the data render and false picks the video render; the native return code is
     * discarded.
     */
    public void controlRemoteRender(float x, float y, float ratio, boolean isData)
    {
        if (isData)
        {
            ControlDataRemoteRender(x, y, ratio);
        }
        else
        {
            ControlVideoRemoteRender(x, y, ratio);
        }
    }
    
    public void setCallback(VideoCallback callback)
    {
        this.callBack = callback;
    }
    
    /**
     * Being synchronized, the check-and-create runs for one thread at a time, so concurrent first
     * calls get the same instance.
     */
    public synchronized static Tupmedia getInstance()
    {
        if (instance == null)
        {
            instance = new Tupmedia();
        }
        return instance;
    }
}
