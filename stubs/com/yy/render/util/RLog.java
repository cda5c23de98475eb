// Stand-in for the YY remote-render SDK's logger (com.yy.render.util), which is outside code: writes to logcat.
package com.yy.render.util;

import android.util.Log;

public final class RLog {
    private RLog() {
    }

    private static final String TAG = "RLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
