/*
 * Runs download tasks on a pool of five worker threads fed from an unbounded queue, and lets
 * callers interrupt, suspend or resume a task through the worker thread that task reports.
 * startPool must run before submitTask, which otherwise returns false and runs nothing; TaskCenter
 * calls it in its constructor. The control methods lock on the pool object and act on whatever
 * thread each task returns at that moment.
 */
package com.yy.yycloud.bs2.downloader.impl;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloaderThreadPool {

    public ExecutorService _executor;
    /**
     * The queue is unbounded and core and maximum sizes are both five, so extra tasks wait here
     * rather than starting new threads.
     */
    public final BlockingQueue<Runnable> _taskQueque = new LinkedBlockingQueue<Runnable>();;
    public static final int corePoolSize = 5;
    public static final int maximumPoolSize = corePoolSize;
    public static final int keepAliveTime = 1;
    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    public boolean submitTask(DownloadTask task) {
        if (_executor == null)
            return false;

        _executor.execute(task);

        return true;
    }

    public boolean startPool() {
        // Repeat calls keep the existing executor, so at most one pool is created.
        if (_executor != null) {
            return true;
        }

        _executor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime, keepAliveUnit,
                _taskQueque);
        return true;
    }

    public boolean resumeTask(DownloadTask task) {

        synchronized (this) {
            // A null thread means no worker is running the task, and nothing is done.
            Thread thread = task.getWorkerThread();
            if (thread != null) {
                thread.resume();
            }
        }
        return true;
    }

    public boolean cancelTask(DownloadTask task)  {
        synchronized (this) {
            Thread thread = task.getWorkerThread();
            if (thread != null)
                thread.interrupt();

            // Removing from the queue drops a task that is still waiting; a running task is
            // reached only through the interrupt above.
            _taskQueque.remove(task);
        }
        return true;
    }

    public boolean cancelAll() {
        synchronized (this) {
            // Only tasks still waiting in the queue are visited, and they remain queued after
            // their threads are interrupted.
            int size = _taskQueque.size();
            DownloadTask tasks[] = new DownloadTask[size];
            _taskQueque.toArray(tasks);

            for (int i = 0; i < size; ++i) {
                Thread thread = tasks[i].getWorkerThread();
                if (thread != null)
                    thread.interrupt();

            }
        }
        return true;
    }

    public boolean pauseTask(DownloadTask task) {
        synchronized (this) {
            Thread thread = task.getWorkerThread();
            if (thread != null)
                thread.suspend();
        }
        return true;
    }

}
