/*
 * Static entry point to the cross-process service registry. init(Application) records the app and
 * package name, builds a SvcConfig and works out which process this is. Register, get and remove
 * all delegate to that SvcConfig; before init they do nothing or return null. The process name is
 * looked up through ActivityThreadCompat, then /proc, then ActivityManager, and is then mapped to
 * a process type. init(Application) must run before any service is used.
 */
package com.baidu.xirang.framework.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.baidu.xirang.framework.util.ActivityThreadCompat;
import com.baidu.xirang.framework.util.FileHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ServiceHelper {

    /**
     * Empty because the main process carries no suffix, which matches what getProcessNameSurfix
     * returns for PROCESS_UI.
     */
    public static final String PROCESS_NAME_UI = "";
    public static final String PROCESS_NAME_FLUTTER = "flutter";
    public static final String PROCESS_NAME_TECHAIN = "techain";

    @StringDef({PROCESS_NAME_UI, PROCESS_NAME_FLUTTER, PROCESS_NAME_TECHAIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessName {

    }

    public static final int PROCESS_UNKNOWN = -1;
    //主进程
    public static final int PROCESS_UI = 1;
    //techain进程
    public static final int PROCESS_TECHAIN = 2;
    //flutter进程
    public static final int PROCESS_FLUTTER = 3;

    @IntDef({PROCESS_UNKNOWN, PROCESS_UI, PROCESS_TECHAIN, PROCESS_FLUTTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessType {

    }

    public static final String MAIN_SERVICE = "MainService";
    public static final String EVENT_SERVICE = "EventService";
    public static final String STATS_SERVICE = "StatsService";
    public static final String PRIVACY_SERVICE = "PrivacyService";
    public static final String DEVICE_SERVICE = "DeviceService";
    public static final String SHARED_PREFS_SERVICE = "SPService";
    public static final String UPDATE_SERVICE = "UpdateService";
    public static final String FEEDBACK_SERVICE = "FeedbackService";
    public static final String PASSPORT_SERVICE = "PassportService";
    public static final String UNITY_SERVICE = "UnityService";
    public static final String ALARM_SERVICE = "AlarmService";

    @StringDef({MAIN_SERVICE, EVENT_SERVICE, PRIVACY_SERVICE, STATS_SERVICE, DEVICE_SERVICE, SHARED_PREFS_SERVICE,
        UPDATE_SERVICE, FEEDBACK_SERVICE, PASSPORT_SERVICE, UNITY_SERVICE, ALARM_SERVICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceName {

    }

    private static final boolean DEBUG = false;

    private static Application sApp;
    private static ISvcHelper sConfig;

    private static String sPkgName;
    private static String sProcessName;

    /**
     * Stays PROCESS_UNKNOWN until a lookup classifies the process, so getCurrentProcessType
     * retries the lookup lazily.
     */
    private static int sProcessType = PROCESS_UNKNOWN;

    public static void init(Application app) {
        sApp = app;
        sPkgName = app.getPackageName();
        sConfig = new SvcConfig(sPkgName);
        // Must come after sPkgName is set, because getProcessType compares against the package
        // name to detect the UI process.
        init();
    }

    private static void init() {
        sProcessName = getProcessName();
        sProcessType = getProcessType(sProcessName);
    }

    public static Context getApplicationContext() {
        return sApp;
    }

    /**
     * Runs the lookup again when the cached name is empty, for example when it is read before
     * init(Application) or when every lookup source failed.
     */
    public static String getCurrentProcessName() {
        if (TextUtils.isEmpty(sProcessName)) {
            init();
        }
        return sProcessName;
    }

    public static int getCurrentProcessType() {
        if (sProcessType == PROCESS_UNKNOWN) {
            init();
        }
        return sProcessType;
    }

    /**
     * Example with package com.example.app: "com.example.app" gives PROCESS_UI, a name ending in
     * "techain" gives PROCESS_TECHAIN, and one ending in "flutter" gives PROCESS_FLUTTER. The
     * exact package match is checked first. The other checks look only at the suffix.
     */
    public static int getProcessType(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return PROCESS_UNKNOWN;
        }

        if (processName.equals(sPkgName)) {
            return PROCESS_UI;
        } else if (processName.endsWith(PROCESS_NAME_TECHAIN)) {
            return PROCESS_TECHAIN;
        } else if (processName.endsWith(PROCESS_NAME_FLUTTER)) {
            return PROCESS_FLUTTER;
        }
        return PROCESS_UNKNOWN;
    }

    /**
     * Takes effect only in the process whose type equals processType; SvcConfig ignores the call
     * in every other process.
     */
    public static void registerService(@ProcessType int processType, @ServiceName String name,
        Class<? extends Binder> cls) {
        if (sConfig != null) {
            sConfig.registerService(processType, name, cls);
        }
    }

    /**
     * Returns the local binder when processType is the current process. Otherwise it returns a
     * binder fetched through the target process's content provider. Returns null before init.
     */
    public static IBinder getService(@ProcessType int processType, @ServiceName String name) {
        if (sConfig != null) {
            return sConfig.getService(processType, name);
        }
        return null;
    }

    public static void removeService(@ProcessType int processType, @ServiceName String name) {
        if (sConfig != null) {
            sConfig.removeService(processType, name);
        }
    }

    /**
     * Tries each source in turn and moves to the next when the result is empty. The
     * ActivityManager fallback needs sApp, so it can only succeed after init(Application).
     */
    private static String getProcessName() {
        String procName = null;
        procName = ActivityThreadCompat.getCurrentProcessName();

        if (!TextUtils.isEmpty(procName)) {
            return procName;
        }
        int pid = android.os.Process.myPid();
        procName = getProcessNameByProc(pid);

        if (!TextUtils.isEmpty(procName)) {
            return procName;
        }

        procName = getProcessNameByActivityManager(sApp, pid);

        return procName;
    }

    private static String getProcessNameByActivityManager(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> runningProcs = am.getRunningAppProcesses();
            // Returns the name of the first running process whose pid matches. Any exception,
            // including one caused by a null list, makes the method return null.
            for (ActivityManager.RunningAppProcessInfo procInfo : runningProcs) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }

    private static String getProcessNameByProc(int pid) {
        // The cmdline file is NUL-separated, and trim() strips the trailing NUL and whitespace
        // because it removes characters up to U+0020 from both ends.
        String filename = "/proc/" + pid + "/cmdline";
        String procName = FileHelper.readFileAsString(filename);
        return procName != null ? procName.trim() : procName;
    }

    /**
     * Suffix used to build a provider authority: "techain" or "flutter", and "" for the UI process
     * and any unknown type.
     */
    public static String getProcessNameSurfix(@ProcessType int processType) {
        switch (processType) {
            case PROCESS_TECHAIN:
                return PROCESS_NAME_TECHAIN;
            case PROCESS_FLUTTER:
                return PROCESS_NAME_FLUTTER;
            case PROCESS_UI:
            default:
                return "";
        }
    }

}
