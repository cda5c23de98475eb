/*
 * Queues tasks on a single background HandlerThread named ylk_work_thread, shared by every caller.
 * The outer Holder's handler is built on first use from that thread's looper, and building it is
 * what creates and starts the thread. Posted tasks run one at a time in post order, and a task can
 * be cancelled with remove until it starts.
 */
package tv.athena.live.streambase.threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import tv.athena.live.streambase.log.YLKLog;

public class RunInWork {

    /**
     * 直接放入
     */
    public static void post(Runnable runnable) {
        Holder.getHandler().post(runnable);
    }

    public static void remove(Runnable runnable) {
        if (runnable != null) {
            Holder.getHandler().removeCallbacks(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        Holder.getHandler().postDelayed(runnable, delayMillis);
    }

    private static class WorkHandlerThread extends HandlerThread {

        public static WorkHandlerThread getWorkThread() {
            // Holder here resolves to the class nested in WorkHandlerThread, not to the outer
            // Holder that owns the Handler.
            return Holder.getInstance();
        }

        public WorkHandlerThread(){
            super("ylk_work_thread");
            // Started in the constructor, so the thread is already running before anything asks
            // for its looper.
            this.start();
        }

        private static class Holder {
            /**
             * Anything thrown by a posted task escapes the message loop and ends up here. This
             * logs it and enters the loop again, so later tasks still run.
             */
            public static final WorkHandlerThread instance = new WorkHandlerThread() {
                @Override
                public void run() {
                    try {
                        super.run();
                        return;
                    } catch (Throwable e) {
                        YLKLog.error("RunInWork","run exception: " + Log.getStackTraceString(e));
                    }
                    // The looper that super.run prepared is still attached to this thread, so only
                    // loop needs calling again; it returns normally once the looper quits.
                    while (true) {
                        try {
                            Looper.loop();
                            return;
                        } catch (Throwable e) {
                            YLKLog.error("RunInWork","run exception: " + Log.getStackTraceString(e));
                        }
                    }
                }
            };

            public Holder() {
            }

            public static WorkHandlerThread getInstance() {
                return instance;
            }
        }
    }

    private static class Holder {
        public Holder() {
        }

        /**
         * getLooper blocks until the started thread has prepared its looper.
         */
        public static final Handler handler = new Handler(WorkHandlerThread.getWorkThread().getLooper());

        public static Handler getHandler() {
            return handler;
        }
    }
}
