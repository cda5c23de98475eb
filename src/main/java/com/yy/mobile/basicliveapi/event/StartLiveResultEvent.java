/*
 * Reports a start-live attempt: its kind, whether it succeeded, a code, a message and a
 * StepResult.
 */
package com.yy.mobile.basicliveapi.event;

import tv.athena.live.api.entity.StepResult;

public class StartLiveResultEvent {

    /**
     * startLiveType is a plain String; these three constants are the values defined for it here,
     * and nothing enforces that only they are used.
     */
    public static final String NORMAL_LIVE_TYPE = "normal_live";

    public static final String LINK_MIC_TYPE = "link_mic";

    public static final String LUN_MIC_TYPE = "lun_mic";

    public String startLiveType;

    public boolean startLiveSuccess;

    public int code;

    public String msg;

    public StepResult stepResult;

    @Override
    public String toString() {
        return "StartLiveResultEvent{" +
                "startLiveType='" + startLiveType + '\'' +
                ", startLiveSuccess=" + startLiveSuccess +
                ", code=" + code +
                ", msg=" + msg +
                "', stepResult=" + stepResult +
                "'}";
    }

}
