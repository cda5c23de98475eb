/*
 * Runs Runnables on a static priority thread pool, either at once or after a delay timed by the
 * main-thread handler, and cancels them by the caller's own Runnable. executeWithCallbackPriority
 * clamps delay and priority and fills a pooled ExecutorRunnable. It then either submits it or
 * posts a main-thread hop that submits it when the delay ends. delayedTasks and runningTasks,
 * keyed by the caller's Runnable, let the cancelling execute(Runnable) find a task at either
 * stage. Idle tasks run on the main thread when its queue goes idle or after a timeout.
 * QueueRunnableExcuter builds a one-at-a-time queue on the getInstance singleton.
 */
package com.yy.mobile.perf.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.yy.mobile.perf.collect.Utils;
import com.yy.mobile.perf.log.Log;
import com.yy.mobile.util.taskexecutor.FifoPriorityThreadPoolExecutor;
import com.yy.mobile.util.taskexecutor.Prioritized;

import java.util.ArrayList;
import java.util.HashMap;

public class PerfTaskExecutor implements IYYTaskExecutor {
    public static final int CORE_POOL_SIZE = 8;
    public static final int DEFAULT_DELAY = 0;
    public static final int DEFAULT_PRIORITY = 10;
    public static final int HIGH_PRIORITY = 5;
    public static final int LOW_PRIORITY = 5;
    public static final int MAX_PRIORITY = 14;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object;
     * setInstance may replace it.
     */
    public static volatile IYYTaskExecutor instance = null;
    public static volatile HandlEx mainHandler = null;
    public static int pid = -1;
    /**
     * Static, so every PerfTaskExecutor instance shares this one pool; shutdown() stops it and
     * sets it to null for all of them.
     */
    public static FifoPriorityThreadPoolExecutor threadPool = new FifoPriorityThreadPoolExecutor(CORE_POOL_SIZE,
            FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.LOG, "PerfTaskExecutor");
    public static Thread mainThread = null;
    /**
     * Keyed by the caller's Runnable so cancelTask can reach the handler. Guarded by its own
     * monitor because handlers remove their entries from the main thread.
     */
    public static final HashMap<Runnable, CustomIdelHandler> idleHandlers = new HashMap();
    /**
     * Maps a caller's task to the main-thread Runnable that will submit it once its delay ends, so
     * execute(Runnable) can cancel it before it fires. Guarded by synchronizing on the map.
     */
    public final HashMap<Runnable, Runnable> delayedTasks = new HashMap();
    /**
     * Maps a caller's task to its wrapper while it waits in the pool. The wrapper removes its
     * entry as it starts, so only still-queued work can be pulled back out of the pool.
     */
    public final HashMap<Runnable, Runnable> runningTasks = new HashMap();

    /**
     * Runs one task on the main thread the first time the main message queue goes idle, or after
     * timeoutMs if it never does. Whichever trigger fires first disarms the other and drops the
     * entry from idleHandlers.
     */
    private static class CustomIdelHandler implements MessageQueue.IdleHandler {
        /**
         * Read by reflection from the main Looper's mQueue field. getFieldValue yields null if
         * that fails, and schedule then throws an Error.
         */
        public static final MessageQueue mainQueue = ((MessageQueue) ReflectionHelper.getFieldValue(Looper.getMainLooper(), "mQueue"));
        public static final Handler idleHandler = new HandlEx("IdleHandler", Looper.getMainLooper());
        // Fallback delay after which the task runs even if the main thread never becomes idle.
        public static final long timeoutMs = 10000;
        /**
         * Runs on the main looper; it unregisters the idle handler before running the task, so the
         * task runs once, not twice.
         */
        public final Runnable timeoutTask;
        public Runnable task;

        public CustomIdelHandler(Runnable task) {
            this.timeoutTask = new Runnable() {
                public void run() {
                    if (CustomIdelHandler.mainQueue != null) {
                        CustomIdelHandler.mainQueue.removeIdleHandler(CustomIdelHandler.this);
                    }
                    CustomIdelHandler.this.task.run();
                    synchronized (PerfTaskExecutor.idleHandlers) {
                        PerfTaskExecutor.idleHandlers.remove(CustomIdelHandler.this.task);
                    }
                }
            };
            this.task = task;
        }

