/*
 * Builds two process-wide ScheduledThreadPoolExecutors once in the static initializer, one sized
 * for blocking I/O and one for CPU work. It also exposes two on/off switches that are read from
 * preferences once and then cached.
 */
package com.yy.mobile.host.utils.rxhook;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.RuntimeCompat;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RxSchedulerThreadCore {
    public static final String IO_PRIORITY_KEY = "rx2.io-priority";
    public static final String COMPUTATION_PRIORITY_KEY = "rx2.computation-priority";
    public static final String IO_THREAD_NAME_PREFIX = "RxIOEx";
    public static final String CPU_THREAD_NAME_PREFIX = "RxCPUEx";

    public static final int CPU_COUNT;
    public static final int IO_POOL_SIZE;
    public static final int COMPUTATION_POOL_SIZE;

    public static final ScheduledThreadPoolExecutor IO_EXECUTOR;
    public static final ScheduledThreadPoolExecutor COMPUTATION_EXECUTOR;

    /**
     * Null means not yet read: the first call to the matching is...Open method loads and logs the
     * preference, and later calls return the cached value.
     */
    public static Boolean ioThreadOptOpen;
    public static Boolean cpuThreadOptOpen;

    static {
        CPU_COUNT = RuntimeCompat.availableProcessors();
        // The I/O pool is twice the processor count with a floor of 4, and the computation pool
        // equals the processor count with a floor of 2; 4 processors give 8 and 4 threads, and 1
        // processor gives 4 and 2.
        IO_POOL_SIZE = Math.max(CPU_COUNT * 2, 4);
        COMPUTATION_POOL_SIZE = Math.max(CPU_COUNT, 2);

        // The priority comes from the system property, defaults to normal, and is clamped into the
        // legal thread range, so a value of 15 becomes MAX_PRIORITY.
        int ioPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger(IO_PRIORITY_KEY, Thread.NORM_PRIORITY)));
        IO_EXECUTOR = new ScheduledThreadPoolExecutor(IO_POOL_SIZE, new RxThreadFactory(IO_THREAD_NAME_PREFIX, ioPriority));
        IO_EXECUTOR.setKeepAliveTime(30, TimeUnit.SECONDS);
        // Because core threads may time out, an idle pool drops to no threads after 30 seconds
        // here, or after 10 seconds for the computation pool.
        IO_EXECUTOR.allowCoreThreadTimeOut(true);

        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger(COMPUTATION_PRIORITY_KEY, Thread.NORM_PRIORITY)));
        COMPUTATION_EXECUTOR = new ScheduledThreadPoolExecutor((COMPUTATION_POOL_SIZE), new RxThreadFactory(CPU_THREAD_NAME_PREFIX, priority));
        COMPUTATION_EXECUTOR.setKeepAliveTime(10, TimeUnit.SECONDS);
        COMPUTATION_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static ScheduledThreadPoolExecutor getComputationExecutor() {
        return COMPUTATION_EXECUTOR;
    }

    public static ScheduledThreadPoolExecutor getIoExecutor() {
        return IO_EXECUTOR;
    }

    public static boolean isCpuThreadOptOpen() {
        if (cpuThreadOptOpen == null) {
            // The switch defaults to true when no value is stored under this key.
            cpuThreadOptOpen = CommonPref.getInstance().getBoolean("rx_leak_cpu_switch", true);
            MLog.info("RxSchedulerThreadCore", "isCpuThreadOptOpen: " + cpuThreadOptOpen);
        }
        return cpuThreadOptOpen;
    }

    public static boolean isIOThreadOptOpen() {
        if (ioThreadOptOpen == null) {
            ioThreadOptOpen = CommonPref.getInstance().getBoolean("rx_leak_io_switch", true);
            MLog.info("RxSchedulerThreadCore", "isIOThreadOptOpen: " + ioThreadOptOpen);
        }
        return ioThreadOptOpen;
    }
}
