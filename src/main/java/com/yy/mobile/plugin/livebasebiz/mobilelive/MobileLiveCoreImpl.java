/*
 * Runs the anchor side of a mobile live session. It sends requests for replays, titles, previews,
 * punishment and live-over data, and decodes the matching replies in onProtocolSuccess and
 * onProtocolError. Each result is then posted as an event on RxBus or LiveRoomRxBus. Starting a
 * live goes through StartLiveApiDelegate with a parameter object whose bzExtend JSON comes from
 * fillExtendParam, and bind-channel and prepare-live results are copied into mobileLiveInfo and
 * liveConfigInfo by updateParams. Shared state lives in public fields: mobileLiveInfo holds the
 * anchor uid and authorised channel that isConnected checks, and virtualUsers with
 * virtualUserTotal feed the throttled viewer-list runnables on mainHandler. Video link status from
 * the publisher handler arms or cancels two delayed tasks that report quality loss and a broken
 * link, and restartLive and onLeaveChannel clear this state again.
 */
package com.yy.mobile.plugin.livebasebiz.mobilelive;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelEventSampling;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.ent.mobile.anchor.recom.tips.domain.pb.nano.AnchorBroadcastTips;
import com.yy.ent.mobile.office.message.pb.nano.OfficialMessage;
import com.yy.ent.mobile.replay.watermark.domain.db.nano.ReplayWatermark;
import com.yy.hiidostatis.inner.implementation.CommonFiller;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.delegate.PublishStreamApiDelegate;
import com.yy.mobile.basicliveapi.delegate.StartLiveApiDelegate;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.basicliveapi.event.EditLiveChannelInfoRequestDataEvent;
import com.yy.mobile.basicliveapi.event.NewPVideoWarnMessageInfoEvent;
import com.yy.mobile.basicliveapi.event.StartLivePrepareLiveRequestDataEvent;
import com.yy.mobile.basicliveapi.event.StartLiveRequestBindChannelEvent;
import com.yy.mobile.basicliveapi.event.StartLiveRequestCheckPermissionEvent;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.basicliveapi.internal.DefaultPublisherEventHandler;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.BaseRequest;
import com.yy.mobile.http.DefaultRetryPolicy;
import com.yy.mobile.http.FileUploadRequest;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseData;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.livebasebiz.ICameraApiDiversity;
import com.yy.mobile.livebasebiz.event.AnchorRecomCancelTipsEvent;
import com.yy.mobile.livebasebiz.event.AnchorRecomTipsEvent;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCancelLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeRespondLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs;
import com.yy.mobile.livebasebiz.event.ILiveClient_onPreviewStartSuccess_EventArgs;
import com.yy.mobile.livebasebiz.event.IMediaClient_onMobileLivePublishLossNotify_EventArgs;
import com.yy.mobile.livebasebiz.event.IMediaClient_onStartLive_EventArgs;
import com.yy.mobile.livebasebiz.event.IMediaClient_onVideoQualityNotify_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_StartLiveMultiKickEvent;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_anchorMobileLiveVideoLinkBroken_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_isNeedRecordResponse_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_mobileLiveQualityNotify_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorAbandonPredict_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorAttentionNumChangeBroad_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorQueryPredict_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStartPredict_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onCPublish_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onDPunish_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetAnchorAuth_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetLiveOVerHint_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetLiveOverAchievement_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetTape_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetUserLiveContext_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onLianMaiLiveStart_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onLianMaiLiveStop_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onLiveEndNotify_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onLiveModeChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onNotifyStopCurrentLive_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onPunishCenter_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryRecordListInfo_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryUserReplayList_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onSetMobileLiveTitle_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onShowPersonPagerInMobileLive_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onUpdateVirtualUserListNew_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReportFinish_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReport_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveLinkClient_onGetDescantAvailable_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs;
import com.yy.mobile.livebasebiz.event.IWebViewClient_onStartUpYearPk_EventArgs;
import com.yy.mobile.livebasebiz.event.OfficialMessageNoticeEvent;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.livebasebiz.mobilelive.IMobileLiveCoreEx;
import com.yy.mobile.livebasebiz.mobilelive.IStartLiveBizDelegate;
import com.yy.mobile.livebasebiz.mobilelive.LeaveReplayInfo;
import com.yy.mobile.livebasebiz.mobilelive.MobileLiveCheckingOnLivingProtocol;
import com.yy.mobile.livebasebiz.mobilelive.MobileLiveExtProtocol;
import com.yy.mobile.livebasebiz.mobilelive.MobileLiveInfoBeforeGetLiveConfig;
import com.yy.mobile.livebasebiz.mobilelive.MobileLiveLivingQuality;
import com.yy.mobile.livebasebiz.mobilelive.MobileLiveMsgSendFilter;
import com.yy.mobile.livebasebiz.mobilelive.TapeDataInfo;
import com.yy.mobile.livebasebiz.mobilelive.model.MobileLiveModelManager;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.livebasebiz.commonconfig.AudioTypeConfig;
import com.yy.mobile.plugin.livebasebiz.flowmanagement.OpenLiveAppIdHolder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetReplayNum_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginLinkConnectErrorEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.BaseEnv;
import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.artist.IArtistCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.jsonp.EntJSONPProtocol;
import com.garvato.core.mobilelive.AnchorReplayInfo;
import com.garvato.core.mobilelive.IMobileLiveCoverSizeDiversity;
import com.garvato.core.mobilelive.LiveCoverSizeCompatibleData;
import com.garvato.core.mobilelive.MobileLiveInfo;
import com.garvato.core.mobilelive.MobileLiveProtocol;
import com.garvato.core.mobilelive.MobileLiveTanmuInfo;
import com.garvato.core.mobilelive.MobileLiveType;
import com.garvato.core.mobilelive.Photo;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.api.LiveConfigSwitchCallback;
import tv.athena.live.api.entity.AbsLiveParam;
import tv.athena.live.api.entity.ChannelNum;
import tv.athena.live.api.entity.LinkMicParam;
import tv.athena.live.api.entity.LunMicParam;
import tv.athena.live.api.entity.MultiKickResultResponder;
import tv.athena.live.api.entity.StartLiveMultiKickHandler;
import tv.athena.live.api.entity.StartLiveParam;
import tv.athena.live.api.stream.IAudioConfigSelector;
import tv.athena.live.api.stream.param.PublishStreamParam;
import tv.athena.live.streamanagerchor.bean.VideoState;

public class MobileLiveCoreImpl extends AbstractBaseCore implements EventCompat, IMobileLiveCoreEx {

    public static final int NONE = -1;

    public static final String TAG = "MobileLiveCoreImpl";

    /**
     * Preference key under which setLiveRecording stores useMirror. The field initializer further
     * down reads it back with true as the default, so mirroring starts enabled when nothing has
     * been stored yet for this install.
     */
    public static final String PREF_USE_MIRROR = "pref_use_mirror";

    /**
     * Delay of 70 000 ms, or 70 s, before linkBrokenTask fires once the video link reports status
     * 0. onVideoLinkConnected disposes the task if status 1 arrives first, and restartLive
     * disposes it too.
     */
    public static final int ANCHOR_STOP_DELAY_MS = 70 * 1000;

    public static String TYPE_KEY = "typeKey";
    public static String MOBILE_LIVE_KEY = "mobilelive";
    /**
     * Per-account preference key that getLiveCoverUrl reads and setLiveCoverUrl writes.
     * fillExtendParam compares the stored string with the new live title to decide whether
     * change_title is sent.
     */
    public static String PREF_PREVIEW_TITLE_SERVER = "pref_preview_title_server";

    /**
     * Upper bound passed to Random.nextInt when periodicIncreaseTask reschedules itself. nextInt
     * throws IllegalArgumentException for a bound of zero or less, so this must be set to a
     * positive value before that task runs.
     */
    public int maxRandomDelay;
    /**
     * Handles for the delayed publishLossTask and linkBrokenTask. scheduleVideoLinkStopTasks
     * creates a new one only when the old handle is null or already disposed, and
     * onVideoLinkConnected and restartLive dispose them.
     */
    public Disposable publishLossDisposable;
    public Disposable linkBrokenDisposable;
    /**
     * Receives start-live success and live-info callbacks. It is set through addStartLiveDelegate,
     * and each call site in this class checks it for null first, so a session without a delegate
     * simply skips those callbacks.
     */
    public IStartLiveBizDelegate startLiveDelegate;
    public EventBinder eventBinder;
    /**
     * Value stored by setLiveStatusText and returned unchanged by getLiveSessionId.
     */
    public String token;
    public boolean mobileLiveState;
    public String replayUrl;
    /**
     * Count of virtual viewers added on top of the channel's real online count. Server broadcasts
     * overwrite it, periodicIncreaseTask increments it, and resetOnlineUsers and onLeaveChannel
     * set it to zero. It is also how many uids updateOnlineUserListTask and getGuestUids take from
     * virtualUsers.
     */
    public long virtualUserTotal;
    public Bitmap coverBitmap;
    /**
     * 记录传递到media的稳定性状态
     */
    public MobileLiveLivingQuality livingQuality;
    /**
     * Set by setDanmuEnabled and returned by isReplaying.
     */
    public boolean previewMode;
    /**
     * Lower bound, in ms, for the refresh delay computed in updateOnlineUserListTask. With the
     * default of 0 it has no effect, and any value above 8000 still ends up capped at 8000 by the
     * same clamp.
     */
    public long onlineUserBase = 0L;
    /**
     * Begin time of the last tape request that requestReplay sent. The value -1 means no request
     * has been remembered yet, and stopLive2 resets it to -1 so the next request goes out whatever
     * its begin time.
     */
    public int lastTime = -1;
    public boolean useMirror = CommonPref.getInstance().getBoolean(PREF_USE_MIRROR, true);
    /**
     * One-shot guard so startLiveAfterGetCodeConfig runs at most once from the transcode JSONP
     * error path in onProtocolError. No method in this class sets it back to false.
     */
    public boolean transcodeRequested = false;
    /**
     * Uids of virtual viewers in arrival order, appended from VIRTUAL_USER_ENTER broadcasts.
     * getGuestUids and updateOnlineUserListTask read its first virtualUserTotal entries, and
     * resetOnlineUsers and onLeaveChannel clear it.
     */
    public LinkedList<Long> virtualUsers = new LinkedList<>();
    public boolean autoRefresh = true;
    /**
     * Main-looper handler that runs the viewer-list runnables and the delayed live-end post.
     * onLeaveChannel removes everything queued on it at once.
     */
    public SafeDispatchHandler mainHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Current live state returned by getLiveType. setLiveType changes it, and restartLive puts it
     * back to NOT_LIVING.
     */
    public MobileLiveType liveType = MobileLiveType.NOT_LIVING;
    /**
     * URL and button text fetched by requestPricyConfig and returned by getLiveUrl and
     * getLiveStatusText. While pricyUrl is still empty, a later requestPricyConfig call fetches
     * again.
     */
    public String pricyUrl = "";
    public String pricyBtnText = "";
    public boolean lianMaiPaused = false; //是否已经暂停连麦
    /**
     * Synchronized map, so calls from several threads do not corrupt it. It is cleared on an
     * anchor channel join, in resetOnlineUsers and in restartLive.
     */
    public Map<Long, Long> pendingUserMap = Collections.synchronizedMap(new HashMap<Long, Long>());
    /**
     * Open-live mode returned by getLiveStatus and changed by setNetworkType. A value of 4 makes
     * startLivePrepare return without starting, and the lianmai speaker is switched on only for
     * mode 3.
     */
    public int openLiveMode = 3;
    public Random random = new Random();
    /**
     * 记录年演PK终止状态，只处理一次stop分支
     */
    public boolean yearPkStopped = true;

