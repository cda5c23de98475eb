/*
 * Thread pool that counts tasks submitted through execute and not yet finished, and uses that
 * count to avoid adding threads while existing ones can take the work. While the pool has more
 * threads than counted tasks, or is already at its maximum, execute puts the task straight into
 * the queue through superOffer instead of the normal path that may add a thread. After each
 * submission the maximum pool size drops to the core size under light load, at most once per
 * adjust interval, and is restored otherwise.
 */
package com.yy.mobile.util.taskexecutor;

import android.os.SystemClock;

import com.yy.mobile.http.dns.UnifyLinkedBlockingQueue;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class StatableThreadPoolExecutor extends ThreadPoolExecutor {
    public final UnifyLinkedBlockingQueue queue;

    /**
     * Rises on each execute and falls in afterExecute, so it counts queued as well as running
     * tasks.
     */
    public final AtomicInteger activeTaskCount = new AtomicInteger();

    public final int maxPoolSize;

    public final long adjustIntervalMillis;
    // SystemClock.uptimeMillis() of the last adjustment
    public long lastAdjustTime;

    public StatableThreadPoolExecutor(int corePoolSize, int maxPoolSize,
                                      long keepAliveTime, TimeUnit unit,
                                      UnifyLinkedBlockingQueue queue,
                                      ThreadFactory threadFactory,
                                      RejectedExecutionHandler handler) {
        this(corePoolSize, maxPoolSize, keepAliveTime, unit, 10L, TimeUnit.SECONDS, queue, threadFactory, handler);
    }

    public StatableThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, long adjustIntervalDuration, TimeUnit adjustIntervalDurationTimeUnit,
                                      UnifyLinkedBlockingQueue queue,
                                      ThreadFactory threadFactory,
                                      RejectedExecutionHandler handler) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, queue, threadFactory, handler);
        this.queue = queue;
        this.maxPoolSize = maxPoolSize;
        this.adjustIntervalMillis = adjustIntervalDurationTimeUnit.toMillis(adjustIntervalDuration);
    }

    public int getActiveTaskCount() {
        return this.activeTaskCount.get();
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        activeTaskCount.decrementAndGet();
    }

    /**
     * 线程数多于进行中的任务数，或者线程数已达到上限
     */
    public boolean isBusy(){
        int poolSize = this.getPoolSize();
        int activeCount = this.activeTaskCount.get();
        int maximumPoolSize = this.getMaximumPoolSize();
        return poolSize > activeCount || poolSize >= maximumPoolSize;
    }

    @Override
    public void execute(Runnable command) {
        if (isBusy()) {
            // 直接入队，不让线程池再新建线程
            queue.superOffer(command);
        } else {
            super.execute(command);
        }

        int corePoolSize = this.getCorePoolSize();
        // The count includes the task just submitted. Example with core size 4: a count of 1 gives
        // 2 < 4, so if more than 4 threads exist and more than adjustIntervalMillis has passed
        // since lastAdjustTime, the maximum becomes 4; a count of 2 gives 4 < 4, which is false,
        // so the maximum goes back to maxPoolSize.
        int count = activeTaskCount.incrementAndGet();
        // 负载低时把最大线程数降到核心线程数，每个间隔最多一次
        if (count * 2 < corePoolSize && this.getPoolSize() > corePoolSize) {
            if (SystemClock.uptimeMillis() - lastAdjustTime > adjustIntervalMillis) {
                this.lastAdjustTime = SystemClock.uptimeMillis();
                this.setMaximumPoolSize(corePoolSize);
            }
        } else {
            this.setMaximumPoolSize(maxPoolSize);
            // Each submission above the core size pushes lastAdjustTime forward, so shrinking
            // waits a full interval after the last heavy load.
            if (count > corePoolSize) {
                lastAdjustTime = SystemClock.uptimeMillis();
            }
        }
    }
}
