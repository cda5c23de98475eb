package com.duowan.mobile.basemedia.channel;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi;
import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.OneChatText;
import com.duowan.mobile.basemedia.api.channel.basechannel.PushOnlineUser;
import com.duowan.mobile.basemedia.api.channel.basechannel.SessKickoff;
import com.duowan.mobile.basemedia.api.channel.config.LiveChatFiltrationData;
import com.duowan.mobile.basemedia.api.channel.config.Temp;
import com.duowan.mobile.basemedia.api.event.ChannelMicKickEvent;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChannelKickoff_EventArgs;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChannelOneChat_EventArgs;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onPushOnlineUserList_EventArgs;
import com.duowan.mobile.basemedia.api.event.OfficialInfoNoticeEvent;
import com.duowan.mobile.basemedia.api.event.OnCurrentSubChannelKickoffEventArgs;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.api.statistic.ChannelGetInfoSampling;
import com.duowan.mobile.basemedia.api.statistic.ChannelVideoSampling;
import com.duowan.mobile.basemedia.api.statistic.ChannelVoiceSamping;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelSampling;
import com.duowan.mobile.basemedia.channel.channelhelper.ChannelInfoUtils;
import com.duowan.mobile.basemedia.channel.globalaudio.GlobalAudioProcessor;
import com.duowan.mobile.basemedia.channel.livekit.LiveKitJoinParam;
import com.duowan.mobile.basemedia.event.UpdateCurrentChannelMicQueueForBaseMedia;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelDataAction;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCommonAuthUnicast_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelChatAuth_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelTypeChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onGetUserPermRes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onReqForbidUsersListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onUpdateOnlineUidList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicMutiInvite_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicSomeOneAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateControlMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDisable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateMicTurn_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisClear_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisLeave_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMutiList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.channel.JoinResExtEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.sdkwrapper.valrelin.MicUserList;
import com.yy.mobile.sdkwrapper.valrelin.event.BulletinChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeSubChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.CommonAuthUnicastEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.FetchSubChInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitUserEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.JoinTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffSubChannelNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffnotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusAdd2QueueAndChorusEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusAddEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusBatchAddEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusBatchLeaveEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgsWrapper;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusDoubleTimeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusForbiddenEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusInvitedEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusKickEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusLimitedEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusMuteEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusOperFailedEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusPullPeopleEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusReplyInvitedEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTopLeaveEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTurnEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineStatChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineUserChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatTextEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PullPeopleEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserForbiddenResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserStructEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SessUpdateUserPermEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelForbiddenListResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelUserStructByPosEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UpdateBulletinResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserPermissionsResEventArgs;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.IntToLongUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelData;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.OtherUserCurrentChannelKickoffInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import tv.athena.live.channel.api.event.RolesChangeEvent;

/**
 * A single process-wide handler that turns live SDK bus events into channel state changes and
 * client events. Handlers run on the main thread unless they say otherwise.
 */
public enum ChannelProcessor implements EventCompat, ChannelApi {
    INSTANCE;

    /**
     * Gates the one-time online count push and is reset on pull-to-channel.
     */
    public boolean isFirstOnlineStat;
    public boolean isMulMic;
    public boolean isMulMicaccept;
    /**
     * The sids of the join in progress, used for the timeout reports and the ChannelInfo posted on
     * timeout.
     */
    public long joiningSubSid;
    public long joiningTopSid;
    /**
     * Extend info staged for a sub-channel change. It is promoted to mExtendInfo only when the
     * change succeeds with type 200.
     */
    public HashMap<String, String> mChangeExtendInfo;
    public HashMap<String, String> mExtendInfo;
    public boolean onlineCountDataChange;
    public String timestamp;
    public String mTemplateId = "";
    public boolean changSubChanneling = false;
    public ArrayList<Long> forbidenTextUids = new ArrayList<>(); //文字禁言人员信息
    public ArrayList<Long> forbidenVoiceUids = new ArrayList<>(); //语音禁言人员信息
    /**
     * Maps sub sid to online count and is replaced by the merged map on each online stat.
     */
    public TreeMap<Long, Integer> subOnlineCountMap = new TreeMap<>();
    public ChannelSignalWrapper mChannelSignalWrapper = new ChannelSignalWrapper();
    /**
     * The mic queue in server order. Index 0 is the top mic holder, and it is replaced wholesale
     * from MicUserList on most mic events.
     */
    public List<Long> micList;
    public LongSparseArray<Long> micMultiList;
    /**
     * Maps uid to the mic time last reported for that uid. It is cleared on mic clear and on
     * pull-to-channel.
     */
    public LongSparseArray<Long> micUidTime;
    public int onTotalLineCount;
    public GlobalAudioProcessor mGlobalAudioProcessor;