    /**
     * Grows the virtual viewer total by one per tick while the user is in a channel and
     * virtualUsers is not empty. It then refreshes the viewer list and reschedules itself after a
     * random delay below maxRandomDelay. Once either condition fails, it stops rescheduling until
     * something posts it again.
     */
    public Runnable periodicIncreaseTask = new Runnable() {
        @Override
        public void run() {
            if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel && !virtualUsers.isEmpty()) {
                if (NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                    // Without network there is no increment, but the task still reschedules below,
                    // so counting picks up again once the network is back.
                    virtualUserTotal++;
                    restartOnlineUserTask();
                }
                // Removing any queued copy before posting keeps at most one pending instance of
                // this runnable on mainHandler.
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, random.nextInt(maxRandomDelay));
            }
        }
    };

    /**
     * 更新virtual user list任务
     */
    public Runnable updateOnlineUserListTask = new Runnable() {

        // The int constants 1000, 2000, 5000 and 10000 are used as viewer-count thresholds below.
        // The long constants are the refresh delays in ms chosen for each band, and 8000 is the
        // cap.
        private static final int DELAY_1000_MS = 1000;
        private static final int DELAY_2000_MS = 2000;
        private static final int DELAY_5000_MS = 5000;
        private static final int DELAY_10000_MS = 10000;
        private static final long DELAY_2000_LONG_MS = 2000L;
        private static final long DELAY_2500_MS = 2500L;
        private static final long DELAY_3000_MS = 3000L;
        private static final long DELAY_3500_MS = 3500L;
        private static final long DELAY_5000_LONG_MS = 5000L;
        private static final long DELAY_8000_MS = 8000L;

        //上次刷新时间
        private long lastUpdateTime = 0;

        @Override
        public void run() {
            try {
                //用户数量越多，刷新间隔越长
                long userCount = ChannelApi.Factory.get().getSubChannelOnlineCount(ChannelApi.Factory.get().getCurrentChannelInfo().subSid) + virtualUserTotal;

                // Bands use userCount, the real online count plus virtualUserTotal. Above 10000
                // gives 5000 ms, above 5000 gives 3500 ms, above 2000 gives 3000 ms, above 1000
                // gives 2500 ms, and anything else gives 2000 ms. For example, 3000 viewers pick
                // 3000 ms and 800 viewers pick 2000 ms.
                long requesetDelay;
                if (userCount <= DELAY_10000_MS) {
                    requesetDelay = (ChannelApi.Factory.get().getSubChannelOnlineCount(ChannelApi.Factory.get().getCurrentChannelInfo().subSid) + virtualUserTotal > DELAY_5000_MS
                            ?
                            DELAY_3500_MS
                            : ChannelApi.Factory.get().getSubChannelOnlineCount(ChannelApi.Factory.get().getCurrentChannelInfo().subSid) + virtualUserTotal > DELAY_2000_MS
                            ?
                            DELAY_3000_MS
                            : ChannelApi.Factory.get().getSubChannelOnlineCount(ChannelApi.Factory.get().getCurrentChannelInfo().subSid) + virtualUserTotal > DELAY_1000_MS
                            ?
                            DELAY_2500_MS
                            :
                            DELAY_2000_LONG_MS);

                } else {
                    requesetDelay = DELAY_5000_LONG_MS;
                }

                // Clamps the band delay between onlineUserBase and 8000 ms. With onlineUserBase 0
                // and 3000 viewers the delay stays 3000; with onlineUserBase 12000 it becomes
                // 8000.
                long delay = Math.min(Math.max(requesetDelay, onlineUserBase), DELAY_8000_MS);

                // uptimeMillis is monotonic, so changes to the wall clock cannot disturb the
                // throttle. lastUpdateTime starts at 0, so the first run compares against boot
                // time and normally posts at once.
                long now = SystemClock.uptimeMillis();
                if (now - lastUpdateTime >= delay) {
                    List<Long> increaseUser = new ArrayList<>();
                    // Copies the first virtualUserTotal uids. If the list holds fewer uids than
                    // the total, it stops periodicIncreaseTask and returns without posting or
                    // rescheduling; for example, a total of 5 with 3 stored uids posts nothing.
                    for (int i = 0; i < virtualUserTotal; i++) {
                        if (virtualUsers.size() > i) {
                            increaseUser.add(virtualUsers.get(i));
                        } else {
                            mainHandler.removeCallbacks(periodicIncreaseTask);
                            return;
                        }
                    }
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "isLoginUserMobileLive increaseCount = " + increaseUser.size() + " totalCount=" + virtualUserTotal);
                    }
                    // Posts the whole prefix list, not just the newest uids, with the list size as
                    // the increase count and virtualUserTotal as the total.
                    RxBus.getDefault().post(new IMobileLiveClient_onUpdateVirtualUserListNew_EventArgs(increaseUser, increaseUser.size(), virtualUserTotal));
                    lastUpdateTime = now;
                } else {
                    mainHandler.removeCallbacks(updateOnlineUserListTask);
                    mainHandler.postDelayed(this, delay);
                }
            } catch (Throwable e) {
                // Any throwable is logged and swallowed, and this run does not reschedule the
                // task.
                MLog.error(TAG, "updateOnlineUserListTask error! " + e);
            }
        }
    };

    /**
     * Run by linkBrokenDisposable on a computation-scheduler thread ANCHOR_STOP_DELAY_MS after the
     * link dropped without reconnecting, so the event is posted from that thread and not the main
     * thread.
     */
    public Runnable linkBrokenTask = new Runnable() {
        @Override
        public void run() {
            RxBus.getDefault().post(new IMobileLiveClient_anchorMobileLiveVideoLinkBroken_EventArgs());
        }
    };

    /**
     * Runs 1000 ms after the link drops if it has not reconnected. It forces quality to BAD
     * through updateLivingQuality, since a delay of 100 exceeds 30, and reports publish loss for
     * the current uid.
     */
    public Runnable publishLossTask = new Runnable() {
        @Override
        public void run() {
            updateLivingQuality(100, 600, 0); //默认为极差
            RxBus.getDefault().post(new IMediaClient_onMobileLivePublishLossNotify_EventArgs(LoginUtil.getCurrentUid(), true));
        }
    };

    /**
     * Set by reportStatusWithFlag when the query offset is non-zero, and passed along with the
     * QUERY_USER_REPLAY_RES event. It reflects the most recent request sent, since only one value
     * is kept.
     */
    public boolean replayHasOffset = false;
    /**
     * Set by setLandscape, returned by isPricyLive, and reset to false by onLeaveChannel.
     */
    public boolean loginUserLoveLive = false;

    /**
     * Publisher callbacks registered in the constructor. Connection status arms or cancels the
     * video-link timeout tasks, and the start of publishing may install an audio config selector.
     */
    public DefaultPublisherEventHandler publisherEventHandler = new DefaultPublisherEventHandler() {
        @Override
        public void onConnectionStatus(int status) {
            super.onConnectionStatus(status);
            MLog.info(TAG, "tcs==onThunderConnectionStatus() called with: status = [" + describeThunderStatus(status) + "]");
            StatisticService.getInstance().getModel(JoinChannelEventSampling.class).addEvent("VideoLinkInfoNotify", "" + status);

            // Status 0 means connecting and arms the timeout tasks; status 1 means connected and
            // cancels them. Status 2 and any other value are only logged and sampled.
            switch (status) {
                case 0:
                    scheduleVideoLinkStopTasks();
                    break;
                case 1:
                    onVideoLinkConnected();
                    break;
            }
        }

        @Override
        public void onStartPublish(int streamType) {
            super.onStartPublish(streamType);

            // Only stream types 1 and 3 reach the audio config selector logic; other stream types
            // skip this block.
            if (streamType == 1 || streamType == 3) {
                boolean isOpen;

                // While the current user is the authorised anchor, the fixed template id
                // "16777217" is the config key; otherwise the current channel's template id is.
                // The selector below applies the same rule.
                if (isConnected()) {
                    isOpen = Publess.of(AudioTypeConfig.class).getData().isUseNewAudioType("16777217");
                } else {
                    isOpen = Publess.of(AudioTypeConfig.class).getData().isUseNewAudioType(ChannelApi.Factory.get().getTemplateId());
                }

                MLog.info(TAG, "onStartPublish streamType =" + streamType + ", isOpen=" + isOpen + ", mobilelive=" + isConnected()
                        + ",templateid=" + ChannelApi.Factory.get().getTemplateId());

                if (isOpen) {
                    PublishStreamApiDelegate.getInstance().setAudioConfig(new IAudioConfigSelector() {
                        @Override
                        public String select(Map<String, String> map) {
                            MLog.info(TAG, "setAudioConfig callback templateid =" + ChannelApi.Factory.get().getTemplateId() + " ,mobilelive="
                                    + isConnected() + ",map =" + map);

                            // A null or empty candidate map yields null. Otherwise the entry for
                            // the chosen key is returned, which is null when that key is absent.
                            // isConnected is evaluated again when the callback runs, so the key
                            // can differ from the one checked when the selector was installed.
                            if (FP.isNullOrEmpty(map)) {
                                return null;
                            }

                            if (isConnected()) {
                                return map.get("16777217");
                            } else {
                                String templateId = ChannelApi.Factory.get().getTemplateId();
                                return map.get(templateId);
                            }
                        }
                    });
                }
            }

        }
    };

    /**
     * Live state of the current anchor session. restartLive resets it, and leaveRoom recreates it
     * if it is ever null.
     */
    public MobileLiveInfo mobileLiveInfo;
    /**
     * Values captured by updateParams and later posted by startLiveAfterGetCodeConfig as an
     * anchor-auth event.
     */
    public MobileLiveInfoBeforeGetLiveConfig liveConfigInfo;

    /**
     * Construction order matters. Events are bound and the publisher handler is added first, then
     * an AudioTypeConfig refresh is requested and both protocol sets are registered. After that
     * the info objects are created, broadcasts are subscribed, and this core is bound to each
     * handled max type.
     */
    public MobileLiveCoreImpl() {
        MLog.info(TAG, "constructor");
        onEventBind();
        PublishStreamApiDelegate.getInstance().addPublisherEventHandler(publisherEventHandler);
        // Requests a refresh of the audio type config, which onStartPublish later reads through
        // getData.
        Publess.of(AudioTypeConfig.class).update();
        initProtocols();
        mobileLiveInfo = new MobileLiveInfo();
        liveConfigInfo = new MobileLiveInfoBeforeGetLiveConfig();
        initBroadcastListeners();
        // The max types bound here are the ones onProtocolSuccess and onProtocolError branch on,
        // plus the virtual-user and JSONP types.
        ProtosMapper.bindCore(MobileLiveProtocol.MsgMaxType.MAX_TYPE_MAIN.longValue(), this);
        ProtosMapper.bindCore(MobileLiveProtocol.MsgMaxType.MAX_TYPE_SINGER.longValue(), this);
        ProtosMapper.bindCore(MobileLiveProtocol.MsgMaxType.MAX_TYPE_VIRTUAL_USER.longValue(), this);
        ProtosMapper.bindCore(MobileLiveProtocol.MsgMaxType.MAX_TYPE_RECORD.longValue(), this);
        ProtosMapper.bindCore(MobileLiveProtocol.MsgMaxType.MAX_TYPE_VIDEO.longValue(), this);
        ProtosMapper.bindCore(MobileLiveProtocol.MsgMaxType.MAX_TYPE_SHARE.longValue(), this);
        ProtosMapper.bindCore(MobileLiveExtProtocol.MsgMaxType.ACHIEVEMENT_MAX_TYPE.longValue(), this);
        ProtosMapper.bindCore(EntJSONPProtocol.MsgMaxType.maxType.longValue(), this);
        ProtosMapper.bindCore(MobileLiveProtocol.MsgMaxType.MAX_TYPE_PUNISH.longValue(), this);
    }

    @Override
    public void enterChannel(final String replayId) {
        MobileLiveProtocol.QueryVideoUrlReq req = new MobileLiveProtocol.QueryVideoUrlReq();
        req.programID = replayId;
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(10000, 0, 0.5F, false));
        MLog.info(TAG, "getReplayInfos: req = " + req.toString());
    }

    @Override
    public void exitLive() {
        coverBitmap = null;
    }

    /**
     * Turns each login link connect error into the same video-link-broken event that
     * linkBrokenTask posts. The event is delivered on the main thread.
     */
    public void subscribeLoginLinkError() {
        RxBus.getDefault().register(LoginLinkConnectErrorEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginLinkConnectErrorEventArgs>() {
            @Override
            public void accept(LoginLinkConnectErrorEventArgs args) throws Exception {
                MLog.info(TAG, "LoginLinkConnectErrorEventArgs called");
                RxBus.getDefault().post(new IMobileLiveClient_anchorMobileLiveVideoLinkBroken_EventArgs());
            }
        }, RxUtils.errorConsumer(TAG, "LoginLinkConnectErrorEventArgs error"));
    }


    @Override
    public MobileLiveType getLiveType() {
        return liveType;
    }

    /**
     * Fetches the appeal config only while pricyUrl is empty. Only a flag of "1" stores url and
     * btntext. A missing key throws JSONException, which is caught and logged, and a reply without
     * flag "1" leaves pricyUrl empty, so a later call fetches again.
     */
    public void requestPricyConfig() {

        if (!TextUtils.isEmpty(pricyUrl)) {
            return;
        }

        MLog.info(TAG, "requestPricyConfig");
        RequestManager.getInstance().queryString(UriProvider.appealConfig, null, new ResponseListener<String>() {

            @Override
            public void onResponse(final String response) {
                MLog.info(TAG, "requestPricyConfig:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("flag").equals("1")) {
                        pricyUrl = json.getString("url");
                        pricyBtnText = json.getString("btntext");
                    }
                } catch (Throwable e) {
                    MLog.error(TAG, "requestPricyConfig:" + e);
                }
            }
        }, new ResponseErrorListener() {

            @Override
            public void onErrorResponse(final RequestError error) {
                MLog.error(TAG, "requestPricyConfig:" + error);
            }
        });
    }

    /**
     * Posts liveConfigInfo as an anchor-auth event, passing its fields in the event constructor's
     * order, then fetches the appeal config. It is reached from onProtocolError when the transcode
     * JSONP request fails.
     */
    public void startLiveAfterGetCodeConfig() {
        MLog.info(TAG, "startLiveAfterGetCodeConfig");
        MobileLiveInfoBeforeGetLiveConfig config = liveConfigInfo;
        RxBus.getDefault().post(new IMobileLiveClient_onGetAnchorAuth_EventArgs(config.cid, config.subcid, config.liveId,
                config.title, config.location, config.bizType, config.flag));
        requestPricyConfig();
    }


    /**
     * Runs only when an anchor uid has been set. It ends perf task 50036, refreshes the
     * sub-channel disable info when the user is the authorised anchor, drops the cover bitmap and
     * pending users, and reports the fan entry for that anchor.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        if (mobileLiveInfo != null && mobileLiveInfo.anchorUid > 0) {
            PerfSDK.getInstance().endTask(50036, "enter_channel_timecost");

            if (isConnected()) {
                refreshSubChannelDisableInfo();
            }
            exitLive();
            pendingUserMap.clear();
            reportFansEnterLiving(mobileLiveInfo.anchorUid);
        }
    }

    /**
     * Maps request failures onto the same result events that successes post, using failure values
     * such as -1, empty strings or STATE_2, so listeners waiting on a reply still get one.
     * Failures of other types are ignored.
     */
    @Override
    public void onProtocolError(IEntClient_onError_EventArgs event) {
        IEntProtocol entProtocol = event.getProtocol();
        EntError entError = event.getError();
        Uint32 uint32FirstKey = entProtocol.getMaxType();
        Uint32 uint32SecondKey = entProtocol.getMinType();
        if (uint32FirstKey.equals(MobileLiveProtocol.MsgMaxType.MAX_TYPE_MAIN)) {
            if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.MIN_TYPE_1)) {
                // Heartbeat failures are only logged and produce no event.
                MLog.info(TAG, "onError:onAnchorSendHeartBeatResult" + entError);
            } else if (uint32SecondKey.equals(MobileLiveProtocol.QueryVideoUrlReq.MIN_TYPE)) {
                MLog.info(TAG, "onError: getReplayInfos  = " + entError);
                RxBus.getDefault().post(new IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs(-1, "", "", 0, 0L));
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.ALTER_TITLE_REQ)) {
                MLog.info(TAG, "onError: ANCHOR_ALTER_TITLE_REQ  = " + entError);
                RxBus.getDefault().post(new IMobileLiveClient_onSetMobileLiveTitle_EventArgs(MobileLiveProtocol.AnchorAlterTitleRsp.STATE_2.intValue(), ""));
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.MIN_TYPE_13)) {
                MLog.info(TAG, "onError: GET_USER_LIVE_CONTEXT_RSP rsp =  " + entError);
                RxBus.getDefault().post(new IMobileLiveClient_onGetUserLiveContext_EventArgs(-1L, 0L, 0L, 0L));
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.DELETE_RECORD_HISTORY_REQ)) {
                RxBus.getDefault().post(new IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs(-1));
                MLog.info(TAG, "onError: request error");
            }

        } else if (uint32FirstKey.equals(EntJSONPProtocol.MsgMaxType.maxType)) {
            // For the JSONP max type, only a failed transcode result request matters. Its JSON
            // header is parsed for the uri, and a matching uri starts the auth step once.
            if (entProtocol.getMinType().equals(EntJSONPProtocol.MsgMinType.reqMinType)) {
                MLog.info(TAG, "onReceiveJSONP transcodingInfo entError" + entError + "entProtocol=" + entProtocol);
                if (!transcodeRequested) {
                    try {
                        EntJSONPProtocol.MobTranscodeJSONPReq r = (EntJSONPProtocol.MobTranscodeJSONPReq) entProtocol;
                        JSONObject req = new JSONObject(r.getJsonHeader());
                        String uri = req.getString("uri");
                        if (uri.equals("/mobtranscode/getTranscodeResultMob")) {
                            transcodeRequested = true;
                            startLiveAfterGetCodeConfig();
                        }
                    } catch (JSONException e) {
                        MLog.error(TAG, "Empty Catch on onError", e);
                    }
                }
            }
        }
    }

    /**
     * Dispatches decoded replies first by max type, then by min type, converting protocol values
     * into event arguments. Each branch casts to the reply class that belongs to its min type, so
     * a new min type needs both a branch and the matching class.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol entProtocol = event.getProtocol();
        Uint32 uint32FirstKey = entProtocol.getMaxType();
        Uint32 uint32SecondKey = entProtocol.getMinType();

        if (uint32FirstKey.equals(MobileLiveProtocol.MsgMaxType.MAX_TYPE_MAIN)) {
            // Builds a TapeDataInfo from the tape reply, turning Uint32 fields into ints and the
            // comment map into per-key lists through convertTanmuMap.
            if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.GET_TAPE_RSP)) {
                MobileLiveProtocol.GetTapeRsp info = (MobileLiveProtocol.GetTapeRsp) entProtocol;
                TapeDataInfo mInfo = new TapeDataInfo();
                mInfo.tapeKey = info.tapeKey;
                mInfo.beginTime = info.beginTime.intValue();
                mInfo.durationTime = info.durationTime.intValue();
                mInfo.dirty = info.isDirty.intValue();
                mInfo.ballotCount = info.ballotCount.intValue();
                mInfo.fansCount = info.fansCount.intValue();
                mInfo.discussMap = convertTanmuMap(info.discussMap);
                RxBus.getDefault().post(new IMobileLiveClient_onGetTape_EventArgs(mInfo));
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.QUERY_VIDEO_URL_RSP)) {
                MobileLiveProtocol.QueryVideoUrlRsp info = (MobileLiveProtocol.QueryVideoUrlRsp) entProtocol;
                Map<String, String> extendInfo = info.extendInfo;
                if (extendInfo != null) {
                    int isLiving = StringUtils.safeParseInt(extendInfo.get("isLiving"));//是否直播中: 0:否; 1:是

                    String timestamp = BlankUtil.isBlank(info.extendInfo.get("timestamp")) ? "" : info.extendInfo.get("timestamp");
                    long timeStamp = 0L;

                    if (!BlankUtil.isBlank(timestamp)) {
                        timeStamp = StringUtils.safeParseLong(timestamp);
                    }

                    RxBus.getDefault().post(new IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs(info.result.intValue(), info.videoUrl, info.imageUrl, isLiving, timeStamp));
                }
                MLog.info(TAG, "onReceive: QUERY_VIDEO_URL_RSP info = " + info);
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.QUERY_RECORD_HISTORY_RES)) {
                MobileLiveProtocol.QueryRecordHistoryRes info = (MobileLiveProtocol.QueryRecordHistoryRes) entProtocol;
                Map<String, String> extendInfo = info.extendInfo;
                // currentPage is used as a last-page marker: it is 1 when has_more does not parse
                // to 1, and 0 when it does or when extendInfo is null.
                int currentPage = 0;
                if (extendInfo != null) {
                    String hasMore = extendInfo.get("has_more");
                    if (StringUtils.safeParseInt(hasMore) != 1) {
                        currentPage = 1;
                    }
                }
                RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(info.result.intValue(), info.anchorId.longValue(), convertAnchorReplayInfo(
                        info.recordList, currentPage)));
                MLog.info(TAG, "onReceive: QUERY_RECORD_HISTORY_RSP info = " + info);
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.ALTER_TITLE_RSP)) {
                // The title from the reply is stored in mobileLiveInfo whatever the result code,
                // before the event is posted.
                MobileLiveProtocol.AnchorAlterTitleRsp info = (MobileLiveProtocol.AnchorAlterTitleRsp) entProtocol;
                mobileLiveInfo.title = info.title;
                RxBus.getDefault().post(new IMobileLiveClient_onSetMobileLiveTitle_EventArgs(info.result.intValue(), info.title));
                MLog.info(TAG, "onReceive: ANCHOR_ALTER_TITLE_RSP info = " + info);
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.DELETE_RECORD_HISTORY_RSP)) {
                MobileLiveProtocol.DeleteRecordHistoryRsp info = (MobileLiveProtocol.DeleteRecordHistoryRsp) entProtocol;
                RxBus.getDefault().post(new IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs(info.result.intValue()));
                MLog.info(TAG, "onReceive: DELETE_RECORD_HISTORY_RSP info = + " + info);
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.QUERY_REPLAY_NUM_RSP)) {
                MobileLiveProtocol.QueryReplayNumRsp info = (MobileLiveProtocol.QueryReplayNumRsp) entProtocol;
                MLog.info(TAG, "onReceive: QUERY_REPLAY_NUM_RSP info = + " + info);
                // The replay count is posted only for result 0; other results produce no event.
                if (info.result.intValue() == 0) {
                    RxBus.getDefault().post(new IMobileLiveLinkClient_onGetReplayNum_EventArgs(info.uid.longValue(), info.count.intValue()));
                }

            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.LIVING_ANCHOR_ATTENTION)) {
                MobileLiveProtocol.LivingAnchorAttentionBroad info = (MobileLiveProtocol.LivingAnchorAttentionBroad) entProtocol;
                MLog.info(TAG, "onReceive: LivingAnchorAttentionBroad rsp =  " + info);
                RxBus.getDefault().post(new IMobileLiveClient_onAnchorAttentionNumChangeBroad_EventArgs(info.anchorUid.longValue(),
                        info.attentionCount.intValue()));
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.QUERY_PREDICT_RSP)) {
                MobileLiveProtocol.AnchorQueryPredictRsp rsp = (MobileLiveProtocol.AnchorQueryPredictRsp) entProtocol;
                MLog.info(TAG, "onReceive: AnchorQueryPredictRsp rsp =  " + rsp);
                RxBus.getDefault().post(new IMobileLiveClient_onAnchorQueryPredict_EventArgs(rsp.result.intValue(), rsp.previewId.longValue(), rsp.title));
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.START_PREDICT_RSP)) {
                MobileLiveProtocol.AnchorStartPredictRsp rsp = (MobileLiveProtocol.AnchorStartPredictRsp) entProtocol;
                MLog.info(TAG, "onReceive: AnchorStartPredictRsp rsp =  " + rsp);
                RxBus.getDefault().post(new IMobileLiveClient_onAnchorStartPredict_EventArgs(rsp.result.intValue()));
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.ABANDON_PREDICT_RSP)) {
                MobileLiveProtocol.AnchorAbandonPredictRsp rsp = (MobileLiveProtocol.AnchorAbandonPredictRsp) entProtocol;
                MLog.info(TAG, "onReceive: AnchorAbandonPredictRsp rsp =  " + rsp);
                RxBus.getDefault().post(new IMobileLiveClient_onAnchorAbandonPredict_EventArgs(rsp.result.intValue()));
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.CHANNEL_ID_BY_UID_RSP)) {
                MobileLiveProtocol.PGetChannelIdByUidRsp rsp = (MobileLiveProtocol.PGetChannelIdByUidRsp) entProtocol;
                MLog.info(TAG, "onReceive: " + rsp);
                // shortCid stays 0 when short_cid is missing, empty or not a number, and the parse
                // error is logged.
                long shortCid = 0;
                if (!FP.isNullOrEmpty(rsp.extendInfo.get("short_cid"))) {
                    try {
                        shortCid = Long.valueOf(rsp.extendInfo.get("short_cid"));
                    } catch (Exception e) {
                        MLog.error(TAG, e.getMessage());
                    }
                }
                RxBus.getDefault().post(new IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs(rsp.ret.intValue(), rsp.cid.longValue(), shortCid));
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.ANCHOR_COVER_CHECK_RSP)) {
                // The posted event carries the result, URL and extendInfo that
                // onGetAnchorCoverCheckRsp in this class consumes.
                MobileLiveProtocol.QueryAnchorCoverCheckResultRsp rsp = (MobileLiveProtocol.QueryAnchorCoverCheckResultRsp) entProtocol;
                MLog.info(TAG, "punish==QueryAnchorCoverCheckResultRsp:" + rsp);
                RxBus.getDefault().post(new IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs(rsp.result.intValue(), rsp.url, rsp.extendInfo));
            }
        } else if (uint32FirstKey.equals(MobileLiveProtocol.MsgMaxType.MAX_TYPE_SINGER)) {
            if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.SINGER_GOLD_RSP)) {
                MobileLiveProtocol.PQuerySingerIsGoldSingerRsp rsp = (MobileLiveProtocol.PQuerySingerIsGoldSingerRsp) entProtocol;
                MLog.info(TAG, "onReceive: " + rsp);
                RxBus.getDefault().post(new IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs(rsp.ret.intValue(), rsp.uid.longValue(), rsp.state.intValue()));
            }
        } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.VIRTUAL_USER_ENTER)) {
            MobileLiveProtocol.VirtualUserEnterBroadNew rsp = (MobileLiveProtocol.VirtualUserEnterBroadNew) entProtocol;

            long increaseCount = rsp.incCount.intValue();
            if (rsp.anchorid.longValue() == mobileLiveInfo.anchorUid && increaseCount > 0) {
                List<Long> renewUsers = new ArrayList<>();
                // 更新为服务器广播的粉丝总数
                virtualUserTotal = rsp.totalCount.longValue();
                // New uids are appended to virtualUsers and also sent as the delta list, while the
                // total comes from totalCount. The total and the list length can therefore differ.
                if (!FP.isNullOrEmpty(rsp.userlist)) {
                    for (Uint32 uid : rsp.userlist) {
                        renewUsers.add(uid.longValue());
                        virtualUsers.add(uid.longValue());
                    }
                }
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "VirtualUserEnterBroadNew increaseCount = " + increaseCount + " totalCount=" + virtualUserTotal);
                }
                RxBus.getDefault().post(new IMobileLiveClient_onUpdateVirtualUserListNew_EventArgs(renewUsers, increaseCount, virtualUserTotal));
            }
        } else if (uint32FirstKey.equals(MobileLiveProtocol.MsgMaxType.MAX_TYPE_RECORD)) {
            if (uint32SecondKey.equals(MobileLiveProtocol.FindLiveRecordWhiteResp4MobileRsp.MIN_TYPE)) {
                MobileLiveProtocol.FindLiveRecordWhiteResp4MobileRsp rsp = (MobileLiveProtocol.FindLiveRecordWhiteResp4MobileRsp) entProtocol;
                MLog.info(TAG, "onReceive:FindLiveRecordWhiteResp4MobileRsp  " + rsp);
                RxBus.getDefault().post(new IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs(rsp.ret.longValue(), rsp.flag.longValue(), rsp.extendInfo));

            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.QUERY_LEAVE_REPLAY_RSP)) {
                MobileLiveProtocol.QueryLeaveReplayInfoRsp info = (MobileLiveProtocol.QueryLeaveReplayInfoRsp) entProtocol;
                // Leave-replay info is posted on LiveRoomRxBus, whereas most results in this
                // method go to RxBus.
                LiveRoomRxBus.getBus().post(new IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs(info.result.intValue(), info.type.longValue(), convertLeaveReplayInfo(info.recordList)));
                MLog.info(TAG, "onReceive: QUERY_RECORD_LEAVE_REPLAY_RSP info = " + info);
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.QUERY_USER_REPLAY_RES)) {
                MobileLiveProtocol.QueryUserReplayRes info = (MobileLiveProtocol.QueryUserReplayRes) entProtocol;
                Map<String, String> extendInfo = info.extendInfo;
                // isLastPage is false when extendInfo is null, and true otherwise unless has_more
                // parses to 1. It also becomes the 1 or 0 page marker passed to
                // convertAnchorReplayInfo.
                boolean isLastPage = extendInfo != null && StringUtils.safeParseInt(extendInfo.get("has_more")) != 1;
                RxBus.getDefault().post(new IMobileLiveClient_onQueryUserReplayList_EventArgs(
                        info.result.intValue(), convertAnchorReplayInfo(info.recordList, isLastPage ? 1 : 0), info.extendInfo, isLastPage, replayHasOffset));
                MLog.info(TAG, "onReceive: onQueryUserReplayList info = " + info);
            }
        } else if (uint32FirstKey.equals(MobileLiveProtocol.MsgMaxType.MAX_TYPE_VIDEO)) {
            if (uint32SecondKey.equals(MobileLiveProtocol.PVideoWarnMessageInfo.MIN_TYPE)) {
                MobileLiveProtocol.PVideoWarnMessageInfo info = (MobileLiveProtocol.PVideoWarnMessageInfo) entProtocol;
                MLog.info(TAG, "punish==Not StopLive, PVideoWarnMessageInfo=" + info);
                // The warning text defaults to a built-in message and is replaced by the CODE_200
                // entry with <br> turned into newlines. The event flag is true only when CODE_199
                // equals "1", and the caption is read from key 190.
                String message = "您本月内已累计C类违规1次，如再次违规将被中断直播，请严守直播条例。";
                if (info.extendInfo.containsKey(MobileLiveProtocol.PVideoWarnMessageInfo.CODE_200)) {
                    message = info.extendInfo.get(MobileLiveProtocol.PVideoWarnMessageInfo.CODE_200);
                    message = message.replace("<br>", "\n");
                }
                final String caption = info.extendInfo.get(new Uint32(190));
                if (info.extendInfo.containsKey(MobileLiveProtocol.PVideoWarnMessageInfo.CODE_199)
                        && info.extendInfo.get(MobileLiveProtocol.PVideoWarnMessageInfo.CODE_199).equals("1")) {
                    RxBus.getDefault().post(new IMobileLiveClient_onCPublish_EventArgs(message, true, caption));
                } else {
                    RxBus.getDefault().post(new IMobileLiveClient_onCPublish_EventArgs(message, false, caption));
                }
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.CLI_QUERY_COMMON_DATA_RES)) {
                MobileLiveProtocol.PCliQueryCommonDataRes info = (MobileLiveProtocol.PCliQueryCommonDataRes) entProtocol;
                MLog.info(TAG, "onReceive requestDescant:" + info);
                // Availability is posted only for result 0, and is true exactly when the value is
                // "1".
                if (info.result.intValue() == 0) {
                    boolean available = "1".equals(info.value);
                    RxBus.getDefault().post(new IMobileLiveLinkClient_onGetDescantAvailable_EventArgs(info.uid.longValue(), info.tid.longValue(), info
                            .sid.longValue(), available));
                }
            } else if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.VIDEO_MASK_MESSAGE)) {
                // For a mask punishment, the message stays null without a CODE_200 entry, and the
                // duration, logged in seconds, stays 0 without a non-empty CODE_382 entry.
                MobileLiveProtocol.PVideoMaskMessageInfo info = (MobileLiveProtocol.PVideoMaskMessageInfo) entProtocol;
                String message = null;
                long duration = 0;
                if (info.extendInfo.containsKey(MobileLiveProtocol.PVideoMaskMessageInfo.CODE_200)) {
                    message = info.extendInfo.get(MobileLiveProtocol.PVideoMaskMessageInfo.CODE_200);
                }
                if (info.extendInfo.containsKey(MobileLiveProtocol.PVideoMaskMessageInfo.CODE_382)) {
                    final String durtionS = info.extendInfo.get(MobileLiveProtocol.PVideoMaskMessageInfo.CODE_382);
                    if (!TextUtils.isEmpty(durtionS)) {
                        duration = Long.parseLong(durtionS);
                    }
                }
                MLog.info(TAG, "VIDEO_MASK_MESSAGE_INFO, punishContent = " + message + ", punishDuration = " + duration + "s");
                RxBus.getDefault().post(new IMobileLiveClient_onDPunish_EventArgs(message, duration));
            }
        } else if (uint32FirstKey.equals(MobileLiveProtocol.MsgMaxType.MAX_TYPE_SHARE)) {
            // Share record replies are only logged and produce no event.
            if (uint32SecondKey.equals(MobileLiveProtocol.ShareRecordRsp.MIN_TYPE)) {
                MobileLiveProtocol.ShareRecordRsp info = (MobileLiveProtocol.ShareRecordRsp) entProtocol;
                MLog.info(TAG, "shareRecordRsp=" + entProtocol.toString());
            } else if (uint32SecondKey.equals(MobileLiveProtocol.IsNeedRecordRsp.MIN_TYPE)) {
                MobileLiveProtocol.IsNeedRecordRsp rsp = (MobileLiveProtocol.IsNeedRecordRsp) entProtocol;
                // Posts true only when ret is 0 and flag is 1; any other combination posts false.
                if (rsp.ret.intValue() == 0 && rsp.flag.intValue() == 1) {
                    RxBus.getDefault().post(new IMobileLiveClient_isNeedRecordResponse_EventArgs(true));
                } else {
                    RxBus.getDefault().post(new IMobileLiveClient_isNeedRecordResponse_EventArgs(false));
                }
                MLog.info(TAG, "IsNeedRecordRsp=" + rsp);

            }
        } else if (uint32FirstKey.equals(MobileLiveExtProtocol.MsgMaxType.ACHIEVEMENT_MAX_TYPE)) {
            if (uint32SecondKey.equals(MobileLiveExtProtocol.MsgMinType.QUERY_LIVE_OVER_HINT_RSP_TYPE)) {
                MobileLiveExtProtocol.PQueryLiveOverHintRsp rsp = (MobileLiveExtProtocol.PQueryLiveOverHintRsp) entProtocol;
                RxBus.getDefault().post(new IMobileLiveClient_onGetLiveOVerHint_EventArgs(rsp.hintText, rsp.extraInfo));
                if (MLog.isDebuggable3()) {
                    MLog.debug("devuser", "onGetLiveOVerHint rsp= " + rsp);
                }
            } else if (uint32SecondKey.equals(MobileLiveExtProtocol.MsgMinType.QUERY_LIVE_ACHIEVEMENT_RSP_TYPE)) {
                MobileLiveExtProtocol.PQueryLiveAchievementRsp rsp = (MobileLiveExtProtocol.PQueryLiveAchievementRsp) entProtocol;
                MLog.info(TAG, "rsp.sharedId = " + rsp.sharedId);
                RxBus.getDefault().post(new IMobileLiveClient_onGetLiveOverAchievement_EventArgs(rsp.liveCount, rsp.liveTotalTime, rsp.liveTotalWatcher,
                                rsp.liveIncreaseFans, rsp.liveBlueDiamond, rsp.formatLine1, rsp.formatLine2, rsp.sharedId,
                                rsp.extendInfo)
                );
                if (MLog.isDebuggable3()) {
                    MLog.debug("devuser", "onGetLiveOverAchievement rsp=" + rsp);
                }
            }
        } else if (uint32FirstKey.equals(MobileLiveProtocol.MsgMaxType.MAX_TYPE_PUNISH)) {
            if (uint32SecondKey.equals(MobileLiveProtocol.MsgMinType.ANCHOR_PUNISH_RSP)) {
                MobileLiveProtocol.AnchorPunishRsp rsp = (MobileLiveProtocol.AnchorPunishRsp) entProtocol;
                MLog.debug(TAG, "get punish info rsp= " + rsp);
                RxBus.getDefault().post(new IMobileLiveClient_onPunishCenter_EventArgs(rsp.result.intValue(), rsp.uid.longValue(), rsp.remainTime.longValue(),
                        rsp.content, rsp.extendInfo));

            }
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns an object whose list skips null
     * or empty maps and any entry whose parsing throws, so the list can be empty but is not null.
     */
    private LeaveReplayInfo convertLeaveReplayInfo(List<Map<String, String>> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }

        LeaveReplayInfo mLeaveReplayInfo = new LeaveReplayInfo();
        mLeaveReplayInfo.replayList = new ArrayList<>();
        for (Map<String, String> r : list) {
            if (r == null || r.size() <= 0) {
                continue;
            }
            try {
                LeaveReplayInfo.LeaveReplayPageInfo mLeaveReplayPageInfo = parseLeaveReplayPageInfo(r);
                mLeaveReplayInfo.replayList.add(mLeaveReplayPageInfo);
            } catch (Exception e) {
                MLog.error(TAG, e);
            }
        }
        MLog.info(TAG, "LeaveReplayInfo=" + mLeaveReplayInfo);
        return mLeaveReplayInfo;
    }

    /**
     * Same null-or-empty rule as convertLeaveReplayInfo. isLastPage is stored as given, and page
     * is fixed at 1 whatever offset the request used.
     */
    private AnchorReplayInfo convertAnchorReplayInfo(List<Map<String, String>> list, int isLastPage) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        AnchorReplayInfo mAnchorReplayInfo = new AnchorReplayInfo();
        mAnchorReplayInfo.isLastPage = isLastPage;
        mAnchorReplayInfo.replayList = new ArrayList<>();
        mAnchorReplayInfo.page = 1;
        for (Map<String, String> r : list) {
            if (r == null || r.size() <= 0) {
                continue;
            }
            try {
                AnchorReplayInfo.AnchorReplayPageInfo mAnchorReplayPageInfo = parseAnchorReplayPageInfo(r);
                mAnchorReplayInfo.replayList.add(mAnchorReplayPageInfo);
            } catch (Exception e) {
                MLog.error(TAG, e);
            }
        }
        MLog.info(TAG, "AnchorReplayInfo=" + mAnchorReplayInfo);
        return mAnchorReplayInfo;
    }

    /**
     * Reads one replay record from string keys. Numeric fields go through safeParseInt or
     * safeParseLong, and text fields are null when their key is absent.
     */
    private AnchorReplayInfo.AnchorReplayPageInfo parseAnchorReplayPageInfo(Map<String, String> r) {
        AnchorReplayInfo.AnchorReplayPageInfo mAnchorReplayPageInfo = new AnchorReplayInfo.AnchorReplayPageInfo();
        mAnchorReplayPageInfo.anchorUid = StringUtils.safeParseLong((r.get("uid")));
        mAnchorReplayPageInfo.ballotCount = StringUtils.safeParseInt(r.get("ballot"));
        mAnchorReplayPageInfo.guestCount = StringUtils.safeParseInt(r.get("viewer"));
        mAnchorReplayPageInfo.recordViewer = StringUtils.safeParseInt(r.get("record_viewer"));
        mAnchorReplayPageInfo.title = r.get("title");
        mAnchorReplayPageInfo.startTime = StringUtils.safeParseLong((r.get("t_begin")));
        mAnchorReplayPageInfo.endTime = StringUtils.safeParseLong((r.get("t_end")));
        mAnchorReplayPageInfo.videoUrl = r.get("video_url");
        mAnchorReplayPageInfo.imageUrl = r.get("image_url");
        mAnchorReplayPageInfo.flag = StringUtils.safeParseInt(r.get("flag"));
        mAnchorReplayPageInfo.liveId = r.get("live_id");
        mAnchorReplayPageInfo.vr = StringUtils.safeParseInt(r.get("vr"));

        // Location prefers the entry under key "1" and falls back to "position" when that entry is
        // null or empty; the fallback itself may be null.
        String location = r.get("1");
        if (!TextUtils.isEmpty(location)) {
            mAnchorReplayPageInfo.location = location;
        } else {
            location = r.get("position");
            mAnchorReplayPageInfo.location = location;
        }
        return mAnchorReplayPageInfo;
    }

    /**
     * Mirrors parseAnchorReplayPageInfo for leave-replay records, without the vr field.
     */
    private LeaveReplayInfo.LeaveReplayPageInfo parseLeaveReplayPageInfo(Map<String, String> r) {
        LeaveReplayInfo.LeaveReplayPageInfo mLeaveReplayPageInfo = new LeaveReplayInfo.LeaveReplayPageInfo();
        mLeaveReplayPageInfo.anchorUid = StringUtils.safeParseLong((r.get("uid")));
        mLeaveReplayPageInfo.ballotCount = StringUtils.safeParseInt(r.get("ballot"));
        mLeaveReplayPageInfo.guestCount = StringUtils.safeParseInt(r.get("viewer"));
        mLeaveReplayPageInfo.recordViewer = StringUtils.safeParseInt(r.get("record_viewer"));
        mLeaveReplayPageInfo.title = r.get("title");
        mLeaveReplayPageInfo.startTime = StringUtils.safeParseLong((r.get("t_begin")));
        mLeaveReplayPageInfo.endTime = StringUtils.safeParseLong((r.get("t_end")));
        mLeaveReplayPageInfo.videoUrl = r.get("video_url");
        mLeaveReplayPageInfo.imageUrl = r.get("image_url");
        mLeaveReplayPageInfo.flag = StringUtils.safeParseInt(r.get("flag"));
        mLeaveReplayPageInfo.liveId = r.get("live_id");
        String location = r.get("1");
        if (!TextUtils.isEmpty(location)) {
            mLeaveReplayPageInfo.location = location;
        } else {
            location = r.get("position");
            mLeaveReplayPageInfo.location = location;
        }
        return mLeaveReplayPageInfo;
    }

    /**
     * Returns -1 for null or malformed input. As a result, notifyAnchorStopLiveBroad reports -1
     * for a value that is present but unparsable, and 0 for a missing key.
     */
    private int parseIntSafely(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Long counterpart of parseIntSafely with the same fallback; for example, "12x" gives -1L.
     */
    private long parseLongSafely(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Converts the comment map from Uint32 keys to int keys. Nicknames come from a JSON list
     * stored under nicks in each entry's extendInfo and are matched to comments by position.
     */
    private Map<Integer, List<MobileLiveTanmuInfo>> convertTanmuMap(Map<Uint32, MobileLiveProtocol.MobileLiveTanmuList> tanmuMap) {
        if (tanmuMap == null) {
            return null;
        }
        Map<Integer, List<MobileLiveTanmuInfo>> result = new HashMap<>();
        Iterator<Uint32> iterator = tanmuMap.keySet().iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                List<MobileLiveTanmuInfo> infos = new ArrayList<>();
                Uint32 key = iterator.next();
                MobileLiveProtocol.MobileLiveTanmuList tanmuList = tanmuMap.get(key);
                if (tanmuList != null) {
                    List<MobileLiveProtocol.MobileLiveTanmuInfoMarshall> content = tanmuList.content;
                    // Stays an empty list when nicks is absent or fails to parse, so those
                    // comments get no name.
                    List nicks = new ArrayList<>();
                    if (tanmuList.extendInfo.containsKey("nicks")) {
                        String nicksJson = tanmuList.extendInfo.get("nicks");
                        try {
                            nicks = JsonParser.parseList(nicksJson, String.class);
                        } catch (Exception e) {
                            MLog.error(TAG, e);
                        }
                    }
                    if (content != null) {
                        // The index i also counts null entries, so nicks.get(i) stays aligned with
                        // the original positions even when a null marshall is skipped.
                        for (int i = 0; i < content.size(); i++) {
                            MobileLiveTanmuInfo info = new MobileLiveTanmuInfo();
                            MobileLiveProtocol.MobileLiveTanmuInfoMarshall marshall = content.get(i);
                            if (marshall != null) {
                                info.uid = marshall.uid.longValue();
                                info.content = marshall.content;
                                if (nicks.size() > i && nicks.get(i) != null) {
                                    info.name = (String) nicks.get(i);
                                }
                                infos.add(info);
                            }
                        }
                        // A key is added only when its content list is non-null; keys with null
                        // content are left out of the result.
                        result.put(key.intValue(), infos);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Forwards live-end extras as an event; onVideoStreamStopCompat calls it after the last video
     * stream stops.
     */
    public void onLiveEnd(Map<String, String> extendInfo) {
        MLog.info(TAG, "onLiveEnd()");
        RxBus.getDefault().post(new IMobileLiveClient_onLiveEndNotify_EventArgs(extendInfo));
    }

    /**
     * Classifies quality in order. BAD applies if delay exceeds 30, bandwidth exceeds 600 or loss
     * exceeds 5. Otherwise NORMAL applies if delay is 6 to 30 or bandwidth is 201 to 600, and
     * otherwise GOOD. An event is posted only when the class changes: delay 10, bandwidth 100 and
     * loss 0 gives NORMAL once, and repeating those values posts nothing.
     */
    public void updateLivingQuality(int delay, int bandwidth, int loss) {
        if (delay > 30 || bandwidth > 600 || loss > 5) {
            if (livingQuality == null || livingQuality != MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_BAD) {
                livingQuality = MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_BAD;
                LiveRoomRxBus.getBus().post(new IMobileLiveClient_mobileLiveQualityNotify_EventArgs(MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_BAD));
            }
        } else if (delay > 5 && delay <= 30 || bandwidth <= 600 && bandwidth > 200) {
            if (livingQuality == null || livingQuality != MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_NORMAL) {
                livingQuality = MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_NORMAL;
                LiveRoomRxBus.getBus().post(new IMobileLiveClient_mobileLiveQualityNotify_EventArgs(MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_NORMAL));
            }
        } else {
            if (livingQuality == null || livingQuality != MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_GOOD) {
                livingQuality = MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_GOOD;
                LiveRoomRxBus.getBus().post(new IMobileLiveClient_mobileLiveQualityNotify_EventArgs(MobileLiveLivingQuality.MOBILE_LIVE_LIVING_QUALITY_GOOD));
            }
        }

    }

    /**
     * Sends a fan-entry report for the given anchor; called from onJoinChannelSuccess.
     */
    private void reportFansEnterLiving(long anchorUid) {
        MobileLiveProtocol.FansEnterLivingReq req = new MobileLiveProtocol.FansEnterLivingReq();
        req.anchorUid = Uint32.toUInt(anchorUid);
        MLog.info(TAG, "reportFansEnterLiving req:" + req);
        sendEntRequest(req);
    }

    /**
     * Passes the current top-mic uid, the login uid and mobileLiveInfo to the start-live delegate,
     * if one is set.
     */
    private void notifyStartLiveTopMic() {
        if (startLiveDelegate != null) {
            long mPresenterUid = ChannelApi.Factory.get().getCurrentTopMicId();
            startLiveDelegate.onStartLiveSuccess(mPresenterUid, LoginUtil.getCurrentUid(), mobileLiveInfo);
        }
    }

    /**
     * 语音房开播模式(4)下不执行开播
     */
    private boolean filterVoiceRoomLive() {
        if (getLiveStatus() == 4) {
            MLog.info(TAG, "filterFLowStartLive: voice room live filter start live");
            return true;
        }
        return false;
    }

    /**
     * 暂停/恢复其他连麦
     *
     * @param pause true表示暂停其他连麦，false表示恢复其他连麦
     */
    private void tempCloseLianMai(boolean pause) {
        MLog.info(TAG, "tempCloseLianMaiApply close:" + pause + ", nowOpen:" + CoreFactory.getCore(ILianMaiCore.class).isLianMaiSupported());
        // Pausing turns the speaker off only when lianmai is supported, and records this in
        // lianMaiPaused. Resuming turns the speaker back on only if that flag is set, so a resume
        // without a matching pause does nothing.
        if (pause) {
            if (CoreFactory.getCore(ILianMaiCore.class).isLianMaiSupported()) {
                CoreFactory.getCore(ILianMaiCore.class).setSpeakerOn(false);
                lianMaiPaused = true;
            } else {
                lianMaiPaused = false;
            }
        } else {
            if (lianMaiPaused) {
                CoreFactory.getCore(ILianMaiCore.class).setSpeakerOn(true);
                lianMaiPaused = false;
            }
        }
    }

    /**
     * Collects OS, device maker and model, OS and app version, carrier type, network type,
     * distribution channel id and IMEI into a JSON string. fillExtendParam embeds that string as
     * anchorExtra.
     */
    private String buildAnchorExtraInfo() {
        Map<String, Object> info = new HashMap<>();

        info.put("os", "android");
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);

        info.put("yyVersion", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName());
        info.put("ispType", String.valueOf(CommonParamUtil.getIspType()));
        info.put("netType", String.valueOf(CommonParamUtil.getNetType()));

        info.put("channelId", AppMetaDataUtil.getChannelId(BasicConfig.getInstance().getAppContext()));
        info.put("imei", TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext()));

        return JsonParser.toJson(info);
    }

    /**
     * 注册广播
     */
    private void initBroadcastListeners() {
        subscribeLoginLinkError();
        subscribeRecomTips();
        subscribeRecomCancelTips();
        subscribeOfficialMessage();
    }

    private boolean isTestEnv2() {

        // The test-environment flag read here is one of the conditions in copyDebugText.
        return BaseEnv.instance().getSvcSetting().isTestEnv();
    }

    /**
     * 视频链接已连上时取消预先设置的超时任务
     */
    private void onVideoLinkConnected() {
        // Cancels both timeout tasks only while publishing is not Idle and an anchor uid is set.
        // Otherwise any pending task stays scheduled until it fires or restartLive disposes it.
        VideoState videoState = PublishStreamApiDelegate.getInstance().getVideoState();
        MLog.info(TAG, "VideoLinkConnection mCurrentMobileLiveInfo.anchorUid:" + mobileLiveInfo.anchorUid + "  videoState:" + videoState);
        if (videoState != VideoState.Idle && mobileLiveInfo.anchorUid > 0) {
            MLog.info(TAG, "VideoLinkConnected remove anchorHasNoVideoLinkNeedStopTask");
            RxUtils.dispose(publishLossDisposable);
            RxUtils.dispose(linkBrokenDisposable);
        }
    }

    /**
     * 视频链接连接中时预先设置超时任务
     */
    private void scheduleVideoLinkStopTasks() {
        // Arms the 1000 ms publish-loss task and the ANCHOR_STOP_DELAY_MS link-broken task on the
        // computation scheduler. A task that is still pending is not rescheduled, so repeated
        // status 0 reports keep the original deadlines.
        VideoState videoState = PublishStreamApiDelegate.getInstance().getVideoState();
        MLog.info(TAG, "VideoLinkConnection mCurrentMobileLiveInfo.anchorUid:" + mobileLiveInfo.anchorUid + "  videoState:" + videoState);
        if (videoState != VideoState.Idle && mobileLiveInfo.anchorUid > 0) {
            MLog.info(TAG, "VideoLinkConnection postDelay anchorHasNoVideoLinkNeedStopTask");
            if (publishLossDisposable == null || publishLossDisposable.isDisposed()) {
                publishLossDisposable = Schedulers.computation().scheduleDirect(publishLossTask, 1000, TimeUnit.MILLISECONDS);
            }
            if (linkBrokenDisposable == null || linkBrokenDisposable.isDisposed()) {
                linkBrokenDisposable = Schedulers.computation().scheduleDirect(linkBrokenTask, ANCHOR_STOP_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void subscribeRecomCancelTips() {
        // Forwards each cancel-tips broadcast's type as an event on the main thread.
        CoreFactory.getEntCore().registerBroadcast(AnchorBroadcastTips.RecomCancelTips.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnchorBroadcastTips.RecomCancelTips>() {
                    @Override
                    public void accept(AnchorBroadcastTips.RecomCancelTips recomCancelTips) throws Exception {
                        RxBus.getDefault().post(new AnchorRecomCancelTipsEvent(recomCancelTips.type));
                    }
                }, RxUtils.errorConsumer(TAG, "AnchorBroadcastTips.RecomCancelTips error"));
    }

    private void subscribeRecomTips() {
        // Copies every field of the tips broadcast into an AnchorRecomTipsEvent on the main
        // thread, in the event constructor's order.
        CoreFactory.getEntCore().registerBroadcast(AnchorBroadcastTips.RecomTips.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnchorBroadcastTips.RecomTips>() {
                    @Override
                    public void accept(AnchorBroadcastTips.RecomTips recomTips) throws Exception {
                        RxBus.getDefault().post(new AnchorRecomTipsEvent(recomTips.type, recomTips.title, recomTips.subtitle, recomTips.detail,
                                recomTips.tags, recomTips.level, recomTips.icon, recomTips.extra, recomTips.description,
                                recomTips.duration,  recomTips.link,  recomTips.priority,  recomTips.position,  recomTips.style));
                    }
                }, RxUtils.errorConsumer(TAG, "AnchorBroadcastTips.RecomTips error"));
    }

    private void subscribeOfficialMessage() {
        // Forwards the official message's infos and extras as a notice event on the main thread.
        CoreFactory.getEntCore().registerBroadcast(OfficialMessage.officialMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OfficialMessage.officialMessage>() {
                    @Override
                    public void accept(OfficialMessage.officialMessage officialMessage) throws Exception {
                        RxBus.getDefault().post(new OfficialMessageNoticeEvent(officialMessage.infos, officialMessage.extras));
                    }
                }, RxUtils.errorConsumer(TAG, "officialMessageNotice error"));
    }

    private void initProtocols() {
        MobileLiveProtocol.registerProtocols();
        MobileLiveExtProtocol.registerProtocols();
    }

    @Override
    public void startLive() {
        // Only logs and posts IMobileLiveClient_onNotifyStopCurrentLive_EventArgs. onStartUpYearPk
        // calls it when a year PK starts in LINK_MIC_FIRST mode.
        MLog.info(TAG, "notifyStopCurrentLive()");
        RxBus.getDefault().post(new IMobileLiveClient_onNotifyStopCurrentLive_EventArgs());
    }


    private void refreshSubChannelDisableInfo() {
        // Asks the channel API for the disable info of the current top channel and sub channel.
        ChannelInfo currentChannel = ChannelApi.Factory.get().getCurrentChannelInfo();
        ChannelApi.Factory.get().getSubChannelDisableInfo(currentChannel.topSid, currentChannel.subSid);
    }

    /**
     * 重置在线人数
     */
    private void resetOnlineUsers() {
        pendingUserMap.clear();
        virtualUsers.clear();
        virtualUserTotal = 0;
        // Rerunning the list task right away publishes the now-empty list, subject to its
        // throttle.
        restartOnlineUserTask();
    }

    /**
     * 重启在线用户列表任务
     */
    private void restartOnlineUserTask() {
        // Removing before posting keeps a single queued copy and lets the task run as soon as the
        // main looper reaches it.
        mainHandler.removeCallbacks(updateOnlineUserListTask);
        mainHandler.post(updateOnlineUserListTask);
    }

    /**
     * A cid of -1 passes as a wildcard, 0 fails, and any other value must equal
     * mobileLiveInfo.authCid. For example, authCid 42 accepts 42 and -1 but rejects 43.
     */
    private boolean isValidChannel(long cid) {
        if (cid == -1) {
            return true;
        } else if (cid == 0 || cid != mobileLiveInfo.authCid) {
            MLog.error(TAG, "startLive wrong channel!! channelId:" + cid + ", authCid:" + mobileLiveInfo.authCid);
            return false;
        }
        return true;
    }

    @Override
    public void startLivePrepare(long topSid, long subSid, String title, String uploadedCoverUrl, Lpfm2ClientBase.BaseReq mBaseReq, boolean enableLocation) {
        // Starts a normal live in the given channel unless the open-live mode is 4. Mode 4 returns
        // before any event is posted or any parameter is built.
        if (filterVoiceRoomLive()) {
            MLog.info(TAG, "startLive: don't execute, filterFLowStartLive");
            return;
        }

        // These events go out before the start request is built and issued. The start outcome is
        // reported separately and handled in onStartLiveResult.
        RxBus.getDefault().post(new ILiveClient_onPreviewStartSuccess_EventArgs());
        RxBus.getDefault().post(new IMediaClient_onStartLive_EventArgs());


        StartLiveParam param = new StartLiveParam();

        param.setLiveBzType(1);

        param.setLiveType(LiveBizType.NORMAL_LIVE.getType());
        param.setUid(LoginUtil.getCurrentUid());

        param.setChannelNum(new ChannelNum(
                String.valueOf(topSid),
                String.valueOf(subSid),
                3,
                0
        ));

        param.setUploadedCoverUrl(uploadedCoverUrl);
        param.setLiveTitle(title);
        param.setTemplateId("16777217");
        param.setBaseReq(mBaseReq);
        // The cover ratio is 4:5 when the cover-size diversity core exists and is enabled, and 1:1
        // otherwise; fillExtendParam applies the same rule again.
        if (CoreFactory.getCore(IMobileLiveCoverSizeDiversity.class) != null
                && CoreFactory.getCore(IMobileLiveCoverSizeDiversity.class).isDiversityEnabled()) {
            param.setCoverSize("4:5");
        } else {
            param.setCoverSize("1:1");
        }

        param.setMultiKickHandler(new StartLiveMultiKickHandlerImpl());

        // If building bzExtend fails, the error is logged and the live still starts. setBzExtend
        // is the last step of fillExtendParam, so the param then carries no extended data.
        try {
            fillExtendParam(param, enableLocation);
        } catch (Exception e) {
            MLog.error(TAG, "startLive fillExtendParam Exception", e);
        }

        StartLiveApiDelegate.getInstance().startLive(param);
    }

    public boolean isMobileLiveState() {
        return mobileLiveState;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    @Override
    public void showErrorDialog() {
        // Only posts IMobileLiveClient_replayReportFinish_EventArgs.
        RxBus.getDefault().post(new IMobileLiveClient_replayReportFinish_EventArgs());
    }

    /**
     * 通过尝试录音判断麦克风是否可用
     */
    @Override
    public boolean isBusy() {
        // Probes the microphone with 44100 Hz stereo 16-bit PCM, using the minimum buffer size
        // reported for that format.
        int frequency = 44100;
        int channelInConfiguration = AudioFormat.CHANNEL_IN_STEREO;
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        int minBufSize = AudioRecord.getMinBufferSize(frequency, channelInConfiguration, audioEncoding);

        AudioRecord audioRecord = null;
        // If construction or startRecording throws, any created AudioRecord is released and the
        // method returns false.
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
                    channelInConfiguration, audioEncoding, minBufSize);
            audioRecord.startRecording();
        } catch (Throwable e) {
            MLog.error(TAG, e);
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }

        // A recording state that is neither RECORDSTATE_RECORDING nor the STATE_INITIALIZED
        // constant gives false. The STATE_INITIALIZED case gives true without reading any audio.
        if (audioRecord != null
                &&
                audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING
                &&
                audioRecord.getRecordingState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return false;

        } else {
            if (audioRecord.getRecordingState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                return true;
            } else {
                // Otherwise it reads up to 1024 bytes. A positive count stops the recorder and
                // leads to true; an error or a zero count gives false. Each path releases the
                // AudioRecord before returning.
                byte[] buffer = new byte[minBufSize];
                int bufferReadResult = audioRecord.read(buffer, 0, 1024);
                if (bufferReadResult != AudioRecord.ERROR_INVALID_OPERATION && bufferReadResult > 0) {
                    audioRecord.stop();
                    audioRecord.release();
                } else {
                    audioRecord.release();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void pauseLive() {
        // Only posts IMobileLiveClient_replayReport_EventArgs.
        RxBus.getDefault().post(new IMobileLiveClient_replayReport_EventArgs());
    }

    @Override
    public List<Long> getGuestUids() {
        if (virtualUsers != null) {
            try {
                // Returns a subList view of the first virtualUserTotal uids. When the total
                // exceeds the number stored, subList throws, the error is logged and the whole
                // list is returned. The view is backed by virtualUsers, so later changes show
                // through.
                return virtualUsers.subList(0, (int) virtualUserTotal);
            } catch (Throwable tr) {
                MLog.error(TAG, "Empty Catch on getVirtualUserList", tr);
            }
        }
        return virtualUsers;
    }

    @Override
    public void finishLiveSession() {
        MLog.info(TAG, "requestAnchorPunishInfo called");
        // Sends an anchor punishment query; the reply is posted from the ANCHOR_PUNISH_RSP branch
        // of onProtocolSuccess.
        MobileLiveProtocol.AnchorPunishReq req = new MobileLiveProtocol.AnchorPunishReq();
        sendEntRequest(req);
    }

    @Override
    public MobileLiveInfo getLiveInfo() {
        return mobileLiveInfo;
    }


    @Override
    public boolean isReplaying() {
        MLog.info(TAG, "getMobileLiveIsPreviewMode isPreviewMode:" + previewMode);
        return previewMode;
    }

    @Override
    public void setLandscape(boolean landscape) {
        MLog.info(TAG, "setLoginUserLoveLive :" + landscape);
        // The flag stored here is what isPricyLive returns.
        loginUserLoveLive = landscape;
    }

    @Override
    public void setLiveTitle(String programId) {
        // Stores the argument as mobileLiveInfo.programId; onStartLiveResult and updateParams
        // overwrite it later with the live token.
        mobileLiveInfo.programId = programId;
    }

    @Override
    public void setStartFrom(String startFrom) {
        // Sends the argument as the new title with its own retry policy. The reply stores the
        // title in mobileLiveInfo, and a failure posts STATE_2 with an empty title.
        MobileLiveProtocol.AnchorAlterTitleReq req = new MobileLiveProtocol.AnchorAlterTitleReq();
        req.title = startFrom;
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 1, 0.5F, false));

        MLog.info(TAG, "setMobileLiveTitle: req = " + req.toString());
    }

    @Override
    public void requestReplay(final String tapeKey, final int beginTime) {
        MobileLiveProtocol.GetTapeReq req = new MobileLiveProtocol.GetTapeReq();
        req.tapeKey = tapeKey;
        req.beginTime = Uint32.toUInt(beginTime);
        // Skips the request when beginTime equals the last one sent; for example, two calls with
        // 30 send one request. stopLive2 resets the remembered value to -1.
        if (lastTime != beginTime) {
            lastTime = beginTime;
            sendEntRequest(req);
            MLog.info(TAG, "requestTape: req = " + req.toString());
        } else {
            MLog.error(TAG, "requestTape: req begin_time = " + beginTime + " mLastTime=" + lastTime);
        }
    }

    @Override
    public boolean switchCamera(boolean rear) {
        // Ignores rear and only reports isConnected.
        return isConnected();
    }

    @Override
    public boolean isConnected() {
        long currentAnchorUid = LoginUtil.getCurrentUid();
        boolean isToken = LoginUtil.hasLoginAccount();
        long toAnchorUid = mobileLiveInfo.anchorUid;
        long authCid = mobileLiveInfo.authCid;
        // True only for a logged-in account whose uid equals a positive mobileLiveInfo.anchorUid
        // while authCid is also positive. For example, uid 100 with anchorUid 100 and authCid 0
        // gives false until leaveRoom sets a channel.
        return isToken && (toAnchorUid > 0) && (toAnchorUid == currentAnchorUid) && authCid > 0;
    }

    public void setMobileLiveState(boolean state) {
        mobileLiveState = state;
        MLog.info(TAG, "setMobileLiveState set mobile live state =" + state);
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void updateLiveChannel(long topSid, long subSid) {
        // Starts a lun-mic live in the given channel with the fixed template id, and builds
        // bzExtend with location disabled.
        LunMicParam param = new LunMicParam();

        param.setLiveBzType(1);
        param.setLiveType(LiveBizType.NORMAL_LIVE.getType());
        param.setUid(LoginUtil.getCurrentUid());

        param.setChannelNum(new ChannelNum(
                String.valueOf(topSid),
                String.valueOf(subSid),
                3,
                0
        ));

        param.setTemplateId("16777217");

        try {
            fillExtendParam(param, false);
        } catch (Exception e) {
            MLog.error(TAG, "startLive fillExtendParam Exception", e);
        }

        StartLiveApiDelegate.getInstance().startLunMicLive(param);
    }

    @Override
    public long getAnchorUid() {
        // Returns the current sub channel's real online count plus virtualUserTotal, the same sum
        // that updateOnlineUserListTask bands on.
        return ChannelApi.Factory.get().getSubChannelOnlineCount(ChannelApi.Factory.get().getCurrentChannelInfo().subSid) + virtualUserTotal;
    }

    @Override
    public boolean isOnline() {
        // Reports whether the camera diversity component selects the Camera2 API, and false when
        // that component is not available.
        ICameraApiDiversity mCameraApiDiversity = DartsApi.getDartsNullable(ICameraApiDiversity.class);
        if (mCameraApiDiversity != null) {
            return mCameraApiDiversity.isCamera2Api();
        }
        return false;
    }

    @Override
    public void removeFile(String replayKey) {
        // Resets the online-user state first in every case, then requests the tape's fan count
        // only when replayKey is not blank.
        resetOnlineUsers();
        if (!BlankUtil.isBlank(replayKey)) {
            MobileLiveProtocol.GetTapeFansReq tapeFansReq =
                    new MobileLiveProtocol.GetTapeFansReq();
            tapeFansReq.tapekey = replayKey;
            sendEntRequest(tapeFansReq);
            MLog.info(TAG, "requestTapeFansCount: req = " + tapeFansReq.toString());
        }
    }

    @Override
    public void setLiveStatusText(String liveToken) {
        this.token = liveToken;
    }

    @Override
    public void stopLive2() {
        lastTime = -1;
        MLog.info(TAG, "initLastTime: mLastTime=" + lastTime);
    }

    @Override
    public String getLiveSessionId() {
        return token;
    }

    @Override
    public String getReplayUrl() {
        return replayUrl;
    }

    @Override
    public boolean isPricyLive() {
        return loginUserLoveLive;
    }

    @Override
    public int getLiveStatus() {
        return openLiveMode;
    }

    @Override
    public String getLiveCoverUrl() {
        // Reads the stored per-account string, returning an empty string when the account pref is
        // missing or has no entry.
        YSharedPref mobilelivePref = AccountPref.getInstance(LoginUtil.getCurrentUid());

        if (mobilelivePref != null && mobilelivePref.contains(PREF_PREVIEW_TITLE_SERVER)) {
            return mobilelivePref.getString(PREF_PREVIEW_TITLE_SERVER, "");
        }
        return "";
    }

    @Override
    public String getLiveUrl() {
        return pricyUrl;
    }

    @Override
    public void setLiveCoverUrl(String url) {
        // Writes into the current account's preferences; fillExtendParam later treats this value
        // as the previous title.
        AccountPref.getInstance(LoginUtil.getCurrentUid()).putString(PREF_PREVIEW_TITLE_SERVER, url);
    }

    @Override
    public String getLiveStatusText() {
        return pricyBtnText;
    }

    @Override
    public void leaveRoom(long cid) {
        // Records the authorised channel id that isConnected requires to be positive, creating
        // mobileLiveInfo first if it is null.
        MLog.info(TAG, "setMobileLiveAuthCid: authCid:%d", cid);
        if (mobileLiveInfo == null) {
            mobileLiveInfo = new MobileLiveInfo();
        }
        mobileLiveInfo.authCid = cid;
    }

    @Override
    public void setLiveRecording(boolean e) {
        // Persists the mirror flag to CommonPref and updates the in-memory copy that
        // isLiveLinkMicEnabled returns.
        CommonPref.getInstance().putBoolean(PREF_USE_MIRROR, e);
        this.useMirror = e;
    }

    @Override
    public boolean isLiveLinkMicEnabled() {
        return useMirror;
    }

    @Override
    public void setCoverImage(Bitmap coverImage) {
        this.coverBitmap = coverImage;
    }

    @Override
    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    @Override
    public void setLiveTitle2(String title) {
        this.replayUrl = title;
    }

    @Override
    public Flowable<EditLiveChannelInfoRequestDataEvent> editLiveChannelInfo(Lpfm2ClientLivepublish.EditLiveChannelInfoReq req) {
        return StartLiveApiDelegate.getInstance().editLiveChannelInfo(req);
    }

    @Override
    public void releaseLiveResources() {
        // Requests the live-over hint; the reply is posted from the QUERY_LIVE_OVER_HINT_RSP_TYPE
        // branch.
        sendEntRequest(new MobileLiveExtProtocol.PQueryLiveOverHintReq());
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "queryLiveOverHint done");
        }
    }

    @Override
    public void changeSeat(long uid, int offset, int count) {
        // Queries the user's replay list with type 1, which sends an empty order instead of hot.
        reportStatus(uid, offset, count, 1);
    }

    @Override
    public void deleteFiles(List<String> pidList) {
        // A null list is logged and ignored, while an empty list still sends a request with no
        // ids.
        if (pidList == null) {
            MLog.info(TAG, "deleteMobileLiveReplayHistories: pidList = null");
            return;
        }
        MobileLiveProtocol.DeleteRecordHistoryReq req = new MobileLiveProtocol.DeleteRecordHistoryReq();
        req.programId.addAll(pidList);
        sendEntRequest(req);
        MLog.info(TAG, "deleteMobileLiveReplayHistories: req = " + req.toString());
    }

    @Override
    public void updateTimeSlot(long uid, int offset, int size) {
        // Requests one page of an anchor's record history. The reply's has_more entry decides the
        // last-page marker in onProtocolSuccess.
        MobileLiveProtocol.QueryRecordHistoryReq req = new MobileLiveProtocol.QueryRecordHistoryReq();
        req.anchorId = Uint32.toUInt(uid);
        req.offset = Uint32.toUInt(offset);
        req.size = Uint32.toUInt(size);
        sendEntRequest(req);

        MLog.info(TAG, "queryRecordListInfoHistory: req = " + req.toString());
    }

    @Override
    public void setLiveExtraInfo(String key, String value) {
        // Sends a live achievement query with key as photoURL and value as nickName in extendInfo.
        MobileLiveExtProtocol.PQueryLiveAchievementReq req = new MobileLiveExtProtocol.PQueryLiveAchievementReq();
        req.extendInfo.put("photoURL", key);
        req.extendInfo.put("nickName", value);
        sendEntRequest(req);
    }

    @Override
    public Flowable<StartLiveRequestBindChannelEvent> requestBindChannel(long sid, long ssid) {
        // Binds with mode 0 for the given channel. onBindChannel updates local state as each
        // result passes through, which happens only once the returned Flowable is subscribed.
        return StartLiveApiDelegate.getInstance().requestBindChannel(sid, ssid, 0).doOnNext(new Consumer<StartLiveRequestBindChannelEvent>() {
            @Override
            public void accept(StartLiveRequestBindChannelEvent startLiveRequestBindChannelEvent) throws Exception {
                onBindChannel(startLiveRequestBindChannelEvent);
            }
        });
    }

    @Override
    public void resetLiveState() {
        MLog.info(TAG, "stopMobileLiveToChannel()");
        // Notifies MobileLiveModelManager with event code 31 and an empty payload.
        MobileLiveModelManager.getInstance().notifyEvent(31, "");
    }

    @Override
    public Flowable<MobileLiveProtocol.GetBs2TokenRsp> requestBs2Token(String fileName) {
        // Requests an upload token for fileName; the reply comes back on the returned Flowable.
        MobileLiveProtocol.GetBs2TokenReq req = new MobileLiveProtocol.GetBs2TokenReq();
        req.filename = fileName;
        MLog.info(TAG, "getBs2TokenReq: req = " + req.toString());
        return CoreFactory.getEntCore().sendRequest(MobileLiveProtocol.GetBs2TokenRsp.class, req);
    }

    @Override
    public void saveLocalPath(String replayId, String time) {
        // Like enterChannel, but adds the timestamp to extendInfo. The reply branch reads a
        // timestamp entry from the response's extendInfo.
        MobileLiveProtocol.QueryVideoUrlReq req = new MobileLiveProtocol.QueryVideoUrlReq();
        req.programID = replayId;
        req.extendInfo.put("timestamp", time);

        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(10000, 0, 0.5F, false));

        MLog.info(TAG, "getReplayInfos: req = " + req.toString());
    }

    @Override
    public void sendMessage(long uid, String message) {
        // Sends a start-preview request with message as programId and uid as previewId.
        MobileLiveProtocol.AnchorStartPredictReq req = new MobileLiveProtocol.AnchorStartPredictReq();
        req.programId = message;
        req.previewId = Uint32.toUInt(uid);
        sendEntRequest(req);

        MLog.info(TAG, "anchorStartPredict: req = " + req.toString());
    }

    @Override
    public Flowable<String> uploadPhoto(final Photo photo) {
        // Both URLs use the same file name, so the download URL is known before the upload
        // finishes.
        final String uploadUrl = "https://mobilelivephoto" + UriProvider.bs2ulDomain + File.separator + photo.photoFile.getName();
        final String downloadUrl = "https://mobilelivephoto" + UriProvider.bs2dlDomain + File.separator + photo.photoFile.getName();
        // Each subscription sends a new upload and emits the download URL on success or the
        // RequestError on failure. The Flowable never completes, and it emits nothing when the
        // file does not exist.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                if (photo.photoFile.exists()) {
                    BaseRequest request = new FileUploadRequest(uploadUrl, null, new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            MLog.info(TAG, "onResponse [uploadToBS2SingleFile].onResponse=" + response);
                            emitter.onNext(downloadUrl);
                        }
                    }, new ResponseErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            emitter.onError(error);
                            MLog.info(TAG, "onResponse [uploadToBS2SingleFile].onErrorResponse");
                            if (error != null) {
                                ResponseData responseData = error.responseData;
                                String code = responseData != null ? "" + responseData.statusCode : "-1";
                                MLog.info("onErrorResponse",
                                        "[uploadToBS2SingleFile].error=" + error.getMessage() + ",code=" + code);
                            }
                        }
                    }, new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo info) {
                            MLog.info(TAG, "onProgress [uploadToBS2SingleFile].process=" + info.getProgress());
                        }
                    }, photo.photoFile) {
                        @Override
                        public String getThresholdKey() {
                            return "DEFAULT";
                        }
                    };
                    // The photo's token goes in the Authorization header, and the body is labelled
                    // image/jpeg.
                    request.getHeaders().put("Authorization", photo.token);
                    request.getHeaders().put("Content-Type", "image/jpeg");
                    request.setPriority(2);
                    request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 0.0F));
                    RequestManager.getInstance().addRequest(request);
                    MLog.info(TAG, "request=" + request);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public void startMultiMic(String pid, long topCid, long subCid, long anchorUid, long userUid, String channel) {
        // Sends a share record request built from the arguments; its reply is only logged in
        // onProtocolSuccess.
        MobileLiveProtocol.ShareRecordReq req = new MobileLiveProtocol.ShareRecordReq();
        req.pid = pid;
        req.topCid = Uint32.toUInt(topCid);
        req.subCid = Uint32.toUInt(subCid);
        req.anchorUid = Uint32.toUInt(anchorUid);
        req.userUid = Uint32.toUInt(userUid);
        req.channel = channel;
        sendEntRequest(req);
        MLog.info(TAG,
                "shareRecordReq: pid=" + pid + ", topCid=" + topCid + ", subCid=" + subCid + ", anchorUid=" + anchorUid + ", userUid="
                + userUid + ", channel=" + channel);
    }

    @Override
    public void joinGuest(String pid, long uid, long type) {
        // The type argument fills the request's uid field and uid fills anchorId; the reply goes
        // out on LiveRoomRxBus.
        MobileLiveProtocol.QueryLeaveReplayInfoReq req = new MobileLiveProtocol.QueryLeaveReplayInfoReq();
        req.pid = pid;
        req.anchorId = Uint32.toUInt(uid);
        req.uid = Uint32.toUInt(type);
        sendEntRequest(req);
        MLog.info(TAG, "queryLeaveReplayInfo: req = " + req.toString());
    }

    @Override
    public void reportStatus(long uid, int offset, int count, int type) {
        // Same query without the common flag.
        reportStatusWithFlag(uid, offset, count, type, false);
    }

    @Override
    public void reportStatusWithFlag(long uid, int offset, int count, int type, boolean common) {
        MLog.info(TAG,
                "queryUserReplayList(long uid, int offset, int count, int type) : " + uid + ", " + offset + ", " + count + ", "
                + type);
        // Records whether this request starts past offset 0. type 0 asks for hot order, anything
        // else sends an empty order, and common adds common=yes.
        replayHasOffset = offset != 0;
        MobileLiveProtocol.QueryUserReplayReq req = new MobileLiveProtocol.QueryUserReplayReq();
        req.anchorId = Uint32.toUInt(uid);
        req.offset = Uint32.toUInt(offset);
        req.size = Uint32.toUInt(count);
        if (type == 0) {
            req.extendInfo.put("order", "hot");
        } else {
            req.extendInfo.put("order", "");
        }
        if (common) {
            req.extendInfo.put("common", "yes");
        }
        sendEntRequest(req);
        MLog.info(TAG, "QueryUserReplayReq: req = " + req.toString());
    }

    @Override
    public void followAnchor(long anchorUid) {
        // Requests an anchor's replay count; only a successful reply posts an event.
        MobileLiveProtocol.QueryReplayNumReq req = new MobileLiveProtocol.QueryReplayNumReq();
        req.uid = Uint32.toUInt(anchorUid);
        sendEntRequest(req);

        MLog.info(TAG, "QueryReplayNumReq: req = " + req.toString());
    }

    @Override
    public void updateViewerCount(long uid, int position) {
        MLog.info(TAG, "showPersonPagerInMobileLive(long uid, int userType) : " + uid + ", " + position);
        // Only logs and posts the show-person-pager event with the uid and position.
        RxBus.getDefault().post(new IMobileLiveClient_onShowPersonPagerInMobileLive_EventArgs(uid, position));
    }

    @Override
    public void kickOff(long uid) {
        // Sends an abandon-preview request with uid as previewId.
        MobileLiveProtocol.AnchorAbandonPredictReq req = new MobileLiveProtocol.AnchorAbandonPredictReq();
        req.previewId = Uint32.toUInt(uid);
        sendEntRequest(req);

        MLog.info(TAG, "anchorAbandonPredict: req = " + req.toString());
    }

    @Override
    public void resetState() {
        // Sends an empty query-preview request; the reply carries the result, previewId and title.
        MobileLiveProtocol.AnchorQueryPredictReq req = new MobileLiveProtocol.AnchorQueryPredictReq();
        sendEntRequest(req);
        MLog.info(TAG, "anchorQueryPredict: req = " + req.toString());

    }

    @Override
    public void setNetworkType(int status) {
        // Acts only on a real change: the speaker is on exactly for mode 3, and a mode-changed
        // event follows. Setting the same value again does nothing.
        if (openLiveMode != status) {
            MLog.info(TAG, "setOpenLiveMode: %d to %d", openLiveMode, status);
            openLiveMode = status;
            CoreFactory.getCore(ILianMaiCore.class).setSpeakerOn(status == 3);
            RxBus.getDefault().post(new IMobileLiveClient_onLiveModeChanged_EventArgs(openLiveMode));
        }

    }

    @Override
    public void setReplayId(String replayId) {
        // Asks whether the replay needs recording; the reply posts true only for ret 0 with flag
        // 1.
        MobileLiveProtocol.IsNeedRecordReq req = new MobileLiveProtocol.IsNeedRecordReq();
        req.pid = replayId;
        sendEntRequest(req);
        MLog.info(TAG, "IsNeedRecord req=" + req);
    }

    @Override
    public void bindRoom(long uid, long sid) {
        // Sends a record white-list query with uid, and with sid as cid.
        MobileLiveProtocol.FindLiveRecordWhiteReq4MobileReq req = new MobileLiveProtocol.FindLiveRecordWhiteReq4MobileReq();
        req.uid = Uint32.toUInt(uid);
        req.cid = Uint32.toUInt(sid);
        sendEntRequest(req);
    }

    @Override
    public void onReplayEnd(long uid) {
        // Sends a gold-singer query for uid; the reply is posted from the MAX_TYPE_SINGER branch.
        MobileLiveProtocol.PQuerySingerIsGoldSingerReq req = new MobileLiveProtocol.PQuerySingerIsGoldSingerReq();
        req.uid = Uint32.toUInt(uid);
        sendEntRequest(req);

    }

    @Override
    public Flowable<StartLivePrepareLiveRequestDataEvent> requestPrepareLive() {
        // Prepare-live results go through onPrepareLiveData as they pass, once the Flowable is
        // subscribed.
        return StartLiveApiDelegate.getInstance().prepareLiveRequest().doOnNext(new Consumer<StartLivePrepareLiveRequestDataEvent>() {
            @Override
            public void accept(StartLivePrepareLiveRequestDataEvent startLivePrepareLiveRequestDataEvent) throws Exception {
                onPrepareLiveData(startLivePrepareLiveRequestDataEvent);
            }
        });
    }

    @Override
    public Flowable<StartLiveRequestBindChannelEvent> requestBindChannelEvents() {
        // Bind variant with zero channel ids and mode 1; onBindChannel applies its results as in
        // requestBindChannel.
        return StartLiveApiDelegate.getInstance().requestBindChannel(0L, 0L, 1).doOnNext(new Consumer<StartLiveRequestBindChannelEvent>() {
            @Override
            public void accept(StartLiveRequestBindChannelEvent startLiveRequestBindChannelEvent) throws Exception {
                onBindChannel(startLiveRequestBindChannelEvent);
            }
        });
    }

    public void onStartLiveResult(StartLiveResultEvent busEventArgs) {
        MLog.info(TAG, "vsr==StartLiveResultEvent, recordFlag =" + mobileLiveInfo.recordFlag + ", recordseconds = " + mobileLiveInfo
                .recordseconds + "busEventArgs = " + busEventArgs);
        // Acts only on success. It refreshes the appeal config, takes the live token as programId,
        // copies it to the clipboard in debug test builds, and for start type normal_live tells
        // the delegate about the top mic.
        if (!busEventArgs.startLiveSuccess) {
            return;
        }

        requestPricyConfig();
        if (mobileLiveInfo == null) {
            return;
        }


        String programId = StartLiveApiDelegate.getInstance().getLiveToken();
        MLog.info(TAG, "vsr==StartLiveResultEvent called, programId = " + programId);
        mobileLiveInfo.programId = programId;

        copyDebugText(programId);

        if ("normal_live".equals(busEventArgs.startLiveType)) {
            notifyStartLiveTopMic();
        }
    }

    @Override
    public void stopLiveLinkMic() {
        if (startLiveDelegate != null) {
            // The delegate gets the current info before link-mic live is stopped.
            startLiveDelegate.onMobileLiveInfo(mobileLiveInfo);
        }
        StartLiveApiDelegate.getInstance().stopLiveLinkMic();
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        ChannelInfo channel = eventArgs.getChannelInfo();
        // Clears the love-live flag and the virtual users.
        loginUserLoveLive = false;
        virtualUsers.clear();
        virtualUserTotal = 0;

        // If the user was the authorised anchor of a real channel, link-mic and normal live are
        // stopped before the core state is reset. isConnected must be checked before restartLive,
        // which resets mobileLiveInfo.
        if (isConnected() && channel != null && channel.topSid != 0) {
            setLinkMicEnabled(true);
            restartLive();
        }
        // Drops every callback on mainHandler, which ends the viewer-list tasks and any pending
        // live-end post.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void stopLiveLunMic() {
        if (startLiveDelegate != null) {
            // The delegate gets the current info before lun-mic live is stopped.
            startLiveDelegate.onMobileLiveInfo(mobileLiveInfo);
        }
        StartLiveApiDelegate.getInstance().stopLiveLunMic();
    }

    @Override
    public Flowable<StartLiveRequestCheckPermissionEvent> requestCheckPermission(
            long sid, long ssid, boolean locationEnabled, Lpfm2ClientBase.BaseReq baseReq) {
        // Passed straight to StartLiveApiDelegate, so no local state changes here.
        return StartLiveApiDelegate.getInstance().requestCheckPermission(sid, ssid, locationEnabled, baseReq);
    }

    @Override
    public void bindLiveChannel(long topSid, long subSid, String token) {
        // Starts the second-position link-mic live. The delegate is told first, with topSid as its
        // first argument, and the param carries the given auth token.
        MLog.info(TAG, "aulm==startLiveLinkMic, sid = " + topSid + ", ssid = " + subSid + ", token = " + token);
        if (startLiveDelegate != null) {
            startLiveDelegate.onStartLiveSuccess(topSid, LoginUtil.getCurrentUid(), mobileLiveInfo);
        }

        LinkMicParam param = new LinkMicParam();

        param.setLiveBzType(1);

        param.setLiveType(LiveBizType.LINK_MIC_SECOND.getType());
        param.setUid(LoginUtil.getCurrentUid());

        param.setChannelNum(new ChannelNum(
                String.valueOf(topSid),
                String.valueOf(subSid),
                3,
                0
        ));

        param.setTemplateId("16777217");
        param.setLiveAuthToken(token);

        try {
            fillExtendParam(param, false);
        } catch (Exception e) {
            MLog.error(TAG, "startLive fillExtendParam Exception", e);
        }

        StartLiveApiDelegate.getInstance().startLinkMicLive(param);
    }

    @Override
    public void subscribeTopic(long cid) {
        // Sends a channel-id-by-uid query with cid as the uid; the reply carries the cid and an
        // optional short id.
        MobileLiveProtocol.PGetChannelIdByUidReq req = new MobileLiveProtocol.PGetChannelIdByUidReq();
        req.uid = Uint32.toUInt(cid);
        sendEntRequest(req);
    }

    @Override
    public void unsubscribeTopic(long cid) {
    }

    @Override
    public void setMuted(boolean enabled) {
    }

    @Override
    public void setLinkMicEnabled(boolean enable) {
        // Ignores enable: it gives the delegate the current info, then stops both link-mic and
        // normal live.
        if (startLiveDelegate != null) {
            startLiveDelegate.onMobileLiveInfo(mobileLiveInfo);
        }
        StartLiveApiDelegate.getInstance().stopLiveLinkMic();
        StartLiveApiDelegate.getInstance().stopLive();
    }

    @Override
    public void restartLive() {
        MLog.info(TAG, "resetCoreMessage");

        // Returns core state to not-living. Clearing livingQuality makes the next quality update
        // post an event. It also resets mobileLiveInfo, pending users and the last-message filter,
        // and cancels both video-link timeout tasks.
        liveType = MobileLiveType.NOT_LIVING;
        livingQuality = null;

        mobileLiveInfo.reset();
        pendingUserMap.clear();
        MobileLiveMsgSendFilter.getInstance().clearLastMessage();

        RxUtils.dispose(publishLossDisposable);
        RxUtils.dispose(linkBrokenDisposable);
    }

    public void onPreviewStartSuccess(ILiveClient_onPreviewStartSuccess_EventArgs eventArgs) {
        MLog.info(TAG, "onPreviewStartSuccess");
        // Makes the login user the anchor only when no anchor uid is set yet.
        if(mobileLiveInfo.anchorUid == 0){
            onTapeReady(LoginUtil.getCurrentUid());
        }
    }

    @Override
    public void onTapeReady(long uid) {
        MLog.info(TAG, "setMobileLiveAnchorUid " + uid);

        // Ignores non-positive or unchanged uids. A new uid takes its anchor flag from the cached
        // profile, or else requests the profile, whose reply onRequestProfile handles.
        if (uid > 0 && uid != mobileLiveInfo.anchorUid) {
            mobileLiveInfo.anchorUid = uid;
            EntUserInfo userInfo = CoreFactory.getCore(IProfileCore.class).getUserInfo(uid);

            if (userInfo != null) {
                mobileLiveInfo.isAnchor = (userInfo.userType == 1);
            } else {
                CoreFactory.getCore(IProfileCore.class).requestUserInfo(uid);
            }
        }

    }


    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs profileEventArgs) {
        EntUserInfo info = profileEventArgs.getUserInfo();
        // Only the current anchor's profile counts. userType 1 marks an anchor and clears the
        // login user's cached profile; any other type resets the artist sign-in state.
        if (info != null && info.uid == mobileLiveInfo.anchorUid) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "onRequestProfile info = " + info);
            }
            mobileLiveInfo.isAnchor = (info.userType == 1);
            if (mobileLiveInfo.isAnchor) {
                CoreFactory.getCore(IProfileCore.class).clearUserInfo(LoginUtil.getCurrentUid());
            } else {
                CoreFactory.getCore(IArtistCore.class).resetSignin(LoginUtil.getCurrentUid());
            }
        }
    }

    public void onVideoStreamStopCompat(VideoStreamStopCompatEvent event) {
        int streamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        MLog.info(TAG, "onVideoStreamStopCompatEvent called with: event = [" + event + "], streamCount:" + streamCount);

        // When the last video stream stops, live end is reported 500 ms later with the stopped
        // stream's uid and mic position. While streams remain, nothing happens.
        if (streamCount == 0) {
            final Map<String, String> extras = new HashMap<>();
            extras.put("streamToUid", String.valueOf(event.getUid()));
            extras.put("streamFlag", String.valueOf(event.getMicPos()));

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLiveEnd(extras);
                }
            }, 500);
        }
    }


    public void onMicBroadCast(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs event) {
        List<Long> micQueue = event.getMicQueue();
        // Only logs when the login user is in the mic queue.
        if (!FP.isNullOrEmpty(micQueue) && micQueue.contains(LoginUtil.getCurrentUid())) {
            MLog.info(TAG, "add to micQueue reset flag");
        }
    }


    public void onInviteeRespondLianMai(ILianMaiClient_onInviteeRespondLianMai_EventArgs eventArgs) {
        long inviter = eventArgs.getInviter();
        long invitee = eventArgs.getInvitee();
        long topcid = eventArgs.getTopCid();
        long subcid = eventArgs.getSubCid();
        long type = eventArgs.getType();

        MLog.info(TAG, "onInviteeRespondLianMai inviter:" + inviter
                + ", invitee:" + invitee
                + ", topcid:" + topcid
                + ", subcid:" + subcid
                + ", type:" + type
                + ", errcode:" + eventArgs.getErrCode());

        // Posts the lianmai start event only for type 0 replies in the current channel where the
        // login user was the inviter.
        if (0L == type
                && ChannelApi.Factory.get().getCurrentChannelInfo().topSid == topcid
                && ChannelApi.Factory.get().getCurrentChannelInfo().subSid == subcid
                && inviter == LoginUtil.getCurrentUid()) {
            RxBus.getDefault().post(new IMobileLiveClient_onLianMaiLiveStart_EventArgs());
        }

    }

    public void onCancelLianMai(ILianMaiClient_onCancelLianMai_EventArgs eventArgs) {
        long inviter = eventArgs.getInviter();
        long invitee = eventArgs.getInvitee();
        long topcid = eventArgs.getTopCid();
        long subcid = eventArgs.getSubCid();

        MLog.info(TAG, "onCancelLianMai inviter:" + inviter
                + ", invitee:" + invitee
                + ", topcid:" + topcid
                + ", subcid:" + subcid);

        // Posts the lianmai stop event for cancels in the current channel where the login user was
        // the inviter, whoever did the cancelling.
        if (ChannelApi.Factory.get().getCurrentChannelInfo().topSid == topcid
                && ChannelApi.Factory.get().getCurrentChannelInfo().subSid == subcid
                && inviter == LoginUtil.getCurrentUid()) {
            RxBus.getDefault().post(new IMobileLiveClient_onLianMaiLiveStop_EventArgs());
        }
    }

    public void onServerRespond(ILianMaiClient_onServerRespond_EventArgs eventArgs) {
        int type = eventArgs.getType();
        long inviter = eventArgs.getInviter();
        long invitee = eventArgs.getInvitee();
        long topcid = eventArgs.getTopCid();
        long subcid = eventArgs.getSubCid();

        MLog.info(TAG, "onServerRespond type:" + type
                + ", inviter:" + inviter
                + ", invitee:" + invitee
                + ", topcid:" + topcid
                + ", subcid:" + subcid);


        if (ChannelApi.Factory.get().getCurrentChannelInfo().topSid == topcid
                && ChannelApi.Factory.get().getCurrentChannelInfo().subSid == subcid
                && inviter == LoginUtil.getCurrentUid()) {

            // Types 1 and 4 post the stop event and resume any lianmai that tempCloseLianMai
            // paused.
            if (4 == type || 1 == type) {
                RxBus.getDefault().post(new IMobileLiveClient_onLianMaiLiveStop_EventArgs());
                tempCloseLianMai(false);
            }
        }
    }

    public void onStartUpYearPk(IWebViewClient_onStartUpYearPk_EventArgs args) {
        long sid = args.getSid();
        long ssid = args.getSsid();
        int status = args.getStatus();
        MLog.info(TAG,
                "onStartUpYearPk =====> sid=" + sid + " ssid=" + ssid + " status=" + status + " mHasStopYearUpPk=" + yearPkStopped);
        int appId = OpenLiveAppIdHolder.getAppId();
        // Status 1 starts a year PK: it marks the PK active, stops the current live in
        // LINK_MIC_FIRST mode, pauses other lianmai, switches the media biz type and layout mode
        // 92, and sends the mic state. Status 0 undoes this once, and duplicate stops return
        // early. Other statuses are ignored.
        if (status == 0) {
            if (yearPkStopped) {
                MLog.info(TAG, "onStartUpYearPk: duplicate stop year up");
                return;
            }
            yearPkStopped = true;
            tempCloseLianMai(false);
            IMediaCoreCacheApi.getInstance().setBizType(LiveBizType.NORMAL_LIVE);
            CoreFactory.getCore(ITransChannelLianMaiCore.class).setLayoutMode(0);
            CoreFactory.getCore(ITransChannelLianMaiCore.class).updateChannelState(appId, sid, ssid, -1);
            CoreFactory.getCore(ITransChannelLianMaiCore.class).clearCache();
            CoreFactory.getCore(ITransChannelLianMaiCore.class).resetState();
        } else if (status == 1) {
            yearPkStopped = false;
            if (LiveBizTypeHolder.getInstance().getLiveBizType() == LiveBizType.LINK_MIC_FIRST) {
                startLive();
            }
            tempCloseLianMai(true);
            IMediaCoreCacheApi.getInstance().setBizType(LiveBizType.YEARLY_PK);
            CoreFactory.getCore(ITransChannelLianMaiCore.class).setLayoutMode(92);
            CoreFactory.getCore(ITransChannelLianMaiCore.class).sendMicState(appId, sid, ssid, -1);
            CoreFactory.getCore(ITransChannelLianMaiCore.class).resetLayout();
        }
    }

    public void onGetAnchorCoverCheckRsp(IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs args) {
        int result = args.getResult();
        String url = args.getUrl();
        MLog.info(TAG, "cover result = " + result + " url = " + url);
        MLog.info(TAG, "busEventArgs = " + args.toString());
        AccountPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
        // Result 1 accepts the new cover: the previous URL and save time move to the -BAK keys,
        // and the new URL is saved with the current time. Any other result restores the backup for
        // each rejected URL that matches the saved cover.
        if (result == 1) {
            pref.putLong("mobilelive_cover_img_save_time-BAK", pref.getLong("mobilelive_cover_img_save_time", 0L));
            pref.putString("mobilelive_cover_img_url-BAK", pref.get("mobilelive_cover_img_url"));
            pref.putLong("mobilelive_cover_img_save_time", System.currentTimeMillis());
            pref.putString("mobilelive_cover_img_url", url);
        } else {
            String coverUrl = args.getExtendInfo().get("coverUrl");
            String auditStatus = args.getExtendInfo().get("auditStatus");
            String coverUrl45 = args.getExtendInfo().get("coverUrl45");
            String auditStatus45 = args.getExtendInfo().get("auditStatus45");
            String savedUrl = pref.get("mobilelive_cover_img_url");
            // Once the primary URL has been rolled back, savedUrl is blanked, so the coverUrl and
            // coverUrl45 checks below cannot roll back a second time.
            if (url != null && url.equals(savedUrl)) {
                restoreCoverBackup(pref, url);
                savedUrl = "";
            }
            // Audit status "2" on either cover variant rolls back only when that variant is the
            // saved cover.
            if (!FP.isNullOrEmpty(coverUrl) && FP.equal(coverUrl, savedUrl) && FP.equal(auditStatus, "2")) {
                restoreCoverBackup(pref, coverUrl);
            }
            if (!FP.isNullOrEmpty(coverUrl45) && FP.equal(coverUrl45, savedUrl) && FP.equal(auditStatus45, "2")) {
                restoreCoverBackup(pref, coverUrl45);
            }
        }
    }

    /**
     * 封面未通过审核时，回退到备份的封面
     */
    private void restoreCoverBackup(AccountPref pref, String url) {
        // When the rejected URL is also the backup, there is nothing to fall back to, so both
        // current and backup entries are cleared. Otherwise the backup is copied into the current
        // keys.
        if (url.equals(pref.get("mobilelive_cover_img_url-BAK"))) {
            pref.putLong("mobilelive_cover_img_save_time", 0L);
            pref.putLong("mobilelive_cover_img_save_time-BAK", 0L);
            pref.putString("mobilelive_cover_img_url", "");
            pref.putString("mobilelive_cover_img_url-BAK", "");
        } else {
            pref.putLong("mobilelive_cover_img_save_time", pref.getLong("mobilelive_cover_img_save_time-BAK", 0L));
            pref.putString("mobilelive_cover_img_url", pref.get("mobilelive_cover_img_url-BAK"));
        }
    }

    public void onEndLiveWarnMessageInfo(NewPVideoWarnMessageInfoEvent event) {
        MLog.info(TAG, "onEndLiveWarnMessageInfoEvent: " + event);
        // Forwards the warning's extendInfo to notifyAnchorStopLiveBroad.
        notifyAnchorStopLiveBroad(event.extendInfo);
    }

    private void notifyAnchorStopLiveBroad(Map<String, String> extendInfo) {
        String warnText = "";
        int result = 0;
        long guestCount;
        String messageAnchor;
        String messageViewers;
        String errorMsg;
        long cid;
        long anchorUid;
        long timeLength;
        long ballotCount;
        // Every event field gets a default when the map or a key is missing: 0 for numbers, and an
        // empty string for error_msg and warnText. Numbers that fail to parse become -1.
        // message_anchor and message_viewers are read directly and are null when absent from a
        // non-null map.
        if (extendInfo != null) {
            messageAnchor = extendInfo.get("message_anchor");
            messageViewers = extendInfo.get("message_viewers");
            if (extendInfo.containsKey("error_msg")) {
                errorMsg = extendInfo.get("error_msg");
            } else {
                errorMsg = "";
            }
            if (extendInfo.containsKey("warnText")) {
                warnText = extendInfo.get("warnText");
            }
            if (extendInfo.containsKey("result")) {
                result = parseIntSafely(extendInfo.get("result"));
            }
            if (extendInfo.containsKey("cid")) {
                cid = parseLongSafely(extendInfo.get("cid"));
            } else {
                cid = 0L;
            }
            if (extendInfo.containsKey("anchorUid")) {
                anchorUid = parseLongSafely(extendInfo.get("anchorUid"));
            } else {
                anchorUid = 0L;
            }
            if (extendInfo.containsKey("timeLength")) {
                timeLength = parseLongSafely(extendInfo.get("timeLength"));
            } else {
                timeLength = 0L;
            }
            if (extendInfo.containsKey("ballotCount")) {
                ballotCount = parseLongSafely(extendInfo.get("ballotCount"));
            } else {
                ballotCount = 0L;
            }
            if (extendInfo.containsKey("guestCount")) {
                guestCount = parseLongSafely(extendInfo.get("guestCount"));
            } else {
                guestCount = 0L;
            }
        } else {
            messageAnchor = "";
            messageViewers = "";
            errorMsg = "";
            warnText = "";
            result = 0;
            cid = 0L;
            anchorUid = 0L;
            timeLength = 0L;
            ballotCount = 0L;
            guestCount = 0L;
        }
        RxBus.getDefault().post(new IMobileLiveClient_onAnchorStopLiveBroad_EventArgs(result, cid, anchorUid, timeLength, ballotCount,
                guestCount, messageAnchor, messageViewers, errorMsg, warnText));
    }

    @Override
    public void setDanmuEnabled(boolean isPreviewMode) {
        MLog.info(TAG, "setMobileLiveIsPreviewMode isPreviewMode:" + isPreviewMode);
        // The flag stored here is what isReplaying returns.
        previewMode = isPreviewMode;
    }

    @Override
    public void setLiveType(MobileLiveType mobileLiveType) {
        liveType = mobileLiveType;
    }

    public void onVideoQualityNotify(IMediaClient_onVideoQualityNotify_EventArgs eventArgs) {
        // Feeds media quality samples into updateLivingQuality, which posts only on a class
        // change.
        updateLivingQuality(eventArgs.getDelay(), eventArgs.getBandwidth(), eventArgs.getLoss());
    }

    @Override
    public void onEventBind() {
        super.onEventBind();

        // Creates the generated binder once and binds this instance to it; the constructor calls
        // this.
        if (eventBinder == null) {
            eventBinder = new MobileLiveCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        EventBinder binder = eventBinder;
        // Unbinds only when a binder exists, and keeps it for a later onEventBind.
        if (binder != null) {
            binder.unBindEvent();
        }
    }

    @Override
    public void addStartLiveDelegate(IStartLiveBizDelegate delegate) {
        startLiveDelegate = delegate;
    }

    @Override
    public Flowable<ReplayWatermark.ReplayWatermarkCheckIfInWhiteListRsp> checkReplayWatermarkWhiteList(long[] uids) {
        ReplayWatermark.ReplayWatermarkCheckIfInWhiteListReq req = new ReplayWatermark.ReplayWatermarkCheckIfInWhiteListReq();
        // Sends the uid array and returns the white-list reply as a Flowable.
        req.uids = uids;
        MLog.info(TAG, "queryWhiteListWithUid: " + Arrays.toString(uids));
        return sendEntRequest(ReplayWatermark.ReplayWatermarkCheckIfInWhiteListRsp.class, req);
    }

    @Override
    public void setLiveBizType(LiveBizType bizType) {
        // Switches config without a callback or extras.
        switchLiveConfig(bizType, null);
    }

    @Override
    public void switchLiveConfig(LiveBizType bizType, LiveConfigSwitchCallback callback) {
        switchLiveConfigWithExtras(bizType, callback, null);
    }

    @Override
    public void switchLiveConfigWithExtras(LiveBizType bizType, LiveConfigSwitchCallback callback, Map<String, Object> extraMap) {
        // Records the biz type in LiveBizTypeHolder before starting the video publish as first
        // mic, so readers of the holder see the new type from then on.
        LiveBizTypeHolder.getInstance().setLiveBizType(bizType);

        PublishStreamParam param = new PublishStreamParam();
        param.setType(bizType.getType());
        param.setLiveConfigSwitchCallback(callback);
        param.setFirstMic(true);
        param.setExtraMap(extraMap);

        PublishStreamApiDelegate.getInstance().startVideoPublish(param);
    }

    private void fillExtendParam(AbsLiveParam absLiveParam, boolean isLocationEnabled) throws Exception {
        // Builds the bzExtend JSON: the location flag, title and cover data for a StartLiveParam,
        // a one-shot lock flag, device id, login type, anchor device info, video stage, continue
        // flag, IMEI, MAC and multi-mic state. Any JSONException propagates to the caller.
        JSONObject extend = new JSONObject();
        MLog.info(TAG, "fillExtendParam absLiveParam.getBaseReq() = " + absLiveParam.getBaseReq());
        if (isLocationEnabled) {
            extend.put("enable_location", "1");
        } else {
            extend.put("enable_location", "0");
        }
        // Only a StartLiveParam updates mobileLiveInfo.title and carries cover fields; link-mic
        // and lun-mic params skip this block.
        if (absLiveParam instanceof StartLiveParam) {
            StartLiveParam startLiveParam = (StartLiveParam) absLiveParam;
            mobileLiveInfo.title = startLiveParam.getLiveTitle();
            String oldTitle = getLiveCoverUrl();
            MLog.info(TAG, "fillExtendParam called, oldTitle = " + oldTitle + ", newTitle = " + startLiveParam.getLiveTitle());
            // change_title is sent as 1 only when the stored previous value and the new title are
            // both non-empty and differ.
            if (!TextUtils.isEmpty(oldTitle)
                    && !TextUtils.isEmpty(startLiveParam.getLiveTitle())
                    && !startLiveParam.getLiveTitle().equals(oldTitle)
                    ) {
                extend.put("change_title", "1");
            }

            if (!StringUtils.isBlank(startLiveParam.getUploadedCoverUrl())) {
                extend.put("photo", startLiveParam.getUploadedCoverUrl());
            }

            boolean isCutCoverSize = CoreFactory.getCore(IMobileLiveCoverSizeDiversity.class) != null
                    && CoreFactory.getCore(IMobileLiveCoverSizeDiversity.class).isDiversityEnabled();
            if (isCutCoverSize) {
                startLiveParam.setCoverSize("4:5");
            } else {
                startLiveParam.setCoverSize("1:1");
            }
            LiveCoverSizeCompatibleData liveCoverSizeCompatibleData = Publess.of(LiveCoverSizeCompatibleData.class).getData();
            // Cut-cover is enabled only when the diversity switch is on and the remote config
            // value equals 1.
            startLiveParam.setOpenCutCover(isCutCoverSize && liveCoverSizeCompatibleData != null && Integer.valueOf(1).equals(liveCoverSizeCompatibleData.getConfig()));


        }

        // Either checking flag adds bLock=1 and clears both flags, so the lock goes out with a
        // single start request.
        if (MobileLiveCheckingOnLivingProtocol.checkEnabled || MobileLiveCheckingOnLivingProtocol.checkResult) {
            MobileLiveCheckingOnLivingProtocol.checkEnabled = false;
            MobileLiveCheckingOnLivingProtocol.checkResult = false;
            extend.put("bLock", "1");
        }
        IHiidoStatisticCore statService = CoreFactory.getCore(IHiidoStatisticCore.class);
        if (statService != null) {
            extend.put("hdid", statService.getHdid());
        }

        // Login type is "0" without a third-party type or for types not listed. ThirdType.None
        // gives "5", and the other three types tested give "9", "7" and "8" in the order they are
        // checked.
        String loginType = "0";
        ThirdType type = LoginUtil.getThirdType();

        if (type != null) {
            if (type.equals(ThirdType.None)) {
                loginType = "5";
            } else if (ThirdType.SINA.equals(type)) {
                loginType = "9";
            } else if (ThirdType.QQ.equals(type)) {
                loginType = "7";
            } else if (ThirdType.WECHAT.equals(type)) {
                loginType = "8";
            }
        }
        extend.put("loginType", loginType);

        extend.put("anchorExtra", buildAnchorExtraInfo());
        extend.put("videoQuality", String.valueOf(IMediaCoreCacheApi.getInstance().getStage()));

        // continue_flag is always sent as 1, while updateParams reads the server's continue_flag
        // into liveConfigInfo.flag.
        extend.put("continue_flag", 1);

        extend.put("imei", CommonFiller.getIMEI(BasicConfig.getInstance().getAppContext()));
        extend.put("mac", CommonFiller.getMacAddr(BasicConfig.getInstance().getAppContext()));

        extend.put("osVersionExpired", CoreFactory.getCore(ILianMaiCore.class).isMultiMicConnected() ? "1" : "0");

        MLog.info(TAG, "fillExtendParam called, extend = " + extend.toString());

        // The JSON is stored on the param as a string.
        absLiveParam.setBzExtend(extend.toString());

    }

    /**
     * 调试包测试环境下把文本复制到剪贴板
     */
    private void copyDebugText(String text) {
        // Acts only in debuggable builds on the test environment with non-empty text; clipboard
        // errors are logged.
        if (MLog.isDebuggable3() && isTestEnv2() && !StringUtils.isEmpty(text)) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(clip);
            } catch (Throwable t) {
                MLog.error(TAG, t);
            }
        }
    }

    private void onPrepareLiveData(StartLivePrepareLiveRequestDataEvent eventArgs) {
        MLog.info(TAG, "onReceive: onPrepareLiveData rsp.result = " + eventArgs);
        // Ignores state 1. For each channel info with bindType 0 it calls updateParams with the
        // reply timestamp as the extend string, so when several channels match, the last one wins.
        if (eventArgs.state == 1) {
            return;
        }

        if (eventArgs.channelInfos != null && eventArgs.channelInfos.length > 0) {
            for (int i = 0; i < eventArgs.channelInfos.length; i++) {
                Lpfm2ClientChannel.ChannelInfo info = eventArgs.channelInfos[i];
                if (info.bindType == 0) {
                    updateParams(eventArgs.getCode(), "", String.valueOf(eventArgs.baseResp.timestamp), info);
                }
            }

        }
    }

    private static final class StartLiveMultiKickHandlerImpl extends StartLiveMultiKickHandler {

        /**
         * Forwards the multi-kick result and responder as an event and returns true, leaving the
         * reply to that event's listener.
         */
        @Override
        public boolean handleMultiKickResult(MultiKickOffResEventArgs args, MultiKickResultResponder responder) {
            MLog.info(TAG, "nsl==StartLiveMultiKickHandler");
            RxBus.getDefault().post(new IMobileLiveClient_StartLiveMultiKickEvent(args, responder));
            return true;
        }
    }

    private void onBindChannel(final StartLiveRequestBindChannelEvent eventArgs) {
        MLog.info(TAG, "onReceive: onBindChannel rsp.result = " + eventArgs);

        // Ignores state 1, a missing channel or a non-zero base response code; otherwise
        // updateParams runs with empty msg and extend.
        if (eventArgs.state == 1) {
            return;
        }

        if (eventArgs.channelInfo == null || eventArgs.baseResp.code != 0) {
            return;
        }

        updateParams(eventArgs.getCode(), "", "", eventArgs.channelInfo);
    }

    private void updateParams(int resultID, String msg, String extend, Lpfm2ClientChannel.ChannelInfo channelInfo) {

        MLog.info(TAG, "updateParams called, " +
                "resultID = " + resultID +
                ", msg = " + msg +
                ", channelInfo = " + channelInfo
        );

        int viewMode = channelInfo.channelType;
        int flag = 0;

        // Sets recordFlag and makes authCid and cid the channel's sid. It then reads bzExtend:
        // msg, programID as the live token, and anti forcing resultID to 111. binding 1 sets view
        // mode 1, and chtype 1 sets 2 and overrides binding. It also reads the continue flag,
        // start time and stream metadata. Without bzExtend, the passed msg stays and the token is
        // empty.
        mobileLiveInfo.recordFlag = true;
        mobileLiveInfo.authCid = mobileLiveInfo.cid = Long.valueOf(channelInfo.sid);
        String liveToken = "";

        if (channelInfo.bzExtend != null) {

            msg = channelInfo.bzExtend.get("msg");

            liveToken = channelInfo.bzExtend.get("programID");

            copyDebugText(liveToken);

            if (channelInfo.bzExtend.containsKey("anti") && channelInfo.bzExtend.get("anti") != null) {
                resultID = 111;
            }
            if (channelInfo.bzExtend.containsKey("binding") && channelInfo.bzExtend.get("binding") != null) {
                if (channelInfo.bzExtend.get("binding").equals("1")) {
                    viewMode = 1;
                }
            }
            if (channelInfo.bzExtend.containsKey("chtype") && channelInfo.bzExtend.get("chtype") != null) {
                if (channelInfo.bzExtend.get("chtype").equals("1")) {
                    viewMode = 2;
                }
            }
            if (channelInfo.bzExtend.containsKey("continue_flag") && channelInfo.bzExtend.get("continue_flag") != null) {
                flag = StringUtils.safeParseInt(channelInfo.bzExtend.get("continue_flag"));
            }
            if (channelInfo.bzExtend.containsKey("ts") && channelInfo.bzExtend.get("ts") != null) {
                mobileLiveInfo.liveStartTime = StringUtils.safeParseLong(channelInfo.bzExtend.get("ts"));
            }

            mobileLiveInfo.horizontalStreamMeta = channelInfo.bzExtend.get("hrl");
            mobileLiveInfo.verticalStreamMeta = channelInfo.bzExtend.get("vrl");
            mobileLiveInfo.programId = liveToken;
        }

        // Values land in liveConfigInfo under these exact fields: resultID goes to cid and the
        // live token to location, for example. startLiveAfterGetCodeConfig then posts them in this
        // order.
        liveConfigInfo.bizType = viewMode;
        liveConfigInfo.subcid = mobileLiveInfo.cid;
        liveConfigInfo.flag = flag;
        liveConfigInfo.title = extend;
        liveConfigInfo.liveId = msg;
        liveConfigInfo.location = liveToken;
        liveConfigInfo.cid = resultID;
    }

    private String describeThunderStatus(int status) {
        // Status 0 reads as connecting, 1 as connected and 2 as disconnected; any other value is
        // unknown. These match the cases onConnectionStatus acts on.
        if (status != 0) {
            if (status != 1) {
                if (status != 2) {
                    return "Unknown Status";
                }
                return "THUNDER_DISCONNECTED";
            }
            return "THUNDER_CONNECTED";
        }
        return "THUNDER_CONNECTING";
    }

}
