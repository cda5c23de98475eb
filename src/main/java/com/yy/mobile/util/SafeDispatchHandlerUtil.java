/*
 * Static shortcuts that hand a Runnable to one of two YYSchedulers schedulers through
 * scheduleDirect, either at once or after a delay in milliseconds.
 */
package com.yy.mobile.util;

import java.util.concurrent.TimeUnit;

public class SafeDispatchHandlerUtil {
    public static void scheduleDelayed(Runnable task, long delayMills) {
        YYSchedulers.computationScheduler.scheduleDirect(task, delayMills, TimeUnit.MILLISECONDS);
    }

    /**
     * Uses mainThreadScheduler, whereas scheduleDelayed and schedule use computationScheduler.
     */
    public static void scheduleDelayedOnWorker(Runnable task, long delayMills) {
        YYSchedulers.mainThreadScheduler.scheduleDirect(task, delayMills, TimeUnit.MILLISECONDS);
    }

    public static void schedule(Runnable task) {
        YYSchedulers.computationScheduler.scheduleDirect(task);
    }

    public static void scheduleOnWorker(Runnable task) {
        YYSchedulers.mainThreadScheduler.scheduleDirect(task);
    }
}
