// Stand-in for the crash report SDK (outside code): keeps what it is handed (user log files, ANR state, extra info, callbacks, on/off); uploads are off.
package com.yy.sdk.crashreport;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.yy.sdk.crashreport.anr.ANRDetector;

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

    /** The Java OOM monitor settings asked for (application, flag); null while closed. */
    public static Object[] javaOom;

    public static synchronized void openJavaOom(android.app.Application app, boolean flag) {
        javaOom = new Object[]{app, flag};
    }

    public static synchronized void closeJavaOom() {
        javaOom = null;
    }

    public interface CrashCallback {
        void crashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String crashMsg);

        void afterCrashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String crashMsg);

        void preCrashCallback(boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String crashMsg);
    }

    public static class CrashReportBuilder {
        public Context context;
        public String appId;
        public String appMarket;
        public ILog logger;
        public String guid;

        public CrashReportBuilder setContext(Context v) { context = v; return this; }
        public CrashReportBuilder setAppId(String v) { appId = v; return this; }
        public CrashReportBuilder setAppMarket(String v) { appMarket = v; return this; }
        public CrashReportBuilder setLogger(ILog v) { logger = v; return this; }
        public CrashReportBuilder setGUid(String v) { guid = v; return this; }
    }

    public static CrashReportBuilder config;
    public static boolean reportEnabled = true;
    public static String appVersion;
    public static final Map<String, String> extInfo = new HashMap<>();
    public static CrashCallback crashCallback;
    public static ANRDetector.ANRListener anrListener;
    public static boolean threadInfo, signalReport, memInfo;
    public static ANRDetector anrDetector;

    public static synchronized void init(CrashReportBuilder builder) {
        config = builder;
    }

    public static synchronized void configCrashReport(boolean enable) {
        reportEnabled = enable;
    }

    public static synchronized void setUserLogList(List<String> list) {
        userLogList.clear();
        userLogList.addAll(list);
    }

    public static synchronized void setAppVersion(String version) {
        appVersion = version;
    }

    public static synchronized void setExtInfo(Map<String, String> info) {
        extInfo.clear();
        extInfo.putAll(info);
    }

    /** The SDK raises a native test crash; the stand-in has no native library, so nothing is raised. */
    public static void testNativeCrash() {
    }

    public static synchronized void addExtInfo(Map<String, String> info) {
        extInfo.putAll(info);
    }

    public static synchronized void setCrashCallback(CrashCallback callback) {
        crashCallback = callback;
    }

    public static synchronized void setANRListener(ANRDetector.ANRListener listener) {
        anrListener = listener;
        if (anrDetector != null) {
            anrDetector.listener = listener;
        }
    }

    public static void openThreadInfo(boolean open) {
        threadInfo = open;
    }

    public static void openSignalReport(boolean open) {
        signalReport = open;
    }

    public static void openMemInfo(Context context, boolean open) {
        memInfo = open;
    }

    public static void closeMemInfo() {
        memInfo = false;
    }

    /** Starts the SDK's own ANR detector, checking every 5 s. */
    public static synchronized void startANRDetecting(Context context) {
        if (anrDetector == null) {
            anrDetector = new ANRDetector(context, anrListener, 5000L);
        }
    }
}
