/*
 * MD5 digests of bytes or UTF-8 strings, returned as 16 raw bytes or 32 lowercase hex characters.
 * A digest failure yields null, and the String overloads throw on a null string.
 */
package com.baidu.xirang.framework.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HashUtils {

    private final static boolean ENABLE_LOG = false;

    private static final char[] HEXCHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Each byte gives two lowercase hex digits, high nibble first; masking before the shift drops
     * sign extension, so byte 0xAB (-85) yields "ab".
     */
    public static String toHexString(byte[] digest) {
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            builder.append(HEXCHARS[(b & 0xF0) >>> 4]).append(HEXCHARS[(b & 0x0F)]);
        }
        return builder.toString();
    }

    public static byte[] md5Bytes(byte[] buffer) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);
            return md.digest();
        } catch (Throwable e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static byte[] md5Bytes(String string) {
        return md5Bytes(string.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5String(byte[] buffer) {
        byte[] md5Bytes = md5Bytes(buffer);
        if (md5Bytes != null) {
            return toHexString(md5Bytes);
        }
        return null;
    }

    public static String md5String(String string) {
        return md5String(string.getBytes(StandardCharsets.UTF_8));
    }

}
