/*
 * Reports whether ForegroundService is running as a foreground service by scanning the services
 * ActivityManager lists; a single lazily created instance is shared through getInstance.
 */
package com.huawei.weLink;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether the app's ForegroundService is already running.
 */
public class AppStateManager {

    private static AppStateManager instance;

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public boolean isForegroundService(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many running services the list returns.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Both the class name and the foreground flag must match, so a ForegroundService that
            // runs without foreground status yields false.
            if (ForegroundService.class.getName().equals(info.service.getClassName()) && info.foreground) {
                return true;
            }
        }
        return false;
    }
}
