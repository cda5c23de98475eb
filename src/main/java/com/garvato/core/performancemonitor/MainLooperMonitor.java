/*
 * Watches main-thread message handling and reports how long messages take. startMonitoring
 * attaches a LooperMsgStatHelper, plus an ANR logger in debuggable builds, to LooperMonitorUtil.
 * Each message's wall time falls into one of ten buckets. A shared main-thread handler saves the
 * counts to CommonPref five minutes later and sends them to HiidoSDK twenty minutes later, after
 * which the counts are reset. Messages over a second with more than 50 ms of CPU are also reported
 * one by one, at most 30 per hour. Starting and stopping only act on the main thread, so the
 * helper's fields are touched from one thread.
 */
package com.garvato.core.performancemonitor;

import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.stuckminor.LooperMonitorUtil;
import com.yy.mobile.stuckminor.base.IANRListener;
import com.yy.mobile.stuckminor.base.IMsgListener;
import com.yy.mobile.stuckminor.base.MsgInfo;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.performancemonitor.MsgMonitorStatsKeyDef.MsgListKey;
import com.garvato.core.performancemonitor.MsgMonitorStatsKeyDef.TimeConsumePercentKey;

import java.util.HashMap;

public class MainLooperMonitor {

    /**
     * Counts messages by duration bucket and reports them. The counts outlive a process restart
     * because they are saved to and restored from CommonPref.
     */
    private static class LooperMsgStatHelper implements IMsgListener {

        /**
         * Bucket i holds the number of messages in the i-th duration range. The order matches the
         * states0 through states9 keys sent in reportStates.
         */
        public final long[] stateCounts = new long[10];

        /**
         * Under this key the counts are stored as ten numbers joined by SEPARATOR, for example
         * "5-2-0-0-0-0-0-0-0-0".
         */
        public static final String STATE_PREF_KEY = "lmsperCent";
        public static final String SEPARATOR = "-";

        public static final int STRICT_THRESHOLD_MS = 500; // warn when a
                                                           // message takes
                                                           // longer than
                                                           // this value
        public static final int LONG_MSG_MS = 1000;

        /**
         * These flags make sure at most one flush and one report are pending on the handler at a
         * time, however many messages arrive.
         */
        public boolean flushScheduled;
        public boolean reportScheduled;

        /**
         * Each runnable is created once and reused, so removeCallbacks can find and cancel the
         * exact instance that was posted.
         */
        public Runnable flushRunnable;
        public Runnable reportRunnable;

        /**
         * State for the hourly cap in reportSlowMsg. windowStartMs of 0 means no window has begun
         * yet.
         */
        public int reportCount;
        public long windowStartMs;

        public static final int MAX_REPORTS_PER_HOUR = 30;

        public LooperMsgStatHelper() {
            flushScheduled = false;
            reportScheduled = false;
            reportCount = 0;
            windowStartMs = 0;

            // The stored string must have at most ten parts and each must parse as an int. A
            // longer or non-numeric value would throw here.
            String msgStateString = CommonPref.getInstance().getString(STATE_PREF_KEY);
            if (!StringUtils.isEmpty(msgStateString)) {
                final String[] rs = msgStateString.split(SEPARATOR);
                for (int i = 0; i < rs.length; ++i) {
                    if (rs[i] != null) {
                        stateCounts[i] = Integer.valueOf(rs[i]);
                    }
                }
            }
        }

        /**
         * Shared by every instance and filled on the first isIgnoredMsg call.
         */
        public static HashMap<String, String> IGNORED_MSG_MAP;

