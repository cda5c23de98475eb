/*
 * Executor that caps how many of its tasks are in flight at once and forwards each one to
 * YYTaskExecutor.execute. Commands wait in pendingRunnables in arrival order, and runningCount,
 * changed under this object's monitor, counts those handed off. Each execute() and each finished
 * task calls scheduleNext, which starts at most one waiting task per call.
 */
package com.yy.mobile.util.taskexecutor;

import com.yy.mobile.config.ConfigManager;
import com.yy.mobile.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * 为sdk使用该类作为线程池时, 限制同时启动的任务数量, 默认设置为5个
 */
public class SdkNormalExecutorAdapter implements Executor {

    public static final int DEFAULT_MAX_CONCURRENT = 5;

    public int maxConcurrent;

    public volatile int runningCount = 0;

    public ArrayList<ProtoRunnable> pendingRunnables = new ArrayList<>();

    public String name;

    /**
     * A maxConcurrent of zero or less becomes DEFAULT_MAX_CONCURRENT (5), and an empty name
     * becomes the class name, which serves as the log tag.
     */
    public SdkNormalExecutorAdapter(int maxConcurrent, String name) {
        this.maxConcurrent = maxConcurrent;
        this.name = name;
        if (maxConcurrent <= 0) {
            this.maxConcurrent = DEFAULT_MAX_CONCURRENT;
        }
        if (StringUtils.isEmpty(name)) {
            this.name = "SdkNormalExecutorAdapter";
        }
    }

    @Override
    public void execute(Runnable command) {
        synchronized (this) {
            pendingRunnables.add(new ProtoRunnable(command));
        }
        scheduleNext();
    }

    private void onTaskFinished(ProtoRunnable protoRunnable) {
        synchronized (this) {
            runningCount--;
        }
        scheduleNext();
    }

    /**
     * Takes the oldest waiting task only while runningCount is below maxConcurrent, and hands it
     * off after leaving the lock. With maxConcurrent 5 and six tasks submitted, the sixth waits
     * until a running task finishes and its onTaskFinished calls back here.
     */
    private void scheduleNext() {
        ProtoRunnable runnable = null;
        synchronized (this) {
            if (runningCount < maxConcurrent && pendingRunnables.size() > 0) {
                runnable = pendingRunnables.get(0);
                pendingRunnables.remove(0);
                if (runnable != null) {
                    runningCount++;
                }
            }
        }
        if (runnable != null) {
            YYTaskExecutor.execute(runnable);
        }
    }

    private class ProtoRunnable implements Runnable {

        public Runnable task;

        public ProtoRunnable(Runnable runnable) {
            task = runnable;
        }

        @Override
        public void run() {
            // The finished count drops on success and on failure, so a throwing task still frees
            // its slot for the next one before the throwable is rethrown.
            try {
                if (task != null) {
                    task.run();
                }
                onTaskFinished(this);
                if (ConfigManager.INSTANCE.isEnabled() && task != null) {
                    synchronized (SdkNormalExecutorAdapter.this) {
                        Logger.info(SdkNormalExecutorAdapter.this.name,
                                "onTaskFinished:"
                                        + task
                                        + "  RunnablesToPost:"
                                        + pendingRunnables
                                        .size());
                    }
                }
            } catch (Throwable e) {
                onTaskFinished(this);
                Logger.info(SdkNormalExecutorAdapter.this.name,
                        "onTaskFinished:"
                                + task
                                + " error:"
                                + e);
                throw e;
            }
        }
    }

}
