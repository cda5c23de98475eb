package com.yy.mobile.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing with a pattern; null when the text does not match.
 */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Date parseDate(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds of the date in text, 0 when it does not match the pattern. */
    public static long date2TimeStamp(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date != null ? date.getTime() : 0;
    }

    /**
     * A start time as month-day hour:minute, e.g. 06-18 20:30. Values below 10^11 are taken as
     * seconds (as the servers send them), larger ones as milliseconds.
     */
    public static String formatTime(long time) {
        long millis = time < 100000000000L ? time * 1000L : time;
        return formatDate(new Date(millis), "MM-dd HH:mm");
    }
}
