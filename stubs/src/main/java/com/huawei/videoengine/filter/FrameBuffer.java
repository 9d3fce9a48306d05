/*
 * Stand-in for the video engine's framebuffer (not served): an RGBA texture with a framebuffer
 * object drawing into it.
 */
package com.huawei.videoengine.filter;

import android.opengl.GLES20;

public class FrameBuffer {
    private final int[] framebuffer = new int[1];
    private final int[] texture = new int[1];

    FrameBuffer(int width, int height) {
        texture[0] = FilterGroup.newTexture();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getFramebuffer() {
        return framebuffer[0];
    }

    public int getTexture() {
        return texture[0];
    }

    void release() {
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        GLES20.glDeleteTextures(1, texture, 0);
    }
}
