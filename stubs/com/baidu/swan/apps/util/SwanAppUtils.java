// Stand-in for the mini-program runtime's helpers: runs work on the main thread (at once when already there).
package com.baidu.swan.apps.util;

import android.os.Handler;
import android.os.Looper;

public final class SwanAppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SwanAppUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
