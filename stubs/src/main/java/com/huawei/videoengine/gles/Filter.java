/*
 * Stand-in for the video engine's filter base (not served): draws a texture through a shader into
 * the bound framebuffer, from an OES, an NV21 (Y and VU planes) or an RGBA texture.
 */
package com.huawei.videoengine.gles;

import java.nio.FloatBuffer;

public abstract class Filter {
    public interface Listener {
        // Called once the filter's shader program is built.
        void onUpdate(Filter source);
    }

    protected Listener listener = null;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void drawOes(int texture, FloatBuffer buffer, int texWidth, int texHeight,
                                 int x, int y, int width, int height);

    public abstract void drawNv21(int[] textures, FloatBuffer buffer, int texWidth, int texHeight,
                                  int x, int y, int width, int height);

    public abstract void drawRgba(int texture, FloatBuffer buffer, int texWidth, int texHeight,
                                  int x, int y, int width, int height);
}
