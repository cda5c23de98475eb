/*
 * Implements the task-executor interface handed to the Hiido SDK, running the SDK's work on a
 * default background thread via ThreadExtKt. Tasks with no delay wait in pendingTasks, and
 * runNextTask starts one whenever runningCount is below MAX_THREADS; each finished task lowers the
 * count and pulls the next. Delayed tasks are wrapped, remembered in delayedTasks under the
 * original runnable, and posted to the main handler. When that post fires, the wrapper moves the
 * work to the background directly, without checking the cap. The two "now" variants skip these
 * queues and go straight to HandlerEx, posting on the main thread or on main-thread idle.
 */
package com.baidu.searchbox.valrelin.entrance.init.hiido;

import com.yy.minlib.utils.ThreadExtKt;
import com.yy.mobile.perf.taskexecutor.IQueueTaskExecutor;
import com.yy.mobile.perf.taskexecutor.IYYTaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Task executor handed to the Hiido SDK; limits the number of running tasks.
 */
public class HiidoExecutor implements IYYTaskExecutor {
    public final static String TAG = "HiidoExecutor";
    /**
     * For example, a device reporting 4 or more processors gets 10, and any other gets 8.
     */
    public final static int MAX_THREADS = Runtime.getRuntime().availableProcessors() >= 4 ? 10 : 8;

    /**
     * Raised in runNextTask and lowered in onTaskFinished, both while holding this executor's
     * monitor.
     */
    public volatile int runningCount = 0;
    public final ArrayList<HiidoRunnable> pendingTasks = new ArrayList<HiidoRunnable>();
    public final HashMap<Runnable, HiidoRunnable> delayedTasks = new HashMap<Runnable, HiidoRunnable>();

    /**
     * Forwards every call to the outer executor. getQueueExecutor makes a new forwarder on each
     * call, but all forwarders share one set of queues and one count.
     */
    private class HiidoQueueTaskExecutor implements IQueueTaskExecutor {
        public HiidoExecutor executor;

        public HiidoQueueTaskExecutor(HiidoExecutor e) {
            super();
            this.executor = e;
        }

        @Override
        public void executeDelayed(Runnable task, long delay) {
            this.executor.executeDelayed(task, delay);
        }

        @Override
        public void executeDelayedWithType(Runnable task, long delay, int type) {
            this.executor.executeDelayedWithType(task, delay, type);
        }

        @Override
        public void executeWithCallback(Runnable task, Runnable callback, long delay) {
            this.executor.executeWithCallback(task, callback, delay);
        }

        @Override
        public void executeWithCallbackTyped(Runnable task, Runnable callback, long delay, int type) {
            this.executor.executeWithCallbackTyped(task, callback, delay, type);
        }

        @Override
        public void execute(Runnable command) {
            this.executor.execute(command);
        }
    }

    @Override
    public IQueueTaskExecutor getQueueExecutor() {
        return new HiidoQueueTaskExecutor(this);
    }

    @Override
    public void execute(Runnable command) {
        // Rather than running the command, this removes the delayed wrapper and the pending entry
        // that belong to it. If a delayed wrapper existed, it also cancels the wrapper's
        // main-thread post and lowers runningCount, floored at zero.
        if (command == null) {
            return;
        }

        HiidoRunnable wrapped = null;
        synchronized (this.delayedTasks) {
            wrapped = this.delayedTasks.get(command);
            if (wrapped != null) {
                this.delayedTasks.remove(command);
            }
        }

        synchronized (this.pendingTasks) {
            if (this.pendingTasks.size() > 0) {
                HiidoRunnable runnable = null;
                Iterator<HiidoRunnable> iterator = this.pendingTasks.iterator();
                while (iterator.hasNext()) {
                    runnable = iterator.next();
                    // Matching is by identity on the original runnable. Only the first match is
                    // removed, and the break stops iteration right after remove, before the
                    // iterator can be used again.
                    if (runnable != null && runnable.task == command) {
                        this.pendingTasks.remove(runnable);
                        break;
                    }
                }
            }
        }

        if (wrapped != null) {
            HandlerEx.removeRunnable(wrapped);

            if ((--this.runningCount) < 0) {
                this.runningCount = 0;
            }
        }
    }

