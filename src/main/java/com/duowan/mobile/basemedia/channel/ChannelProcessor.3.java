package com.duowan.mobile.basemedia.channel;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.PublicChatFilterStatisticSampling;
import com.duowan.mobile.basemedia.api.channel.config.Temp;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.channel.reqaction.ConnectMultiChannelMessageAction;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.basemedia.api.pcu.ITerminalChannelReportCore;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.api.statistic.ChannelGetInfoSampling;
import com.duowan.mobile.basemedia.channel.livekit.LiveKitJoinParam;
import com.duowan.mobile.basemedia.utils.PropsUtil;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.minlib.ath.channel.ChannelHelper;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_AfterPrivacyAndPermissionAction;
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelDataAction;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionChannelReportCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Processor;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMutiList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMuti_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.sdkwrapper.valrelin.MicUserList;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeSubChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.JoinResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgs;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.ArrayUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelData;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import satellite.yy.com.Satellite;
import satellite.yy.com.data.TrackEvent;

/**
 * ValreLin 频道相关逻辑.
 */
@SuppressWarnings({"unused", "DefaultAnnotationParam", "NullableProblems"})
public enum ChannelProcessor implements EventCompat, ChannelApi {

    // Enum singleton: all fields below are shared process-wide state.
    INSTANCE;

    // Compared against template ids in liveKitJoinChannel and passed to reports. A null value is
    // sent as "".
    public String mTemplateId = "";
    /************************************** 自己是否拥有麦状态 默认为false **************************************/
    public boolean isMulMicaccept = false;
    public int onTotalLineCount;
    // Keyed by uid. Cleared on every successful join.
    public TreeMap<Long, Integer> subOnlineCountMap = new TreeMap<>();
    public String timestamp;

    // Replaced by the list in each connect action. Emptied by a full disconnect.
    public List<Long> mSubscrbedSsidList = new ArrayList<>();//订阅多场景房间

    public boolean isFirstOnlineStat;
    //------------------------maikun-----------------
    public List<Long> micList;
    // Uid to the same uid. Rebuilt on every multi-mic update.
    public LongSparseArray<Long> micMultiList;
    public LongSparseArray<Long> micUidTime;
    public boolean isMulMic = false;
    public long joiningTopSid;
    public long joiningSubSid;
    public int[] svcTypes;

    public Disposable delayRequestDisposable = null;
    public Disposable mRequestChannelInfoDisposable;
    public Disposable mPrivacyJoinDisposable;

    private void initVideoModeOnJoinChannel() {
        MLog.info("ChannelProcessor", "initVideoModeOnJoinChannel() called");
        //初始化关闭平滑切换模式
        RxBus.getDefault().post(new IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs(true));
        AudienceVideoEnableManager.getInstance().setV1Enabled(true);
    }

    /**
     * subOnlineCountMap 中是否包含该 key
     */
    private boolean isContainerInMap(long curUid) {
        // Returns false when the map is null or the lookup throws. curUid is boxed to a Long key.
        try {
            boolean isMap = false;
            if (subOnlineCountMap != null && subOnlineCountMap.containsKey(curUid)) {
                isMap = true;
            }
            return isMap;
        } catch (Exception e) {
            MLog.error("ChannelProcessor", "isContainerInMap error:" + e.getMessage());
            return false;
        }
    }

    private void joinChannelReportForSatellite(long topSid, long subSid, String resCode) {
        TrackEvent trackEvent = new TrackEvent(51);
        trackEvent.setEventId("JoinChannelResNotification");
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("sid", String.valueOf(topSid));
        keyValue.put("ssid", String.valueOf(subSid));
        keyValue.put("resCode", resCode);
        Satellite.INSTANCE.trackEvent(trackEvent, keyValue);
    }

