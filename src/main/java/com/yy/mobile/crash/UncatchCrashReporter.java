package com.yy.mobile.crash;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands uncaught crashes and app-state changes, as key/value records, to the reporters registered by id.
 */
public class UncatchCrashReporter {

    public interface IReporter {
        void report(Map<String, String> reportData);
    }

    private static final Map<Integer, IReporter> reporters = new ConcurrentHashMap<>();

    public static void setReporter(int id, IReporter reporter) {
        if (reporter == null) {
            reporters.remove(id);
        } else {
            reporters.put(id, reporter);
        }
    }

    public static void report(int crashType, Throwable throwable) {
        Map<String, String> data = new HashMap<>();
        if (throwable != null) {
            data.put("crashmsg", String.valueOf(throwable));
        }
        reportCrash(crashType, data);
    }

    public static void reportCrash(int crashType, Map<String, String> extra) {
        Map<String, String> data = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        data.put("crashtype", String.valueOf(crashType));
        dispatch(data);
    }

    public static void setAppState(int state, Map<String, String> extra) {
        Map<String, String> data = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        data.put("appstate", String.valueOf(state));
        dispatch(data);
    }

    private static void dispatch(Map<String, String> data) {
        for (IReporter reporter : reporters.values()) {
            reporter.report(new HashMap<>(data));
        }
    }
}
