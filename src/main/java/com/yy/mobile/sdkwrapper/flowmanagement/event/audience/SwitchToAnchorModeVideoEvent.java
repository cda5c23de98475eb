/*
 * Event object with no fields. Each time one is constructed it writes an info line under the
 * SwitchToAnchorModeVideoEvent tag, so creating one always leaves a log entry.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

import com.yy.mobile.util.log.MLog;

/**
 * 观众模式切换到主播模式
 * 通知观众模式播放的视频
 */
public class SwitchToAnchorModeVideoEvent {

    public static final String logTag = "SwitchToAnchorModeVideoEvent";

    public SwitchToAnchorModeVideoEvent() {
        MLog.info(logTag, "SwitchToAnchorModeVideoEvent constructor called");
    }


    @Override
    public String toString() {
        return "SwitchToAnchorModeVideoEvent{" +
                '}';
    }
}
