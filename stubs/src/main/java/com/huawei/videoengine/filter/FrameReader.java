/*
 * Stand-in for the video engine's frame reader (not served): reads an RGBA texture back and turns
 * it into an NV21 frame (the Y plane, then V and U of each 2x2 block).
 */
package com.huawei.videoengine.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class FrameReader {
    private final int width;
    private final int height;
    private final ByteBuffer rgba;
    private final ByteBuffer nv21;
    private final int[] framebuffer = new int[1];

    public FrameReader(int width, int height) {
        this.width = width;
        this.height = height;
        rgba = ByteBuffer.allocateDirect(width * height * 4);
        nv21 = ByteBuffer.allocate(width * height * 3 / 2);
        GLES20.glGenFramebuffers(1, framebuffer, 0);
    }

    public ByteBuffer readPixels(int texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        rgba.position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        byte[] out = nv21.array();
        int uv = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = (y * width + x) * 4;
                int r = rgba.get(p) & 0xFF;
                int g = rgba.get(p + 1) & 0xFF;
                int b = rgba.get(p + 2) & 0xFF;
                out[y * width + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    out[uv++] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    out[uv++] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        }
        nv21.position(0);
        return nv21;
    }

    public void release() {
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    }
}
