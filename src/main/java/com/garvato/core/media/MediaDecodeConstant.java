/*
 * Collects shared constants for hardware decoding and bitrate settings. These are preference key
 * strings, an illegal-state count threshold, millisecond timings, a process-wide hardware support
 * flag, and a plain holder describing a decode switch configuration.
 */
package com.garvato.core.media;

import java.util.ArrayList;
import java.util.List;

public class MediaDecodeConstant {

    public static final String HARDWARE_DECODE_V2_KEY = "PREF_SETTING_MEDIA_HARDWARE_DECODE_V2";
    public static final String HARDWARE_DECODE_V4_KEY = "PREF_SETTING_MEDIA_HARDWARE_DECODE_V4";
    public static final String LAST_HARDWARE_DECODE_TIME_KEY = "PREF_LAST_HARDWARE_DECODE_TIME_V3";
    public static final String PROGRAM_DISABLE_HARDWARE_TIME_KEY  = "PREF_PROGRAM_DISABLE_HARDWARE_TIME_V3";

    /**硬解异常计数*/
    public static final String ILLEGAL_STATE_COUNT_KEY    = "PREF_ILLEGAL_STATE_COUNT_V3";
    /**硬解异常计数阈值*/
    public static final int ILLEGAL_STATE_THRESHOLD = 3;

    public static final int DISABLE_PERIOD = 30;

    public static final String                 LAST_CODE_RATE_WIFI_KEY       = "pref_last_code_rate_wifi";
    public static final String                 LAST_CODE_RATE_TRAFFIC_KEY    = "pref_last_code_rate_traffic";
    public static final String                 LIVE_BITRATE_LEVEL_KEY = "pref_live_bitrate_level";

   public static final int DEFAULT_TIMEOUT_MS = 2000;
   public static final int RETRY_DELAY_MS = 2000;

   public static final int CHECK_INTERVAL_MS = 1000;

    /**
     * A mutable static shared by every caller in the process; it reads false until some code
     * assigns it.
     */
    public static boolean hardwareDecodeSupported;

    /**
     * 硬解是否启用
     */
    public static class DecodeSwitchInfo {

        public boolean guestEnable = false;

        public int osVersion;

        public String yyVersion;

        /**
         * Starts as an empty list, so toString prints [] rather than null unless the field is
         * reassigned.
         */
        public List<List<Integer>> uidList = new ArrayList<>();

        @Override
        public String toString() {
            // Prints osVersion before yyVersion and guestEnable, not in field declaration order.
            return "DecodeSwitchInfo{" +
                    "osVersion=" + osVersion +
                    ", yyVersion='" + yyVersion + '\'' +
                    ", guestEnable=" + guestEnable +
                    ", uidList=" + uidList +
                    '}';
        }
    }
}
