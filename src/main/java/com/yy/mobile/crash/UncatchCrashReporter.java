/*
 * Fans one report map out to every registered reporter. setAppState records the state in a
 * volatile field and reports it as the type; report adds the last recorded state to each map, so a
 * crash reported later carries the state set before it.
 */
package com.yy.mobile.crash;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands crash and app-state events (2 Java crash, 3 native crash, 4 app terminated) to the
 * reporters registered by key, with the last app state.
 */
public class UncatchCrashReporter {

    public interface IReporter {
        void report(Map<String, String> reportData);
    }

    private static final Map<Integer, IReporter> reporters = new ConcurrentHashMap<>();
    private static volatile int appState;

    public static void setReporter(int key, IReporter reporter) {
        // A null reporter unregisters the key, since ConcurrentHashMap rejects null values.
        if (reporter == null) {
            reporters.remove(key);
        } else {
            reporters.put(key, reporter);
        }
    }

    public static void setAppState(int state, Throwable throwable) {
        appState = state;
        report(state, throwable);
    }

    public static void reportCrash(int type, Throwable throwable) {
        report(type, throwable);
    }

    public static void report(int type, Throwable throwable) {
        // The same map instance goes to every reporter, so a change one reporter makes is seen by
        // the reporters after it.
        Map<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(type));
        data.put("appstate", String.valueOf(appState));
        if (throwable != null) {
            data.put("crash", throwable.toString());
        }
        for (IReporter reporter : reporters.values()) {
            reporter.report(data);
        }
    }
}
