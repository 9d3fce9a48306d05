/*
 * Stand-in for the video engine's GL thread (not served): one thread that sets up EGL, runs the
 * posted tasks in order and tears EGL down when stopped.
 */
package com.huawei.videoengine.glthread;

import java.util.concurrent.LinkedBlockingQueue;

public class GlLoop {
    public interface EglLifecycle {
        void initEgl();

        void releaseEgl();
    }

    private final EglLifecycle lifecycle;
    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();
    private volatile boolean running = false;

    public GlLoop(EglLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "GlLoop").start();
    }

    // Tasks posted before the stop still run; the loop ends after them.
    public void stop() {
        running = false;
        tasks.offer(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    // Dropped while the loop is not running.
    public void post(Runnable task) {
        if (running) {
            tasks.offer(task);
        }
    }

    private void loop() {
        lifecycle.initEgl();
        try {
            while (running || !tasks.isEmpty()) {
                tasks.take().run();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            tasks.clear();
            lifecycle.releaseEgl();
        }
    }
}
