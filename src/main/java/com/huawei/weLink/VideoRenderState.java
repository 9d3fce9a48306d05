package com.huawei.weLink;

/**
 * Whether video rendering into the meeting pages is paused.
 */
public class VideoRenderState {

    private static VideoRenderState instance;

    private boolean renderPaused = false;

    public static synchronized VideoRenderState getInstance() {
        if (instance == null) {
            instance = new VideoRenderState();
        }
        return instance;
    }

    public boolean isRenderPaused() {
        return renderPaused;
    }
}
