/*
 * Lazily created singleton holding two shared flags, an activity flag and a start-activity-pending
 * flag, that callers set and read across the app; only changes to the pending flag are logged.
 */
package com.duowan.mobile.basemedia.api.template;

import com.yy.mobile.util.log.MLog;

public class TemplateSelector {
    public static final String TAG = "TemplateSelector";
    public static TemplateSelector instance;

    public boolean activityFlag = false;

    public boolean startActivityPending = false;

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static TemplateSelector getInstance() {
        if (instance == null) {
            synchronized (TemplateSelector.class) {
                if (instance == null) {
                    instance = new TemplateSelector();
                }
            }
        }
        return instance;
    }

    public boolean isActivityFlag() {
        return activityFlag;
    }

    public boolean isStartActivityPending() {
        return startActivityPending;
    }

    public void setActivityFlag(boolean activityFlag) {
        this.activityFlag = activityFlag;
    }

    public void setStartActivityPending(boolean startActivityPending) {
        MLog.info(TAG, "setIsStartActivityPending called with: startActivityPending = [" + startActivityPending + "]");
        this.startActivityPending = startActivityPending;
    }

}
