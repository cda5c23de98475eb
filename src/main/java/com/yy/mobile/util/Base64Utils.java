/*
 * Passes straight to android.util.Base64. The flag constants are the platform's own values, so
 * they combine with |; for example, NO_WRAP | URL_SAFE gives one-line text with - and _ in place
 * of + and /.
 */
package com.yy.mobile.util;

import android.util.Base64;

/**
 * Base64 with the flags of android.util.Base64.
 */
public class Base64Utils {

    public static final int DEFAULT = Base64.DEFAULT;
    public static final int NO_PADDING = Base64.NO_PADDING;
    public static final int NO_WRAP = Base64.NO_WRAP;
    public static final int URL_SAFE = Base64.URL_SAFE;

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
