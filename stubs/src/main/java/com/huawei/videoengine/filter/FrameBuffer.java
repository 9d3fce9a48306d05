/*
 * Plain stand-in for the video engine's framebuffer (a renderer, not served): the default
 * framebuffer and no texture.
 */
package com.huawei.videoengine.filter;

public class FrameBuffer {
    public int getFramebuffer() {
        return 0;
    }

    public int getTexture() {
        return 0;
    }
}