        /**
         * Sends all ten counts with the app, looper and user ids as the "lmmonitor" event, then
         * clears the counts.
         */
        public void reportStates() {
            if (null != flushRunnable) {
                cancelMainCallback(flushRunnable); // cancel pending flush task
            }

            final StatisContent statisContent = new StatisContent();
            statisContent.put(TimeConsumePercentKey.APP_NAME, "androidapp");
            statisContent.put(TimeConsumePercentKey.LOOPER_NAME, "main");

            statisContent.put(TimeConsumePercentKey.STATES0_KEY,
                    String.valueOf(stateCounts[0]));
            statisContent.put(TimeConsumePercentKey.STATES1_KEY,
                    String.valueOf(stateCounts[1]));
            statisContent.put(TimeConsumePercentKey.STATES2_KEY,
                    String.valueOf(stateCounts[2]));
            statisContent.put(TimeConsumePercentKey.STATES3_KEY,
                    String.valueOf(stateCounts[3]));
            statisContent.put(TimeConsumePercentKey.STATES4_KEY,
                    String.valueOf(stateCounts[4]));
            statisContent.put(TimeConsumePercentKey.STATES5_KEY,
                    String.valueOf(stateCounts[5]));
            statisContent.put(TimeConsumePercentKey.STATES6_KEY,
                    String.valueOf(stateCounts[6]));
            statisContent.put(TimeConsumePercentKey.STATES7_KEY,
                    String.valueOf(stateCounts[7]));
            statisContent.put(TimeConsumePercentKey.STATES8_KEY,
                    String.valueOf(stateCounts[8]));
            statisContent.put(TimeConsumePercentKey.STATES9_KEY,
                    String.valueOf(stateCounts[9]));

            try {
                // The uid is read inside the try, so a failure there skips the send, but the
                // counts are still cleared below.
                statisContent.put(TimeConsumePercentKey.USER_ID, LoginUtil.getCurrentUid());
                HiidoSDK.instance().reportStatisticContent("lmmonitor",
                        statisContent);
            } catch (Throwable th) {
                MLog.errorWithThrowable("LooperMsgStatHelper HiidoSDK:", th);
            }

            // Clearing both memory and the saved string starts the next window from zero.
            // reportScheduled is left for the report runnable to reset.
            flushScheduled = false;
            CommonPref.getInstance().putString(STATE_PREF_KEY, "");
            for (int i = 0; i < stateCounts.length; ++i) {
                stateCounts[i] = 0;
            }
        }

        /**
         * Cancels both pending tasks and saves the counts now. This is used when monitoring stops,
         * so the next incrementState reschedules both.
         */
        public void flushState() {
            if (null != flushRunnable) {
                cancelMainCallback(flushRunnable);
            }

            if (null != reportRunnable) {
                cancelMainCallback(reportRunnable);
            }
            reportScheduled = false;

            CommonPref.getInstance().putString(STATE_PREF_KEY, serializeStates());
            flushScheduled = false;
        }

