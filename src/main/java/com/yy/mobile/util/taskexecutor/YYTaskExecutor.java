/*
 * Runs Runnables on a CPU pool or an IO pool, on the main-thread Handler, after a delay, or when
 * the main thread goes idle. The five-argument execute wraps each task in a recycled
 * ExecutorRunnable; a delayed wrapper waits on the main Handler, listed in DELAYED_TASKS, while an
 * immediate one goes to dispatch, which records it as pending and queues it on the pool its
 * TaskType picks. When it runs, the wrapper moves itself from pending to running, runs the task,
 * posts any callback and returns to the cache. cancelTask uses these maps, keyed by the caller's
 * task, to pull tasks that have not yet started.
 */
package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import com.yy.mobile.config.BasicConfigBuilder;
import com.yy.mobile.config.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 这里统一管理App的异步任务，需要执行一些异步任务，在需要的地方调用YYTaskExecutor的execute()函数即可
 * 如果需要在主线程运行，如刷新UI等，需要调用getMainThreadHandler
 */
public class YYTaskExecutor {

    public static final String TAG = "YYTaskExecutor";

    public static final String CPU_THREAD_NAME_PREFIX = "YYTaskCPU-";
    public static final String IO_THREAD_NAME_PREFIX = "YYTaskIO-";
    /**
     * The available processors which refreshed when this class is loaded.
     */
    public static final int CPU_COUNT = RuntimeCompat.availableProcessors();
    /**
     * With 8 processors the core size is 4 and the maximum 12; with 1 processor both are 1.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT <= 1 ? 1 : CPU_COUNT / 2;

    public static final int MAX_POOL_SIZE = CPU_COUNT <= 1 ? 1 : CPU_COUNT + CPU_COUNT / 2;
    // 延迟任务 -> 投递到主线程Handler的Runnable，取消任务时用来从Handler中移除
    public static final HashMap<Runnable, Runnable> DELAYED_TASKS = new HashMap<Runnable, Runnable>();

    /**
     * The five-argument execute turns every positive priority into 0, so each of these constants
     * reaches the pool as 0; only a negative value yields 10.
     */
    public static final int IDLE_PRIORITY = 14;
    public static final int DEFAULT_PRIORITY = 10;
    public static final int MEDIUM_PRIORITY = 5;
    public static final int BACKGROUND_PRIORITY = 5;
    public static final int HIGH_PRIORITY = 0;

    // For Task Pool Monitor
    public static final Map<Runnable, ExecutorRunnable> pendingCpuTasks = new ConcurrentHashMap<Runnable, ExecutorRunnable>();
    /**
     * Pending maps hold tasks handed to a pool but not yet started; running maps hold tasks whose
     * wrapper is executing. Both are keyed by the caller's Runnable with the wrapper as value,
     * which lets cancelTask find a wrapper from the task alone.
     */
    public static final Map<Runnable, ExecutorRunnable> pendingIoTasks = new ConcurrentHashMap<Runnable, ExecutorRunnable>();
    public static final Map<Runnable, ExecutorRunnable> runningCpuTasks = new ConcurrentHashMap<Runnable, ExecutorRunnable>();
    public static final Map<Runnable, ExecutorRunnable> runningIoTasks = new ConcurrentHashMap<Runnable, ExecutorRunnable>();
    /**
     * Plain HashMap, so every access in this class synchronizes on the map itself.
     */
    public static final Map<Runnable, CustomIdleHandler> idleHandlers = new HashMap<Runnable, CustomIdleHandler>();

    public static boolean enabled = true;

    public static Map getRunningCpuTasks() {
        return runningCpuTasks;
    }
    public static Map getRunningIoTasks() {
        return runningIoTasks;
    }
    public static Map getIdleHandlers() {
        return idleHandlers;
    }
    public static Map getPendingCpuTasks() {
        return pendingCpuTasks;
    }
    public static Map getPendingIoTasks() {
        return pendingIoTasks;
    }
    public static HandlerEx getMainHandler() {
        return getMainThreadHandler();
    }
    public static HashMap getDelayedTasks() {
        return DELAYED_TASKS;
    }
    /**
     * Each call returns a separate serial queue; tasks in different queues do not wait for each
     * other.
     */
    public static IQueueTaskExecutor createQueueExecutor() {
        return new QueueRunnableExcuter();
    }

