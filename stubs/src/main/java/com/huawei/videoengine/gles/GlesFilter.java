/*
 * Plain stand-in for the video engine's GLES filter (a renderer, not served): draws nothing.
 */
package com.huawei.videoengine.gles;

import java.nio.FloatBuffer;

public class GlesFilter extends Filter {
    public static final FloatBuffer DEFAULT_BUFFER = FloatBuffer.allocate(16);

    public GlesFilter(String fragmentShader) {
    }

    @Override
    public void drawOes(int texture, FloatBuffer buffer, int texWidth, int texHeight, int x, int y,
                        int width, int height) {
    }

    @Override
    public void drawNv21(int[] textures, FloatBuffer buffer, int texWidth, int texHeight, int x, int y,
                         int width, int height) {
    }

    @Override
    public void drawRgba(int texture, FloatBuffer buffer, int texWidth, int texHeight, int x, int y,
                         int width, int height) {
    }
}
