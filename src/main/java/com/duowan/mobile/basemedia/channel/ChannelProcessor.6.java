package com.duowan.mobile.basemedia.channel;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi;
import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.PublicChatFilterStatisticSampling;
import com.duowan.mobile.basemedia.api.channel.config.Temp;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.channel.reqaction.ConnectMultiChannelMessageAction;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.basemedia.api.statistic.ChannelTimeStatisticsUtil;
import com.duowan.mobile.basemedia.api.statistic.ChannelVideoSampling;
import com.duowan.mobile.basemedia.api.statistic.ChannelVoiceSamping;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelEventSampling;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoClickJoinchannelCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoJoinchannelBroadcastCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoLoadCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoSwipeJoinchannelCostSampling;
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore;
import com.duowan.mobile.basemedia.channel.basechannel.AudioSubscribeHelper;
import com.duowan.mobile.basemedia.channel.livekit.LiveKitChannelLoginManager;
import com.duowan.mobile.basemedia.channel.livekit.LiveKitJoinParam;
import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionManager;
import com.duowan.mobile.basemedia.utils.JoinChannelExt;
import com.duowan.mobile.basemedia.utils.JoinChannelExtHelper;
import com.duowan.mobile.basemedia.utils.PrintStackHelper;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.minlib.ath.channel.ChannelHelper;
import com.yy.minlib.newfake.NewTPFakeDataManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelDataAction;
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelStateAction;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionChannelReportCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.channel.JoinResExtEventArgs;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.sdkwrapper.valrelin.event.JoinResEventArgs;
import com.yy.mobile.statistic.BasicLiveCoreStatistic;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelData;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import tv.athena.util.toast.ToastUtil;

/**
 * Enum singleton. Channel state is kept in public fields shared across joins and reset in
 * leaveChannel.
 */
public enum ChannelProcessor implements ChannelApi, EventCompat {
    INSTANCE;

    public EventBinder mEventBinder;

    public String mTemplateId = "";
    public HashMap<String, String> mExtendInfo;

    public long joiningTopSid;

    public long joiningSubSid;

    public boolean changSubChanneling = false;
    // 禁言用户列表
    public ArrayList<Long> forbidenTextUids = new ArrayList<>();
    // 禁语音用户列表
    public ArrayList<Long> forbidenVoiceUids = new ArrayList<>();
    public int[] svcTypes;
    public int onTotalLineCount;
    // 子频道在线人数
    public TreeMap<Long, Integer> subOnlineCountMap = new TreeMap<>();
    public boolean isMulMic;
    public boolean isMulMicaccept;
    public List<Long> micList;
    public LongSparseArray<Long> micUidTime;
    public LongSparseArray<Long> micMultiList;
    public ChannelMicStateHelper mChannelMicStateHelper;
    public boolean isFirstOnlineStat;
    public String timestamp;
    // 最近一次加入频道的参数
    public JoinChannelExt lastJoinExt;
    public Disposable delayRequestDisposable = null;

    public List<ChannelInfo> channelInfoList;

    /**
     * True only when both ids are positive and differ. For example, (100, 200) is a sub channel,
     * while (100, 100) and (100, 0) are not.
     */
    private boolean isSubChannel(final long topSid, final long subSid) {
        return topSid > 0 && subSid > 0 && topSid != subSid;
    }

