/*
 * Formats and parses epoch-millisecond times with SimpleDateFormat instances, all using the
 * English locale and cached per layout string in one shared map. formatTime works on a clone fixed
 * to GMT, whereas parseTime and formatDate use the cached instance in its default time zone.
 */
package com.huawei.cloudlink.commonmodule.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DateUtils {
  private static Map<String, DateFormat> formatCache = new HashMap<>();

  public static String formatTime(long time, String layout) {
    // Cloning keeps the GMT time zone off the cached instance that the other two methods use.
    DateFormat format = (DateFormat) getFormat(layout).clone();
    format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    return format.format(new Date(time));
  }

  private static DateFormat getFormat(String layout) {
    DateFormat format = formatCache.get(layout);
    if(format == null) {
      format = new SimpleDateFormat(layout, Locale.ENGLISH);
      formatCache.put(layout, format);
    }

    return format;
  }

  public static long parseTime(String time, String layout) throws ParseException {
    return getFormat(layout).parse(time).getTime();
  }

  public static String formatDate(long time, String layout) {
    DateFormat format = getFormat(layout);
    return format.format(new Date(time));
  }
}
