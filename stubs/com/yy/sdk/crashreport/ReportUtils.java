// Stand-in for the crash report SDK's helpers (outside code): ids, dump folder and report data.
package com.yy.sdk.crashreport;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public class ReportUtils {
    private static String dumpDirectory = new File(System.getProperty("java.io.tmpdir"), "crashreport").getPath();

    public static String generateCrashId() {
        return UUID.randomUUID().toString();
    }

    public static String buildNyyData(String crashId, String type, long time, String msg, int flags) {
        return "{\"crashId\":\"" + crashId + "\",\"type\":\"" + type + "\",\"time\":" + time
                + ",\"msg\":\"" + msg + "\",\"flags\":" + flags + "}";
    }

    public static String getDbNameSuffix() {
        return "main";
    }

    public static String getDumpDirectory() {
        new File(dumpDirectory).mkdirs();
        return dumpDirectory;
    }

    public static boolean isAnrStateReportEnabled() {
        return true;
    }

    public static void prepareCrashLog() {
        CrashLog.open(new File(getDumpDirectory(), "crash_log.txt").getPath());
    }

    private static String deviceId;

    /** The SDK's device id: made once per process here (no device id service in the stand-in). */
    public static synchronized String getDeviceId() {
        if (deviceId == null) deviceId = UUID.randomUUID().toString();
        return deviceId;
    }

    public static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void putExtraInfo(Map<String, String> info) {
        CrashReport.addExtInfo(info);
    }
}
