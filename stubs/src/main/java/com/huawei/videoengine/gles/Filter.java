/*
 * Stand-in for the video engine's filter base (a renderer, not served): what GLFilter asks of its
 * shader program.
 */
package com.huawei.videoengine.gles;

import java.nio.FloatBuffer;

public abstract class Filter {
    public interface Listener {
        void onUpdate(Filter source);
    }

    public void setListener(Listener listener) {
    }

    public abstract void drawOes(int texture, FloatBuffer buffer, int texWidth, int texHeight,
                                 int x, int y, int width, int height);

    public abstract void drawNv21(int[] textures, FloatBuffer buffer, int texWidth, int texHeight,
                                  int x, int y, int width, int height);

    public abstract void drawRgba(int texture, FloatBuffer buffer, int texWidth, int texHeight,
                                  int x, int y, int width, int height);
}
