package com.yy.mobile.ui.utils;

/**
 * Checks a span range [start, end) against the length of its text before a span is set; a
 * start of -1 (indexOf found nothing) is not valid.
 */
public class CheckIndexUtils {

    public static boolean isValidIndex(int start, int end, int length) {
        return start >= 0 && start <= end && end <= length;
    }

    public static boolean isSafeRange(int start, int end, int length) {
        return isValidIndex(start, end, length);
    }
}
