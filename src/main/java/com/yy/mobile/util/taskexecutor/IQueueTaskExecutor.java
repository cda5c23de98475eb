/*
 * Adds delay, callback and priority overloads to ITaskExecutor and routes the inherited methods
 * onto them through defaults, so an implementation writes only the four execute variants and
 * cancel.
 */
package com.yy.mobile.util.taskexecutor;

/**
 * Runs its tasks one after another in submission order.
 */
public interface IQueueTaskExecutor extends ITaskExecutor {

    void execute(Runnable task, long delay);

    void execute(Runnable task, long delay, int priority);

    void execute(Runnable task, Runnable callback, long delay);

    void execute(Runnable task, Runnable callback, long delay, int priority);

    void cancel(Runnable task);

    @Override
    default void execute(Runnable task) {
        // A plain execute is a queued run with zero delay.
        execute(task, 0);
    }

    @Override
    default void executeDelayed(Runnable task, long delay) {
        execute(task, delay);
    }

    @Override
    default void executeWithCallback(Runnable task, Runnable callback, long delay) {
        execute(task, callback, delay);
    }

    @Override
    default void executeDelayedWithPriority(Runnable task, long delay, int priority) {
        execute(task, delay, priority);
    }

    @Override
    default void executeWithCallbackAndPriority(Runnable task, Runnable callback, long delay, int priority) {
        execute(task, callback, delay, priority);
    }
}
