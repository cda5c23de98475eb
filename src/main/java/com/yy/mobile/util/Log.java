/*
 * Wraps android.util.Log so that each logDebug, logError, logInfo, logVerbose and logWarn call
 * reaches the system log only while the static debuggable flag is true, and returns 0 otherwise.
 * The other helpers read system properties under the "log.tag." prefix through SysPropertyUtils to
 * decide test level, stack tracing, encryption, per-tag enabling and a level threshold.
 * isLoggable, getStackTraceString and println pass straight to android.util.Log without the
 * debuggable check.
 */
package com.yy.mobile.util;

import android.text.TextUtils;

import com.yanzhenjie.permission.utils.SysPropertyUtils;
import com.yy.mobile.config.BasicConfig;

/**
 * 封装标准Log日志工具类，只在可调试时输出日志。
 */
public final class Log {

    /**
     * Read once when the class is initialised; because it is public and not final, callers can
     * change it later and every log method sees the new value on its next call.
     */
    public static boolean debuggable = BasicConfig.getInstance().isDebuggable();

    /**
     * Send a DEBUG log message
     */
    public static int logDebug(String tag, String msg) {
        // When suppressed, 0 is returned in place of the count android.util.Log reports, so the
        // return value cannot tell a suppressed message from an empty write.
        if (debuggable) {
            return android.util.Log.d(tag, msg);
        }
        return 0;
    }

    /**
     * Send a ERROR log message
     */
    public static int logError(String tag, String msg) {
        if (debuggable) {
            return android.util.Log.e(tag, msg);
        }
        return 0;
    }

    /**
     * Send an INFO log message
     */
    public static int logInfo(String tag, String msg) {
        if (debuggable) {
            return android.util.Log.i(tag, msg);
        }
        return 0;
    }

    /**
     * Send a VERBOSE log message
     */
    public static int logVerbose(String tag, String msg) {
        if (debuggable) {
            return android.util.Log.v(tag, msg);
        }
        return 0;
    }

    /**
     * Send a WARN log message
     */
    public static int logWarn(String tag, String msg) {
        if (debuggable) {
            return android.util.Log.w(tag, msg);
        }
        return 0;
    }

    /**
     * Send a DEBUG log message
     */
    public static int logDebug(String tag, String msg, Throwable tr) {
        if (debuggable) {
            return android.util.Log.d(tag, msg, tr);
        }
        return 0;
    }

    /**
     * Send a ERROR log message
     */
    public static int logError(String tag, String msg, Throwable tr) {
        if (debuggable) {
            return android.util.Log.e(tag, msg, tr);
        }
        return 0;
    }

    /**
     * Send a INFO log message
     */
    public static int logInfo(String tag, String msg, Throwable tr) {
        if (debuggable) {
            return android.util.Log.i(tag, msg, tr);
        }
        return 0;
    }

    /**
     * Send a VERBOSE log message
     */
    public static int logVerbose(String tag, String msg, Throwable tr) {
        if (debuggable) {
            return android.util.Log.v(tag, msg, tr);
        }
        return 0;
    }

    /**
     * Send a WARN log message
     */
    public static int logWarn(String tag, String msg, Throwable tr) {
        if (debuggable) {
            return android.util.Log.w(tag, msg, tr);
        }
        return 0;
    }

    /**
     * Send a WARN log message
     */
    public static int logWarn(String tag, Throwable tr) {
        // This overload logs only the throwable, with no message text.
        if (debuggable) {
            return android.util.Log.w(tag, tr);
        }
        return 0;
    }

    /**
     * For test
     *
     * @return 系统属性为 TEST 时返回 VERBOSE，否则返回 0
     */
    public static int getTestLogLevel(String tag) {
        // The key is "log.tag." plus the tag, so tag "Net" reads the property "log.tag.Net".
        String prop = SysPropertyUtils.get("log.tag." + tag);
        // Only the exact, case-sensitive value "TEST" gives VERBOSE; any other value, including
        // empty, gives 0.
        if (!TextUtils.isEmpty(prop) && "TEST".equals(prop)) {
            return android.util.Log.VERBOSE;
        }
        return 0;
    }

    /**
     * 检查是否在log中输出调用栈
     * @return 默认是false
     */
    public static boolean isTraceable() {
        return SysPropertyUtils.getBoolean("log.tag.traceable", false);
    }

    /**
     * Ignores debuggable and asks the platform directly.
     */
    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    /**
     * 检查是否对当前日志进行加密。
     *
     * @return 默认是true
     */
    public static boolean isEncrypted(){
        // Encryption stays on unless the property turns it off.
        return SysPropertyUtils.getBoolean("log.tag.encrypt", true);
    }

    @Deprecated
    public static boolean isTagEnabled(String tag) {
        boolean isTagEnabled = false;
        // Reads BasicConfig afresh rather than the cached debuggable field, so changing that field
        // has no effect here.
        if (BasicConfig.getInstance().isDebuggable()) {
            // 系统属性板的log开关
            String timestamp = SysPropertyUtils.get("log.tag." + tag);
            // 判断log属性值是否只是含有(0-9)数字
            if (TextUtils.isDigitsOnly(timestamp) && !TextUtils.isEmpty(timestamp)) {
                // Long.valueOf can still throw for a digit string too long for a long; the
                // exception is swallowed and the tag stays disabled.
                try {
                    long now = System.currentTimeMillis() / 1000; // 当前时间，秒
                    long expireTime = Long.valueOf(timestamp); // 开启时间，秒
                    // The property holds a time in seconds, e.g. 1000000: at now 1001000 the
                    // difference 1000 is below 1800 and the tag is enabled, at 1001800 it is not.
                    // A future time gives a negative difference and also counts as enabled.
                    if ((now - expireTime) < 1800) { // 超过半小时自动关闭
                        isTagEnabled = true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return isTagEnabled;
    }

    /**
     * 读取tag日志输出等级，默认-1
     */
    public static int getLevel() {
        // -1 means no level property is set.
        return SysPropertyUtils.getInt("log.tag.level", -1);
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    public static int println(int priority, String tag, String msg) {
        return android.util.Log.println(priority, tag, msg);
    }

}
