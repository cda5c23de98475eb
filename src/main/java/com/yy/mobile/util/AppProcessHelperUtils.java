/*
 * Finds the current process's name by trying several sources in turn and caching the first
 * non-empty answer in the static processName. getProcessName tries Application.getProcessName on
 * API 28 and above, then ActivityThread.currentProcessName through reflection, then the first line
 * of /proc/<pid>/cmdline. Each helper returns "" instead of throwing, so the chain can always move
 * on to the next source. getProcessNameFromActivityManager is a separate lookup that the chain
 * does not call.
 */
package com.yy.mobile.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class AppProcessHelperUtils {

    public static String processName = "";

    public static String getProcessName(Context context) {
        // A non-empty cached name is reused; an empty one sends the call through the whole chain
        // again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getCurrentProcessNameReflect();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // The last source's result is stored even when it is empty, so the next call retries from
        // the start.
        processName = readProcessNameFromProc(context);

        return processName;
    }

    /**
     * Android P提供的方法
     * 需要android9(PIE)之后调用
     */
    public static String getProcessNameFromApplication() {
        String processName = "";
        // Below API 28 this returns "", which makes getProcessName fall through to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        return processName;
    }

    /**
     * 从proc去读取进程名字
     * proc/pid/cmdline
     */
    public static String readProcessNameFromProc(Context context) {
        String processName = "";
        int pid = android.os.Process.myPid();
        // cmdline holds the process arguments separated by NUL bytes with no newline, so readLine
        // returns the whole file.
        File cmdlineFile = new File("/proc/" + pid + "/cmdline");
        if (!cmdlineFile.exists() || cmdlineFile.isDirectory()) {
            return processName;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile)));
            String processNameFromProc = bufferedReader.readLine();
            if (!TextUtils.isEmpty(processNameFromProc)) {
                // trim removes characters up to U+0020, including a trailing NUL. For example,
                // "com.app:push\0" becomes "com.app:push".
                processNameFromProc = processNameFromProc.trim();
                return processNameFromProc;
            }
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception while reading, so the result is "".
        return processName;
    }

    /**
     * 从ActivityManager里面去获取进程名字
     */
    public static String getProcessNameFromActivityManager(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        Object activityManagerObj = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManagerObj == null || !(activityManagerObj instanceof ActivityManager)) {
            return processName;
        }
        ActivityManager activityManager = (ActivityManager) activityManagerObj;
        // A null list, as with no match below, gives "".
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return processName;
        }
        // Matches on this process's pid, so the name of another process of the app is never
        // returned.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return processName;
    }

    /**
     * 使用反射的方式调用ActivityThread.currentProcessName()
     */
    public static String getCurrentProcessNameReflect() {
        String processName = "";
        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method currentProcessNameMethod = activityThreadClazz.getDeclaredMethod("currentProcessName");
            currentProcessNameMethod.setAccessible(true);
            // The method is static, so it is invoked with a null receiver.
            Object resultObj = currentProcessNameMethod.invoke(null);
            if (resultObj != null && resultObj instanceof String) {
                processName = resultObj.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }



}
