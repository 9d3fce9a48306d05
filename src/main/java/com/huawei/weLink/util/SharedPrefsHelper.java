package com.huawei.weLink.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.cloudlink.openapi.AppInitializer;
import com.huawei.ecs.mtk.log.LogUI;

/**
 * Shared prepsHelper.
 *
 */
public class SharedPrefsHelper {
    /**
     * Reassigned on every getPreferences call.
     */
    private static Context appContext;

    /**
     * String for saving.
     *
     * @param name preference name
     * @param key Name of preference.
     * @param value Value of preference.
     */
    @SuppressLint("InlinedApi")
    public static void saveString(String name, String key, String value) {
        SharedPreferences pref = getPreferences(name);
        if (null != pref) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            // commit() writes synchronously on the calling thread. Its result is ignored.
            editor.commit();
        } else {
            // Without a context, the value is silently dropped apart from this debug log.
            LogUI.d("[Method:save] ——> the context is null");
        }
    }

    /**
     * Int for saving.
     *
     * @param name preference name
     * @param key Name of preference.
     * @param value Value of preference.
     */
    @SuppressLint("InlinedApi")
    public static void saveInt(String name, String key, int value) {
        SharedPreferences pref = getPreferences(name);
        if (null != pref) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, value);
            editor.commit();
        } else {
            LogUI.d("[Method:save] ——> the context is null");
        }
    }

    /**
     * Boolean for saving.
     *
     * @param name preference name
     * @param key Name of preference.
     * @param value Value of preference.
     */
    @SuppressLint("InlinedApi")
    public static void saveBoolean(String name, String key, boolean value) {
        SharedPreferences pref = getPreferences(name);
        if (null != pref) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } else {
            LogUI.d("[Method:save] ——> the context is null");
        }
    }

    /**
     * The boolean for reading.
     *
     * @param name preference name
     * @param key Name of preference to retrieve.
     * @param defValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue. Throws ClassCastException
     * if there is a preference with this name that is not a boolean.
     */
    @SuppressLint("InlinedApi")
    public static boolean readBoolean(String name, String key, boolean defValue) {
        boolean value = defValue;
        SharedPreferences pref = getPreferences(name);
        if (null != pref) {
            // Returns defValue when no preferences are available.
            value = pref.getBoolean(key, defValue);
        } else {
            LogUI.d("[Method:read] ——> the context is null");
        }
        return value;
    }

    /**
     * The integer for reading.
     *
     * @param name preference name
     * @param key Name of preference to retrieve.
     * @param defValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue. Throws ClassCastException
     * if there is a preference with this name that is not an int.
     */
    @SuppressLint("InlinedApi")
    public static int readInt(String name, String key, int defValue) {
        Integer value = defValue;
        SharedPreferences pref = getPreferences(name);
        if (null != pref) {
            value = pref.getInt(key, defValue);
        } else {
            LogUI.d("[Method:read] ——> the context is null");
        }
        return value;
    }

    /**
     * The string for reading.
     *
     * @param name preference name
     * @param key Name of preference to retrieve.
     * @param defValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue. Throws ClassCastException
     * if there is a preference with this name that is not a string.
     */
    @SuppressLint("InlinedApi")
    public static String readString(String name, String key, String defValue) {
        String value = defValue;
        SharedPreferences pref = getPreferences(name);
        if (null != pref) {
            value = pref.getString(key, defValue);
        } else {
            LogUI.d("[Method:read] ——> the context is null");
        }
        return value;
    }

    @SuppressLint("InlinedApi")
    public static SharedPreferences getPreferences(String name) {
        // Prefers the application's context and falls back to AppInitializer.getAppContext(). Null
        // means neither is available yet.
        if (AppInitializer.getApplication() != null){
            appContext = AppInitializer.getApplication().getApplicationContext();
        }else {
            appContext = AppInitializer.getAppContext();
        }
        // A null result makes the save methods do nothing and the read methods return their
        // default.
        if (appContext != null) {
            return appContext
                    .getSharedPreferences(name, Context.MODE_PRIVATE);
        } else {
            return null;
        }
    }
}
