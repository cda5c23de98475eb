/*
 * Runs sample() repeatedly on one background Handler thread shared by every sampler, rescheduling
 * itself every intervalMillis while the running flag is set. start and stop toggle that flag and
 * clear queued runs, so repeating either call has no further effect.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractSampler {
    public static final int DEFAULT_INTERVAL = 1000;
    /**
     * Static, so all samplers share one thread named AnrChecker-loop and a slow sample() delays
     * the others.
     */
    public static HandlerThreadWrapper looperThread = new HandlerThreadWrapper("loop");

    public AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Reposts only after sample() returns, so the real period is the interval plus sampling time;
     * a stop during sample() prevents the next post.
     */
    public Runnable samplerTask = new Runnable() {
        @Override
        public void run() {
            sample();
            if (running.get()) {
                AbstractSampler.getLooperThread().getHandler().postDelayed(samplerTask, intervalMillis);
            }
        }
    };
    public long intervalMillis;

    public AbstractSampler(long intervalMillis) {
        // Zero selects 1000 ms; any other value, negatives included, is kept as given, unlike
        // setInterval.
        this.intervalMillis = 0 == intervalMillis ? DEFAULT_INTERVAL : intervalMillis;
    }

    public abstract void sample();

    public void start() {
        if (running.get()) {
            return;
        }
        running.set(true);
        // Removing first keeps a single queued task if one is still pending from an earlier run.
        looperThread.getHandler().removeCallbacks(samplerTask);
        looperThread.getHandler().post(samplerTask);
    }

    public void stop() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        looperThread.getHandler().removeCallbacks(samplerTask);
    }

    /**
     * 获取采样线程，用于时间分发
     */
    public static HandlerThreadWrapper getLooperThread() {
        return looperThread;
    }

    /**
     * 设置采样间隔
     */
    public void setInterval(long interval) {
        // For example 5 becomes 1000 while 50 stays 50; the new value applies from the next
        // repost.
        if (interval < 10) {
            this.intervalMillis = DEFAULT_INTERVAL;
        } else {
            this.intervalMillis = interval;
        }
    }

    private static class HandlerThreadWrapper {
        public Handler handler = null;
        public HandlerThreadWrapper(String name) {
            HandlerThread handlerThread = new HandlerThread("AnrChecker-" + name);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }
    };
}
