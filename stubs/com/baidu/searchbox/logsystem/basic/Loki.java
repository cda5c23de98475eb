// Stand-in for the host crash-log system Loki (statistics and crash report, outside code): installs the Java crash handler; the separate Loki service process, native crash catching
// and uploads are not here.
package com.baidu.searchbox.logsystem.basic;

import android.content.Context;

import com.baidu.disasterrecovery.jnicrash.NativeCrashHandler;
import com.baidu.searchbox.logsystem.basic.javacrash.BaseUncaughtExceptionHandler;
import com.baidu.searchbox.logsystem.util.AppExtraUtil;

import java.util.ArrayList;

public class Loki {
    private static AppExtraUtil.AppExtraCall sAppExtraCall;

    public static boolean isLokiService(String processName) {
        return processName != null && processName.endsWith(":loki");
    }

    public static void initService() {
    }

    public static void initService(LogSystemProcessor processor) {
    }

    public static void setAppExtraCall(AppExtraUtil.AppExtraCall call) {
        sAppExtraCall = call;
    }

    public static void init(Context context) {
        init(context, new BaseUncaughtExceptionHandler(context, new ArrayList<>(), null));
    }

    public static void init(Context context, BaseUncaughtExceptionHandler handler) {
        handler.install();
    }

    public static void initNative(Context context) {
    }

    public static void initNative(Context context, NativeCrashHandler handler, boolean advance) {
    }

    public static void startTrack() {
    }
}
