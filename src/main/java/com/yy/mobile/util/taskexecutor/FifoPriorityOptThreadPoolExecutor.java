package com.yy.mobile.util.taskexecutor;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Priority pool that grows to its maximum size before it queues: its {@link OptPriorityBlockingQueue}
 * refuses offers, so the pool starts threads up to the maximum, then the queue takes the rejected
 * tasks as the rejection handler.
 */
public class FifoPriorityOptThreadPoolExecutor extends ThreadPoolExecutor {

    public final FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy uncaughtStrategy;
    public final String threadName;

    public FifoPriorityOptThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                             FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy uncaughtThrowableStrategy, String name) {
        this(corePoolSize, maximumPoolSize, uncaughtThrowableStrategy, name,
                new OptPriorityBlockingQueue(512, FifoPriorityThreadPoolExecutor.PRIORITY_COMPARATOR));
    }

    private FifoPriorityOptThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                              FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy uncaughtThrowableStrategy, String name,
                                              OptPriorityBlockingQueue queue) {
        super(corePoolSize, maximumPoolSize, 30, TimeUnit.SECONDS, queue,
                new FifoPriorityThreadPoolExecutor.DefaultThreadFactory(name, uncaughtThrowableStrategy), queue);
        this.uncaughtStrategy = uncaughtThrowableStrategy;
        this.threadName = name;
    }

    /**
     * The strategies of {@link FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy} under this class's name.
     */
    public static final class UncaughtThrowableStrategy {
        public static final FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy LOG =
                FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.LOG;
        public static final FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy THROW =
                FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.THROW;
    }

    @Override
    public String toString() {
        return "FifoPriorityOptThreadPoolExecutor:" + super.toString();
    }
}
