// Stands in for the perf SDK's queue executor interface: runs tasks after a delay, with a priority and a callback.
package com.yy.mobile.perf.executor;

public interface IQueueTaskExecutor {
    void execute(Runnable r, long delayInMill);

    void execute(Runnable r, long delayInMill, int priority);

    void execute(Runnable r, Runnable r2, long delayInMill);

    void execute(Runnable r, Runnable r2, long delayInMill, int priority);

    void removeTask(Runnable r);
}
