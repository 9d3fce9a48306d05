package com.huawei.cloudlink.commonmodule.util.config;

/**
 * Build-time feature configuration.
 */
public final class FeatureConfig {
    // Keeps a foreground service running during meetings on Android O and later.
    private static final boolean FOREGROUND_SERVICE = true;

    private FeatureConfig() {
    }

    public static boolean isForegroundServiceEnabled() {
        return FOREGROUND_SERVICE;
    }
}
