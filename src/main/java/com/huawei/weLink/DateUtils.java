/*
 * Converts between epoch milliseconds and text using "yyyy-MM-dd HH:mm" when isTime is true and
 * "yyyy-MM-dd" otherwise. Each call builds a new SimpleDateFormat with Locale.CHINA in the default
 * time zone.
 */
package com.huawei.weLink;

import com.huawei.ecs.mtk.log.LogUI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatTime(long millis, boolean isTime) {
        return formatTimeWithPattern(millis, getDatePattern(isTime));
    }

    private static String formatTimeWithPattern(long millis, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(millis);
        String dateString = simpleDateFormat.format(date);
        return dateString;
    }

    public static long parseTime(String millisString, boolean isTime) {
        return parseTimeWithPattern(millisString, getDatePattern(isTime));
    }

    /**
     * Any Throwable, including a null or unparseable string such as "12:30" with the date-only
     * pattern, is logged and yields 0L. A result of 0 therefore cannot be told apart from the
     * epoch itself.
     */
    private static long parseTimeWithPattern(String millisString, String pattern) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
            Date date = dateFormat.parse(millisString);
            return date.getTime();
        } catch (Throwable tr) {
            LogUI.i("date string swap to long type error.");
        }
        return 0L;
    }

    private static String getDatePattern(boolean isTime) {
        return isTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
    }

}
