/*
 * Makes worker threads named by a prefix and a counter. Each thread drops to background priority
 * when it starts and logs, rather than rethrows, any throwable its task raises, so the thread ends
 * normally.
 */
package com.yy.mobile.http.dns;

import com.yy.mobile.util.log.MLog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 创建低优先级、非守护的线程，并吞掉线程运行时抛出的异常.
 */
public class DefaultThreadFactory implements ThreadFactory {

    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public String namePrefix;

    public DefaultThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 1 and is atomic, so with the prefix "GslbTask-" concurrent calls
        // get GslbTask-1, GslbTask-2 and so on, with no name repeated.
        final String threadName = namePrefix + threadNumber.getAndIncrement();
        Thread t = new Thread(r, threadName) {
            @Override
            public void run() {
                // Android's background priority, below normal app threads.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                try{
                    super.run();
                }catch (Throwable throwable){
                    MLog.info("YYThreadPoolExecutor", "thread " + threadName + " threw "
                            + android.util.Log.getStackTraceString(throwable));
                }
            }
        };
        // A new Thread inherits the daemon flag of the thread that creates it, so the flag is
        // cleared explicitly.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        return t;
    }
}
