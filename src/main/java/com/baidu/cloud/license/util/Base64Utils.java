package com.baidu.cloud.license.util;

import android.util.Base64;

/**
 * Base64 text for the RSA keys and data.
 */
class Base64Utils {

    static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
