/*
 * Lazily creates a shared scheduled pool for SDK background work, unless a caller supplies its own
 * executor first. execute2 runs a task as soon as a thread is free; schedule2 delays it by whole
 * seconds.
 */
package com.yy.abtest.utils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ProtoThreadPool {
    public ScheduledExecutorService executor = null;
    public static ProtoThreadPool instance;

    public static synchronized ProtoThreadPool getInstance() {
        if (instance == null) {
            instance = new ProtoThreadPool();
        }

        return instance;
    }

    private synchronized ScheduledExecutorService getExecutor() {
        if (executor == null) {
            // Three core threads, all named abThread; because core threads may time out after 8
            // idle seconds, the pool holds no threads while unused.
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(3, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "abThread");
                }
            });

            scheduledThreadPoolExecutor.setKeepAliveTime(8, TimeUnit.SECONDS);
            scheduledThreadPoolExecutor.allowCoreThreadTimeOut(true);
            executor = scheduledThreadPoolExecutor;
        }
        return executor;
    }

    public void setExecutor(ScheduledExecutorService executor) {
        // A null argument is ignored and keeps the current pool; a replacement set before first
        // use means the default pool is never built.
        if (executor != null) {
            this.executor = executor;
        }
    }

    public void execute2(Runnable command) {
        getExecutor().execute(command);
    }

    public ScheduledFuture schedule2(Runnable command, long delay) {
        // The delay is in seconds, so schedule2(task, 5) runs the task about five seconds later.
        return getExecutor().schedule(command, delay, TimeUnit.SECONDS);
    }

}
