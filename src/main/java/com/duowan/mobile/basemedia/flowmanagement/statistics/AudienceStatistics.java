/*
 * Turns audience playback and channel events into timing samples and statistic reports, using one
 * shared instance. init binds this object through its EventBinder, which delivers bus events to
 * the handler methods here. Cost timers move through a fixed order: the first stream arrival after
 * a join ends the join-to-broadcast cost and starts the broadcast-play cost; the first rendered
 * frame ends the broadcast-play, load and swipe-switch costs; a STOP status cancels them. The
 * firstArriveAfterJoinChannel flag is the only state shared between handlers, and it limits the
 * stream-arrival work to once per joined channel.
 */
package com.duowan.mobile.basemedia.flowmanagement.statistics;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.statistic.ChannelTimeStatisticsUtil;
import com.duowan.mobile.basemedia.api.statistic.ChannelVideoSampling;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelEventSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoJoinchannelBroadcastCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoLoadCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoSwipeSwitchCostSampling;
import com.duowan.mobile.basemedia.statistic.VideoBroadcastPlayCostSampling;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.statistics.audience.IUnionAudienceReport;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.media.IMediaCoreForAudience;

/**
 * AudienceStatistics
 * 主要用于统计直播用户端的一些数据。
 */
public class AudienceStatistics extends EmptyEventCompat {
    public static final String TAG = "AudienceStatistics";

    /**
     * Cleared by onJoinChannelSuccess and set by the first onVideoStreamArrive, so a true value
     * means this channel's first stream has already been counted.
     */
    public boolean firstArriveAfterJoinChannel = false;
    public EventBinder eventBinder;

    private AudienceStatistics() {

    }

    /**
     * The Holder class creates the single instance the first time it is used, and JVM class
     * initialization makes that creation happen only once even when several threads call this.
     */
    public static AudienceStatistics getInstance() {
        return AudienceStatistics.Holder.getInstance();
    }


    private static class Holder {
        public static final AudienceStatistics INSTANCE = new AudienceStatistics();

        public Holder() {}

        public static AudienceStatistics getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Must be called before any events arrive, because the handlers below run only after this
     * binding.
     */
    public void init() {
        MLog.info(TAG, "init called");
        onEventBind();
    }

    /**
     * Each StatisticService sample is ended together with the PerfSDK task of the same name, so
     * both timers stop on the same rendered frame.
     */
    public void onFirstFrameRenderNotify(FirstFrameRenderNotifyEvent event) {
        MLog.info(TAG, "onFirstFrameSeeNotify");
        ChannelTimeStatisticsUtil.instance().firstFrametimeOver();
        ChannelTimeStatisticsUtil.instance().stop();

        StatisticService.getInstance().getModel(VideoBroadcastPlayCostSampling.class).end();
        PerfSDK.getInstance().end(50036, "video_broadcast_play_timecost");

        StatisticService.getInstance().getModel(VideoLoadCostSampling.class).end();
        PerfSDK.getInstance().end(50036, "video_load_timecost");

        StatisticService.getInstance().getModel(VideoSwipeSwitchCostSampling.class).end();
        PerfSDK.getInstance().end(50036, "live_studio_video_swipe_switch_timecost");
    }

