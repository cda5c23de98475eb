/*
 * Limits retries for one bug report. scheduleRetry runs the given task after RETRY_DELAY_MS until
 * MAX_RETRY_TIMES runs have been used, then reports failure to the listener.
 */
package com.garvato.core.bugreport;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public class BugReportRetryHandle {

    public int retryTime = 0;
    public static final int MAX_RETRY_TIMES = 2;
    public static final int RETRY_DELAY_MS = 1000 * 6;
    public static final String TAG = "BugReportRetryHandle";

    public interface OnBugReportListener {
        void onError();
    }

    public OnBugReportListener listener;

    public void setListener(OnBugReportListener listener) {
        this.listener = listener;
    }
    /**
     * retryTime never resets, so one instance allows two delayed runs of 6000 ms each in total.
     * The third call goes to onError instead, or does nothing if no listener is set.
     */
    public void scheduleRetry(Runnable runnable) {
        MLog.info(TAG, "[errorHandleStrategy] mRetryTime = " + retryTime);
        if (retryTime < MAX_RETRY_TIMES) {
            retryTime++;
            YYTaskExecutor.execute(runnable, RETRY_DELAY_MS);
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }
}
