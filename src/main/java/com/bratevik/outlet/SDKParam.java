/*
 * Plain settings types for the SDK. AppInfo carries the app's values that are passed at init.
 * LogLevel gives names to the numeric levels that AppInfo.logLevel takes. VoiceQC holds two
 * voice-quality values.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

/**
 * Parameters of the signal SDK: the app's settings given at init, log levels, voice quality.
 */
public class SDKParam {
    public static class AppInfo {
        public String appname;
        public String appVer;
        public int appFaction;
        public int logLevel = LogLevel.LOG_DEBUG;
        public String logPath;
        public boolean writeLog = true;
        public String libPath = null;
        public String bdCUid;
        public long terminalType = 0;
        public boolean useIpV6 = false;
        public boolean testEnv;
        /**
         * Starts as an empty map rather than null, so callers can put entries by int key right
         * away. toString leaves this field out, as it also leaves out bdCUid and writeLog.
         */
        public SparseArray<byte[]> type2Icon = new SparseArray<>();

        @Override
        public String toString() {
            return "AppInfo{appname='" + appname + "', appVer='" + appVer + "', appFaction=" + appFaction
                    + ", logLevel=" + logLevel + ", logPath='" + logPath + "', libPath='" + libPath
                    + "', terminalType=" + terminalType + ", useIpV6=" + useIpV6 + ", testEnv=" + testEnv + "}";
        }
    }

    /**
     * The levels are not consecutive: 0, 1, 3, 5, 7.
     */
    public static class LogLevel {
        public static final int LOG_VERBOSE = 0;
        public static final int LOG_DEBUG = 1;
        public static final int LOG_INFO = 3;
        public static final int LOG_WARN = 5;
        public static final int LOG_ERROR = 7;
    }

    public static class VoiceQC {
        /**
         * These are non-final statics, so any code can reassign them and every reader in the
         * process sees the change.
         */
        public static int realtime = 1;
        public static int quality = 0;
    }
}
