/*
 * Keeps one process-wide channel session. joinChannel resolves the password and extend data,
 * leaves any current channel, stores the joining ids, template and extend info, sets the state to
 * Entering_Channel and sends the join signal, sometimes after a one-second delay. Join, timeout,
 * sub-channel change, kick, mic-queue, online-count, bulletin and permission events arrive through
 * the subscriptions made in initRxEvent. Those handlers update the shared fields here and re-post
 * the results as client events. A successful join moves the state to In_Channel and starts the
 * follow-up requests and retry timers. leaveChannel undoes all of it: it disposes the timers,
 * clears the caches and sets No_Channel in the global store, which is where getChannelState reads
 * the state.
 */
package com.duowan.mobile.basemedia.channel;
import android.os.Looper;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;
import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.event.RealLiveKitJoinEvent;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.constantdata.LinkChannelConstants;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.channel.account.ChannelLinkAccountChangedManager;
import com.duowan.mobile.basemedia.channel.basechannel.AudioSubscribeHelper;
import com.duowan.mobile.basemedia.channel.config.JoinSignalDelayConfigManager;
import com.duowan.mobile.basemedia.channel.globalaudio.GlobalAudioProcessor;
import com.duowan.mobile.basemedia.channel.kickoff.ChannelLinkUserKickOffManager;
import com.duowan.mobile.basemedia.channel.multikick.ChannelLinkMultiKickOffCaseManager;
import com.duowan.mobile.basemedia.channel.prepare.ChannelLinkPrepareManager;
import com.duowan.mobile.basemedia.channel.prepare.ChannelPrepareInfo;
import com.duowan.mobile.basemedia.channel.prepare.IChannelLinkPrepare;
import com.duowan.mobile.basemedia.channel.role.RoleChanger;
import com.duowan.mobile.basemedia.flowmanagement.statistics.AudienceStatistics;
import com.duowan.mobile.basemedia.utils.JoinChannelExt;
import com.duowan.mobile.basemedia.utils.JoinChannelExtHelper;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.user.UserInfo;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import tv.athena.core.axis.Axis;
import tv.athena.live.channel.IChannelService;
import tv.athena.live.channel.api.IChannelApi;
import tv.athena.live.channel.api.IMicApi;
import tv.athena.live.channel.api.JoinResult;
import tv.athena.live.channel.api.listener.AbsBzInfoProvider;
import tv.athena.live.channel.api.listener.AbsChannelEventHandler;
import tv.athena.live.channel.api.listener.AbsMicEventHandler;
import android.text.TextUtils;
import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi;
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
import com.duowan.mobile.basemedia.api.statistic.ChannelGetInfoSampling;
import com.duowan.mobile.basemedia.api.statistic.ChannelVideoSampling;
import com.duowan.mobile.basemedia.api.statistic.ChannelVoiceSamping;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelSampling;
import com.duowan.mobile.basemedia.channel.channelhelper.ChannelInfoUtils;
import com.duowan.mobile.basemedia.channel.livekit.LiveKitJoinParam;
import com.duowan.mobile.basemedia.event.UpdateCurrentChannelMicQueueForBaseMedia;
import com.example.configcenter.Publess;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelDataAction;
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
import com.yy.mobile.util.IntToLongUtil;
import com.yy.mobile.util.NetworkUtils;
import com.garvato.core.CoreError;
import com.garvato.core.channel.ChannelData;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.channel.OtherUserCurrentChannelKickoffInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tv.athena.live.channel.api.event.RolesChangeEvent;
import com.duowan.mobile.basemedia.api.channel.basechannel.PublicChatFilterStatisticSampling;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.channel.reqaction.ConnectMultiChannelMessageAction;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.basemedia.api.pcu.ITerminalChannelReportCore;
import com.duowan.mobile.basemedia.utils.PropsUtil;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.minlib.ath.channel.ChannelHelper;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_AfterPrivacyAndPermissionAction;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionChannelReportCore;
import com.yy.mobile.model.Processor;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMuti_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.sdkwrapper.valrelin.event.JoinResEventArgs;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.ArrayUtils;
import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;
import satellite.yy.com.Satellite;
import satellite.yy.com.data.TrackEvent;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.channel.ChannelRoleApi;
import com.duowan.mobile.basemedia.api.channel.SidChangeObserver;
import com.duowan.mobile.basemedia.api.channel.event.TemplateIdUpdateEvent;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelEventSampling;
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.JoinSubChannelBeginEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config.TemplateRoleManager;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;
import com.garvato.core.channel.ChannelUserInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.duowan.mobile.basemedia.api.lianmai.LianMaiStateChangeApi;
import com.duowan.mobile.basemedia.utils.PluginEntLiveUtil;
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.plugin.main.events.IActiveRequestLeaveChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAddTopMic_EventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChInfoChangeEventArgs;
import com.yy.mobile.util.ObjectCloneUtil;
import com.garvato.core.basechannel.SessMultiKick;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.basemedia.api.statistic.ChannelTimeStatisticsUtil;
import com.duowan.mobile.basemedia.api.statistic.VideoClickJoinchannelCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoJoinchannelBroadcastCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoLoadCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoSwipeJoinchannelCostSampling;
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore;
import com.duowan.mobile.basemedia.channel.livekit.LiveKitChannelLoginManager;
import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionManager;
import com.duowan.mobile.basemedia.utils.PrintStackHelper;
import com.yy.minlib.newfake.NewTPFakeDataManager;
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelStateAction;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.statistic.BasicLiveCoreStatistic;
import com.yy.mobile.util.StringUtils;
import java.util.Map;
import tv.athena.util.toast.ToastUtil;

/**
 * 频道处理器
 *
 */
public enum ChannelProcessor implements ChannelApi, EventCompat {
    /**
     * The single enum constant makes the constructor run once, on first access. So every bus
     * subscription, handler registration and timer field below exists exactly once for the
     * process.
     */
    INSTANCE;

    public static final String TAG = "ChannelProcessor";

    /**
     * Join context bytes sent with the signal. delayJoinSignalIfNeeded picks APP_JOIN_PWD when the
     * extend map has context_from = pwd. onJoinChannelRes shows the wrong-password toast only for
     * a failed join whose context reads app_join_pwd.
     */
    public static final String APP_JOIN = "app_join";
    public static final String APP_JOIN_PWD = "app_join_pwd";
    public static final int GROUP_SIZE_FOR_REQUEST = 60;
    public static final int MP_JoinChannel = 256266;
    public static final String MP_JoinChannel_ServiceName = "udbsafe.report";
    public static final int TIME_INTERVAL = 200;

    /**
     * Created at the end of the constructor. The sub-channel info handler calls onModuleChanged on
     * it whenever it announces a channel type or template change.
     */
    public GlobalAudioProcessor mGlobalAudioProcessor;
    /**
     * Receives every template id through updateTemplateId, so it must exist before that method
     * runs. The constructor builds it last.
     */
    public RoleChanger mRoleChanger;

    /**
     * Template id of the channel being joined or shown. joinChannel and changeSubChannel overwrite
     * it, a failed sub-channel change restores it from the current channel info, and getTemplateId
     * maps null to an empty string.
     */
    public String mTemplateId = "";
    /**
     * Set to true when changeSubChannel starts a change. It is cleared by the change response, a
     * join timeout, a pull into another channel, or leaveChannel. getChangSubChanneling exposes
     * it.
     */
    public boolean changSubChanneling = false;

    public EventBinder mEventBinder;
    /**
     * Looked up once when the enum is created. When it is null, no signal channel or mic API is
     * attached, and the getters below fall back to new empty objects.
     */
    public IChannelService mChannelService = Axis.Companion.getService(IChannelService.class);
    public IChannelApi mSignalChannelApi;
    public IMicApi mSignalMicApi;
    /**
     * Sub-channel list of the current top channel. onSubChannelInfoChange rebuilds it,
     * requestChannelInfoList serves it from cache, and leaveChannel clears it.
     */
    public List<ChannelInfo> channelInfoList;
    /**
     * Mic queue of the current top channel in server order. Every handler and getCurrentTopMicId
     * treat index 0 as the top mic holder.
     */
    public List<Long> micList;
    /**
     * Multi-mic members, each keyed and valued by the same uid, rebuilt by micMultiUserList and
     * cleared with the queue.
     */
    public LongSparseArray<Long> micMultiList;
    /**
     * Mic time per uid, written from the mic-turn, mute, sync and double-time events and cleared
     * whenever the queue is reset.
     */
    public LongSparseArray<Long> micUidTime;
    /**
     * Uids filled from the sub-channel forbidden list response and from text-forbid events, then
     * cleared on leave. The getters recreate the list if it ever becomes null.
     */
    public ArrayList<Long> forbidenTextUids = new ArrayList<>();
    public ArrayList<Long> forbidenVoiceUids = new ArrayList<>();
    /**
     * Online count per sub-channel sid, replaced from each online stat event.
     * currentChannelInfo.onlineCount and getSubChannelOnlineCount read from it.
     */
    public TreeMap<Long, Integer> subOnlineCountMap = new TreeMap<>();
    // 正在加入的频道topSid，subSid
    public long joiningTopSid;
    /**
     * Both joining ids are compared by channelJoinExist and used by ChannelHelper.leaveChannel.
     * leaveChannel then resets them to 0, so any code that needs them for a failure event must
     * read them before it calls leaveChannel.
     */
    public long joiningSubSid;

    // 多现场：是否进入多现场 是否接受多现场
    public boolean isMulMic;
    /**
     * Both multi-mic flags are cleared together by a mic clear, a mode change, dropping out of the
     * multi list, a sub-channel change and leaveChannel.
     */
    public boolean isMulMicaccept;
    /**
     * Total online count from the latest online stat event. It is reset to 0 on join success and
     * on leave, and getChannelTotalOnlineCount returns it.
     */
    public int onTotalLineCount;
    /**
     * Holds the latest bulletin text despite its name. Bulletin responses and change notices write
     * it, getOfficialChannelNotice returns it, and joins, pulls and leaves reset it to null.
     */
    public String timestamp;
    /**
     * Remaining ticks of the countdown in startJoinTopMicTask, which starts at 10.
     * getTopMicIntervaladdMic returns it and stopJoinTopMicTask resets it to 0.
     */
    public int joinTopMicInterval = 0;
    public boolean mHasWindowFocus = false;
    public boolean mShowRulePoP = true;

    /**
     * Main-looper handler returned by getChannelHandler. The handlers subscribed on the io
     * scheduler post their follow-up work through it, so the client events they raise are posted
     * from the main thread.
     */
    public SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(
            Looper.getMainLooper());

    //媒体
    public IMediaCoreForAudience mIMediaCoreForAudience;

    //第一次统计在线人数
    public boolean isFirstOnlineStat;
    //频道在线人数数据是否有变化
    public boolean onlineCountDataChange;

    /*当前子频道订阅的ssrcID 列表 会有多个*/
    public List<Long> mSubscrbedSsidList = new ArrayList<>();
    /**
     * One of three inputs to shouldUseNonMixVideo, set through updateUseNonMixVideo. leaveChannel
     * resets it to false.
     */
    public boolean mUseNonMixVideo = false;
    /**
     * Extend info of a pending sub-channel change, carrying a refreshed token. It replaces
     * mExtendInfo only when the change response reports success.
     */
    public HashMap<String, String> mChangeExtendInfo;
    // 额外信息
    public HashMap<String, String> mExtendInfo;
    /**
     * Holds the two service types filled by configSvc. onJoinChannelSuccess subscribes them and
     * leaveChannel unsubscribes them.
     */
    public int[] svcTypes;


    /**
     * Carries the operate id of the newest join signal. onJoinChannelRes drops join responses
     * whose parsed operate id differs from it.
     */
    public JoinChannelExt lastJoinExt;

    //多现场：上麦者进频道的用户时间
    public long inTopMicInterval;
    //多现场：上麦者在顶级频道停留时间
    public long inTopMicIntervalTotalTime;
    //多现场：上麦者在顶级频道停留时间 起始
    public long currinTopMicIntervalTotalTimeStartTime;
    /**
     * Sends every join signal from delayJoinSignalIfNeeded. The timeout handler asks it to retry
     * the join when rejoining is configured.
     */
    public ChannelSignalWrapper mChannelSignalWrapper = new ChannelSignalWrapper();

