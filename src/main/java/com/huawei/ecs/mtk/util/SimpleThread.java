package com.huawei.ecs.mtk.util;

/**
 * A daemon thread that runs onBirth, then onLoop until it returns false or close is called,
 * then onDeath.
 */
public abstract class SimpleThread extends Thread {
    private volatile boolean closed_ = false;

    public SimpleThread(String name) {
        super(name);
        setDaemon(true);
    }

    protected abstract boolean onBirth();

    protected abstract boolean onLoop();

    protected abstract void onDeath();

    protected abstract void onStop();

    @Override
    public void run() {
        if (onBirth()) {
            while (!closed_ && onLoop()) {
            }
        }
        onDeath();
    }

    public void close() {
        closed_ = true;
        onStop();
    }
}
