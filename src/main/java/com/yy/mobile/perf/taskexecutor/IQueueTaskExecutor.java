package com.yy.mobile.perf.taskexecutor;

/**
 * 队列执行器：任务按加入的顺序执行
 */
public interface IQueueTaskExecutor extends ITaskExecutor {
}
