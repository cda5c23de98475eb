// Stand-in for the crash-report SDK's memory and process info (com.yy.sdk.crashreport, outside code): read from the runtime and Android.
package com.yy.sdk.crashreport.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

public class MemFdInfoUtil {
    public enum Level {
        NORMAL(0), LOW(1);

        public final int value;

        Level(int value) {
            this.value = value;
        }
    }

    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public static int getThreadCount() {
        return Thread.getAllStackTraces().size();
    }

    /** Names and states of the live threads, one a line. */
    public static String getThreadsInfo() {
        StringBuilder info = new StringBuilder();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            info.append(thread.getName()).append(' ').append(thread.getState()).append('\n');
        }
        return info.toString();
    }

    /** The process's virtual memory size in kB (VmSize of /proc/self/status), 0 when unreadable. */
    public static long getVssSize() {
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception ignored) {
            // No /proc entry: reported as 0.
        }
        return 0;
    }

    /** Milliseconds since this process started. */
    public static long getDuration(Context context) {
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }

    /** No frame monitor runs in this stand-in, so no frames were counted. */
    public static double getFps() {
        return 0;
    }

    public static long getNetworkBytes(Context context) {
        int uid = Process.myUid();
        return Math.max(0, TrafficStats.getUidRxBytes(uid)) + Math.max(0, TrafficStats.getUidTxBytes(uid));
    }

    public static Level getLevel(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.lowMemory ? Level.LOW : Level.NORMAL;
    }
}
