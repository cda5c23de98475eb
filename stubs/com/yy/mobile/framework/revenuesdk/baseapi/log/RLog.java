// Stand-in for the revenue (billing) SDK's logger (com.yy.mobile.framework.revenuesdk), which is outside code.
package com.yy.mobile.framework.revenuesdk.baseapi.log;

import android.util.Log;

public final class RLog {
    private RLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
