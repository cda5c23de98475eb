/*
 * Runs a callback only when a given value is non-null; the value is only a gate and is never
 * passed to the callback.
 */
package tv.athena.live.streambase.utils;

import java.util.concurrent.Callable;

/**
 * Describe: option 语法实现
 */
public class Options {
    public static <T, V> T callIfPresent(V ob, Callable<T> fun) {
        T res = null;
        if (ob != null) {
            try {
                // Any exception from the callable is swallowed, so null comes back both when ob is
                // null and when the call fails.
                res = fun.call();
            } catch (Exception ignored) {
            }
        }
        return res;
    }

    public static <T> void runIfPresent(T ob, Runnable fun) {
        if (ob != null) {
            // Unlike callIfPresent, exceptions from the runnable reach the caller.
            fun.run();
        }
    }

}