    /**
     * Only PLAYING, LOADING and STOP are handled. Any other status is ignored.
     */
    public void onAudienceVideoPlayStatus(AudienceVideoPlayStatusEvent event) {
        VideoPlayInfo info = event.videoPlayInfo;
        VideoPlayStatus status = event.playStatus;
        if (status == VideoPlayStatus.PLAYING) {
            StatisticService.getInstance().getModel(JoinChannelEventSampling.class).addEvent("VideoStreamInfoNotifyStart");

            // 纯视频报表
            StatisticService.getInstance().getModel(ChannelVideoSampling.class).finish(true, 0);
            PerfSDK.getInstance().end(50036, "chn_video");

            // Reports the played stream's id with the current uid and top mic id. The STOP branch
            // below makes the same call with a different int argument.
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportIntValue(LoginUtil.getCurrentUid(), null, 2, ChannelApi.Factory.get().getCurrentTopMicId(), info.streamId);
        } else if (status == VideoPlayStatus.LOADING) {
            StatisticService.getInstance().getModel(JoinChannelEventSampling.class).addEvent("startVideo");
        } else if (status == VideoPlayStatus.STOP) {
            MLog.info(TAG, "event.playStatus == VideoPlayStatus.STOP");
            // Cancelling the pending cost samples means that a play stopped before its first frame
            // does not later record a misleading end time.
            StatisticService.getInstance().getModel(VideoLoadCostSampling.class).cancel();
            StatisticService.getInstance().getModel(VideoBroadcastPlayCostSampling.class).cancel();
            StatisticService.getInstance().getModel(VideoSwipeSwitchCostSampling.class).cancel();
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportIntValue(LoginUtil.getCurrentUid(), null, 3, ChannelApi.Factory.get().getCurrentTopMicId(), info.streamId);
            StatisticService.getInstance().getModel(JoinChannelEventSampling.class).cancel();
        }
    }

    /**
     * Resetting the flag lets the next stream arrival be counted as the first one for the newly
     * joined channel.
     */
    public void onJoinChannelSuccess(OnJoinChannelSuccessForBaseMedia onJoinChannelSuccess) {
        firstArriveAfterJoinChannel = false;
        MLog.info(TAG, "onJoinChannelSuccess");
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs leaveCurrentChannel_eventArgs) {
        // Latency stays 0 when the audience media core is unavailable, so the report below still
        // goes out, carrying a zero value.
        long latency = 0;
        if (CoreFactory.getCore(IMediaCoreForAudience.class) != null) {
            latency = CoreFactory.getCore(IMediaCoreForAudience.class).getLatency();
        }
        if (ICoreManagerBase.getCore(IUnionAudienceReport.class) != null) {
            // Logs the runtime class of the report core so the implementation in use can be seen
            // in logs.
            MLog.info(TAG, "leaveCurrentChannel, IUnionReportCore is " + ICoreManagerBase.getCore(IUnionAudienceReport.class).getClass().getName());
            ICoreManagerBase.getCore(IUnionAudienceReport.class).leaveChannel();
        }
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportIntValue(LoginUtil.getCurrentUid(), null, 3, ChannelApi.Factory.get().getCurrentTopMicId(), latency);
    }

    public void onVideoStreamArrive(VideoStreamArriveCompatEvent event) {//第一次有视频流
        MLog.debug(TAG, "onVideoStreamArrive, mFirstArriveAfterJoinChannel=%b", firstArriveAfterJoinChannel);
        // For example, after a join, the first arrival sets the flag and starts the broadcast-play
        // timer. A second arrival finds the flag true and only logs, so the timer is not restarted
        // until the next join.
        if (!firstArriveAfterJoinChannel) {
            firstArriveAfterJoinChannel = true;

            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportIntValue(LoginUtil.getCurrentUid(), null, 1, ChannelApi.Factory.get().getCurrentTopMicId(), 0L);

            StatisticService.getInstance().getModel(VideoJoinchannelBroadcastCostSampling.class).end();
            PerfSDK.getInstance().end(50036, "video_joinchannel_broadcast_timecost");

            // The started sample is ended in onFirstFrameRenderNotify or cancelled on STOP.
            StatisticService.getInstance().getModel(VideoBroadcastPlayCostSampling.class).begin();
            PerfSDK.getInstance().startTask(50036, "video_broadcast_play_timecost");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so repeated bind and unbind calls keep the same
        // binder.
        if (eventBinder == null)
            eventBinder = new AudienceStatistics$$EventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null)
            eventBinder.unBindEvent();
    }
}
