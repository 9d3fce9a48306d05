package com.huawei.weLink.view.barlibrary;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the phone runs, read from its system properties.
 */
public class OSUtils {

    public static boolean isEMUI3_1() {
        String version = getProperty("ro.build.version.emui");
        return version.contains("EmotionUI_3.1") || version.contains("EmotionUI 3.1");
    }

    public static boolean isMIUI6Later() {
        String version = getProperty("ro.miui.ui.version.name");
        try {
            return !TextUtils.isEmpty(version) && Integer.parseInt(version.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isFlymeOS4Later() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        if (!display.contains("flyme")) {
            return false;
        }
        String digits = display.replaceAll("[^0-9]", "");
        return digits.length() > 0 && digits.charAt(0) >= '4';
    }

    private static String getProperty(String key) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
