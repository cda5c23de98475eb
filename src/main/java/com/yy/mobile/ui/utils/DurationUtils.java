/*
 * Converts between durations in seconds and clock-style text, and turns an elapsed second count
 * into a short relative label built from string resources. parseDuration reads colon-separated
 * text into seconds. The two formatDuration variants do the reverse, with padTwoDigits
 * zero-filling each field. The formatTimeAgo pair pick a unit by thresholds and append a localized
 * suffix. All methods are static and keep no state.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;

import com.yy.union.builtin.R;

public class DurationUtils {

    public static final int secondsPerHour = 3600;
    public static final int secondsPerMinute = 60;

    /**
     * Parts are read from the left: one part is seconds, two are minutes and seconds, and three or
     * more are hours, minutes and seconds, with any extra parts ignored. For example "1:02:03"
     * gives 3600 + 120 + 3 = 3723. A null argument throws NullPointerException. Any non-numeric
     * part throws NumberFormatException, including the single empty part that an empty string
     * splits into.
     */
    public static int parseDuration(String duration) {

        String[] units = duration.split(":");

        switch (units.length){
            // split drops trailing empty strings, so input made only of colons, such as ":",
            // yields no parts and ends at return 0.
            case 0:
                break;
            case 1:
                return Integer.parseInt(units[0]);
            case 2:
                int minute = Integer.parseInt(units[0]);
                int second = Integer.parseInt(units[1]);
                return minute * secondsPerMinute + second;
            default:
                int hour = Integer.parseInt(units[0]);
                minute = Integer.parseInt(units[1]);
                second = Integer.parseInt(units[2]);
                return hour * secondsPerHour + minute * secondsPerMinute + second;
        }
        return 0;
    }

    /**
     * 根据秒数格式化时分秒
     * 输出类似 10:13:14 03:14格式
     */
    public static String formatDuration(int seconds) {

        if (seconds == 0) {
            return "00:00";
        }

        // Hours are taken off first and minutes come from the remainder: 3725 gives 1 hour, 125
        // left, 2 minutes and 5 seconds, formatted "01:02:05". 125 alone gives "02:05" because the
        // hour field is left out when it is zero.
        int hours = seconds / 3600;
        seconds -= hours * 3600;
        int minutes = seconds / 60;
        seconds -= minutes * 60;

        StringBuilder builder = new StringBuilder();

        if (hours > 0) {
            builder.append(padTwoDigits(hours));
            builder.append(":");
        }

        builder.append(padTwoDigits(minutes));
        builder.append(":");
        builder.append(padTwoDigits(seconds));

        return builder.toString();
    }

    /**
     * Splits into fields the same way as formatDuration and differs only in the " : " separator,
     * so 3725 becomes "01 : 02 : 05".
     */
    public static String formatDurationSpaced(int seconds) {

        if (seconds == 0) {
            return "00 : 00";
        }

        int hours = seconds / 3600;
        seconds -= hours * 3600;
        int minutes = seconds / 60;
        seconds -= minutes * 60;

        StringBuilder builder = new StringBuilder();

        if (hours > 0) {
            builder.append(padTwoDigits(hours));
            builder.append(" : ");
        }

        builder.append(padTwoDigits(minutes));
        builder.append(" : ");
        builder.append(padTwoDigits(seconds));

        return builder.toString();
    }

    /**
     * Values below 10 get one leading zero (7 becomes "07"); larger values are printed as they
     * are, so 123 stays "123".
     */
    public static String padTwoDigits(int number){
        if (number < 10){
            return "0" + String.valueOf(number);
        }
        return String.valueOf(number);
    }

    /*
     * 格式化显示时间，如xx分前，xx月前
     */
    public static String formatTimeAgo(int seconds, Context context) {
        String time;
        // min is whole minutes, compared in turn against 24*365 = 8760, 24*30 = 720 and 23. For
        // example 3000 seconds gives min 50, which passes only the last test and yields 50 / 24 =
        // 2 followed by the time_day_before string. Zero or negative input falls through to
        // time_just_now.
        if (seconds > 59) {
            int min = seconds / 60;
            if (min > 24 * 365) {
                time = min / (24 * 365) + context.getString(R.string.time_year_before);
            } else if (min > 24 * 30) {
                time = min / (24 * 30) + context.getString(R.string.time_month_before);
            } else if (min > 23) {
                time = min / 24 + context.getString(R.string.time_day_before);
            } else {
                time = min + context.getString(R.string.time_hour_before);
            }
        } else if (seconds > 0) {
            time = seconds + context.getString(R.string.time_min_before);
        } else {
            time = context.getString(R.string.time_just_now);
        }
        return time;
    }

    public static String formatTimeAgoShort(int seconds, Context context) {
        String time;
        // Unlike formatTimeAgo there is no upper tier and no just-now case, so zero or negative
        // seconds are printed with the time_min_before suffix.
        if (seconds > 59) {
            int min = seconds / 60;
            if (min > 23) {
                time = min / 24 + context.getString(R.string.time_day_before);
            } else {
                time = min + context.getString(R.string.time_hour_before);
            }
        } else {
            time = seconds + context.getString(R.string.time_min_before);
        }
        return time;
    }
}