        public void schedule() {
            if (mainQueue != null) {
                // Both triggers are armed here; the task runs from whichever fires first.
                idleHandler.postDelayed(this.timeoutTask, timeoutMs);
                mainQueue.addIdleHandler(this);
                return;
            }
            throw new Error("CustomIdelHandler main thread queue is null!");
        }

        /**
         * Disarms both triggers. Does nothing when mainQueue is null, in which case schedule threw
         * and nothing was ever armed.
         */
        public void cancel() {
            if (mainQueue != null) {
                mainQueue.removeIdleHandler(this);
                idleHandler.removeCallbacks(this.timeoutTask);
            }
        }

        /**
         * Called on the main thread when its queue has no message ready to handle.
         */
        public boolean queueIdle() {
            idleHandler.removeCallbacks(this.timeoutTask);
            this.task.run();
            synchronized (PerfTaskExecutor.idleHandlers) {
                PerfTaskExecutor.idleHandlers.remove(this.task);
            }
            // Returning false makes MessageQueue drop this idle handler after this call, so the
            // task runs only once.
            return false;
        }
    }

    /**
     * Reusable wrapper that carries a task, its callback and priority into the thread pool. Spent
     * wrappers wait in a static singly linked free list, chained through next, of at most
     * MAX_POOL_SIZE entries and guarded by poolLock.
     */
    private static abstract class ExecutorRunnable implements Runnable, Prioritized, Comparable<Prioritized> {
        public static final int MAX_POOL_SIZE = 100;
        public static final Object poolLock = new Object();
        public static ExecutorRunnable poolHead;
        public static int poolSize;
        public Runnable callback;
        public int priority;
        public ExecutorRunnable next;
        public Runnable task;

        /**
         * Clears references before pooling so pooled wrappers keep no tasks alive.
         */
        private void reset() {
            this.task = null;
            this.callback = null;
            this.priority = PerfTaskExecutor.DEFAULT_PRIORITY;
        }

        // Takes a recycled wrapper from the pool, or returns null when the pool is empty.
        public static ExecutorRunnable obtain() {
            synchronized (poolLock) {
                if (poolHead != null) {
                    ExecutorRunnable head = poolHead;
                    // Unlinks the popped node so a wrapper handed out never points back into the
                    // free list.
                    poolHead = head.next;
                    head.next = null;
                    poolSize--;
                    return head;
                }
                return null;
            }
        }

        public void recycle() {
            reset();
            synchronized (poolLock) {
                // The literal 100 matches MAX_POOL_SIZE; once the list holds that many, the
                // wrapper is dropped and left to garbage collection.
                if (poolSize < 100) {
                    this.next = poolHead;
                    poolHead = this;
                    poolSize++;
                }
            }
        }

        public int getPriority() {
            return this.priority;
        }

        /**
         * Larger priority values sort first: with this=14 and another=10 the result is -4, so this
         * orders before another.
         */
        public int compareTo(Prioritized another) {
            return another.getPriority() - this.priority;
        }

        /**
         * Hash equals priority; equals is not overridden, so identity still decides equality.
         */
        public int hashCode() {
            return this.priority;
        }
    }

    /**
     * Adds the delay that a queued task waits before the shared executor starts it.
     */
    private static abstract class QueueExecutorRunnable extends ExecutorRunnable {
        public long delay;

        private QueueExecutorRunnable() {
            super();
        }
    }

    /**
     * Serial queue that runs its tasks one at a time, in submission order, by handing the head to
     * the shared PerfTaskExecutor singleton. queue holds caller tasks in order and runnableMap
     * their wrappers; running and current mark the one dispatched. All of this is guarded by
     * synchronizing on this.
     */
    private static class QueueRunnableExcuter implements IQueueTaskExecutor {
        public ArrayList<Runnable> queue;
        public HashMap<Runnable, QueueExecutorRunnable> runnableMap;
        public boolean running;
        public QueueExecutorRunnable current;

