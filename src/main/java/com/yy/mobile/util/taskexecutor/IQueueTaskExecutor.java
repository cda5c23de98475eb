package com.yy.mobile.util.taskexecutor;

/**
 * Runs its tasks one after another in submission order.
 */
public interface IQueueTaskExecutor {

    void execute(Runnable task, long delay);

    void execute(Runnable task, long delay, int priority);

    void execute(Runnable task, Runnable callback, long delay);

    void execute(Runnable task, Runnable callback, long delay, int priority);

    void cancel(Runnable task);

    default void executeDelayed(Runnable task, long delay) {
        execute(task, delay);
    }
}
