package com.yy.mobile.perf.executor;

/**
 * A queue executor that also makes queue executors.
 */
public interface IYYTaskExecutor extends IQueueTaskExecutor {
    IQueueTaskExecutor createQueueTaskExecutor();

    /** Runs r after the delay; PerfTaskExecutor posts it to the main thread. */
    default void postDelayed2(Runnable r, long delaymillis) {
        execute(r, delaymillis);
    }
}
