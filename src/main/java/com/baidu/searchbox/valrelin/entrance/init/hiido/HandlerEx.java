/*
 * Provides a named Handler bound to the main looper, plus helpers that post work there either
 * after a delay or once the main message queue goes idle. postOnIdle wraps a task in a
 * CustomIdleHandler, records it in the shared idleHandlers map keyed by the task, and registers it
 * both as an idle handler and as a 10-second timeout on the main handler. Whichever path fires
 * first runs the task and removes the map entry. removeRunnable cancels both a plainly posted
 * callback and any pending idle registration for the same task. Every access to the map
 * synchronizes on the map itself.
 */
package com.baidu.searchbox.valrelin.entrance.init.hiido;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.baidu.searchbox.valrelin.entrance.nps.util.ReflectUtils;

import java.util.HashMap;
import java.util.Map;

public class HandlerEx extends Handler {
    /**
     * Bound to the main looper when the class loads, so any thread can post to the main thread
     * through it.
     */
    public final static HandlerEx MAIN_HANDLER = new HandlerEx("MainThreadHandler", Looper.getMainLooper());

    public static Thread mainThread;

    /**
     * Keyed by the caller's own task, so posting the same task on idle again replaces its map
     * entry.
     */
    public static final Map<Runnable, CustomIdleHandler> idleHandlers
            = new HashMap<Runnable, CustomIdleHandler>();

    public static HandlerEx getHandler() {
        return HandlerEx.getMainHandler();
    }

    public static Map getIdleHandlers() {
        return HandlerEx.idleHandlers;
    }

    /**
     * With no looper given, the Handler binds to the calling thread's looper.
     */
    public HandlerEx(String name) {
        this.setName(name);
    }

    public HandlerEx(String name, Looper looper) {
        super(looper);
        this.setName(name);
    }

    public HandlerEx(String name, Callback callback) {
        super(callback);
        this.setName(name);
    }

    public HandlerEx(String name, Looper looper, Callback callback) {
        super(looper, callback);
        this.setName(name);
    }

    public static HandlerEx getMainHandler() {
        return MAIN_HANDLER;
    }


    public static boolean isMainThread() {
        Thread currThread = Thread.currentThread();
        // The main thread is looked up once and cached. Later calls only compare the current
        // thread with it by identity.
        if (mainThread == null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                mainThread = mainLooper.getThread();
            }
        }

        boolean ret = false;
        if (mainThread == currThread) {
            ret = true;
        }
        return ret;
    }

    public static void postMain(Runnable task, long delay) {
        if (task != null) {
            HandlerEx.getMainHandler().postDelayed(task, delay);
        }
    }

    public static void removeRunnable(Runnable task) {
        if (task != null) {
            HandlerEx.getMainHandler().removeCallbacks(task);

            CustomIdleHandler customIdleHandler = null;
            // The entry is removed under the map lock, and cancel runs after the lock is released.
            synchronized (HandlerEx.getIdleHandlers()) {
                Map idleHandlers = HandlerEx.getIdleHandlers();
                if (idleHandlers != null && idleHandlers.containsKey(task)) {
                    customIdleHandler = (CustomIdleHandler) idleHandlers.remove(task);
                }
            }
            if (customIdleHandler != null) {
                customIdleHandler.cancel();
            }
        }
    }

    public String getName() {
        return this.name;
    }

    public static CustomIdleHandler pendingIdleHandler;

    // runs the task once the main thread is idle, or after a timeout at the latest
    public static void postOnIdle(Runnable task) {
        if (task != null) {
            CustomIdleHandler idleHandler = new CustomIdleHandler(task);
            pendingIdleHandler = idleHandler;
            synchronized (HandlerEx.getIdleHandlers()) {
                Map idleHandlers = HandlerEx.getIdleHandlers();
                if (idleHandlers != null) {
                    idleHandlers.put(task, idleHandler);
                }
            }
            idleHandler.schedule();
        }
    }

    public String name;

    @Override
    public String toString() {
        return "HandlerEx (" + this.name + ") {}";
    }

    public void setName(String data) {
        this.name = data;
    }

    private static class CustomIdleHandler implements MessageQueue.IdleHandler {
        public final static long TIMEOUT_MS = 10000L;

        public static final MessageQueue mainQueue;
        public static final Handler handler;

        public Runnable task;

        static {
            // The main MessageQueue is read reflectively from the main Looper's mQueue field. If
            // that yields null, every schedule call throws an Error.
            mainQueue = ((MessageQueue) ReflectUtils.getFieldValue(Looper.getMainLooper(), "mQueue"));
            handler = HandlerEx.getHandler();
        }

        public static MessageQueue getMainQueue() {
            return mainQueue;
        }

        public CustomIdleHandler(Runnable task) {
            this.task = task;
        }

        public void schedule() {
            MessageQueue queue = mainQueue;
            if (queue == null) {
                throw new Error("CustomIdleHandler main thread queue is null!");
            }

            // Both the timeout and the idle registration refer to this object, so cancel can undo
            // both of them.
            handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
            queue.addIdleHandler(this);
        }

        public void cancel() {
            MessageQueue queue = mainQueue;
            if (queue != null) {
                queue.removeIdleHandler(this);
                handler.removeCallbacks(timeoutRunnable);
            }
        }

        @Override
        public boolean queueIdle() {
            // Removing the timeout before running keeps the fallback from running the task a
            // second time.
            handler.removeCallbacks(timeoutRunnable);

            task.run();
            synchronized (HandlerEx.getIdleHandlers()) {
                Map idleHandlers = HandlerEx.getIdleHandlers();
                if (idleHandlers != null) {
                    idleHandlers.remove(task);
                }
            }
            // Returning false tells MessageQueue to drop this idle handler after a single call, so
            // the idle path runs the task at most once.
            return false;
        }

        // fallback when the main thread does not become idle in time
        public final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (CustomIdleHandler.getMainQueue() != null) {
                    // The idle handler is unregistered before the task runs, so a later idle
                    // moment cannot run the task again.
                    CustomIdleHandler.getMainQueue().removeIdleHandler(CustomIdleHandler.this);
                }

                CustomIdleHandler.getTask(CustomIdleHandler.this).run();

                synchronized (HandlerEx.getIdleHandlers()) {
                    HandlerEx.getIdleHandlers().remove(CustomIdleHandler.getTask(CustomIdleHandler.this));
                }
            }
        };

        public static Runnable getTask(CustomIdleHandler handler) {
            return handler.task;
        }
    }
}
