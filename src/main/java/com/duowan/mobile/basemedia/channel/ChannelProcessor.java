package com.duowan.mobile.basemedia.channel;
import android.os.Looper;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;
import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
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

/**
 * 频道处理器
 *
 */
public enum ChannelProcessor implements ChannelApi, EventCompat {
    /**
     * The single enum constant makes this processor a process-wide singleton.
     */
    INSTANCE;

    public static final String TAG = "ChannelProcessor";

    public static final String APP_JOIN = "app_join";
    public static final String APP_JOIN_PWD = "app_join_pwd";
    public static final int GROUP_SIZE_FOR_REQUEST = 60;
    public static final int MP_JoinChannel = 256266;
    public static final String MP_JoinChannel_ServiceName = "udbsafe.report";
    public static final int TIME_INTERVAL = 200;

    public GlobalAudioProcessor mGlobalAudioProcessor;
    public RoleChanger mRoleChanger;

    public String mTemplateId = "";
    public boolean changSubChanneling = false;

    public EventBinder mEventBinder;
    public IChannelService mChannelService = Axis.Companion.getService(IChannelService.class);
    public IChannelApi mSignalChannelApi;
    public IMicApi mSignalMicApi;
    public List<ChannelInfo> channelInfoList;
    public List<Long> micList;
    public LongSparseArray<Long> micMultiList;
    public LongSparseArray<Long> micUidTime;
    public ArrayList<Long> forbidenTextUids = new ArrayList<>();
    public ArrayList<Long> forbidenVoiceUids = new ArrayList<>();
    /**
     * A TreeMap keeps the per-subchannel counts ordered by key.
     */
    public TreeMap<Long, Integer> subOnlineCountMap = new TreeMap<>();
    // 正在加入的频道topSid，subSid
    public long joiningTopSid;
    public long joiningSubSid;

    // 多现场：是否进入多现场 是否接受多现场
    public boolean isMulMic;
    public boolean isMulMicaccept;
    public int onTotalLineCount;
    public String timestamp;
    public int joinTopMicInterval = 0;
    public boolean mHasWindowFocus = false;
    public boolean mShowRulePoP = true;

