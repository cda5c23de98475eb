// Stand-in for the crash report SDK (outside code): user log files and the ANR state it is handed.
package com.yy.sdk.crashreport;

import android.app.ActivityManager;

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

    public static synchronized void updateAnrState(ActivityManager.ProcessErrorStateInfo info) {
        anrStates.add(info);
    }
}
