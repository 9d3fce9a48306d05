/*
 * Plain stand-in for the video engine's EGL helper (a renderer, not served): makes no context and
 * no surface.
 */
package com.huawei.videoengine.gles;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;

public class EglCore {
    public EglCore(EGLContext sharedContext, int flags) {
    }

    public EGLSurface createOffscreenSurface(int width, int height) {
        return null;
    }

    public void makeCurrent(EGLSurface surface) {
    }

    public void releaseSurface(EGLSurface surface) {
    }

    public void release() {
    }
}
