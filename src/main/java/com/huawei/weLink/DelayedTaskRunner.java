/*
 * Runs queued callbacks one at a time on a Handler, most recently added first, with a delay before
 * each next one; schedule starts the chain, and cancel empties the queue and drops pending posts.
 */
package com.huawei.weLink;

import android.os.Handler;

import java.util.Stack;

public class DelayedTaskRunner implements Runnable {

    private long delayMillis = 300;

    final Handler handler = new Handler();
    final Stack<Callback> taskStack = new Stack<Callback>();

    public DelayedTaskRunner(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (!taskStack.isEmpty()) {
            final Callback callable = taskStack.pop();
            callable.onResult(null);
            // Reposts only after running a task, so an empty stack ends the chain until schedule
            // is called again.
            handler.postDelayed(this, delayMillis);
        }
    }
    public void schedule(long delayMillis) {
        handler.postDelayed(this, delayMillis);
    }

    public void clearTasks() {
        taskStack.clear();
    }

    public void cancel() {
        clearTasks();
        handler.removeCallbacks(this);
    }

    public void addTask(Callback callable) {
        taskStack.add(callable);
    }
}
