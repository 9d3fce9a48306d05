/*
 * Draws a texture across the full rectangle through a Renderer, taking vertex and
 * texture-coordinate buffers from a fixed full-rectangle RectDrawer. release drops the renderer
 * and can also release it.
 */
package com.huawei.videoengine;

import com.huawei.videoengine.gles.RectDrawer;
import com.huawei.videoengine.gles.Renderer;

public class TextureDrawer
{
    // Handles GL rendering related details, such as vertices and texture coordinates.
    private final RectDrawer rectDrawer = new RectDrawer(RectDrawer.Shape.FULL_RECTANGLE);

    // GL Renderer.
    private Renderer renderer;

    public TextureDrawer(Renderer renderer)
    {
        this.renderer = renderer;
    }

    /**
     * After release the renderer field is null, so getTextureId and draw must not be called again;
     * passing false leaves the renderer itself unreleased.
     */
    public void release(boolean shouldDispose)
    {
        if (renderer != null)
        {
            if (shouldDispose)
            {
                renderer.release();
            }
            renderer = null;
        }
    }

    public int getTextureId()
    {
        return renderer.getTextureId();
    }

    // Draws the given texture over the full rectangle.
    public void draw(int textureId, float[] transformMatrix, float[] texMatrix)
    {
        // Vertex data starts at offset 0 and covers every vertex of the full-rectangle shape.
        renderer.draw(transformMatrix, rectDrawer.getVertexBuffer(), 0, rectDrawer.getVertexCount(), rectDrawer.getCoordsPerVertex(),
                rectDrawer.getVertexStride(), texMatrix, rectDrawer.getTexCoordBuffer(), textureId, rectDrawer.getTexCoordStride());
    }
}