    /**
     * 频道的加入响应
     */
    private void onJoinChannelRes(JoinResEventArgs args) {
        MLog.infoTagged("ChannelProcessor", "chnp==onJoinChannelResponse success = %b, errorId: %d, reason: %s", args.isSuccess(), args.getErrId(), args.getReason());
        if (args instanceof JoinResExtEventArgs) {
            JoinResExtEventArgs extArgs = (JoinResExtEventArgs)args;
            String operate = extArgs.getFromOperator();
            MLog.infoTagged("ChannelProcessor", "chnp==onJoinChannelResponse event.Operate=%s,lastOperate=%s", operate, lastJoinExt);
            String id = null;
            if (operate != null) {
                JoinChannelExt ext = JoinChannelExtHelper.INSTANCE.parseJoinChannelExt(operate);
                id = ext.getOperateId();
            }
            // This drops a response that belongs to an older join operation than the latest one.
            // If there is no lastJoinExt or the response carries no operate id, the response is
            // processed. A plain JoinResEventArgs is never filtered.
            if (lastJoinExt != null && id != null && !id.equals(lastJoinExt.getOperateId())) {
                MLog.info("ChannelProcessor", "chnp==onJoinChannelResponse onJoinChannelRes operate is not the same, return");
                return;
            }
        }

        // Without a strict network, timers are only stopped rather than finished, so no join
        // result is recorded. This matches the join side, which starts them only when the network
        // is available.
        if (NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
            StatisticService.getInstance().getModel(JoinChannelSampling.class).finish(args.isSuccess(), args.getErrId());
            PerfSDK.getInstance().endTask(50036, "chn_join", args.isSuccess() ? "0" : "-1");
        } else {
            StatisticService.getInstance().getModel(JoinChannelSampling.class).stopTiming();
            StatisticService.getInstance().getModel(ChannelVideoSampling.class).stopTiming();
            StatisticService.getInstance().getModel(ChannelVoiceSamping.class).stopTiming();
        }
        // Success needs both the success flag and errId 200. A success flag with any other code
        // takes the failure path.
        if (args.isSuccess() && args.getErrId() == 200) {
            onJoinTopChannelSuccess(args);
        } else {
            reportJoinChannelSuccessCompletionRate(args.getRootSid(), args.getSubSid(), "", false, args.getErrId());
            if (args.getContext().equals("app_join_pwd")) {
                ToastUtil.showToast("密码错误，请重新输入");
            }
            // The state is set away from No_Channel first because leaveChannel only resets
            // changSubChanneling when the state is No_Channel. Setting In_Channel here makes the
            // full teardown below run for a failed join.
            updateChannelState(ChannelState.In_Channel);
            StatisticService.getInstance().getModel(ChannelVideoSampling.class).stopTiming();
            StatisticService.getInstance().getModel(ChannelVoiceSamping.class).stopTiming();
            leaveChannel();
            //加入频道不成功，抛出错误消息
            RxBus.getDefault().post(new IChannelLinkClient_onRequestJoinChannelError_EventArgs(
                    createChannelInfo(args.getRootSid(), args.getSubSid()),
                    new CoreError(CoreError.Domain.Channel, args.getErrId(), args.getReason())));
        }

        // Runs for both success and failure, but not for a stale response, which returned earlier.
        joinChannelReportForSatellite(args.getRootSid(), args.getSubSid(), String.valueOf(args.getErrId()));
    }

    private void updateChannelState(ChannelState channelState) {
        MLog.infoTagged("ChannelProcessor", "chnp==updateChannelState, from: %s, to: %s", getChannelState(), channelState);
        YYStore.INSTANCE.dispatch(new YYState_ChannelStateAction(channelState));
    }


    @Override
    public void joinChannel(final long topSid, final long subSid, String password, String templateId,
                            HashMap<String, String> extendInfo) {
        // An empty password falls back to the one saved for this top and sub pair. A non-empty one
        // is saved for later joins. Key 0 of extend carries the password bytes.
        if (FP.isNullOrEmpty((CharSequence) password)) {
            password = ChannelProcessorUtil.getSavedChannelPassword(topSid, subSid);
        } else {
            ChannelProcessorUtil.saveChannelPassword(topSid, subSid, password);
        }
        SparseArray<byte[]> extend = new SparseArray<>();
        extend.put(0, password.getBytes());
        joinChannel(topSid, subSid, extend, templateId, extendInfo);
    }

