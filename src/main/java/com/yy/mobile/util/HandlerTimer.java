/*
 * Repeating timer driven by an Android Handler on the creating thread's Looper. Each MSG_TICK
 * message runs task, then onTick, then posts the next tick interval milliseconds later. With
 * targetCount 0 it repeats until cancel; otherwise it runs targetCount times and the tick after
 * that cancels it. running and executedCount are plain public fields changed by start, cancel and
 * each tick.
 */
package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.log.MLog;

public class HandlerTimer implements Handler.Callback {
    public static final String TAG = "HandlerTimer";
    public static final int MSG_TICK = 4097;
    public static final int DEFAULT_INTERVAL = 1000;
    public int interval = DEFAULT_INTERVAL;
    public int executedCount = 0;
    public int targetCount = 0;
    public boolean running = false;
    public Handler handler = null;
    public Runnable task = null;

    public HandlerTimer(int interval) {
        this(interval, null);
    }

    public HandlerTimer(int interval, Runnable task) {
        this(interval, task, 0);
    }

    public HandlerTimer(int interval, Runnable task, int targetCount) {
        this.interval = interval;
        this.task = task;
        this.targetCount = targetCount;
        /*
		 * 如果当前的线程没有Looper类型实例，则抛出常规异常。
		 */
		if (Looper.myLooper() == null) {
			throw new RuntimeException(
					"Can not create HandlerTimer instance inside thread that has not Looper instance.");
		}
        // Handler(this) binds to the current thread's Looper, which the check above requires, and
        // sends its messages to handleMessage on that thread.
        handler = new Handler(this);
    }

    private void runTask(Runnable task) {
        if (task != null) {
            task.run();
        }
        onTick();
    }

    public void clearTask() {
        task = null;
    }

    private int getInterval() {
        return interval;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Empty hook for subclasses, called after task on every tick that runs.
     */
    public void onTick() {
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (running && MSG_TICK == msg.what) {
            // e.g. targetCount 3: ticks one to three run the task, and the fourth tick sees
            // executedCount 4 and cancels, which also resets executedCount to 0.
            if (targetCount != 0) {
                MLog.infoTagged(TAG, "mExecutedCount = %s mNeedExecuteCount = %s",
                        executedCount, targetCount);
                executedCount++;
                if (executedCount <= targetCount) {
                    runTask(task);
                    int delay = getInterval();
                    handler.sendEmptyMessageDelayed(MSG_TICK, delay);
                } else {
                    cancel();
                }
            } else {
                runTask(task);
                int delay = getInterval();
                handler.sendEmptyMessageDelayed(MSG_TICK, delay);
            }
        }

        return true;
    }

    public void cancel() {
        MLog.info(TAG, "cancle");
        if (running) {
            // Removes every pending message of this handler, so a queued tick never fires after
            // cancel.
            handler.removeCallbacksAndMessages(null);
            running = false;
            executedCount = 0;
        }
    }

    /**
     * When the timer is running, cancel clears pending ticks and resets executedCount, so a
     * counted timer starts a fresh run.
     */
    public void restart() {
        cancel();
        start();
    }

    /**
     * The first tick is posted with no delay, so task runs on a later turn of the Looper rather
     * than inside start; calling start while running does nothing.
     */
    public void start() {
        if (!running) {
            running = true;
            handler.sendEmptyMessage(MSG_TICK);
        }
    }

    public void startDelayed(long delayMillis) {
        if (!running) {
            running = true;
            handler.sendEmptyMessageDelayed(MSG_TICK, delayMillis);
        }
    }
}
