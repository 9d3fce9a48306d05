package com.huawei.cloudlink.commonmodule.util.update;

/**
 * Update settings.
 */
public final class UpdateConfig {
    // The process exits once the installer is launched.
    private static final boolean KEEP_PROCESS_AFTER_INSTALL = false;

    private UpdateConfig() {
    }

    public static boolean shouldKeepProcessAfterInstall() {
        return KEEP_PROCESS_AFTER_INSTALL;
    }
}
