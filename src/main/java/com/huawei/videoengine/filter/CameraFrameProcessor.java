/*
 * Runs camera NV21 frames through a GL filter chain on a dedicated GL loop thread and returns the
 * processed NV21 bytes to a FrameCallback. setSize must be called before start, which allocates
 * the output buffer and a face-beauty then color filter group and starts the loop. feedFrame posts
 * each frame to the loop; the group's output texture comes back through onTextureReady, where a
 * FrameReader reads it into the shared byte buffer. stop posts resource release and loop shutdown
 * onto the loop thread instead of doing them on the caller's thread.
 */
package com.huawei.videoengine.filter;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.util.Log;

import com.huawei.videoengine.glthread.GlLoop;
import com.huawei.videoengine.gles.EglCore;

import java.nio.ByteBuffer;

public class CameraFrameProcessor implements GLFilter.FilterCallback, GlLoop.EglLifecycle
{
    private static String TAG = "GLCameraProcess[jdoe]";
    
    private GlLoop glFilter;
    
    private FilterGroup yuvPipeline;
    
    private byte[] nv21Buffer;
    
    private int width;
    
    private int height;
    
    private boolean skipFirstFrame = true;
    
    // will be executed in EGL Thread
    private EglCore glCore = null;

    // will be executed in EGL Thread
    private EGLSurface eglSurface = null;
    
    private EGLContext eglContext = null;
    
    private FrameReader frameReader = null;
    
    private FrameCallback callback;
    
    public CameraFrameProcessor(FrameCallback callback)
    {
        this.callback = callback;
        glFilter = new GlLoop(this);
    }
    
    /**
     * set Camera Frame Processor Size 
     * 
     * @param width frame's width
     * @param height frame's height  
     */
    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
    
    public void setSkipFirstFrame(boolean skip)
    {
        this.skipFirstFrame = skip;
    }
    
    @Override
    public void initEgl()
    {
        // A 1x1 offscreen surface only gives the context something to be current on; the filters
        // render into their own framebuffers.
        glCore = new EglCore(eglContext, 0);
        eglSurface = glCore.createOffscreenSurface(1, 1); // dummy surface
        glCore.makeCurrent(eglSurface);
    }
    
    @Override
    public void releaseEgl()
    {
        // The surface is released before the core that created it, and both fields are nulled so a
        // later initEgl starts fresh.
        glCore.releaseSurface(eglSurface);
        glCore.release();
        glCore = null;
        eglSurface = null;
    }
    
    public void start()
    {
        if (!glFilter.isRunning())
        {
            // Each start discards the first processed frame again.
            skipFirstFrame = true;
            // A zero size means setSize was never called with usable values, so the loop is not
            // started.
            if (width != 0 && height != 0)
            {
                allocBuffers();
                glFilter.start();
            }
            else
            {
                Log.i(TAG, "output size is invalid");
            }
        }        
    }
    
    public void stop()
    {
        if (glFilter.isRunning())
        {
            // Release is posted so it runs on the loop thread, which holds the EGL context the
            // filter group and reader were used with.
            glFilter.post(new Runnable()
            {
                
                @Override
                public void run()
                {
                    releaseResources();
                    glFilter.stop();
                }

            });
        }        
    }
    
    public boolean isRunning()
    {
        return glFilter.isRunning();
    }
    
    private void allocBuffers()
    {
        // NV21 is a full-size Y plane plus a half-size interleaved VU plane: for 640x480 that is
        // 307200 + 153600 = 460800 bytes.
        nv21Buffer = new byte[ width * height * 3 / 2 ];
        
        // The group lives until releaseResources nulls it, so a start after stop builds a new
        // group with the current size.
        if (yuvPipeline == null) 
        {
            yuvPipeline = new FilterGroup(GLFilter.ColorFormat.NV21, width, height);
            yuvPipeline.addFilter(new FaceBeautyFilter());
            yuvPipeline.addFilter(new ColorFilter());
            yuvPipeline.setOutputTarget(this);
        }
    }    
    
    private void releaseResources()
    {
        if (yuvPipeline != null)
        {
            yuvPipeline.release();
            yuvPipeline = null;
        }
        
        if (frameReader != null)
        {
            frameReader.release();
        }
        frameReader = null;
        nv21Buffer = null;
    }
    
    public void feedFrame(final byte[] data, final int length)
    {
        // Frames arriving before start or after release are dropped; length is unused, since the
        // size comes from width and height.
        if (glFilter.isRunning() && yuvPipeline != null)
        {
            glFilter.post(new Runnable() 
            {
                @Override
                public void run()
                {
                    // width and height are read when the task runs, not when it was posted.
                    yuvPipeline.processFrame(data, width, height);
                }
            });
        }
    }
    
    @Override
    public void onTextureReady(int texture)
    {
        if (callback != null)
        {
            // The reader is created on the first output texture, using the size at that moment.
            if (frameReader == null)
            {
                frameReader = new FrameReader(width, height);
            }
            ByteBuffer outputByteBuffer = (ByteBuffer)frameReader.readPixels(texture);
            if (outputByteBuffer != null)
            {
                // Copies exactly one NV21 frame; if readPixels returns null, the previous buffer
                // contents are what gets delivered.
                outputByteBuffer.get(nv21Buffer, 0, width * height * 3 / 2);
            }
            // With skipping on, the first frame is read but not delivered; later frames all reuse
            // the same array, so the callback must copy the data before the next frame overwrites
            // it.
            if (!skipFirstFrame)
            {
                callback.onFrameReady(nv21Buffer, width * height * 3 / 2);
            }
            skipFirstFrame = false;
        }
    }
    
    public interface FrameCallback
    {
        void onFrameReady(byte[] nv21, int length);
    }
}
