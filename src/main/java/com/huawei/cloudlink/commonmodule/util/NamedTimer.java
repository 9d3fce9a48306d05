package com.huawei.cloudlink.commonmodule.util;

import java.util.Timer;

/**
 * A Timer whose thread carries a name, so it shows in thread dumps; the thread is a daemon.
 */
public class NamedTimer extends Timer {
    public NamedTimer(String name) {
        super(name, true);
    }
}
