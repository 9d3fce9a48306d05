/*
 * Null-tolerant string helpers: emptiness checks, number parsing that falls back to a default
 * instead of throwing, separator splitting, text extraction between two markers, JSON reads that
 * log and return a fallback, and masking the middle of a number. toInt, toByte and getIntBetween
 * all go through the *OrDefault parsers, and the short forms use -1 as the default.
 */
package com.huawei.cloudlink.commonmodule.util;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.LogUI;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(String str) {
        return null == str || "".equals(str);
    }

    public static byte toByte(String val) {
        return toByteOrDefault(val, (byte) -1);
    }

    /**
     * parseByte accepts a sign, so "-5" gives -5, while out-of-range text such as "200" or
     * non-numeric text leaves def.
     */
    public static byte toByteOrDefault(String val, byte def) {
        byte num = def;
        if (null != val) {
            try {
                num = Byte.parseByte(val);
            } catch (NumberFormatException e) {
                // none
            }
        }
        return num;
    }

    public static int toInt(String val) {
        return toIntOrDefault(val, -1);
    }

    public static int toIntOrDefault(String val, int def) {
        int num = def;
        // isDigitsOnly rejects signs, so "-5" returns def; digit strings beyond int range such as
        // "99999999999" pass the check but throw in parseInt, which also yields def.
        if (!TextUtils.isEmpty(val) && TextUtils.isDigitsOnly(val)) {
            try {
                num = Integer.parseInt(val);
            } catch (NumberFormatException e) {
                // none
            }
        }
        return num;
    }

    /**
     * Split string with [,] or [;], when arguments quantity more than one.
     *
     * @param args item1,item2,.. or item1;item2;..
     * @return items
     */
    public static String[] splitItems(String args) {
        if (null == args || isEmpty(args)) {
            return null;
        }

        // Commas become semicolons so mixed separators split alike: "a,b;c" gives [a, b, c].
        if (args.contains(",")) {
            args = args.replaceAll(",", ";");
        }

        return args.split(";");
    }

    public static int getIntBetween(String source, String start, String end, int def) {
        String val = getBetween(source, start, end);
        return toIntOrDefault(val, def);
    }

    public static String getBetween(String value, String startFlag, String endFlag) {
        return getBetweenOrDefault(value, startFlag, endFlag, null);
    }

    public static String getBetweenOrDefault(String value, String startFlag, String endFlag, String def) {
        String ret = def;
        if (null != value) {
            int s = value.indexOf(startFlag);
            // The end marker is searched only after the start marker: "x[12]y" with "[" and "]"
            // gives s=1, e=4 and returns "12"; a missing marker leaves def.
            int e = value.indexOf(endFlag, s + startFlag.length());
            if (s != -1 && e != -1 && e > s) {
                ret = value.substring(s + startFlag.length(), e);
            }
        }
        return ret;
    }

    /**
     * get json string from JSONObject
     *
     * @param obj JSONObject
     * @param key string key
     * @return json string
     */
    public static String getJsonString(JSONObject obj, String key) {
        String jsonStr = "";
        // A missing key is logged and yields "" here and 0 in getJsonInt, so callers cannot tell
        // it from a real empty or zero value.
        try {
            jsonStr = obj.getString(key);
        } catch (JSONException e) {
            LogUI.e("getJsonStr Exception" + e);
        }
        return jsonStr;
    }

    public static int getJsonInt(JSONObject obj, String key) {
        int jsonInt = 0;
        try {
            jsonInt = obj.getInt(key);
        } catch (JSONException e) {
            LogUI.e("getJsonInt Exception " + e);
        }
        return jsonInt;
    }

    /**
     * 号码中间字符替换
     *
     * @param number 号码，字符串
     * @return 替换后的字符串
     */
    public static String maskMiddle(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        int length = number.length();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(number);
        // Up to 3 characters stay unchanged; 4-5 mask the second-to-last ("12345" -> "123*5"); 6-7
        // and 8-10 star three or four characters just before the last two ("1234567" ->
        // "12***67").
        if (length > 3 && length < 6) {
            stringBuffer.deleteCharAt(length - 2);
            stringBuffer.insert(length - 2, '*');
        } else if (length > 5 && length < 8) {
            stringBuffer.delete(length - 5, length - 2);
            stringBuffer.insert(length - 5, "***");
        } else if (length > 7 && length < 11) {
            stringBuffer.delete(length - 6, length - 2);
            stringBuffer.insert(length - 6, "****");
        } else if (length > 10) {
            // From 11 characters the first 3 and last 2 stay and the rest become stars, e.g.
            // "13812345678" keeps "138" and "78" with six stars between.
            StringBuffer stringBuffer1 = new StringBuffer();
            for (int i = 0; i < length - 5; i++) {
                stringBuffer1.append('*');
            }
            stringBuffer.delete(3, length - 2);
            stringBuffer.insert(3, stringBuffer1.toString());
        }
        return stringBuffer.toString();
    }
}
