package com.yy.mobile.util;

/**
 * Reads a protocol's unsigned 32-bit value carried in an int.
 */
public class IntToLongUtil {
    public static long toLong(int value) {
        return value & 0xFFFFFFFFL;
    }
}
