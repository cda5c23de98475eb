/*
 * Adapts a thread pool to the task executor interface of the GSLB DNS library, forwarding each
 * call to the pool.
 */
package com.yy.mobile.http.dns;

import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GSLBDnsExecutor2 implements ThreadPoolMgr.ITaskExecutor {

    public final ThreadPoolExecutor mExecutor;

    public GSLBDnsExecutor2() {
        // The same queue object is passed twice: once as the work queue and once in the last
        // argument, where its rejection handler queues tasks that find no free thread.
        UnifyLinkedBlockingQueue resoleQueue = new UnifyLinkedBlockingQueue();
        this.mExecutor = new StatableThreadPoolExecutor(2, 3,
                30L, TimeUnit.SECONDS,
                20L, TimeUnit.SECONDS,
                resoleQueue, new DefaultThreadFactory("GslbTask-"), resoleQueue);
    }

    @Override
    public boolean addTask(Runnable runnable) {
        mExecutor.execute(runnable);
        // Returns true whenever execute returns normally.
        return true;
    }

    @Override
    public int getActiveCount() {
        return mExecutor.getActiveCount();
    }

    @Override
    public int getPoolSize() {
        return mExecutor.getPoolSize();
    }

    @Override
    public boolean isShutdown() {
        return mExecutor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return mExecutor.isTerminated();
    }

    @Override
    public void shutdownNow(long l) {
        // The argument is not used; the pool stops at once, and queued tasks that have not started
        // are not run.
        mExecutor.shutdownNow();
    }
}
