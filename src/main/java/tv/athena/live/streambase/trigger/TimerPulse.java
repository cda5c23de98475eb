/*
 * Drives a Runnable at a fixed delay on an Android HandlerThread: start posts a self-rescheduling
 * wrapper that runs the stimulus and then reposts itself intervalMillis later, and stop removes
 * it. Threads are shared by name through the static handlerThreads map, and when Env supplies a
 * live handler thread, that thread is used instead of a new one. A newly created thread gets its
 * Handler only once its looper is prepared, so start may arrive first; start then records started
 * and stimulus, and onLooperPrepared replays it under the same lock.
 */
package tv.athena.live.streambase.trigger;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;

/**
 * A time pulse
 */
public final class TimerPulse implements Pulse {
    public final static String TAG = "TimerPulse";
    public final static String DEFAULT_NAME = "TimerPulse-Default";
    public final static long DEFAULT_INTERVAL_MILLIS = 1 * 1000L;
    public Handler handler;
    public HandlerThread handlerThread;
    public Runnable pendingRunnable;
    public final long intervalMillis;

    //diff threadName,diff handlerThread
    public static Map<String, HandlerThread> handlerThreads = new HashMap<>(8);

    public TimerPulse() {
        this(DEFAULT_NAME);
    }

    public boolean started = false;
    public Runnable stimulus;
    public final String name;

    public TimerPulse(String name) {
        this(name, DEFAULT_INTERVAL_MILLIS);
    }

    public TimerPulse(String name, long intervalMillis) {
        YLKLog.info(TAG, "TimerPulse start " + name + "-Timer");
        this.intervalMillis = intervalMillis;
        this.name = name;
        // Three cases: with no thread for the name, one is created; a dead thread is dropped and
        // recreated; a live one is reused with a fresh Handler on its looper.
        handlerThread = handlerThreads.get(name);
        if (handlerThread == null) {
            YLKLog.info(TAG, "TimerPulse: handlerThread is null " + name + "-Timer");
            createHandlerThread();
        } else if (!handlerThread.isAlive()) {
            YLKLog.info(TAG, "TimerPulse: handlerThread is not alive " + name + "-Timer");
            handlerThreads.remove(name);
            handlerThread = null;
            handler = null;
            createHandlerThread();
        } else {
            YLKLog.info(TAG, "TimerPulse: handlerThread reuse:%s", handlerThread);
            this.handler = new Handler(handlerThread.getLooper());
        }
    }

    private void createHandlerThread() {
        YLKLog.info(TAG, "TimerPulse createHandlerThread:%s", name);
        // The outer thread is also stored in handlerThreads under this name, so later pulses with
        // the same name reuse it.
        HandlerThread opThread = Env.getInstance().getHandlerThread();
        if (opThread != null && opThread.isAlive()) {
            YLKLog.info(TAG, "TimerPulse createHandlerThread use outer");
            handlerThread = opThread;

            handler = new Handler(opThread.getLooper());
        } else {
            handlerThread = new HandlerThread(name + "-Timer") {
                @Override
                public void onLooperPrepared() {
                    super.onLooperPrepared();
                    // Locks the same monitor as start and stop, so the handler assignment and the
                    // replay can't interleave with a concurrent start.
                    synchronized (TimerPulse.this) {
                        handler = new Handler(TimerPulse.this.handlerThread.getLooper());
                        // start() was called before the looper was ready
                        if (TimerPulse.this.started) {
                            TimerPulse.this.start(TimerPulse.this.stimulus);
                        }
                        YLKLog.info(TAG, "TimerPulse createHandlerThread:%s, hasStart:%b", TimerPulse.this.name, TimerPulse.this.started);
                    }
                }
            };
            handlerThread.start();
        }
        handlerThreads.put(name, handlerThread);
    }

    @Override
    public boolean isAlive() {
        return handlerThread != null && handlerThread.isAlive();
    }

    @Override
    public synchronized void start(Runnable stimulus) {
        // Recorded before the null checks so that onLooperPrepared can replay this call once the
        // handler exists.
        started = true;
        this.stimulus = stimulus;
        if (stimulus == null) {
            YLKLog.warn(TAG, "start: null stimulus");
            return;
        }
        if (this.handler == null) {
            YLKLog.info(TAG, "start: handler is null");
            return;
        }
        // Removing the earlier wrapper means calling start twice leaves only one loop running.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        YLKLog.info(TAG, "TimerPulse start runnable = [" + stimulus + "], " + name + "-Timer");
        pendingRunnable = new Runnable() {

            @Override
            public void run() {
                stimulus.run();
                synchronized (TimerPulse.this) {
                    // The wrapper reposts only while it is still the current one, so stop or a new
                    // start ends this loop after its current run. The repost happens after
                    // stimulus.run, so the period is run time plus intervalMillis: a 50 ms run
                    // with 1000 ms gives about 1050 ms between starts.
                    if (pendingRunnable == this) {
                        postRunnable(this, intervalMillis);
                    }
                }
            }
        };
        postRunnable(pendingRunnable, 0);
    }


    @Override
    public synchronized void stop() {
        try {
            YLKLog.info(TAG, "TimerPulse remove runnable:" + pendingRunnable + ", " + name + "-Timer");
            // Cleared even when handler is null, so a later looper-ready callback won't start the
            // pulse.
            started = false;
            if (handler != null) {
                handler.removeCallbacks(this.pendingRunnable);
                pendingRunnable = null;
            } else {
                YLKLog.info(TAG, "TimerPulse stop: null handler");
            }
        } catch (Exception e) {
            YLKLog.info(TAG, "stop timePulse exception:" + e);
        }
    }

    private void postRunnable(Runnable runnable, long delay) {
        // Posting is skipped when the thread is dead, which quietly ends the loop.
        if (isAlive() && this.handler != null) {
            handler.postDelayed(runnable, delay);
        } else {
            YLKLog.info(TAG, "sendMsg called, but the thread was dead!!, threadName = " + name + "-Timer, handler = " + handler);
        }
    }
}
