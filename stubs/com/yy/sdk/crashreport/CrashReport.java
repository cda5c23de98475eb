// Stand-in for the crash report SDK (outside code): user log files and the ANR state it is handed.
package com.yy.sdk.crashreport;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private static final List<String> userLogList = new ArrayList<>();
    private static String userLogFile;
    public static final List<ActivityManager.ProcessErrorStateInfo> anrStates = new ArrayList<>();

    public static synchronized String getUserLogFile() {
        return userLogFile;
    }

    public static synchronized List<String> getUserLogList() {
        return new ArrayList<>(userLogList);
    }

    public static synchronized boolean checkUserLogListNum() {
        return !userLogList.isEmpty();
    }

    public static final List<String> customCrashes = new ArrayList<>();

    /** Keeps the custom crash in memory; uploads are off, so it reports failure. */
    public static synchronized boolean uploadCustomCrash(CrashInfo.CrashType type, String stacktrace, int threadId) {
        customCrashes.add(type + " " + threadId + "\n" + stacktrace);
        return false;
    }

    public static synchronized void updateAnrState(ActivityManager.ProcessErrorStateInfo info) {
        anrStates.add(info);
    }

    /** The fd-leak detector settings asked for: type, inline, Java stack. */
    public static Object[] fdInfo;

    public static synchronized void openFdInfo(int type, boolean inline, boolean javaStack, Context context) {
        fdInfo = new Object[]{type, inline, javaStack};
    }
}
