/*
 * Holds one shared instance whose start sets a flag and logs once. Later calls return at once, and
 * synchronization keeps two threads from both getting past the check.
 */
package com.huawei.cloudlink.commonmodule.util;

import com.huawei.ecs.mtk.log.LogUI;

/**
 * Started once by AppInitializer.startApp; a second start is ignored.
 */
public final class LinkManager {
    private static final LinkManager INSTANCE = new LinkManager();

    private boolean started = false;

    private LinkManager() {
    }

    public static LinkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        LogUI.i("LinkManager started");
    }
}