    /**
     * Registered with the signal channel API in the constructor. Its join callback hops to the
     * main thread. It forwards to onJoinChannelRes only results whose operator is startlive or
     * missctx and that carry a join response; it ignores all others.
     */
    public AbsChannelEventHandler mChannelEventHandler = new AbsChannelEventHandler() {
        @Override
        public void onJoinResult(final JoinResult joinResult) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    MLog.info(TAG, "onJoinChannelResultEvent: getFromOperator=" + joinResult.getFromOperator());
                    boolean isLocalhadJoinBefore = ("startlive".equals(joinResult.getFromOperator()) || "missctx".equals(joinResult.getFromOperator()));
                    if (isLocalhadJoinBefore) {
                        if (joinResult.getJoinRes() == null) {
                            return;
                        }
                        try {
                            onJoinChannelRes(joinResult.getJoinRes());
                        } catch (Throwable e) {
                            MLog.errorWithThrowableTag(TAG, "onJoinChannelResultEvent.JoinResEventArgs error: " , e);
                        }
                    }
                }
            });
        }

        @Override
        public void onChannelEvent(final long sid) {
            MLog.info(TAG, "onLeaveChannelResultEvent: sid=" + sid);
        }
    };

    public AbsMicEventHandler mMicEventHandler = new AbsMicEventHandler() {

    };

    /**
     * Owns the local mic open and close state. closeMic, openMic and the group variants delegate
     * to it, and updateTemplateId hands it each template.
     */
    public ChannelMicStateHelper mChannelMicStateHelper;
    /**
     * Batch timer of requestChannelListDivided. It is released before a new batch starts, by its
     * own final tick, and on leave.
     */
    public Disposable delayRequestDisposable = null;
    /**
     * Timer handles for the countdowns, retries and polling below. removeHandlerRunnable disposes
     * five of them: the top-mic clock, the join-top-mic countdown, the online-count poller, the
     * channel-info retry and the chat-control retry.
     */
    public Disposable startInTopMicIntervalClockDisposable;
    public Disposable requestMicListDisposable;
    public Disposable joinTopMicTaskDisposable;
    public Disposable mDelayJoinSignalDisposable;
    public Disposable mPrivacyJoinDisposable;
    public Disposable mRequestChannelInfoDisposable;
    public Disposable mUpdateCurrentChannelOnlineCountDisposable;
    public Disposable mUserChatCtrlReqDisposable;

    /**
     * First sets the business info provider, which supplies the current uid, the login state and a
     * nickname lookup. Then it attaches the event handlers to the signal APIs, fills svcTypes,
     * registers the default managers, sets the state to No_Channel, creates the collections and
     * subscribes to the bus events. The collections exist before initRxEvent because its handlers
     * read and clear them. updateTemplateId dereferences mRoleChanger and mChannelMicStateHelper,
     * which are created after initRxEvent.
     */
    ChannelProcessor() {
        MLog.info(TAG, "ChannelProcessor: create, mChannelService=" + mChannelService);

        if (mChannelService != null) {
            mChannelService.setBzInfoProvider(new AbsBzInfoProvider() {
                @Override
                public long getBzId() {
                    return LoginUtil.getCurrentUid();
                }

                @Override
                public boolean isBzReady() {
                    return LoginUtil.isLogined();
                }

                @Override
                public String getBzInfo(long uid) {
                    // getBzInfo returns the nickname of the given uid from the user core, or null
                    // when the user core returns no info for it.
                    UserInfo userInfo = ICoreManagerBase.getUserCore().getUserInfo(uid);
                    return userInfo != null ? userInfo.nickName : null;
                }
            });

            mSignalChannelApi = mChannelService.getChannelApi();
            if (mSignalChannelApi != null) {
                mSignalChannelApi.addEventHandler(mChannelEventHandler);
            }

            mSignalMicApi = mChannelService.getMicApi();
            if (mSignalMicApi != null) {
                mSignalMicApi.addEventHandler(mMicEventHandler);
            }
        }

        configSvc();

        ChannelLinkAccountChangedManager.registerDefaults();
        ChannelLinkUserKickOffManager.registerDefaults();
        ChannelLinkPrepareManager.registerDefaults();
        ChannelLinkMultiKickOffCaseManager.registerDefaults();

        AudienceStatistics.getInstance().init();

        // The state starts as No_Channel, so a leaveChannel call before any join only cancels a
        // pending delayed join and clears changSubChanneling.
        updateChannelState(ChannelState.No_Channel);

        channelInfoList = new ArrayList<>();
        micList = new ArrayList<>();
        micMultiList = new LongSparseArray<>();
        micUidTime = new LongSparseArray<>();
        onTotalLineCount = 0;

        // The live room bus is handed to the protocol layer before initRxEvent subscribes to its
        // event classes. joinChannel hands it over again before each join.
        LiveProtocol.Factory.getInstance().initEventHandler(LiveRoomRxBus.getBus());
        initRxEvent();
        registerProcessor();
        mChannelMicStateHelper = new ChannelMicStateHelper();
        AudioSubscribeHelper.getInstance().init();
        onEventBind();
        registerYoungModuleAction();
        mGlobalAudioProcessor = new GlobalAudioProcessor();
        mRoleChanger = new RoleChanger(this);

        MLog.info(TAG, "ChannelProcessor created");
    }

    /**
     * Caches the audience media core on first use. Later calls return the cached object, and a
     * null lookup result is retried on the next call.
     */
    private IMediaCoreForAudience getMediaCoreForAudience() {
        if (mIMediaCoreForAudience == null) {
            mIMediaCoreForAudience = CoreFactory.getCore(IMediaCoreForAudience.class);
        }
        return mIMediaCoreForAudience;
    }

    /**
     * 插件C已加载时取消排麦，否则只打印警告
     */
    private void adminCloseMic() {
        // Unlike closeMic, which goes through mChannelMicStateHelper, this cancels the mic request
        // in the plugin core. The mic handlers call it when the queue is cleared, when the user
        // leaves or is kicked from it, on mute, when multi-mic ends, when voice is not free, and
        // when the countdown runs out.
        if(isPluginCLoaded()){
            CoreFactory.getCore(IPluginACore.class).cancelMicRequest();
        }else{
            MLog.warn(TAG,"plugin C not load, please think a think adminCloseMic");
        }
    }

    private void cancelDelayJoinSignal() {
        // Disposes the pending one-second delayed join, if any. joinChannel, changeSubChannel and
        // leaveChannel call it so that a delayed signal cannot fire after a newer join, change or
        // leave.
        MLog.info(TAG, "cancelDelayJoinSignal called");
        RxUtils.dispose(mDelayJoinSignalDisposable);
    }

    private void disposeInTopMicIntervalClockTask(){
        // Stops the top-mic clock without touching inTopMicInterval. stopInTopMicIntervalClockTask
        // also resets the remaining time to 0.
        RxUtils.dispose(startInTopMicIntervalClockDisposable);
    }

    private void configSvc() {
        // Fills svcTypes with the two service type codes that are passed to subscribeService on
        // join success and on leave.
        int svc1 = 31;
        int svc2 = 17;

        svcTypes = new int[2];
        svcTypes[0] = svc1;
        svcTypes[1] = svc2;
    }

    /**
     * Builds a bare ChannelInfo holding only the two sids. The timeout and join-error events use
     * it as their channel argument.
     */
    private ChannelInfo createChannelInfo(long topSid, long subSid) {
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.topSid = topSid;
        channelInfo.subSid = subSid;
        return channelInfo;
    }

    /**
     * Sends the join signal for the given channel. It first cancels any delayed signal still
     * pending, so at most one is outstanding. The signal is delayed by 1000 ms only when the delay
     * config is on and the extend map has CHANNEL_SLIDE_JOIN_CHANNEL = true; otherwise it goes out
     * at once. On both paths a fresh lastJoinExt with a unique operate id is created right before
     * the send, so onJoinChannelRes accepts only the response to that signal.
     */
    private void delayJoinSignalIfNeeded(final long topSid, final long subSid, final SparseArray<byte[]> extendInfo, final int joinType, final HashMap<String, String> map) {
        // 如果已经有一个在延迟的join信令，就取消
        cancelDelayJoinSignal();
        boolean needDelaySignal =  JoinSignalDelayConfigManager.getInstance().getDelayEnabled() 
            && (map != null && FP.equalsNullSafe(map.get("CHANNEL_SLIDE_JOIN_CHANNEL"), "true"));
        final String joinContext;
        if (map != null && FP.equalsNullSafe(map.get("context_from"), "pwd")) {
            joinContext = APP_JOIN_PWD;
        } else {
            joinContext = APP_JOIN;
        }
        // The channel_biz entry is written into extendInfo before the branch, so the immediate and
        // the delayed signal both carry it.
        putExtendInfoToProp(extendInfo, map);
        if (needDelaySignal) {
            // 延时信令
            MLog.info(TAG, "chnp== delay join signal, topSid=" + topSid + ", subSid=" + subSid);
            // Observable.timer emits on RxJava's computation scheduler, so the delayed signal is
            // sent off the main thread, and lastJoinExt is assigned there just before the send.
            mDelayJoinSignalDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long num) throws Exception {
                    lastJoinExt = new JoinChannelExt().withOperateId(JoinChannelExtHelper.INSTANCE.createUniqueId(topSid, subSid));
                    MLog.info(TAG, "chnp== delay lastJoinOperateId = " + String.valueOf(lastJoinExt));
                    mChannelSignalWrapper.joinChannel(topSid, subSid, extendInfo, joinType, joinContext.getBytes(), lastJoinExt.toJsonString());
                }
            });
        } else {
            // 立即信令
            lastJoinExt = new JoinChannelExt().withOperateId(JoinChannelExtHelper.INSTANCE.createUniqueId(topSid, subSid));
            MLog.info(TAG, "chnp== delay not lastJoinOperateId = " + lastJoinExt);
            mChannelSignalWrapper.joinChannel(topSid, subSid, extendInfo, joinType, joinContext.getBytes(), lastJoinExt.toJsonString());
        }
    }

    private void initJoinChannelPrepare(String templateId, long topSid, long subSid, int joinChannelType) {
        // Looks up the prepare hook registered for the link channel type derived from templateId
        // and hands it the sids, join type and template. Nothing happens when no hook is
        // registered. changeSubChannel passes join type 1000 and joinChannel passes 2000.
        IChannelLinkPrepare prepare = ChannelLinkPrepareManager.getPrepare(LinkChannelConstants.getLinkChannelTypeOrdinalFromTemplateId(templateId));
        if (prepare != null) {
            ChannelPrepareInfo channelPrepareInfo = new ChannelPrepareInfo();
            channelPrepareInfo.topSid = topSid;
            channelPrepareInfo.subSid = subSid;
            channelPrepareInfo.joinChannelType = joinChannelType;
            channelPrepareInfo.templateId = templateId;
            MLog.info(TAG, "[joinChannel] [initJoinChannelPrepare] IChannelLinkPrepare channelPrepareInfo =  " + 
                        channelPrepareInfo + " templateId = " + templateId);
            prepare.prepare(channelPrepareInfo);
        }
    }

    private long getAnoymousUid() {
        // Anonymous uid from the login core, or 0 when that core is missing. The kick handlers
        // compare it with the kicked id when nobody is logged in.
        return  CoreFactory.getCore(ILoginCore.class) != null ? CoreFactory.getCore(ILoginCore.class).getAnoymousUid() : 0;
    }

    /**
     * 仅 dreamer 应用：按 templateId 设置独播 sdk 的音频延迟配置
     */
    private void handleAudioLiveDelayConfig(String templateId) {
        if (!"dreamer".equals(CoreFactory.getCore(IAppIdCore.class).getAppSecret())) {
            return;
        }
        MLog.infoTagged(TAG, "handleAudioLiveDelayConfig templateId=%s", templateId);
        if ("33554530".equals(templateId) || "0".equals(templateId) || "33554528".equals(templateId)) {
            AthRoomManager.instance.getLiveKitChannelComponentApi().getYLKLive().adjustVideoDelay(6);
        } else {
            AthRoomManager.instance.getLiveKitChannelComponentApi().getYLKLive().adjustVideoDelay(0);
        }
    }


    /**
     * Subscribes to each live room bus event class this processor handles. Most handlers observe
     * on the main thread. The sub-channel info and user-by-position handlers run on io and post
     * their results through getChannelHandler, and the online stat handler runs on computation.
     * Where a handler catches throwables itself, a failing event is only logged. Otherwise, under
     * RxJava's rules, an exception thrown from accept goes to the error consumer and ends that
     * subscription.
     */
    private void initRxEvent() {
        LiveRoomRxBus.getBus()
            .observe(JoinResExtEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<JoinResExtEventArgs>() {
                    @Override
                    public void accept(JoinResExtEventArgs joinResExtEventArgs) {

                        try {
                            MLog.info("ChannelProcessor", "JoinResEventArgsWithOperate accept");
                            onJoinChannelRes(joinResExtEventArgs);
                        } catch (Throwable e) {
                            MLog.errorWithThrowableTag("ChannelProcessor", "JoinResEventArgs error: ", e);
                        }
                    }
                }, RxUtils.errorConsumer("JoinResEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(ChangeSubChannelEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ChangeSubChannelEventArgs>() {
                @Override
                public void accept(ChangeSubChannelEventArgs changeSubChannelEventArgs) {
                    MLog.info("ChannelProcessor", "onChangeSubChannelResponse success = " + (changeSubChannelEventArgs.getChangeType() == 200));
                    changSubChanneling = false;

                    // Change type 200 means success: the pending mChangeExtendInfo, which carries
                    // the refreshed token, becomes mExtendInfo, and onChangeSubChannelSuccess
                    // rejoins. Any other value restores mTemplateId from the current channel info,
                    // reports a failed completion with that value as the error code, and posts a
                    // change error.
                    if (changeSubChannelEventArgs.getChangeType() == 200) {
                        mExtendInfo = mChangeExtendInfo;
                        onChangeSubChannelSuccess(changeSubChannelEventArgs);
                    } else {
                        ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                        mTemplateId = currentChannelInfo.templateid;
                        updateTemplateId();
                        reportJoinChannelSuccessCompletionRate(changeSubChannelEventArgs.getTopSid(), changeSubChannelEventArgs.getSubSid(), "", false,
                                changeSubChannelEventArgs.getChangeType());
                        RxBus.getDefault().post(new IChannelLinkClient_onChangeChannelError_EventArgs(changeSubChannelEventArgs.getTopSid(),
                                changeSubChannelEventArgs.getSubSid(), currentChannelInfo, new CoreError(CoreError.Domain.Channel, changeSubChannelEventArgs.getChangeType())));
                    }
                }
            }, RxUtils.errorConsumer("ChangeSubChannelEventArgs"));

        LiveRoomRxBus.getBus()
                .observe(JoinTimeoutEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JoinTimeoutEventArgs>() {
                    @Override
                    public void accept(JoinTimeoutEventArgs joinTimeoutEventArgs) {
                        MLog.info("ChannelProcessor","[onJoinChannelTimeout] onTimeout");
                        // When the filtration config has isReJoinChannel = 1 and the network is
                        // up, the join signal is only retried and none of the failure handling
                        // below runs. A later timeout comes back here and is checked again.
                        if (Publess.of(LiveChatFiltrationData.class).getData().isReJoinChannel == 1
                                && NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                            mChannelSignalWrapper.retryJoin();
                            return;
                        }
                        // The timeout is reported with the text timeOut for tracking, and with
                        // error 1002 to completion rate and to the join, video and voice samples.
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


                        // The channel info for the timeout event is built before leaveChannel,
                        // because leaveChannel resets joiningTopSid and joiningSubSid to 0.
                        ChannelInfo channelInfo = createChannelInfo(joiningTopSid, joiningSubSid);
                        // Forcing In_Channel makes leaveChannel run its full teardown even if the
                        // state is No_Channel. It also skips leaveChannel's Entering_Channel
                        // branch, so the voice and video samples, already finished above, are not
                        // finished again there.
                        updateChannelState(ChannelState.In_Channel);
                        leaveChannel();
                        changSubChanneling = false;

                        RxBus.getDefault().post(new IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs(channelInfo, new CoreError(CoreError.Domain.Channel, 1002)));
                    }
                }, RxUtils.errorConsumer("JoinTimeoutEventArgs"));


        LiveRoomRxBus.getBus()
            .observe(PullPeopleEventArgs.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<PullPeopleEventArgs>() {
                    @Override
                    public void accept(PullPeopleEventArgs pullPeopleEventArgs) {
                        // Handles a pull into another channel using the sids now in the current
                        // channel info. It marks the state In_Channel, publishes the channel data
                        // to the store, joins the live kit for that channel, empties the mic
                        // collections and reissues the per-channel requests, much like
                        // onJoinChannelSuccess does for a normal join.
                        final ChannelInfo currentChannelInfo = getCurrentChannelInfo();

                        updateChannelState(ChannelState.In_Channel);

                        Temp.setPreCurrentBusinessId(mTemplateId, currentChannelInfo.topSid, currentChannelInfo.subSid);
                        changSubChanneling = false;
                        removeHandlerRunnable();
                        YYStore.INSTANCE.dispatch(new YYState_ChannelDataAction(
                                new ChannelData(currentChannelInfo.topASid, currentChannelInfo.topSid, currentChannelInfo.subSid)));
                        MLog.infoTagged("ChannelProcessor","onPullToChannel subSid = %d", currentChannelInfo.subSid);

                        liveKitJoinChannel(new LiveKitJoinParam(currentChannelInfo.topSid, currentChannelInfo.subSid));

                        micList.clear();
                        micMultiList.clear();
                        micUidTime.clear();
                        requestChannelInfo();
                        requestOfficialChannelBulletin();
                        LiveProtocol.Factory.getInstance().requestOnlineCount(currentChannelInfo.topSid);
                        LiveProtocol.Factory.getInstance().reqSubChannelAdminList(currentChannelInfo.topSid, currentChannelInfo.subSid);
                        if (LoginUtil.isLogined()) {
                            sessUserChatCtrlReq();
                        }

                        closeMic();
                        removeHandlerRunnable();

                        isFirstOnlineStat = false;
                        timestamp = null;

                        BaseMediaRxBusApi.INSTANCE
                                .postEvent(new IChannelLinkClient_onChannelTuoRenChanged_EventArgs(currentChannelInfo));

                    }
                }, RxUtils.errorConsumer("PullPeopleEventArgs"));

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
                        // The channel-info sample is finished as a success only when the network
                        // is strictly available. Otherwise only its timing is stopped, and no
                        // result is recorded.
                        if (NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
                            StatisticService.getInstance().getModel(ChannelGetInfoSampling.class)
                                    .finish(true, 0);
                            PerfSDK.getInstance().endTask(50036, "chn_info");
                        } else {
                            StatisticService.getInstance().getModel(ChannelGetInfoSampling.class).stopTiming();
                        }
                        final ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                        // The old mode, type and template are copied into finals before the
                        // answer's channels fill currentChannelInfo. The comparisons in the
                        // runnable need the pre-update values.
                        final ChannelInfo oldChannelInfo = ObjectCloneUtil.deepCopySerializable(currentChannelInfo);
                        // fillChannelInfoList converts the answer into ChannelInfo entries, and
                        // updateCurrentChannelInfo updates currentChannelInfo from them. The local
                        // fetched list is not kept afterwards.
                        List<ChannelInfo> fetched = new ArrayList<>();
                        ChannelInfoUtils.fillChannelInfoList(fetchSubChInfoEventArgs.getSubChannelInfos(), currentChannelInfo, fetched);
                        ChannelInfoUtils.updateCurrentChannelInfo(currentChannelInfo, fetched);
                        final ChannelInfo.ChannelMode oldChannelMode = oldChannelInfo.channelMode;
                        final ChannelInfo.ChannelType oldChannelType = oldChannelInfo.channelType;
                        final String oldTemplateId = oldChannelInfo.templateid;
                        MLog.info("ChannelProcessor", "FetchSubChInfoEventArgs start oldChannelInfo:" + oldChannelInfo);
                        ChannelInfoUtils.updateChannelInfo(currentChannelInfo, currentChannelInfo.templateid);
                        MLog.info("ChannelProcessor", "FetchSubChInfoEventArgs over currentChannelInfo:" + currentChannelInfo);
                        // The comparisons and events run on the main-looper handler, not on the io
                        // thread this consumer runs on. The old values were captured above, so
                        // they do not depend on when the runnable runs.
                        getChannelHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ChannelFreeModeStatistic.INSTANCE.startEvent(oldChannelInfo, currentChannelInfo);
                                boolean needNotifyChannelTypeChange = false;
                                // the channel mode changed between two known channel types
                                if (ChannelInfo.ChannelType.NULL_TYPE != oldChannelType
                                        && ChannelInfo.ChannelType.NULL_TYPE != currentChannelInfo.channelType
                                        && oldChannelMode != currentChannelInfo.channelMode) {
                                    // A mode change between two known types resets both multi-mic
                                    // flags and closes the local mic, unless the plugin core
                                    // reports that the mic should be kept.
                                    isMulMic = false;
                                    isMulMicaccept = false;
                                    if (isPluginCLoaded() && !CoreFactory.getCore(IPluginACore.class).shouldKeepMic()) {
                                        closeMic();
                                    }
                                }
                                // A move to a known type that differs from the old one also asks
                                // for a notify; a move to NULL_TYPE does not. For example, old
                                // NULL_TYPE and new video type notifies, and old video type and
                                // new NULL_TYPE does not.
                                ChannelInfo.ChannelType newChannelType = currentChannelInfo.channelType;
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
                                // mTemplateId takes the channel's template inside this block,
                                // even when no notify results; a channel info without a template
                                // leaves it as it is.
                                if (!FP.equalsNullSafe((Object) oldTemplateId, (Object) currentChannelInfo.templateid)
                                        || TextUtils.isEmpty(mTemplateId)) {
                                    if (!TextUtils.isEmpty(currentChannelInfo.templateid)
                                            && !FP.equalsNullSafe((Object) getTemplateId(), (Object) currentChannelInfo.templateid)) {
                                        needNotifyChannelTypeChange = true;
                                    }
                                    if (!TextUtils.isEmpty(currentChannelInfo.templateid) && !TextUtils.isEmpty(oldTemplateId)
                                            && !FP.equalsNullSafe((Object) oldTemplateId, (Object) currentChannelInfo.templateid)) {
                                        needNotifyChannelTypeChange = true;
                                    }
                                    if (!TextUtils.isEmpty(currentChannelInfo.templateid)) {
                                        mTemplateId = currentChannelInfo.templateid;
                                    }
                                    updateTemplateId();
                                }
                                MLog.info("ChannelProcessor", "onSubChInfo onChannelChannelTypeChange needNotifyChannelTypeChange = "
                                        + needNotifyChannelTypeChange);
                                // The notify posts the old and new channel types and tells
                                // mGlobalAudioProcessor that the module changed. The IM info
                                // update and the channel info update at the end are posted in
                                // every case.
                                if (needNotifyChannelTypeChange) {
                                    BaseMediaRxBusApi.INSTANCE.postEvent(new IChannelLinkClient_onCurrentChannelTypeChange_EventArgs(
                                            currentChannelInfo, oldChannelType, currentChannelInfo.channelType));
                                    mGlobalAudioProcessor.onModuleChanged();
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

                     // Mic events are ignored while the plugin is loaded and its core reports that
                     // it is not speaking. When the plugin is not loaded, this check always lets
                     // them through.
                     if (!preCheckNeedMicStatusChanged()) {
                         MLog.info("ChannelProcessor", "[onUpdateMaixu] MicStatusChangeEventArgsWrapper preCheckNoNeed return");
                         return;
                     }

                     final ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                     MLog.info("ChannelProcessor", "[onUpdateMaixu] eventArgs ChannelId:" + eventArgs.getTopSid() + " MicEvtType :" + eventArgs.getMicroType());
                     // Only events for the current top channel are processed; others are logged as
                     // errors. Types 5, 7, 12, 17, 18, 19, 21, 13 and 26 have their own branches.
                     // Every other type goes to the final else branch, which first reloads micList
                     // from queryMicUserList(1, …) and ends with a queue update.
                     if (eventArgs.getTopSid() == currentChannelInfo.topSid) {
                         // For type 6, the raw kick args are re-posted here when the logged-in
                         // user is the target or the operator. The event then also reaches the
                         // final else branch below, which has its own type 6 handling.
                         if (eventArgs.getMicroType() == 6) {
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

                         if (eventArgs.getMicroType() == 5) {
                             MicStatusForbiddenEventArgs forbiddenEventArgs = (MicStatusForbiddenEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicDisable] maixu disable admin " + forbiddenEventArgs.getOperatorUid() + " isDisable " + forbiddenEventArgs.isForbidden());
                             // The forbidden flag is stored on currentChannelInfo.isDisableMic and
                             // posted with the operator uid.
                             currentChannelInfo.isDisableMic = forbiddenEventArgs.isForbidden();

                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateDisable_EventArgs(currentChannelInfo, currentChannelInfo.isDisableMic, forbiddenEventArgs.getOperatorUid()));
                             MLog.info("ChannelProcessor", "==currentChannelInfo: " + currentChannelInfo);
                         } else if (eventArgs.getMicroType() == 7) {
                             MicStatusDoubleTimeEventArgs etInt1IntWrapper = (MicStatusDoubleTimeEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicDoubleTime] chorus invitation reply from uid=" + etInt1IntWrapper.getEndTime() +
                                     " time=" + etInt1IntWrapper.getMultiplier() + " admin_uid = " + etInt1IntWrapper.getStartTime());
                             // Stores the value from getMultiplier as the mic time of the uid from
                             // getEndTime, and restarts the top-mic clock with that same value.
                             micUidTime.put(etInt1IntWrapper.getEndTime(), IntToLongUtil.toLong(etInt1IntWrapper.getMultiplier()));
                             startInTopMicIntervalClockTask(IntToLongUtil.toLong(etInt1IntWrapper.getMultiplier()));

                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateMicTurn_EventArgs(currentChannelInfo, etInt1IntWrapper.getEndTime(), IntToLongUtil
                                     .toLong(etInt1IntWrapper.getMultiplier())));
                         } else if (eventArgs.getMicroType() == 12) {
                             MicStatusMuteEventArgs muteEventArgs = (MicStatusMuteEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicMute] maixu mute admin " + muteEventArgs.getTargetUid() + " ismute " + muteEventArgs
                                     .isMuted() + " time = " + muteEventArgs.getMuteType());
                             // isControlMic follows the mute flag. Unmuting stores the mic time
                             // for the target and posts a mic turn; muting cancels the plugin mic
                             // request. The clock is then stopped while muted, or restarted with
                             // the getMuteType value when unmuted.
                             currentChannelInfo.isControlMic = muteEventArgs.isMuted();
                             if (!muteEventArgs.isMuted()) {
                                 micUidTime.put(muteEventArgs.getTargetUid(), IntToLongUtil.toLong(muteEventArgs.getMuteType()));

                                 RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateMicTurn_EventArgs(currentChannelInfo, muteEventArgs
                                         .getTargetUid(), IntToLongUtil.toLong(muteEventArgs.getMuteType())));
                             } else {
                                 adminCloseMic();
                             }

                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateControlMic_EventArgs(currentChannelInfo, muteEventArgs.isMuted(), IntToLongUtil.toLong
                                     (muteEventArgs.getMuteType()), muteEventArgs.getTargetUid()));

                             if (currentChannelInfo.isControlMic) {
                                 disposeInTopMicIntervalClockTask();
                             } else {
                                 startInTopMicIntervalClockTask(IntToLongUtil.toLong(muteEventArgs.getMuteType()));
                             }
                         } else if (eventArgs.getMicroType() == 17) {
                             MicStatusInvitedEventArgs etInt1IntWrapper = (MicStatusInvitedEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicMutiInvite] chorus invitation from uid=" + etInt1IntWrapper.getInviterUid());
                             BaseMediaRxBusApi.INSTANCE
                                    .postEvent((new IChannelMicStateClient_channelMicMutiInvite_EventArgs(currentChannelInfo, etInt1IntWrapper
                                     .getInviterUid())));
                         } else if (eventArgs.getMicroType() == 18) {
                             MicStatusReplyInvitedEventArgs etInt1IntWrapper = (MicStatusReplyInvitedEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicReplyMutiInvi] chorus invitation reply from uid=" + etInt1IntWrapper
                                     .getReplyUid() + " accept=" + etInt1IntWrapper.isAccepted());
                             // isMulMicaccept takes the reply's accept flag and is posted together
                             // with the replying uid.
                             isMulMicaccept = etInt1IntWrapper.isAccepted();

                             RxBus.getDefault().post(new IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs(currentChannelInfo, etInt1IntWrapper
                                     .getReplyUid(), isMulMicaccept));
                         } else if (eventArgs.getMicroType() == 19) {
                             // Rebuilds the multi-mic list. Passing isSelf = true means an empty
                             // multi list also clears this user's multi-mic flags and cancels the
                             // plugin mic request.
                             micMultiUserList("[MIC_PUSH_TO_MUTI_MIC]", eventArgs, true);
                         } else if (eventArgs.getMicroType() == 21) {
                             MicStatusTopLeaveEventArgs etInt2LongWrapper = (MicStatusTopLeaveEventArgs) eventArgs;
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave] chorus failed due to over limit first=" + etInt2LongWrapper
                                     .getLeaveUid());
                             // Reloads the main queue and remembers the old and new heads. It
                             // restarts the clock for the new head unless the mic is controlled,
                             // then posts the queue update. The multi-list rebuild passes isSelf =
                             // false, so an empty multi list leaves the flags as they are.
                             MicUserList sessMicInfo = MicUserList.queryMicUserList(1, eventArgs.getTopSid());
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave SessMicInfo] maixu SessMicInfo.uids.size = " + sessMicInfo.getUserIds
                                     ().size() + " micList.size() = " + micList.size() + " time =" + sessMicInfo.getTime());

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
                         } else if (eventArgs.getMicroType() == 13) {
                             // A mic clear empties the queue, the multi list and the times, resets
                             // both multi-mic flags, stops both countdowns and cancels the plugin
                             // mic request. The queue update it posts has new head 0 and reports a
                             // change only when a head existed before.
                             MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_CLEAR] maixu clear");
                             long oldTopMicUid = 0;
                             if (micList.size() > 0) {
                                 oldTopMicUid = micList.get(0);
                             }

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
                         } else if(eventArgs.getMicroType() == 26){
                             MicStatusAdd2QueueAndChorusEventArgs etInt2Long1IntWrapper = (MicStatusAdd2QueueAndChorusEventArgs) eventArgs;
                             MLog.info("ChannelProcessor","[onUpdateMaixu]=>[MIC_ADD_2ND_QUEUE_CHORUS] maixu  admin " +
                                     etInt2Long1IntWrapper.getQueueId() + " uid " +
                                     etInt2Long1IntWrapper.getChorusId() + " time " + etInt2Long1IntWrapper.getQueuePosition());

                             RxBus.getDefault().post(etInt2Long1IntWrapper);

                         } else {

                             // The remaining types reload the main queue first. Example: old
                             // micList [7, 8] and server list [8, 9] give oldTopMicUid 7 and
                             // newTopMicUid 8, so the queue update at the end reports changed =
                             // true.
                             MicUserList sessMicInfo = MicUserList.queryMicUserList(1, eventArgs.getTopSid());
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

                             if (eventArgs.getMicroType() == 20) {
                                 MicStatusLimitedEventArgs etInt1IntWrapper = (MicStatusLimitedEventArgs) eventArgs;
                                 MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicOverMutiMicLimit] chorus failed due to over limit first = " + etInt1IntWrapper.getLimitedUid());
                             }
                            else if (eventArgs.getMicroType() == 8) {
                                 MicStatusTurnEventArgs etInt2LongIntWrapper = (MicStatusTurnEventArgs) eventArgs;
                                 MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicTurn] maixu mic turn uid = " + etInt2LongIntWrapper.getTurnUid() + " time = " + etInt2LongIntWrapper
                                         .getTurnType());

                                 // A mic turn records the time and restarts the clock only while
                                 // the mic is not controlled; otherwise the event is only logged.
                                 if (!currentChannelInfo.isControlMic) {
                                     micUidTime.put(etInt2LongIntWrapper.getTurnUid(), IntToLongUtil
                                             .toLong(etInt2LongIntWrapper.getTurnType()));
                                     startInTopMicIntervalClockTask(IntToLongUtil
                                             .toLong(etInt2LongIntWrapper.getTurnType()));

                                     RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateMicTurn_EventArgs(currentChannelInfo, etInt2LongIntWrapper.getTurnUid(), IntToLongUtil
                                             .toLong(etInt2LongIntWrapper.getTurnType())));
                                 }
                             } else if (eventArgs.getMicroType() == 9) {
                                 MicStatusTimeoutEventArgs etInt1IntWrapper = (MicStatusTimeoutEventArgs) eventArgs;
                                 MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_TIMEOUT] maixu mic Timeout uid = " + etInt1IntWrapper.getTimeoutUid());
                             } else if (eventArgs.getMicroType() == 4) {
                                 // A sync restarts the clock for the reloaded head unless the mic
                                 // is controlled. Outside MicQueue_Mode the queue update is posted
                                 // right here and the handler returns, so the multi-list refresh
                                 // at the end is skipped.
                                 MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_SYNC] maixu micList.size = " + micList.size() + " time =" + sessMicInfo.getTime());

                                 if (micList.size() > 0) {
                                     if (!currentChannelInfo.isControlMic) {
                                         micUidTime.put(micList.get(0), IntToLongUtil.toLong(sessMicInfo.getTime()));
                                         RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateMicTurn_EventArgs(currentChannelInfo, micList.get(0), IntToLongUtil
                                                 .toLong(sessMicInfo.getTime())));
                                         startInTopMicIntervalClockTask(IntToLongUtil.toLong(sessMicInfo.getTime()));
                                     }
                                 }

                                 if(!ChannelInfo.ChannelMode.MicQueue_Mode.equals(currentChannelInfo.channelMode))
                                 {
                                     MLog.infoTagged("ChannelProcessor", "[onUpdateMaixu], not mic queue mode, current mode:%s", currentChannelInfo.channelMode);
                                     IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs1 = new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(micList, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid);BaseMediaRxBusApi.INSTANCE.postNeedLivePluginState(new UpdateCurrentChannelMicQueueForBaseMedia(eventArgs1), eventArgs1);
                                     return;
                                 }
                             }

                             else if (eventArgs.getMicroType() == 11) {
                                 try {
                                    MicStatusPullPeopleEventArgs etUint2IntWrapper = (MicStatusPullPeopleEventArgs) eventArgs;
                                    MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_DRAG] maixu mic.uid = " + etUint2IntWrapper.getPullSid() + " admin = " + etUint2IntWrapper
                                             .getPullUid() + " LoginUserId =" + LoginUtil.getCurrentUid());
                                     // When the logged-in user is the getPullSid id, the ten-tick
                                     // join countdown starts. The drag event is posted when the
                                     // user is either that id or the getPullUid id.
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
                             } else if (eventArgs.getMicroType() == 2) {
                                 try {
                                     MicStatusAddEventArgs etUintWrapper = (MicStatusAddEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_ADD] maixu mic.uid = " + etUintWrapper.getAddedUid());
                                     // Only the logged-in user's own add starts the join countdown
                                     // and posts the first-add event.
                                     if (LoginUtil.isLogined() && etUintWrapper.getAddedUid() == LoginUtil.getCurrentUid()) {
                                         startJoinTopMicTask();

                                         BaseMediaRxBusApi.INSTANCE
                                             .postEvent(new IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs(currentChannelInfo, etUintWrapper.getAddedUid()));
                                     }
                                 } catch (Throwable e) {
                                     MLog.errorWithThrowable("ChannelProcessor", e);
                                 }
                             } else if (eventArgs.getMicroType() == 3) {
                                 try {
                                     MicStatusBatchAddEventArgs etUint2ListIntWrapper = (MicStatusBatchAddEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_ADDBATCH] maixu = mic.uid" + etUint2ListIntWrapper.getAddedUids());
																		 // The batch add is posted to every listener. The
																		 // countdown and the first-add event follow only when
																		 // the added list contains the logged-in uid.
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
                             } else if (eventArgs.getMicroType() == 10) {
                                 try {
                                     MicStatusBatchLeaveEventArgs etUint2ListIntWrapper = (MicStatusBatchLeaveEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[MIC_LEAVE] maixu  mic.uid" + etUint2ListIntWrapper.getLeftUids());
                                     // When the logged-in user is among the uids that left, the
                                     // join countdown stops, a leave event is posted and the
                                     // plugin mic request is cancelled.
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
                             } else if (eventArgs.getMicroType() == 6) {
                                 try {
                                     MicStatusKickEventArgs etUint2IntWrapper = (MicStatusKickEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicKick] maixu  mic.uid = " + etUint2IntWrapper.getTargetUid() + " admin_uid = " + etUint2IntWrapper.getOperatorUid());
                                     // When the logged-in user is the kicked target or the
                                     // operator, this stops the countdown, posts a
                                     // ChannelMicKickEvent with both uids and cancels the plugin
                                     // mic request.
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
                             } else if (eventArgs.getMicroType() == 23) {
                                 try {
                                     MicStatusOperFailedEventArgs etInt2IntWrapper = (MicStatusOperFailedEventArgs) eventArgs;
                                     MLog.info("ChannelProcessor", "[onUpdateMaixu]=>[ETSessMicOperaFailed] maixu mic.res = " + etInt2IntWrapper.getResCode() + " cmd = " +
                                             etInt2IntWrapper.getSubResCode());
                                     // An operation failure is reported only to a logged-in user
                                     // who is not in the queue, and only when the sub result code
                                     // is 2.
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
                             // Every type that reaches this point ends with the queue update,
                             // which reports whether the head changed, followed by a multi-list
                             // rebuild with isSelf = true.
                             IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs1 = new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(micList, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid);
                             BaseMediaRxBusApi.INSTANCE.postNeedLivePluginState(new UpdateCurrentChannelMicQueueForBaseMedia(eventArgs1), eventArgs1);
                             micMultiUserList("", eventArgs, true);
                         }
                     } else {
                         MLog.error("ChannelProcessor", "[onUpdateMaixu] not in same channel, et.channel_id = " + eventArgs.getTopSid() + ", " + "topSid = " + currentChannelInfo.topSid);
                     }
                 }
             }, RxUtils.errorConsumer("MicStatusChangeEventArgsWrapper"));

        // Runs on the computation scheduler and writes fields that the main-thread poller in
        // updateCurrentChannelOnlineCount reads.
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
                    // Offline stats are ignored. The total and the per-sub-channel map are
                    // replaced, onlineCountDataChange is raised for the poller, and the current
                    // channel's count is copied from the map when its sub sid is a key.
                    if (onlineStatChangeEventArgs.isOnline()) {
                        onlineCountDataChange = true;
                        onTotalLineCount = onlineStatChangeEventArgs.getMaxCount();
                        subOnlineCountMap = ChannelInfoUtils.updateOnlineCountMap(subOnlineCountMap,
                            onlineStatChangeEventArgs.getStatMap());

                        MLog.debug("ChannelProcessor", "OnlineStatChangeEventArgs, count=" + onTotalLineCount);
                        if (isContainerInMap(currentChannelInfo.subSid)) {
                            currentChannelInfo.onlineCount = subOnlineCountMap.get(currentChannelInfo.subSid);
                        } else {
                            MLog.error("ChannelProcessor", "[onLineStat] not currentChannelInfo Online");
                        }
                        // The first stat after a join, pull or leave starts the one-second poller.
                        // Later stats only raise the change flag, which the poller consumes.
                        if (!isFirstOnlineStat) {
                            MLog.info("ChannelProcessor", "[onLineStat] onTotalLineCount = " + onTotalLineCount);
                            isFirstOnlineStat = true;
                            updateCurrentChannelOnlineCount();
                        }
                    }
                }
            }, RxUtils.errorConsumer("ChannelProcessor",  "OnlineStatChangeEventArgs"));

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

                    if (queryUserForbiddenResEventArgs.getQueryTopSid() == currentChannelInfo.topSid &&
                        queryUserForbiddenResEventArgs.getSubSid() == currentChannelInfo.subSid) {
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

                    // The chat control event is posted for every response, including those for
                    // other channels, using the sids from the login power info.
                    BaseMediaRxBusApi.INSTANCE.postEvent(
                            (new IChannelLinkClient_onRequestUserChatCtrl_EventArgs(
                                    powerInfo.topSid, powerInfo.subSid, queryUserForbiddenResEventArgs.getUid(),
                                    queryUserForbiddenResEventArgs.isForbidVoice(), queryUserForbiddenResEventArgs
                                .isForbidText())));
                }
            }, RxUtils.errorConsumer("ChannelProcessor", "QueryUserForbiddenResEventArgs"));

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

                    // && binds before ||, so this branch runs when this client is the kicked one:
                    // either a logged-in user's uid equals et.getSid(), or nobody is logged in and
                    // the anonymous uid equals it.
                    if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == et.getSid() || !LoginUtil.isLogined() &&
                        getAnoymousUid() == et.getSid()) {
                        MLog.info("ChannelProcessor", "onETSessKickoff user uid " + et.getSid() + " topSid " + et.getTopSid() + " sid " + et.getSubSid() + " " + "amdin " +
                            et.getOperator() + " toCh " + et.getUid() + " reason "
                            + et.getReason() + " et.kickType " + et.getKickType() + " et.secs " + et.getNotifyType());

                        SessKickoff sessKickoff = ChannelProcessorUtil.toSessKickoff(et);
                        // A kick from the top channel just leaves and reports. A sub-channel kick
                        // posts its own event, then leaves and rejoins the same top channel at the
                        // sub sid from et.getUid(). The rejoin uses the current top sid, or the
                        // event's when the current one is 0, together with the current template
                        // and a copy of the extend info, all read before leaveChannel runs.
                        if (sessKickoff.kickFromTopChannel) {
                            leaveChannel();
                            RxBus.getDefault().post(new IChannelLinkClient_onCurrentChannelKickoff_EventArgs(sessKickoff));
                        } else {
                            ChannelInfo currentChannelInfo = getCurrentChannelInfo();
                            BaseMediaRxBusApi.INSTANCE.postEvent(new OnCurrentSubChannelKickoffEventArgs(sessKickoff));
                            long topSid = currentChannelInfo.topSid;
                            if (topSid == 0) {
                                topSid = et.getTopSid();
                            }
                            long subSid = et.getUid();
                            String templateId = getTemplateId();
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
            }, RxUtils.errorConsumer("ChannelProcessor", "KickOffnotifyEventArgs"));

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
                    // kicked id, read from getSid, is not this client's logged-in or anonymous
                    // uid.
                    if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() != et.getSid() || !LoginUtil.isLogined() &&
                        getAnoymousUid() != et.getSid()) {
                        OtherUserCurrentChannelKickoffInfo otherUserCurrentChannelKickoffInfo = ChannelProcessorUtil.toSubChannelKickoffInfo(
                            et);
                        MLog.info("ChannelProcessor", "onKickoffSubChannel otherUserCurrentChannelKickoffInfo " + otherUserCurrentChannelKickoffInfo);
                        RxBus.getDefault().post(new IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs(otherUserCurrentChannelKickoffInfo));
                    }
                }
            }, RxUtils.errorConsumer("ChannelProcessor", "KickOffSubChannelNotifyEventArgs"));

        LiveRoomRxBus.getBus()
            .observe(SubChannelUserStructByPosEventArgs.class)
            .observeOn(Schedulers.io())
            .subscribe(new Consumer<SubChannelUserStructByPosEventArgs>() {
                @Override
                public void accept(final SubChannelUserStructByPosEventArgs args) throws Exception {
                    // The handler returns on null args or a null struct list, and on an empty
                    // channelUserInfos. A non-empty list is posted through the main-looper handler
                    // because this consumer runs on io.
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
            }, RxUtils.errorConsumer("ChannelProcessor", "SubChannelUserStructByPosEventArgs"));

        LiveRoomRxBus.getBus().observe(SubChannelForbiddenListResEventArgs.class)
             .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubChannelForbiddenListResEventArgs>() {
            @Override
            public void accept(SubChannelForbiddenListResEventArgs t) throws Exception {
                if (t == null) {
                    MLog.info("ChannelProcessor", "SubChannelForbiddenListResEventArgs == null, so return");
                    return;
                }
                if (forbidenTextUids == null) {
                    forbidenTextUids = new ArrayList<>();
                }
                if (forbidenVoiceUids == null) {
                    forbidenVoiceUids = new ArrayList<>();
                }
                // Both lists are emptied on every response. The event is posted only when the
                // response carries at least one uid.
                forbidenTextUids.clear();
                forbidenVoiceUids.clear();
                if (t.getForbiddenUids().size() > 0 || t.getAllowedUids().size() > 0) {
                    forbidenTextUids.addAll(t.getForbiddenUids());
                    forbidenVoiceUids.addAll(t.getAllowedUids());
                    RxBus.getDefault().post(new IChannelLinkClient_onReqForbidUsersListRsp_EventArgs(t.getSid(),
                        getForbiddenTextUserIdList(), getForbiddenVoiceUserIdList()));
                }
            }
        }, RxUtils.errorConsumer("ChannelProcessor", "SubChannelForbiddenListResEventArgs"));

        LiveRoomRxBus.getBus().observe(UpdateBulletinResEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpdateBulletinResEventArgs>() {
            @Override
            public void accept(UpdateBulletinResEventArgs t) {
                if (t == null) {
                    MLog.info("ChannelProcessor", "UpdateBulletinResEventArgs == null, so return");
                    return;
                }
                // The bulletin text is stored in timestamp and posted as an official notice. The
                // change notice below does the same for pushed updates.
                timestamp = t.getBulletin();
                RxBus.getDefault().post(new OfficialInfoNoticeEvent(timestamp));
            }
        }, RxUtils.errorConsumer("ChannelProcessor", "UpdateBulletinResEventArgs"));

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
        }, RxUtils.errorConsumer("ChannelProcessor", "BulletinChangeNotifyEventArgs"));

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
                    // Type 1 updates the text-forbidden list for the current sub-channel. It adds
                    // or removes the uid only when that changes the list, so the list keeps no
                    // duplicates.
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

                    // The forbid event is posted for any channel, not only the current one.
                    RxBus.getDefault().post(new IChannelLinkClient_onForbiddenUserText_EventArgs(forbitUserEventArgs.getTopSid(),
                        forbitUserEventArgs.getSubChannelId(), forbitUserEventArgs.getUserId(),
                        forbitUserEventArgs.isForbidden(), forbitUserEventArgs.getForbidType(),
                        forbitUserEventArgs.getOperatorUid()));

                    if (forbitUserEventArgs.getTopSid() == currentChannelInfo.topSid &&
                        forbitUserEventArgs.getSubChannelId() == currentChannelInfo.subSid) {
                        // For the logged-in user in the current sub-channel, type 0 sets
                        // disableVoice and type 1 sets disableText on the login power info, and
                        // each posts its own event.
                        if (LoginUtil.isLogined() && forbitUserEventArgs.getUserId() == LoginUtil.getCurrentUid()) {
                            // 操作是作用于本人
                            ChannelLoginUserPowerInfo powerInfo = getCurrentChannelLoginUserPowerInfo();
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
            }, RxUtils.errorConsumer("ChannelProcessor", "ForbitUserEventArgs"));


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
                    // Role changes are posted one by one. Users that need details get their user
                    // flag cleared in the user core, and the user info list is posted only when
                    // the answer has any structs.
                    for (RolesChangeEvent event : args.rolesChangeEventList) {
                        RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChange_EventArgs(event.getMUid(), event.getMRole(), event.getMIsUp()));
                    }
                    for (Long uid : args.needRequestDetailUserInfo) {
                        ICoreManagerBase.getUserCore().setUserFlag(uid, false);
                    }

                    if (args.getChannelUserStructs().size() > 0) {
                        RxBus.getDefault().post(new IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs(args.channelUserInfoList));
                    }
                }
            }, RxUtils.errorConsumer("ChannelProcessor", "QueryUserStructEventArgs"));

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
            }, RxUtils.errorConsumer("ChannelProcessor", "OnlineUserChangeNotifyEventArgs"));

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
            }, RxUtils.errorConsumer("ChannelProcessor", "PrivateChatTextEventArgs"));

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
            }, RxUtils.errorConsumer("ChannelProcessor", "PrivateChatResEventArgs"));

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
            }, RxUtils.errorConsumer("ChannelProcessor", "CommonAuthUnicastEventArgs"));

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
                    // Only the logged-in user's answer counts. When the power info says voice is
                    // not free, the plugin mic request is cancelled before the power info is
                    // posted. The update handler below does the same for pushed permission
                    // changes.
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
            }, RxUtils.errorConsumer("ChannelProcessor", "UserPermissionsResEventArgs"));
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
                        if (userPermissionsResEventArgs.getUid() == LoginUtil.getCurrentUid()) {
                            ChannelLoginUserPowerInfo powerInfo = getCurrentChannelLoginUserPowerInfo();
                            MLog.info("ChannelProcessor", "onUpdateUserPerm free speak=" + powerInfo.isFreeVoice);
                            if (!powerInfo.isFreeVoice) {
                                adminCloseMic();
                            }
                            RxBus.getDefault().post(new IChannelLinkClient_onGetUserPermRes_EventArgs(powerInfo));
                        }
                    }
                }, RxUtils.errorConsumer("ChannelProcessor", "SessUpdateUserPermEventArgs"));
    }

    /**
     * Posts a stop for the smooth switch and enables the V1 video path at the start of each join.
     */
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
        // True only when the map exists and holds the key; any exception is logged and counted as
        // absent. The keys are sub-channel sids, and getSubChannelOnlineCount passes in its own
        // sid argument.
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
        // Reports the join outcome as tracking event 51 with the sid, the ssid and a result code,
        // which is either the error id as text or timeOut.
        TrackEvent trackEvent = new TrackEvent(51);
        trackEvent.setEventId("JoinChannelResNotification");
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("sid", String.valueOf(topSid));
        keyValue.put("ssid", String.valueOf(subSid));
        keyValue.put("resCode", resCode);
        Satellite.INSTANCE.trackEvent(trackEvent, keyValue);
    }

    /**
     * Joins the live kit layer for the channel in param. For the two template ids checked first,
     * the anchor role is set. When audio diversity is on, the param's audio is turned off. With
     * privacy consent the join runs at once; without it, the join waits for the first
     * after-privacy state action.
     */
    private void liveKitJoinChannel(LiveKitJoinParam param) {
        if (FP.equalsNullSafe(mTemplateId, "0") || FP.equalsNullSafe(mTemplateId, "33554528")) {
            MLog.info("ChannelProcessor", "liveKitJoinChannel basic setAnchorRole");
            RoleManager.getInstance().setAnchorRole();
        }
        ILiveAudioDiversity iCore = ICoreManagerBase.getCore(ILiveAudioDiversity.class);
        if (iCore != null && iCore.isAudioDiversityEnabled()) {
            MLog.info("ChannelProcessor", "liveKitJoinChannel called, mAudioEnable = false");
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
                                    .action instanceof YYState_AfterPrivacyAndPermissionAction;
                        }
                    })
                    .firstOrError()
                    .subscribe(new Consumer<StateChangedEventArgs<YYState>>() {
                        @Override
                        public void accept(StateChangedEventArgs<YYState> yyStateStateChangedEventArgs)
                                throws Exception {
                            MLog.info("ChannelProcessor", "accept AfterPrivacyAndPermissionAction");
                            // firstOrError finishes after the first matching action, so each wait
                            // leads to at most one join.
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
        // Rebuilds micMultiList from queryMicUserList(2, …). When that list is non-empty, the main
        // queue head is added as well. isMulMic then says whether the logged-in uid is in the
        // multi list, and dropping out also clears the accept flag and cancels the plugin mic
        // request. Example: micList [10, 20], multi [30, 40], logged-in uid 40 → map {10, 30, 40},
        // isMulMic true. An empty list resets the flags only when isSelf is true.
        List<Long> uids = MicUserList.queryMicUserList(2, event.getTopSid()).getUserIds();
        MLog.info("ChannelProcessor", "[onUpdateMaixu]=> " + method + " [SessMutiMicInfo] maixu SessMutiMicInfo.uids.size = " + uids.size());
        micMultiList.clear();
        if (uids.size() > 0) {
            if (micList.size() > 0) {
                micMultiList.put(micList.get(0), micList.get(0));
            }
            for (Long uid : uids) {
                micMultiList.put(uid, uid);
            }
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
        // The multi-list event is posted in every case, including when the map was just emptied.
        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisMutiList_EventArgs(getCurrentChannelInfo(), micMultiList));
    }

    /**
     * After a successful sub-channel change, the live kit session is left first. Then the store
     * gets the new channel data, the joining ids take the current sids and the mic state is reset.
     * Finally onJoinChannelSuccess(true) runs the usual post-join work, which joins the live kit
     * again.
     */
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

    /**
     * Post-join work shared by a fresh join (false) and a sub-channel change (true). It joins the
     * live kit, with audio unless it is muted, and moves to In_Channel. It then subscribes
     * svcTypes, resets the online counters and the bulletin, and closes the mic. Next it starts
     * the info, bulletin, online-count, admin-list and, when logged in, chat-control requests, and
     * finally sends the join reports and the success event. In_Channel must be set before
     * requestChannelInfo and requestOfficialChannelBulletin, which do nothing in any other state.
     */
    private void onJoinChannelSuccess(boolean isChannelChanged) {
        ChannelInfo currentChannelInfo = getCurrentChannelInfo();
        liveKitJoinChannel(new LiveKitJoinParam(currentChannelInfo.topSid, currentChannelInfo.subSid, !AudioManager
                .getInstance().isAudioMute()));

        updateChannelState(ChannelState.In_Channel);
        LiveProtocol.Factory.getInstance().subscribeService(svcTypes, true);

        PublicChatFilterStatisticSampling.getInstance().reset();

        //信道号
        MLog.info("ChannelProcessor", "chnp==onJoinChannelSuccess currentChannelInfo " +
                "topASid = " + currentChannelInfo.topASid +
                " topSid = " + currentChannelInfo.topSid +
                " subSid = " + currentChannelInfo.subSid);

        onPostUpdateCurrentChannelInfo();

        // For top sid 10 only, audio diversity is switched off on the audience core.
        if (currentChannelInfo.topSid == 10L) {
            MLog.info("ChannelProcessor", "chnp==onJoinChannelSuccess 大客户场景 " +
                    "topASid = " + currentChannelInfo.topASid +
                    " topSid = " + currentChannelInfo.topSid +
                    " subSid = " + currentChannelInfo.subSid);
            CoreFactory.getCore(ILiveAudioDiversity.class).setAudioDiversityEnabled(false);
        }
        Temp.setPreCurrentBusinessId(mTemplateId, currentChannelInfo.topSid, currentChannelInfo.subSid);

        onTotalLineCount = 0;
        if (subOnlineCountMap != null) {
            subOnlineCountMap.clear();
        }

        // Clearing this lets the first online stat of the new channel start the online-count
        // poller again.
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
            model.startTiming();
            PerfSDK.getInstance().startTask(50036, "chn_info");

        }
        // The join report carries the logged-in uid and both sids, and is packed on a worker
        // thread.
        sendMPJoinChannelReport(LoginUtil.getCurrentUid(), currentChannelInfo.topSid, currentChannelInfo.subSid);
        reportJoinChannelSuccessCompletionRate(currentChannelInfo.topSid, currentChannelInfo.subSid, mTemplateId == null ? "" : mTemplateId, true, 0);


        IChannelLinkClient_onJoinChannelSuccess_EventArgs channelLinkClient_onJoinChannelSuccess = new IChannelLinkClient_onJoinChannelSuccess_EventArgs(currentChannelInfo, isChannelChanged);

        // The terminal report core is optional; the success event is posted to the bus even
        // without it.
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
        // A success that arrives after the user already left (state No_Channel) is dropped.
        // Otherwise the asid, root sid and sub sid from the response are published to the store
        // before the shared post-join work.
        if (getChannelState() == ChannelState.No_Channel) {
            MLog.error("ChannelProcessor", "chnp==onJoinTopChannelSuccess: ignore, already leave channel");
            return;
        }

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
                                mSubscrbedSsidList.remove(cid);
                                removeList.add(cid);
                                MLog.infoFormat("ChannelProcessor", "closeMultiChannelMessage %d", cid);
                            }
                        }
                        ServiceProtocol.Factory.getInstance().unSubscribeMultiChannelMessageInChannel(types, removeList);
                    }
                }
                return null;
            }
        });
    }

    private void releaseDisposable(Disposable disposable) {
        MLog.info("ChannelProcessor", "releaseDisposable");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private boolean preCheckNeedMicStatusChanged() {
        // Also used at the top of the mic status handler.
        return !isPluginCLoaded() ||
                CoreFactory.getCore(IPluginACore.class).isSpeaking();
    }

    private void putExtendInfoToProp(SparseArray<byte[]> map,
                                     HashMap<String, String> extraInfo) {
        // Maps the channel_biz value to an app id with PropsUtil and stores its bytes under key
        // 1000 of the join extend array. A null map, a missing value or an empty mapping adds
        // nothing.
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

    private void removeHandlerRunnable() {
        // Stops the five per-channel timers: the top-mic clock (its remaining time is also reset
        // to 0), the join-top-mic countdown, the online-count poller, the channel-info retry and
        // the chat-control retry.
        stopInTopMicIntervalClockTask();
        stopJoinTopMicTask();
        stopUpdateCurrentChannelOnlineCount();
        stopRequestChannelInfo();
        stopRequestChannelsessUserChatCtrlReqRunnable();
    }

    private void reportJoinChannelSuccessCompletionRate(long topSid, long subSid,
                                                        String templateId,
                                                        Boolean isSuccess, int errorCode) {
        // A success goes through the simple reporter without an error code. A failure passes its
        // error code, for example 1002 from the timeout path or the join response's error id.
        if (isSuccess) {
            ChannelHelper.INSTANCE.joinChannelSuccessSimple(topSid, subSid, templateId, true, "yylib");
        } else {
            ChannelHelper.INSTANCE.joinChannelSuccess(topSid, subSid, templateId, false, errorCode, "yylib");
        }
    }

    private void reportJoinExistChannelCompletionRate(long topSid, long subSid,
                                                      String templateId, HashMap<String, String> errorDetailMap) {
        // Reports a join request for a channel that is already joined or being joined, with the
        // caller's extend map as detail.
        DartsApi.getDartsNullable(ICompletionRateStatistic.class)
                .joinChannel(topSid, subSid, templateId, "yylib", errorDetailMap);
    }

    private void requestChannelInfo() {
        final ChannelInfo channelInfo = getCurrentChannelInfo();
        MLog.info("ChannelProcessor", "requestChannelInfo currentChannelInfo.channelState = " + getChannelState());
        // Works only in In_Channel. It requests the sub-channel info, then at 6, 12 and 18 s
        // checks whether channelType on the ChannelInfo obtained at the start is still NULL_TYPE.
        // While it is, the request is repeated; once a type is known, the timer stops.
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

    private void requestChannelListDivided(final long[] uids) {
        // Up to 60 uids are queried at once. Larger arrays are split into slices of 60, sent one
        // every 200 ms starting immediately, and the last slice disposes the timer. Example with
        // 150 uids: tick 0 sends [0, 60), tick 1 sends [60, 120), and tick 2 has endIndex 180 ≥
        // 150, so it sends [120, 150) and stops. With exactly 120, tick 1 reaches endIndex 120 and
        // sends [60, 120) as the last slice.
        if (uids.length <= 60) {
            MLog.info("ChannelProcessor", "requestChannelListDivided request size < 60, so request now");
            LiveProtocol.Factory.getInstance().queryUserStruct(
                    getCurrentChannelInfo().topSid, ArrayUtils.copyOfRange(uids, 0, uids.length));
            return;
        }
        // A new call cancels an earlier batch that has not finished.
        releaseDisposable(delayRequestDisposable);
        // 每 200ms 分批请求 60 个
        delayRequestDisposable = Flowable.interval(0, 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long index) throws Exception {
                        int beginIndex = index.intValue() * 60;
                        int endIndex = (index.intValue() + 1) * 60;
                        MLog.infoFormat("ChannelProcessor",
                                "requestChannelListDivided send request beginIndex = %d, endIndex = %d, index = %d",
                                beginIndex, endIndex, index);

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

	/**
	 * Returns the signal API's current channel. Without that API, each call returns a new empty
	 * ChannelInfo, so writes made on the result are not seen by later calls.
	 */
	@Override
	public ChannelInfo getCurrentChannelInfo() {
		if (mSignalChannelApi != null) {
			return mSignalChannelApi.getCurrentChannel();
		}
		MLog.info("ChannelProcessor", "getCurrentChannelInfo called，create new ChannelInfo");
		return new ChannelInfo();
	}

	/**
	 * Same fallback as getCurrentChannelInfo: without the signal API, the disableVoice or
	 * disableText written by the forbid handler lands on a fresh object each time.
	 */
	@Override
	public ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo() {
		if (mSignalChannelApi != null) {
			return mSignalChannelApi.getCurrentChannelLoginUserPowerInfo();
		}
		MLog.info("ChannelProcessor", "getCurrentChannelLoginUserPowerInfo called，create new ChannelLoginUserPowerInfo");
		return new ChannelLoginUserPowerInfo();
	}

	@Override
	public int getChannelTotalOnlineCount() {
		return onTotalLineCount;
	}

	@Override
	public ChannelAdminListInfo getCurrentChannelAdminListInfo() {
		return ChannelRoleApi.Factory.get().getCurrentChannelAdminListInfo();
	}

	@Override
	public List<ChannelInfo> getChannelInfoList() {
		return channelInfoList;
	}

	/**
	 * A null uid or a missing cache map gives null. Otherwise the entry comes from the signal
	 * API's user list, which may not hold the uid.
	 */
	@Override
	public ChannelUserInfo getCurrentCacheChannelUserInfo(Long uid) {
		if (getCurrentChannelUserInfoCacheMap() != null && uid != null) {
			return getCurrentChannelUserInfoCacheMap().get(uid);
		}
		return null;
	}

	@Override
	public Handler getChannelHandler() {
		return safeDispatchHandler;
	}

	@Override
	public AdminInfo getChannelAdminRoles(long topSid) {
		return ChannelRoleApi.Factory.get().getChannelAdminRoles(topSid);
	}

	@Override
	public long getChannelOwUid() {
		// Returns sitOwner when it is positive and 0 otherwise, so zero and negative values both
		// read as 0.
		if (getCurrentChannelInfo().sitOwner > 0L) {
			return getCurrentChannelInfo().sitOwner;
		}
		return 0L;
	}

	@Override
	public ChannelState getChannelState() {
		// The state lives in the global store, and a missing state object reads as No_Channel.
		YYStore instance = YYStore.INSTANCE;
		YYState state = instance.getState();
		if (state != null) {
			return state.getChannelState();
		}
		return ChannelState.No_Channel;
	}

	/**
	 * Whether the given channel is the current one, or is already being joined.
	 */
	@Override
	public boolean channelJoinExist(long topSid, long subSid) {
		// True when (topSid, subSid) is the current channel, in any state. Otherwise it is true
		// only in two cases: the state is In_Channel and the joining ids match, with the top sid
		// allowed to match by sid or alias sid; or the state is Entering_Channel and both joining
		// ids equal the arguments. Example: current topSid 100, topASid 5, joining (5, 300),
		// In_Channel. A call with (100, 300) returns true through the alias match.
		ChannelInfo currentChannelInfo = getCurrentChannelInfo();
		if (currentChannelInfo.topSid != topSid || currentChannelInfo.subSid != subSid) {
			if (getChannelState() == ChannelState.In_Channel) {
				// the top channel may be known by its sid or by its alias sid
				if ((joiningTopSid == topSid
						|| topSid == currentChannelInfo.topSid && joiningTopSid == currentChannelInfo.topASid
						|| topSid == currentChannelInfo.topASid && joiningTopSid == currentChannelInfo.topSid)
						&& subSid == joiningSubSid) {
					return true;
				}
			}
			if (getChannelState() != ChannelState.Entering_Channel || joiningTopSid != topSid || joiningSubSid != subSid) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void changeSubChannel(long topSid, long subSid, boolean hasPassword, String password, String templateId, HashMap<String, String> changeExtendInfo) {
		// Changes the sub-channel inside the joined top channel. Outside In_Channel, or with a
		// current topSid of 0, it only logs. The password is resolved first: null becomes empty,
		// an empty one with hasPassword uses the saved password, and a non-empty one with
		// hasPassword is saved. The response arrives as ChangeSubChannelEventArgs in initRxEvent.
		MLog.info("ChannelProcessor", "[changeSubChannel] topSid: " + topSid + " subSid: " + subSid + " hasPassword = " + hasPassword + " password = " + (password == null ? "null" : "***"));
		ChannelInfo currentChannelInfo =  getCurrentChannelInfo();
		if (password == null) {
			password = "";
		}
		String realPassword = password;
		if (FP.isNullOrEmpty(realPassword) && hasPassword) {
			realPassword = ChannelProcessorUtil.getSavedChannelPassword(topSid, subSid);
		} else if (!FP.isNullOrEmpty(realPassword) && hasPassword) {
			ChannelProcessorUtil.saveChannelPassword(topSid, subSid, password);
		}
		if (getChannelState() == ChannelState.In_Channel && currentChannelInfo.topSid != 0L) {
			// Drops a delayed join that has not fired yet, so it cannot interfere with the change.
			cancelDelayJoinSignal();
			changSubChanneling = true;
			mTemplateId = templateId;
			mChangeExtendInfo = changeExtendInfo;
			updateTemplateId();
			if (mChangeExtendInfo == null) {
				mChangeExtendInfo = new HashMap<>();
			}
			// mExtendInfo must already be set by an earlier joinChannel. Its token seeds the new
			// token in the pending map, which becomes mExtendInfo only if the change succeeds.
			String token = mExtendInfo.get("token");
			String createJoinChannelToken = JoinChannelTokenUtil.createJoinChannelToken(token);
			mChangeExtendInfo.put("token", createJoinChannelToken);
			MLog.info("ChannelProcessor", "[changeSubChannel templateId = " + mTemplateId);
			RxBus.getDefault().post(new JoinSubChannelBeginEvent(topSid, subSid, mTemplateId));
			initJoinChannelPrepare(mTemplateId, topSid, subSid, 1000);

			LiveProtocol.Factory.getInstance().changeSubChannel(topSid, subSid, realPassword);
			StatisticService.getInstance().getModel(JoinChannelEventSampling.class).cancel();
		} else {
			MLog.info("ChannelProcessor", "[changeSubChannel] channelState == " + getChannelState() + " topSid: " + topSid + " subSid: " + subSid + " currentChannelInfo.topSid = " + currentChannelInfo.topSid);
		}
	}

	private void updateTemplateId() {
		// Pushes mTemplateId into the current channel info, mRoleChanger and
		// mChannelMicStateHelper, and posts a TemplateIdUpdateEvent. TemplateRoleManager is
		// updated only when the mobile live core is missing or not connected.
		MLog.error("ChannelProcessor", "chnp==tpl==updateTemplateId:%s", mTemplateId);
		String templateId = getCurrentChannelInfo().templateid = mTemplateId;
		mRoleChanger.setTemplateId(templateId);
		mChannelMicStateHelper.updateTemplateId(mTemplateId);
		IMobileLiveCore iMobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
		RxBus.getDefault().post(new TemplateIdUpdateEvent(mTemplateId));
		if (iMobileLiveCore == null || !iMobileLiveCore.isConnected()) {
			TemplateRoleManager.getInstance().updateTemplateId(mTemplateId);
		}
	}

	@Override
	public boolean getChangSubChanneling() {
		return changSubChanneling;
	}

	@Override
	public void forbidUserComment(long topSid, long subSid, boolean isForbidden, long uid, byte[] desc) {
		MLog.info("ChannelProcessor", "forbidUserComment sid = " + topSid + " subSid = " + subSid + " disable = " + isForbidden + " beOperated = " + uid + " reason = " +
				(desc == null ? "NULL" : new String(desc) ));
		LiveProtocol.Factory.getInstance().forbitUser(uid, topSid, subSid, isForbidden, desc);
	}

	@Override
	public void forbidSubChannelText(long topSid, long subSid, int limitLevel) {
		MLog.info("ChannelProcessor", "forbidSubChannelText topSid = " + topSid + " subSid = " + subSid + " banType = " + limitLevel);
		LiveProtocol.Factory.getInstance().reqForbitText(topSid, subSid, limitLevel);
	}

	@Override
	public void addSidChangeObserver(SidChangeObserver observer) {
		ChannelSidChangeHelper.INSTANCE.addSidChangeObserver(observer);
	}


	@Override
	public void cancelInviteModChorusMic(long topSid, long subSid, long uid) {
		LiveProtocol.Factory.getInstance().reqMicInvited(subSid, uid, topSid,false);
	}

	@Override
	public void closeMic() {
		mChannelMicStateHelper.closeMic();
	}

	@Override
	public void closeMicToGroup() {
		mChannelMicStateHelper.closeMicToGroup();
	}

    @Override
    public String getBusinessId() {
        // Returns general when no business id has been stored yet.
        if(null != Temp.getCurrentBusinessId()){
            return Temp.getCurrentBusinessId();
        }else{
            MLog.info("ChannelProcessor", "getBusinessId getTemplateConfig is null");
            return "general";
        }
    }

    private void stopRequestChannelsessUserChatCtrlReqRunnable() {
        if (mUserChatCtrlReqDisposable != null && !mUserChatCtrlReqDisposable.isDisposed()) {
            MLog.info("ChannelProcessor", "stopRequestChannelsessUserChatCtrlReqRunnable mUserChatCtrlReqDisposable");
            mUserChatCtrlReqDisposable.dispose();
        }
    }

    private void sessUserChatCtrlReq() {
        // Queries the logged-in user's chat control for the current channel, then checks at 6 and
        // 12 s whether the login power info still has topSid 0. If so, it calls itself, which
        // disposes the current timer and starts a fresh one. The query therefore repeats every 6 s
        // while topSid stays 0 and the user is logged in with a nonzero current top sid. A nonzero
        // topSid stops the timer.
        ChannelInfo currentChannelInfo =  getCurrentChannelInfo();
        if (LoginUtil.isLogined() && currentChannelInfo.topSid !=0) {
            stopRequestChannelsessUserChatCtrlReqRunnable();
            MLog.info("ChannelProcessor", "sessUserChatCtrlReq "+ " uid = " + LoginUtil.getCurrentUid()+ " currentChannelInfo.topSid = " + currentChannelInfo.topSid + ", currentChannelInfo.subSid = " + currentChannelInfo.subSid);
            reqeustUserChatCtrl(LoginUtil.getCurrentUid());
            // retry while the login power info has no top channel yet
            mUserChatCtrlReqDisposable = Flowable.interval(6, TimeUnit.SECONDS).take(2).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    long topSid = ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().topSid;
                    MLog.info("ChannelProcessor", "sessUserChatCtrlReq timeout topSid = " + topSid);
                    if (topSid == 0) {
                        MLog.info("ChannelProcessor", "start mUserChatCtrlReqDisposable sessUserChatCtrlReq");
                        sessUserChatCtrlReq();
                    } else {
                        stopRequestChannelsessUserChatCtrlReqRunnable();
                    }
                }
            }, RxUtils.errorConsumer("ChannelProcessor"));
        }
    }

    /**
     * Starts the top-mic countdown of timeInterval seconds. Any running clock is disposed and the
     * start time, remaining time and total time are reset. With timeInterval ≤ 0, no clock runs
     * and the remaining time keeps that value. Each one-second tick, the first at once, recomputes
     * the remaining time from elapsed realtime rather than counting ticks: with 30 s and 4.5 s
     * elapsed, temp is 4 and 26 remains.
     */
    private void startInTopMicIntervalClockTask(final long timeInterval) {
        final ChannelInfo channelInfo =  getCurrentChannelInfo();
        disposeInTopMicIntervalClockTask();
        this.currinTopMicIntervalTotalTimeStartTime = SystemClock.elapsedRealtime();
        this.inTopMicInterval = timeInterval;
        this.inTopMicIntervalTotalTime = timeInterval;
        if (timeInterval > 0) {
            startInTopMicIntervalClockDisposable = io.reactivex.Flowable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    // Once the remaining time reaches 0 or the queue empties, the else branch
                    // zeroes it, cancels the plugin mic request, posts a final update and a stop
                    // event, and disposes the clock.
                    if (inTopMicInterval > 0 && micList.size() > 0) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long temp = (elapsedRealtime - currinTopMicIntervalTotalTimeStartTime) / 1000;
                        inTopMicInterval = inTopMicIntervalTotalTime - temp;
                        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs(channelInfo, inTopMicInterval));
                        // A controlled mic ends the clock after this update, without the stop
                        // event or the mic cancel.
                        if (channelInfo.isControlMic) {
                            disposeInTopMicIntervalClockTask();
                        }
                    } else {
                        MLog.info("ChannelProcessor","inTopMicIntervalClockTask is stop inTopMicInterval = " + inTopMicInterval);
                        inTopMicInterval = 0L;
                        adminCloseMic();
                        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs(channelInfo, inTopMicInterval));
                        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs(channelInfo, inTopMicInterval));
                        disposeInTopMicIntervalClockTask();
                    }
                }
            }, RxUtils.errorConsumer("ChannelProcessor"));
        }
        MLog.info("ChannelProcessor", "startInTopMicIntervalClockTask--inTopMicInterval=" + inTopMicInterval + " inTopMicIntervalTotalTime = " + inTopMicIntervalTotalTime);
    }


    private void stopInTopMicIntervalClockTask() {
        // Resets the remaining time reported by getTopMicIntervall to 0 and disposes the clock.
        inTopMicInterval = 0L;
        disposeInTopMicIntervalClockTask();
    }

    /**
     * Counts joinTopMicInterval down from 10 once per second, the first tick at once, while the
     * queue is not empty. Trace: ticks 0 to 9 take it from 10 to 0, then tick 10, about 10 s after
     * start, posts the stop event with 0 and disposes the timer. An empty queue ends it early and
     * posts the value left at that moment.
     */
    private void startJoinTopMicTask() {
        final ChannelInfo channelInfo = getCurrentChannelInfo();
        stopJoinTopMicTask();
        joinTopMicInterval = 10;
        joinTopMicTaskDisposable = io.reactivex.Flowable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if ( joinTopMicInterval>0 && micList.size() > 0) {
                            int temp = joinTopMicInterval -1;
                            joinTopMicInterval = temp;
                        } else {
                            MLog.info("ChannelProcessor", "joinTopMicTask is topMicInterval is 0");
                            RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs(channelInfo, joinTopMicInterval));
                            stopJoinTopMicTask();
                        }
                    }
                }, RxUtils.errorConsumer("ChannelProcessor"));
    }

    private void stopJoinTopMicTask() {
        // Resets the countdown reported by getTopMicIntervaladdMic to 0 and disposes the timer.
        joinTopMicInterval = 0;
        RxUtils.dispose(joinTopMicTaskDisposable);
    }

    // packs the report on a worker thread, then sends it over the signal tunnel
    private void sendMPJoinChannelReport(final long yyUid, final long topSid, final long subSid) {
        // The same Pack is filled in the first runnable and serialized in the second. The fields
        // go in this fixed order, which is the byte layout of the report: version 1, the phone
        // number, the uid, the network id, the current time in ms, the top sid and the sub sid.
        final Pack pack = new Pack();
        final Context context = BasicConfig.getInstance().getAppContext();
        YYTaskExecutor.execute(new Runnable() {
            public void run() {
                Uint32 channelVersion = new Uint32(1);
                String channelMP = TelephonyUtils.getPhoneNumber(context);
                Uint64 channelSid = new Uint64(yyUid);
                String networkType = NetworkUtils.getBaseNetworkId();
                long reportTime = System.currentTimeMillis();
                Uint64 channelPair = new Uint64(topSid);
                Uint64 topMicUId = new Uint64(subSid);
                pack.push(channelVersion);
                pack.push(channelMP);
                pack.push(channelSid);
                pack.push(networkType);
                pack.push(new Uint64(reportTime));
                pack.push(channelPair);
                pack.push(topMicUId);
            }
        }, new Runnable() {
            public void run() {
                if (MLog.isDebuggable3()) {
                    MLog.debug("ChannelProcessor", "sendMPJoinChannelReport yyuid = " + yyUid);
                }
                LoginProtocol.Factory.getInstance().transmitDataViaSignalTunel("udbsafe.report", 256266, pack.toByteArray());
            }
        });
    }

    private void requestMicList(final long channelId) {
        // Works only in In_Channel. It requests the mic list now and twice more, at 1.5 and 3 s,
        // replacing any retry timer from an earlier call.
        if (getChannelState() == ChannelState.In_Channel) {
            LiveProtocol.Factory.getInstance().requestMicList(channelId);
            RxUtils.dispose(requestMicListDisposable);
            requestMicListDisposable = Flowable.interval(1500, TimeUnit.MILLISECONDS).take(2).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    MLog.info("ChannelProcessor", "requestMicList retry requestMicList, aLong = " + aLong);
                    LiveProtocol.Factory.getInstance().requestMicList(channelId);
                }
            }, RxUtils.errorConsumer("ChannelProcessor"));
        }
    }

    private void requestOfficialChannelBulletin() {
        ChannelInfo currentChannelInfo = getCurrentChannelInfo();
        // Asks for the bulletin only in In_Channel. The answer arrives as
        // UpdateBulletinResEventArgs and is stored in timestamp.
        if (getChannelState() == ChannelState.In_Channel) {
            LiveProtocol.Factory.getInstance().reqBulletin(currentChannelInfo.topSid, currentChannelInfo.subSid);
            MLog.info("ChannelProcessor", "requestOfficialChannelBulletin topSid = " + currentChannelInfo.topSid + " subSid = " + currentChannelInfo.subSid);
        }
    }

    private void stopUpdateCurrentChannelOnlineCount() {
        if (mUpdateCurrentChannelOnlineCountDisposable != null && !mUpdateCurrentChannelOnlineCountDisposable.isDisposed()) {
            MLog.info("ChannelProcessor", "stopUpdateCurrentChannelOnlineCount");
            mUpdateCurrentChannelOnlineCountDisposable.dispose();
        }
    }

    private void stopRequestChannelInfo() {
        if (mRequestChannelInfoDisposable != null && !mRequestChannelInfoDisposable.isDisposed()) {
            MLog.info("ChannelProcessor", "stopRequestChannelInfo mRequestChannelInfoDisposable");
            mRequestChannelInfoDisposable.dispose();
        }
    }

    private void updateCurrentChannelOnlineCount() {
        // Polls every second after a 50 ms delay and posts the total and per-sub-channel counts
        // only when onlineCountDataChange has been raised since the last post, so a burst of stats
        // produces at most one event per second. When the state is no longer In_Channel, the
        // poller stops itself and clears isFirstOnlineStat, so the next online stat restarts it.
        stopUpdateCurrentChannelOnlineCount();
        MLog.info("ChannelProcessor", "updateCurrentChannelOnlineCount currentChannelInfo.channelState = " + getChannelState());
        mUpdateCurrentChannelOnlineCountDisposable = Flowable.interval(50, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (getChannelState() == ChannelState.In_Channel) {

                    if (onlineCountDataChange) {
                        onlineCountDataChange = false;
                        MLog.info("ChannelProcessor", "onlineCountDataChange notify");
                        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs(onTotalLineCount, subOnlineCountMap));
                    }
                } else {
                    stopUpdateCurrentChannelOnlineCount();
                    isFirstOnlineStat = false;
                }
            }
        }, RxUtils.errorConsumer("ChannelProcessor"));
    }


    /*************************************************   Interface     ********************************************/

    /**
     * 获取签名订阅的子频道列表
     */
    @Override
    public List<Long> getSubscribedMutiChannelSSidList() {
        // Never returns null: a missing list is replaced by a new empty one that is also stored.
        if (mSubscrbedSsidList == null) {
            mSubscrbedSsidList = new ArrayList<>();
        }
        return mSubscrbedSsidList;
    }

    @Override
    public boolean shouldUseNonMixVideo() {
        // True when the lianmai second state is set, when the template is an anchor template, or
        // when the local flag from updateUseNonMixVideo is set. leaveChannel clears that flag.
        boolean lianmaiSecond = LianMaiStateChangeApi.getInstance().isLianMaiSecond();
        boolean anchorTpl = TemplateRoleManager.getInstance().isAnchorTemplate();
        boolean result = lianmaiSecond || anchorTpl || mUseNonMixVideo;
        MLog.logFormat("ChannelProcessor", "shouldUseNonMixVideo called: result %b, lianmaiSecond: %b, " +
                "anchorTpl: %b", result, lianmaiSecond, anchorTpl);
        return result;
    }

    @Override
    public void updateUseNonMixVideo(boolean useNonMixVideo) {
        MLog.logFormat("ChannelProcessor", "updateUseNonMixVideo from %b to %b", mUseNonMixVideo, useNonMixVideo);
        mUseNonMixVideo = useNonMixVideo;
    }

    @Override
    public String getTemplateId() {
        return mTemplateId == null ? "" : mTemplateId;
    }

    @Override
    public void setTemplateId(String templateId) {
        MLog.info("ChannelProcessor", "update template id " + templateId);
        // Takes the new id when the channel info has no template yet or holds a different one, so
        // an equal, non-empty id causes no update events. Example: channel template A, a call with
        // A does nothing, a call with B updates.
        if ((TextUtils.isEmpty(this.getCurrentChannelInfo().templateid) || !FP.equalsNullSafe(templateId, this
                .getCurrentChannelInfo().templateid))) {
            MLog.info("ChannelProcessor", "setTemplateId templateId " + templateId);
            mTemplateId = templateId;
            updateTemplateId();
        }
    }

    @Override
    public LongSparseArray<ChannelUserInfo> getCurrentChannelUserInfoCacheMap() {
        if (this.mSignalChannelApi != null) {
            return this.mSignalChannelApi.getCurrentChannelUserListInfo();
        }
        return new LongSparseArray<>();
    }

    @Override
    public LongSparseArray<AdminInfo> getCurrentChannelVPAdminListInfo() {
        return ChannelRoleApi.Factory.get().getCurrentChannelVPAdminListInfo();
    }

    @Override
    public long getJoiningTopSid() {
        return joiningTopSid;
    }

    @Override
    public long getJoiningSubSid() {
        return joiningSubSid;
    }

    @Override
    public List<Long> getCurrentMicQueue() {
        // Returns the live list itself. The handlers clear and refill it in place, so callers see
        // later changes.
        return this.micList;
    }

    @Override
    public long getCurrentTopMicId() {
        // Returns the queue head when the queue is not empty. Otherwise it returns a value from
        // the audience media core when that core reports a positive video codec, and 0 in all
        // other cases.
        if (getCurrentMicQueue() != null && getCurrentMicQueue().size() > 0) {
            return getCurrentMicQueue().get(0);
        } else {
            long videoStreamUid = 0;
            if (getMediaCoreForAudience() != null && getMediaCoreForAudience().getVideoCodec() > 0) {
                videoStreamUid = getMediaCoreForAudience().getBufferedBytes();
                MLog.info("ChannelProcessor", "videoStreamUid getCurrentTopMicId " + videoStreamUid);
                return videoStreamUid;
            }
            return 0;
        }
    }

    @Override
    public LongSparseArray<Long> getMicMultiList() {
        if (micMultiList == null) {
            micMultiList = new LongSparseArray<>();
        }
        return micMultiList;
    }

    @Override
    public boolean getMicisMulMic() {
        return isMulMic;
    }

    @Override
    public boolean getMicisMulMicaccept() {
        return isMulMicaccept;
    }

    @Override
    public long getTopMicIntervall() {
        return inTopMicInterval;
    }


    @Override
    public HashMap<String, String> getExtendInfo() {
        // Returns mExtendInfo itself when it is set. When it is null, a new empty map is returned
        // but not stored, so writes to that map are lost.
        if (getChannelState() == ChannelState.No_Channel) {
            MLog.info("ChannelProcessor", "getExtendInfo is channelState is no in channel");
            return mExtendInfo == null ? new HashMap<>() : mExtendInfo;
        }
        return mExtendInfo == null ? new HashMap<>() : mExtendInfo;
    }

    @Override
    public String getReComeType() {
        // Returns the value of the recommed key, or 0 when the key is missing or its value is
        // empty.
        String reCommenType = "0";
        if (mExtendInfo != null && mExtendInfo.containsKey("recommed")) {
            reCommenType = mExtendInfo.get("recommed");
        }
        return !TextUtils.isEmpty(reCommenType) ? reCommenType : "0";
    }

    @Override
    public String getReToken() {
        // Returns the token from the extend info while a channel is joined or being joined, using
        // 0 for a missing or empty token. With No_Channel it is always 0.
        String retoken = "0";
        if (getChannelState() != ChannelState.No_Channel) {
            if (mExtendInfo != null && mExtendInfo.containsKey("token")) {
                retoken = mExtendInfo.get("token");
            }
            return !TextUtils.isEmpty(retoken) ? retoken : "0";
        }
        return retoken;
    }

    @Override
    public int getTopMicIntervaladdMic() {
        return joinTopMicInterval;
    }

    @Override
    public void sessMicMuteReq(boolean isMicMute) {
        // Each mic request below needs a logged-in user and only logs otherwise. They all act on
        // the current top sid: mute, join, disable, leave, and the admin kick and drag through
        // changeMicUserByAdmin with false or true.
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicMuteReq userId = " + LoginUtil.getCurrentUid() + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicMute(getCurrentChannelInfo().topSid, isMicMute);
        } else {
            MLog.info("ChannelProcessor", "sessMicMuteReq userId is on login");
        }
    }

    @Override
    public void sessMicJoinReq() {
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicJoinReq userId = " + LoginUtil.getCurrentUid() + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicUser(getCurrentChannelInfo().topSid, true);
        } else {
            MLog.info("ChannelProcessor", "sessMicJoinReq userId is on login");
        }
    }

    @Override
    public void sessMicDisableReq(boolean isDisable) {

        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicDisableReq userId = " + LoginUtil.getCurrentUid() + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicStatus(getCurrentChannelInfo().topSid, isDisable);
        } else {
            MLog.info("ChannelProcessor", "sessMicDisableReq userId is on login");
        }
    }

    @Override
    public void sessMicLeaveReq() {
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicLeaveReq userId = " + LoginUtil.getCurrentUid() + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicUser(getCurrentChannelInfo().topSid, false);
        } else {
            MLog.info("ChannelProcessor", "sessMicLeaveReq userId is on login");
        }
    }

    @Override
    public void sessMicKickOffReq(long userLeave) {
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicKickOffReq userId = " + userLeave + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicUserByAdmin(userLeave, getCurrentChannelInfo().topSid, false);
        } else {
            MLog.info("ChannelProcessor", "sessMicKickOffReq userId is on login");
        }
    }

    @Override
    public void sessMicTuorenReq(long micOrderApplyId) {
        if (LoginUtil.isLogined()) {
            MLog.info("ChannelProcessor", "sessMicTuorenReq userId = " + micOrderApplyId + " topSid = " + getCurrentChannelInfo().topSid);
            LiveProtocol.Factory.getInstance().changeMicUserByAdmin(micOrderApplyId, getCurrentChannelInfo().topSid, true);
        } else {
            MLog.info("ChannelProcessor", "sessMicTuorenReq userId is on login");
        }
    }

    @Override
    public void sessInviteChorusMicReq(long invitedJoin, boolean isOk) {
        MLog.info("ChannelProcessor", "sessInviteChorusMicReq micUid = " + invitedJoin + " isOK = " + isOk);
        LiveProtocol.Factory.getInstance().processMicInvited(invitedJoin, getCurrentChannelInfo().topSid, isOk);
    }

    @Override
    public void getSubChannelDisableInfo(long ssid, long topSid) {
        LiveProtocol.Factory.getInstance().reqSubChannelForbiddenList(ssid, topSid);
    }

    @Override
    public void requestChannelOnlineList(long topSid, long subSid, int offSet) {
        LiveProtocol.Factory.getInstance().requestSubChannelUserStructByPos(topSid, subSid, offSet);
    }

    @Override
    public void requestChannelUserInfos(long[] uids) {
        // Null or empty arrays, and a current top sid of 0, are ignored. Everything else goes
        // through the batching in requestChannelListDivided.
        if (uids == null || uids.length <= 0) {
            return;
        }
        if (getCurrentChannelInfo().topSid != 0) {
            MLog.info("ChannelProcessor", "requestChannelUserInfos channelUids.length = " + uids.length);
            requestChannelListDivided(uids);
        }
    }

    @Override
    public void reqeustUserChatCtrl(long uid) {
        // Asks whether the uid is forbidden in the current sub-channel. The answer arrives as
        // QueryUserForbiddenResEventArgs.
        if (MLog.isDebugEnabled()) {
            MLog.debug("ChannelProcessor", "reqeustUserChatCtrl uid=" + uid);
        }
        LiveProtocol.Factory.getInstance().queryUserForbidden(uid, getCurrentChannelInfo().topSid, getCurrentChannelInfo().subSid);
    }

    @Override
    public TreeMap<Long, Integer> getSubChannelOnline() {
        return subOnlineCountMap;
    }

    @Override
    public int getSubChannelOnlineCount(long topSid) {
        // Looks up the given sid as a key of subOnlineCountMap, which is keyed by sub-channel sid.
        // A missing key or a null value gives 0.
        if (isContainerInMap(topSid)) {
            Integer value = subOnlineCountMap.get(topSid);
            return value != null ? value : 0;
        }
        return 0;
    }

    @Override
    public ChannelInfo getLastChannelInfo() {
        if (this.mSignalChannelApi != null) {
            return this.mSignalChannelApi.getLastChannelInfo();
        }
        return null;
    }

    @Override
    public void joinChannel(long topSid, long subSid, String templateId, HashMap<String, String> liveRoomConfig) {
        // Joins with an empty password, so the overload below uses the saved password for the
        // pair.
        joinChannel(topSid, subSid, "", templateId, liveRoomConfig);
    }

    @Override
    public void joinChannelByKickMulti(long topSid, long subSid, SessMultiKick sessMultiKick, String templateId, HashMap<String, String> liveRoomConfig) {
        // Joins with the multi-kick payload under extend key 1 and the bytes of 1 under key 2. No
        // password entry is added.
        SparseArray<byte[]> joinChannelByKick = new SparseArray<>();
        joinChannelByKick.put(1, sessMultiKick.payload);
        joinChannelByKick.put(2, "1".getBytes());
        MLog.info("ChannelProcessor", "[joinChannelByKickMulti] topSid: " + topSid + " subSid: " + subSid);
        joinChannel(topSid, subSid, joinChannelByKick, templateId, liveRoomConfig);
    }

    @Override
    public void micInviteModChorusMic(long topSid, long inviteeUid, long invitedUid) {
        LiveProtocol.Factory.getInstance().reqMicInvited(inviteeUid, invitedUid, topSid, true);
        MLog.info("ChannelProcessor", "micInviteModChorusMic topSid:" + topSid + ", inviteeUid:" + inviteeUid + ", invitedUid:" + invitedUid);
    }

    @Override
    public void leaveChannel() {
        // Leaves with no extras, so leave_by_login counts as false.
        leaveChannel(null);
    }

    @Override
    public String getOfficialChannelNotice() {
        return this.timestamp;
    }


    @Override
    public void setWindowFocus(boolean isWindowFocus) {
        mHasWindowFocus = isWindowFocus;
    }

    @Override
    public boolean isHasWindowFocus() {
        return mHasWindowFocus;
    }

    @Override
    public ArrayList<Long> getForbiddenTextUserIdList() {
        if (this.forbidenTextUids == null) {
            forbidenTextUids = new ArrayList<>();
        }
        return forbidenTextUids;
    }

    @Override
    public ArrayList<Long> getForbiddenVoiceUserIdList() {
        if (this.forbidenVoiceUids == null) {
            forbidenVoiceUids = new ArrayList<>();
        }
        return forbidenVoiceUids;
    }

    @Override
    public boolean isShowRulePoP() {
        return this.mShowRulePoP;
    }

    @Override
    public void setShowRulePoP(boolean showRulePoP) {
        this.mShowRulePoP = showRulePoP;
    }

    @Override
    public boolean isUserInMicOrder(long uid) {
        // uid 0 is never reported as in the queue.
        return uid != 0 && getCurrentMicQueue() != null && getCurrentMicQueue().size() > 0 && getCurrentMicQueue().contains(uid);
    }

    public boolean isPluginCLoaded() {
        // The plugin counts as loaded when PluginEntLiveUtil returns a core. The mic paths use
        // this to decide whether to call the plugin core.
        return PluginEntLiveUtil.getEntLiveCore() != null;
    }


    public void onSubChannelInfoChange(SubChInfoChangeEventArgs event) {
        MLog.info("ChannelProcessor", "onSubChannelInfoChange");
        // While in a channel, rebuilds channelInfoList from the pushed sub-channels and passes it
        // through organizeChannelInfoList. If the current channel has no type yet, its fields are
        // filled from that list, and an info update with a copy taken before the fill is posted.
        // The list is then posted on the main thread. Outside In_Channel the push is dropped.
        if (event == null) {
            MLog.info("ChannelProcessor", "SubChInfoChangeEventArgs == null, so return");
            return;
        }
        MLog.info("ChannelProcessor", "onSubChannelInfoChange  channelState = " + getChannelState());
        ChannelInfo current = this.getCurrentChannelInfo();
        if (getChannelState() == ChannelState.In_Channel) {
            channelInfoList.clear();
            ChannelInfoUtils.fillChannelInfoList(event.getSubChannels(), current, channelInfoList);
            ChannelInfoUtils.organizeChannelInfoList(channelInfoList);
            if (current == null || current.channelType == ChannelInfo.ChannelType.NULL_TYPE) {
                final ChannelInfo clonedInfo = ObjectCloneUtil.deepCopySerializable(current);
                ChannelInfoUtils.updateCurrentChannelInfo(current, channelInfoList);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelInfo_EventArgs(clonedInfo, getCurrentChannelInfo()));
                    }
                });
            }
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    RxBus.getDefault().post(new IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(channelInfoList, null));
                }
            });
        }
    }

    @Override
    public void onPreNotifySidChange(long topSid) {
        ChannelSidChangeHelper.INSTANCE.preNotifySidChange(topSid);
    }

    @Override
    public void removeSidChangeObserver(SidChangeObserver sidChangeObserver) {
        ChannelSidChangeHelper.INSTANCE.removeSidChangeObserver(sidChangeObserver);
    }

    public void onAddTopMicEvent(IChannelLinkClient_onAddTopMic_EventArgs addMicInfo) {
        // After a top-mic add, re-requests the mic list of the current top channel, with its two
        // retries.
        long currentTopSid = getCurrentChannelInfo().topSid;
        MLog.info("ChannelProcessor", "IChannelLinkClient_onAddToTopMic_EventArgs, topSid = " + currentTopSid);
        requestMicList(currentTopSid);
    }

    public void onIActiveRequestLeaveChannel_EventArgs(IActiveRequestLeaveChannel_EventArgs event) {
        // Leaves only when a channel is joined or being joined.
        MLog.info("ChannelProcessor", "onIActiveRequestLeaveChannel_EventArgs");
        if (getChannelState() != ChannelState.No_Channel) {
            leaveChannel();
        }
    }

    @Override
    public boolean openMic(boolean isOpen) {
        return mChannelMicStateHelper.openMic(isOpen);
    }

    @Override
    public boolean isOpenMic() {
        return mChannelMicStateHelper.isMicOpened();
    }

    @Override
    public boolean openMicToGroup() {
        return mChannelMicStateHelper.openMicToGroupDefault();
    }

    @Override
    public void requestChannelInfoList() {
        // In a channel, it posts the cached list when it is not empty. Otherwise it asks for the
        // sub-channel list of a nonzero top sid, or posts error 1001. Outside a channel, it posts
        // error 1003 only when the top sid is 0; otherwise nothing is posted.
        final ChannelInfo currentChannelInfo = getCurrentChannelInfo();
        if (this.getChannelState() == ChannelState.In_Channel) {
            MLog.info("ChannelProcessor", "requestChannelInfoList topSid:" + currentChannelInfo.topSid + " channelInfoList = " + this.getChannelInfoList().size());
            if (FP.sizeOf(getChannelInfoList()) > 0) {
                RxBus.getDefault().post(new IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(getChannelInfoList(), null));
            } else {
                final long topSid = currentChannelInfo.topSid;
                if (topSid != 0) {
                    SubChannelReqHelper.INSTANCE.requestSubList(topSid);
                } else {
                    RxBus.getDefault().post(new IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(null,
                            new CoreError(CoreError.Domain.Channel, 1001)));
                }
            }
        } else {
            MLog.info("ChannelProcessor", "requestChannelInfoList NO In_Channel topSid:" + currentChannelInfo.topSid + " channelInfoList = " + this.getChannelInfoList().size());
            if (currentChannelInfo.topSid == 0) {
                RxBus.getDefault().post(new IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(null,
                        new CoreError(CoreError.Domain.Channel, 1003)));
            }
        }
    }

    // 监听青少年模式变化，开启时退出频道
    public void registerYoungModuleAction() {
        // Listens only to the young-module action. When the mode is turned off nothing happens,
        // and when it is turned on with no channel nothing happens either.
        YYStore.INSTANCE.subscribe2(new StateChangedListener2<YYState>() {
            @Override
            public List<Class<? extends StateAction>> getActionClasses() {
                List<Class<? extends StateAction>> classList = new ArrayList<>();
                classList.add(YYState_YoungModuleAction.class);
                return classList;
            }

            @Override
            public void onStateChanged(StateChangedEventArgs<YYState> eventArgs) {
                if (YYStore.INSTANCE.getState().isYoungModule() && getChannelState() != ChannelState.No_Channel) {
                    leaveChannel();
                }
            }
        });
    }

    private boolean isSubChannel(final long topSid, final long subSid) {
        // Examples: (100, 200) is a sub-channel, while (100, 100), (100, 0) and (0, 200) are not.
        return topSid > 0 && subSid > 0 && topSid != subSid;
    }

    /**
     * 频道的加入响应
     */
    private void onJoinChannelRes(JoinResEventArgs args) {
        // For responses carrying an operator string, the operate id is parsed and compared with
        // lastJoinExt, and a mismatch marks the response as belonging to an older join and drops
        // it. Example: last id A and response id B → ignored. A response with no operator, or no
        // parsed id, is processed. Only isSuccess with error id 200 counts as success. Anything
        // else reports the failure, tears the session down and posts a join error with the
        // response's sids.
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
            if (lastJoinExt != null && id != null && !id.equals(lastJoinExt.getOperateId())) {
                MLog.info("ChannelProcessor", "chnp==onJoinChannelResponse onJoinChannelRes operate is not the same, return");
                return;
            }
        }

        // The join sample is finished only with a strictly available network. Otherwise all three
        // timings are stopped without a result.
        if (NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
            StatisticService.getInstance().getModel(JoinChannelSampling.class).finish(args.isSuccess(), args.getErrId());
            PerfSDK.getInstance().endTask(50036, "chn_join", args.isSuccess() ? "0" : "-1");
        } else {
            StatisticService.getInstance().getModel(JoinChannelSampling.class).stopTiming();
            StatisticService.getInstance().getModel(ChannelVideoSampling.class).stopTiming();
            StatisticService.getInstance().getModel(ChannelVoiceSamping.class).stopTiming();
        }
        if (args.isSuccess() && args.getErrId() == 200) {
            onJoinTopChannelSuccess(args);
        } else {
            reportJoinChannelSuccessCompletionRate(args.getRootSid(), args.getSubSid(), "", false, args.getErrId());
            if (args.getContext().equals("app_join_pwd")) {
                ToastUtil.showToast("密码错误，请重新输入");
            }
            // Forcing In_Channel makes leaveChannel run its full teardown and skip its
            // Entering_Channel sample handling.
            updateChannelState(ChannelState.In_Channel);
            StatisticService.getInstance().getModel(ChannelVideoSampling.class).stopTiming();
            StatisticService.getInstance().getModel(ChannelVoiceSamping.class).stopTiming();
            leaveChannel();
            //加入频道不成功，抛出错误消息
            RxBus.getDefault().post(new IChannelLinkClient_onRequestJoinChannelError_EventArgs(
                    createChannelInfo(args.getRootSid(), args.getSubSid()),
                    new CoreError(CoreError.Domain.Channel, args.getErrId(), args.getReason())));
        }

        // The tracking event is sent for every processed response, success or failure.
        joinChannelReportForSatellite(args.getRootSid(), args.getSubSid(), String.valueOf(args.getErrId()));
    }

    private void updateChannelState(ChannelState channelState) {
        // The state is dispatched to the global store, which getChannelState reads back.
        MLog.infoTagged("ChannelProcessor", "chnp==updateChannelState, from: %s, to: %s", getChannelState(), channelState);
        YYStore.INSTANCE.dispatch(new YYState_ChannelStateAction(channelState));
    }


    @Override
    public void joinChannel(final long topSid, final long subSid, String password, String templateId,
                            HashMap<String, String> extendInfo) {
        // An empty password is replaced by the saved one for the pair, and a given one is saved
        // first. The password bytes go under extend key 0.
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
        // Tears the session down. Reporting hooks and the cancel of a pending delayed join run in
        // every state, and with No_Channel only changSubChanneling is cleared besides. Otherwise
        // the order is: statistics and the ready-leave event; service unsubscription and timers;
        // caches and mic state; ChannelHelper.leaveChannel with the joining ids before they are
        // zeroed; the protocol leave and the leave event. Only after that does the state become
        // No_Channel, the multi-channel subscriptions get dropped and empty channel data get
        // published.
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

        // leave_by_login = true in extend marks a leave caused by login. It is passed to the live
        // kit login manager, the channel helper and the leave event.
        boolean fromLogin = FP.equalsNullSafe((Object) extend.get("leave_by_login"), "true");

        MLog.info("ChannelProcessor", "chnp==leaveChannel topSid:" + channelInfo.topSid + " subSid: " + channelInfo.subSid + " channelState: " + getChannelState() + " joiningTopSid: " + joiningTopSid + " joiningSubSid: " + joiningSubSid + " extend: " + extend);

        cancelDelayJoinSignal();
        AnchorAudienceFunctionManager.getInstance().clearFunctions();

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

            // In that case both media samples are closed as failures with 1002. A leave within 5 s
            // while still entering does not finish them here.
            if (getChannelState() == ChannelState.Entering_Channel && StatisticService.getInstance().
                    getModel(ChannelVoiceSamping.class).getTimeSinceBegin() / 1000 > 5) { // 超过5s，明确是超时
                StatisticService.getInstance().getModel(ChannelVoiceSamping.class).finish(false, 1002);
                PerfSDK.getInstance().endTask(50036, "chn_voice", "-1");
                StatisticService.getInstance().getModel(ChannelVideoSampling.class).finish(false, 1002);
                PerfSDK.getInstance().endTask(50036, "chn_video", "-1");
            }

            PublicChatFilterStatisticSampling.getInstance().reportStatistic();
            StatisticService.getInstance().getModel(JoinChannelEventSampling.class).cancel();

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
            // This must run before the joining ids are reset to 0 on the next two lines.
            ChannelHelper.INSTANCE.leaveChannel(joiningTopSid, joiningSubSid, false, "yylib", fromLogin);
            joiningTopSid = 0;
            joiningSubSid = 0;

            //页面退出频道
            IChannelLinkClient_leaveCurrentChannel_EventArgs leaveEvent = new IChannelLinkClient_leaveCurrentChannel_EventArgs(channelInfo, fromLogin);
            LiveProtocol.Factory.getInstance().leave();
            LiveProtocol.Factory.getInstance().release();
            RxBus.getDefault().post(leaveEvent);

            final IUnionChannelReportCore unionChannelReportCore2 = CoreFactory.getCore(IUnionChannelReportCore.class);
            if (unionChannelReportCore2 != null) {
                unionChannelReportCore2.notifyEvent(6, null);
            }

            // No_Channel is set only after the leave event, so listeners of that event still read
            // the old state.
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
     * Builds the extend array from the flags: key 2 holds the bytes of 1 when isMixedShowing, key
     * 3 holds flvParam and key 4 holds hlsParam when they are given.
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
     * Core join path, synchronized on the enum instance. Top sid 0 leaves any current channel and
     * posts a no-channel error with code 3000. A channel already joined or being joined posts a
     * join-exist error with code 3001 and sends nothing. Otherwise the old channel is left, the
     * state becomes Entering_Channel, and the template, the extend info with a fresh token and the
     * joining ids are stored. The live kit may join early, the prepare hook runs, the signal is
     * sent and the timing samples start.
     */
    private synchronized void joinChannel(long topSid, final long subSid, SparseArray<byte[]> extend, String templateId, HashMap<String, String> extendInfo) {
        MLog.infoTagged("ChannelProcessor", "joinChannel start topSid: %s", topSid);
        ChannelSidChangeHelper.INSTANCE.updateSid(topSid);
        ChannelApi.Factory.get().getCurrentChannelInfo().resetCloseReason();

        try {
            // Timings left over from an earlier join are stopped before new ones can start below.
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
                // Leaving first must happen before joiningTopSid and joiningSubSid are set below,
                // because leaveChannel zeroes them and resets the mic state and timers.
                if (getChannelState() != ChannelState.No_Channel) {
                    MLog.info("ChannelProcessor", "joinChannel leaveChannel  topSid: " + channelInfo.topSid + " subSid: " + channelInfo.subSid);
                    leaveChannel();
                }

                ServiceProtocol.Factory.getInstance().leaveAllGroupBeforeJoinChannel();
                ChannelHelper.INSTANCE.joinChannel(topSid, subSid, templateId, extendInfo, "yylib");
                ChannelTimeStatisticsUtil.instance().joinChannelTimeStart();
                // channelJoinExist and leaveChannel's timeout check both look for Entering_Channel
                // while the join is pending.
                updateChannelState(ChannelState.Entering_Channel);

                mTemplateId = templateId;
                // The business id is stored now only for a nonzero sub sid. onJoinChannelSuccess
                // stores it again once the join succeeds.
                if (subSid != 0) {
                    Temp.setPreCurrentBusinessId(templateId, topSid, subSid);
                }
                updateTemplateId();
                mExtendInfo = extendInfo;
                if (mExtendInfo == null) {
                    mExtendInfo = new HashMap<>();
                }
                //token单独处理
                mExtendInfo.put("token", JoinChannelTokenUtil.createJoinChannelToken(mExtendInfo.get("token")));

                joiningTopSid = topSid;
                joiningSubSid = subSid;

                // The live kit joins early only for a channel that is not a sub-channel and only
                // when a template is set. Example: (100, 100) joins now, while (100, 200) waits
                // for onJoinChannelSuccess, which always calls liveKitJoinChannel. When
                // channel_stream_info is present, it is passed along as the stream info.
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
                // channel_from is parsed as the join type and becomes the join type of the signal;
                // a missing key gives 0.
                int join_channel_chanel_from = extendInfo != null && extendInfo.containsKey("channel_from") ? (StringUtils.safeParseInt(extendInfo.get("channel_from"))) : (0);
                // extend reaches the signal here, after delayJoinSignalIfNeeded adds channel_biz
                // under key 1000.
                delayJoinSignalIfNeeded(topSid, subSid, extend, join_channel_chanel_from, extendInfo);
                ChannelTimeStatisticsUtil.instance().arriveMediaTimeStart();
                BasicLiveCoreStatistic.INSTANCE.onBeforeJoinChannel(topSid, subSid);

                try {
                    StatisticService.getInstance().getModel(VideoLoadCostSampling.class).begin(topSid, subSid);

                    StatisticService.getInstance().getModel(VideoClickJoinchannelCostSampling.class).begin(topSid, subSid);
                    PerfSDK.getInstance().markTaskStart(50036, "video_click_joinchannel_timecost");

                    StatisticService.getInstance().getModel(VideoSwipeJoinchannelCostSampling.class).begin(topSid, subSid);
                    PerfSDK.getInstance().markTaskStart(50036, "live_swipe_joinchannel_timecost");

                    StatisticService.getInstance().getModel(VideoJoinchannelBroadcastCostSampling.class).begin();
                    PerfSDK.getInstance().startTask(50036, "video_joinchannel_broadcast_timecost");

                    // 加入频道事件消耗耗费时
                    StatisticService.getInstance().getModel(JoinChannelEventSampling.class).begin();

                    // The join and media samples are timed only with a strictly available network.
                    // onJoinChannelRes and the timeout handler finish them.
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
        // Posts RealLiveKitJoinEvent, then joins the live kit with the logged-in uid, the template
        // id parsed as a long, the stream info (empty when none) and the audio flag.
        RxBus.getDefault().post(new RealLiveKitJoinEvent(param.topSid, param.subSid));
        FlowChannelInfo info = new FlowChannelInfo(LoginUtil.getCurrentUid(), param.topSid, param.subSid);
        info.setTemplateId(StringUtils.safeParseLong(mTemplateId));
        LiveKitChannelManager.getInstance().joinWithVideoStream(info, param.streamInfo == null ? "" : param.streamInfo, param.mAudioEnable);
    }

    @Override
    public void onEventBind() {
        // Creates the ChannelProcessor$$EventBinder only on the first call and binds this
        // instance's event methods. onEventUnBind releases the binding and keeps the binder.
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
