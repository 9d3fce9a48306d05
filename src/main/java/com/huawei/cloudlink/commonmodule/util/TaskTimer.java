package com.huawei.cloudlink.commonmodule.util;

/**
 * A NamedTimer that drops its cancelled tasks on release.
 */
public class TaskTimer extends NamedTimer {
    public TaskTimer(String name) {
        super(name);
    }

    public void release() {
        purge();
    }
}
