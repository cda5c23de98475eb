/*
 * Declares a task runner that runs a Runnable at once, after a delay, at a priority, or paired
 * with a second callback Runnable.
 */
package com.yy.mobile.perf.executor;

public interface ITaskExecutor {
    void execute(Runnable runnable);

    void executeDelayed(Runnable runnable, long delay);

    void executeDelayedWithPriority(Runnable runnable, long delay, int priority);

    void executeWithCallback(Runnable runnable, Runnable callback, long delay);

    void executeWithCallbackPriority(Runnable runnable, Runnable callback, long delay, int priority);
}