    /**
     * Each call adds a full new set of bus subscriptions. The returned Disposables are not kept,
     * so this must run exactly once for the singleton or every event would be handled several
     * times.
     */
    private void initRxEvent() {
        LiveRoomRxBus.getBus()
            .observe(JoinResExtEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<JoinResExtEventArgs>() {
                    @Override
                    public void accept(JoinResExtEventArgs joinResExtEventArgs) {

                        // Errors are caught here rather than thrown. In RxJava an exception thrown
                        // from onNext disposes the subscription, and later join responses would
                        // then be lost. The other handlers rely on the error consumer, so one
                        // throw ends them.
                        try {
                            MLog.info("ChannelProcessor", "JoinResEventArgsWithOperate accept");
                            onJoinChannelRes(joinResExtEventArgs);
                        } catch (Throwable e) {
                            MLog.errorWithThrowableTag("ChannelProcessor", "JoinResEventArgs error: ", e);
                        }
                    }
                }, RxUtils.errorLogger("JoinResEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(ChangeSubChannelEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ChangeSubChannelEventArgs>() {
                @Override
                public void accept(ChangeSubChannelEventArgs changeSubChannelEventArgs) {
                    MLog.info("ChannelProcessor", "onChangeSubChannelResponse success = " + (changeSubChannelEventArgs.getChangeType() == 200));
                    // The in-progress flag is cleared for success and failure alike. The timeout
                    // and pull-to-channel paths clear it as well.
                    changSubChanneling = false;

                    // Change type 200 is success. Only then does the pending mChangeExtendInfo
                    // become the active mExtendInfo. On failure the template id is reverted to the
                    // current channel's and the failure is reported with the change type as the
                    // error code.
                    if (changeSubChannelEventArgs.getChangeType() == 200) {
                        mExtendInfo = mChangeExtendInfo;
                        onChangeSubChannelSuccess(changeSubChannelEventArgs);
                    } else {
                        ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                        mTemplateId = currentChannelInfo.templateid;
                        updateTemplateId();
                        reportJoinChannelSuccessCompletionRate(changeSubChannelEventArgs.getTopSid3(), changeSubChannelEventArgs.getSubSid(), "", false,
                                changeSubChannelEventArgs.getChangeType());
                        RxBus.getDefault().post(new IChannelLinkClient_onChangeChannelError_EventArgs(changeSubChannelEventArgs.getTopSid3(),
                                changeSubChannelEventArgs.getSubSid(), currentChannelInfo, new CoreError(CoreError.Domain.Channel, changeSubChannelEventArgs.getChangeType())));
                    }
                }
            }, RxUtils.errorLogger("ChangeSubChannelEventArgs"));

        LiveRoomRxBus.getBus()
                .observe(JoinTimeoutEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JoinTimeoutEventArgs>() {
                    @Override
                    public void accept(JoinTimeoutEventArgs joinTimeoutEventArgs) {
                        MLog.info("ChannelProcessor","[onJoinChannelTimeout] onTimeout");
                        // A join timeout is retried instead of failed only when the remote config
                        // flag isReJoinChannel is 1 and the network is up. The retry returns
                        // before any failure report, state change or leave.
                        if (((LiveChatFiltrationData) Publess.of(LiveChatFiltrationData.class).getData()).isReJoinChannel == 1
                                && NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                            mChannelSignalWrapper.retryJoin();
                            return;
                        }
                        // Every failure report below uses code 1002, as does the posted CoreError.
                        // This keeps the sampling, perf and listener views of the same timeout
                        // consistent.
                        joinChannelReportForSatellite(joiningTopSid, joiningSubSid, "timeOut");
                        reportJoinChannelSuccessCompletionRate(joiningTopSid, joiningSubSid, mTemplateId == null ? "" : mTemplateId, false,
                                1002);

                        StatisticService.getInstance().getModel(JoinChannelSampling.class)
                                .finish(false, 1002);
                        PerfSDK.getInstance().endTask(50036, "chn_join", "-1");
                        StatisticService.getInstance().getModel(ChannelVideoSampling.class)
                                .finish(false, 1002);
                        PerfSDK.getInstance().endTask(50036, "chn_video", "-1");
                        StatisticService.getInstance().getModel(ChannelVoiceSamping.class)
                                .finish(false, 1002);
                        PerfSDK.getInstance().endTask(50036, "chn_voice", "-1");


                        // The ChannelInfo is built from the joining sids before leaveChannel runs,
                        // so listeners get the channel that timed out.
                        ChannelInfo channelInfo = createChannelInfo(joiningTopSid, joiningSubSid);
                        updateChannelState(ChannelState.In_Channel);
                        leaveChannel();
                        changSubChanneling = false;

                        RxBus.getDefault().post(new IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs(channelInfo, new CoreError(CoreError.Domain.Channel, 1002)));
                    }
                }, RxUtils.errorLogger("JoinTimeoutEventArgs"));


        LiveRoomRxBus.getBus()
            .observe(PullPeopleEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<PullPeopleEventArgs>() {
                    @Override
                    public void accept(PullPeopleEventArgs pullPeopleEventArgs) {
                        final ChannelInfo currentChannelInfo = getCurrentChannelInfo();

                        // Pull-to-channel treats the move as already joined. State becomes
                        // In_Channel, the store gets the new channel data and the live kit joins
                        // before the mic lists are cleared and fresh info is requested.
                        updateChannelState(ChannelState.In_Channel);

                        Temp.setPreCurrentBusinessId(mTemplateId, currentChannelInfo.topSid, currentChannelInfo.subSid);
                        changSubChanneling = false;
                        removeHandlerRunnable();
                        YYStore.INSTANCE.dispatch(new YYState_ChannelDataAction(
                                new ChannelData(currentChannelInfo.topASid, currentChannelInfo.topSid, currentChannelInfo.subSid)));
                        MLog.infoTagged("ChannelProcessor","onPullToChannel subSid = %d", currentChannelInfo.subSid);

                        liveKitJoinChannel(new LiveKitJoinParam(currentChannelInfo.topSid, currentChannelInfo.subSid));

                        // The mic lists are cleared so the queue of the old sub channel does not
                        // carry over. They are rebuilt from the next mic status events.
                        micList.clear();
                        micMultiList.clear();
                        micUidTime.clear();
                        requestChannelInfo();
                        requestOfficialChannelBulletin();
                        LiveProtocol.Factory.getFactory().requestOnlineCount(currentChannelInfo.topSid);
                        LiveProtocol.Factory.getFactory().reqSubChannelAdminList(currentChannelInfo.topSid, currentChannelInfo.subSid);
                        // The chat-control request is sent only for logged-in users.
                        if (LoginUtil.isLogined()) {
                            sessUserChatCtrlReq();
                        }

                        closeMic();
                        removeHandlerRunnable();

                        // Resetting this flag makes the next online stat push the count for the
                        // new sub channel. Clearing timestamp drops the old bulletin.
                        isFirstOnlineStat = false;
                        timestamp = null;

                        BaseMediaRxBusApi.INSTANCE
                                .postEvent(new IChannelLinkClient_onChannelTuoRenChanged_EventArgs(currentChannelInfo));

                    }
                }, RxUtils.errorLogger("PullPeopleEventArgs"));

        // Received on the io thread so ChannelInfoUtils.updateChannelInfo runs off the main
        // thread. Everything that posts to listeners or touches mic and template state is then
        // moved onto the channel handler.
        LiveRoomRxBus.getBus()
            .observe(FetchSubChInfoEventArgs.class)
            .observeOn(Schedulers.io())
            .subscribe(new Consumer<FetchSubChInfoEventArgs>() {
                    @Override
                    public void accept(FetchSubChInfoEventArgs fetchSubChInfoEventArgs) throws Exception {
                        if (fetchSubChInfoEventArgs == null) {
                            MLog.info("ChannelProcessor", "FetchSubChInfoEventArgs == null, so return");
                            return;
                        }
                        if (NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
                            StatisticService.getInstance().getModel(ChannelGetInfoSampling.class)
                                    .finish(true, 0);
                            PerfSDK.getInstance().endTask(50036, "chn_info");
                        } else {
                            StatisticService.getInstance().getModel(ChannelGetInfoSampling.class).stopTiming();
                        }
                        final ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                        // The old mode, type and template are copied into finals before
                        // updateChannelInfo mutates currentChannelInfo. The comparisons in the
                        // runnable need the pre-update values.
                        final ChannelInfo oldChannelInfo = fetchSubChInfoEventArgs.oldChannelInfo;
                        final ChannelInfo.ChannelMode oldChannelMode = oldChannelInfo.channelMode;
                        final ChannelInfo.ChannelType oldChannelType = oldChannelInfo.channelType;
                        final String oldTemplateId = oldChannelInfo.templateid;
                        MLog.info("ChannelProcessor", "FetchSubChInfoEventArgs start oldChannelInfo:" + oldChannelInfo);
                        ChannelInfoUtils.updateChannelInfo(currentChannelInfo, currentChannelInfo.templateid);
                        MLog.info("ChannelProcessor", "FetchSubChInfoEventArgs over currentChannelInfo:" + currentChannelInfo);
                        getChannelHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ChannelFreeModeStatistic.INSTANCE.startEvent(oldChannelInfo, currentChannelInfo);
                                boolean needNotifyChannelTypeChange = false;
                                // the channel mode changed between two known channel types
                                if (ChannelInfo.ChannelType.NULL_TYPE != oldChannelType
                                        && ChannelInfo.ChannelType.NULL_TYPE != currentChannelInfo.channelType
                                        && oldChannelMode != currentChannelInfo.channelMode) {
                                    isMulMic = false;
                                    isMulMicaccept = false;
                                    if (isPluginCLoaded() && !CoreFactory.getCore(IPluginACore.class).shouldKeepMic()) {
                                        closeMic();
                                    }
                                }
                                ChannelInfo.ChannelType newChannelType = currentChannelInfo.channelType;
                                // A change to NULL_TYPE is never announced as a type change. Only
                                // a move to a known, different type sets the flag.
                                if (newChannelType != ChannelInfo.ChannelType.NULL_TYPE && newChannelType != oldChannelType) {
                                    MLog.info("ChannelProcessor", "onSubChInfo onChannelChannelTypeChange oldChannelType = "
                                            + String.valueOf(oldChannelType) + " newChannelType = " + currentChannelInfo.channelType);
                                    needNotifyChannelTypeChange = true;
                                }
                                MLog.info("ChannelProcessor", "onSubChInfo onChannelChannelTypeChange oldTemplateId = " + oldTemplateId
                                        + " newTemplateId = " + currentChannelInfo.templateid + " mTemplateId = " + getTemplateId());
                                // This block runs when the template changed or no template has
                                // been recorded yet. The notify flag is set by either of two
                                // conditions. One is a non-empty new template that differs from
                                // getTemplateId(). The other is both templates non-empty and
                                // different. For example, old "A" and new "B" notifies.
                                // mTemplateId is always replaced with the channel's template
                                // inside this block, even when no notify results.
                                if (!FP.equal((Object) oldTemplateId, (Object) currentChannelInfo.templateid)
                                        || TextUtils.isEmpty(mTemplateId)) {
                                    if (!TextUtils.isEmpty(currentChannelInfo.templateid)
                                            && !FP.equal((Object) getTemplateId(), (Object) currentChannelInfo.templateid)) {
                                        needNotifyChannelTypeChange = true;
                                    }
                                    if (!TextUtils.isEmpty(currentChannelInfo.templateid) && !TextUtils.isEmpty(oldTemplateId)
                                            && !FP.equal((Object) oldTemplateId, (Object) currentChannelInfo.templateid)) {
                                        needNotifyChannelTypeChange = true;
                                    }
                                    mTemplateId = currentChannelInfo.templateid;
                                    updateTemplateId();
                                }
                                MLog.info("ChannelProcessor", "onSubChInfo onChannelChannelTypeChange needNotifyChannelTypeChange = "
                                        + needNotifyChannelTypeChange);
                                // Listeners are told first and the global audio processor second,
                                // both only when a type or template change was detected. The info
                                // update event below is posted on every fetch.
                                if (needNotifyChannelTypeChange) {
                                    BaseMediaRxBusApi.INSTANCE.postEvent(new IChannelLinkClient_onCurrentChannelTypeChange_EventArgs(
                                            currentChannelInfo, oldChannelType, currentChannelInfo.channelType));
                                    mGlobalAudioProcessor.onChannelTypeChanged();
                                }
                                ChannelUpdateImInfo.INSTANCE.upDateImIfoEvent(oldChannelInfo, currentChannelInfo);
                                RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelInfo_EventArgs(oldChannelInfo, currentChannelInfo));
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.errorWithThrowableTag("ChannelProcessor", "FetchSubChInfoEventArgs error ", throwable);
                    }
                });

