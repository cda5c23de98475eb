package com.yy.mobile.perf.executor;

/**
 * A queue executor that also makes queue executors.
 */
public interface IYYTaskExecutor extends IQueueTaskExecutor {
    IQueueTaskExecutor createQueueTaskExecutor();
}
