/*
 * Plain stand-in for the video engine's GL thread (a renderer, not served): runs each task posted
 * while started at once, on the caller's thread, between the EGL set-up and tear-down.
 */
package com.huawei.videoengine.glthread;

public class GlLoop {
    public interface EglLifecycle {
        void initEgl();

        void releaseEgl();
    }

    private final EglLifecycle lifecycle;
    private boolean running = false;

    public GlLoop(EglLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (!running) {
            running = true;
            lifecycle.initEgl();
        }
    }

    public void stop() {
        if (running) {
            running = false;
            lifecycle.releaseEgl();
        }
    }

    public void post(Runnable task) {
        if (running) {
            task.run();
        }
    }
}
