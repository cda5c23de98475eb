/*
 * Runs tasks on a thread pool whose queue orders waiting work by numeric priority, smaller values
 * first, and by submission order among equal priorities. submit() wraps each task in a LoadTask
 * holding its priority and a per-executor sequence number, and PRIORITY_COMPARATOR reads both to
 * order the PriorityBlockingQueue. Worker threads come from DefaultThreadFactory, which lowers
 * their priority and hands escaped throwables to an UncaughtThrowableStrategy. afterExecute passes
 * the failures of finished futures to a strategy of the same kind. execute() redirects plain
 * commands to YYTaskExecutor when the pool's name matches one of two fixed prefixes.
 */
package com.yy.mobile.util.taskexecutor;

import com.yy.mobile.config.ConfigManager;

import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 如需稳定队列的线程池，使用此类，采用不完善的FIFO优先级阻塞队列
 */
public class FifoPriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public static final int MAX_POOL_SIZE = 14;
    public static final int DEFAULT_PRIORITY = 10;
    public static final int CPU_POOL_SIZE = 5;
    public static final int IO_POOL_SIZE = 5;
    public static final int NO_FLAG = 0;
    public static final String TAG = "YYThreadPoolExecutor";
    public final UncaughtThrowableStrategy uncaughtStrategy;
    public String threadName = "";
    /**
     * A negative result puts the first task nearer the head, so with priorities 5 and 10 the 5
     * runs first (5 - 10 = -5). On a tie, two LoadTasks are ordered by sequence number, which
     * gives FIFO among equal priorities. If either side is not Prioritized the pair compares
     * equal, so plain Runnables passed to execute() have no defined order against the rest.
     */
    public static Comparator<? super Runnable> PRIORITY_COMPARATOR = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable first, Runnable second) {
            if (first instanceof Prioritized && second instanceof Prioritized) {
                Prioritized prioritized1 = (Prioritized) first;
                Prioritized prioritized2 = (Prioritized) second;
                int diff = prioritized1.getPriority() - prioritized2.getPriority();
                if (diff == 0 && first instanceof LoadTask && second instanceof LoadTask) {
                    diff = LoadTask.getSequenceNumber((LoadTask<?>) first)
                            - LoadTask.getSequenceNumber((LoadTask<?>) second);
                }
                return diff;
            }
            return 0;
        }
    };
    /**
     * Hands out 0, 1, 2, ... to each task wrapped by newTaskFor; the counter belongs to this
     * executor, so it only breaks ties among this executor's own tasks.
     */
    public final AtomicInteger sequence = new AtomicInteger();

    public FifoPriorityThreadPoolExecutor(int cpuPoolSize, String name) {
        this(cpuPoolSize, UncaughtThrowableStrategy.LOG, name);
    }

    /**
     * Fixed-size pool: core and maximum are both poolSize, with a keep-alive of NO_FLAG, i.e. 0
     * ms. threadName is assigned after the chained constructor returns, and execute() compares
     * against it.
     */
    public FifoPriorityThreadPoolExecutor(int poolSize, UncaughtThrowableStrategy uncaughtThrowableStrategy, String name) {
        this(poolSize, poolSize, NO_FLAG, TimeUnit.MILLISECONDS,
                new DefaultThreadFactory(name, uncaughtThrowableStrategy), uncaughtThrowableStrategy);
        threadName = name;
    }

    /**
     * Threads above the core pool size are kept alive for 30 seconds.
     */
    public FifoPriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                          UncaughtThrowableStrategy uncaughtThrowableStrategy,
                                          String name) {
        this(corePoolSize, maximumPoolSize, 30, TimeUnit.SECONDS,
                new DefaultThreadFactory(name, uncaughtThrowableStrategy), uncaughtThrowableStrategy);
        threadName = name;
    }

    public FifoPriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                          TimeUnit unit, ThreadFactory threadFactory,
                                          UncaughtThrowableStrategy uncaughtThrowableStrategy) {
        // Initial capacity 512. The queue grows without bound and accepts every offer, so waiting
        // tasks are held here in priority order and do not trigger threads above the core size.
        // threadName stays empty on this path, so execute() never redirects.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new PriorityBlockingQueue<Runnable>(512, PRIORITY_COMPARATOR),
                threadFactory);
        this.uncaughtStrategy = uncaughtThrowableStrategy;
    }

    /**
     * Called by submit(); the next sequence number keeps equal-priority tasks in submission order,
     * and the overload below does the same for Runnables.
     */
    @Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new LoadTask<T>(callable, sequence.getAndIncrement());
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new LoadTask<T>(runnable, value, sequence.getAndIncrement());
    }

    /**
     * FutureTask catches a task's exception itself, so t is null for submitted tasks. get() on a
     * completed, uncancelled future rethrows that failure as ExecutionException, which goes to
     * uncaughtStrategy. Cancelled futures are skipped because get() would throw
     * CancellationException.
     */
    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (t == null && r instanceof Future<?>) {
            Future<?> future = (Future<?>) r;
            if (future.isDone() && !future.isCancelled()) {
                try {
                    future.get();
                } catch (InterruptedException e) {
                    if (uncaughtStrategy != null) {
                        uncaughtStrategy.handle(e);
                    }
                } catch (ExecutionException e) {
                    if (uncaughtStrategy != null) {
                        uncaughtStrategy.handle(e);
                    }
                }
            }
        }
    }

    /**
     * Takes its priority from the wrapped Callable or Runnable when that implements Prioritized,
     * otherwise DEFAULT_PRIORITY (10).
     */
    static class LoadTask<T> extends FutureTask<T> implements Prioritized, Comparable<Prioritized> {
        public final int priority;
        public final int sequenceNumber;

        public LoadTask(Callable<T> callable, int sequenceNumber) {
            super(callable);
            if (callable instanceof Prioritized) {
                priority = ((Prioritized) callable).getPriority();
            } else {
                priority = DEFAULT_PRIORITY;
            }
            this.sequenceNumber = sequenceNumber;
        }

        public LoadTask(Runnable runnable, T result, int sequenceNumber) {
            super(runnable, result);
            if (runnable instanceof Prioritized) {
                priority = ((Prioritized) runnable).getPriority();
            } else {
                priority = DEFAULT_PRIORITY;
            }
            this.sequenceNumber = sequenceNumber;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        /**
         * Puts higher priority values first: with 5 for this task and 10 for another the result is
         * 5, which places this task later. Ties are broken by lower sequence number. The pool's
         * queue is built with PRIORITY_COMPARATOR, so PriorityBlockingQueue orders by that
         * comparator, not by this method.
         */
        @Override
        public int compareTo(Prioritized another) {
            int result = another.getPriority() - priority;
            if (result == 0 && another instanceof LoadTask<?>) {
                LoadTask<?> anotherTask = (LoadTask<?>) another;
                result = sequenceNumber - anotherTask.sequenceNumber;
            }
            return result;
        }

        public static int getSequenceNumber(LoadTask<?> task) {
            return task.sequenceNumber;
        }

        /**
         * Equality and hash depend only on priority and sequence number, not on the wrapped task;
         * toString prints this hash.
         */
        @Override
        public int hashCode() {
            return priority * 31 + sequenceNumber;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof LoadTask) {
                LoadTask<?> another = (LoadTask<?>) obj;
                return sequenceNumber == another.sequenceNumber &&
                        priority == another.priority;
            } else {
                return false;
            }
        }

        @Override
        public String toString() {
            return "LoadTask{" + hashCode() + '}';
        }
    }

    public static enum UncaughtThrowableStrategy {
        /**
         * Silently ignores all uncaught throwables.
         */
        IGNORE,
        /**
         * Logs uncaught throwables.
         */
        LOG {
            @Override
            public void handle(Throwable t) {
                Logger.error(TAG, "Request threw uncaught throwable", t);
            }
        },

        /**
         * Rethrows uncaught throwables on the request thread causing the app to crash.
         */
        THROW {
            @Override
            public void handle(Throwable t) {
                throw new RuntimeException(t);
            }
        };

        public void handle(Throwable t) {
        }
    }

    /**
     * Names threads namePrefix plus a counter starting at 1, e.g. prefix "YYTaskCPU-" gives
     * YYTaskCPU-1, then YYTaskCPU-2.
     */
    public static class DefaultThreadFactory implements ThreadFactory {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public String namePrefix;
        public UncaughtThrowableStrategy strategy;

        public DefaultThreadFactory(String name) {
            this(name, ConfigManager.INSTANCE.isEnabled() ? UncaughtThrowableStrategy.THROW : UncaughtThrowableStrategy.LOG);
        }

        public DefaultThreadFactory(String name, UncaughtThrowableStrategy strategy) {
            this.namePrefix = name;
            this.strategy = strategy;
        }

        @Override
        public Thread newThread(final Runnable r) {
            String threadName = namePrefix + threadNumber.getAndIncrement();
            Thread result = new Thread(r, threadName) {
                @Override
                public void run() {
                    // This runs inside the new thread, so the background priority applies to the
                    // worker itself and not to the thread that called newThread.
                    android.os.Process
                            .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    // Whatever ends the worker loop goes to strategy, which may log it, ignore it
                    // or rethrow it. With a null strategy the throwable is dropped and the thread
                    // just ends.
                    try {
                        super.run();
                    } catch (Throwable t) {
                        if (strategy != null) {
                            strategy.handle(t);
                        }
                    }
                }
            };
            // A new Thread inherits daemon status from the thread that creates it; workers are
            // forced to non-daemon whoever created them.
            if (result.isDaemon()) {
                result.setDaemon(false);
            }
            Logger.info(TAG, "new thread " + threadName);

            return result;
        }
    }

    @Override
    public String toString() {
        return "FifoPriorityThreadPoolExecutor" + ":" + super.toString();
    }

    /**
     * Commands already wrapped as YYTaskExecutor.ExecutorRunnable run in this pool. Other commands
     * go to YYTaskExecutor.execute, or to its IO type, when threadName is exactly "YYTaskCPU-" or
     * "YYTaskIO-". Pools with those names therefore send plain execute() calls to the shared
     * executor and not to their own queue.
     */
    @Override
    public void execute(Runnable command) {
        if (command instanceof YYTaskExecutor.ExecutorRunnable) {
            super.execute(command);
            return;
        }
        if ("YYTaskCPU-".equals(threadName)) {
            YYTaskExecutor.execute(command);
        } else if ("YYTaskIO-".equals(threadName)) {
            YYTaskExecutor.execute(command, YYTaskExecutor.TaskType.IO);
        } else {
            super.execute(command);
        }
    }
}
