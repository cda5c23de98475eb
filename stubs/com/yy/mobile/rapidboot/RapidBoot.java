// Stand-in for the start-up tracing library com.yy.mobile.rapidboot (outside code, minified names kept as
// callers use them): records how long each labelled start-up step took.
package com.yy.mobile.rapidboot;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RapidBoot {
    public static final Tracer d = new Tracer();
    public static final Tracer taskTracker = d;
    public static final Tracer taskTracer = d;
    public static final Tracer timeTracker = d;
    public static final Tracer timeRecorder = d;
    public static final Tracer tracer = d;

    public static final BootTicker ticker = new BootTicker();
    public static final Tracer INSTANCE = d;

    /** Marks a labelled step: the first call with a label begins it, the next ends it. */
    public static void tag(String label) {
        d.toggle(label);
    }

    public static void startTiming(String label) {
        d.c(label);
    }

    public static void stopTiming(String label) {
        d.d(label);
    }

    public static void markStart(String label) {
        d.c(label);
    }

    public static void markEnd(String label) {
        d.d(label);
    }

    public static class Tracer {
        private final Map<String, Long> begun = new HashMap<>();
        public final Map<String, Long> costs = new LinkedHashMap<>();
        public final Map<String, Long> marks = new LinkedHashMap<>();

        /** Notes the moment (elapsed realtime) at which the labelled point was reached. */
        public synchronized void record(String label) {
            marks.put(label, SystemClock.elapsedRealtime());
        }

        /** begin(label) */
        public synchronized void c(String label) {
            begun.put(label, SystemClock.elapsedRealtime());
        }

        public void begin(String label) {
            c(label);
        }

        public void end(String label) {
            d(label);
        }

        public void start(String label) {
            c(label);
        }

        public void stop(String label) {
            d(label);
        }

        synchronized void toggle(String label) {
            if (begun.containsKey(label)) {
                d(label);
            } else {
                c(label);
            }
        }

        /** end(label) */
        public synchronized void d(String label) {
            Long start = begun.remove(label);
            if (start != null) {
                costs.put(label, SystemClock.elapsedRealtime() - start);
            }
        }
    }
    /** The start-up ticker: task times measured from its base (start) time. */
    public static class BootTicker extends com.yy.mobile.util.Ticker {
        public void end(String name) {
            stop(name);
        }

        public long getBaseTime() {
            return getStartTime();
        }
    }

    /** Wall-clock time (ms) at which this process started. */
    public static long appStartTime() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime());
    }
}
