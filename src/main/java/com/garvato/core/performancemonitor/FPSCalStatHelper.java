/*
 * Measures frames per second for a view under a string key and optionally reports the value.
 * watchView starts FPSCal when reporting is enabled or the build is debuggable. reportFps stops
 * the measurement for the same key and filters the value. It sends the value to HiidoSDK only when
 * enabled is set, so debuggable builds with enabled false measure and log but never report.
 */
package com.garvato.core.performancemonitor;

import android.view.View;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.stuckminor.FPSCal;
import com.yy.mobile.util.log.MLog;

public class FPSCalStatHelper {

    /**
     * Global switch shared by every key. It is read by both watchView and reportFps.
     */
    public static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        FPSCalStatHelper.enabled = enabled;
    }

    public static void watchView(String key, View view) {
        if (enabled || BasicConfig.getInstance().isDebuggable()) {
            FPSCal.startFps(key, view);
        }
    }

    public static final String LLS_KEY = "lls";
    public static final String LPS_KEY = "lps";
    public static final String LNS_KEY = "lns";

    public static final String FPS_TYPE_KEY = "fps";

    public static final String STAT_KEY_NAME = "skey";
    public static final String VALUE_LENGTH_KEY = "vlen";

    public static void reportFps(String key) {

        final int fps = FPSCal.stopFps(key);

        // Values of 0 or below, or above 70, are dropped before logging or reporting. Example: 0
        // returns at once and 55 goes on.
        if (fps <= 0 || fps > 70) {
            return;
        }

        // Frames below 40 are only logged, and only in debuggable builds with verbose logging.
        // They are still reported like any other value.
        if (fps < 40) {
            if (BasicConfig.getInstance().isDebuggable() && MLog.isDebuggable3()) {
                MLog.debug("FPSCalStatHelper", " key:" + key + " fps:" + fps);
            }
        }

        if (!enabled) {
            return;
        }

        final StatisContent statisContent = new StatisContent();
        statisContent.put("perftype", FPS_TYPE_KEY);
        statisContent.put(STAT_KEY_NAME, key);
        statisContent.put(VALUE_LENGTH_KEY, fps);

        try {
            HiidoSDK.instance().reportStatisticContent("perfmonitor", statisContent);
        } catch (Throwable th) {
            MLog.info("FPSCalStatHelper", th.getMessage());
        }
    }

}
