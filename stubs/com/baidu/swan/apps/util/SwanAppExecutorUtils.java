// Stand-in for the mini-program (Swan) runtime's executors (host program outside this project).
package com.baidu.swan.apps.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SwanAppExecutorUtils {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ExecutorService COMPUTATION = Executors.newFixedThreadPool(2);
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    public static void postOnIO(Runnable runnable, String name) {
        IO.execute(runnable);
    }

    public static ExecutorService getIoExecutor() {
        return IO;
    }

    public static ExecutorService getComputationExecutor() {
        return COMPUTATION;
    }

    public static ExecutorService getSerialExecutor() {
        return SERIAL;
    }
}
