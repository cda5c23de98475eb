/*
 * Parses a JSON config string into two values, an on/off flag and a minimum block threshold, and
 * copies them into the static BlockMonitor settings. parseCatonCrashMonitor both stores the values
 * on this object and applies them globally, so each call overwrites what an earlier call set.
 */
package com.garvato.core.monitor;

import android.text.TextUtils;

import com.yy.mobile.catonmonitorsdk.monitor.BlockMonitor;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class CatonCrashMonitorUnitData {
    public static final String TAG = "CatonCrashMonitorUnitData";
    public static final String IS_OPEN_CATON_MONITOR = "is_open_caton_monitor";
    public static final String CATON_MIN_THRESHOLD = "caton_min_threshold";

    /**
     * 0 means off; only the value 1 turns the monitor on.
     */
    public int isOpenCatonMonitor = 0;
    /**
     * Default threshold, also used when the JSON has no caton_min_threshold key.
     */
    public int mCatonMinThreshold = 200;
    
    public CatonCrashMonitorUnitData() {
    }

    public void parseCatonCrashMonitor(String str) {
        MLog.debugWithObject(TAG, "#parseCatonCrashMonitor str = %s", str);
        // A null or empty string changes nothing, so earlier values stay in place.
        if (!TextUtils.isEmpty(str)) {
            try {
                // A malformed string throws here, before any field or BlockMonitor setting is
                // changed.
                JSONObject jsonObject = new JSONObject(str);
                isOpenCatonMonitor = jsonObject.optInt(IS_OPEN_CATON_MONITOR, 0);
                mCatonMinThreshold = jsonObject.optInt(CATON_MIN_THRESHOLD, 200);
                
                //卡顿控制开关
                BlockMonitor.isOpen = isOpenCatonMonitor == 1 ? true : false;
                // When configuration is null the threshold is not applied, although isOpen has
                // already been updated.
                if(BlockMonitor.configuration != null) {
                    //应该做保护措施
                    BlockMonitor.configuration.minBlockMs = mCatonMinThreshold;
                }

                MLog.debugWithObject(TAG, "#parseCatonMonitorInfo isOpenCatonMonitor = %d", isOpenCatonMonitor);
            } catch (Throwable e) {
                MLog.errorWithThrowableTag(TAG, "#parseCatonCrashMonitor e = %s", e);
            }
        }
    }

    @Override
    public String toString() {
        return "CatonCrashMonitorUnitData{" + "isOpenCatonMonitor =" + isOpenCatonMonitor + " mCatonMinThreshold = "
                + mCatonMinThreshold + '}';
    }
}
