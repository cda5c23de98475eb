/*
 * Timed record of channel loading, sent as dur under the action channel_load. begin clears the
 * duration and starts timing with no explicit timeout. When timing runs, end stores the elapsed
 * value and sends it.
 */
package com.garvato.core.statistic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.yy.mobile.statistic.DurationStatisticDataModel;

public class ChannelActivityLoadSampling extends DurationStatisticDataModel {

    /**
     * dur	加载耗时
     */
    @SerializedName("dur")
    @Expose
    public long duration;

    @Override
    public String getActionName() {
        return "channel_load";
    }

    public void begin() {
        duration = 0;
        onEventBegin();
    }

    public void end() {
        if (!isRunning()) {
            return;
        }
        duration = onEventEnd();
        sendToContainer();
    }
}
