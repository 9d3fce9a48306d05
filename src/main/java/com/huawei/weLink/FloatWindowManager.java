package com.huawei.weLink;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Owner of the meeting's floating windows: the overlay permission and whether a window is up.
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;

    private boolean floatingWindowShown = false;

    private boolean floatingWindowEnabled = false;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean isFloatingWindowShown() {
        return floatingWindowShown;
    }

    public boolean isFloatingWindowEnabled() {
        return floatingWindowEnabled;
    }
}
