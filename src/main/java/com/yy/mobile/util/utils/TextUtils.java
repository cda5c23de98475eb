package com.yy.mobile.util.utils;

/**
 * Text helpers for logs.
 */
public class TextUtils {

    /**
     * One "at ..." line per frame; empty for a null stack.
     */
    public static String stackToString(StackTraceElement[] stack) {
        if (stack == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stack) {
            builder.append("\tat ").append(element).append('\n');
        }
        return builder.toString();
    }
}
