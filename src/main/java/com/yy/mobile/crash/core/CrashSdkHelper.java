/*
 * Holds the one-time crash-library setup. initCrashSdk loads the xhook native library, builds the
 * CrashReport configuration with app id, market, logger adapter and HDID, and creates a
 * CrashHandler around the current default handler. It then applies extra info and debug-only
 * features. startMonitoring starts the caton checker and ANR detection and attaches CrashSdk's ANR
 * listener. buildLogFileName composes a log file name from the MLog prefix and the current local
 * time.
 */
package com.yy.mobile.crash.core;

import android.content.Context;
import android.util.Log;

import com.baidu.searchbox.valrelin.entrance.BuildConfig;
import com.baidu.searchbox.valrelin.entrance.HookHelper;
import com.baidu.searchbox.valrelin.entrance.PrimaryTask;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.RecordInfo;
import com.yy.sdk.crashreport.anr.CatonChecker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public class CrashSdkHelper {
    public static final String TAG = "CrashSdkHelper";
    public static CrashSdkHelper instance;

    /**
     * Created on the first call; the method is synchronized so that concurrent first calls get one
     * shared instance.
     */
    public synchronized static CrashSdkHelper getInstance() {
        if (instance == null) {
            instance = new CrashSdkHelper();
        }
        return instance;
    }

    /**
     * Everything runs inside one try, so a failure in any step skips the remaining setup without
     * reaching the caller. A failed xhook load is caught on its own, and setup continues after it.
     */
    public void initCrashSdk(Context context, Map<String, String> params) {
        try {
            String hdId = PrimaryTask.Companion.getHdid();

            try {
                System.loadLibrary("xhook");
            } catch (Throwable e) {
                MLog.error("CrashSdkHelper", e);
            }

            CrashReport.CrashReportBuilder builder = new CrashReport.CrashReportBuilder().setContext(context).setAppId(DartsApi.getDartsNullable(IAppIdCore.class).getAppName()).setAppMarket("official").setLogger(new CrashSDKLogAdapter()).setGUid(hdId);
            CrashReport.init(builder);
            Log.i(TAG, "initCrashSDK hdid: " + hdId);

            new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
            // Thread-info recording needs both a debuggable build and BuildConfig.FALSE_FLAG.
            if (BasicConfig.getInstance().isDebuggable() && BuildConfig.FALSE_FLAG) {
                Log.i(TAG, "openThreadInfo");
                CrashReport.openThreadInfo(true);
                HookHelper.INSTANCE.setThreadInfoPath(BasicConfig.getInstance().getLogDirPath() + "/threadinfo");
                HookHelper.INSTANCE.setInfoProvider(new Function0<String>() {
                    @Override
                    public String invoke() {
                        return RecordInfo.f();
                    }
                });
            }

            if (params != null) {
                // The caller's map is copied before it is handed over, so later changes the caller
                // makes do not reach the library.
                params = new HashMap(params);
                CrashReport.setExtInfo(params);
            }
            if (BasicConfig.getInstance().isDebugPackage) {
                CrashReport.openSignalReport(true);
            }
            // Memory hooking is opt-in through this preference, which defaults to false, and is
            // applied only in debuggable builds.
            boolean isOpenHookMem = CommonPref.getInstance().getBoolean("bd_test_hook_memory_open", false);
            Log.i(TAG, "isOpenHookMem:" + isOpenHookMem);

            if (BasicConfig.getInstance().isDebuggable() && isOpenHookMem) {
                CrashReport.openMemInfo(BasicConfig.getInstance().getAppContext(), true);
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }


    /**
     * Starts stall checking and ANR detection, then registers CrashSdk's ANR listener so that ANR
     * reports carry its log list.
     */
    static public void startMonitoring(Context context) {
        CatonChecker.getIns().start(53L);
        CrashReport.startANRDetecting(context);
        CrashSdk.registerAnrListener();
    }


    /**
     * Builds prefix_year_MM_DD_HH_mm.txt from local time, with month, day, hour and minute padded
     * to two digits. For example, month 7, day 3, hour 9 and minute 5 give _07_03_09_05 after the
     * year.
     */
    static public String buildLogFileName() {
        Calendar ins = Calendar.getInstance();
        int year = ins.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1.
        int month = ins.get(Calendar.MONTH) + 1;
        int day = ins.get(Calendar.DAY_OF_MONTH);
        int hour = ins.get(Calendar.HOUR_OF_DAY);
        int minute = ins.get(Calendar.MINUTE);

        StringBuffer stringBuffer = new StringBuffer(MLog.getOptions().logFileNamePrefix + "_" + year);
        if (month > 9) {
            stringBuffer.append("_");
            stringBuffer.append(month);
        } else {
            stringBuffer.append("_0");
            stringBuffer.append(month);
        }
        if (day > 9) {
            stringBuffer.append("_");
            stringBuffer.append(day);
        } else {
            stringBuffer.append("_0");
            stringBuffer.append(day);
        }
        if (hour > 9) {
            stringBuffer.append("_");
            stringBuffer.append(hour);
        } else {
            stringBuffer.append("_0");
            stringBuffer.append(hour);
        }

        if (minute > 9) {
            stringBuffer.append("_");
            stringBuffer.append(minute);
        } else {
            stringBuffer.append("_0");
            stringBuffer.append(minute);
        }

        return stringBuffer.append(".txt").toString();
    }
}
