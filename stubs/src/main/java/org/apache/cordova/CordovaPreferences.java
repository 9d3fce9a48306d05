/*
 * Stand-in for Cordova's preferences (the modified Cordova 6.2.3 this code uses is not served):
 * the <preference> values of res/xml/config.xml, names taken case-insensitively.
 */
package org.apache.cordova;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CordovaPreferences {
    private final Map<String, String> prefs = new HashMap<>();

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public void set(String name, boolean value) {
        set(name, String.valueOf(value));
    }

    public boolean contains(String name) {
        return prefs.containsKey(name.toLowerCase(Locale.ENGLISH));
    }

    public String getString(String name, String defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /** Reads decimal, "0x" hex or "#" hex; a colour such as 0xff000000 is read as its bits. */
    public int getInteger(String name, int defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        if (value == null) {
            return defaultValue;
        }
        if (value.startsWith("0x") || value.startsWith("#")) {
            return (int) Long.parseLong(value.substring(value.startsWith("#") ? 1 : 2), 16);
        }
        return Integer.parseInt(value);
    }
}
