package com.yy.mobile.util;

import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete. This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountDownTimer {

    // messages
    public static final int MSG_TICK = 1;
    public static final int MSG_FINISH = 2;

    /**
     * The countdown interval in milliseconds
     */
    public long countDownInterval;
    /**
     * The total number of milliseconds to countdown
     */
    public long millisInFuture;
    /**
     * The time in milliseconds in the future at which this CountDownTimer will
     * finish
     */
    public long finishTimeMillis = 0;

    /**
     * The number of ticks delivered so far, or -1 when the timer is not running
     */
    public long ticksElapsed = -1;

    public InnerHandler handler;

    /**
     * Holds the timer weakly so queued messages do not keep a discarded timer alive; once it is
     * collected, messages are dropped.
     */
    private static final class InnerHandler extends SafeDispatchHandler {

        public WeakReference<CountDownTimer> timerRef;

        public InnerHandler(CountDownTimer timer) {
            this.timerRef = new WeakReference<CountDownTimer>(timer);
        }

        @Override
        public void handleMessage(Message msg) {
            if (timerRef.get() == null) {
                return;
            }
            // Locks the same monitor as the synchronized start(), so a tick or finish never runs
            // at the same time as a restart.
            synchronized (timerRef.get()) {
                switch (msg.what) {
                    case MSG_FINISH:
                        if (timerRef.get() == null) {
                            break;
                        }
                        timerRef.get().ticksElapsed = -1;
                        timerRef.get().onFinish();
                        break;
                    case MSG_TICK:
                        if (timerRef.get() == null) {
                            break;
                        }
                        // time left until finish, measured before the tick callback
                        final long millisLeft =
                                timerRef.get().finishTimeMillis -
                                        SystemClock.elapsedRealtime();

                        timerRef.get().onTick(timerRef.get().ticksElapsed);
                        timerRef.get().ticksElapsed += 1;
                        // With millisInFuture 2500 and interval 1000, ticks 0, 1 and 2 arrive near
                        // 0, 1000 and 2000 ms, and the 500 ms then left schedules the finish at
                        // about 2500.
                        if (millisLeft > timerRef.get().countDownInterval) {
                            sendMessageDelayed(obtainMessage(MSG_TICK), timerRef.get().countDownInterval);
                        } else {
                            // schedule the finish for the remaining time
                            sendMessageDelayed(obtainMessage(MSG_FINISH), millisLeft);
                        }
                        break;
                }
            }
        }

    }

    public CountDownTimer(long millisInFuture,
                          long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        handler = new InnerHandler(this);
    }

    public void cancel() {
        handler.removeMessages(MSG_TICK);
        handler.removeMessages(MSG_FINISH);
        ticksElapsed = -1;
    }

    /**
     * ticksElapsed is -1 before the first start() and again after a delivered finish or a cancel.
     */
    public boolean isRunning() {
        return ticksElapsed != -1;
    }

    /**
     * Start the countdown.
     */
    public synchronized void start() {
        // Too short for one tick: onFinish runs at once on the caller's thread, with no tick and
        // ticksElapsed left unchanged.
        if (millisInFuture < countDownInterval) {
            // already done
            onFinish();
            return;
        }
        ticksElapsed = 0;
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // neither shifts the deadline.
        finishTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick goes through the handler rather than being called inside start().
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    /**
     * Callback fired on regular interval.
     *
     * @param ticksLeft The index of this tick, counting from 0.
     */
    public abstract void onTick(long ticksLeft);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
}
