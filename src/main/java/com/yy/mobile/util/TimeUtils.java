package com.yy.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting with readable patterns: "year", "mon", "day", "hour", "min" and "sec" stand for
 * the fields, e.g. "year-mon-day hour:min:sec" gives "2020-01-31 08:05:09".
 */
public class TimeUtils {

    public static String formatTime(long timeMillis, String pattern) {
        String format = pattern.replace("year", "yyyy").replace("mon", "MM").replace("day", "dd")
                .replace("hour", "HH").replace("min", "mm").replace("sec", "ss");
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The hour of the day (0-23) of the given time, in the default time zone. */
    public static long getHourOfDay(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMillis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