        private QueueRunnableExcuter() {
            this.queue = new ArrayList();
            this.runnableMap = new HashMap();
            this.running = false;
        }

        public void executeDelayed(Runnable task, long delay) {
            executeDelayedWithPriority(task, delay, PerfTaskExecutor.DEFAULT_PRIORITY);
        }

        public void executeDelayedWithPriority(Runnable task, long delay, int priority) {
            executeWithCallbackPriority(task, null, delay, priority);
        }

        public void executeWithCallback(Runnable task, Runnable callback, long delay) {
            executeWithCallbackPriority(task, callback, delay, PerfTaskExecutor.DEFAULT_PRIORITY);
        }

        public void execute(Runnable task, long delay) {
            executeDelayed(task, delay);
        }

        public void execute(Runnable task, long delay, int priority) {
            executeDelayedWithPriority(task, delay, priority);
        }

        public void execute(Runnable task, Runnable callback, long delay) {
            executeWithCallback(task, callback, delay);
        }

        public void execute(Runnable task, Runnable callback, long delay, int priority) {
            executeWithCallbackPriority(task, callback, delay, priority);
        }

        /**
         * Cancels, through the one-argument execute below.
         */
        public void removeTask(Runnable task) {
            execute(task);
        }

        /**
         * Ignores a null task. Submitting a task already queued moves it to the back and replaces
         * its wrapper, so only the latest callback, delay and priority apply.
         */
        public void executeWithCallbackPriority(final Runnable task, final Runnable callback, long delay, final int priority) {
            if (task != null) {
                QueueExecutorRunnable r = new QueueExecutorRunnable() {
                    public void run() {
                        synchronized (QueueRunnableExcuter.this) {
                            // A wrapper that is no longer current was cancelled through
                            // execute(Runnable) after dispatch, so it exits without running.
                            // Clearing current marks it as started, so a later cancel does not
                            // touch running.
                            if (QueueRunnableExcuter.this.current != this) {
                                return;
                            }
                            QueueRunnableExcuter.this.current = null;
                        }
                        task.run();
                        synchronized (QueueRunnableExcuter.this) {
                            QueueRunnableExcuter.this.queue.remove(task);
                            QueueRunnableExcuter.this.runnableMap.remove(task);
                        }
                        // The callback is posted to the main thread after the task has finished on
                        // a pool thread.
                        if (callback != null) {
                            PerfTaskExecutor.getMainHandler().post(callback);
                        }
                        // Only now is the next task dispatched, which keeps at most one task of
                        // this queue in flight.
                        QueueRunnableExcuter.this.running = false;
                        QueueRunnableExcuter.this.runNext();
                    }
                };
                r.task = task;
                r.callback = callback;
                r.delay = delay;
                r.priority = priority;
                synchronized (this) {
                    // Remove-then-add moves a repeated task to the end instead of listing it
                    // twice.
                    this.queue.remove(task);
                    this.queue.add(task);
                    this.runnableMap.put(task, r);
                }
                // Starts this task at once if nothing from this queue is in flight; otherwise it
                // waits for the running one to finish.
                runNext();
            }
        }

        // Hands the head of the queue to the shared executor unless a task is already running.
        private void runNext() {
            QueueExecutorRunnable r = null;
            synchronized (this) {
                if (this.running) {
                    return;
                }
                if (this.queue.size() > 0) {
                    // The head stays in queue until its wrapper has run and removes it there.
                    r = this.runnableMap.get(this.queue.get(0));
                    this.running = true;
                    this.current = r;
                }
            }
            if (r != null) {
                IYYTaskExecutor executor = PerfTaskExecutor.getInstance();
                // The wrapper is submitted with no callback of its own, since it posts the
                // callback itself. The shared executor keys its maps by this wrapper, which is how
                // the one-argument execute below can withdraw it.
                executor.execute(r, null, r.delay, r.priority);
            }
        }

