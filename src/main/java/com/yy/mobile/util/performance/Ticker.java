/*
 * Measures how long named operations take, both in wall-clock milliseconds and in CPU time of the
 * calling thread. start stores two Pair entries in the shared concurrent map, one under the key
 * and one under the key with THREAD_KEY_PREFIX, and end or stop reads both, logs the two
 * differences under TAG_PREFIX plus tag, then drops the wall-clock entry. Calls are meant to pair
 * up: start, then end or stop with the same key.
 */
package com.yy.mobile.util.performance;

import android.os.Looper;
import android.os.SystemClock;

import com.yy.mobile.util.log.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Ticker {

    public static final String TAG_PREFIX = "Ticker#";
    public static final String THREAD_KEY_PREFIX = "threadCur_";

    /**
     * Maps each key and its prefixed twin, e.g. "load" and "threadCur_load", to their start
     * stamps; being concurrent lets different threads start and end timers.
     */
    public final Map<String, Pair> timers = new ConcurrentHashMap<String, Pair>();
    public String tag;

    public Ticker(String tag) {
        this.tag = tag;
    }

    public void start(String key, boolean log) {
        // A repeated start while the key is running is ignored, so the first start time is kept.
        if (isRunning(key)) {
            return;
        }
        long cur = System.currentTimeMillis();
        long curThreadTime = SystemClock.currentThreadTimeMillis();
        timers.put(key, new Pair(cur).withMainThread(Looper.myLooper() == Looper.getMainLooper()));
        timers.put(THREAD_KEY_PREFIX + key, new Pair(curThreadTime).withMainThread(Looper.myLooper() == Looper.getMainLooper()));
        if (log) {
            MLog.info(TAG_PREFIX + tag, key + " start");
        }
    }

    public long end(String key, boolean log) {
        // Also returned when either entry is missing, so 0 can mean the key was never started.
        long ret = 0;
        if (timers != null) {
            long curCostTime = System.currentTimeMillis();
            long curThreadCostTime = SystemClock.currentThreadTimeMillis();
            Pair time = timers.get(key);
            Pair threadTime = timers.get(THREAD_KEY_PREFIX + key);
            if (time == null || threadTime == null) {
                return 0;
            }
            ret = curCostTime - time.startTime;
            // Thread CPU time only compares like with like when end runs on the same thread that
            // called start.
            curThreadCostTime = curThreadCostTime - threadTime.startTime;
            if(Looper.myLooper() != Looper.getMainLooper() || !time.onMainThread){
                time.onMainThread = false;
            }
            if (log) {
                MLog.info(TAG_PREFIX + tag, key + " end allCostTime = " + ret + " curThreadCostTime = " + curThreadCostTime);
            }
            // Only the wall-clock entry is removed, which is the one isRunning checks; the next
            // start overwrites the thread entry.
            remove(key);
        }
        return ret;
    }

    public void stop(String key, boolean log) {
        if (timers != null) {
            long curCostTime = System.currentTimeMillis();
            long curThreadCostTime = SystemClock.currentThreadTimeMillis();
            Pair time = timers.get(key);
            Pair threadTime = timers.get(THREAD_KEY_PREFIX + key);
            if (time == null || threadTime == null) {
                return;
            }
            long ret = curCostTime - time.startTime;
            curThreadCostTime = curThreadCostTime - threadTime.startTime;
            if(Looper.myLooper() != Looper.getMainLooper() || !time.onMainThread){
                time.onMainThread = false;
            }
            if (log) {
                MLog.info(TAG_PREFIX + tag, key + " end allCostTime = " + ret + " curThreadCostTime = " + curThreadCostTime);
            }
            remove(key);
        }
    }


    public boolean isRunning(String key) {
        // ConcurrentHashMap rejects null keys, so a null key throws NullPointerException here.
        return timers != null && null != timers.get(key);
    }

    private void remove(String key) {
        if (timers != null) {
            timers.remove(key);
        }
    }

    static class Pair {

        public long startTime;
        /**
         * if it is on main thread
         */
        public boolean onMainThread;

        public Pair(long startTime) {
            this.startTime = startTime;
        }

        public Pair withMainThread(boolean b) {
            this.onMainThread = b;
            return this;
        }
    }
}
