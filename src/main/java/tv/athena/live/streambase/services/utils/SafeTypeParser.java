/*
 * Turns strings or objects into numbers without letting parse errors escape. parseLongSafe logs
 * the error through SLog and returns 0, while parseIntSafe parses the value's toString and logs a
 * warning before returning the caller's fallback.
 */
package tv.athena.live.streambase.services.utils;

import tv.athena.live.streambase.services.logutil.SLog;

public class SafeTypeParser {
    public static final String TAG = "SafeTypeParser";

    /**
     * 对于不能预知格式或者数据（例如字符串）是否满足某种预期的时候，使用此类方法可以有效的防止应用崩溃。
     * 如果使用的是Android官方提供方法，范例如下：
     * parseLongSafe("9999999");  //正确
     * parseLongSafe("abc");  // 不正确
     * Long.parseLong("abc"); // 不正确，请替换为parseLongSafe方法。
     *
     * @param numStr 数值字符串
     * @return 返回数值
     */
    public static long parseLongSafe(String numStr) {
        // A valid "0" also gives 0, so callers cannot tell a failed parse from a zero.
        long defValue = 0L;
        try {
            defValue = Long.parseLong(numStr);
        } catch (Throwable throwable) {
            SLog.error(TAG, "parseLong: error:", throwable);
        }

        return defValue;
    }

    public static int parseIntSafe(Object value, int defValue) {
        try {
            // A null value fails at toString and, like a malformed string, ends in the fallback.
            return Integer.parseInt(value.toString());
        } catch (Exception e) {
            SLog.warn(TAG, "safeParseInt failed, return fallback: " + defValue + ", e:" + e);
            return defValue;
        }
    }
}