        /**
         * This one-argument form cancels: it drops the task from the queue and withdraws its
         * wrapper from the shared executor. If the task was the dispatched one, it also frees the
         * slot and dispatches the next task.
         */
        public void execute(Runnable task) {
            if (task != null) {
                Runnable rt = null;
                boolean pending = false;
                synchronized (this) {
                    this.queue.remove(task);
                    rt = this.runnableMap.remove(task);
                    // Only cancelling the dispatched task frees the running slot; cancelling a
                    // waiting task leaves the current one alone.
                    if (rt != null && rt == this.current) {
                        this.current = null;
                        this.running = false;
                        pending = true;
                    }
                }
                if (rt != null) {
                    PerfTaskExecutor.getInstance().removeTask(rt);
                }
                if (pending) {
                    runNext();
                }
            }
        }
    }

    /**
     * Runnable that carries an arbitrary data object for its run method to read; the class itself
     * never reads data.
     */
    public static abstract class RunnableEx implements Runnable {
        public Object data;

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return this.data;
        }
    }

    public static HandlEx getHandler() {
        return getMainHandler();
    }

    /**
     * Caches the process id on first call; -1 marks it as not yet read.
     */
    public static int getPid() {
        if (pid == -1) {
            pid = android.os.Process.myPid();
        }
        return pid;
    }

    /**
     * The outer check keeps later calls lock-free; the inner one stops two threads that both saw
     * null from building two instances.
     */
    public static IYYTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (PerfTaskExecutor.class) {
                if (instance == null) {
                    instance = new PerfTaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * The previous instance is shut down only when it is a PerfTaskExecutor; the new one is stored
     * in every case.
     */
    public static void setInstance(IYYTaskExecutor _instance) {
        if (instance != null) {
            synchronized (PerfTaskExecutor.class) {
                if (instance instanceof PerfTaskExecutor) {
                    ((PerfTaskExecutor) instance).shutdown();
                }
            }
        }
        instance = _instance;
    }

    public PerfTaskExecutor() {
        Log.debug("", "");
    }

    /**
     * The one-argument form cancels the task rather than running it. It withdraws the task from
     * each stage it may be in: the delayed main-thread hop, a direct main-handler post or idle
     * handler (via cancelTask), and the pool queue.
     */
    public void execute(Runnable task) {
        if (task != null) {
            Runnable rt = null;
            synchronized (this.delayedTasks) {
                rt = this.delayedTasks.remove(task);
            }
            if (rt != null) {
                getMainHandler().removeCallbacks(rt);
            }
            // A task that has already started removed its own entry, so rt is null here and it is
            // left to finish.
            synchronized (this.runningTasks) {
                rt = this.runningTasks.remove(task);
            }
            cancelTask(task);
            if (rt != null) {
                try {
                    // threadPool is null after shutdown.
                    if (threadPool != null) {
                        threadPool.remove(rt);
                    }
                } catch (Throwable e) {
                    Log.errorWithThrowable("PerfTaskExecutor", e, "");
                }
            }
        }
    }

    public void executeDelayed(Runnable task, long delay) {
        executeWithCallbackPriority(task, null, delay, DEFAULT_PRIORITY);
    }

    public void executeDelayedWithPriority(Runnable task, long delay, int priority) {
        executeWithCallbackPriority(task, null, delay, priority);
    }

    public void executeWithCallback(final Runnable task, final Runnable callback, long delay) {
        executeWithCallbackPriority(task, callback, delay, DEFAULT_PRIORITY);
    }

    /**
     * Negative delays become 0. For priority, 5 stays 5 and -3 becomes 10.
     */
    public void executeWithCallbackPriority(final Runnable task, final Runnable callback, long delay, int priority) {
        if (task != null) {
            if (delay < 0) {
                delay = 0;
            }
            // Negative priorities fall back to the default, ones above MAX_PRIORITY are capped to it.
            if (priority < 0) {
                priority = DEFAULT_PRIORITY;
            } else if (priority > MAX_PRIORITY) {
                priority = MAX_PRIORITY;
            }
            // Reuses a free wrapper when there is one. Pooled wrappers come only from recycle() in
            // the anonymous class below, which is created only when the list is empty.
            ExecutorRunnable runnable = ExecutorRunnable.obtain();
            if (runnable == null) {
                runnable = new ExecutorRunnable() {
                    public void run() {
                        try {
                            // Android thread priority is changed only for a non-default value; the
                            // finally block sets the pool thread back to DEFAULT_PRIORITY so the
                            // next task does not inherit it.
                            if (this.priority != PerfTaskExecutor.DEFAULT_PRIORITY) {
                                android.os.Process.setThreadPriority(this.priority);
                            }
                            // Dropping the entry before running means execute(Runnable) can no
                            // longer pull this task from the pool once it has started.
                            synchronized (PerfTaskExecutor.this.runningTasks) {
                                PerfTaskExecutor.this.runningTasks.remove(this.task);
                            }
                            this.task.run();
                            if (this.callback != null) {
                                PerfTaskExecutor.getHandler().post(this.callback);
                            }
                        } catch (final Throwable throwable) {
                            // A throwing task skips its callback and is logged. When
                            // Utils.isDebuggable() is true it is also rethrown on the main thread,
                            // where it stops the app instead of ending quietly on a pool thread.
                            synchronized (PerfTaskExecutor.this.runningTasks) {
                                PerfTaskExecutor.this.runningTasks.remove(this.task);
                            }
                            Log.errorWithThrowable("PerfTaskExecutor execute error one:", throwable, "");
                            if (Utils.isDebuggable()) {
                                PerfTaskExecutor.getHandler().post(new Runnable() {
                                    public void run() {
                                        throw new RuntimeException(PerfTaskExecutor.getStackTrace(throwable), throwable);
                                    }
                                });
                            }
                        } finally {
                            if (this.priority != PerfTaskExecutor.DEFAULT_PRIORITY) {
                                try {
                                    android.os.Process.setThreadPriority(PerfTaskExecutor.DEFAULT_PRIORITY);
                                } catch (Throwable th) {
                                    Log.errorWithThrowable("PerfTaskExecutor err", th, "");
                                }
                            }
                            // The wrapper returns to the free list after every run, whether or not
                            // the task threw; reset() clears its references first.
                            recycle();
                        }
                    }
                };
            }
            runnable.task = task;
            runnable.callback = callback;
            runnable.priority = priority;
            final ExecutorRunnable r = runnable;
            // With delay 0, including a clamped negative, the wrapper goes straight to the pool.
            // With 300, a main-thread Runnable is posted 300 ms ahead and submits the wrapper only
            // when it fires.
            if (delay > 0) {
                Runnable delayedRunnable = new Runnable() {
                    public void run() {
                        synchronized (PerfTaskExecutor.this.delayedTasks) {
                            PerfTaskExecutor.this.delayedTasks.remove(task);
                        }
                        PerfTaskExecutor.executeTask(PerfTaskExecutor.this, r);
                    }
                };
                synchronized (this.delayedTasks) {
                    // Registered before posting so a cancel issued right after this call can find
                    // and remove it.
                    this.delayedTasks.put(task, delayedRunnable);
                }
                postDelayed2(delayedRunnable, delay);
                return;
            }
            submitToPool(r);
        }
    }

    /**
     * Records the wrapper in runningTasks, then hands it to the pool. If the pool is shut down,
     * the task is neither run nor recorded.
     */
    private void submitToPool(ExecutorRunnable r) {
        if (r != null && r.task != null) {
            try {
                if (!threadPool.isShutdown()) {
                    synchronized (this.runningTasks) {
                        this.runningTasks.put(r.task, r);
                    }
                    threadPool.execute(r);
                }
            } catch (final Throwable throwable) {
                // Any throwable from submission is logged, and in debuggable builds it is also
                // rethrown on the main thread.
                if (Utils.isDebuggable()) {
                    getMainHandler().post(new Runnable() {
                        public void run() {
                            throw new RuntimeException(PerfTaskExecutor.getStackTrace(throwable), throwable);
                        }
                    });
                }
                Log.errorWithThrowable("PerfTaskExecutor execute error two:", throwable, "");
            }
        }
    }

    /**
     * Submits r to that instance's pool; the delayed hop calls this once its delay has passed.
     */
    public static void executeTask(PerfTaskExecutor that, ExecutorRunnable r) {
        that.submitToPool(r);
    }

    /**
     * The handler is registered in idleHandlers before it is armed, so cancelTask can reach it as
     * soon as it can fire. The task later runs on the main thread; schedule throws an Error if the
     * main queue could not be read.
     */
    public void addIdleTask(Runnable task) {
        CustomIdelHandler idelHandler = new CustomIdelHandler(task);
        synchronized (idleHandlers) {
            idleHandlers.put(task, idelHandler);
        }
        idelHandler.schedule();
    }

    /**
     * Caches the main Looper's thread on first call, then compares it by identity with the calling
     * thread.
     */
    public boolean isMainThread() {
        Thread t = Thread.currentThread();
        if (mainThread == null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                mainThread = mainLooper.getThread();
            }
        }
        return mainThread == t;
    }

    /**
     * Runs r on the thread pool with no delay at DEFAULT_PRIORITY, not on the main thread.
     */
    public void post2(Runnable r) {
        executeDelayed(r, 0);
    }

    /**
     * Posts r to the main thread's handler without tracking it in delayedTasks; cancelTask removes
     * such posts.
     */
    public void postDelayed2(Runnable r, long delaymillis) {
        if (r != null) {
            getMainHandler().postDelayed(r, delaymillis);
        }
    }

    /**
     * Covers direct main-handler posts and idle tasks only. The pool and delayedTasks are handled
     * by execute(Runnable), which calls this in between.
     */
    public void cancelTask(Runnable task) {
        if (task != null) {
            getMainHandler().removeCallbacks(task);
            CustomIdelHandler idelHandler = null;
            synchronized (idleHandlers) {
                idelHandler = idleHandlers.remove(task);
            }
            if (idelHandler != null) {
                idelHandler.cancel();
            }
        }
    }

    /**
     * Built lazily on the main looper, so everything posted through it runs on the main thread.
     */
    public static HandlEx getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new HandlEx("MainThreadHandler + 8", Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void execute(Runnable task, long delay) {
        executeDelayed(task, delay);
    }

    public void execute(Runnable task, long delay, int priority) {
        executeDelayedWithPriority(task, delay, priority);
    }

    public void execute(Runnable task, Runnable callback, long delay) {
        executeWithCallback(task, callback, delay);
    }

    public void execute(Runnable task, Runnable callback, long delay, int priority) {
        executeWithCallbackPriority(task, callback, delay, priority);
    }

    /**
     * Delegates to the cancelling one-argument execute.
     */
    public void removeTask(Runnable task) {
        execute(task);
    }

    public IQueueTaskExecutor createQueueTaskExecutor() {
        return newQueueExecutor();
    }

    /**
     * Each call returns a separate serial queue. Different queues can run tasks at the same time
     * on the shared pool; each keeps only its own task in flight.
     */
    public IQueueTaskExecutor newQueueExecutor() {
        return new QueueRunnableExcuter();
    }

    /**
     * Shuts the static pool down and sets it to null, so a second call does nothing. Later
     * submissions end in submitToPool's catch.
     */
    public synchronized void shutdown() {
        if (threadPool != null) {
            try {
                threadPool.shutdown();
            } catch (Throwable e) {
                Log.error("PerfTaskExecutor", "Empty Catch on destroy", e);
            }
            threadPool = null;
        }
    }

    /**
     * Formats the full trace as text, used as the message when a failure is rethrown on the main
     * thread.
     */
    public static String getStackTrace(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }
}
