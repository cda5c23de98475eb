// Stand-in for the crash report SDK's logger (outside code): writes through android.util.Log.
package com.yy.sdk.crashreport;

public class Log {
    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }
}
