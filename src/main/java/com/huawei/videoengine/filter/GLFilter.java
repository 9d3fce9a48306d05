/*
 * Single-pass GL filter base: wraps a shader program built from a fragment shader source,
 * pass-through by default, and renders input textures into a given FrameBuffer using the OES, NV21
 * or RGBA draw path. Tasks queued in pendingTasks run at the start of each pass, on the rendering
 * thread. The returned array holds the output framebuffer's texture id.
 */
package com.huawei.videoengine.filter;

import android.opengl.GLES20;

import com.huawei.videoengine.gles.Filter;
import com.huawei.videoengine.gles.GlesFilter;

import java.util.LinkedList;

public class GLFilter implements Filter.Listener
{
    private static String TAG = "GLFilter[jdoe]";

    protected int width = 0;
    
    protected int height = 0;
    
    protected boolean initialized = false;
    
    protected FilterCallback callback = null;
    
    /**
     * Single-element array reused by every pass, so a returned result is overwritten by the next
     * processWith call.
     */
    protected int[] outputTexture = {-1};
    
    protected Filter shaderProgram = null;
    
    protected LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();
    
    public enum ColorFormat
    {
        NV21,
        RGBA,
        OES
    }
    
    public GLFilter(String fshader)
    {
        shaderProgram = new GlesFilter(fshader);
        shaderProgram.setListener(this);
    }
    
    // initialize with a pass-through fragment shader
    public GLFilter()
    {
        this("precision mediump float;\nuniform sampler2D tex;\nvarying vec2 in_tc;\nvoid main() {\n    gl_FragColor = texture2D(tex, in_tc); \n}\n");
    }
    
    /**
     * Setting a size marks the filter initialized; reset clears only that flag, not the size.
     */
    public final void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
        if (!initialized)
        {
            initialized = true;
        }
    }
    
    // marks the filter as not initialized
    public final void reset()
    {
        initialized = false;
    }

    @Override
    public void onUpdate(Filter source) 
    {
    }
    
    /**
     * process treats the inputs as RGBA, so only textures[0] is drawn.
     */
    public int[] process(int textures[], FrameBuffer output)
    {
        return processWith(textures, output, ColorFormat.RGBA);
    }
    
    public void setCallback(FilterCallback callback)
    {
        this.callback = callback;
    }
    
    protected int[] processWith(int[] textures, FrameBuffer output, ColorFormat colorFormat)
    {
        runPendingTasks();
        // Drawing goes into the output framebuffer, which is unbound back to the default
        // framebuffer 0 afterwards so later GL calls do not keep drawing into it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, output.getFramebuffer());
        if (colorFormat == ColorFormat.OES)
        {
            shaderProgram.drawOes(textures[0], GlesFilter.DEFAULT_BUFFER, width, height, 0, 0, width, height);
        }
        else if (colorFormat == ColorFormat.NV21)
        {
            // The NV21 path receives the whole texture array, while the OES and RGBA paths use
            // only the first entry.
            shaderProgram.drawNv21(textures, GlesFilter.DEFAULT_BUFFER, width, height, 0, 0, width, height);
        }
        else
        {
            shaderProgram.drawRgba(textures[0], GlesFilter.DEFAULT_BUFFER, width, height, 0, 0, width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        outputTexture[0] = output.getTexture();
        return outputTexture;
    }
    
    /**
     * Tasks run in FIFO order, and a task that queues another one has it run in the same loop,
     * since the loop continues until the list is empty.
     */
    public void runPendingTasks()
    {
        while (!pendingTasks.isEmpty())
        {
            Runnable task = pendingTasks.removeFirst();
            task.run();
        }
    }

    public interface FilterCallback
    {
        void onTextureReady(int texture);
    }
}
