/*
 * Stand-in for the video engine's renderer factory (part of the engine, not served): makes the
 * SurfaceViews the engine draws video on and keeps them in a list, so that a surface's index is
 * the number the engine is given to find it again. The engine's frames are a solid colour per
 * surface, so each video shows where it is.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class ViERenderer {
    private static final List<SurfaceView> surfaces = new ArrayList<SurfaceView>();
    private static SurfaceView localSurface = null;
    private static final int[] FRAMES = {0xFF1565C0, 0xFF2E7D32, 0xFFEF6C00, 0xFF6A1B9A, 0xFF00838F,
        0xFFC62828, 0xFF9E9D24, 0xFF4E342E};

    public static synchronized SurfaceView createRenderer(Context context, boolean useOpenGl) {
        SurfaceView view = new SurfaceView(context);
        view.setBackgroundColor(FRAMES[surfaces.size() % FRAMES.length]);
        surfaces.add(view);
        return view;
    }

    public static synchronized SurfaceView createLocalRenderer(Context context) {
        localSurface = new SurfaceView(context);
        return localSurface;
    }

    // -1 when the surface was not made here or was dropped
    public static synchronized int getIndexOfSurface(SurfaceView view) {
        return view == null ? -1 : surfaces.indexOf(view);
    }

    // Indexes of the other surfaces stay as they are.
    public static synchronized void setSurfaceNull(SurfaceView view) {
        setSurfaceNullFromIndex(getIndexOfSurface(view));
    }

    public static synchronized void setSurfaceNullFromIndex(int index) {
        if (index >= 0 && index < surfaces.size()) {
            surfaces.set(index, null);
        }
    }

    public static synchronized void freeLocalRenderResource() {
        localSurface = null;
    }
}
