/*
 * Plain stand-in for the video engine's frame reader (a renderer, not served): reads nothing back
 * and hands out an NV21 frame of the size given.
 */
package com.huawei.videoengine.filter;

import java.nio.ByteBuffer;

public class FrameReader {
    private final ByteBuffer nv21;

    public FrameReader(int width, int height) {
        nv21 = ByteBuffer.allocate(width * height * 3 / 2);
    }

    public ByteBuffer readPixels(int texture) {
        nv21.position(0);
        return nv21;
    }

    public void release() {
    }
}
