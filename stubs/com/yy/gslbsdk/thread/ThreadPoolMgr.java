// Stand-in for the HTTP-DNS SDK (com.yy.gslbsdk, not served): the executor hook its callers implement.
package com.yy.gslbsdk.thread;

public class ThreadPoolMgr {
    public interface ITaskExecutor {
        boolean addTask(Runnable runnable);

        void shutdownNow(long timeoutMs);

        int getPoolSize();

        boolean isTerminated();

        int getActiveCount();

        boolean isShutdown();
    }
}
