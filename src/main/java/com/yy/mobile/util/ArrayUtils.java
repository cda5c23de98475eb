package com.yy.mobile.util;

import java.util.Arrays;

/**
 * Array helpers: unboxing and ranges.
 */
public class ArrayUtils {
    /** Unboxes the values; a null entry becomes 0. */
    public static long[] toLongArray(Long[] values) {
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i] == null ? 0L : values[i];
        }
        return result;
    }

    public static long[] copyOfRange(long[] values, int from, int to) {
        return Arrays.copyOfRange(values, from, to);
    }
}
