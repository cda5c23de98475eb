/*
 * Sends each log call either to an installed IY2ALoggers sink or, when none is set, to
 * android.util.Log with the same tag and message. The sink is a single static field for the whole
 * process, so setLoggers replaces it for every caller, and passing null restores the Log fallback.
 */
package com.yy.y2aplayerandroid.log;

import android.util.Log;

public class Y2ALoggers {
    /**
     * Null selects android.util.Log in every method below.
     */
    public static IY2ALoggers sLoggers = null;

    public static void setLoggers(IY2ALoggers loggers) {
        sLoggers = loggers;
    }

    public static void d(String tag, String msg) {
        if (sLoggers == null) {
            Log.d(tag, msg);
        } else {
            sLoggers.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLoggers == null) {
            Log.e(tag, msg);
        } else {
            sLoggers.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sLoggers == null) {
            Log.i(tag, msg);
        } else {
            sLoggers.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sLoggers == null) {
            Log.v(tag, msg);
        } else {
            sLoggers.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sLoggers == null) {
            Log.w(tag, msg);
        } else {
            sLoggers.w(tag, msg);
        }
    }
}