    @Override
    public void leaveChannel(Map<String, String> extend) {
        PrintStackHelper.printStackIfDebuggable("test leaveChannel");
        ChannelInfo channelInfo = getCurrentChannelInfo();
        if (extend == null) {
            extend = new HashMap<>();
        }
        if (ICoreManagerBase.getCore(IQuanminThunderCore.class) != null) {
            ICoreManagerBase.getCore(IQuanminThunderCore.class).onLeaveChannel();
        }
        IUnionChannelReportCore unionChannelReportCore = CoreFactory.getCore(IUnionChannelReportCore.class);
        if (unionChannelReportCore != null) {
            unionChannelReportCore.leaveChannel();
        }

        boolean fromLogin = FP.equalsNullSafe((Object) extend.get("leave_by_login"), "true");

        MLog.info("ChannelProcessor", "chnp==leaveChannel topSid:" + channelInfo.topSid + " subSid: " + channelInfo.subSid + " channelState: " + getChannelState() + " joiningTopSid: " + joiningTopSid + " joiningSubSid: " + joiningSubSid + " extend: " + extend);

        // These run even with no channel, so a pending delayed join signal is always cancelled by
        // a leave.
        cancelDelayJoinSignal();
        AnchorAudienceFunctionManager.getInstance().clearFunctions();

        // Leaving with no channel does nothing beyond resetting the flag, so repeated leaves are
        // harmless.
        if (getChannelState() == ChannelState.No_Channel) {
            changSubChanneling = false;
            MLog.info("ChannelProcessor", "[leaveChannel] error: No Channel!");
        } else {
            BasicLiveCoreStatistic.INSTANCE.reportJoinChannelCosts(channelInfo.topSid, channelInfo.subSid);
            ChannelTimeStatisticsUtil.instance().leaveChannelTimeStart();
            updateUseNonMixVideo(false);

            RxBus.getDefault().post(new ReadyLeaveChannelEvent(channelInfo));
            LiveKitChannelLoginManager.getInstance().onLeaveChannel(fromLogin);
            releaseDisposable(delayRequestDisposable);
            AudioSubscribeHelper.getInstance().onLeaveChannel2();
            ChannelFreeModeStatistic.INSTANCE.overEvent(channelInfo);
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportQueryEvent(
                    LoginUtil.getCurrentUid(), channelInfo.topSid, channelInfo.subSid);

            // This is checked before the state becomes No_Channel. A join still entering after
            // more than 5 s is recorded as a voice and video failure with code 1002. Because of
            // integer division, 5999 ms gives 5 and does not count; at least 6000 ms is needed.
            if (getChannelState() == ChannelState.Entering_Channel && StatisticService.getInstance().
                    getModel(ChannelVoiceSamping.class).getTimeSinceBegin() / 1000 > 5) { // 超过5s，明确是超时
                StatisticService.getInstance().getModel(ChannelVoiceSamping.class).finish(false, 1002);
                PerfSDK.getInstance().endTask(50036, "chn_voice", "-1");
                StatisticService.getInstance().getModel(ChannelVideoSampling.class).finish(false, 1002);
                PerfSDK.getInstance().endTask(50036, "chn_video", "-1");
            }

            PublicChatFilterStatisticSampling.getInstance().reportStatistic();
            StatisticService.getInstance().getModel(JoinChannelEventSampling.class).cancel();

            // Unsubscribing uses the svcTypes and topSid of the channel being left, before channel
            // data is reset below.
            LiveProtocol.Factory.getInstance().subscribeService(svcTypes, false);
            LiveProtocol.Factory.getInstance().subscribeOnlineStatChangeEvent(channelInfo.topSid, false);
            removeHandlerRunnable();
            JoinChannelTokenUtil.clearToken();
            onTotalLineCount = 0;
            if (subOnlineCountMap != null) {
                subOnlineCountMap.clear();
            }

            micList.clear();
            micUidTime.clear();
            micMultiList.clear();
            isMulMic = false;
            isMulMicaccept = false;
            changSubChanneling = false;
            closeMic();
            timestamp = null;
            isFirstOnlineStat = false;
            if (forbidenTextUids != null) {
                forbidenTextUids.clear();
            }
            if (forbidenVoiceUids != null) {
                forbidenVoiceUids.clear();
            }
            channelInfoList.clear();
            // This uses joiningTopSid and joiningSubSid, so it must run before they are zeroed on
            // the next lines.
            ChannelHelper.INSTANCE.leaveChannel(joiningTopSid, joiningSubSid, false, "yylib", fromLogin);
            joiningTopSid = 0;
            joiningSubSid = 0;

            //页面退出频道
            IChannelLinkClient_leaveCurrentChannel_EventArgs leaveEvent = new IChannelLinkClient_leaveCurrentChannel_EventArgs(channelInfo, fromLogin);
            // The protocol leaves and releases before the leave event is posted, so listeners see
            // the protocol already gone.
            LiveProtocol.Factory.getInstance().leave();
            LiveProtocol.Factory.getInstance().release();
            RxBus.getDefault().post(leaveEvent);

            final IUnionChannelReportCore unionChannelReportCore2 = CoreFactory.getCore(IUnionChannelReportCore.class);
            if (unionChannelReportCore2 != null) {
                unionChannelReportCore2.notifyEvent(6, null);
            }

            // The state becomes No_Channel only after teardown. A join that leaves first then sets
            // Entering_Channel afterwards.
            updateChannelState(ChannelState.No_Channel);
            YYStore.INSTANCE.requestAsync(new ConnectMultiChannelMessageAction(false, null));
            YYStore.INSTANCE.dispatch(new YYState_ChannelDataAction(new ChannelData()));

            ChannelTimeStatisticsUtil.instance().leaveChannelTimeOver();
            BaseMediaRxBusApi.INSTANCE.clearAllEvents();
        }
    }

