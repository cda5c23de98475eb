/*
 * Runs package download tasks on a small thread pool that shrinks when idle, with a waiting queue
 * that drops or replaces duplicate tasks. The executor hooks keep mRunningList in step with the
 * worker threads: each task is added before it runs, and afterwards onFinish is called and the
 * task is removed. execute, removeTask and the two key lookups read that list and the waiting
 * queue. They skip tasks already running, flag running tasks as stopped, and report whether a
 * package is active or queued.
 */
package com.baidu.swan.pms.network.download.opti;

import com.baidu.swan.pms.utils.AbsPMSLog;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

class PmsDownloadThreadPool {

    protected static final boolean DEBUG = false;
    protected static final String TAG = "PmsDownloadThreadPool";

    protected static final AbsPMSLog LOG = AbsPMSLog.getPMSNetLog();

    protected static final int N_CPU = Runtime.getRuntime().availableProcessors(); // NOPMD

    /**
     * Leaves one processor free and caps the pool at three threads: 1 CPU gives 1, 2 CPUs give
     * min(4, 2) - 1 = 1, and 8 CPUs give min(4, 8) - 1 = 3.
     */
    protected static final int N_CORE_THREAD = N_CPU == 1 ? 1 : (Math.min(4, N_CPU) - 1);

    protected static final int KEEP_ALIVE_SECOND = 5;

    protected final BlockingQueue<Runnable> mWaitingQueue;
    protected final ThreadPoolExecutor mExecutor;
    /**
     * Copy-on-write so worker threads can add and remove entries while other threads iterate it in
     * the lookups below.
     */
    protected final List<PmsTask<?>> mRunningList = new CopyOnWriteArrayList<>();

    protected PmsDownloadThreadPool() {
        // The queue must exist first, because createThreadPoolExecutor reads mWaitingQueue when it
        // builds the executor.
        mWaitingQueue = createWaitingQueue();
        mExecutor = createThreadPoolExecutor();
    }

    protected BlockingQueue<Runnable> createWaitingQueue() {
        return new PriorityBlockingQueue<Runnable>() {

            // Mirrors the queue's contents so offer can find an equal task by equals; every
            // removal path below also removes from it to keep the two in step.
            private final List<Runnable> mTaskList = new CopyOnWriteArrayList<>();

            // Accepts only PmsTask instances. A task with no equal entry is queued. If an equal
            // entry exists and the new task compares greater than it, the old entry is swapped for
            // the new task. Any other duplicate is refused and offer returns false, so offering a
            // task equal to a queued one that compares lower leaves the queue unchanged.
            @Override
            public boolean offer(Runnable runnable) {
                if (!(runnable instanceof PmsTask)) return false;
                PmsTask task = (PmsTask) runnable;
                Runnable oldRunnable = null;
                boolean result = false;
                for (Runnable item : mTaskList) {
                    if (task.equals(item)) {
                        result = true;
                        if ((item instanceof PmsTask) && task.compareTo((PmsTask) item) > 0) {
                            oldRunnable = item;
                        }
                        break;
                    }
                }
                if (!result) {
                    mTaskList.add(task);
                    return super.offer(task);
                }
                if (oldRunnable != null) {
                    mTaskList.remove(oldRunnable);
                    mTaskList.add(task);
                    super.remove(oldRunnable);
                    return super.offer(task);
                }
                return false;
            }

            @Override
            public Runnable poll() {
                Runnable item = super.poll();
                if (item != null) {
                    mTaskList.remove(item);
                }
                return item;
            }

            @Override
            public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
                Runnable item = super.poll(timeout, unit);
                if (item != null) {
                    mTaskList.remove(item);
                }
                return item;
            }

            @Override
            public Runnable take() throws InterruptedException {
                Runnable item = super.take();
                if (item != null) {
                    mTaskList.remove(item);
                }
                return item;
            }

            @Override
            public boolean remove(Object o) {
                boolean removed = super.remove(o);
                if (removed) {
                    mTaskList.remove(o);
                }
                return removed;
            }

            @Override
            public Runnable remove() {
                Runnable item = super.remove();
                if (item != null) {
                    mTaskList.remove(item);
                }
                return item;
            }
        };
    }

    protected ThreadPoolExecutor createThreadPoolExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                N_CORE_THREAD, N_CORE_THREAD,
                KEEP_ALIVE_SECOND, TimeUnit.SECONDS,
                mWaitingQueue,
                new ThreadFactory() {
                    private static final String NAME = "SwanPmsDownloadThread-";
                    private final AtomicLong mNextId = new AtomicLong(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        // Names come out as SwanPmsDownloadThread-1, -2 and so on, counting across
                        // the life of the pool.
                        String threadName = NAME + mNextId.getAndIncrement();
                        return new Thread(r, threadName);
                    }
                },
                new ThreadPoolExecutor.CallerRunsPolicy() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                        super.rejectedExecution(r, e);
                    }
                }
        ) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                if (r instanceof PmsTask) {
                    mRunningList.add((PmsTask<?>) r);
                }
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                if (r instanceof PmsTask) {
                    PmsTask task = (PmsTask) r;
                    // onFinish is called before the task leaves mRunningList, so it still counts
                    // as running while onFinish runs.
                    task.onFinish();
                    mRunningList.remove(task);
                }
            }
        };
        // Lets even core threads exit after five idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    protected <T> void execute(PmsTask<T> task) {
        // An equal task already in mRunningList is not queued again; the new task is told through
        // notifyOnDownloading instead.
        if (isRunningTask(task)) {
            LOG.logInfo(TAG, "#execute 退出，因为相同的任务已在执行中: " + task);
            task.notifyOnDownloading();
            return;
        }
        mExecutor.execute(task);
    }

    final boolean isRunningTask(PmsTask<?> task) {
        return mRunningList.contains(task);
    }

    /**
     * Running tasks are not interrupted; each entry whose equalsTask matches is only flagged with
     * setStopped(true). The queued copy is removed too, and the result is true if either step
     * found the task.
     */
    final boolean removeTask(PmsTask<?> task) {
        boolean result = false;
        for (PmsTask<?> item : mRunningList) {
            if (item.equalsTask(task)) {
                result = true;
                item.setStopped(true);
            }
        }
        // The queue removal comes first in the or, so it is always evaluated even when a running
        // match was already found.
        result = mWaitingQueue.remove(task) || result;
        return result;
    }

    final int waitingQueueSize() {
        return mWaitingQueue.size();
    }

    /**
     * ThreadPoolExecutor.purge drops cancelled Future entries from the work queue.
     */
    final void purgeTasks() {
        mExecutor.purge();
    }

    final boolean isPkgDownloading(String key) {
        if (mRunningList.isEmpty()) {
            return false;
        }
        // Returns true as soon as any running task matches the key through isMatchAppId; an empty
        // list returns false before the loop.
        for (PmsTask<?> task : mRunningList) {
            if (task.isMatchAppId(key)) {
                return true;
            }
        }
        return false;
    }

    final boolean isPkgInWaitingQueue(String key) {
        if (mWaitingQueue.isEmpty()) {
            return false;
        }
        // The PriorityBlockingQueue iterator walks a snapshot, so tasks taken or added during the
        // loop may or may not be seen.
        for (Runnable task : mWaitingQueue) {
            if (task instanceof PmsTask && ((PmsTask) task).isMatchAppId(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "PmsDownloadThreadPool{" +
                "mRunningList=" + mRunningList +
                ", mWaitingQueue=" + mWaitingQueue +
                '}';
    }
}
