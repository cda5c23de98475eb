package com.yy.mobile.perf.executor;

/**
 * Runs tasks after a delay, with a priority and a callback.
 */
public interface IQueueTaskExecutor {
    void execute(Runnable r, long delayInMill);

    void execute(Runnable r, long delayInMill, int priority);

    void execute(Runnable r, Runnable r2, long delayInMill);

    void execute(Runnable r, Runnable r2, long delayInMill, int priority);

    void removeTask(Runnable r);
}
