package com.baidu.ugc.record;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors of the record package: {@link #io()} runs blocking work (state switches of
 * {@link SigleStateHolder}) off the caller's thread.
 */
public final class ThreadPool {
    private static volatile ExecutorService sIo;

    private ThreadPool() {
    }

    public static ExecutorService io() {
        if (sIo == null) {
            synchronized (ThreadPool.class) {
                if (sIo == null) {
                    sIo = Executors.newCachedThreadPool();
                }
            }
        }
        return sIo;
    }
}
