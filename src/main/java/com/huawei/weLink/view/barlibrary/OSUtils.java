/*
 * Tells vendor systems and their versions apart by reading Android system properties through
 * reflection on android.os.SystemProperties. getSystemProperty turns any failure or missing key
 * into an empty string. Each check parses its own property: the EMUI version, the MIUI version
 * name, or the build display id.
 */
package com.huawei.weLink.view.barlibrary;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机系统 (EMUI, MIUI, Flyme) 及其版本
 */
public class OSUtils {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_MIUI_VERSION = "ro.miui.ui.version.name";
    private static final String KEY_DISPLAY = "ro.build.display.id";

    /**
     * EMUI 3.1, e.g. "EmotionUI_3.1"
     */
    public static boolean isEMUI3_1() {
        String version = getSystemProperty(KEY_EMUI_VERSION);
        // Matches the exact value or any string containing the 3.1 marker; an empty property
        // matches neither.
        return "EmotionUI 3".equals(version) || version.contains("EmotionUI_3.1");
    }

    /**
     * MIUI V6 or later, e.g. "V8"
     */
    public static boolean isMIUI6Later() {
        String version = getSystemProperty(KEY_MIUI_VERSION);
        try {
            // Drops the first character, so "V8" parses as 8. A rest that is not a number, such as
            // "V" alone, throws and yields false.
            return !TextUtils.isEmpty(version) && Integer.parseInt(version.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Flyme OS 4 or later, e.g. "Flyme OS 4.5.4.2U"
     */
    public static boolean isFlymeOS4Later() {
        String display = getSystemProperty(KEY_DISPLAY).toLowerCase();
        int index = display.indexOf("flyme");
        if (index < 0) {
            return false;
        }
        String rest = display.substring(index + 5).replaceAll("[^0-9.]", " ").trim();
        try {
            return !rest.isEmpty() && Integer.parseInt(rest.split("[ .]")[0]) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            // get is static, so the receiver argument is not used, and "" is returned for a key
            // that is not set.
            return (String) get.invoke(clz, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