    public static BasicConfigBuilder createConfigBuilder() {
        return new BasicConfigBuilder();
    }

    public enum TaskType {
        NORMAL,
        IO
    }

    /**
     * Not final: optimizeThreadPools replaces this and destroy sets it to null, so code should
     * read the field at each use rather than keep the pool. THROW is chosen when ConfigManager is
     * enabled, LOG otherwise.
     */
    public static ThreadPoolExecutor cpuPool = new FifoPriorityThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            ConfigManager.INSTANCE.isEnabled() ? FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.THROW : FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.LOG,
            CPU_THREAD_NAME_PREFIX);

    public static ThreadPoolExecutor ioPool = new FifoPriorityThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            ConfigManager.INSTANCE.isEnabled() ? FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.THROW : FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.LOG,
            IO_THREAD_NAME_PREFIX);

    public static final HandlerEx mainHandler = new HandlerEx("MainThreadHandler", Looper.getMainLooper());

    public static Thread mainThread = null;

    public abstract static class RunnableEx implements Runnable {
        public Object data;

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    static {
        // At startup only the IO pool lets core threads time out; CPU core threads stay alive
        // until optimizeThreadPools. The monitor executor runs on one thread named YYPoolMonitor,
        // first checks after 40 seconds and then 30 seconds after each check ends, since
        // scheduleWithFixedDelay measures from completion.
        YYTaskExecutor.ioPool.allowCoreThreadTimeOut(true);
        ScheduledThreadPoolExecutor allocationChecker = new ScheduledThreadPoolExecutor(1,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "YYPoolMonitor");
                    }
                });
        allocationChecker.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                ThreadMonitor.INSTANCE.checkNormalExecutingTasks(getRunningCpuTasks());
                ThreadMonitor.INSTANCE.checkIoExecutingTasks(getRunningIoTasks());
            }
        }, 40, 30, TimeUnit.SECONDS);
    }

    public static ThreadPoolExecutor getIoPool() {
        return YYTaskExecutor.ioPool;
    }

    public static HandlerEx getMainThreadHandler() {
        return mainHandler;
    }

    public static ThreadPoolExecutor getCpuPool() {
        return YYTaskExecutor.cpuPool;
    }

    public static ThreadPoolExecutor getNormalThreadPool() {
        return YYTaskExecutor.cpuPool;
    }

    public static ThreadPoolExecutor getIOThreadPool() {
        return YYTaskExecutor.ioPool;
    }

    /**
     * check if current is main thread.
     */
    public static boolean isMainThread() {
        // If the main Looper is null the cache stays unset and the method returns false, because
        // the current thread is never null; once set, the result is a plain identity check.
        Thread curThread = Thread.currentThread();
        if (mainThread == null) {
            Looper looper = Looper.getMainLooper();
            if (looper != null) {
                mainThread = looper.getThread();
            }
        }
        return mainThread == curThread;
    }

    public static void optimizeThreadPools() {
        Logger.info(TAG, "optThreadPool");

        // Replaces both pools without shutting down the old ones. Tasks queued in an old pool
        // still run there, but cancelTask only removes from the pool now held in the field. The
        // old CPU pool's idle threads then time out, as the old IO pool's already do.
        if (YYTaskExecutor.cpuPool != null) {
            YYTaskExecutor.cpuPool.allowCoreThreadTimeOut(true);
        }
        // The new pools use FifoPriorityOptThreadPoolExecutor with the same sizes and strategy
        // choice as the initial ones.
        YYTaskExecutor.cpuPool = new FifoPriorityOptThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                ConfigManager.INSTANCE.isEnabled() ? FifoPriorityOptThreadPoolExecutor.UncaughtThrowableStrategy.THROW : FifoPriorityOptThreadPoolExecutor.UncaughtThrowableStrategy.LOG,
                CPU_THREAD_NAME_PREFIX);

        YYTaskExecutor.ioPool = new FifoPriorityOptThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                ConfigManager.INSTANCE.isEnabled() ? FifoPriorityOptThreadPoolExecutor.UncaughtThrowableStrategy.THROW : FifoPriorityOptThreadPoolExecutor.UncaughtThrowableStrategy.LOG,
                IO_THREAD_NAME_PREFIX);
        // Unlike the initial setup, both new pools let idle core threads time out.
        YYTaskExecutor.ioPool.allowCoreThreadTimeOut(true);
        YYTaskExecutor.cpuPool.allowCoreThreadTimeOut(true);
    }

    /**
     * Skips wrapping, delay and priority handling; the delayed path re-enters here with a wrapper
     * already built.
     */
    public static void execute(ExecutorRunnable runnable) {
        dispatch(runnable);
    }

    /**
     * Hands the runnable to the CPU or IO pool according to its task type.
     */
    public static void dispatch(ExecutorRunnable executorRunnable) {
        try {
            if (executorRunnable == null || executorRunnable.task == null) {
                return;
            }

            // The pending entry and submitTime are set before execute so the wrapper's run, which
            // removes the pending entry, finds it. A pool that reports isShutdown drops the task
            // without logging.
            if (executorRunnable.type == TaskType.NORMAL) {
                if (!YYTaskExecutor.cpuPool.isShutdown()) {
                    pendingCpuTasks.put(executorRunnable.task, executorRunnable);
                    executorRunnable.submitTime = System.currentTimeMillis();
                    // The waiting-queue check runs before the new task is queued, so it sees the
                    // queue as it stood before this submission.
                    ThreadMonitor.INSTANCE.checkNormalWaitingQueue(YYTaskExecutor.getCpuPool(), runningCpuTasks);
                    YYTaskExecutor.cpuPool.execute(executorRunnable);
                }
            } else {
                if (!YYTaskExecutor.ioPool.isShutdown()) {
                    pendingIoTasks.put(executorRunnable.task, executorRunnable);
                    executorRunnable.submitTime = System.currentTimeMillis();
                    ThreadMonitor.INSTANCE.checkIoWaitingQueue(YYTaskExecutor.getIoPool(), runningIoTasks);
                    YYTaskExecutor.ioPool.execute(executorRunnable);
                }
            }

        } catch (Throwable t) {
            Logger.error(TAG, "execute error two:", t);
        }
    }

    public static void postToMainThread(final Runnable runnable) {
        postToMainThreadDelayed(runnable, 0);
    }

    /**
     * A null runnable is ignored. Posts made here are not kept in DELAYED_TASKS, yet cancelTask
     * still removes them because cancelIdleTask calls removeCallbacks on the runnable itself.
     */
    public static void postToMainThreadDelayed(final Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }

        getMainThreadHandler()
                .postDelayed(runnable, delayMillis);
    }

    /**
     * idleHandlers keeps one handler per runnable, so posting the same runnable twice replaces the
     * entry and cancelIdleTask reaches only the newest handler. The entry is stored before
     * register so that a later queueIdle or timeout can remove it.
     */
    public static void postOnIdle(final Runnable runnable) {
        CustomIdleHandler idleHandler = new CustomIdleHandler(runnable);
        synchronized (idleHandlers) {
            idleHandlers.put(runnable, idleHandler);
        }
        idleHandler.register();
    }

    public static void cancelIdleTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Also drops plain main-thread posts of this runnable, which is how cancelTask covers
        // postToMainThread.
        getMainThreadHandler().removeCallbacks(runnable);

        CustomIdleHandler idleHandler;
        synchronized (idleHandlers) {
            idleHandler = idleHandlers.remove(runnable);
        }
        if (idleHandler != null) {
            idleHandler.unregister();
        }
    }

    /*
     * Cancels the task if it is still waiting: as a delayed task, an idle task,
     * or queued in the CPU or IO pool.
     */
    public static void cancelTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // A delayed task is removed from the Handler through its wrapper, since the wrapper, not
        // the task, was posted.
        Runnable mainHandlerTask = null;
        synchronized (DELAYED_TASKS) {
            mainHandlerTask = DELAYED_TASKS.remove(runnable);
        }
        if (mainHandlerTask != null) {
            getMainThreadHandler().removeCallbacks(mainHandlerTask);
        }
        // A task that has already started is no longer in the pending map, so the pool steps are
        // skipped and the running task is not interrupted.
        Runnable cpuTask = pendingCpuTasks.remove(runnable);

        cancelIdleTask(runnable);

        if (null != cpuTask) {
            runningCpuTasks.remove(runnable);
            try {
                ThreadPoolExecutor pool = YYTaskExecutor.cpuPool;
                if (pool != null) {
                    // The pool queue holds the ExecutorRunnable, so removal uses the wrapper from
                    // the map rather than the caller's task.
                    pool.remove(cpuTask);
                }
            } catch (Throwable e) {
                Logger.error(TAG, " error ignore: ", e);
            }
        }
        Runnable ioTask = pendingIoTasks.remove(runnable);

        if (null != ioTask) {
            runningIoTasks.remove(runnable);
            try {
                ThreadPoolExecutor pool = YYTaskExecutor.ioPool;
                if (pool != null) {
                    pool.remove(ioTask);
                }
            } catch (Throwable e) {
                Logger.error(TAG, " error ignore: ", e);
            }
        }
    }

    /**
     * shutdown lets already queued tasks finish but refuses new ones; the fields are then null, so
     * getCpuPool and getIoPool return null afterwards. The class lock only serializes concurrent
     * destroy calls, since no other method here takes it.
     */
    public static void destroy() {
        synchronized (YYTaskExecutor.class) {
            if (YYTaskExecutor.cpuPool != null) {
                try {
                    YYTaskExecutor.cpuPool.shutdown();
                } catch (Exception e) {
                    Logger.error(TAG, "Empty Catch on destroy", e);
                }
                YYTaskExecutor.cpuPool = null;
            }
            if (YYTaskExecutor.ioPool != null) {
                try {
                    YYTaskExecutor.ioPool.shutdown();
                } catch (Exception e) {
                    Logger.error(TAG, "Empty Catch on destroy", e);
                }
                YYTaskExecutor.ioPool = null;
            }
        }
    }

    /**
     * Applies to the pool currently in cpuPool; optimizeThreadPools builds a new pool with
     * CORE_POOL_SIZE again.
     */
    public static void setCpuCorePoolSize(int coreSize) {
        getCpuPool().setCorePoolSize(coreSize);
    }

    /**
     * The short overloads fill in no callback, no delay, priority 10 and TaskType.NORMAL as
     * needed; because of the normalization in the five-argument form, priority 10 ends up as 0.
     */
    public static void execute(Runnable task) {
        execute(task, 0);
    }

    public static void execute(final Runnable task, TaskType type) {
        execute(task, 0, 10, type);
    }

    public static void execute(final Runnable task, final long delay) {
        execute(task, null, delay, 10, TaskType.NORMAL);
    }

    /**
     * @param task
     * @param callback this is callback by {@link #getMainHandler()}
     */
    public static void execute(final Runnable task, final Runnable callback) {
        execute(task, callback, 0);
    }

    public static void execute(final Runnable task, long delay, int priority) {
        execute(task, null, delay, priority, TaskType.NORMAL);
    }

    public static void execute(final Runnable task, long delay, int priority, TaskType type) {
        execute(task, null, delay, priority, type);
    }

    /**
     * task will execute in working thread. this function is thread safe.
     *
     * @param delay Execute after delay.<br/>
     * @see #cancelTask(Runnable)
     * @see #cancelIdleTask(Runnable)
     */
    public static void execute(final Runnable task, final Runnable callback, final long delay) {
        execute(task, callback, delay, 10, TaskType.NORMAL);
    }

    public static void execute(final Runnable task, final Runnable callback, final long delay, int priority) {
        execute(task, callback, delay, priority, TaskType.NORMAL);
    }

    /**
     * task will execute in working thread. this function is thread safe.
     *
     * @param delay Execute after delay.<br/>
     * @see #cancelTask(Runnable)
     * @see #cancelIdleTask(Runnable)
     */
    public static void execute(final Runnable task, final Runnable callback, final long delay, int priority, TaskType type) {
        if (task == null) {
            return;
        }

        // Negative values become 10 and positive ones 0, so only 0 and 10 reach the wrapper: 14
        // becomes 0, -3 becomes 10, 0 stays 0.
        if (priority < 0) {
            priority = 10;
        } else if (priority > 0) {
            priority = 0;
        }

        // obtain returns a recycled wrapper or null; only when it is null is a new one built here.
        ExecutorRunnable executorRunnable = ExecutorRunnable.obtain();
        if (executorRunnable == null) {
            // Inside run, the names task, callback, type and priority resolve to the fields
            // inherited from ExecutorRunnable, not to this method's parameters, because members of
            // the anonymous class shadow enclosing locals. That is why a recycled wrapper behaves
            // according to the values assigned below for its new task.
            executorRunnable = new ExecutorRunnable() {
                @Override
                public void run() {
                    try {
                        // The thread priority is set to 10 for every task; the priority field is
                        // not applied to the thread here.
                        android.os.Process.setThreadPriority(10);
                        this.threadName = Thread.currentThread().getName();
                        this.startTime = System.currentTimeMillis();
                        // Moving the entry from pending to running before the task runs is what
                        // makes cancelTask treat it as started.
                        if (type == TaskType.NORMAL) {
                            getPendingCpuTasks().remove(this.task);
                            getRunningCpuTasks().put(this.task, this);
                            ThreadMonitor.INSTANCE.onNormalTaskStartDelayed(this);
                        } else {
                            getPendingIoTasks().remove(this.task);
                            getRunningIoTasks().put(this.task, this);
                            ThreadMonitor.INSTANCE.onIoTaskStartDelayed(this);
                        }

                        this.task.run();
                        if (type == TaskType.NORMAL) {
                            getRunningCpuTasks().remove(this.task);
                        } else {
                            getRunningIoTasks().remove(this.task);
                        }


                        // The callback is posted only after a normal return; a throwing task is
                        // logged and gets no callback.
                        if (callback != null) {
                            getMainHandler().post(callback);
                        }
                    } catch (Throwable tr) {
                        // Both maps are cleared because the throw may come before or after the
                        // move from pending to running.
                        if (type == TaskType.NORMAL) {
                            getPendingCpuTasks().remove(this.task);
                            getRunningCpuTasks().remove(this.task);
                        } else {
                            getPendingIoTasks().remove(this.task);
                            getRunningIoTasks().remove(this.task);
                        }
                        Logger.error(TAG, "execute error one:", tr);
                    } finally {
                        if (priority != 10) {
                            try {
                                android.os.Process
                                        .setThreadPriority(10);
                            } catch (Throwable e) {
                                Logger.error(TAG, " error ignore: ", e);
                            }
                        }
                        // Runs whether or not the task threw, so the monitor hears of every
                        // finished wrapper and each one goes back to the cache; after recycle the
                        // wrapper's task and callback are null.
                        this.endTime = System.currentTimeMillis();
                        if (type == TaskType.NORMAL) {
                            ThreadMonitor.INSTANCE.onNormalTaskExecuted(this);
                            this.recycle();
                        } else {
                            ThreadMonitor.INSTANCE.onIoTaskExecuted(this);
                            this.recycle();
                        }
                    }
                }
            };
        }
        executorRunnable.type = type;
        executorRunnable.task = task;
        executorRunnable.callback = callback;
        executorRunnable.priority = priority;
        // Captures the submitter's stack only when ConfigManager is enabled, so the wrapper
        // records where it was submitted from.
        if (ConfigManager.INSTANCE.isEnabled()) {
            executorRunnable.creationStack = Thread.currentThread().getStackTrace();
        }

        // The delayed wrapper is keyed by task, so a second delayed submission of the same task
        // replaces the map entry and cancelTask can then remove only the newest one from the
        // Handler. When it fires on the main thread it drops its entry and dispatches through
        // execute(ExecutorRunnable), where isShutdown is checked at that moment.
        if (delay > 0) {
            final ExecutorRunnable run = executorRunnable;
            Runnable mainHandlerTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (getDelayedTasks()) {
                        getDelayedTasks().remove(task);
                    }

                    execute(run);
                }
            };
            synchronized (DELAYED_TASKS) {
                DELAYED_TASKS.put(task, mainHandlerTask);
            }
            postToMainThreadDelayed(mainHandlerTask, delay);
        } else {

            // Zero or negative delays dispatch at once on the calling thread.
            dispatch(executorRunnable);
        }
    }

    /**
     * Get the given throwable's stack trace string.
     */
    public static String stackTraceToString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /**
     * Pooled wrapper that carries a task plus timing data for the monitor. Spare instances form a
     * singly linked free list through nextCached, headed by cacheHead, capped at MAX_CACHE_SIZE
     * and guarded by POOL_LOCK.
     */
    public abstract static class ExecutorRunnable implements Runnable, Prioritized,
            Comparable<Prioritized> {
        public String threadName;
        public long submitTime;
        public long startTime;
        public long endTime;
        public Runnable task;
        public Runnable callback;
        public int priority;
        public StackTraceElement[] creationStack;
        public TaskType type;

        public ExecutorRunnable nextCached;

        public static final int MAX_CACHE_SIZE = 100;

        public static final Object POOL_LOCK = new Object();

        public static ExecutorRunnable cacheHead;

        public static int cacheCount;


        /**
         * Pops the list head; returns null when the cache is empty so the caller allocates
         * instead.
         */
        public static ExecutorRunnable obtain() {
            synchronized (POOL_LOCK) {
                ExecutorRunnable pool = cacheHead;
                if (pool != null) {
                    cacheHead = pool.nextCached;
                    pool.nextCached = null;
                    cacheCount--;
                    return pool;
                }
            }
            return null;
        }

        private void reset() {
            task = null;
            callback = null;
            priority = 10;
        }

        @Override
        public int compareTo(Prioritized another) {
            // Larger priority values order first: comparing 10 with 0 gives 0 - 10 = -10, so in an
            // ascending ordering the priority-10 wrapper comes ahead.
            return another.getPriority() - this.priority;
        }

        @Override
        public int getPriority() {
            return this.priority;
        }

        @Override
        public int hashCode() {
            // The hash is the priority alone; equals is still identity, so equal hashes do not
            // make two wrappers equal.
            return this.priority;
        }

        /**
         * Pushes this wrapper onto the free list; once 100 are cached, further ones are simply
         * left for garbage collection.
         */
        public void recycle() {
            this.reset();
            synchronized (POOL_LOCK) {
                if (cacheCount < MAX_CACHE_SIZE) {
                    nextCached = cacheHead;
                    cacheHead = this;
                    cacheCount++;
                }
            }
        }

        @Override
        public String toString() {
            // Needs task to be set; recycle clears it.
            return task.toString();
        }
    }

    /**
     * Runs a task once on the main thread when its queue next goes idle, or after IDLE_TIMEOUT_MS
     * at the latest. Whichever fires first cancels the other: queueIdle removes the timeout post,
     * and the timeout removes the idle handler. Both run on the main Looper, so they never run at
     * the same time.
     */
    private static class CustomIdleHandler implements MessageQueue.IdleHandler {

        public static final long IDLE_TIMEOUT_MS = 10000;
        /**
         * The main MessageQueue is read from the Looper's mQueue field by reflection; register
         * throws an Error if this is null.
         */
        public static final MessageQueue mainQueue = (MessageQueue) ReflectionHelper.getFieldValue(
                Looper.getMainLooper(), "mQueue");
        public static final Handler timeoutHandler = new HandlerEx("IdleHandler", Looper.getMainLooper());

        // runs the task anyway if the main thread has not become idle in time
        public final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (getMainQueue() != null) {
                    getMainQueue().removeIdleHandler(CustomIdleHandler.this);
                }
                getTask(CustomIdleHandler.this).run();
                synchronized (getIdleHandlers()) {
                    getIdleHandlers().remove(getTask(CustomIdleHandler.this));
                }
            }
        };
        public Runnable task;

        public CustomIdleHandler(Runnable task) {
            this.task = task;
        }

        public static MessageQueue getMainQueue() {
            return mainQueue;
        }

        public void register() {
            if (mainQueue == null) {
                throw new Error("CustomIdleHandler main thread queue is null!");
            }
            timeoutHandler.postDelayed(timeoutRunnable, IDLE_TIMEOUT_MS);
            mainQueue.addIdleHandler(this);
        }

        public void unregister() {
            if (mainQueue != null) {
                mainQueue.removeIdleHandler(this);
                timeoutHandler.removeCallbacks(timeoutRunnable);
            }
        }

        @Override
        public boolean queueIdle() {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            task.run();
            synchronized (getIdleHandlers()) {
                getIdleHandlers().remove(task);
            }
            // Returning false tells the MessageQueue to remove this handler after one call, so the
            // task runs once.
            return false;
        }

        public static Runnable getTask(CustomIdleHandler handler) {
            return handler.task;
        }
    }

    /**
     * Serial executor: tasks run one at a time in submission order, each through
     * YYTaskExecutor.execute on the CPU pool. taskOrder keeps the order, tasks maps each task to
     * its wrapper, and running plus current, guarded by this object's lock, mark the one wrapper
     * in flight. A wrapper that finishes clears running and calls runNext for the following task.
     */
    private static class QueueRunnableExcuter implements IQueueTaskExecutor {

        private abstract static class QueueExecutorRunnable extends ExecutorRunnable {
            /**
             * Delay applied when this wrapper is started, measured from that moment rather than
             * from submission.
             */
            public long delayMillis;
        }

        public final ArrayList<Runnable> taskOrder = new ArrayList<Runnable>();
        public final Map<Runnable, QueueExecutorRunnable> tasks = new java.util.HashMap<Runnable, QueueExecutorRunnable>();

        public boolean running = false;
        public QueueExecutorRunnable current;

        // starts the first queued task unless one is already running
        private void runNext() {
            QueueExecutorRunnable next = null;
            synchronized (this) {
                // Only one wrapper is started at a time; the head is read but stays in taskOrder
                // until its run removes it.
                if (running)
                    return;
                if (taskOrder.size() > 0) {
                    next = tasks.get(taskOrder.get(0));
                    running = true;
                    current = next;
                }
            }
            if (next == null) {
                return;
            }
            // Called outside the lock; the queue wrapper itself becomes the task key in
            // YYTaskExecutor's maps, which is why cancel passes the wrapper to cancelTask.
            YYTaskExecutor.execute(next, null, next.delayMillis, next.priority);
        }

        @Override
        public void execute(Runnable task, long delay) {
            execute(task, delay, 10);
        }

        @Override
        public void execute(Runnable task, long delay, int priority) {
            execute(task, null, delay, priority);
        }

        @Override
        public void execute(Runnable task, Runnable callback, long delay) {
            execute(task, callback, delay, 10);
        }

        @Override
        public void execute(final Runnable task, final Runnable callback, long delay, int priority) {
            if (task == null) {
                return;
            }

            QueueExecutorRunnable run = new QueueExecutorRunnable() {
                @Override
                public void run() {
                    synchronized (QueueRunnableExcuter.this) {
                        // A wrapper that is no longer current, for example one cancelled after
                        // being started on the pool, returns without running its task or posting
                        // its callback.
                        if (QueueRunnableExcuter.this.current != this) {
                            return;
                        }
                        QueueRunnableExcuter.this.current = null;
                        getTaskOrder(QueueRunnableExcuter.this).remove(this.task);
                        getTasks(QueueRunnableExcuter.this).remove(this.task);
                    }
                    try {
                        // A throwing task is logged here so running is still cleared and the next
                        // task still starts.
                        task.run();
                    } catch (Throwable e) {
                        Logger.error(TAG, " QueueExecutorRunnableerror ignore: ", e);
                    }

                    synchronized (QueueRunnableExcuter.this) {
                        setRunning(QueueRunnableExcuter.this, false);
                    }

                    if (callback != null) {
                        getMainHandler().post(callback);
                    }
                    triggerNext(QueueRunnableExcuter.this);
                }
            };

            run.task = task;
            run.callback = callback;
            run.delayMillis = delay;
            run.priority = priority;

            synchronized (this) {
                // Resubmitting a queued task moves it to the end of the order and replaces its
                // wrapper.
                if (taskOrder.contains(task)) {
                    taskOrder.remove(task);
                }
                taskOrder.add(task);
                tasks.put(task, run);
            }
            runNext();
        }

        @Override
        public void cancel(Runnable task) {
            if (task == null) {
                return;
            }

            ExecutorRunnable run = null;
            boolean pending = false;
            // If the cancelled wrapper was the one in flight, the slot is freed so runNext can
            // start the following task; a wrapper that has not yet started is also taken off the
            // pool queue or Handler by cancelTask.
            synchronized (this) {
                taskOrder.remove(task);
                run = tasks.remove(task);
                if (run != null && run == current) {
                    current = null;
                    running = false;
                    pending = true;
                }
            }
            if (run != null) {
                cancelTask(run);
            }
            if (pending) {
                runNext();
            }
        }

        /**
         * Static accessors through which the anonymous wrapper reaches this executor's state.
         */
        public static ArrayList getTaskOrder(QueueRunnableExcuter executor) {
            return executor.taskOrder;
        }

        public static Map getTasks(QueueRunnableExcuter executor) {
            return executor.tasks;
        }

        public static boolean setRunning(QueueRunnableExcuter executor, boolean running) {
            executor.running = running;
            return running;
        }

        public static void triggerNext(QueueRunnableExcuter executor) {
            executor.runNext();
        }
    }

}
