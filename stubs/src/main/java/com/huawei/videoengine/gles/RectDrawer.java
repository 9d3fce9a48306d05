/*
 * Plain stand-in for the video engine's GL shape helper (a renderer, not served): the full
 * rectangle's four vertices and texture coordinates.
 */
package com.huawei.videoengine.gles;

import java.nio.FloatBuffer;

public class RectDrawer {
    public enum Shape {
        FULL_RECTANGLE
    }

    private final FloatBuffer vertexBuffer = FloatBuffer.wrap(new float[] {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private final FloatBuffer texCoordBuffer = FloatBuffer.wrap(new float[] {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public RectDrawer(Shape shape) {
    }

    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public FloatBuffer getTexCoordBuffer() {
        return texCoordBuffer;
    }

    public int getVertexCount() {
        return 4;
    }

    public int getCoordsPerVertex() {
        return 2;
    }

    public int getVertexStride() {
        return 8;
    }

    public int getTexCoordStride() {
        return 8;
    }
}
