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

    public static final Unit MILLIS = Unit.MILLIS;
    public static final Unit SECONDS = Unit.SECONDS;
    public static final Unit MINUTES = Unit.MINUTES;
    public static final Unit HOURS = Unit.HOURS;

    /** A length of time in one unit, turned into milliseconds or seconds. */
    public enum Unit {
        MILLIS(1L), SECONDS(1000L), MINUTES(60_000L), HOURS(3_600_000L);

        private final long millis;

        Unit(long millis) {
            this.millis = millis;
        }

        public long toMillis(long amount) {
            return amount * millis;
        }

        public long millisOf(long amount) {
            return toMillis(amount);
        }

        public long toSeconds(long amount) {
            return amount * millis / 1000L;
        }
    }

    public static String formatTime(long timeMillis, String pattern) {
        String format = pattern.replace("year", "yyyy").replace("mon", "MM").replace("day", "dd")
                .replace("hour", "HH").replace("min", "mm").replace("sec", "ss");
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Date and time of the given moment, e.g. "2020-01-31 08:05:09". */
    public static String formatDateTime(long timeMillis) {
        return formatTime(timeMillis, "year-mon-day hour:min:sec");
    }

    /** The hour of the day (0-23) of the given time, in the default time zone. */
    public static long getHourOfDay(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.MINUTE);
    }

    public static int getSecond(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.SECOND);
    }

    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMillis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** The current time in milliseconds as text, for unique file names. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