        LiveRoomRxBus.getBus()
             .observe(MicStatusChangeEventArgsWrapper.class)
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new Consumer<MicStatusChangeEventArgsWrapper>() {
                 @Override
                 public void accept(MicStatusChangeEventArgsWrapper eventArgsWrapper) throws Exception {
                     if (eventArgsWrapper == null) {
                         MLog.info("ChannelProcessor", "[onUpdateMaixu] MicStatusChangeEventArgsWrapper == null, so return");
                         return;
                     }
                     MicStatusChangeEventArgs eventArgs = eventArgsWrapper.getEventArgs();
                     if (eventArgs == null) {
                         MLog.info("ChannelProcessor", "[onUpdateMaixu] MicStatusChangeEventArgs == null, so return");
                         return;
                     }

                     // Mic status changes are skipped entirely when the pre-check fails. No list
                     // refresh and no queue update happen then.
                     if (!preCheckNeedMicStatusChanged()) {
                         MLog.info("ChannelProcessor", "[onUpdateMaixu] MicStatusChangeEventArgsWrapper preCheckNoNeed return");
                         return;
                     }

                     final ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                     MLog.info("ChannelProcessor", "[onUpdateMaixu] eventArgs ChannelId:" + eventArgs.getChannelId() + " MicEvtType :" + eventArgs.getEventType());
                     // Mic events for any channel other than the current top sid are logged and
                     // dropped, so a late event from a channel just left cannot corrupt micList.
                     if (eventArgs.getChannelId() == currentChannelInfo.topSid) {
                         // Type 6 is handled twice. This block posts the raw kick args, and
                         // because the chain below starts again at type 5, type 6 also falls into
                         // the final else. There it refreshes micList, posts a
                         // ChannelMicKickEvent, and posts the queue update. Both paths post only
                         // when the logged-in user is the target or the operator.
                         if (eventArgs.getEventType() == 6) {
                             try {
                                 MicStatusKickEventArgs micKickEventArgs = (MicStatusKickEventArgs) eventArgs;
                                 MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicKick] maixu  mic.uid = " + micKickEventArgs.getTargetUid() + " " +
                                         "admin_uid = " + micKickEventArgs.getOperatorUid());
                                 if (LoginUtil.isLogined() && (
                                         micKickEventArgs.getTargetUid() == LoginUtil.getCurrentUid() ||
                                         micKickEventArgs.getOperatorUid() == LoginUtil.getCurrentUid())) {
                                     RxBus.getDefault().post(micKickEventArgs);
                                 }
                             } catch (Throwable e) {
                                 MLog.errorWithThrowable("ChannelProcessor", e);
                             }
                         }

                         // This is a separate if chain from the type 6 check above. Every type not
                         // matched here (5, 7, 12, 17, 18, 19, 21, 13, 26) ends in the final else.
                         // That else re-reads the server mic list before the per-type handling.
                         if (eventArgs.getEventType() == 5) {
                             MicStatusForbiddenEventArgs forbiddenEventArgs = (MicStatusForbiddenEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicDisable] maixu disable admin " + forbiddenEventArgs.getOperatorUid() + " isDisable " + forbiddenEventArgs.isForbidden());
                             // Type 5 stores the forbidden flag on the channel info before
                             // posting, so listeners that read currentChannelInfo see the new
                             // value.
                             currentChannelInfo.isDisableMic = forbiddenEventArgs.isForbidden();

                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateDisable_EventArgs(currentChannelInfo, currentChannelInfo.isDisableMic, forbiddenEventArgs.getOperatorUid()));
                             MLog.info("ChannelProcessor", "==currentChannelInfo: " + currentChannelInfo);
                         } else if (eventArgs.getEventType() == 7) {
                             MicStatusDoubleTimeEventArgs etInt1IntWrapper = (MicStatusDoubleTimeEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicDoubleTime] chorus invitation reply from uid=" + etInt1IntWrapper.getEndTime() +
                                     " time=" + etInt1IntWrapper.getMultiplier() + " admin_uid = " + etInt1IntWrapper.getStartTime());
                             // Type 7 records the mic time for the uid reported by getEndTime,
                             // keyed in micUidTime. It restarts the top-mic clock with the time
                             // from getMultiplier. Both are widened through IntToLongUtil.
                             micUidTime.put(etInt1IntWrapper.getEndTime(), IntToLongUtil.toLong(etInt1IntWrapper.getMultiplier()));
                             startInTopMicIntervalClockTask(IntToLongUtil.toLong(etInt1IntWrapper.getMultiplier()));

                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateMicTurn_EventArgs(currentChannelInfo, etInt1IntWrapper.getEndTime(), IntToLongUtil
                                     .toLong(etInt1IntWrapper.getMultiplier())));
                         } else if (eventArgs.getEventType() == 12) {
                             MicStatusMuteEventArgs muteEventArgs = (MicStatusMuteEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicMute] maixu mute admin " + muteEventArgs.getTargetUid() + " ismute " + muteEventArgs
                                     .isMuted() + " time = " + muteEventArgs.getMuteType());
                             // Type 12 sets isControlMic from the mute flag. When unmuted, the
                             // uid's time is recorded and the clock restarted. When muted, the mic
                             // is closed and the clock disposed. Later turn and sync events skip
                             // clock starts while isControlMic is true.
                             currentChannelInfo.isControlMic = muteEventArgs.isMuted();
                             if (!muteEventArgs.isMuted()) {
                                 micUidTime.put(muteEventArgs.getTargetUid(), IntToLongUtil.toLong(muteEventArgs.getMuteType()));

                                 RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateMicTurn_EventArgs(currentChannelInfo, muteEventArgs
                                         .getTargetUid(), IntToLongUtil.toLong(muteEventArgs.getMuteType())));
                             } else {
                                 adminCloseMic();
                             }

                             // The control-mic event is posted for both mute and unmute, after the
                             // mic-turn event in the unmute case.
                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateControlMic_EventArgs(currentChannelInfo, muteEventArgs.isMuted(), IntToLongUtil.toLong
                                     (muteEventArgs.getMuteType()), muteEventArgs.getTargetUid()));

                             if (currentChannelInfo.isControlMic) {
                                 disposeInTopMicIntervalClockTask();
                             } else {
                                 startInTopMicIntervalClockTask(IntToLongUtil.toLong(muteEventArgs.getMuteType()));
                             }
                         } else if (eventArgs.getEventType() == 17) {
                             MicStatusInvitedEventArgs etInt1IntWrapper = (MicStatusInvitedEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicMutiInvite] chorus invitation from uid=" + etInt1IntWrapper.getInviterUid());
                             BaseMediaRxBusApi.INSTANCE
                                    .postEvent((new IChannelMicStateClient_channelMicMutiInvite_EventArgs(currentChannelInfo, etInt1IntWrapper
                                     .getInviterUid())));
                         } else if (eventArgs.getEventType() == 18) {
                             MicStatusReplyInvitedEventArgs etInt1IntWrapper = (MicStatusReplyInvitedEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicReplyMutiInvi] chorus invitation reply from uid=" + etInt1IntWrapper
                                     .getReplyUid() + " accept=" + etInt1IntWrapper.isAccepted());
                             isMulMicaccept = etInt1IntWrapper.isAccepted();

                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs(currentChannelInfo, etInt1IntWrapper
                                     .getReplyUid(), isMulMicaccept));
                         } else if (eventArgs.getEventType() == 19) {
                             // Type 19 does not touch micList. It only rebuilds the multi-mic list
                             // and posts with the flag true.
                             micMultiUserList("[MIC_PUSH_TO_MUTI_MIC]", eventArgs, true);
                         } else if (eventArgs.getEventType() == 21) {
                             MicStatusTopLeaveEventArgs etInt2LongWrapper = (MicStatusTopLeaveEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave] chorus failed due to over limit first=" + etInt2LongWrapper
                                     .getLeaveUid());
                             // Type 21 re-reads the server mic list, then computes old and new top
                             // uids the same way as the general branch. It starts a clock only
                             // when not under mic control. The multi-mic update here passes false
                             // instead of true.
                             MicUserList sessMicInfo = MicUserList.queryMicUserList(1, eventArgs.getChannelId());
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave SessMicInfo] maixu SessMicInfo.uids.size = " + sessMicInfo.getUserIds
                                     ().size() + " micList.size() = " + micList.size() + " time =" + sessMicInfo.getTime());

                             // Index 0 of micList is the uid holding the top mic, and 0 stands for
                             // an empty queue. For example, old list [5, 9] and new list [9] give
                             // old top 5, new top 9 and a changed flag of true.
                             long oldTopMicUid = 0;
                             if (micList.size() > 0) {
                                 oldTopMicUid = micList.get(0);
                             }

                             micList.clear();
                             micList.addAll(sessMicInfo.getUserIds());

                             long newTopMicUid = 0;
                             if (micList.size() > 0) {
                                 newTopMicUid = micList.get(0);

                                 if (!currentChannelInfo.isControlMic) {
                                     long time = IntToLongUtil.toLong(sessMicInfo.getTime());
                                     micUidTime.put(newTopMicUid, time);

                                     RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateMicTurn_EventArgs(currentChannelInfo, newTopMicUid, time));
                                     startInTopMicIntervalClockTask(time);
                                 }
                             }
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave updateCurrentChannelMicQueue]=> micList.size() = " + micList.size() + " " +
                                     "oldTopMicUid = " + oldTopMicUid + " newTopMicUid =" + newTopMicUid);
                             IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs1 = new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(micList, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid);
                             BaseMediaRxBusApi.INSTANCE.postNeedLivePluginState(new UpdateCurrentChannelMicQueueForBaseMedia(eventArgs1), eventArgs1);

                             micMultiUserList("[ETSessMicTopMutiMicLeave]", eventArgs, false);
                         } else if (eventArgs.getEventType() == 13) {
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_CLEAR] maixu clear");
                             long oldTopMicUid = 0;
                             if (micList.size() > 0) {
                                 oldTopMicUid = micList.get(0);
                             }

                             // Clear wipes every local mic structure and resets chorus flags. It
                             // stops the join poll and the top-mic clock and closes the mic. The
                             // queue update then reports a new top uid of 0.
                             micList.clear();
                             micMultiList.clear();

                             micUidTime.clear();
                             isMulMic = false;
                             isMulMicaccept = false;

                             stopJoinTopMicTask();//停止轮训
                             stopInTopMicIntervalClockTask();//停止上麦计时
                             adminCloseMic();
                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisClear_EventArgs(currentChannelInfo));

                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_CLEAR updateCurrentChannelMicQueue]=> micList.size() = " + micList.size() + " " +
                                     "oldTopMicUid = " + oldTopMicUid + " newTopMicUid =" + 0);
                             IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs1 = new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(micList, oldTopMicUid, 0L, oldTopMicUid != 0L);
                             BaseMediaRxBusApi.INSTANCE.postNeedLivePluginState(new UpdateCurrentChannelMicQueueForBaseMedia(eventArgs1), eventArgs1);

                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_CLEAR channelMicStateisMutiList] micMutiList.size = " + micMultiList.size());

                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisMutiList_EventArgs(currentChannelInfo, micMultiList));
                         } else if(eventArgs.getEventType() == 26){
                             MicStatusAdd2QueueAndChorusEventArgs etInt2Long1IntWrapper = (MicStatusAdd2QueueAndChorusEventArgs) eventArgs;
                             MLog.info("ChannelProcessor","[onUpdateMaixu]=>[MIC_ADD_2ND_QUEUE_CHORUS] maixu  admin " +
                                     etInt2Long1IntWrapper.getQueueId() + " uid " +
                                     etInt2Long1IntWrapper.getChorusId() + " time " + etInt2Long1IntWrapper.getQueuePosition());

                             // Type 26 only forwards the args to the bus. micList is left as it is
                             // and no queue update is posted.
                             RxBus.getDefault().post(etInt2Long1IntWrapper);

                         } else {

                             // All remaining types start by replacing micList with the server's
                             // list for this channel. The per-type branches below then see the
                             // refreshed queue, and the queue update at the end compares it with
                             // the previous top uid.
                             MicUserList sessMicInfo = MicUserList.queryMicUserList(1, eventArgs.getChannelId());
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[SessMicInfo] maixu SessMicInfo.uids.size = " + sessMicInfo
                                     .getUserIds().size() + " micList.size() = " + micList.size() + " time =" + sessMicInfo.getTime());

                             long oldTopMicUid = 0;
                             if (micList.size() > 0) {
                                 oldTopMicUid = micList.get(0);
                             }

                             micList.clear();
                             micList.addAll(sessMicInfo.getUserIds());

                             long newTopMicUid = 0;
                             if (micList.size() > 0) {
                                 newTopMicUid = micList.get(0);
                             }

                             if (eventArgs.getEventType() == 20) {
                                 MicStatusLimitedEventArgs etInt1IntWrapper = (MicStatusLimitedEventArgs) eventArgs;
                                 MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicOverMutiMicLimit] chorus failed due to over limit first = " + etInt1IntWrapper.getLimitedUid());
                             }
                            else if (eventArgs.getEventType() == 8) {
                                 MicStatusTurnEventArgs etInt2LongIntWrapper = (MicStatusTurnEventArgs) eventArgs;
                                 MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicTurn] maixu mic turn uid = " + etInt2LongIntWrapper.getTurnUid() + " time = " + etInt2LongIntWrapper
                                         .getTurnType());

                                 // A turn (type 8) records the time and starts the clock only when
                                 // the channel is not under mic control. Under control, the list
                                 // is still refreshed but no turn event is posted.
                                 if (!currentChannelInfo.isControlMic) {
                                     micUidTime.put(etInt2LongIntWrapper.getTurnUid(), IntToLongUtil
                                             .toLong(etInt2LongIntWrapper.getTurnType()));
                                     startInTopMicIntervalClockTask(IntToLongUtil
                                             .toLong(etInt2LongIntWrapper.getTurnType()));

                                     RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateMicTurn_EventArgs(currentChannelInfo, etInt2LongIntWrapper.getTurnUid(), IntToLongUtil
                                             .toLong(etInt2LongIntWrapper.getTurnType())));
                                 }
                             } else if (eventArgs.getEventType() == 9) {
                                 MicStatusTimeoutEventArgs etInt1IntWrapper = (MicStatusTimeoutEventArgs) eventArgs;
                                 MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_TIMEOUT] maixu mic Timeout uid = " + etInt1IntWrapper.getTimeoutUid());
                             } else if (eventArgs.getEventType() == 4) {
                                 MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_SYNC] maixu micList.size = " + micList.size() + " time =" + sessMicInfo.getTime());

                                 // Sync (type 4) restarts the clock for whoever is first in the
                                 // refreshed list, unless the channel is under mic control. An
                                 // empty list starts nothing.
                                 if (micList.size() > 0) {
                                     if (!currentChannelInfo.isControlMic) {
                                         micUidTime.put(micList.get(0), IntToLongUtil.toLong(sessMicInfo.getTime()));
                                         RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateMicTurn_EventArgs(currentChannelInfo, micList.get(0), IntToLongUtil
                                                 .toLong(sessMicInfo.getTime())));
                                         startInTopMicIntervalClockTask(IntToLongUtil.toLong(sessMicInfo.getTime()));
                                     }
                                 }

                                 // Outside MicQueue_Mode, sync posts the queue update itself and
                                 // returns early. The shared update and the multi-mic rebuild at
                                 // the end of this branch are skipped for it.
                                 if(!ChannelInfo.ChannelMode.MicQueue_Mode.equals(currentChannelInfo.channelMode))
                                 {
                                     MLog.infoTagged("ChannelProcessor", "[onUpdateMaixu], not mic queue mode, current mode:%s", currentChannelInfo.channelMode);
                                     IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs1 = new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(micList, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid);BaseMediaRxBusApi.INSTANCE.postNeedLivePluginState(new UpdateCurrentChannelMicQueueForBaseMedia(eventArgs1), eventArgs1);
                                     return;
                                 }
                             }

                             else if (eventArgs.getEventType() == 11) {
                                 // Each typed branch catches its own errors so a bad cast or args
                                 // still lets the queue update and multi-mic rebuild below run.
                                 try {
                                    MicStatusPullPeopleEventArgs etUint2IntWrapper = (MicStatusPullPeopleEventArgs) eventArgs;
                                    MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_DRAG] maixu mic.uid = " + etUint2IntWrapper.getPullSid() + " admin = " + etUint2IntWrapper
                                             .getPullUid() + " LoginUserId =" + LoginUtil.getCurrentUid());
                                     // Drag (type 11) is posted only when the logged-in user is
                                     // the dragged uid or the operator. The join-top-mic poll
                                     // starts only when this user is the one dragged.
                                     if (LoginUtil.isLogined() && (
                                             etUint2IntWrapper.getPullSid() == LoginUtil.getCurrentUid() ||
                                             etUint2IntWrapper.getPullUid() == LoginUtil.getCurrentUid())) {
                                         if (etUint2IntWrapper.getPullSid() == LoginUtil.getCurrentUid()) {
                                             startJoinTopMicTask();
                                         }

                                         BaseMediaRxBusApi.INSTANCE
                                                 .postEvent(
                                                         new IChannelMicStateClient_channelMicStateDragAddMic_EventArgs(
                                                                 currentChannelInfo,
                                                                 etUint2IntWrapper.getPullSid(), etUint2IntWrapper.getPullUid()));
                                     }
                                 } catch (Throwable e) {
                                     MLog.errorWithThrowable("ChannelProcessor", e);
                                 }
                             } else if (eventArgs.getEventType() == 2) {
                                 try {
                                     MicStatusAddEventArgs etUintWrapper = (MicStatusAddEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_ADD] maixu mic.uid = " + etUintWrapper.getAddedUid());
                                     // Add (type 2) reacts only when the added uid is the
                                     // logged-in user. It starts the join-top-mic poll before
                                     // posting the first-add event.
                                     if (LoginUtil.isLogined() && etUintWrapper.getAddedUid() == LoginUtil.getCurrentUid()) {
                                         startJoinTopMicTask();

                                         BaseMediaRxBusApi.INSTANCE
                                             .postEvent(new IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs(currentChannelInfo, etUintWrapper.getAddedUid()));
                                     }
                                 } catch (Throwable e) {
                                     MLog.errorWithThrowable("ChannelProcessor", e);
                                 }
                             } else if (eventArgs.getEventType() == 3) {
                                 try {
                                     MicStatusBatchAddEventArgs etUint2ListIntWrapper = (MicStatusBatchAddEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_ADDBATCH] maixu = mic.uid" + etUint2ListIntWrapper.getAddedUids());
																		 // Batch add (type 3) always posts the list of added
																		 // uids. The self-specific poll and first-add event
																		 // follow only when the logged-in user is in that
																		 // list.
																		 BaseMediaRxBusApi.INSTANCE.postEvent(new IChannelMicStateClient_channelMicSomeOneAddMic_EventArgs(
																			 etUint2ListIntWrapper
																				 .getAddedUids()));
                                     if (LoginUtil.isLogined() && etUint2ListIntWrapper.getAddedUids().size() > 0 && etUint2ListIntWrapper
                                             .getAddedUids().contains(LoginUtil.getCurrentUid())) {
                                         startJoinTopMicTask();

                                         BaseMediaRxBusApi.INSTANCE
                                                 .postEvent(
                                                         new IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs(
                                                                 currentChannelInfo,
                                                                 LoginUtil.getCurrentUid()));
                                     }
                                 } catch (Throwable e) {
                                     MLog.errorWithThrowable("ChannelProcessor", e);
                                 }
                             } else if (eventArgs.getEventType() == 10) {
                                 try {
                                     MicStatusBatchLeaveEventArgs etUint2ListIntWrapper = (MicStatusBatchLeaveEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_LEAVE] maixu  mic.uid" + etUint2ListIntWrapper.getLeftUids());
                                     // Leave (type 10) acts only when the logged-in user is among
                                     // the uids that left. It stops the poll, posts the leave
                                     // event and closes the mic.
                                     if (LoginUtil.isLogined() && etUint2ListIntWrapper.getLeftUids().size() > 0 && etUint2ListIntWrapper
                                             .getLeftUids().contains(LoginUtil.getCurrentUid())) {
                                         stopJoinTopMicTask();

                                         BaseMediaRxBusApi.INSTANCE
                                         .postEvent(new IChannelMicStateClient_channelMicStateisLeave_EventArgs(currentChannelInfo));
                                         adminCloseMic();
                                     }

                                 } catch (Throwable e) {
                                     MLog.errorWithThrowable("ChannelProcessor", e);
                                 }
                             } else if (eventArgs.getEventType() == 6) {
                                 try {
                                     MicStatusKickEventArgs etUint2IntWrapper = (MicStatusKickEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicKick] maixu  mic.uid = " + etUint2IntWrapper.getTargetUid() + " admin_uid = " + etUint2IntWrapper.getOperatorUid());
                                     // In this branch the kick posts a ChannelMicKickEvent built
                                     // from operator and target. It stops the poll and closes the
                                     // mic, but only when the logged-in user is one of the two.
                                     if (LoginUtil.isLogined() && (
                                             etUint2IntWrapper.getTargetUid() == LoginUtil.getCurrentUid() ||
                                             etUint2IntWrapper.getOperatorUid() == LoginUtil.getCurrentUid())) {
                                         stopJoinTopMicTask();

                                         RxBus.getDefault().post(new ChannelMicKickEvent(etUint2IntWrapper.getOperatorUid(), etUint2IntWrapper.getTargetUid()));

																		 adminCloseMic();
                                     }
                                 } catch (Throwable e) {
                                     MLog.errorWithThrowable("ChannelProcessor", e);
                                 }
                             } else if (eventArgs.getEventType() == 23) {
                                 try {
                                     MicStatusOperFailedEventArgs etInt2IntWrapper = (MicStatusOperFailedEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicOperaFailed] maixu mic.res = " + etInt2IntWrapper.getResCode() + " cmd = " +
                                             etInt2IntWrapper.getSubResCode());
                                     // An operation failure is reported only for a logged-in user
                                     // who is not in the refreshed micList, and only when the sub
                                     // result code is 2. Other codes are logged and dropped.
                                     if (LoginUtil.isLogined() && !micList.contains(LoginUtil.getCurrentUid())) {
                                         if (etInt2IntWrapper.getSubResCode() == 2) {
                                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs(currentChannelInfo, etInt2IntWrapper.getResCode(),
                                                     etInt2IntWrapper.getSubResCode()));
                                         }
                                     }
                                 } catch (Throwable e) {
                                     MLog.errorWithThrowable("ChannelProcessor", e);
                                 }
                             }

                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[updateCurrentChannelMicQueue]=> micList.size() = " + micList.size() + " " +
                                     "oldTopMicUid = " + oldTopMicUid + " newTopMicUid =" + newTopMicUid);
                             // Every type routed into this branch, except the early sync return,
                             // ends with one queue update. The changed flag is true only when the
                             // top uid differs.
                             IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs1 = new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(micList, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid);
                             BaseMediaRxBusApi.INSTANCE.postNeedLivePluginState(new UpdateCurrentChannelMicQueueForBaseMedia(eventArgs1), eventArgs1);
                             micMultiUserList("", eventArgs, true);
                         }
                     } else {
                         MLog.error("ChannelProcessor", "[onUpdateMaixu] not in same channel, et.channel_id = " + eventArgs.getChannelId() + ", " + "topSid = " + currentChannelInfo.topSid);
                     }
                 }
             }, RxUtils.errorLogger("MicStatusChangeEventArgsWrapper"));

        // Online stats arrive on the computation thread, not the main thread. The fields written
        // here are read from other handlers without synchronization.
        LiveRoomRxBus.getBus()
            .observe(OnlineStatChangeEventArgs.class)
            .observeOn(Schedulers.computation())
            .subscribe(new Consumer<OnlineStatChangeEventArgs>() {
                @Override
                public void accept(OnlineStatChangeEventArgs onlineStatChangeEventArgs) throws Exception {
                    if (onlineStatChangeEventArgs == null) {
                        MLog.info("ChannelProcessor", "OnlineStatChangeEventArgs == null, so return");
                        return;
                    }
                    final ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                    if (onlineStatChangeEventArgs.isOnline()) {
                        onlineCountDataChange = true;
                        // Offline stat events are ignored. Only online ones update the total count
                        // and merge the per-sub-channel map.
                        onTotalLineCount = onlineStatChangeEventArgs.getMaxCount();
                        subOnlineCountMap = ChannelInfoUtils.updateOnlineCountMap(subOnlineCountMap,
                            onlineStatChangeEventArgs.getStatMap());

                        MLog.debug("ChannelProcessor", "OnlineStatChangeEventArgs, count=" + onTotalLineCount);
                        // The current sub channel's count is taken from the merged map only when
                        // its sub sid is present. Otherwise the previous onlineCount stays.
                        if (isContainerInMap(currentChannelInfo.subSid)) {
                            currentChannelInfo.onlineCount = subOnlineCountMap.get(currentChannelInfo.subSid);
                        } else {
                            MLog.error("ChannelProcessor", "[onLineStat] not currentChannelInfo Online");
                        }
                        // The online count is pushed only for the first online stat after a reset.
                        // Pull-to-channel sets isFirstOnlineStat back to false, so the next stat
                        // pushes again.
                        if (!isFirstOnlineStat) {
                            MLog.info("ChannelProcessor", "[onLineStat] onTotalLineCount = " + onTotalLineCount);
                            isFirstOnlineStat = true;
                            updateCurrentChannelOnlineCount();
                        }
                    }
                }
            }, RxUtils.errorHandler("ChannelProcessor",  "OnlineStatChangeEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(QueryUserForbiddenResEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<QueryUserForbiddenResEventArgs>() {
                @Override
                public void accept(QueryUserForbiddenResEventArgs queryUserForbiddenResEventArgs) {
                    if (queryUserForbiddenResEventArgs == null) {
                        MLog.info("ChannelProcessor", "QueryUserForbiddenResEventArgs == null, so return");
                        return;
                    }
                    ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                    ChannelLoginUserPowerInfo powerInfo = getCurrentChannelLoginUserPowerInfo();
                    MLog.info("ChannelProcessor", "onQueryUserForbiddenResEventArgs: currentChannelInfo=" + currentChannelInfo + "\n powerInfo=" + powerInfo);

                    // The local forbidden lists are changed only for the current top and sub
                    // channel. The listener event below is posted for any channel.
                    if (queryUserForbiddenResEventArgs.getTopSid6() == currentChannelInfo.topSid &&
                        queryUserForbiddenResEventArgs.getSubSid() == currentChannelInfo.subSid) {
                        // The text list is driven by isForbidVoice and the voice list by
                        // isForbidText. Add and remove both check contains first, so each uid
                        // appears at most once.
                        if (forbidenTextUids != null) {
                            if (!queryUserForbiddenResEventArgs.isForbidVoice() &&
                                forbidenTextUids.contains(queryUserForbiddenResEventArgs.getUid())) {
                                getForbiddenTextUserIdList().remove(Long.valueOf(queryUserForbiddenResEventArgs.getUid()));
                            } else if (queryUserForbiddenResEventArgs.isForbidVoice() &&
                                !forbidenTextUids.contains(queryUserForbiddenResEventArgs.getUid())) {
                                getForbiddenTextUserIdList().add(Long.valueOf(queryUserForbiddenResEventArgs.getUid()));
                            }
                        }
                        if (forbidenVoiceUids != null) {
                            if (!queryUserForbiddenResEventArgs.isForbidText() &&
                                forbidenVoiceUids.contains(queryUserForbiddenResEventArgs.getUid())) {
                                getForbiddenVoiceUserIdList().remove(Long.valueOf(queryUserForbiddenResEventArgs.getUid()));
                            } else if (queryUserForbiddenResEventArgs.isForbidText() &&
                                !forbidenVoiceUids.contains(queryUserForbiddenResEventArgs.getUid())) {
                                getForbiddenVoiceUserIdList().add(Long.valueOf(queryUserForbiddenResEventArgs.getUid()));
                            }
                        }
                    }

                    // The posted sids come from the login user's power info, not from the
                    // response.
                    BaseMediaRxBusApi.INSTANCE.postEvent(
                            (new IChannelLinkClient_onRequestUserChatCtrl_EventArgs(
                                    powerInfo.topSid, powerInfo.subSid, queryUserForbiddenResEventArgs.getUid(),
                                    queryUserForbiddenResEventArgs.isForbidVoice(), queryUserForbiddenResEventArgs
                                .isForbidText())));
                }
            }, RxUtils.errorHandler("ChannelProcessor", "QueryUserForbiddenResEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(KickOffnotifyEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<KickOffnotifyEventArgs>() {
                @Override
                public void accept(KickOffnotifyEventArgs et) throws Exception {
                    if (et == null) {
                        MLog.info("ChannelProcessor", "KickOffnotifyEventArgs == null, so return");
                        return;
                    }

                    // && binds tighter than ||, so this reads as (logged in and uid matches sid)
                    // or (anonymous and anonymous uid matches sid). That means the kick targets
                    // this client. The else branch reports other users' kicks only for kick types
                    // 1, 2 and 3.
                    if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == et.getSid() || !LoginUtil.isLogined() &&
                        getAnoymousUid() == et.getSid()) {
                        MLog.info("ChannelProcessor", "onETSessKickoff user uid " + et.getSid() + " topSid " + et.getTopSid() + " sid " + et.getSubSid() + " " + "amdin " +
                            et.getOperator() + " toCh " + et.getUid() + " reason "
                            + et.getReason() + " et.kickType " + et.getKickType() + " et.secs " + et.getNotifyType());

                        SessKickoff sessKickoff = ChannelProcessorUtil.toSessKickoff(et);
                        // A kick from the top channel leaves outright. A kick from a sub channel
                        // leaves and immediately rejoins the same top channel at et.getUid() as
                        // the new sub sid. It reuses the current template id and extend info.
                        if (sessKickoff.kickFromTopChannel) {
                            leaveChannel();
                            RxBus.getDefault().post(new IChannelLinkClient_onCurrentChannelKickoff_EventArgs(sessKickoff));
                        } else {
                            ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                            BaseMediaRxBusApi.INSTANCE.postEvent(new OnCurrentSubChannelKickoffEventArgs(sessKickoff));
                            long topSid = currentChannelInfo.topSid;
                            // A top sid of 0 means the processor has no current channel yet, so
                            // the top sid from the kick notice is used instead.
                            if (topSid == 0) {
                                topSid = et.getTopSid();
                            }
                            long subSid = et.getUid();
                            String templateId = getTemplateId();
                            // The template id and extend info are read before leaveChannel so the
                            // rejoin uses the values from before leaving. The map is copied so the
                            // rejoin does not hold the processor's own map.
                            HashMap<String, String> extendInfo;
                            if (getExtendInfo() != null) {
                                extendInfo = new HashMap<>(getExtendInfo());
                            } else {
                                extendInfo = new HashMap<>();
                            }
                            leaveChannel();
                            joinChannel(topSid, subSid, templateId, extendInfo);
                        }
                    } else if ((et.getKickType() == 3 || et.getKickType() == 1 || et.getKickType() == 2) &&
                        (LoginUtil.isLogined() &&
                            LoginUtil.getCurrentUid() != et.getSid() || !LoginUtil.isLogined() &&
                            getAnoymousUid() != et.getSid())) {
                        OtherUserCurrentChannelKickoffInfo otherUserCurrentChannelKickoffInfo = ChannelProcessorUtil.toKickoffInfo(
                            et);
                        MLog.info("ChannelProcessor", "onETSessKickoff otherUserCurrentChannelKickoffInfo " +
                            otherUserCurrentChannelKickoffInfo);
                        RxBus.getDefault().post(new IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs
                                        (otherUserCurrentChannelKickoffInfo));
                    }
                }
            }, RxUtils.errorHandler("ChannelProcessor", "KickOffnotifyEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(KickOffSubChannelNotifyEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<KickOffSubChannelNotifyEventArgs>() {
                @Override
                public void accept(KickOffSubChannelNotifyEventArgs et) {
                    if (et == null) {
                        MLog.info("ChannelProcessor", "KickOffSubChannelNotifyEventArgs == null, so return");
                        return;
                    }
                    // As above, && binds first. Sub-channel kick notices are reported whenever the
                    // kicked id, read from getTopSid4, is not this client's logged-in or anonymous
                    // uid.
                    if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() != et.getTopSid4() || !LoginUtil.isLogined() &&
                        getAnoymousUid() != et.getTopSid4()) {
                        OtherUserCurrentChannelKickoffInfo otherUserCurrentChannelKickoffInfo = ChannelProcessorUtil.toSubChannelKickoffInfo(
                            et);
                        MLog.info("ChannelProcessor", "onKickoffSubChannel otherUserCurrentChannelKickoffInfo " + otherUserCurrentChannelKickoffInfo);
                        RxBus.getDefault().post(new IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs(otherUserCurrentChannelKickoffInfo));
                    }
                }
            }, RxUtils.errorHandler("ChannelProcessor", "KickOffSubChannelNotifyEventArgs"));

        // Received on the io thread and posted to listeners from the channel handler. A null
        // struct list or an empty page returns before posting.
        LiveRoomRxBus.getBus()
            .observe(SubChannelUserStructByPosEventArgs.class)
            .observeOn(Schedulers.io())
            .subscribe(new Consumer<SubChannelUserStructByPosEventArgs>() {
                @Override
                public void accept(final SubChannelUserStructByPosEventArgs args) throws Exception {
                    if (args == null || args.getUserStructs() == null) {
                        MLog.info("ChannelProcessor", "onUInfoPage == null, so return");
                        return;
                    }
                    try {
                        if (args.channelUserInfos.size() == 0) {
                            MLog.info("ChannelProcessor", "onUInfoPage.size == 0, so return");
                            return;
                        }
                        getChannelHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                BaseMediaRxBusApi.INSTANCE.postEvent(new IChannelLinkClient_onUpdateOnlineUidList_EventArgs(args.channelUserInfos));
                            }
                        });
                    } catch (Throwable e) {
                        MLog.errorWithThrowable("ChannelProcessor", e);
                    }
                }
            }, RxUtils.errorHandler("ChannelProcessor", "SubChannelUserStructByPosEventArgs"));

        LiveRoomRxBus.getBus().observe(SubChannelForbiddenListResEventArgs.class)
             .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubChannelForbiddenListResEventArgs>() {
            @Override
            public void accept(SubChannelForbiddenListResEventArgs t) throws Exception {
                if (t == null) {
                    MLog.info("ChannelProcessor", "SubChannelForbiddenListResEventArgs == null, so return");
                    return;
                }
                // The lists are recreated if null and always cleared, so a reply with no entries
                // empties them. Listeners are notified only when at least one of the two lists is
                // non-empty.
                if (forbidenTextUids == null) {
                    forbidenTextUids = new ArrayList<>();
                }
                if (forbidenVoiceUids == null) {
                    forbidenVoiceUids = new ArrayList<>();
                }
                forbidenTextUids.clear();
                forbidenVoiceUids.clear();
                if (t.getForbiddenUids().size() > 0 || t.getAllowedUids().size() > 0) {
                    // The text list is filled from the forbidden uids and the voice list from the
                    // allowed uids.
                    forbidenTextUids.addAll(t.getForbiddenUids());
                    forbidenVoiceUids.addAll(t.getAllowedUids());
                    RxBus.getDefault().post(new IChannelLinkClient_onReqForbidUsersListRsp_EventArgs(t.getSid(),
                        getForbiddenTextUserIdList(), getForbiddenVoiceUserIdList()));
                }
            }
        }, RxUtils.errorHandler("ChannelProcessor", "SubChannelForbiddenListResEventArgs"));

        LiveRoomRxBus.getBus().observe(UpdateBulletinResEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpdateBulletinResEventArgs>() {
            @Override
            public void accept(UpdateBulletinResEventArgs t) {
                if (t == null) {
                    MLog.info("ChannelProcessor", "UpdateBulletinResEventArgs == null, so return");
                    return;
                }
                // timestamp holds the bulletin string. Both the update response and the change
                // broadcast overwrite it, and pull-to-channel resets it to null.
                timestamp = t.getBulletin();
                RxBus.getDefault().post(new OfficialInfoNoticeEvent(timestamp));
            }
        }, RxUtils.errorHandler("ChannelProcessor", "UpdateBulletinResEventArgs"));

        LiveRoomRxBus.getBus().observe(BulletinChangeNotifyEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BulletinChangeNotifyEventArgs>() {
            @Override
            public void accept(BulletinChangeNotifyEventArgs t) {
                if (t == null) {
                    MLog.info("ChannelProcessor", "BulletinChangeNotifyEventArgs == null, so return");
                    return;
                }
                timestamp = t.getBulletin();
                RxBus.getDefault().post(new OfficialInfoNoticeEvent(timestamp));

                if (MLog.isDebuggable3()) {
                    MLog.debug("ChannelProcessor", "ETSvcBulliteUpdateBrocast timestamp " + timestamp);
                }
            }
        }, RxUtils.errorHandler("ChannelProcessor", "BulletinChangeNotifyEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(ForbitUserEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ForbitUserEventArgs>() {
                @Override
                public void accept(ForbitUserEventArgs forbitUserEventArgs) throws Exception {
                    if (forbitUserEventArgs == null) {
                        MLog.info("ChannelProcessor", "ForbitUserEventArgs == null, so return");
                        return;
                    }
                    ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                    // Forbid type 1 updates the local text list for the current channel. The
                    // listener event below is posted for every notice, whatever the channel.
                    if (forbitUserEventArgs.getForbidType() == 1 &&
                        forbitUserEventArgs.getTopSid() == currentChannelInfo.topSid &&
                        forbitUserEventArgs.getSubChannelId() == currentChannelInfo.subSid && getForbiddenTextUserIdList() != null) {
                        if (!forbitUserEventArgs.isForbidden() &&
                            getForbiddenTextUserIdList().contains(forbitUserEventArgs.getUserId())) {
                            getForbiddenTextUserIdList().remove(Long.valueOf(forbitUserEventArgs.getUserId()));
                        } else if (forbitUserEventArgs.isForbidden() &&
                            !getForbiddenTextUserIdList().contains(forbitUserEventArgs.getUserId())) {
                            getForbiddenTextUserIdList().add(Long.valueOf(forbitUserEventArgs.getUserId()));
                        }
                    }

                    RxBus.getDefault().post(new IChannelLinkClient_onForbiddenUserText_EventArgs(forbitUserEventArgs.getTopSid(),
                        forbitUserEventArgs.getSubChannelId(), forbitUserEventArgs.getUserId(),
                        forbitUserEventArgs.isForbidden(), forbitUserEventArgs.getForbidType(),
                        forbitUserEventArgs.getOperatorUid()));

                    if (forbitUserEventArgs.getTopSid() == currentChannelInfo.topSid &&
                        forbitUserEventArgs.getSubChannelId() == currentChannelInfo.subSid) {
                        if (LoginUtil.isLogined() && forbitUserEventArgs.getUserId() == LoginUtil.getCurrentUid()) {
                            // 操作是作用于本人
                            ChannelLoginUserPowerInfo powerInfo = getCurrentChannelLoginUserPowerInfo();
                            // For the logged-in user in the current channel, type 0 sets
                            // disableVoice and type 1 sets disableText on the shared power info
                            // before posting. Other types change nothing and are only logged.
                            if (forbitUserEventArgs.getForbidType() == 0) {
                                powerInfo.disableVoice = forbitUserEventArgs.isForbidden();
                                BaseMediaRxBusApi.INSTANCE
                                        .postEvent(new IChannelVoiceClient_disableVoice_EventArgs(powerInfo.topSid, powerInfo.subSid, powerInfo.userId, powerInfo
                                                .disableVoice));
                            } else if (forbitUserEventArgs.getForbidType() == 1) {
                                powerInfo.disableText = forbitUserEventArgs.isForbidden();
                                BaseMediaRxBusApi.INSTANCE
                                        .postEvent(new IChannelLinkClient_onDisableText_EventArgs(powerInfo.topSid, powerInfo.subSid, powerInfo.userId, powerInfo
                                                .disableText));
                            }
                            MLog.info("ChannelProcessor", "onDisableVoiceText mTopSid = " + forbitUserEventArgs.getTopSid() + " mSubSid = " + forbitUserEventArgs.getSubChannelId() +
                                    " mUid = " +
                                    forbitUserEventArgs.getUserId() + " mAdmin =" + forbitUserEventArgs.getOperatorUid() + "  powerInfo.disableVoice = " + powerInfo
                                    .disableVoice + " currentChannelLoginUserPowerInfo.disableText = " + powerInfo.disableText);
                        }
                    }
                }
            }, RxUtils.errorHandler("ChannelProcessor", "ForbitUserEventArgs"));


        LiveRoomRxBus.getBus()
            .observe(QueryUserStructEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<QueryUserStructEventArgs>() {
                @Override
                public void accept(QueryUserStructEventArgs args) throws Exception {
                    if (args == null || args.getChannelUserStructs() == null) {
                        MLog.info("ChannelProcessor", "onUInfo == null, so return");
                        return;
                    }
                    MLog.info("ChannelProcessor", "onUInfo uinfos.size = " + args.getChannelUserStructs().size());
                    // Role changes and detail-info requests are processed even when the struct
                    // list is empty. Only the user-info event requires at least one entry.
                    for (RolesChangeEvent event : args.rolesChangeEventList) {
                        RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChange_EventArgs(event.getUidValue(), event.getRoleInfo(), event.isUp()));
                    }
                    for (Long uid : args.needRequestDetailUserInfo) {
                        ICoreManagerBase.getUserCore().requestDetailUserInfo(uid);
                    }

                    if (args.getChannelUserStructs().size() > 0) {
                        RxBus.getDefault().post(new IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs(args.channelUserInfoList));
                    }
                }
            }, RxUtils.errorHandler("ChannelProcessor", "QueryUserStructEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(OnlineUserChangeNotifyEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<OnlineUserChangeNotifyEventArgs>() {
                @Override
                public void accept(OnlineUserChangeNotifyEventArgs onlineUserChangeNotifyEventArgs) throws Exception {
                    if (onlineUserChangeNotifyEventArgs == null) {
                        MLog.info("ChannelProcessor", "OnlineUserChangeNotifyEventArgs == null, so return");
                        return;
                    }
                    try {
                        PushOnlineUser pushOnlineUser = ChannelProcessorUtil.toPushOnlineUser(
                            onlineUserChangeNotifyEventArgs);
                        BaseMediaRxBusApi.INSTANCE.postEvent(
                                new IChannelLinkClient_onPushOnlineUserList_EventArgs(pushOnlineUser));
                    } catch (Throwable e) {
                        MLog.errorWithThrowable("ChannelProcessor", e);
                    }
                }
            }, RxUtils.errorHandler("ChannelProcessor", "OnlineUserChangeNotifyEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(PrivateChatTextEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<PrivateChatTextEventArgs>() {
                @Override
                public void accept(PrivateChatTextEventArgs privateChatTextEventArgs) {
                    if (privateChatTextEventArgs == null) {
                        MLog.info("ChannelProcessor", "PrivateChatTextEventArgs == null, so return");
                        return;
                    }
                    MLog.info("ChannelProcessor", "onOneChat et = " +
                        privateChatTextEventArgs + " mContext = " + privateChatTextEventArgs.getContext() +
                        " channelState = " + getChannelState());
                    OneChatText oneChatText = ChannelProcessorUtil.toOneChatText(privateChatTextEventArgs);
                    BaseMediaRxBusApi.INSTANCE
                            .postEvent(new IChannelLinkClient_onCurrentChannelOneChat_EventArgs(oneChatText));
                }
            }, RxUtils.errorHandler("ChannelProcessor", "PrivateChatTextEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(PrivateChatResEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<PrivateChatResEventArgs>() {
                @Override
                public void accept(PrivateChatResEventArgs privateChatResEventArgs) throws Exception {
                    if (privateChatResEventArgs == null) {
                        MLog.info("ChannelProcessor", "PrivateChatResEventArgs == null, so return");
                        return;
                    }
                    BaseMediaRxBusApi.INSTANCE.postEvent(
                            new IChannelLinkClient_onCurrentChannelChatAuth_EventArgs(privateChatResEventArgs));
                }
            }, RxUtils.errorHandler("ChannelProcessor", "PrivateChatResEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(CommonAuthUnicastEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<CommonAuthUnicastEventArgs>() {
                @Override
                public void accept(CommonAuthUnicastEventArgs commonAuthUnicastEventArgs) throws Exception {
                    if (commonAuthUnicastEventArgs == null) {
                        MLog.info("ChannelProcessor", "CommonAuthUnicastEventArgs == null, so return");
                        return;
                    }
                    RxBus.getDefault().post(new IChannelLinkClient_onCommonAuthUnicast_EventArgs());
                }
            }, RxUtils.errorHandler("ChannelProcessor", "CommonAuthUnicastEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(UserPermissionsResEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<UserPermissionsResEventArgs>() {
                @Override
                public void accept(UserPermissionsResEventArgs userPermissionsResEventArgs) {
                    if (userPermissionsResEventArgs == null) {
                        MLog.info("ChannelProcessor", "UserPermissionsResEventArgs == null, so return");
                        return;
                    }
                    // The uid is compared with the current uid without checking login. The power
                    // info is read after the response, and the mic is closed whenever free voice
                    // is not granted.
                    if (userPermissionsResEventArgs.getUid() == LoginUtil.getCurrentUid()) {
                        ChannelLoginUserPowerInfo powerInfo = getCurrentChannelLoginUserPowerInfo();
                        boolean isFreeVoice = powerInfo.isFreeVoice;
                        MLog.info("ChannelProcessor", "onGetUserPermRes free speak=" + isFreeVoice);
                        if (!isFreeVoice) {
                            adminCloseMic();
                        }

                        RxBus.getDefault().post(new IChannelLinkClient_onGetUserPermRes_EventArgs(powerInfo));
                    }
                }
            }, RxUtils.errorHandler("ChannelProcessor", "UserPermissionsResEventArgs"));
        LiveRoomRxBus.getBus()
                .observe(SessUpdateUserPermEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SessUpdateUserPermEventArgs>() {
                    @Override
                    public void accept(SessUpdateUserPermEventArgs userPermissionsResEventArgs) throws Exception {
                        if (userPermissionsResEventArgs == null) {
                            MLog.info("ChannelProcessor", "SessUpdateUserPermEventArgs == null, so return");
                            return;
                        }
                        // Same handling as the permission response: the mic is closed if free
                        // voice is lost, then the power info is posted.
                        if (userPermissionsResEventArgs.getUid() == LoginUtil.getCurrentUid()) {
                            ChannelLoginUserPowerInfo powerInfo = getCurrentChannelLoginUserPowerInfo();
                            MLog.info("ChannelProcessor", "onUpdateUserPerm free speak=" + powerInfo.isFreeVoice);
                            if (!powerInfo.isFreeVoice) {
                                adminCloseMic();
                            }
                            RxBus.getDefault().post(new IChannelLinkClient_onGetUserPermRes_EventArgs(powerInfo));
                        }
                    }
                }, RxUtils.errorHandler("ChannelProcessor", "SessUpdateUserPermEventArgs"));
    }
}
