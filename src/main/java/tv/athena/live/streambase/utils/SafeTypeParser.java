/*
 * Parses numbers from text without throwing; failures are logged and give 0 or a caller-supplied
 * fallback.
 */
package tv.athena.live.streambase.utils;

import tv.athena.live.streambase.log.YLKLog;

public class SafeTypeParser {

    public static long parseLong(String text) {
        long res;
        try {
            // Null, malformed or out-of-range text, such as "12a" or "9223372036854775808", all
            // give 0, which looks the same as a real "0".
            res = Long.parseLong(text);
        } catch (Throwable e) {
            YLKLog.exception(TAG, "parseLong: error:", e);
            res = 0;
        }
        return res;
    }

    public static int parseIntOrDefault(Object text, int fallback) {
        int res;
        try {
            // The argument goes through toString first, so Integer 7 and "7" both give 7. Null
            // input throws inside the try and gives fallback, and so does "4.2".
            res = Integer.parseInt(text.toString());
        } catch (Exception e) {
            res = fallback;
            YLKLog.warn(TAG, "safeParseInt failed, return fallback: " + fallback + ", e:" + e);
        }
        return res;
    }

    public static final String TAG = "SafeTypeParser";
}