    private void liveKitJoinChannel(LiveKitJoinParam param) {
        // Only these two template id values switch the role to anchor before joining.
        if (FP.equalsNullSafe(mTemplateId, "0") || FP.equalsNullSafe(mTemplateId, "33554528")) {
            MLog.info("ChannelProcessor", "liveKitJoinChannel basic setAnchorRole");
            RoleManager.getInstance().setAnchorRole();
        }
        ILiveAudioDiversity iCore = ICoreManagerBase.getCore(ILiveAudioDiversity.class);
        if (iCore != null && iCore.isAudioDiversityEnabled()) {
            MLog.info("ChannelProcessor", "liveKitJoinChannel called, mAudioEnable = false");
            // This changes the caller's param object, so audio stays off for this join whatever
            // the mute state was.
            param.mAudioEnable = false;
        }
        MLog.info("ChannelProcessor", "liveKitJoinChannel called with: param:  " + param + ", isAllowPrivacy = " +
                MiscUtils.isPrivacyAllowed() + ", tpl = " + mTemplateId);
        if (MiscUtils.isPrivacyAllowed()) {
            realLiveKitJoinChannel(param);
        } else {
            // 等待隐私与权限确认后再加入
            mPrivacyJoinDisposable = YYStore.INSTANCE.observeStateChanges()
                    .filter(new Predicate<StateChangedEventArgs<YYState>>() {
                        @Override
                        public boolean test(StateChangedEventArgs<YYState> yyStateStateChangedEventArgs) throws Exception {
                            return yyStateStateChangedEventArgs
                                    .mChangedState instanceof YYState_AfterPrivacyAndPermissionAction;
                        }
                    })
                    .firstOrError()
                    .subscribe(new Consumer<StateChangedEventArgs<YYState>>() {
                        @Override
                        public void accept(StateChangedEventArgs<YYState> yyStateStateChangedEventArgs)
                                throws Exception {
                            MLog.info("ChannelProcessor", "accept AfterPrivacyAndPermissionAction");
                            realLiveKitJoinChannel(param);
                            mPrivacyJoinDisposable.dispose();
                        }
                    }, RxUtils.errorConsumer("ChannelProcessor"));
        }
    }

    private void liveKitLeaveChannel() {
        MLog.info("ChannelProcessor", "liveKitLeaveChannel called");
        LiveKitChannelManager.getInstance().leave2();
    }

