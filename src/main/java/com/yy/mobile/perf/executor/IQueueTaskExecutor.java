package com.yy.mobile.perf.executor;

/**
 * Runs tasks after a delay, with a priority and a callback.
 */
public interface IQueueTaskExecutor {
    void execute(Runnable task, long delayInMill);

    void execute(Runnable task, long delayInMill, int priority);

    void execute(Runnable task, Runnable callback, long delayInMill);

    void execute(Runnable task, Runnable callback, long delayInMill, int priority);

    void removeTask(Runnable task);
}
