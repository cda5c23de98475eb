// Stand-in for the transvod VOD player SDK's global Preference: keeps the sub-process crash
// listeners (this stand-in runs no sub-process; the crash test tells them the main process takes over).
package com.yy.transvod.preference;

import java.util.concurrent.CopyOnWriteArrayList;

public class Preference {
    private static final CopyOnWriteArrayList<OnSubprocessCrashListener> CRASH_LISTENERS = new CopyOnWriteArrayList<>();
    private static final java.util.HashMap<String, String> MEDIA_CONFIG = new java.util.HashMap<>();
    private static OnPlayerStatistics statisticsCallback;

    /** No sub-process is started: the player runs in this process, which is ready at once. */
    public static void initSubProcess(android.content.Context context, OnSubprocessReadyListener listener,
                                      java.util.HashMap<String, String> params) {
        if (listener != null) {
            listener.onSubprocessReady();
        }
    }

    public static synchronized void setMediaConfig(java.util.Map<String, String> config) {
        MEDIA_CONFIG.putAll(config);
    }

    public static void setStatisticsCallback(OnPlayerStatistics callback) {
        statisticsCallback = callback;
    }

    /** With no sub-process started, the callback receives no statistics. */
    public static void setSubprocessStatisticsCallback(OnSubprocessStatistics callback) {
    }

    /** The stand-in opens no stream, so it never asks the app to resolve a host. */
    public static void setDnsHostResolveCallback(OnDnsHostResolveCallback callback) {
    }

    public static void addCrashListener(OnSubprocessCrashListener listener) {
        if (listener != null) {
            CRASH_LISTENERS.addIfAbsent(listener);
        }
    }

    public static void removeCrashListener(OnSubprocessCrashListener listener) {
        CRASH_LISTENERS.remove(listener);
    }

    public static void testSubprocessCrash() {
        for (OnSubprocessCrashListener listener : CRASH_LISTENERS) {
            listener.onSubprocessCrash("test", true, new java.util.HashMap<String, String>());
        }
    }
}
