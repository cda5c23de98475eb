package com.yy.mobile.crash;

/**
 * Keeps the app state that uncaught-crash reports are tagged with (4: the app is terminating).
 */
public class UncatchCrashReporter {
    private static volatile int sAppState;
    private static volatile String sAppStateExtra;

    public static void setAppState(int appState, String extra) {
        sAppState = appState;
        sAppStateExtra = extra;
    }
}
