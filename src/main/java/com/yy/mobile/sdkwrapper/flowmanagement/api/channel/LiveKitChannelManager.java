/*
 * Drives joining and leaving a live-kit channel for the audience side, keeping the current channel
 * in channelInfo along with the hasCalledJoin flag. Each join entry point funnels into innerJoin,
 * which filters duplicates, leaves any previous channel, stores the new info, starts stream
 * preloading and then asks the live-kit channel component to join before starting helper managers.
 * Join outcomes arrive on the listener registered once in the private constructor and are
 * published as FlowChannelState updates. Both leave entry points funnel into innerLeave, which
 * clears the stored channel, tells the component to leave and resets the helpers the join set up.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.channel;

import com.yy.minlib.ath.stream.PreDownloadManager;
import com.yy.minlib.channel.auth.HttpChannelProcessor;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.abtest.IpV6AbTest;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.channel.LiveKitJoinChannelFailedEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo.AudioStreamStatusProxy;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.errormonitor.PlayErrorMonitor;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.playstatus.VideoPlayInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling.AudienceVideoStatisticsManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling.ChannelLiveInfoStatisticsManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioSpeakersManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat.VideoStreamChangedCompatImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo.VideoDebugInfoManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import tv.athena.live.api.callback.JoinChannelListener;
import tv.athena.live.api.entity.ChannelInfo;
import tv.athena.live.api.entity.JoinChannelParam;
import tv.athena.live.streambase.abtest.YLKAbTest;
import tv.athena.live.streambase.model.Channel;

public class LiveKitChannelManager {

    /**
     * Non-null from the moment innerJoin stores a request until innerLeave clears it; it is the
     * key for the duplicate-join check.
     */
    public FlowChannelInfo channelInfo;

    public void join2(FlowChannelInfo channelInfo) {
        MLog.info(TAG, "join called with: channelInfo = [" + channelInfo + "]");
        innerJoin(channelInfo, null, true);
    }

    public void joinWithVideoStream(FlowChannelInfo channelInfo, String videoStreamJson) {
        MLog.info(TAG, "joinWithVideoStream called with: channelInfo = [" + channelInfo + "], videoStreamJson = [" + videoStreamJson + "]");
        innerJoin(channelInfo, videoStreamJson, true);
    }

    public void joinWithVideoStream(FlowChannelInfo channelInfo, String videoStreamJson, boolean needJoinAudio) {
        MLog.info(TAG, "joinWithVideoStream called with: channelInfo = [" + channelInfo + "], videoStreamJson = [" + videoStreamJson + "], needAudio = [" + needJoinAudio + "]");
        innerJoin(channelInfo, videoStreamJson, needJoinAudio);
    }

    /**
     * A null channelInfo returns with only a log; a non-positive subSid returns after publishing
     * JOIN_FAILED; otherwise the component join is requested.
     */
    private void innerJoin(FlowChannelInfo channelInfo, String videoStreamJson, boolean needJoinAudio){
        MLog.info(TAG, "innerJoin called with: channelInfo = [" + channelInfo + "], videoStreamJson = [" + videoStreamJson + "], needAudio = [" + needJoinAudio + "]");
        if(null == channelInfo){
            MLog.error(TAG, "innerJoin: null channelInfo");
            return;
        }
        // When this manager holds no channel but the live-kit component still reports one, a
        // FlowChannelInfo is rebuilt from that channel's sid and ssid plus the HTTP template id,
        // and hasCalledJoin is set. This lets the check below treat a request for that channel as
        // a duplicate and lets a later leave go through.
        if (null == this.channelInfo) {
            ChannelInfo endpointChannelInfo = AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().getChannelInfo();
            if (null != endpointChannelInfo) {
                MLog.info(TAG, "chn-- flowChannelInfo is null while AthChannel is not null, update 1");
                setHasCalledJoin(true);
                FlowChannelInfo _channelInfo = new FlowChannelInfo(0,
                        endpointChannelInfo.getSid(),
                        endpointChannelInfo.getSsid());
                _channelInfo.setTemplateId(StringUtils.safeParseLong(HttpChannelProcessor.INSTANCE.getTemplateId()));
                setChannelInfo(_channelInfo);
                NoLiveManager.getInstance().init();
            }
        }

        // Same channel as stored: no rejoin happens, and only the audio subscribe flag is updated
        // from needJoinAudio.
        if (FP.eq(channelInfo, this.channelInfo)) {
            MLog.info(TAG, "live kit duplicate join channel, return = [" + channelInfo + "]");
            AudioManagerImpl.getInstance().setNeedToSubscribeAudio(needJoinAudio);
            return;
        }


        // Switching channels: the old channel is fully left (LEAVING published, helpers reset,
        // channelInfo cleared) before the new one is stored.
        if (null != this.channelInfo) {
            MLog.debug(TAG, "live kit join channel with diff channel info, leave old channel: old: %s, new: %s", this.channelInfo, channelInfo);
            leave2();
        }
        // Start time for the duration that innerLeave logs.
        joinTime = System.currentTimeMillis();
        // audio-only template: no video needed
        if (channelInfo.getTemplateId() == 268435460L) {
            AudienceVideoManager.getInstance().setVideoEnable(false);
        }
        AudioManagerImpl.getInstance().setNeedToSubscribeAudio(needJoinAudio);
        // The new info is stored before preloading and before the subSid check, so it stays stored
        // even when that check rejects the join.
        setChannelInfo(channelInfo);
        preDownloadVideo(videoStreamJson);

        long topSid = channelInfo.getTopSid();
        long subSid = channelInfo.getSubSid();
        long uid = channelInfo.getLoginUid();
        boolean isAnonymousLogin = false;
        // A uid of 0 means no logged-in user. The anonymous uid is used instead, and 1 if that is
        // also 0, so the join request never carries 0.
        if (uid == 0) {
            uid = LoginProtocol.Factory.getInstance().getAnoymousUid();
            if(uid == 0){
                MLog.error(TAG, "chn-- innerJoin, anonymous uid is still 0, bug");
                uid = 1L;
            }
            isAnonymousLogin = true;
        }

        String serviceInfo = "channel = " + channelInfo + ", isAnonymous = " + isAnonymousLogin + ", videoStreamJson: " + videoStreamJson;
        // Because this check follows setChannelInfo, a repeat call with equal info after a
        // rejection takes the duplicate path above.
        if (subSid <= 0) {
            MLog.info(TAG, "chn--YLKJoin failed, invalid channel info, return. info: %s", serviceInfo);
            FlowChannelStatusObservable.getInstance().updateState(FlowChannelState.JOIN_FAILED);
            return;
        }

        MLog.debug(TAG, "chn--==========YLKJoin1, info: %s", serviceInfo);
        NoLiveManager.getInstance().init();
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().init();
        ChannelLiveInfoStatisticsManager.getInstance().onJoinChannel(channelInfo);
        // JOINING is published before the component join is requested; JOIN_SUCCESS or JOIN_FAILED
        // follows later from the listener in registerJoinListener.
        FlowChannelStatusObservable.getInstance().updateState(FlowChannelState.JOINING);
        updateIpV6AbTest();
        PreDownloadManager.INSTANCE.preDownload(videoStreamJson);
        // The stream JSON is passed through unchanged and is null when join2 was used.
        AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().join(new JoinChannelParam(uid, topSid, subSid, videoStreamJson));

        VideoStreamChangedCompatImpl.getInstance().init();
        // hasCalledJoin is set only after the component join call, which enables innerLeave. The
        // remaining calls start monitors and timers and drop speaker data left from before.
        setHasCalledJoin(true);
        PlayErrorMonitor.getInstance().init();
        AudioSpeakersManagerImpl.getInstance().release();
        AudioStreamStatusProxy.getInstance().startTimers();
    }


    /**
     * Starts a player preload of the stream at the gear of the initial default video quality,
     * ahead of the channel join request.
     */
    private void preDownloadVideo(String stream) {
        MLog.info(TAG, "preDownloadVideo called");
        AthRoomManager.INSTANCE.getViewerComponentApi().getPreloadManager().startPreload(stream, AudienceVideoQualityManagerImpl.getInstance().getInitDefaultVideoQuality().toGearInfo().gear, 1, false);
    }

    /**
     * Wall-clock milliseconds of the last join request; innerLeave resets it to 0.
     */
    public long joinTime;

    /**
     * Registered once from the constructor, so a single listener serves every join of this
     * singleton.
     */
    private void registerJoinListener() {

        AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().addJoinChannelListener(new JoinChannelListener() {

            @Override
            public void onJoinSuccess(Channel channel) {
                MLog.debug(TAG, "live kit join success, info: %s", channel);
                FlowChannelStatusObservable.getInstance().updateState(FlowChannelState.JOIN_SUCCESS);
            }

            @Override
            public void onJoinFailed(int code, String message) {
                MLog.info(TAG, "chn--live kit join failed, statusCode: %d, message: %s, leave channel", code, message);
                // The channel ids are read before leave2 clears channelInfo. They stay 0 when no
                // channel is stored and are carried by the posted LiveKitJoinChannelFailedEvent.
                long topSid = 0;
                long subSid = 0;
                if (null != getChannelInfoOf(LiveKitChannelManager.this)) {
                    topSid = getChannelInfoOf(LiveKitChannelManager.this).getTopSid();
                    subSid = getChannelInfoOf(LiveKitChannelManager.this).getSubSid();
                }

                // leave2 runs before JOIN_FAILED is published, so when it proceeds, observers see
                // LEAVING followed by JOIN_FAILED.
                leave2();

                FlowChannelStatusObservable.getInstance().updateState(FlowChannelState.JOIN_FAILED);
                LiveKitJoinChannelFailedEvent event = new LiveKitJoinChannelFailedEvent(topSid, subSid);
                RxBus.getDefault().post(event);
            }

            @Override
            public void onLeave() {
                MLog.info(TAG, "live kit onLeave called");
                FlowChannelStatusObservable.getInstance().updateState(FlowChannelState.LEAVED);
            }

            @Override
            public void willJoin(Channel channel) {
                MLog.info(TAG, "willJoin");
            }
        });
    }

    //ipv6abTest
    private void updateIpV6AbTest(){
        // 1 sets the live-kit IPV6 value to 2 and 2 sets it to 1; any other value leaves it
        // untouched. innerJoin calls this before each component join.
        int abTestValue = IpV6AbTest.getInstance().getAbTestValue();
        MLog.debug(TAG, "setIpV6AbTestValue called: %d", abTestValue);

        if (abTestValue == 1) {
            YLKAbTest.INSTANCE.setAbTest(YLKAbTest.IPV6, 2);
        } else if (abTestValue == 2) {
            YLKAbTest.INSTANCE.setAbTest(YLKAbTest.IPV6, 1);
        } else{
            MLog.info(TAG, "setIpV6AbTestValue: ignored, value:" + abTestValue);
        }
    }


    public void leave2() {
        innerLeave("");
    }

    /**
     * A non-empty context that differs from the stored join context makes innerLeave ignore the
     * call, so a leave tied to an earlier join does not end the current one.
     */
    public void leave3(String context) {
        innerLeave(context);
    }

    /**
     * True from a component join request until the next leave; while it is false, innerLeave does
     * nothing.
     */
    public boolean hasCalledJoin;


    private void innerLeave(String context) {
        // With no prior join there is nothing to tear down, so repeated leaves do nothing.
        if (!hasCalledJoin) {
            MLog.verbose(TAG, "chn--YLKLeave did not call join before call leave, do nothing");
            return;
        }

        if (!FP.empty(context)) {
            // With no stored channel the context cannot be compared, and the leave proceeds.
            if (channelInfo != null && !FP.eq(context, channelInfo.getJoinChannelContext())) {
                MLog.warn(TAG, "chn--ignore YLKLeave, diff context, context: %s, mContext: %s", context, channelInfo.getJoinChannelContext());
                return;
            }
        }

        // For example, 65432 ms since the join logs as "1 mins 5secs 432mills".
        MLog.debug(TAG, "chn--YLKLeave========， duration: %s, channelInfo: %s", formatDuration(System.currentTimeMillis() - joinTime), channelInfo);
        joinTime = 0;
        FlowChannelStatusObservable.getInstance().updateState(FlowChannelState.LEAVING);
        ChannelLiveInfoStatisticsManager.getInstance().onLeaveChannel();
        // channelInfo is cleared before the component leave, so any read after this point sees no
        // channel.
        setChannelInfo((FlowChannelInfo) null);

        AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().leave();
        // Clearing the flag makes further leaves do nothing until the next join.
        setHasCalledJoin(false);

        // Resets the per-channel state of helpers that the join started or fed.
        VideoPlayStatusEventHandlerImpl.getInstance().clearPlayStatusMap();

        AudienceVideoEnableManager.getInstance().resetV1();
        NoLiveManager.getInstance().reset();
        VideoDebugInfoManagerImpl.getInstance().reset();
        AudienceVideoQualityManagerImpl.getInstance().release();
        AudienceVideoStatisticsManager.getInstance().reset();
        VideoStreamChangedCompatImpl.getInstance().reset();
        VideoPlayInfoListHolder.getInstance().reset();
        AudioStreamStatusProxy.getInstance().reset();
        AudioSpeakersManagerImpl.getInstance().clearSpeakingUids();
    }

    public FlowChannelInfo getChannelInfo2() {
        return channelInfo;
    }

    private void setChannelInfo(FlowChannelInfo channelInfo) {
        MLog.info(TAG, "setChannelInfo called with: flowChannelInfo = [" + channelInfo + "]");
        this.channelInfo = channelInfo;
    }

    private void setHasCalledJoin(boolean hasCalledJoin) {
        MLog.info(TAG, "updateHasCalledJoin called with: hasCalledJoin = [" + hasCalledJoin + "]");
        this.hasCalledJoin = hasCalledJoin;
    }

    /**
     * Registers the join listener and creates the video-quality manager once, when the holder
     * first builds this singleton.
     */
    private LiveKitChannelManager() {
        registerJoinListener();
        AudienceVideoQualityManager.getInstance();
    }

    private static class Holder {
        public static final LiveKitChannelManager INSTANCE = new LiveKitChannelManager();

        public static LiveKitChannelManager getInstance() {
            return INSTANCE;
        }
    }

    public static LiveKitChannelManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * 65432 ms gives 65 seconds, so 1 minute, 5 seconds and 432 ms: "1 mins 5secs 432mills". Under
     * one minute the minutes part is dropped, so 999 gives "0secs 999mills".
     */
    public String formatDuration(long ms) {
        long second = ms / 1000;
        long minutes = second / 60;
        long s = second % 60;
        long mills = ms % 1000;
        return (minutes > 0 ? ("" + minutes + " mins ") : "") + s + "secs " + mills + "mills";
    }


    /**
     * Static read of the channel field; the join-failed callback uses it to reach the outer
     * instance's channel.
     */
    public static FlowChannelInfo getChannelInfoOf(LiveKitChannelManager liveKitChannelManager) {

        return liveKitChannelManager.channelInfo;
    }

    public static final String TAG = "LiveKitChannelManager";
}
