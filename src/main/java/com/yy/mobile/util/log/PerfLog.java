/*
 * Reports performance notes to HiidoSDK as return-code 50062, each report carrying a single
 * statType-to-content flag. Reports are sent either on the calling thread or via the IO-thread
 * helper. The last recorded event is also kept in static fields, and a date-formatting helper is
 * provided.
 */
package com.yy.mobile.util.log;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.minlib.utils.ThreadExtKt;
import com.yy.mobile.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 性能相关数据上报。
 */
public class PerfLog {

    public static final String TAG = "PerfLog";
    public static final int REPORT_CODE = 50062;
    public static String lastEventName = "";
    public static long lastDuration;

    /**
     * Synchronized so both fields are written together. Reading the public fields directly takes
     * no lock.
     */
    public static synchronized void recordEvent(long duration, String eventName) {
        lastDuration = duration;
        lastEventName = eventName;
    }
    public static void reportPerf(String statType, String logContent) {
        Map<String, String> rlFlags = new HashMap<>();
        rlFlags.put(statType, logContent);
        HiidoSDK.instance().reportReturnCode(REPORT_CODE, "", 0L, "0", rlFlags);
    }

    public static void reportPerfAsync(final String statType, final String content) {
        ThreadExtKt.runOnIOThread(() -> { reportPerf(statType, content); return null; });
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = getDateFormat(pattern);
        String resDate = "";
        try {
            // A formatting failure is swallowed, leaving the empty result.
            resDate = sdf.format(date);
        } catch (Exception e) {
        }

        return resDate;
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        return CommonUtils.getSimpleDateFormat(pattern);
    }
}
