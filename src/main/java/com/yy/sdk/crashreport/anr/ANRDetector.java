/*
 * Polls the system every second for this process being reported as not responding. When it is,
 * polling stops, an OOM report may be triggered, and the error-state record goes to a listener.
 * Construction starts both the poll timer and the main-thread stall sampler, so there is no
 * separate start call. Each tick also watches for the ANR traces file. Once that file appears, a
 * one-shot OOM report (API 24 and up) and a one-shot ANR state update are sent, guarded by two
 * static flags shared by every instance in the process.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.Log;
import com.yy.sdk.crashreport.ReportOom;
import com.yy.sdk.crashreport.ReportUploader;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ANRDetector {
    public static final String TAG = "ANRDetector";

    public static final long DEFAULT_TIMEOUT = 60000;
    /**
     * Cleared after the first state update, so across all instances the ANR state is reported at
     * most once per process lifetime.
     */
    public static boolean needStateUpdate = true;
    /**
     * One-shot flag for the traces-file OOM report on API 24 and up; below that level the OOM
     * report is tied to each matching error-state entry instead.
     */
    public static boolean needOomCheck = true;

    public static Object sLock = new Object();

    public interface ANRListener {
        void onANRDetected(ActivityManager.ProcessErrorStateInfo crashInfo);
    }

    public Context context = null;
    public ANRListener listener = null;

    public Timer timer;
    public boolean started = false;
    /**
     * Passed unchanged to the stall sampler in startTimer; ANRReport supplies it as its time
     * argument.
     */
    public long threshold = 0;

    /**
     * Polling starts inside the constructor, so the context and listener must be usable before
     * construction returns; ticks run on the Timer thread, not the caller's.
     */
    public ANRDetector(Context context, ANRListener listener, long threshold) {
        this.context = context;
        this.listener = listener;
        this.threshold = threshold;

        startTimer();
    }

    public static void runCheck(ANRDetector anrDetector) {
        anrDetector.checkAnrState();
    }

    /**
     * Runs on the Timer thread once per second. The system list holds every process in an error
     * state, so entries are filtered to this pid with the NOT_RESPONDING condition; a crash
     * condition for this pid is ignored.
     */
    private void checkAnrState() {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.ProcessErrorStateInfo> anrInfoList = activityManager.getProcessesInErrorState();
                if (anrInfoList != null) {
                    for (ActivityManager.ProcessErrorStateInfo anrInfo: anrInfoList) {
                        if (anrInfo.pid == android.os.Process.myPid() && anrInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && ReportUploader.isOomReportEnabled()) {
                                ReportOom.report();
                            }

                            // Cancelling ends polling after the current tick, but later entries in
                            // the same list are still visited; a cancelled Timer can only be
                            // replaced through startTimer.
                            stop();

                            Log.error(TAG, "process error: " + anrInfo.condition + ", pid: " + anrInfo.pid + ", name: " + anrInfo.processName + "msg: " + anrInfo.shortMsg);

                            if (listener != null) {
                                listener.onANRDetected(anrInfo);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Both checks below still run in the tick that called stop(), so a state update can follow
        // a detected ANR.
        if (needOomCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && AnrTracesInfo.isTracesFileCreated()) {
            needOomCheck = false;
            if (ReportUploader.isOomReportEnabled()) {
                ReportOom.report();
            }
        }

        if (needStateUpdate && AnrTracesInfo.isTracesFileCreated() && ReportUtils.isAnrStateReportEnabled()) {
            Log.error(TAG, "update anr anr_state!!!");
            reportAnrState();
        }
    }

    /**
     * A system record for this process is used when one exists. A synthesized record with a top
     * snapshot is used when the list is null (the system returns null when no process is in error)
     * or holds only other processes. An empty list reports nothing.
     */
    private void reportAnrState() {
        if (needStateUpdate) {
            // Cleared before any query, so a failure below still prevents a second attempt.
            needStateUpdate = false;

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.ProcessErrorStateInfo> anrInfoList = activityManager.getProcessesInErrorState();
                if (anrInfoList != null) {
                    boolean found = false;
                    for (ActivityManager.ProcessErrorStateInfo anrInfo: anrInfoList) {
                        if (anrInfo.pid == android.os.Process.myPid() && anrInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            CrashReport.updateAnrState(anrInfo);
                            found = true;
                        }
                    }
                    if (!found && !anrInfoList.isEmpty()) {
                        // no matching error state from the system, build one from a top snapshot
                        reportAnrWithTop();
                    }
                } else {
                    reportAnrWithTop();
                }
            }
        }
    }

    /**
     * Reports only while an activity is in the foreground; longMsg carries one iteration of top in
     * thread mode limited to 100 entries, and if the command fails longMsg stays unset and the
     * record is still passed on.
     */
    private void reportAnrWithTop() {
        if (!ActivityHistory.INSTANCE.isForeground()) {
            Log.error(TAG, "The app background!!!");
            return;
        }

        ActivityManager.ProcessErrorStateInfo anrInfo = new ActivityManager.ProcessErrorStateInfo();
        anrInfo.pid = android.os.Process.myPid();
        anrInfo.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        anrInfo.processName = context.getPackageName();
        anrInfo.shortMsg = "anr occur";

        Process process = null;
        BufferedReader bufReader = null;
        try {
            String[] args = { "sh", "-c", "top -H -n 1 -m 100" };
            process = Runtime.getRuntime().exec(args);

            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            bufReader = new BufferedReader(reader, 1024);

            StringBuffer stringBuffer = new StringBuffer();
            String line = null;

            while ((line = bufReader.readLine()) != null) {
                stringBuffer.append(line).append("\n");
            }

            anrInfo.longMsg = stringBuffer.toString();

            reader.close();
            bufReader.close();
        } catch (Exception e) {
            Log.error(TAG, "reportAnrWithSyslog:", e);
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException ignored) {
                }
            }
            // Destroying the child ends top if reading stopped early on an exception.
            if (process != null) {
                process.destroy();
            }
        }

        CrashReport.updateAnrState(anrInfo);
    }

    /**
     * Any earlier timer is cancelled first because a cancelled Timer cannot be rescheduled; the
     * task runs at once and then with a fixed 1000 ms delay between runs.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        CatonChecker.getIns().start(threshold);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runCheck(ANRDetector.this);
            }
        }, 0, 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
