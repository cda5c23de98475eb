/*
 * Defines the field names used in the two HiidoSDK events sent by MainLooperMonitor.
 * TimeConsumePercentKey holds the fields of the bucket-count event, and MsgListKey holds the
 * fields of the single slow-message event.
 */
package com.garvato.core.performancemonitor;

public class MsgMonitorStatsKeyDef {

    public static class TimeConsumePercentKey {

        public static final String APP_NAME = "appname";

        public static final String LOOPER_NAME = "loopername";

        /**
         * states0 to states9 carry MainLooperMonitor's ten duration buckets in order, from under
         * 50 ms up to 2000 ms or more.
         */
        public static final String STATES0_KEY = "states0";
        public static final String STATES1_KEY = "states1";
        public static final String STATES2_KEY = "states2";
        public static final String STATES3_KEY = "states3";
        public static final String STATES4_KEY = "states4";
        public static final String STATES5_KEY = "states5";
        public static final String STATES6_KEY = "states6";
        public static final String STATES7_KEY = "states7";
        public static final String STATES8_KEY = "states8";
        public static final String STATES9_KEY = "states9";

        public static final String USER_ID = "uid";
        public static final String EXT = "ext";
    }

    /**
     * Field names for one slow message, which reportSlowMsg fills with its target, callback, id,
     * wall time and CPU time.
     */
    public static class MsgListKey {
        public static final String APP_NAME = "appname";

        public static final String STAT_TYPE = "stype";

        public static final String LOOPER_NAME = "loopername";

        public static final String MSG_TARGET = "mtarget";

        public static final String MSG_CALLBACK = "mcb";

        public static final String MSG_CALLBACK_ARGS = "mcba";

        public static final String MSG_ID = "msgid";

        public static final String MSG_LATENCY = "mlt";

        public static final String MSG_CPU_TIME = "mct";

        public static final String USER_ID = "uid";
    }

    public static final int DEFAULT_SAMPLE_LIMIT = 250;
}
