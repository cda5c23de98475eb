/*
 * Measures how long after joining a channel the first batch of live infos arrives. onJoinChannel
 * records the channel and a monotonic start time. The first onAddLiveInfos callback computes the
 * elapsed time once, and onLeaveChannel clears all three fields so the next join measures again.
 * The singleton registers itself as a live-info listener when the holder first creates it, and
 * update and remove callbacks are ignored.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling;

import android.os.SystemClock;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.mobile.util.log.MLog;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

public class ChannelLiveInfoStatisticsManager implements LiveInfoChangeListener {
    public static final String TAG = "ChannelLiveInfoStatisticsManager";
    public FlowChannelInfo mChannelInfo;
    public long mJoinChannelStartMillis;
    public long mFirstLiveInfoCostTime;

    public void onJoinChannel(FlowChannelInfo channelInfo) {
        MLog.info(TAG, "onJoinChannel called with: channelInfo = [" + channelInfo + "]");
        mChannelInfo = channelInfo;

        // elapsedRealtime is monotonic and unaffected by wall-clock changes, so the later
        // difference stays valid.
        mJoinChannelStartMillis = SystemClock.elapsedRealtime();
    }

    public void onLeaveChannel() {
        MLog.info(TAG, "onLeaveChannel called");
        mChannelInfo = null;

        mFirstLiveInfoCostTime = 0;
        mJoinChannelStartMillis = 0;
    }

    private ChannelLiveInfoStatisticsManager() {
        // Registration happens only here, so live infos added before the first getInstance call
        // are not seen.
        LiveInfoChangeEventHandler.getInstance().addListener(this);
    }


    private static class Holder {

        public static final ChannelLiveInfoStatisticsManager INSTANCE = new ChannelLiveInfoStatisticsManager();

        public static ChannelLiveInfoStatisticsManager getInstance() {
            return Holder.INSTANCE;
        }

    }

    public static ChannelLiveInfoStatisticsManager getInstance() {
        return Holder.getInstance();
    }

    private void onAddLiveInfo(List<LiveInfo> liveInfoList) {
        // only the first live info after joining is measured
        if (mFirstLiveInfoCostTime > 0) {
            return;
        }

        // If no join was recorded, the start is 0 and the result is the full elapsed time since
        // boot.
        mFirstLiveInfoCostTime = SystemClock.elapsedRealtime() - mJoinChannelStartMillis;
        MLog.logFormat(TAG, "first live info cost time: %d, channel info: %s", mFirstLiveInfoCostTime, mChannelInfo);
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfoList) {
        onAddLiveInfo(liveInfoList);
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> liveInfoList, List<LiveInfo> removeList) {
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfoList) {
    }


}