    /**
     * Posts through this handler run on the main looper.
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
    public boolean mUseNonMixVideo = false;
    public HashMap<String, String> mChangeExtendInfo;
    // 额外信息
    public HashMap<String, String> mExtendInfo;
    public int[] svcTypes;


    public JoinChannelExt lastJoinExt;

    //多现场：上麦者进频道的用户时间
    public long inTopMicInterval;
    //多现场：上麦者在顶级频道停留时间
    public long inTopMicIntervalTotalTime;
    //多现场：上麦者在顶级频道停留时间 起始
    public long currinTopMicIntervalTotalTimeStartTime;
    public ChannelSignalWrapper mChannelSignalWrapper = new ChannelSignalWrapper();

    public AbsChannelEventHandler mChannelEventHandler = new AbsChannelEventHandler() {
        @Override
        public void onJoinResult(final JoinResult joinResult) {
            // Join results are moved to the main thread before any state is touched.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    MLog.info(TAG, "onJoinChannelResultEvent: getFromOperator=" + joinResult.getFromOperatorValue());
                    // Only results from the "startlive" or "missctx" operators are handled here.
                    // All other join results are only logged.
                    boolean isLocalhadJoinBefore = ("startlive".equals(joinResult.getFromOperatorValue()) || "missctx".equals(joinResult.getFromOperatorValue()));
                    if (isLocalhadJoinBefore) {
                        // A result with no join response is dropped rather than passed on.
                        if (joinResult.getJoinRes() == null) {
                            return;
                        }
                        // Errors are caught and logged so that a bad result cannot throw out of
                        // the main-thread runnable.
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

    public ChannelMicStateHelper mChannelMicStateHelper;
    public Disposable delayRequestDisposable = null;
    public Disposable startInTopMicIntervalClockDisposable;
    public Disposable requestMicListDisposable;
    public Disposable joinTopMicTaskDisposable;
    public Disposable mDelayJoinSignalDisposable;
    public Disposable mPrivacyJoinDisposable;
    public Disposable mRequestChannelInfoDisposable;
    public Disposable mUpdateCurrentChannelOnlineCountDisposable;
    public Disposable mUserChatCtrlReqDisposable;

    /**
     * The enum constructor runs once, on first use of INSTANCE. If the channel service is missing,
     * no provider or event handlers are registered, and both signal APIs stay null.
     */
    ChannelProcessor() {
        MLog.info(TAG, "ChannelProcessor: create, mChannelService=" + mChannelService);

        if (mChannelService != null) {
            // The channel service reads the current login through this provider. The uid and ready
            // state come from login, and a nickname is returned only when the user is cached,
            // otherwise null.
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
                    UserInfo userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(uid);
                    return userInfo != null ? userInfo.nickName : null;
                }
            });

            mSignalChannelApi = mChannelService.getChannelApi();
            // Each API is checked for null before its handler is added, so a missing API does not
            // stop construction.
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

        updateChannelState(ChannelState.No_Channel);

        // These collections are created here rather than at their declarations, so they are empty
        // each time the constructor finishes.
        channelInfoList = new ArrayList<>();
        micList = new ArrayList<>();
        micMultiList = new LongSparseArray<>();
        micUidTime = new LongSparseArray<>();
        onTotalLineCount = 0;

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
     * The core is fetched lazily and then kept. If the factory returns null, the lookup is tried
     * again on the next call.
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
        // The mic request is cancelled only when plugin C is loaded. Otherwise only a warning is
        // logged.
        if(isPluginCLoaded()){
            CoreFactory.getCore(IPluginACore.class).cancelMicRequest();
        }else{
            MLog.warn(TAG,"plugin C not load, please think a think adminCloseMic");
        }
    }

    private void cancelDelayJoinSignal() {
        MLog.info(TAG, "cancelDelayJoinSignal called");
        RxUtils.dispose(mDelayJoinSignalDisposable);
    }

    private void disposeInTopMicIntervalClockTask(){
        RxUtils.dispose(startInTopMicIntervalClockDisposable);
    }

    /**
     * svcTypes always holds exactly two entries, 31 then 17.
     */
    private void configSvc() {
        int svc1 = 31;
        int svc2 = 17;

        svcTypes = new int[2];
        svcTypes[0] = svc1;
        svcTypes[1] = svc2;
    }

    private ChannelInfo createChannelInfo(long topSid, long subSid) {
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.topSid = topSid;
        channelInfo.subSid = subSid;
        return channelInfo;
    }

    /**
     * Only one delayed join may be pending, so any earlier one is cancelled first. A join is
     * delayed only when the delay config is on and the map marks it as a slide join
     * ("CHANNEL_SLIDE_JOIN_CHANNEL" equals "true"). A null map never delays and always uses
     * APP_JOIN.
     */
    private void delayJoinSignalIfNeeded(final long topSid, final long subSid, final SparseArray<byte[]> extendInfo, final int joinType, final HashMap<String, String> map) {
        // 如果已经有一个在延迟的join信令，就取消
        cancelDelayJoinSignal();
        boolean needDelaySignal =  JoinSignalDelayConfigManager.getInstance().getDelayEnabled() 
            && (map != null && FP.equalsNullSafe(map.get("CHANNEL_SLIDE_JOIN_CHANNEL"), "true"));
        final String joinContext;
        // A context_from of "pwd" selects APP_JOIN_PWD. Any other value, a missing key or a null
        // map selects APP_JOIN.
        if (map != null && FP.equalsNullSafe(map.get("context_from"), "pwd")) {
            joinContext = APP_JOIN_PWD;
        } else {
            joinContext = APP_JOIN;
        }
        // This runs before the branch, so the extend info is applied whether the join goes out now
        // or after the delay.
        putExtendInfoToProp(extendInfo, map);
        if (needDelaySignal) {
            // 延时信令
            MLog.info(TAG, "chnp== delay join signal, topSid=" + topSid + ", subSid=" + subSid);
            // Observable.timer emits on the RxJava computation scheduler by default, so the
            // delayed joinChannel runs off the main thread. If the timer is cancelled before it
            // fires, lastJoinExt keeps the value from the previous join.
            mDelayJoinSignalDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long num) throws Exception {
                    // The operate id is built when the timer fires, not when the join is
                    // requested.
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
        // The link type comes from templateId. Nothing is prepared when no prepare is registered
        // for that type.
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
        // This returns 0 when no login core is available.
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
        // Three template ids get a delay of 6, and every other id, including null, gets 0.
        // Switching to another template therefore resets the delay.
        if ("33554530".equals(templateId) || "0".equals(templateId) || "33554528".equals(templateId)) {
            AthRoomManager.instance.getLiveKitChannelComponentApi().getYLKLive().setAudioLiveDelay(6);
        } else {
            AthRoomManager.instance.getLiveKitChannelComponentApi().getYLKLive().setAudioLiveDelay(0);
        }
    }
}
