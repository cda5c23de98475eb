// Stands in for the perf SDK's task executor interface: a queue executor that also makes queue executors.
package com.yy.mobile.perf.executor;

public interface IYYTaskExecutor extends IQueueTaskExecutor {
    IQueueTaskExecutor createQueueTaskExecutor();
}
