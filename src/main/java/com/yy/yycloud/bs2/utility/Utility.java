/*
 * Static, stateless helpers for the storage client: argument checks that throw BS2ClientException,
 * a map copy, exception text, request ids, string joining and hex encoding.
 */
package com.yy.yycloud.bs2.utility;

import com.yy.yycloud.bs2.BS2ClientException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Utility {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new BS2ClientException(message);
        }
    }

    /**
     * The value must be non-null: a null string throws NullPointerException here, not the client
     * exception.
     */
    public static void checkNotEmpty(String value, String message) {
        if (value.isEmpty()) {
            throw new BS2ClientException(message);
        }
    }

    public static void checkNotZero(long value, String message) {
        if (value == 0) {
            throw new BS2ClientException(message);
        }
    }

    /** A copy that callers may change; null stays null. */
    public static Map<String, String> copyMap(Map<String, String> map) {
        return map == null ? null : new HashMap<String, String>(map);
    }

    public static String describeException(Throwable e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    public static String exceptionToString(Throwable e) {
        return e.toString();
    }

    public static String generateRequestId() {
        // A random UUID with its dashes removed gives 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String join(String separator, List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            // The separator is keyed on output length, not position, so leading empty items add
            // none: join(",", ["", "b"]) gives "b".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes in 0..255, so -1 becomes ff rather than
            // ffffffff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
