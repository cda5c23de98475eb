/*
 * Runs submitted Runnables on YYTaskExecutor in submission order while keeping at most
 * MAX_RUNNING_TASKS (5) of them in flight at once. execute wraps each Runnable in a ProtoRunnable
 * and appends it to pendingTasks, and scheduleNext then starts the queue head if a slot is free.
 * When a wrapped task returns or throws, onTaskFinished frees its slot and calls scheduleNext
 * again, so the queue drains as tasks complete. pendingTasks and runningTaskCount are changed only
 * while holding this executor's monitor.
 */
package com.yy.mobile.sdkwrapper.valrelin.sdkadapt;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * 实现一个收发包线程的按队列执行的机制，最大运行数定为5个
 */
public class ProtoSdkExecutor implements Executor {

    public ArrayList<ProtoRunnable> pendingTasks;
    public volatile int runningTaskCount = 0;
    public static final int MAX_RUNNING_TASKS = 5;

    public ProtoSdkExecutor() {
        pendingTasks = new ArrayList<ProtoRunnable>();
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (this) {
            pendingTasks.add(new ProtoRunnable(runnable));
        }
        scheduleNext();
    }

    /**
     * 运行数未满时取出下一个待执行任务并执行
     */
    private void scheduleNext() {
        Runnable task = null;
        synchronized (this) {
            // Example: with five tasks already running, a sixth stays queued until one of them
            // finishes; an empty queue starts nothing.
            if (runningTaskCount < MAX_RUNNING_TASKS && pendingTasks.size() > 0) {
                task = pendingTasks.get(0);
                pendingTasks.remove(0);
                if (task != null) {
                    ++runningTaskCount;
                }
            }
        }
        if (task != null){
            // The task is handed off outside the lock, so the monitor is not held while
            // YYTaskExecutor accepts it.
            YYTaskExecutor.execute(task);
        }
    }

    private void onTaskFinished(ProtoRunnable taskFinished) {
        synchronized (this) {
            --runningTaskCount;
        }
        scheduleNext();
    }

    private class ProtoRunnable implements Runnable {

        public Runnable task;

        public ProtoRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                if (task != null) {
                    task.run();
                }
                onTaskFinished(this);
                if(BasicConfig.getInstance().isDebuggable() && task != null) {
                    synchronized (ProtoSdkExecutor.this) {
                        MLog.info("ProtoRunnable", "onTaskFinished:" + task + "  RunnablesToPost"
                                + pendingTasks.size());
                    }
                }
            } catch (Throwable e) {
                // A failing task still frees its slot before the error is logged and rethrown to
                // the running thread.
                onTaskFinished(this);
                MLog.info("ProtoRunnable", "onTaskFinished:" + task + " error:" + e);
                throw e;
            }
        }
    }
}
