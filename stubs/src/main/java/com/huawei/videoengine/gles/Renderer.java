/*
 * Stand-in for the video engine's texture renderer type (not served): what TextureDrawer asks of
 * the renderer it is given.
 */
package com.huawei.videoengine.gles;

import java.nio.FloatBuffer;

public interface Renderer {
    void release();

    int getTextureId();

    void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
              int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer,
              int textureId, int texStride);
}
