/*
 * Parses numeric strings without throwing: on failure it logs the input with the fallback and
 * returns the fallback.
 */
package tv.athena.live.api.util;

import tv.athena.live.utils.ALog;

public class StringUtils {
    public static final String TAG = "StringUtils";

    public static Long safeParseLong(String num, long defaultValue) {
        try {
            // Long.valueOf does not trim whitespace. So safeParseLong(" 5", -1),
            // safeParseLong("abc", -1) and a null input all return -1.
            return Long.valueOf(num);
        } catch (Exception e) {
            ALog.errorFormat(TAG, "不是崩溃日志！safeParseLong %s failed, return defaultValue: %d", num, defaultValue);
            return defaultValue;
        }
    }

    public static Integer safeParseInt(String num, int defaultValue) {
        try {
            // Works the same way as safeParseLong; a value outside the int range also falls back,
            // for example "3000000000" returns the default.
            return Integer.valueOf(num);
        } catch (Exception e) {
            ALog.errorFormat(TAG, "不是崩溃日志！safeParseInt %s failed, return defaultValue: %d", num, defaultValue);
            return defaultValue;
        }
    }

}
