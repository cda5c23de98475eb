/*
 * Interface for an ad position monitor that can be stopped and can report statistics for a
 * position by unique id, with enter and timer flags and an interval.
 */
package com.yy.mobile.plugin.homeapi.core;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;

@FlavorDiffApi(crossedFlavor = "YY")
public interface IAdPosMonitorCore {
    /**
     * 停止资源位统计
     */
    void stopMonitor();

    /**
     * 上报资源位统计数据
     */
    void reportPosition(String uniqueId, boolean enter, boolean timerReport, String interval);
}
