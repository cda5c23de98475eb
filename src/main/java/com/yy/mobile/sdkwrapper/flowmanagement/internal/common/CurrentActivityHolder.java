/*
 * Keeps one process-wide activity name in a lazily created singleton; the name stays null until
 * setActivityName is called or the public field is written directly.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.common;

public class CurrentActivityHolder {
    public String activityName;

    private CurrentActivityHolder() {
    }

    public static CurrentActivityHolder getInstance() {
        return Holder.getInstance();
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    private static class Holder {

        public static final CurrentActivityHolder INSTANCE = new CurrentActivityHolder();

        public static CurrentActivityHolder getInstance() {
            return INSTANCE;
        }
    }
}