    /**
     * 多人麦序更新：刷新 micMultiList，并按自己是否在麦序中更新多人麦状态
     * @param method
     */
    private void micMultiUserList(String method, MicStatusChangeEventArgs event, boolean isSelf) {
        // micList must be non-null here. micMultiList is rebuilt from scratch and used as a set,
        // with each uid mapped to itself.
        List<Long> uids = MicUserList.queryMicUserList(2, event.getData()).getUserIds();
        MLog.info("ChannelProcessor", "[onUpdateMaixu]=> " + method + " [SessMutiMicInfo] maixu SessMutiMicInfo.uids.size = " + uids.size());
        micMultiList.clear();
        if (uids.size() > 0) {
            // The first entry of micList is kept in the multi list ahead of the queried uids.
            if (micList.size() > 0) {
                micMultiList.put(micList.get(0), micList.get(0));
            }
            for (Long uid : uids) {
                micMultiList.put(uid, uid);
            }
            // If the current user is absent from a non-empty list, the multi-mic flags are reset
            // and the mic is closed.
            if (uids.contains(LoginUtil.getCurrentUid())) {
                isMulMic = true;
            } else {
                isMulMic = false;
                isMulMicaccept = false;
                adminCloseMic();
            }
            RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisMuti_EventArgs(getCurrentChannelInfo(),LoginUtil.getCurrentUid(), isMulMic));
        } else if (isSelf) {
            isMulMic = false;
            isMulMicaccept = false;
            adminCloseMic();
            RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisMuti_EventArgs(getCurrentChannelInfo(),LoginUtil.getCurrentUid(), isMulMic));
        }
        MLog.info("ChannelProcessor", "[onUpdateMaixu]=>" + method + " [channelMicStateisMutiList] micMutiList.size = " + micMultiList.size());
        // The list event is always posted, even when the list is empty.
        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisMutiList_EventArgs(getCurrentChannelInfo(), micMultiList));
    }

    // The old LiveKit session is left before the join for the new sub channel. Mic lists and flags
    // are cleared so no state carries over from the previous sub channel.
    private void onChangeSubChannelSuccess(ChangeSubChannelEventArgs eventArgs) {
        //先LeaveChannel
        //再JoinChannel
        MLog.info("ChannelProcessor", "chnp==onChangeSubChannelSuccess ");
        liveKitLeaveChannel();
        YYStore.INSTANCE.dispatch(new YYState_ChannelDataAction(new ChannelData(getCurrentChannelInfo().topASid,
                getCurrentChannelInfo().topSid, getCurrentChannelInfo().subSid)));
        joiningTopSid = getCurrentChannelInfo().topSid;
        joiningSubSid = getCurrentChannelInfo().subSid;
        micList.clear();
        micMultiList.clear();
        micUidTime.clear();
        isMulMic = false;
        isMulMicaccept = false;
        onJoinChannelSuccess(true);
    }

    private void onJoinChannelSuccess(boolean isChannelChanged) {
        ChannelInfo currentChannelInfo = getCurrentChannelInfo();
        // The audio flag is the inverse of the current mute state. liveKitJoinChannel may still
        // force it off.
        liveKitJoinChannel(new LiveKitJoinParam(currentChannelInfo.topSid, currentChannelInfo.subSid, !AudioManager
                .getInstance().isAudioMute()));

        // Must come before requestChannelInfo below, which does nothing unless the state is
        // In_Channel.
        updateChannelState(ChannelState.In_Channel);
        LiveProtocol.Factory.getInstance().subscribeService(svcTypes, true);

        PublicChatFilterStatisticSampling.getInstance().reset();

        //信道号
        MLog.info("ChannelProcessor", "chnp==onJoinChannelSuccess currentChannelInfo " +
                "topASid = " + currentChannelInfo.topASid +
                " topSid = " + currentChannelInfo.topSid +
                " subSid = " + currentChannelInfo.subSid);

        onPostUpdateCurrentChannelInfo();

        // liveKitJoinChannel above has already read the audio diversity flag, so turning it off
        // here does not change the audio setting of this join.
        if (currentChannelInfo.topSid == 10L) {
            MLog.info("ChannelProcessor", "chnp==onJoinChannelSuccess 大客户场景 " +
                    "topASid = " + currentChannelInfo.topASid +
                    " topSid = " + currentChannelInfo.topSid +
                    " subSid = " + currentChannelInfo.subSid);
            CoreFactory.getCore(ILiveAudioDiversity.class).setAudioDiversityEnabled(false);
        }
        Temp.setPreCurrentBusinessId(mTemplateId, currentChannelInfo.topSid, currentChannelInfo.subSid);

        // Per-channel online counts and the timestamp are reset before the new requests go out, so
        // replies for this channel start from empty.
        onTotalLineCount = 0;
        if (subOnlineCountMap != null) {
            subOnlineCountMap.clear();
        }

        isFirstOnlineStat = false;
        closeMic();

        timestamp = null;

        requestChannelInfo();

        requestOfficialChannelBulletin();
        LiveProtocol.Factory.getInstance().requestOnlineCount(currentChannelInfo.topSid);

        LiveProtocol.Factory.getInstance().reqSubChannelAdminList(currentChannelInfo.topSid, currentChannelInfo
                .subSid);
        if (LoginUtil.isLogined()) {
            sessUserChatCtrlReq();
        }
        //汇报
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportExitEvent(LoginUtil.getCurrentUid(), currentChannelInfo.topSid, currentChannelInfo.subSid);

        //MP监控
        if (NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
            ChannelGetInfoSampling model = StatisticService.getInstance().getModel(ChannelGetInfoSampling.class);
            model.markStart();
            PerfSDK.getInstance().startTask(50036, "chn_info");

        }
        sendMPJoinChannelReport(LoginUtil.getCurrentUid(), currentChannelInfo.topSid, currentChannelInfo.subSid);
        // A null template id is reported as "", here and in the IFakeService call.
        reportJoinChannelSuccessCompletionRate(currentChannelInfo.topSid, currentChannelInfo.subSid, mTemplateId == null ? "" : mTemplateId, true, 0);


        IChannelLinkClient_onJoinChannelSuccess_EventArgs channelLinkClient_onJoinChannelSuccess = new IChannelLinkClient_onJoinChannelSuccess_EventArgs(currentChannelInfo, isChannelChanged);

        ITerminalChannelReportCore pcuReportCore = DartsApi.getDartsNullable(ITerminalChannelReportCore.class);
        if (pcuReportCore != null) {
            pcuReportCore.onJoinChannelSuccess(channelLinkClient_onJoinChannelSuccess);
        }
        BaseMediaRxBusApi.INSTANCE.postNeedLivePluginState(new OnJoinChannelSuccessForBaseMedia(
                channelLinkClient_onJoinChannelSuccess),
                channelLinkClient_onJoinChannelSuccess);
        CoreFactory.getCore(IFakeService.class).onJoinChannelSuccess(currentChannelInfo.topSid, currentChannelInfo.subSid,
                mTemplateId == null ? "" : mTemplateId);
    }

    private void onJoinTopChannelSuccess(JoinResEventArgs eventArgs) {
        // A join result that arrives after the channel was left is dropped, so it does not
        // re-enter the channel.
        if (getChannelState() == ChannelState.No_Channel) {
            MLog.error("ChannelProcessor", "chnp==onJoinTopChannelSuccess: ignore, already leave channel");
            return;
        }

        // Store channel data from the server result before onJoinChannelSuccess reads the current
        // channel info.
        YYStore.INSTANCE.dispatch(new YYState_ChannelDataAction(
                new ChannelData(eventArgs.getAsid(), eventArgs.getRootSid(), eventArgs.getSubSid())));

        MLog.infoFormat("ChannelProcessor", "chnp==onJoinTopChannelSuccess topASid = %d, topSid = %d, subSid = %d",
                eventArgs.getAsid(), eventArgs.getRootSid(), eventArgs.getSubSid());
        onJoinChannelSuccess(false);
    }

    /**
     * 频道信息更新后通知上报模块
     */
    private void onPostUpdateCurrentChannelInfo() {
        IUnionChannelReportCore core = CoreFactory.getCore(IUnionChannelReportCore.class);
        if (core != null) {
            core.notifyEvent(10, null);
        }
    }

    private void registerProcessor() {
        // 通知房间订阅多场景会话
        YYStore.INSTANCE.registerProcessor(new Processor<ConnectMultiChannelMessageAction, Void>() {
            @Override
            public Class<ConnectMultiChannelMessageAction> getActionClass() {
                return ConnectMultiChannelMessageAction.class;
            }

            @Override
            public Void process(ConnectMultiChannelMessageAction action) {
                // Connect stores the given list as the subscribed set. Disconnect with an empty
                // list unsubscribes everything and clears the set. Disconnect with ids
                // unsubscribes only those currently subscribed and ignores the others.
                List<Long> cidList = action.getChannelIds();
                int[] types = new int[]{31};
                if (action.isConnect()) {
                    if (FP.isNullOrEmpty(cidList)) {
                        MLog.error("ChannelProcessor", "openMultiChannelMessage uidList is empty");
                        return null;
                    }
                    mSubscrbedSsidList = cidList;
                    MLog.info("ChannelProcessor", "openMultiChannelMessage mSubscrbedSsidList : " + String.valueOf(mSubscrbedSsidList));
                    ServiceProtocol.Factory.getInstance().subscribeMultiChannelMessage(types, cidList);
                } else {
                    if (FP.isNullOrEmpty(mSubscrbedSsidList)) {
                        MLog.error("ChannelProcessor", "closeMultiChannelMessage uidList is empty");
                        return null;
                    }

                    if (FP.isNullOrEmpty(cidList)) {
                        MLog.info("ChannelProcessor", "all closeMultiChannelMessage mSubscrbedSsidList : " + String.valueOf(mSubscrbedSsidList));
                        ServiceProtocol.Factory.getInstance().unSubscribeMultiChannelMessageInChannel(types, mSubscrbedSsidList);
                        mSubscrbedSsidList.clear();
                    } else {
                        List<Long> removeList = new ArrayList<>();
                        for(Long cid : cidList) {
                            if (mSubscrbedSsidList.contains(cid)) {
                                // cid is a Long, so remove(Object) is chosen and the element is
                                // removed, not an index.
                                mSubscrbedSsidList.remove(cid);
                                removeList.add(cid);
                                MLog.infoFormat("ChannelProcessor", "closeMultiChannelMessage %d", cid);
                            }
                        }
                        // Called even when no id matched, in which case removeList is empty.
                        ServiceProtocol.Factory.getInstance().unSubscribeMultiChannelMessageInChannel(types, removeList);
                    }
                }
                // The processor never returns a value. Every branch returns null.
                return null;
            }
        });
    }

    // Safe to call with null or an already disposed handle.
    private void releaseDisposable(Disposable disposable) {
        MLog.info("ChannelProcessor", "releaseDisposable");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // True when plugin C is not loaded, or when the plugin A core reports speaking.
    private boolean preCheckNeedMicStatusChanged() {
        return !isPluginCLoaded() ||
                CoreFactory.getCore(IPluginACore.class).isSpeaking();
    }

    // Writes under key 1000 only when channel_biz maps to a non-empty app id. A null extraInfo or
    // a missing mapping leaves the map unchanged. Bytes use the platform default charset, which is
    // UTF-8 on Android.
    private void putExtendInfoToProp(SparseArray<byte[]> map,
                                     HashMap<String, String> extraInfo) {
        if (extraInfo == null) {
            return;
        }

        String channelBiz = extraInfo.get("channel_biz");
        if (!FP.isNullOrEmpty(channelBiz)) {
            channelBiz = PropsUtil.INSTANCE.getAppIdForBiz(channelBiz);
            if (!FP.isNullOrEmpty(channelBiz)) {
                map.put(1000, channelBiz.getBytes());
            }
        }
    }

    // Stops every periodic task tied to the current channel.
    private void removeHandlerRunnable() {
        stopInTopMicIntervalClockTask();
        stopJoinTopMicTask();
        stopUpdateCurrentChannelOnlineCount();
        stopRequestChannelInfo();
        stopRequestChannelsessUserChatCtrlReqRunnable();
    }

    private void reportJoinChannelSuccessCompletionRate(long topSid, long subSid,
                                                        String templateId,
                                                        Boolean isSuccess, int errorCode) {
        // The success path reports no error code. errorCode is used only on failure.
        if (isSuccess) {
            ChannelHelper.INSTANCE.joinChannelSuccessSimple(topSid, subSid, templateId, true, "yylib");
        } else {
            ChannelHelper.INSTANCE.joinChannelSuccess(topSid, subSid, templateId, false, errorCode, "yylib");
        }
    }

    private void reportJoinExistChannelCompletionRate(long topSid, long subSid,
                                                      String templateId, HashMap<String, String> errorDetailMap) {
        DartsApi.getDartsNullable(ICompletionRateStatistic.class)
                .joinChannel(topSid, subSid, templateId, "yylib", errorDetailMap);
    }

    private void requestChannelInfo() {
        final ChannelInfo channelInfo = getCurrentChannelInfo();
        MLog.info("ChannelProcessor", "requestChannelInfo currentChannelInfo.channelState = " + getChannelState());
        // Requests go out only when the state is In_Channel, so onJoinChannelSuccess must update
        // the state before calling this.
        if (getChannelState() == ChannelState.In_Channel) {
            LiveProtocol.Factory.getInstance().requestSubChannelInfo(channelInfo.topSid, channelInfo.subSid);
            // 频道类型未返回时每 6 秒重试，最多 3 次
            mRequestChannelInfoDisposable = Flowable.interval(6000, TimeUnit.MILLISECONDS)
                    .take(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            MLog.info("ChannelProcessor", "requestChannelInfo timeout currentChannelInfo.channelType = " +
                                    channelInfo.channelType);
                            if (channelInfo.channelType == ChannelInfo.ChannelType.NULL_TYPE) {
                                MLog.info("ChannelProcessor", "start mRequestChannelInfoDisposable requestChannelInfo");
                                LiveProtocol.Factory.getInstance().requestSubChannelInfo(
                                        channelInfo.topSid, channelInfo.subSid);
                            } else {
                                stopRequestChannelInfo();
                            }
                        }
                    }, RxUtils.errorConsumer("ChannelProcessor"));
        }
    }

    // Sends uids to queryUserStruct in batches of at most 60, using the current top channel. A
    // list of 60 or fewer goes out in one call. Longer lists are sent one batch every 200 ms from
    // the main thread, and any earlier batching run is cancelled first so two runs never
    // interleave.
    private void requestChannelListDivided(final long[] uids) {
        if (uids.length <= 60) {
            MLog.info("ChannelProcessor", "requestChannelListDivided request size < 60, so request now");
            LiveProtocol.Factory.getInstance().queryUserStruct(
                    getCurrentChannelInfo().topSid, ArrayUtils.copyOfRange(uids, 0, uids.length));
            return;
        }
        releaseDisposable(delayRequestDisposable);
        // 每 200ms 分批请求 60 个
        delayRequestDisposable = Flowable.interval(0, 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long index) throws Exception {
                        // Tick n covers [n*60, (n+1)*60). For 130 uids: tick 0 sends 0-60, tick 1
                        // sends 60-120, and tick 2 has endIndex 180 >= 130, so it sends 120-130
                        // and stops. For exactly 120 uids, tick 1 reaches endIndex 120 and is the
                        // last.
                        int beginIndex = index.intValue() * 60;
                        int endIndex = (index.intValue() + 1) * 60;
                        MLog.infoFormat("ChannelProcessor",
                                "requestChannelListDivided send request beginIndex = %d, endIndex = %d, index = %d",
                                beginIndex, endIndex, index);

                        // The interval starts at 0 and never ends on its own, so disposing on the
                        // final batch is the only thing that stops it.
                        if (endIndex >= uids.length) {
                            releaseDisposable(delayRequestDisposable);
                            LiveProtocol.Factory.getInstance().queryUserStruct(
                                    getCurrentChannelInfo().topSid,
                                    ArrayUtils.copyOfRange(uids, beginIndex, uids.length));
                        } else {
                            LiveProtocol.Factory.getInstance().queryUserStruct(
                                    getCurrentChannelInfo().topSid,
                                    ArrayUtils.copyOfRange(uids, beginIndex, endIndex));
                        }
                    }
                }, RxUtils.errorConsumer("ChannelProcessor"));
    }


}
