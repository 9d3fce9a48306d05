package com.huawei.cloudlink.commonmodule.util;

/**
 * Build-time feature switches.
 */
public final class FeatureSwitch {
    // Continuous-picture focus for photos.
    private static final boolean ENABLED = true;

    // Screen share: the float window comes up at once, not after a timer.
    private static final boolean FLOAT_WINDOW_DELAYED = false;

    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    public static boolean isFloatWindowDelayed() {
        return FLOAT_WINDOW_DELAYED;
    }
}