    @Override
    public void executeDelayed(Runnable runnable, long delay) {
        this.executeWithCallbackTyped(runnable, null, delay, 1);
    }

    @Override
    public void executeDelayedWithType(Runnable runnable, long delay, int type) {
        this.executeWithCallbackTyped(runnable, null, delay, type);
    }

    @Override
    public boolean isRunningOnExecutor() {
        // Running "on the executor" is treated as running on the main thread.
        return HandlerEx.isMainThread();
    }

    @Override
    public void executeNowDelayed(Runnable r, long delay) {
        HandlerEx.postMain(r, delay);
    }

    @Override
    public void executeNow(Runnable r) {
        HandlerEx.postOnIdle(r);
    }

    @Override
    public void executeWithCallback(Runnable r, Runnable callback, long delay) {
        executeWithCallbackTyped(r, callback, delay, 1);
    }

    @Override
    public void removeTask(Runnable task) {
        HiidoRunnable wrapped;
        synchronized (this.delayedTasks) {
            // Both the wrapper and the raw task are removed, because delayed posts use the wrapper
            // while executeNow and executeNowDelayed post the raw task.
            wrapped = this.delayedTasks.remove(task);
        }
        if (wrapped != null) {
            HandlerEx.removeRunnable(wrapped);
        }
        HandlerEx.removeRunnable(task);
    }

    @Override
    public void executeWithCallbackTyped(Runnable r, Runnable callback, long delay, int type) {
        // For example, a delay of 500 posts to the main handler after 500 ms, while a delay of 0
        // or less goes to the capped queue.
        if (delay > 0) {
            HiidoRunnable runnable = new HiidoRunnable(r, callback, delay, type);
            synchronized (this.delayedTasks) {
                // Posting the same runnable again with a delay replaces this entry, so a later
                // removeTask cancels only the newest wrapper.
                this.delayedTasks.put(r, runnable);
            }

            HandlerEx.postMain(runnable, delay);
        } else {
            synchronized (this.pendingTasks) {
                this.pendingTasks.add(new HiidoRunnable(r, callback, delay, type));
            }

            this.runNextTask();
        }
    }


    private class HiidoRunnable implements Runnable {

        public Runnable task;
        public Runnable afterRun = null;
        public long delayMillis = 0L;
        public int mode = 1;

        public HiidoRunnable(Runnable task, Runnable afterRun, long delayMillis, int mode) {
            super();
            this.task = task;
            this.afterRun = afterRun;
            this.delayMillis = delayMillis;
            this.mode = mode;
        }

        @Override
        public void run() {
            // run only dispatches. On the background thread the task runs first, then its callback
            // is posted to the main thread, then onTaskFinished frees the slot.
            if (this.task != null) {
                ThreadExtKt.runOnDefaultThread(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        HiidoRunnable.this.task.run();

                        if (HiidoRunnable.this.afterRun != null) {
                            HandlerEx.postMain(HiidoRunnable.this.afterRun, 0L);
                        }
                        HiidoExecutor.this.onTaskFinished(HiidoRunnable.this);
                        return null;
                    }
                });
            }
        }
    }

    private void runNextTask() {
        HiidoRunnable runnable = null;
        // The cap check and the increment share one lock, so two callers cannot both take the last
        // free slot.
        synchronized (this) {
            if (this.runningCount < HiidoExecutor.MAX_THREADS) {
                synchronized (this.pendingTasks) {
                    if (this.pendingTasks.size() > 0) {
                        runnable = this.pendingTasks.remove(0);
                    }
                }

                if (runnable != null) {
                    this.runningCount++;
                }
            }
        }

        if (runnable != null) {
            // Runs outside the lock. run only hands the task to another thread, so it returns
            // quickly.
            runnable.run();
        }
    }

    private void onTaskFinished(HiidoRunnable runnable) {
        synchronized (this) {
            --this.runningCount;
        }

        if (runnable != null) {
            synchronized (this.delayedTasks) {
                HiidoRunnable delayed = this.delayedTasks.get(runnable.task);
                // The entry is dropped only if it still points at this wrapper, so a newer wrapper
                // registered under the same runnable is kept.
                if (delayed == runnable) {
                    this.delayedTasks.remove(runnable.task);
                }
            }
        }

        this.runNextTask();
    }
}
