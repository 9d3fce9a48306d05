/*
 * Stand-in for Cordova's LOG (the modified Cordova 6.2.3 this code uses is not served): logcat
 * lines at or above the level set.
 */
package org.apache.cordova;

import android.util.Log;

public class LOG {
    private static int level = Log.ERROR;

    public static void setLogLevel(String name) {
        switch (name) {
            case "VERBOSE": level = Log.VERBOSE; break;
            case "DEBUG": level = Log.DEBUG; break;
            case "INFO": level = Log.INFO; break;
            case "WARN": level = Log.WARN; break;
            default: level = Log.ERROR; break;
        }
    }

    public static void d(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (level <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
