package tv.athena.live.utils;

import android.os.Looper;

/**
 * Thread checks for callers that must touch main-thread-only state.
 */
public class ThreadUtil {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
