package com.yy.mobile.perf.taskexecutor;

/**
 * 任务分发
 */
public interface ITaskExecutor {
    /**
     * 执行任务
     */
    void execute(Runnable task);

    /**
     * 延时执行任务
     */
    void executeDelayed(Runnable task, long delayMillis);

    /**
     * 执行任务（带回调）
     */
    void executeWithCallback(Runnable task, Runnable callback, long delayMillis);

    /**
     * 延时执行任务（带类型）
     */
    void executeDelayedWithType(Runnable task, long delayMillis, int jobType);

    /**
     * 执行任务（带回调）（带类型）
     */
    void executeWithCallbackTyped(Runnable task, Runnable callback, long delayMillis, int jobType);
}