    @Override
    public boolean openMicToGroup(boolean open) {
        return mChannelMicStateHelper.openMicToGroup(open);
    }

    /**
     * Extend keys: 2 holds "1" for mixed showing, 3 holds the flv param and 4 the hls param. Null
     * params are left out.
     */
    public void joinChannel(final long topSid, final long subSid, boolean isMixedShowing, byte[] flvParam, byte[] hlsParam, String templateId, HashMap<String, String> extendInfo) {
        SparseArray<byte[]> extend = new SparseArray<>();
        if (isMixedShowing) {
            extend.put(2, "1".getBytes());
        }

        if (flvParam != null) {
            extend.put(3, flvParam);
        }

        if (hlsParam != null) {
            extend.put(4, hlsParam);
        }
        joinChannel(topSid, subSid, extend, templateId, extendInfo);
    }

    /**
     * Synchronized so that concurrent joins run one after another. A topSid of 0 leaves any
     * current channel and posts NoChannel with code 3000 instead of joining.
     */
    private synchronized void joinChannel(long topSid, final long subSid, SparseArray<byte[]> extend, String templateId, HashMap<String, String> extendInfo) {
        MLog.infoTagged("ChannelProcessor", "joinChannel start topSid: %s", topSid);
        ChannelSidChangeHelper.INSTANCE.updateSid(topSid);
        ChannelApi.Factory.get().getCurrentChannelInfo().resetCloseReason();

        // Timers left over from an unfinished earlier join are stopped. Any error here is only
        // logged so the join still goes on.
        try {
            StatisticService.getInstance().getModel(JoinChannelSampling.class).stopTiming();
            StatisticService.getInstance().getModel(ChannelVideoSampling.class).stopTiming();
            StatisticService.getInstance().getModel(ChannelVoiceSamping.class).stopTiming();
        } catch (Throwable e) {
            MLog.errorWithThrowable("ChannelProcessor", e);
        }

        ChannelInfo channelInfo = getCurrentChannelInfo();
        if (topSid == 0) {
            MLog.info("ChannelProcessor", "chnp== joinChannel topSid is 0 ");
            if (getChannelState() != ChannelState.No_Channel) {
                MLog.info("ChannelProcessor", "chnp== joinChannel topSid is 0 leaveChannel  topSid: " + channelInfo.topSid + " subSid: " + channelInfo.subSid + " mTemplateId = " + mTemplateId + " mExtendInfo = " + mExtendInfo);
                leaveChannel();
            }
            //加入频道不成功，抛出错误消息
            RxBus.getDefault().post(new IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs(
                    new ChannelInfo(),
                    new CoreError(CoreError.Domain.Channel, 3000)));
        } else {

            // The same channel is already joined, so it is not joined again. A token from the
            // previous join is re-created if present, then Exist with code 3001 is posted.
            if (channelJoinExist(topSid, subSid)) {
                if (mExtendInfo != null && mExtendInfo.containsKey("token")) {
                    String token = mExtendInfo.get("token");
                    if (!TextUtils.isEmpty(token)) {
                        JoinChannelTokenUtil.createJoinChannelToken(token);
                    }
                }
                MLog.info("ChannelProcessor", "chnp== joinChannel topSid: " + topSid + " subSid: " + subSid + " is Join_Exist  isLogin = " + LoginUtil.isLogined() + " LoginUserId = " + LoginUtil.getCurrentUid() + " isAnoymousLogin = " + LoginUtil.isAnonymousLogined() + " AnoymousUid = " + getAnoymousUid() + " templateId = " + templateId + " mTemplateId = " + mTemplateId + " mExtendInfo = " + mExtendInfo + " joiningTopSid = " + joiningTopSid + " joiningSubSid = " + joiningSubSid);
                RxBus.getDefault().post(new IChannelLinkClient_onRequestJoinChannelExist_EventArgs(
                        channelInfo, new CoreError(CoreError.Domain.Channel, 3001)));
                reportJoinExistChannelCompletionRate(topSid, subSid, templateId, extendInfo);
            } else {
                // A different channel is requested, so the current one is left first. The leave
                // zeroes joiningTopSid and joiningSubSid, and they get the new values only further
                // down.
                if (getChannelState() != ChannelState.No_Channel) {
                    MLog.info("ChannelProcessor", "joinChannel leaveChannel  topSid: " + channelInfo.topSid + " subSid: " + channelInfo.subSid);
                    leaveChannel();
                }

                ServiceProtocol.Factory.getInstance().leaveAllGroupBeforeJoinChannel();
                ChannelHelper.INSTANCE.joinChannel(topSid, subSid, templateId, extendInfo, "yylib");
                ChannelTimeStatisticsUtil.instance().joinChannelTimeStart();
                updateChannelState(ChannelState.Entering_Channel);

                mTemplateId = templateId;
                // The business id is set only for a non-zero subSid. mTemplateId is updated either
                // way.
                if (subSid != 0) {
                    Temp.setPreCurrentBusinessId(templateId, topSid, subSid);
                }
                updateTemplateId();
                mExtendInfo = extendInfo;
                // extendInfo is kept by reference and replaced by an empty map when null. The
                // token entry is then always overwritten with the created token, even when no
                // token was given.
                if (mExtendInfo == null) {
                    mExtendInfo = new HashMap<>();
                }
                //token单独处理
                mExtendInfo.put("token", JoinChannelTokenUtil.createJoinChannelToken(mExtendInfo.get("token")));

                joiningTopSid = topSid;
                joiningSubSid = subSid;

                // The LiveKit join happens only for a top channel, where subSid is 0 or equal to
                // topSid, and only with a non-empty template. channel_stream_info is passed on
                // when it is present.
                if (!isSubChannel(topSid, subSid) && !FP.isNullOrEmpty((CharSequence) mTemplateId)) {
                    if (mExtendInfo != null && mExtendInfo.get("channel_stream_info") != null) {
                        liveKitJoinChannel(new LiveKitJoinParam(topSid, subSid, mExtendInfo.get("channel_stream_info")));
                        NewTPFakeDataManager.INSTANCE.handleSchemeExtInfo(mExtendInfo.get("channel_stream_info"));
                    } else {
                        liveKitJoinChannel(new LiveKitJoinParam(topSid, subSid));
                    }
                }

                initVideoModeOnJoinChannel();

                // 频道相关的状态初始化
                initJoinChannelPrepare(mTemplateId, topSid, subSid, 2000);

                MLog.info("ChannelProcessor", "chnp== joinChannel topSid: " + topSid + " subSid: " + subSid + " templateId = " + templateId + " isLogin = " + LoginUtil.isLogined() + " LoginUserId = " + LoginUtil.getCurrentUid() + " isAnoymousLogin = " + LoginUtil.isAnonymousLogined() + " AnoymousUid = " + getAnoymousUid() + " mExtendInfo = " + mExtendInfo + " isPluginCLoaded = " + isPluginCLoaded());
                LiveProtocol.Factory.getInstance().initEventHandler(LiveRoomRxBus.getBus());
                try {
                    RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelProgress_EventArgs(topSid, subSid, templateId));
                } catch (Throwable ex) {
                    MLog.errorWithThrowable("ChannelProcessor", ex);
                }
                // channel_from is parsed with safeParseInt and is 0 when absent.
                int join_channel_chanel_from = extendInfo != null && extendInfo.containsKey("channel_from") ? (StringUtils.safeParseInt(extendInfo.get("channel_from"))) : (0);
                delayJoinSignalIfNeeded(topSid, subSid, extend, join_channel_chanel_from, extendInfo);
                ChannelTimeStatisticsUtil.instance().arriveMediaTimeStart();
                BasicLiveCoreStatistic.INSTANCE.onBeforeJoinChannel(topSid, subSid);

                try {
                    StatisticService.getInstance().getModel(VideoLoadCostSampling.class).startJoinChannel(topSid, subSid);

                    StatisticService.getInstance().getModel(VideoClickJoinchannelCostSampling.class).recordJoinChannel(topSid, subSid);
                    PerfSDK.getInstance().markTaskStart(50036, "video_click_joinchannel_timecost");

                    StatisticService.getInstance().getModel(VideoSwipeJoinchannelCostSampling.class).recordJoinChannel(topSid, subSid);
                    PerfSDK.getInstance().markTaskStart(50036, "live_swipe_joinchannel_timecost");

                    StatisticService.getInstance().getModel(VideoJoinchannelBroadcastCostSampling.class).begin();
                    PerfSDK.getInstance().startTask(50036, "video_joinchannel_broadcast_timecost");

                    // 加入频道事件消耗耗费时
                    StatisticService.getInstance().getModel(JoinChannelEventSampling.class).begin();

                    // Join, video and voice timers start only with a strict network, mirroring the
                    // check in onJoinChannelRes.
                    if (NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
                        StatisticService.getInstance().getModel(JoinChannelSampling.class).startTiming();
                        PerfSDK.getInstance().startTask(50036, "chn_join");
                        StatisticService.getInstance().getModel(ChannelVideoSampling.class).startTiming();
                        PerfSDK.getInstance().startTask(50036, "chn_video");
                        StatisticService.getInstance().getModel(ChannelVoiceSamping.class).startTiming();
                        PerfSDK.getInstance().startTask(50036, "chn_voice");
                    }
                } catch (Throwable e) {
                    MLog.errorWithThrowable("ChannelProcessor", e);
                }
                ChannelTimeStatisticsUtil.instance().joinChannelTimeOver();
            }
        }
        MLog.info("ChannelProcessor", "joinChannel end");
    }

    @Override
    public boolean openMic() {
        return openMic(false);
    }

    private void realLiveKitJoinChannel(LiveKitJoinParam param) {

    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused on later binds.
        if (mEventBinder == null) {
            mEventBinder = new ChannelProcessor$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
