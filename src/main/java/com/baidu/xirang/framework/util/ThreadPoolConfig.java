/*
 * Runs tasks on two fixed-size thread pools, one for tasks flagged as UI and one for background
 * work, each draining a priority queue. addTask wraps every runnable in a ThreadPoolTask that
 * records its priority and enqueue time, and the queue orders these wrappers by priority, then by
 * age. Threads come from a PoolThreadFactory per pool that names them after that pool, and every
 * task lowers its thread to background priority before running. dumpState logs both pools'
 * counters.
 */
package com.baidu.xirang.framework.util;

import android.os.Process;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolConfig implements IThreadPoolHelper {

    private static final boolean ENABLE_LOG = false;

    private final ThreadPoolExecutor mUiThreadPoolExecutor; // UI线程线程池
    private final ThreadPoolExecutor mBkgThreadPoolExecutor; // 后台线程线程池

    public ThreadPoolConfig() {

        // Half the CPU count, raised to at least 4: 8 cores give max(4, 4) = 4 threads per pool,
        // 16 cores give 8.
        int cpuNum = Runtime.getRuntime().availableProcessors() / 2;

        final int CORE_THREAD_SIZE_UI = Math.max(4, cpuNum);
        final int CORE_THREAD_SIZE_BKG = Math.max(4, cpuNum);

        // Core and maximum size are equal and the PriorityBlockingQueue is unbounded, so a pool
        // never grows past its core size and the one-second keep-alive ends no core thread; the
        // queue needs Comparable elements, which is why every task goes in wrapped.
        mUiThreadPoolExecutor = new ThreadPoolExecutor(CORE_THREAD_SIZE_UI,
                CORE_THREAD_SIZE_UI, 1, TimeUnit.SECONDS, new PriorityBlockingQueue(),
                new PoolThreadFactory(true));

        mBkgThreadPoolExecutor = new ThreadPoolExecutor(CORE_THREAD_SIZE_BKG,
                CORE_THREAD_SIZE_BKG, 1, TimeUnit.SECONDS, new PriorityBlockingQueue(),
                new PoolThreadFactory(false));

    }

    @Override
    public void addTask(boolean uiTask, int curPriority, Runnable
            runnable) {

        // Priority only orders tasks waiting in the queue: while a pool has fewer threads than its
        // core size, execute hands the task straight to a new thread.
        ThreadPoolTask threadPoolTask = new ThreadPoolTask(runnable, uiTask, curPriority);
        if (uiTask) {
            mUiThreadPoolExecutor.execute(threadPoolTask);
        } else {
            mBkgThreadPoolExecutor.execute(threadPoolTask);
        }
    }

    public void dumpState(String tag) {

        Logger.d(tag + "-UiTaskPool, PoolCoreSize: " + mUiThreadPoolExecutor
                .getCorePoolSize() + ", ActiveThreadCount: " + mUiThreadPoolExecutor
                .getActiveCount() + ", CompletedTaskCount: " + mUiThreadPoolExecutor
                .getCompletedTaskCount() + ", CurPoolSize:" + mUiThreadPoolExecutor
                .getPoolSize() + ", ScheduledTaskCount: " + mUiThreadPoolExecutor.getTaskCount()
                + ", QueueSize: " + mUiThreadPoolExecutor.getQueue().size());

        Logger.d(tag + "-BkgTaskPool, PoolCoreSize: " + mBkgThreadPoolExecutor
                .getCorePoolSize() + ", ActiveThreadCount: " + mBkgThreadPoolExecutor
                .getActiveCount() + ", CompletedTaskCount: " + mBkgThreadPoolExecutor
                .getCompletedTaskCount() + ", CurPoolSize:" + mBkgThreadPoolExecutor
                .getPoolSize() + ", ScheduledTaskCount: " + mBkgThreadPoolExecutor.getTaskCount()
                + ", QueueSize: " + mBkgThreadPoolExecutor.getQueue().size());

    }

    private class ThreadPoolTask implements Runnable, Comparable<ThreadPoolTask> {

        private Runnable mTarget;
        private String mCallStack;

        private long mQueuedTime;
        private int mPriority;
        private boolean mUiTask;

        public ThreadPoolTask(Runnable runnable, boolean uiTask, int curPriority) {
            mTarget = runnable;
            mPriority = curPriority;
            mUiTask = uiTask;
            mQueuedTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            try {
                //强制设置线程为后台优先级
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception ignored) {
            }
            // An exception from the target propagates to the pool thread, and the reference is
            // cleared only after a normal return.
            mTarget.run();
            mTarget = null;
        }

        @Override
        public int compareTo(ThreadPoolTask task) {
            // Lower numbers sort first, so PRIORITY_HIGH (4) runs before PRIORITY_NORMAL (5); ties
            // go to the earlier enqueue time, and equal-priority tasks queued in the same
            // millisecond compare equal, leaving their order to the queue.
            if (mPriority < task.mPriority) {
                return -1;
            } else if (mPriority > task.mPriority) {
                return 1;
            }

            if (mQueuedTime < task.mQueuedTime) {
                return -1;
            } else if (mQueuedTime > task.mQueuedTime) {
                return 1;
            }

            return 0;
        }

        private static final long UI_TASK_RUNNING_TIME_WARNING = 5000;

    }

    /**
     * 线程池工厂类
     */
    private class PoolThreadFactory implements ThreadFactory {

        /**
         * Numbering starts at 1 and is per factory, so each pool names its threads UiThreadPool#1,
         * #2 and so on, or BkgThreadPool#1, #2 and so on.
         */
        private AtomicInteger mCount = new AtomicInteger(1);
        private boolean mUiTask;

        public PoolThreadFactory(boolean uiTask) {
            mUiTask = uiTask;
        }

        @Override
        public Thread newThread(Runnable r) {
            if (mUiTask) {
                return new Thread(r, "UiThreadPool#" + mCount.getAndIncrement());
            }
            return new Thread(r, "BkgThreadPool#" + mCount.getAndIncrement());
        }
    }

}
