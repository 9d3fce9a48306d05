/*
 * Stand-in for the video engine's filter chain (not served): uploads a frame (NV21 as a Y and a
 * VU texture, RGBA as one), runs it through the filters in the order added, each into its own
 * framebuffer, and hands the last texture to the output target.
 */
package com.huawei.videoengine.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FilterGroup {
    private final GLFilter.ColorFormat format;
    private final int width;
    private final int height;
    private final List<GLFilter> filters = new ArrayList<GLFilter>();
    private final List<FrameBuffer> buffers = new ArrayList<FrameBuffer>();
    private GLFilter.FilterCallback output = null;
    private int[] input = null;

    public FilterGroup(GLFilter.ColorFormat format, int width, int height) {
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public void addFilter(GLFilter filter) {
        filter.setSize(width, height);
        filters.add(filter);
    }

    public void setOutputTarget(GLFilter.FilterCallback output) {
        this.output = output;
    }

    // Runs on the GL thread.
    public void processFrame(byte[] data, int frameWidth, int frameHeight) {
        if (input == null) {
            input = format == GLFilter.ColorFormat.NV21
                    ? new int[] {newTexture(), newTexture()} : new int[] {newTexture()};
            for (int i = 0; i < filters.size(); i++) {
                buffers.add(new FrameBuffer(width, height));
            }
        }
        upload(data, frameWidth, frameHeight);
        int[] textures = input;
        GLFilter.ColorFormat current = format;
        for (int i = 0; i < filters.size(); i++) {
            textures = new int[] {filters.get(i).processWith(textures, buffers.get(i), current)[0]};
            current = GLFilter.ColorFormat.RGBA;
        }
        if (output != null) {
            output.onTextureReady(textures[0]);
        }
    }

    private void upload(byte[] data, int w, int h) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, input[0]);
        if (format == GLFilter.ColorFormat.NV21) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data, 0, w * h));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, input[1]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, w / 2, h / 2, 0,
                    GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE,
                    ByteBuffer.wrap(data, w * h, w * h / 2).slice());
        } else {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data));
        }
    }

    public void release() {
        for (FrameBuffer buffer : buffers) {
            buffer.release();
        }
        buffers.clear();
        if (input != null) {
            GLES20.glDeleteTextures(input.length, input, 0);
            input = null;
        }
    }

    static int newTexture() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture[0];
    }
}
