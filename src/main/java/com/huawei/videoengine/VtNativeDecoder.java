/*
 * Connects a SurfaceView to a native decoder identified by a handle. init stores the handle and
 * posts registration of a surface callback to the view's UI thread. When the surface is created
 * with a valid Surface, the callback starts native decoding, and surface destruction or uninit
 * stops it. uninit passes the stored handle to stopDecode before clearing it to 0, so it relies on
 * init having set the handle first.
 */
package com.huawei.videoengine;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

public class VtNativeDecoder
{
    private SurfaceView decSurfaceView = null;
    
    private SurfaceCallback surfaceListener = null;
    
    private ReentrantLock surfaceConfigLock = new ReentrantLock();
    
    private long lnativeObject = 0;
    
    private boolean started = false;
    
    public VtNativeDecoder()
    {
        Log.i("VtNativeDecoder", "Enter VtNativeDecoder.");
    }
    
    public int init(final SurfaceView surface, long nativeObject)
    {
        Log.i("VtNativeDecoder", "Enter init");
        lnativeObject = nativeObject;
        if (null == surfaceConfigLock)
        {
            surfaceConfigLock = new ReentrantLock();
        }
        decSurfaceView = surface;
        // Registration is posted so the holder work runs on the view's UI thread; init returns 0
        // before it has run.
        decSurfaceView.post(new Runnable()
        {
            
            @Override
            public void run()
            {
                // The field is read when the task runs, so an uninit that ran before the posted
                // task clears the view and skips registration.
                SurfaceView view = decSurfaceView;
                if (null == view)
                {
                    return;
                }
                SurfaceHolder holder = view.getHolder();
                if (null == holder)
                {
                    Log.e("VtNativeDecoder", "decoder config failed holder = null");
                }
                else
                {
                    // Hiding and re-showing the view around adding the callback makes the surface
                    // be recreated, so the new callback gets surfaceCreated even if the surface
                    // already existed.
                    view.setVisibility(View.GONE);
                    surfaceListener = new SurfaceCallback();
                    holder.addCallback(surfaceListener);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // decoder config is posted , return 0 directly
        return 0;
    }
    
    public void uninit()
    {
        Log.i("VtNativeDecoder", "Enter uninit");
        if (null != decSurfaceView)
        {
            // Decoding is stopped before the callback is removed and the handle cleared, because
            // stopDecode needs the handle still set.
            stopDecode(lnativeObject);
            decSurfaceView.getHolder().removeCallback(surfaceListener);
            decSurfaceView = null;
        }
        surfaceListener = null;
        surfaceConfigLock = null;
        lnativeObject = 0;
    }
    
    class SurfaceCallback implements SurfaceHolder.Callback
    {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            Log.i("VtNativeDecoder", "Enter surfaceChanged");
        }
        
        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            Log.i("VtNativeDecoder", "Enter surfaceCreated");
            surfaceConfigLock.lock();
            try
            {
                Surface s = holder.getSurface();
                // An invalid surface is skipped without starting the decoder, and nothing here
                // retries it.
                if (s.isValid())
                {
                    Log.i("VtNativeDecoder", "Use valid surface to init decoder");
                    startDecode(lnativeObject, s);
                }
            }
            finally
            {
                surfaceConfigLock.unlock();
            }
        }
        
        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            Log.i("VtNativeDecoder", "Enter surfaceDestroyed");
            stopDecode(lnativeObject);
        }
    }
    
    /**
     * Both native methods take the handle given to init; the int returned by startDecode is
     * ignored by the callback.
     */
    public native int startDecode(long nativeObject, Surface surface);
    
    public native void stopDecode(long nativerObject);
    
}
