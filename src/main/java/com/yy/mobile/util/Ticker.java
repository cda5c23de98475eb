/*
 * Times named tasks within one session. startTask records a Pair holding the calling thread's CPU
 * clock, and stopTask replaces it with the CPU time spent plus the wall-clock time since the
 * session began. Pairs live in a concurrent map keyed by task name. Misuse, such as a repeated
 * start or a stop without a start, is recorded as text in errors instead of throwing. The
 * constructor starts the session at once; clear() zeroes startTime, which makes start and stop
 * calls no-ops until begin() opens a new session, and toString() renders dump() and then hands the
 * pairs to the optional reporter.
 */
package com.yy.mobile.util;

import android.os.Looper;
import android.os.SystemClock;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于统计执行时间的Ticker
 */
public class Ticker {

    public final Map<String,Pair> pairs;
    public final List<String> errors;
    public final String id;
    public IReporter reporter;
    /**
     * Wall-clock start of the session in ms; 0 means not running, which both isRunning and begin
     * rely on.
     */
    public long startTime;


    public String getId() {
        return id;
    }

    public long getStartTime(){
        return startTime;
    }

    public Ticker() {
        this("");
    }

    public Ticker(String id) {
        this.pairs = new ConcurrentHashMap<>();
        this.errors = Collections.synchronizedList(new ArrayList<String>());
        this.startTime = System.currentTimeMillis();
        this.id = id;
    }


    private boolean isRunning() {
        return startTime > 0;
    }

    public void start(String name){
        startTask(name, true);
    }

    public void stop(String name){
        stopTask(name, true);
    }

    public void begin(){
        // begin() only works after clear(), because construction already sets startTime; calling
        // it on a fresh Ticker throws.
        if (startTime != 0) { throw new IllegalStateException("Ticker is running and not call reset()"); }

        clear();
        startTime = System.currentTimeMillis();
    }

    public void startTask(String task, boolean showLog) {
        if(!isRunning()) return;
        Pair pair = pairs.get(task);

        boolean isNull = false;
        if (pair == null) {
            isNull = true;
            // execMs briefly holds the thread CPU clock at start, and stopTask turns it into a
            // duration, so start and stop must run on the same thread for the value to mean
            // anything.
            pairs.put(task, new Pair(SystemClock.currentThreadTimeMillis(), 0).setOnUi(Looper.myLooper() == Looper.getMainLooper()));
        } else {
            errors.add(task + " has started, call start again");
        }
        if (showLog) {
            MLog.info("Stub", task + " start  " + isNull);
        }
    }

    public void stopTask(String task, boolean showLog) {
        if(!isRunning()) return;
        // Example: start at thread time 1200 ms and stop at 1250 ms gives execMs 50. elapsedMs is
        // the wall-clock gap from session start to this stop, not the task's own length.
        long stopTime = SystemClock.currentThreadTimeMillis();
        Pair pair = pairs.get(task);
        if (pair == null) {
            errors.add("[" + task + "] never started, but call stop");
        } else {
            pair.execMs = stopTime - pair.execMs;
            pair.elapsedMs = System.currentTimeMillis() - startTime;
            // onUi stays true only if both start and stop ran on the main thread.
            if(Looper.myLooper() != Looper.getMainLooper()){
                pair.onUi = false;
            }
            if (showLog) {
                MLog.info("Stub", task + " end timecost=" + pair.execMs);
            }
        }
    }

    @Override
    public String toString() {
        if(!isRunning()) return "Ticker(id=" + id + ")";

        String dump = null;
        try {
            dump = dump();
            return dump;
        } catch (Throwable t) {
            // In debuggable builds the failure is rethrown, but the finally block still reports
            // the pairs first.
            if (BasicConfig.getInstance().isDebuggable()) {
                throw t;
            } else {
                MLog.errorWithThrowableTag("Ticker", "Ticker went wrong", t);
                return "Ticker(id=" + id + ")";
            }
        } finally {
            // Every toString on a running ticker reports, even when dump failed.
            synchronized (Ticker.this) {
                if (null != reporter) {
                    reporter.report(pairs);
                }
            }
        }
    }

    public String dump() {
        if(!isRunning()) return "";

        StringBuilder sb = new StringBuilder("Ticker[").append(getId()).append("] :\n");
        sb.append("Exec ms | Elapse ms | Task name\n");
        // Holding the ticker's monitor here and in toString's report block keeps the dump from
        // overlapping a report.
        synchronized (this){
            Set<Map.Entry<String,Pair>> entrys = pairs.entrySet();
            for(Map.Entry<String,Pair> entry:entrys){
                String key = entry.getKey();
                Pair pair = entry.getValue();
                sb.append(String.format(Locale.getDefault(),"%7d", pair.execMs)).append(" | ")
                        .append(String.format(Locale.getDefault(),"%6d", pair.elapsedMs)).append(" | ")
                        .append(key).append(pair.onUi?"_ui":"").append("\n");
                ;
            }
        }

        // A synchronized list must be locked by hand while iterating, or a concurrent add can
        // break the loop.
        synchronized (errors){
            if(errors.size() != 0){
                sb.append("Error task Calls:").append("\n");
                for (String error : errors) {
                    sb.append(error).append("\n");
                }
            }
        }
        return sb.toString();
    }

    public void clear() {
        if(this.pairs != null) {
            this.pairs.clear();
        }
        if(this.errors != null) {
            this.errors.clear();
        }
        // Zeroing startTime ends the session: later start and stop calls return early, and dump()
        // yields "".
        this.startTime = 0;
    }

    /**
     * Holds a task's time cost.
     *
     */
    public static class Pair {
        public long execMs;
        public long elapsedMs;
        public boolean onUi;
        public Pair(long ms, long elapseMs){
            this.execMs = ms;
            this.elapsedMs = elapseMs;
        }

        public long getElapsedMs(){
            return elapsedMs;
        }

        public long getExecMs(){
            return execMs;
        }

        public Pair setOnUi(boolean onUi){
            this.onUi = onUi;
            return this;
        }
    }


    /**
     * A task stays tracked after stopTask, because stopping does not remove its Pair; only
     * remove() or clear() does.
     */
    public boolean isTracking(String task){
        return pairs != null && pairs.get(task) != null;
    }

    public void setReporter(IReporter reporter){
        this.reporter = reporter;
    }

    public void remove(String task){
        if(pairs != null){
            pairs.remove(task);
        }
    }

    public interface IReporter{
         void report(Map<String, Pair> pairs);
    }

}
