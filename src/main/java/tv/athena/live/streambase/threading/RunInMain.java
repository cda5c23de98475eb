/*
 * Runs a task on the Android main thread, at once when the caller is already on it and otherwise
 * by posting to one shared Handler bound to the main looper; remove uses that Handler to cancel
 * posts still queued.
 */
package tv.athena.live.streambase.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * 保证在主线程执行一个任务。
 */
public final class RunInMain {

    public static void run(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            HandlerHolder.getHandler().post(runnable);
        }
    }

    public static void runAtFront(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            // Posted ahead of everything already queued on the main looper, whereas run appends to
            // the tail.
            HandlerHolder.getHandler().postAtFrontOfQueue(runnable);
        }
    }

    public static void remove(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        HandlerHolder.getHandler().removeCallbacks(runnable);
    }

    private static class HandlerHolder {
        public static final Handler handler = new Handler(Looper.getMainLooper());

        public HandlerHolder() {
        }

        public static Handler getHandler() {
            return handler;
        }
    }
}
