package com.bratevik.utils;

/**
 * Integer helpers of the signal SDK.
 */
public final class IntegerUtil {
    private IntegerUtil() {
    }

    public static long getUnsignedInt(int value) {
        return value & 0xFFFFFFFFL;
    }
}