        /**
         * Joins all ten counts with "-", with no separator after the last. Example: counts 5 and 2
         * then zeros give "5-2-0-0-0-0-0-0-0-0".
         */
        private String serializeStates() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < stateCounts.length; ++i) {
                sb.append(String.valueOf(stateCounts[i]));
                if (i != stateCounts.length - 1) {
                    sb.append(SEPARATOR);
                }
            }
            return sb.toString();
        }

        /**
         * Counts a message in the given bucket and schedules the delayed
         * flush of the counts and their periodic report.
         */
        private void incrementState(int index) {
            // An index of 10 or more is ignored for counting but still schedules the flush and
            // report.
            if (index < stateCounts.length) {
                stateCounts[index]++;
            }

            if (!flushScheduled) {
                if (flushRunnable == null) {
                    flushRunnable = new Runnable() {
                        @Override
                        public void run() {
                            CommonPref.getInstance().putString(STATE_PREF_KEY, serializeStates());
                            flushScheduled = false;
                        }
                    };
                }

                flushScheduled = true;

                // 300000 ms is five minutes. The runnable writes the counts and clears
                // flushScheduled, so a later message schedules the next flush.
                postToMainDelayed(flushRunnable, 300000);
            }

            if (!reportScheduled) {
                if (reportRunnable == null) {
                    reportRunnable = new Runnable() {
                        @Override
                        public void run() {
                            reportStates();
                            reportScheduled = false;
                        }
                    };
                }

                reportScheduled = true;
                // 300000 * 4 is 1,200,000 ms, twenty minutes. After the report runs, the next
                // counted message starts a new twenty-minute wait.
                postToMainDelayed(reportRunnable, 300000 * 4);
            }
        }

        /**
         * 仅仅根据消耗时间做统计
         */
        @Override
        public void onRealTimeConsumed(long realTimeConsumed) {

            // Durations over a minute or negative are discarded as not meaningful, as is
            // everything while monitoring is off.
            if (realTimeConsumed > 60000 || realTimeConsumed < 0) {
                return;
            }
            if (!isMonitoring()) {
                return;
            }

            // Bucket bounds in ms are 50, 100, 200, 300, 400, 500, 1000, 1500 and 2000, with 2000
            // or more in bucket 9. Example: 250 ms lands in bucket 3 and 1200 ms in bucket 7.
            if (realTimeConsumed < 50) {
                incrementState(0);
            } else if (realTimeConsumed < 100) {
                incrementState(1);
            } else if (realTimeConsumed < 200) {
                incrementState(2);
            } else if (realTimeConsumed < 300) {
                incrementState(3);
            } else if (realTimeConsumed < 400) {
                incrementState(4);
            } else if (realTimeConsumed < 500) {
                incrementState(5);
            } else if (realTimeConsumed < 1000) {
                incrementState(6);
            } else if (realTimeConsumed < 1500) {
                incrementState(7);
            } else if (realTimeConsumed < 2000) {
                incrementState(8);
            } else {
                incrementState(9);
            }
        }

        /**
         * Sends one "lmsglist" event for a slow message unless the hourly cap is reached or the
         * message matches IGNORED_MSG_MAP.
         */
        private void reportSlowMsg(final MsgInfo info) {
            if (info == null) {
                return;
            }

            final long currentTimeMs = System.currentTimeMillis();

            // A window opens with the first report and lasts an hour. Example: 30 reports within
            // 20 minutes block every later one until more than 60 minutes have passed since the
            // window opened.
            if (windowStartMs > 0 && currentTimeMs - windowStartMs > 60 * 60 * 1000) {
                windowStartMs = currentTimeMs;
                reportCount = 0;
            } else if (reportCount == 0) {
                windowStartMs = currentTimeMs;
            }

            if (reportCount >= MAX_REPORTS_PER_HOUR) {
                return;
            }

            String callback = info.getCallback();
            String callbackInfo = null;

            if (!StringUtils.isEmpty(callback)) {
                // The callback is split at the first '@'. Example: "a.b.Foo@1f" sends "a.b.Foo" as
                // the callback and "@1f" as its args.
                final int idx = callback.indexOf("@");
                if (idx >= 0) {
                    callbackInfo = callback.substring(idx);
                    callback = callback.substring(0, idx);
                }

                // Ignored messages return before reportCount is raised, so they do not use up the
                // hourly quota.
                if (isIgnoredMsg(info.getTarget(), callback)) {
                    return;
                }
            }

            reportCount++;
            final StatisContent statisContent = new StatisContent();

            statisContent.put(MsgListKey.APP_NAME, "androidapp");
            statisContent.put(MsgListKey.LOOPER_NAME, "main");

            statisContent.put(MsgListKey.MSG_ID, info.getMsgId());
            statisContent.put(MsgListKey.MSG_TARGET, info.getTarget());
            statisContent.put(MsgListKey.MSG_LATENCY, String.valueOf(info.getConsumeRealTime()));
            statisContent.put(MsgListKey.MSG_CPU_TIME, String.valueOf(info.getConsumeCpuTime()));
            statisContent.put(MsgListKey.USER_ID, LoginUtil.getCurrentUid());
            statisContent.put(MsgListKey.MSG_CALLBACK, callback);
            if (null != callbackInfo) {
                statisContent.put(MsgListKey.MSG_CALLBACK_ARGS, callbackInfo);
            }

            try {
                HiidoSDK.instance().reportStatisticContent("lmsglist",
                        statisContent);
            } catch (Throwable th) {
                MLog.errorWithThrowable("LooperMsgStatHelper HiidoSDK:", th);
            }
        }

        /**
         * Buckets each message like onRealTimeConsumed and also reports single slow messages.
         * Nothing is recorded while a debugger is attached.
         */
        @Override
        public void onMsgConsumed(final MsgInfo info) {
            if (null == info) {
                return;
            }

            if (Debug.isDebuggerConnected()) {
                return;
            }

            final long realTimeConsumed = info.getConsumeRealTime();

            if (realTimeConsumed > 60000 || realTimeConsumed < 0) {
                return;
            }

            // In debuggable builds, messages over 500 ms are logged even when monitoring is off,
            // since this check comes before isMonitoring.
            if (realTimeConsumed > STRICT_THRESHOLD_MS
                    && BasicConfig.getInstance().isDebuggable()) {
                MLog.info("StrictMode",
                        "StrictMode Main Looper Monitor :attention, msg use too mush time, please check:"
                                + info.toString());
            }

            if (!isMonitoring()) {
                return;
            }

            if (realTimeConsumed < 50) {
                incrementState(0);
            } else if (realTimeConsumed < 100) {
                incrementState(1);
            } else if (realTimeConsumed < 200) {
                incrementState(2);
            } else if (realTimeConsumed < 300) {
                incrementState(3);
            } else if (realTimeConsumed < 400) {
                incrementState(4);
            } else if (realTimeConsumed < 500) {
                incrementState(5);
            } else if (realTimeConsumed < 1000) {
                incrementState(6);
            } else if (realTimeConsumed < 1500) {
                incrementState(7);
            } else if (realTimeConsumed < 2000) {
                incrementState(8);
            } else {
                incrementState(9);
            }

            // record slow trace of message
            if (realTimeConsumed > LONG_MSG_MS) {
                final long cpuConsumed = info.getConsumeCpuTime();
                // Only a slow message that also used more than 50 ms of CPU is reported
                // individually. Example: 1500 ms wall with 30 ms CPU is counted in bucket 7 but
                // not reported.
                if (cpuConsumed <= 50 || Debug.isDebuggerConnected()) {
                    return;
                }

                reportSlowMsg(info);
            }
        }

        /**
         * Matches when the target is a key of the map and the callback contains one of its values,
         * which are separated by "|". The map is built on first use.
         */
        private boolean isIgnoredMsg(final String target, final String callback) {
            // Each key is a Handler target class, and its value lists callback substrings to skip,
            // separated by "|".
            if (null == IGNORED_MSG_MAP) {
                IGNORED_MSG_MAP = new HashMap<>();
                IGNORED_MSG_MAP.put("android.os.Handler",
                        "java.util.concurrent.FutureTask|android.os.MessageQueue.nativePollOnce");
            }

            final String cb = IGNORED_MSG_MAP.get(target);

            if (null == cb || null == callback) {
                return false;
            }
            // The "|" is escaped because split takes a regex, where a bare "|" would mean
            // alternation.
            for (String c : cb.split("\\|")) {
                if (callback.contains(c)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Only logs ANR traces, and only in debuggable builds with no debugger attached.
     */
    private static class LooperAnrStatHelper implements IANRListener {
        @Override
        public void onAnr(String traces) {
            if (BasicConfig.getInstance().isDebuggable() && !Debug.isDebuggerConnected()) {
                MLog.error("ANR:", traces);
            }
        }
    }

    /**
     * Created on the first postDelayedOnMain call. Until then, removeMainCallback does nothing.
     */
    public static Handler mainHandler;

    public static boolean monitorEnabled = false;

    /**
     * Kept across stop and start, so counts and the hourly window carry over when monitoring is
     * restarted.
     */
    public static LooperMsgStatHelper msgStatHelper;
    public static LooperAnrStatHelper anrStatHelper;

    /**
     * 启动MainLooper监控
     */
    public static void startMonitoring() {

        // Proceeds if the flag is set or the build is debuggable. It also needs API level above
        // KITKAT_WATCH (20) and must be called on the main thread.
        if (!isMonitorEnabled() && !BasicConfig.getInstance().isDebuggable()) {
            return;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        if (msgStatHelper == null) {
            msgStatHelper = new LooperMsgStatHelper();
        }

        // In non-debuggable builds anrStatHelper stays null and is passed as such to
        // LooperMonitorUtil.
        if (BasicConfig.getInstance().isDebuggable() && anrStatHelper == null) {
            anrStatHelper = new LooperAnrStatHelper();
        }

        LooperMonitorUtil.startMonitoring(BasicConfig.getInstance().getAppContext(), anrStatHelper,
                msgStatHelper);
    }

    /**
     * Saves pending counts before detaching both listeners and releasing the monitor. Called off
     * the main thread, it does nothing.
     */
    public static void stopMonitoring() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        if (msgStatHelper != null) {
            msgStatHelper.flushState();
        }
        LooperMonitorUtil.setMsgListener((IMsgListener) null);
        LooperMonitorUtil.setAnrListener((IANRListener) null);
        LooperMonitorUtil.releaseMonitor();
    }

    /**
     * The flag is set before starting, so startMonitoring's enabled check passes even in release
     * builds. Turning it off also stops counting, because the listeners check isMonitoring.
     */
    public static void setMonitoring(boolean monitoring) {
        MainLooperMonitor.monitorEnabled = monitoring;
        if (monitoring) {
            startMonitoring();
        } else {
            stopMonitoring();
        }
    }

    public static boolean isMonitoring() {
        return isMonitorEnabled();
    }

    public static void removeMainCallback(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    public static void cancelMainCallback(Runnable runnable) {
        removeMainCallback(runnable);
    }

    public static void postToMainDelayed(Runnable data, long delay) {
        postDelayedOnMain(data, delay);
    }
    /**
     * Sends the current counts at once, outside the twenty-minute cycle, when monitoring is on.
     */
    public static void reportMsgStats() {
        if (!isMonitoring()) {
            return;
        }
        if (null != msgStatHelper) {
            msgStatHelper.reportStates();
        }
    }

    /**
     * The handler is bound to the main looper, so every delayed task runs on the main thread
     * whatever thread posts it.
     */
    public static void postDelayedOnMain(Runnable runnable, long delay) {
        if (mainHandler == null) {
            mainHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }

        mainHandler.postDelayed(runnable,delay);
    }

    public static boolean isMonitorEnabled() {
        return monitorEnabled;
    }

}
