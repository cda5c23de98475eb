/*
 * Adds to ITaskExecutor executeNow variants, a check for running on the executor thread, a queue
 * executor getter and removal of a task.
 */
package com.yy.mobile.perf.taskexecutor;

public interface IYYTaskExecutor extends ITaskExecutor {

    /**
     * 执行任务
     */
    void executeNow(Runnable task);

    /**
     * 延时执行任务
     */
    void executeNowDelayed(Runnable task, long delayMillis);

    /**
     * 是否在Executor线程中运行
     */
    boolean isRunningOnExecutor();

    /**
     * 获取队列执行器
     */
    IQueueTaskExecutor getQueueExecutor();

    void removeTask(Runnable task);
}
