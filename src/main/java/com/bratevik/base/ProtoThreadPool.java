package com.bratevik.base;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the signal SDK's background tasks: on the executor set by the host, or on its own single
 * thread.
 */
public final class ProtoThreadPool {
    private static final ProtoThreadPool INSTANCE = new ProtoThreadPool();
    private volatile Executor executor;
    private ExecutorService ownExecutor;

    public static ProtoThreadPool getInstance() {
        return INSTANCE;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void addTask(Runnable task) {
        Executor current = executor;
        if (current == null) {
            synchronized (this) {
                if (ownExecutor == null) {
                    ownExecutor = Executors.newSingleThreadExecutor();
                }
                current = ownExecutor;
            }
        }
        current.execute(task);
    }
}
