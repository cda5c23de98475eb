/*
 * Keeps the link-mic (lian mai) state for the current channel, moving between channel and mic
 * events, protocol requests and RxBus result events. The constructor binds bus events through the
 * generated binder, registers the protocol classes, creates the audience and anchor managers and
 * hooks two media events. It then binds both message max types to this core, so responses arrive
 * in onProtocolSuccess and onProtocolError. Requests such as the auth query, auth check, apply
 * list and switch get/set are sent through the ent core. Their responses update the anchor
 * manager's per-user cache (keyed uid_sid_ssid), its switch flags and apply count, plus
 * lianMaiAuthExInfo, and then post result events. Accepting an applicant who is not yet on the mic
 * starts a drag (tuoren) request with a 5 second timeout. The drag-success and drag-failure
 * handlers resolve it.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.delegate.LinkMicApiDelegate;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.basicliveapi.event.LinkMicRequestInviteInterconnectEvent;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_notifyApplyNumber_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCheckLianMaiAuth_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiApplyList_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiApplySwitchChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiMicTuorenResult_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTimeout_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onSetLianMaiApplySwitchFailure_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianmaiApplyRequestResultEvent;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onLianMaiLiveStop_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onNotifyStopCurrentLive_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onChannelLianMaiResp_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.lianmai.LianMaiApplyInfo;
import com.yy.mobile.livebasebiz.lianmai.LianMaiAuthExInfo;
import com.yy.mobile.livebasebiz.lianmai.LianMaiInfo;
import com.yy.mobile.livebasebiz.lianmai.LianMaiRoleHolder;
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil;
import com.yy.mobile.livebasebiz.media.IEventProcessor;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.livebasebiz.mobilelive.MobileLiveTranscodingReq;
import com.yy.mobile.livebasebiz.mobilelive.MobileLiveTranscodingRsp;
import com.yy.mobile.livebasebiz.mobilelive.model.MobileLiveModelManager;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.plugin.livebasebiz.lianmai.interaction.AnchorLianMaiManager;
import com.yy.mobile.plugin.livebasebiz.lianmai.interaction.AudienceLianMaiManager;
import com.yy.mobile.plugin.livebasebiz.lianmai.interaction.LianMaiRequestHelper;
import com.yy.mobile.plugin.livebasebiz.lianmai.interaction.entity.LianMaiReqInfo;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_onMicTuorenFailure_EventArgs;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.EntRetryPolicy;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.jsonp.EntJSONPProtoHeader;
import com.garvato.core.jsonp.EntJSONPProtocol;
import com.garvato.core.jsonp.IEntJSONPCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LianMaiCoreImpl extends AbstractBaseCore implements ILianMaiCore {
    public static final String TAG = "LianMaiCoreImpl";
    /**
     * The handler runs on the main looper and carries only tuorenTimeoutTask. The drag-success and
     * drag-failure handlers remove that task from it to cancel a pending timeout.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Holds the last auth-ex query response. onChannelTuoRenChanged and onJoinChannelSuccess reset
     * it to null, and onMicQueueUpdated reads it to decide whether the switch is shown.
     */
    public LianMaiAuthExInfo lianMaiAuthExInfo;
    /**
     * Holds the "status" entry from the last auth-ex response's extendInfo. getLianMaiToken
     * returns it unchanged.
     */
    public String lianMaiStatus;
    public AudienceLianMaiManager audienceManager;
    public AnchorLianMaiManager anchorManager;
    public EventBinder eventBinder;
    /**
     * Holds the cached result of checkPhoneLow. isMultiMicConnected fills it lazily, but
     * hasMicPermission reads it directly, so it stays false until isMultiMicConnected has run
     * once.
     */
    public boolean isPhoneLow;
    public boolean phoneLowChecked;
    /**
     * Created only by stopLianMai. closeLianMai starts it and resumeLianMai cancels it, and both
     * do nothing while it is null.
     */
    public LianMainCountDownTimer countDownTimer;
    /**
     * Written only through setAutoReconnect and returned by isReconnecting. Every place that posts
     * the switch-changed event sets it to the same value first.
     */
    public boolean lianMaiSwitchShow = false;
    public boolean multiMicAuth = false;
    /**
     * One-shot flag: markManualSwitch raises it, and the next setSpeakerOn sends isManual "1" and
     * clears it.
     */
    public boolean manualSwitch = false;
    /**
     * Created lazily by setMicUid and reused afterwards. Removing it from the handler cancels any
     * pending drag timeout.
     */
    public Runnable tuorenTimeoutTask;
    /**
     * Set from the "isManual" entry of the auth-ex response. isAudienceMode reads it and clears
     * it, so a true value is reported once.
     */
    public boolean manualMode = false;
    public boolean cameraOn = false;
    public boolean localMute = false;

    /**
     * The two bindCore calls register this core for the link-mic and apply message max types. This
     * is what routes their responses and errors into the onProtocol callbacks below.
     */
    public LianMaiCoreImpl() {
        super();
        onEventBind();
        LianMaiProtocol.registerProtocols();
        initManagers();
        registerMediaEvents();

        ProtosMapper.bindCore(LianMaiProtocol.MsgMaxType.lianMaiMaxType.longValue(), this);
        ProtosMapper.bindCore(LianMaiProtocol.MsgMaxType.applyMaxType.longValue(), this);
    }

    /**
     * Treats old Android versions, and low-memory devices on newer ones, as low-end phones.
     */
    private synchronized boolean checkPhoneLow() {
        boolean result = false;
        boolean checked = false;
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        try {
            MLog.info(TAG, "Build.VERSION.SDK_INT =" + Build.VERSION.SDK_INT);
            // Below API 18 (JELLY_BEAN_MR2) the device counts as low-end whatever its memory.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                result = true;
            } else if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 1024 * 1024 * 1024 is 1,073,741,824 bytes, so a device with 1 GiB or less counts
                // as low-end on API 18.
                if (memoryInfo.totalMem <= (1024 * 1024 * 1024)) {
                    result = true;
                }
                checked = true;
                MLog.info(TAG, "mi.totalMem =" + memoryInfo.totalMem);
            } else if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Above API 18 the memory limit applies only when Build.MANUFACTURER equals one
                // specific string. Any other manufacturer is never low-end here, whatever its
                // memory.
                if (Build.MANUFACTURER.equals("Xiaomi") && memoryInfo.totalMem <= (1024 * 1024 * 1024)) {
                    result = true;
                }
                checked = true;
                MLog.info(TAG, "mi.totalMem =" + memoryInfo.totalMem);
            }
        } catch (Throwable e) {
            if (!checked) {
                // a failure before the check finished counts as a low-end phone
                result = true;
            }
            MLog.error(TAG, e);
        }
        MLog.info(TAG, "isPhoneLow =" + result);
        // The flag is set even when the check threw, so the check runs once and the first result,
        // fallback included, is kept.
        phoneLowChecked = true;
        return result;
    }

    private AnchorLianMaiInfo getAnchorLianMaiInfo() {
        return anchorManager.getLianMaiInfo();
    }

    /**
     * Returns true (stale) when more than 30 minutes (1,800,000 ms) have passed since the stored
     * viewer-auth time, or when no secret is stored. With no stored time the default 0 always
     * makes it stale. Example: stored at 10:00, now 10:20, secret present gives 1,200,000 ms ≤
     * 1,800,000, so it returns false. Callers pass the result as queryViewerAuth, so a stale cache
     * makes the next auth query ask the server for viewer auth.
     */
    private boolean isAuthStale() {
        Date now = Calendar.getInstance().getTime();
        long lastUpdateTime = CommonPref.getInstance().getLong(getViewerAuthTimeKey(), 0L);
        long time = now.getTime() - lastUpdateTime;
        return !((time <= 30 * 60 * 1000L) && (CommonPref.getInstance().getString(getViewerAuthSecretKey()) != null));
    }

    /**
     * All three preference keys start with the current uid, so cached viewer auth, its time and
     * its secret are kept per account.
     */
    private String getViewerAuthPrefKey() {
        return LoginUtil.getCurrentUid() + "_PREF_VIEWER_LIANMAI_AUTH";
    }

    private String getViewerAuthSecretKey() {
        return LoginUtil.getCurrentUid() + "_PREF_VIEWER_LIANMAI_AUTH_KEY";
    }

    private String getViewerAuthTimeKey() {
        return LoginUtil.getCurrentUid() + "_PREF_VIEWER_LIANMAI_AUTH_TIME";
    }

    /**
     * The checks run in a fixed order and the first failure posts a rejection event with its
     * reason string and returns false. Only NORMAL_LIVE and LUN_MIC business types pass. Every
     * other type is rejected, with a reason that depends on whether link-mic or the trans-channel
     * anchor is active.
     */
    private boolean canApplyLianMai() {
        if (isMultiMicConnected()) {
            RxBus.getDefault().post(new ILianmaiApplyRequestResultEvent(false, R.string.no_lianmai_auth_reason_4));
            return false;
        }
        if (!hasMicPermission()) {
            RxBus.getDefault().post(new ILianmaiApplyRequestResultEvent(false, R.string.no_lianmai_auth_reason_1));
            return false;
        }
        if (!ChannelLoginPowerApi.Factory.get().isChannelVP()
                && !ChannelLoginPowerApi.Factory.get().isChannelOW()) {
            RxBus.getDefault().post(new ILianmaiApplyRequestResultEvent(false, R.string.no_lianmai_auth_reason_3));
            return false;
        }
        LiveBizType bizType = LiveBizTypeHolder.getInstance().getLiveBizType();
        if (bizType == LiveBizType.NORMAL_LIVE || bizType == LiveBizType.LUN_MIC) {
            return true;
        } else if (LiveBizTypeHolder.getInstance().isLinkMic()) {
            RxBus.getDefault().post(new ILianmaiApplyRequestResultEvent(false, R.string.no_lianmai_auth_reason_2));
            return false;
        } else if (CoreFactory.getCore(ITransChannelLianMaiCore.class).isAnchorOnline()) {
            RxBus.getDefault().post(new ILianmaiApplyRequestResultEvent(false, R.string.no_lianmai_auth_reason_16));
            return false;
        } else {
            RxBus.getDefault().post(new ILianmaiApplyRequestResultEvent(false, R.string.no_lianmai_auth_reason_10));
            return false;
        }
    }

    private void initManagers() {
        audienceManager = new AudienceLianMaiManager();
        anchorManager = new AnchorLianMaiManager();
    }

    private void registerMediaEvents() {
        BaseMediaEventUtil.processEvent(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, new IEventProcessor<IChannelLinkClient_onChannelTuoRenChanged_EventArgs>() {
            @Override
            public void process(IChannelLinkClient_onChannelTuoRenChanged_EventArgs event) {
                onChannelTuoRenChanged(event);
            }
        }, TAG);

        BaseMediaEventUtil.processEvent(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs.class, new IEventProcessor<IChannelMicStateClient_channelMicStateDragAddMic_EventArgs>() {
            @Override
            public void process(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs event) {
                onMicDragAddMic(event);
            }
        }, TAG);
    }

    /**
     * A null or empty mic queue gives false.
     */
    private boolean isInMicQueue(long uid) {
        boolean ret = false;
        List<Long> uids = ChannelApi.Factory.get().getCurrentMicQueue();
        if (uids != null && uids.size() > 0) {
            if (uids.contains(uid)) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Removes through the iterator, so the map is not modified during iteration. Example: cache
     * keys {"1_5_6","2_5_6"} with fresh {"2_5_6"} leave only "2_5_6". Does nothing while linkInfos
     * is null.
     */
    private void removeStaleEntries(Set<String> fresh) {
        if (getAnchorLianMaiInfo().linkInfos != null) {
            for (Iterator<String> it = getAnchorLianMaiInfo().linkInfos.keySet().iterator(); it.hasNext(); ) {
                String rest = it.next();
                if (!fresh.contains(rest)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Builds the cache key used for linkInfos, for example uid 100, sid 200, ssid 300 gives
     * "100_200_300". Lookups must use the same order, uid first, then top sid, then sub sid.
     */
    private String buildKey(long uid, long sid, long ssid) {
        return uid + "_" + sid + "_" + ssid;
    }

    /**
     * Builds a cache entry for a user in the given channel with the auth flag supplied by the
     * caller. extendInfo is left null because no server data is at hand.
     */
    private LianMaiInfo buildLianMaiInfo(ChannelInfo info, long uid, boolean auth) {
        LianMaiInfo lianMaiInfo = new LianMaiInfo();
        lianMaiInfo.uid = uid;
        lianMaiInfo.tcid = info.topSid;
        lianMaiInfo.scid = info.subSid;
        lianMaiInfo.extendInfo = null;
        lianMaiInfo.isMultiMicAuth = auth;

        return lianMaiInfo;
    }

    private LianMaiInfo convertCheckRes(LianMaiProtocol.PCheckLianMaiRes req) {
        LianMaiInfo lianMaiInfo = new LianMaiInfo();
        lianMaiInfo.uid = req.uid.longValue();
        lianMaiInfo.tcid = req.tcid.longValue();
        lianMaiInfo.scid = req.scid.longValue();
        lianMaiInfo.extendInfo = req.extendInfo;
        // Auth is granted only when the server result is exactly 0.
        lianMaiInfo.isMultiMicAuth = req.result.longValue() == 0L;

        return lianMaiInfo;
    }

    /**
     * An empty key or null info is logged and ignored. An existing entry is updated in place, so
     * anyone holding that reference sees the new values. Only uid, scid, tcid, isMultiMicAuth and
     * extendInfo are copied, so multiMicType and any other fields keep their cached values.
     */
    private void updateLianMaiInfo(String key, LianMaiInfo lianMaiInfo) {
        if (StringUtils.isEmpty(key) || lianMaiInfo == null) {
            MLog.info(TAG, "updateLianMaiInfo: key:%s, info:%s", key, lianMaiInfo);
            return;
        }
        LianMaiInfo infoInCache = getAnchorLianMaiInfo().linkInfos.get(key);
        if (infoInCache == null) {
            getAnchorLianMaiInfo().linkInfos.put(key, lianMaiInfo);
        } else {
            infoInCache.uid = lianMaiInfo.uid;
            infoInCache.scid = lianMaiInfo.scid;
            infoInCache.tcid = lianMaiInfo.tcid;
            infoInCache.isMultiMicAuth = lianMaiInfo.isMultiMicAuth;
            infoInCache.extendInfo = lianMaiInfo.extendInfo;
        }
    }

    /**
     * Runs both from the bus binder and from the media-event processor registered in
     * registerMediaEvents. The auth info is always cleared, but a new auth query is sent only for
     * a logged-in user when isMultiMicConnected() is false.
     */
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs event) {
        ChannelInfo info = event.getChannelInfo();
        MLog.info(TAG, "onChannelTuoRenChanged : " + info.toString());
        lianMaiAuthExInfo = null;
        if (!LoginUtil.isLogined() || isMultiMicConnected()) {
            ;
        } else {
            updateLianMaiState(isAuthStale(), info.topSid, info.subSid);
        }
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        // While an application is pending (isSpeakingMuted) for a logged-in user, leaving the
        // channel clears the audience link-mic flags, cancels the countdown and sets the mic index
        // to 2.
        if (isSpeakingMuted() && LoginUtil.isLogined()) {
            setAnchorMode(false);

            resumeLianMai();

            setMicIndex(2);
        }

        if (LoginUtil.isLogined()) {
            LianMaiAuthExInfo authExInfo = new LianMaiAuthExInfo();
            authExInfo.result = 104;
            MLog.info(TAG, "leaveCurrentChannel: setLianMaiSwitchShow false");
            setAutoReconnect(false);
            // Posts the switch-hidden event with result 104. This core subscribes to that same
            // event, so onSwitchChangedEvent also runs its reset path.
            RxBus.getDefault().post(new IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs(false, authExInfo));
        }
    }

    public void onMicDragAddMic(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs event) {
        ChannelInfo info = event.getChannelInfo();
        long micUid = event.getMicUid();
        MLog.info(TAG, "channelMicStateDragAddMic = " + micUid + " adminUid " + event.getUid());

        long selfUid = LoginUtil.getCurrentUid();
        // Acts only when the dragged user is the one setMicUid is waiting for and the wait has not
        // timed out. Any other drag-onto-mic event is only logged. tuorenUid is not cleared on
        // success.
        if (micUid == getAnchorLianMaiInfo().tuorenUid && !getAnchorLianMaiInfo().isTimeout()) {
            updateLianMaiInfo(buildKey(getAnchorLianMaiInfo().tuorenUid, info.topSid, info.subSid), buildLianMaiInfo(info, getAnchorLianMaiInfo().tuorenUid, true));
            // Cancels the 5 second timeout before starting the link-mic request, so the timeout
            // cannot post a failure after this success.
            handler.removeCallbacks(tuorenTimeoutTask);
            requestLianMai(selfUid, selfUid, getAnchorLianMaiInfo().tuorenUid, info.topSid, info.subSid);

            MLog.info(TAG, "onLianMaiMicTuorenResult success");
            RxBus.getDefault().post(new ILianMaiClient_onLianMaiMicTuorenResult_EventArgs(true));

            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51029", "0008");
        }
    }

    public void onMicTuorenFailed(IChannelMicStateClient_onMicTuorenFailure_EventArgs event) {

        long adminUid = event.getAdminUid();
        long sid = event.getTopSid();
        long ssid = event.getSubSid();
        MLog.info(TAG, "onMicTuorenFailure failure adminUid " + adminUid + " cid " + sid + " sid " + ssid);
        long selfUid = LoginUtil.getCurrentUid();
        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
        // The failure is handled as our own only when the user is logged in, is the admin who
        // issued the drag and the failure is for the current top channel. Anything else just shows
        // a failure toast.
        if ((!(LoginUtil.isLogined() && (selfUid == adminUid)) || (info.topSid != sid))) {
            Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
        } else {
            // Once the wait has timed out, the timeout task has already posted the failure and
            // cleared the pending uid, so nothing more is done here.
            if (!getAnchorLianMaiInfo().isTimeout()) {
                handler.removeCallbacks(tuorenTimeoutTask);
                getAnchorLianMaiInfo().tuorenTime = 0L;
                getAnchorLianMaiInfo().tuorenUid = 0L;
                RxBus.getDefault().post(new ILianMaiClient_onLianMaiMicTuorenResult_EventArgs(false));
            }

        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        // The role is reset on every channel join, before any other check.
        LianMaiRoleHolder.getInstance().setRole(null);
        final ChannelInfo info = event.getChannelInfo();
        MLog.info(TAG, "onJoinChannelSuccess : " + info);
        // When the user has mic permission and mobile live is active, finishLianMai sends a
        // switch-state query, whose answer arrives in the get-switch response branch of
        // onProtocolSuccess.
        if (hasMicPermission() && MobileLiveModelManager.getInstance().isActive()) {
            finishLianMai();
        }
        lianMaiAuthExInfo = null;
        if (info == null || isMultiMicConnected()) {
            return;
        }
        // The auth query runs 500 ms later on the task executor, not inline. It captures the
        // joined channel's ids, so the query is for the channel that was joined.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                updateLianMaiState(LianMaiCoreImpl.this.isAuthStale(), info.topSid, info.subSid);
            }
        }, 500);
    }

    public void onMicQueueUpdated(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs event) {
        List<Long> uids = event.getMicQueue();
        long channelId = event.getChannelId();
        long topUid = event.getTopUid();
        boolean isOn = event.getMicOpen();
        MLog.info(TAG, "updateCurrentChannelMicQueue : " + uids + " " + channelId + " " + topUid + " " + isOn);
        // The switch is hidden with result 104 unless all of these hold: the queue is non-empty,
        // the top uid is positive and equals the anchor from the last auth response, anchor auth
        // passed, and isMultiMicConnected() is false. A null lianMaiAuthExInfo, as after any
        // channel join, always hides it.
        if (uids == null || uids.size() <= 0 || topUid <= 0
                || lianMaiAuthExInfo == null || topUid != lianMaiAuthExInfo.anchorUid
                || !lianMaiAuthExInfo.checkAnchorAuthResult
                || isMultiMicConnected()) {
            LianMaiAuthExInfo authExInfo = new LianMaiAuthExInfo();
            authExInfo.result = 104;
            MLog.info(TAG, "updateCurrentChannelMicQueue: setLianMaiSwitchShow false");
            setAutoReconnect(false);
            RxBus.getDefault().post(new IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs(false, authExInfo));
        } else {
            MLog.info(TAG, "updateCurrentChannelMicQueue: setLianMaiSwitchShow true");
            setAutoReconnect(true);
            RxBus.getDefault().post(new IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs(true, lianMaiAuthExInfo));
        }
    }

    public void onNotifyStopLive(IMobileLiveClient_onNotifyStopCurrentLive_EventArgs event) {
        MLog.info(TAG, "onNotifyStopCurrentLive");
        // States 1 and 2 are the only multiMicType values, as returned by getLianMaiState, that
        // cancel the link-mic on a stop-live notice. State 0, meaning no link info, is ignored.
        if (getLianMaiState() == 2 || getLianMaiState() == 1) {
            MLog.info(TAG, "onNotifyStopCurrentLive : stopped");
            cancelLianMaiRequest();
        }
    }

    public void onStartLiveResult(StartLiveResultEvent event) {
        // Only a failed start whose type is "link_mic" is turned into an anchor-stop result with
        // code 26 and zero ids. Successful or other-type results are ignored.
        if (!event.startLiveSuccess && TextUtils.equals(event.startLiveType, "link_mic")) {
            MLog.info(TAG, "onLinkMicLiveResult called, startLiveFail");
            RxBus.getDefault().post(new IMobileLiveClient_onAnchorStopLiveResult_EventArgs(26, 0L, 0L, 0L));
        }
    }

    @Override
    public void onProtocolError(IEntClient_onError_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        // Only three request types are handled: the auth-ex query, the apply-list query and the
        // set-switch request. Errors for any other message are ignored.
        if (protocol.getMaxType().equals(LianMaiProtocol.MsgMaxType.lianMaiMaxType)) {
            if (protocol.getMinType().equals(LianMaiProtocol.MsgMinType.queryLianmaiAuthExReqCode) && protocol instanceof LianMaiProtocol.PQueryLianmaiAuthExReq) {
                LianMaiProtocol.PQueryLianmaiAuthExReq pQueryLianmaiAuthExReq = (LianMaiProtocol.PQueryLianmaiAuthExReq) protocol;
                MLog.info(TAG, "onReceive: PQueryLianmaiAuthExReq  = " + pQueryLianmaiAuthExReq);
                LianMaiAuthExInfo authExInfo = new LianMaiAuthExInfo();
                // A failed auth query hides the switch with result -1, which is different from the
                // 104 used by the channel-driven hides.
                authExInfo.result = -1;
                MLog.info(TAG, "onError: setLianMaiSwitchShow false");
                setAutoReconnect(false);
                RxBus.getDefault().post(new IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs(false, authExInfo));
            }
        } else if (protocol.getMaxType().equals(LianMaiProtocol.MsgMaxType.applyMaxType)) {
            if (protocol.getMinType().equals(LianMaiProtocol.MsgMinType.getApplyListReqCode) && protocol instanceof LianMaiProtocol.PGetApplyListReq) {
                LianMaiProtocol.PGetApplyListReq pGetApplyListReq = (LianMaiProtocol.PGetApplyListReq) protocol;
                MLog.warn(TAG, "onReceive: PGetApplyListReq  = " + pGetApplyListReq);
                // The error is surfaced only when it belongs to the logged-in user's own request.
                // The apply-list event then carries result 1 and a null list.
                if (!LoginUtil.isLogined() || LoginUtil.getCurrentUid() != pGetApplyListReq.uid.longValue()) {
                } else {
                    ILianMaiClient_onLianMaiApplyList_EventArgs args2 = new ILianMaiClient_onLianMaiApplyList_EventArgs(1L, null);
                    RxBus.getDefault().post(args2);
                }
            } else if (protocol.getMinType().equals(LianMaiProtocol.MsgMinType.setMySwitchReqCode) && protocol instanceof LianMaiProtocol.PSetMySwitchReq) {
                LianMaiProtocol.PSetMySwitchReq pSetMySwitchReq = (LianMaiProtocol.PSetMySwitchReq) protocol;
                MLog.warn(TAG, "onReceive: PSetMySwitchReq  = " + pSetMySwitchReq);
                if (!LoginUtil.isLogined() || LoginUtil.getCurrentUid() != pSetMySwitchReq.uid.longValue()) {
                } else {
                    ILianMaiClient_onSetLianMaiApplySwitchFailure_EventArgs args2 = new ILianMaiClient_onSetLianMaiApplySwitchFailure_EventArgs();
                    RxBus.getDefault().post(args2);
                }
            }
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        // A null protocol is ignored. Every later branch requires both the max/min type codes and
        // the Java class to match before casting.
        if (protocol == null) {
            return;
        }

        if (protocol.getMaxType().equals(LianMaiProtocol.MsgMaxType.lianMaiMaxType)) {
            if (protocol.getMinType().equals(LianMaiProtocol.MsgMinType.checkLianMaiResCode) && protocol instanceof LianMaiProtocol.PCheckLianMaiRes) {
                LianMaiProtocol.PCheckLianMaiRes pCheckLianMaiRes = (LianMaiProtocol.PCheckLianMaiRes) protocol;
                MLog.info(TAG, "onReceive: PCheckLianMaiRes  = " + pCheckLianMaiRes);
                // The ready flags of both managers change only for the current user's own check
                // result. The cache below is updated for any uid.
                if (LoginUtil.getCurrentUid() == pCheckLianMaiRes.uid.longValue()) {
                    getAnchorLianMaiInfo().ready = pCheckLianMaiRes.result.longValue() == 0L;
                    audienceManager.getAudienceInfo().ready = pCheckLianMaiRes.result.longValue() == 0L;
                }
                String key = buildKey(pCheckLianMaiRes.uid.longValue(), pCheckLianMaiRes.tcid.longValue(), pCheckLianMaiRes.scid.longValue());
                LianMaiInfo lianMaiInfo = convertCheckRes(pCheckLianMaiRes);
                updateLianMaiInfo(key, lianMaiInfo);

                ILianMaiClient_onCheckLianMaiAuth_EventArgs args2 = new ILianMaiClient_onCheckLianMaiAuth_EventArgs(pCheckLianMaiRes.result.longValue(), pCheckLianMaiRes.uid.longValue(), pCheckLianMaiRes.tcid.longValue(), pCheckLianMaiRes.scid.longValue());
                RxBus.getDefault().post(args2);
            } else if (protocol.getMinType().equals(LianMaiProtocol.MsgMinType.queryLianmaiAuthExRespCode) && protocol instanceof LianMaiProtocol.PQueryLianmaiAuthExResp) {
                LianMaiProtocol.PQueryLianmaiAuthExResp pQueryLianmaiAuthExResp = (LianMaiProtocol.PQueryLianmaiAuthExResp) protocol;
                MLog.info(TAG, "onReceive: PQueryLianmaiAuthExResp  = " + pQueryLianmaiAuthExResp);
                lianMaiAuthExInfo = new LianMaiAuthExInfo();
                lianMaiAuthExInfo.result = pQueryLianmaiAuthExResp.result.intValue();
                lianMaiAuthExInfo.anchorUid = pQueryLianmaiAuthExResp.anchorUid.longValue();
                lianMaiAuthExInfo.uid = pQueryLianmaiAuthExResp.reqUid.longValue();
                lianMaiAuthExInfo.tcid = pQueryLianmaiAuthExResp.tcid.longValue();
                lianMaiAuthExInfo.scid = pQueryLianmaiAuthExResp.scid.longValue();

                // The viewer result, anchor result, status, secretCode and isManual values all
                // come from the response's extendInfo map as strings. An entry that is missing
                // reads as null here.
                String checkViewerAuth = pQueryLianmaiAuthExResp.extendInfo.get("checkViewerAuthResult");
                String checkAnchorAuth = pQueryLianmaiAuthExResp.extendInfo.get("checkAnchorAuthResult");
                lianMaiStatus = pQueryLianmaiAuthExResp.extendInfo.get("status");

                // Anchor auth passes only on the exact string "0". A missing or any other value
                // fails it.
                lianMaiAuthExInfo.checkAnchorAuthResult = "0".equals(checkAnchorAuth);
                // without a viewer result, fall back to the cached one
                if (StringUtils.isEmpty(checkViewerAuth)) {
                    lianMaiAuthExInfo.checkViewerAuthResult = CommonPref.getInstance().getBoolean(getViewerAuthPrefKey(), false);
                } else if ("0".equals(checkViewerAuth)) {
                    lianMaiAuthExInfo.checkViewerAuthResult = true;
                    CommonPref.getInstance().putBoolean(getViewerAuthPrefKey(), true);
                    CommonPref.getInstance().putLong(getViewerAuthTimeKey(), Calendar.getInstance().getTime().getTime());
                    String secret = pQueryLianmaiAuthExResp.extendInfo.get("secretCode");
                    if (!StringUtils.isEmpty(secret)) {
                        CommonPref.getInstance().putString(getViewerAuthSecretKey(), secret);
                    }
                } else {
                    lianMaiAuthExInfo.checkViewerAuthResult = false;
                    CommonPref.getInstance().putBoolean(getViewerAuthPrefKey(), false);
                    CommonPref.getInstance().putLong(getViewerAuthTimeKey(), Calendar.getInstance().getTime().getTime());
                    String secret = pQueryLianmaiAuthExResp.extendInfo.get("secretCode");
                    if (!StringUtils.isEmpty(secret)) {
                        CommonPref.getInstance().putString(getViewerAuthSecretKey(), secret);
                    }
                }
                manualMode = "1".equals(pQueryLianmaiAuthExResp.extendInfo.get("isManual"));

                // The switch is shown only if the response is for the current channel (both ids),
                // its anchor is the current top-mic user, the result and anchor auth both passed,
                // and isMultiMicConnected() is false. A response from a channel already left
                // therefore hides it.
                if (pQueryLianmaiAuthExResp.result.intValue() == 0
                        && lianMaiAuthExInfo.checkAnchorAuthResult
                        && lianMaiAuthExInfo.scid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid
                        && lianMaiAuthExInfo.tcid == ChannelApi.Factory.get().getCurrentChannelInfo().topSid
                        && lianMaiAuthExInfo.anchorUid == ChannelApi.Factory.get().getCurrentTopMicId()
                        && !isMultiMicConnected()) {
                    MLog.info(TAG, "onReceive: setLianMaiSwitchShow true");
                    setAutoReconnect(true);
                    RxBus.getDefault().post(new IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs(true, lianMaiAuthExInfo));
                } else {
                    MLog.info(TAG, "onReceive: setLianMaiSwitchShow false");
                    setAutoReconnect(false);
                    RxBus.getDefault().post(new IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs(false, lianMaiAuthExInfo));
                }
            }
        } else if (protocol.getMaxType().equals(LianMaiProtocol.MsgMaxType.applyMaxType)) {
            if (protocol.getMinType().equals(LianMaiProtocol.MsgMinType.getApplyListRspCode) && protocol instanceof LianMaiProtocol.PGetApplyListRsp) {
                LianMaiProtocol.PGetApplyListRsp pGetApplyListRsp = (LianMaiProtocol.PGetApplyListRsp) protocol;
                MLog.info(TAG, "onReceive: PGetApplyListRsp  = " + pGetApplyListRsp);
                // On success the list is posted only when it belongs to the logged-in user and the
                // current channel. A matching-free response posts nothing, while a non-zero result
                // posts its code with a null list.
                if (pGetApplyListRsp.result.intValue() == 0) {
                    long selfUid = LoginUtil.getCurrentUid();
                    ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
                    MLog.info(TAG, " uid = " + selfUid + " " + info.toString());
                    if (LoginUtil.isLogined() && selfUid == pGetApplyListRsp.uid.longValue() && info.topSid == pGetApplyListRsp.cid.longValue() && info.subSid == pGetApplyListRsp.sid.longValue()) {
                        ArrayList<LianMaiApplyInfo> result = new ArrayList<LianMaiApplyInfo>();
                        for (int i = 0; i < pGetApplyListRsp.applyList.size(); i++) {
                            Map<String, String> map = pGetApplyListRsp.applyList.get(i);
                            LianMaiApplyInfo info1 = new LianMaiApplyInfo();
                            // uid is read with Long.parseLong. A missing or non-numeric uid throws
                            // and abandons the whole list, while the level fields use
                            // safeParseInt.
                            info1.uid = Long.parseLong(map.get("uid"));
                            info1.nick = map.get("nick");
                            info1.logoUrl = map.get("logo");
                            info1.noble = map.get("noble");
                            info1.userLevel = StringUtils.safeParseInt(map.get("userLevel"));
                            info1.userLevelIconUrl = map.get("levelIconMob");
                            info1.guardLevelIconUrl = map.get("guardianIconMob");
                            info1.bigCustomerLevel = StringUtils.safeParseInt(map.get("bigCustomerLevel"));
                            info1.bigCustomerMobIcon = map.get("bigCustomerMobIcon");
                            info1.bigCustomerPcIcon = map.get("bigCustomerPcIcon");
                            info1.medalJsonString = map.get("self_adaption_mob_icon");
                            result.add(info1);
                        }
                        ILianMaiClient_onLianMaiApplyList_EventArgs args2 = new ILianMaiClient_onLianMaiApplyList_EventArgs(pGetApplyListRsp.result.longValue(), result);
                        RxBus.getDefault().post(args2);
                    }
                } else {
                    ILianMaiClient_onLianMaiApplyList_EventArgs args2 = new ILianMaiClient_onLianMaiApplyList_EventArgs(pGetApplyListRsp.result.longValue(), null);
                    RxBus.getDefault().post(args2);
                }
            } else if (protocol.getMinType().equals(LianMaiProtocol.MsgMinType.notifyApplyListInfoCode) && protocol instanceof LianMaiProtocol.PNotifyApplyListInfo) {
                LianMaiProtocol.PNotifyApplyListInfo pNotifyApplyListInfo = (LianMaiProtocol.PNotifyApplyListInfo) protocol;
                MLog.info(TAG, "onReceive: PNotifyApplyListInfo  = " + pNotifyApplyListInfo);
                ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
                // The apply count is handled only while isMultiMicAllowed is true. It is stored
                // only for the logged-in anchor of the current channel and is not posted while the
                // trans-channel anchor is online. The statistic is sent whenever the tab is
                // allowed, even if the ids do not match.
                if (isMultiMicAllowed()) {
                    MLog.info(TAG, "PNotifyApplyListInfo called, isLianMaiApplyTabShow = true");
                    if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == pNotifyApplyListInfo.anchorId.longValue()
                            && info.topSid == pNotifyApplyListInfo.tid.longValue() && info.subSid == pNotifyApplyListInfo.sid.longValue()) {
                        MLog.info(TAG, "PNotifyApplyListInfo called, login uid is self");
                        getAnchorLianMaiInfo().applyCount = pNotifyApplyListInfo.num.intValue();
                        if (!CoreFactory.getCore(ITransChannelLianMaiCore.class).isAnchorOnline()) {
                            MLog.info(TAG, "PNotifyApplyListInfo called, not in TransChannelMode, can send event");
                            ILianMaiClient_notifyApplyNumber_EventArgs args2 = new ILianMaiClient_notifyApplyNumber_EventArgs(pNotifyApplyListInfo.num.intValue());
                            RxBus.getDefault().post(args2);
                        }
                    }
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51029", "0005");
                }
            } else if (protocol.getMinType().equals(LianMaiProtocol.MsgMinType.getMySwitchRspCode) && protocol instanceof LianMaiProtocol.PGetMySwitchRsp) {
                LianMaiProtocol.PGetMySwitchRsp pGetMySwitchRsp = (LianMaiProtocol.PGetMySwitchRsp) protocol;
                MLog.info(TAG, "onReceive: PGetMySwitchRsp  = " + pGetMySwitchRsp);
                if (pGetMySwitchRsp.result.longValue() == 0L && LoginUtil.isLogined() && LoginUtil.getCurrentUid() == pGetMySwitchRsp.uid.longValue()) {
                    // Both switches count as open only when their value is exactly 1.
                    // applySysSwitchOpen is read by isAutoLianMai.
                    getAnchorLianMaiInfo().applySwitchOpen = pGetMySwitchRsp.switcher.longValue() == 1L;
                    getAnchorLianMaiInfo().applySysSwitchOpen = pGetMySwitchRsp.sysSwitcher.longValue() == 1L;
                    ILianMaiClient_onLianMaiApplySwitchChanged_EventArgs args2 = new ILianMaiClient_onLianMaiApplySwitchChanged_EventArgs(getAnchorLianMaiInfo().applySwitchOpen);
                    RxBus.getDefault().post(args2);

                    Property property = new Property();
                    property.putString("key1", pGetMySwitchRsp.switcher.toString());
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51029", "0012", property);
                }
            } else if (protocol.getMinType().equals(LianMaiProtocol.MsgMinType.setMySwitchRspCode) && protocol instanceof LianMaiProtocol.PSetMySwitchRsp) {
                LianMaiProtocol.PSetMySwitchRsp pSetMySwitchRsp = (LianMaiProtocol.PSetMySwitchRsp) protocol;
                MLog.info(TAG, "onReceive: PSetMySwitchRsp  = " + pSetMySwitchRsp);
                // A successful set updates only the user switch, not the system switch. A failure
                // for the user's own request posts the same failure event that onProtocolError
                // uses.
                if (pSetMySwitchRsp.result.longValue() == 0L) {
                    if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == pSetMySwitchRsp.uid.longValue()) {
                        getAnchorLianMaiInfo().applySwitchOpen = pSetMySwitchRsp.switcher.longValue() == 1L;
                        ILianMaiClient_onLianMaiApplySwitchChanged_EventArgs args2 = new ILianMaiClient_onLianMaiApplySwitchChanged_EventArgs(getAnchorLianMaiInfo().applySwitchOpen);
                        RxBus.getDefault().post(args2);
                    }
                } else {
                    if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == pSetMySwitchRsp.uid.longValue()) {
                        ILianMaiClient_onSetLianMaiApplySwitchFailure_EventArgs args2 = new ILianMaiClient_onSetLianMaiApplySwitchFailure_EventArgs();
                        RxBus.getDefault().post(args2);
                    }
                }
            }
        }

    }

    @Override
    public void updateLianMaiState(boolean queryViewerAuth, long sid, long ssid) {
        MLog.info(TAG, "queryLianmaiAuth : " + queryViewerAuth + " " + sid + " " + ssid);
        // The channel owner never sends an auth query.
        if (ChannelApi.Factory.get().getChannelOwUid() == LoginUtil.getCurrentUid()) {
            MLog.info(TAG, "queryLianmaiAuth: anchor ignore");
            return;
        }
        LianMaiProtocol.PQueryLianmaiAuthExReq req = new LianMaiProtocol.PQueryLianmaiAuthExReq();
        req.tcid = new Uint32(sid);
        req.scid = new Uint32(ssid);
        req.extendInfo.put("checkAnchorAuth", "1");
        // checkViewerAuth is "1" to ask the server for viewer auth and "-1" to skip it. This is
        // how isAuthStale's result reaches the server. "status" reports login state as "1" or "0".
        if (queryViewerAuth) {
            req.extendInfo.put("checkViewerAuth", "1");
        } else {
            req.extendInfo.put("checkViewerAuth", "-1");
        }
        req.extendInfo.put("status", LoginUtil.isLogined() ? "1" : "0");
        MLog.info(TAG, "queryLianmaiAuth " + req);
        // This is the only send here that passes 1 instead of 0 as the second retry-policy
        // argument.
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 1, 0.5f, false));
    }

    public void onLianMaiTimeoutEvent(ILianMaiClient_onLianMaiTimeout_EventArgs args) {
        handleTimeout();
    }

    public void onInviteLianMaiEvent(ILianMaiClient_onInviteLianMai_EventArgs args) {
        final long chosenUid = args.getInviter();
        MLog.info(TAG, "onInviteLianMai : " + chosenUid + " " + args.getInvitee() + " " + args.getTopCid() + " " + args.getSubCid());
        // Ignores invites unless the inviter is the current top-mic user. Otherwise it clears the
        // audience link-mic flag and cancels the countdown.
        if (ChannelApi.Factory.get().getCurrentTopMicId() != chosenUid) {
            return;
        }
        audienceManager.setLianMai(false);
        resumeLianMai();
    }

    public void onSwitchChangedEvent(IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs args) {
        boolean isShow = args.getEnabled();
        MLog.info(TAG, "onLianMaiSwitchChanged : isShow = " + isShow);
        // Also receives the switch-hidden events this core posts itself. So every hide in this
        // class also resets the anchor mode and cancels the countdown, and, while an application
        // is pending for a logged-in user, sets the mic index to 3.
        if (!isShow) {
            if (isSpeakingMuted() && LoginUtil.isLogined()) {
                setMicIndex(3);
            }
            MLog.info(TAG, "onLianMaiSwitchChanged: setLianMaiSwitchShow false");
            setAutoReconnect(false);
            setAnchorMode(false);
            resumeLianMai();
        }
    }

    public void onInterconnectInvite(LinkMicRequestInviteInterconnectEvent event) {
        // Events in state 1 are ignored, and only invites with interconnectBzType 1 are handled.
        if (event.state == 1) {
            return;
        }
        Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq req = event.originReq;
        if (req.interconnectBzType == 1) {
            MLog.info(TAG, "onInviteInterconnectResp, event = " + event.getCode() + ", " + event.baseResp);
            boolean hasMessage = showPromptIfAny(event.baseResp);
            // A response is forwarded only when its code is non-zero, the server supplied a
            // message that was shown, and the original request was not a cancel.
            if (event.getCode() != 0 && hasMessage && !event.originReq.isCancelInvite) {
                RxBus.getDefault().post(new ITransChannelLianMaiClient_onChannelLianMaiResp_EventArgs(event.getCode()));
            }
        }
    }

    /**
     * Returns true only when a non-empty bzMessage was shown as a toast. A null response or empty
     * message returns false.
     */
    private boolean showPromptIfAny(Lpfm2ClientBase.BaseResp originResp) {
        boolean hasShownMessage = false;
        if (originResp != null && !FP.isEmpty((CharSequence) originResp.bzMessage)) {
            MLog.info(TAG, "showPrompts: " + originResp.bzMessage);
            Toast.makeText(BasicConfig.getInstance().getAppContext(), originResp.bzMessage, Toast.LENGTH_SHORT).show();
            hasShownMessage = true;
        }
        return hasShownMessage;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its compareAndSet guard makes a second bindEvent
        // call on the same binder a no-op.
        if (eventBinder == null) {
            eventBinder = new LianMaiCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public boolean isLianMaiSupported() {
        boolean isLianMaiApplySwitchOpen = getAnchorLianMaiInfo().applySwitchOpen;
        MLog.info(TAG, "isLianMaiApplySwitchOpen called, isLianMaiApplyOpen = " + isLianMaiApplySwitchOpen);
        return isLianMaiApplySwitchOpen;
    }

    /**
     * All four conditions must hold: mic permission, open system switch, channel owner, and active
     * mobile live.
     */
    @Override
    public boolean isAutoLianMai() {
        boolean hasMicPermission = hasMicPermission();
        boolean channelOW = ChannelLoginPowerApi.Factory.get().isChannelOW();
        boolean canApplyLianMai = MobileLiveModelManager.getInstance().isActive();
        boolean isLianMaiApplySwitchSysOpen = getAnchorLianMaiInfo().applySysSwitchOpen;
        MLog.info(TAG, "isLianMaiApplyOpen called, mIsLianMaiApplySysOpen = " + isLianMaiApplySwitchSysOpen + ", channelOW = " + channelOW + ", canApplyLianMai = " + canApplyLianMai + ", lianMaiOpen = " + hasMicPermission);
        return hasMicPermission && isLianMaiApplySwitchSysOpen && channelOW && canApplyLianMai;
    }

    @Override
    public boolean isMultiMicAllowed() {
        // Requires both the user apply switch (isLianMaiSupported) and every condition of
        // isAutoLianMai.
        boolean isLianMaiApplySwitchOpen = isLianMaiSupported();
        boolean isLianMaiApplyOpen = isAutoLianMai();
        MLog.info(TAG, "isLianMaiApplyTabShow called, lianMaiApplySwitchOpen = " + isLianMaiApplySwitchOpen + ", lianMaiApplyOpen = " + isLianMaiApplyOpen);
        return isLianMaiApplyOpen && isLianMaiApplySwitchOpen;
    }

    @Override
    public boolean isMultiMicConnected() {
        // Runs the low-end check on first use only and then returns the cached value.
        if (!phoneLowChecked) {
            isPhoneLow = checkPhoneLow();
        }
        return isPhoneLow;
    }

    @Override
    public boolean hasMicPermission() {
        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
        // Reads isPhoneLow without running the check, so it can report permission before
        // isMultiMicConnected has run once.
        boolean isLianMaiOpen = info != null && !isPhoneLow;
        MLog.info(TAG, "isLianMaiOpen called, isLianMaiOpen = " + isLianMaiOpen + ", channelInfo = " + info + ", isPhoneLow = " + isPhoneLow);
        return isLianMaiOpen;
    }

    @Override
    public boolean isLianMaiRunning() {
        return ChannelLoginPowerApi.Factory.get().isChannelOW() || ChannelLoginPowerApi.Factory.get().isChannelVP();
    }

    @Override
    public void setChannelSid(long sid) {
        audienceManager.applyLianMai(sid);
    }

    @Override
    public boolean isInLianMai() {
        return audienceManager.isLianMai();
    }

    @Override
    public boolean isMicOpen() {
        return getAnchorLianMaiInfo().ready;
    }

    /**
     * Sends an auth check for each listed user not yet cached, then prunes the cache to exactly
     * these users in the current channel. Example: with cached users 1 and 2 and a list of 2 and
     * 3, a check goes out for 3 and user 1's entry is removed. User 3 is cached only when its
     * response arrives.
     */
    @Override
    public void updateMicTopInfo(List<MicTopInfo> infos) {
        long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long ssid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        Set<String> keySet = new HashSet<String>();
        for (MicTopInfo info : infos) {
            if (!checkAuthState(info.uid, sid, ssid)) {
                notifyAuth(info.uid, sid, ssid);
            }
            keySet.add(buildKey(info.uid, sid, ssid));
        }

        removeStaleEntries(keySet);
    }

    /**
     * Does the same as updateMicTopInfo, but takes plain uids.
     */
    @Override
    public void updateMicUids(List<Long> uids) {
        long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long ssid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        Set<String> keySet = new HashSet<String>();
        for (Long uid : uids) {
            if (!checkAuthState(uid, sid, ssid)) {
                notifyAuth(uid, sid, ssid);
            }
            keySet.add(buildKey(uid, sid, ssid));
        }
        removeStaleEntries(keySet);
    }

    /**
     * Sends the uids in a delete-apply request. No response branch for it exists in
     * onProtocolSuccess.
     */
    @Override
    public void updateMicUidList(List<Uint32> uids) {
        LianMaiProtocol.PDeleteApplyReq req = new LianMaiProtocol.PDeleteApplyReq();
        req.uids = uids;
        MLog.info(TAG, "deleteApplys " + req.toString());
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false));
    }

    /**
     * True only when linkInfos exists and already holds this uid_sid_ssid key. Callers use it
     * before get() to avoid a null entry.
     */
    @Override
    public boolean checkAuthState(long uid, long sid, long ssid) {
        return !(getAnchorLianMaiInfo().linkInfos == null || !getAnchorLianMaiInfo().linkInfos.containsKey(buildKey(uid, sid, ssid)));
    }

    @Override
    public boolean checkViewerAuth(long uid, long sid, long ssid) {
        boolean isMultiMicAuth = false;
        if (checkAuthState(uid, sid, ssid)) {
            isMultiMicAuth = getAnchorLianMaiInfo().linkInfos.get(buildKey(uid, sid, ssid)).isMultiMicAuth;
        }
        MLog.info(TAG, "hasLianMaiAuth called, hasLianMaiAuth = " + isMultiMicAuth + " uid = " + uid + ", sid = " + sid + ", ssid = " + ssid);
        return isMultiMicAuth;
    }

    /**
     * Passes only for a cached entry whose multiMicType is 2.
     */
    @Override
    public boolean checkAnchorAuth(long uid, long sid, long ssid) {
        return checkAuthState(uid, sid, ssid) && getAnchorLianMaiInfo().linkInfos.get(buildKey(uid, sid, ssid)).multiMicType == 2;
    }

    /**
     * The answer arrives in the check-response branch of onProtocolSuccess, which caches it and
     * posts the auth-check event.
     */
    @Override
    public void notifyAuth(long uid, long sid, long ssid) {
        LianMaiProtocol.PCheckLianMaiReq req = new LianMaiProtocol.PCheckLianMaiReq();
        req.uid = new Uint32(uid);
        req.tcid = new Uint32(sid);
        req.scid = new Uint32(ssid);
        MLog.info(TAG, "checkLianMaiAuth req : " + req);
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false));
    }

    @Override
    public void refreshMicList() {
        LianMaiProtocol.PGetApplyListReq req = new LianMaiProtocol.PGetApplyListReq();
        req.uid = new Uint32(LoginUtil.getCurrentUid());
        // The request is always for the logged-in uid, and the response is only processed when it
        // matches that uid and the current channel.
        req.extendInfo.put("selfAdaptionFlag", "1");
        MLog.info(TAG, "queryLianMaiApplyList " + req.toString());
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false));
    }

    @Override
    public void setAnchorUid(long anchorUid) {
        // No network posts a rejection with a fixed message. If canApplyLianMai fails it has
        // already posted its own reason. Only when both pass does an auth check go out for the
        // anchor in the current channel.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            RxBus.getDefault().post(new ILianmaiApplyRequestResultEvent(false, "当前网络不给力，请检查你的网络设置"));
        } else if (canApplyLianMai()) {
            ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
            notifyAuth(anchorUid, info.topSid, info.subSid);
        }
    }

    @Override
    public long getLianMaiTopSid() {
        return audienceManager.getAudienceInfo().topSid;
    }

    @Override
    public boolean isMicActive() {
        return multiMicAuth;
    }

    @Override
    public void setMicUid(long uid) {
        MLog.info(TAG, "acceptLianMaiApply uid " + uid);

        List<Long> uids = ChannelApi.Factory.get().getCurrentMicQueue();
        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
        long selfUid = LoginUtil.getCurrentUid();

        // A user already in the mic queue is linked at once. Otherwise the user is dragged onto
        // the mic first and linked when onMicDragAddMic confirms.
        if (uids != null && uids.contains(uid)) {
            requestLianMai(selfUid, selfUid, uid, info.topSid, info.subSid);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51029", "0008");
        } else {
            // drag the user onto the mic first; give up if no confirmation arrives in time
            MLog.info(TAG, "acceptLianMaiApply sessMicTuorenReq uid " + uid);
            getAnchorLianMaiInfo().tuorenTime = System.currentTimeMillis();
            getAnchorLianMaiInfo().tuorenUid = uid;
            // Any earlier timeout is removed before the task is posted again, so there is at most
            // one pending timeout. A second accept within 5 s replaces the pending uid and
            // restarts the 5 second window.
            if (tuorenTimeoutTask != null) {
                handler.removeCallbacks(tuorenTimeoutTask);
            }
            if (tuorenTimeoutTask == null) {
                tuorenTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        MLog.info(TAG, "channelMicStateDragAddMic timeout");
                        getAnchorLianMaiInfo().tuorenTime = 0L;
                        getAnchorLianMaiInfo().tuorenUid = 0L;
                        RxBus.getDefault().post(new ILianMaiClient_onLianMaiMicTuorenResult_EventArgs(false));
                    }
                };
            }
            // Example: accepting uid 42 at time t posts the timeout for t+5000 ms. If no drag
            // confirmation for 42 arrives by then, the pending uid is cleared and a failure result
            // is posted.
            handler.postDelayed(tuorenTimeoutTask, 5000);
            ChannelApi.Factory.get().sessMicTuorenReq(uid);
        }
    }

    @Override
    public void requestLianMai(long ssid, long uid, long anchorId, long sid, long cid) {
        // The role becomes Anchor before the request is handed to the anchor manager.
        LianMaiRoleHolder.getInstance().setRole(LianMaiRoleHolder.Role.Anchor);

        LianMaiReqInfo reqInfo = new LianMaiReqInfo.LianMaiReqBuilder(uid, anchorId, sid, cid, sid, cid).setTopCid(sid).setSubCid(cid).build();
        anchorManager.requestLianMai(reqInfo);
    }

    @Override
    public int getLianMaiState() {
        int currentLianMaiState = 0;
        // Returns the multiMicType of the current link, or 0 when there is none.
        if (getAnchorLianMaiInfo().linkInfo != null) {
            currentLianMaiState = getAnchorLianMaiInfo().linkInfo.multiMicType;
        }
        MLog.info(TAG, "getCurrentLianMaiState called, currentLianMaiState = " + currentLianMaiState);
        return currentLianMaiState;
    }

    @Override
    public int getAuthResult(long uid, long sid, long ssid) {
        // Returns 0 for a user with no cache entry.
        int lianMaiState = 0;
        if (checkAuthState(uid, sid, ssid)) {
            String key = buildKey(uid, sid, ssid);
            lianMaiState = getAnchorLianMaiInfo().linkInfos.get(key).multiMicType;
        }
        MLog.info(TAG, "getLianMaiState called, lianMaiState = " + lianMaiState + ", uid = " + uid + ", sid = " + sid + ", ssid = " + ssid);
        return lianMaiState;
    }

    @Override
    public boolean isAudienceOnMic() {
        // A logged-out user, or one not in the mic queue, is forced to ready = true. Otherwise the
        // value from the last check response stands.
        if (!LoginUtil.isLogined() || !isInMicQueue(LoginUtil.getCurrentUid())) {
            audienceManager.getAudienceInfo().ready = true;
        }
        return audienceManager.getAudienceInfo().ready;
    }

    @Override
    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    @Override
    public boolean isAnchorOnline() {
        return cameraOn;
    }

    @Override
    public void markManualSwitch() {
        manualSwitch = true;
    }

    @Override
    public void setSpeakerOn(boolean isChecked) {
        LianMaiProtocol.PSetMySwitchReq req = new LianMaiProtocol.PSetMySwitchReq();
        req.uid = new Uint32(LoginUtil.getCurrentUid());
        req.switcher = (isChecked ? new Uint32(1) : new Uint32(0));
        if (manualSwitch) {
            req.extendInfo.put("isManual", "1");
            manualSwitch = false;
        } else {
            req.extendInfo.put("isManual", "0");
        }
        MLog.info(TAG, "changeLianMaiSwitch (0:open,1:close)" + req.toString());
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false));
    }

    @Override
    public void closeLianMai() {
        if (countDownTimer != null) {
            // Starts the 10 minute countdown only if stopLianMai has created it. Without that this
            // call does nothing.
            countDownTimer.start();
        }

    }

    @Override
    public void resumeLianMai() {
        // Cancels the countdown if one exists. The timer is kept, so a later closeLianMai can
        // start it again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    public void stopLianMai() {
        // This only creates the timer: 10 minutes (600,000 ms) with 1000 ms ticks. closeLianMai
        // starts it, and resumeLianMai cancels it. Each call cancels and replaces the previous
        // timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new LianMainCountDownTimer(10 * 60 * 1000, 1000);
    }

    @Override
    public void cancelLianMaiRequest() {
        // Acts only when a current link exists. It posts the link-stop event, resets the business
        // type to NORMAL_LIVE and closes the link with end type 0.
        if (getAnchorLianMaiInfo().linkInfo != null) {
            RxBus.getDefault().post(new IMobileLiveClient_onLianMaiLiveStop_EventArgs());
            IMediaCoreCacheApi.getInstance().setBizType(LiveBizType.NORMAL_LIVE);
            MLog.info(TAG, "cancelLianMaiByInviter");
            setMicType(0);
        }
    }

    @Override
    public void resetLianMai() {
        MLog.info(TAG, "queryIsAllowMic");
        MobileLiveTranscodingReq req = new MobileLiveTranscodingReq();
        EntJSONPProtoHeader header = new EntJSONPProtoHeader();
        header.setUri("/mobtranscode/isAllowMicMob");
        header.setData(req);
        EntJSONPProtocol.MobTranscodeJSONPReq jsonpReq = new EntJSONPProtocol.MobTranscodeJSONPReq(header, req);
        // The answer arrives asynchronously. Only a successful reply updates the audience's
        // available flag, and errors are logged through RxUtils.errorConsumer.
        CoreFactory.getCore(IEntJSONPCore.class).request(EntJSONPProtocol.MobTranscodeJSONPRsp.class, jsonpReq)
                .subscribe(new Consumer<EntJSONPProtocol.MobTranscodeJSONPRsp>() {
                    @Override
                    public void accept(EntJSONPProtocol.MobTranscodeJSONPRsp udbProtocol) throws Exception {
                        MLog.debug(TAG, "recevie mobtranscode:" + udbProtocol);
                        boolean isAllowMic = MobileLiveTranscodingRsp.parseIsAllowMic(udbProtocol.getJsonHeader());
                        MLog.info(TAG, "set isAllowMic:" + isAllowMic);
                        audienceManager.getAudienceInfo().available = isAllowMic;
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    @Override
    public void setLocalMute(boolean muted) {
        localMute = muted;
    }

    @Override
    public boolean isMicMuted() {
        return localMute;
    }

    @Override
    public boolean isSpeakingMuted() {
        // Reports whether an audience application is pending, not any mic mute state.
        return audienceManager.isApplyingLianMai();
    }

    @Override
    public void setAnchorMode(boolean isLianMai) {
        MLog.info(TAG, "setLainMaing: isLianMai:%b", isLianMai);
        // Sets the audience link-mic flag and the from-client flag together to the same value.
        audienceManager.setLianMai(isLianMai);
        audienceManager.setFromClient(isLianMai);
    }

    @Override
    public void releaseResources() {
        IMediaCoreCacheApi.getInstance().setBizType(LiveBizType.NORMAL_LIVE);
        MLog.info(TAG, "cancelLianMaiByInvitee");
        setMicType(0);
    }

    @Override
    public void setMicType(int type) {
        IMediaCoreCacheApi.getInstance().setBizType(LiveBizType.NORMAL_LIVE);
        long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long ssid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        // The close request carries zero uids and the current channel's top and sub ids in both
        // channel positions. The caller's type becomes the end type, and the current auth token
        // the connect id.
        LianMaiReqInfo reqInfo = new LianMaiReqInfo.LianMaiReqBuilder(0L, 0L, sid, ssid, sid, ssid)
                .build();
        reqInfo.setEndType(type);
        reqInfo.setConnectId(LinkMicApiDelegate.getInstance().getAuthToken());
        LianMaiRequestHelper.closeLianMai(reqInfo);
    }

    @Override
    public LianMaiInfo getLianMaiInfo() {
        // Never returns null. With no current link a fresh empty LianMaiInfo is returned, and
        // changes to it are not kept.
        if (getAnchorLianMaiInfo().linkInfo == null) {
            return new LianMaiInfo();
        }
        return getAnchorLianMaiInfo().linkInfo;
    }

    @Override
    public int getMultiMicType() {
        // Returns the apply count last stored from an apply-list notice.
        return getAnchorLianMaiInfo().applyCount;
    }

    @Override
    public boolean isReconnecting() {
        return lianMaiSwitchShow;
    }

    @Override
    public String getLianMaiToken() {
        return lianMaiStatus;
    }

    @Override
    public void setAutoReconnect(boolean isReconnect) {
        MLog.info(TAG, "setLianMaiSwitchShow : " + isReconnect);
        lianMaiSwitchShow = isReconnect;
    }

    @Override
    public void setMultiMicAuth(boolean isMultiMicAllowed) {
        multiMicAuth = isMultiMicAllowed;
    }

    @Override
    public boolean isConnecting() {
        return audienceManager.getAudienceInfo().pending;
    }

    @Override
    public void setMicIndex(int index) {
        audienceManager.micIndex = index;
    }

    @Override
    public LianMaiAuthExInfo getLianMaiAuthExInfo() {
        return lianMaiAuthExInfo;
    }

    @Override
    public boolean isAudienceMode() {
        // Read-and-clear: a true value is returned once, and later calls return false until the
        // next auth response sets it again.
        boolean isAudienceMode = manualMode;
        if (manualMode) {
            manualMode = false;
        }
        return isAudienceMode;
    }

    @Override
    public void finishLianMai() {
        // The answer arrives in the get-switch response branch of onProtocolSuccess, which updates
        // both switch flags.
        LianMaiProtocol.PGetMySwitchReq req = new LianMaiProtocol.PGetMySwitchReq();
        req.uid = new Uint32(LoginUtil.getCurrentUid());
        MLog.info(TAG, "queryLianMaiSwitch " + req.toString());
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false));
    }

    public void handleTimeout() {
        MLog.info(TAG, "onLianMaiTimeout() : timeout");
        // The timeout message and mic index 1 apply only while an application is pending. The
        // audience link-mic flags are cleared in every case.
        if (isSpeakingMuted()) {
            setMicIndex(1);
            Toast.makeText(getContext(), "主播未回应您的连麦申请", Toast.LENGTH_LONG).show();
        }
        setAnchorMode(false);
    }

    @Override
    public void requestLianMaiWithType(long ssid, long inviterUid, long uid, long anchorId, long sid,
                                       int respondType) {
        // Both convenience forms delegate with a null retry policy. This one also passes an empty
        // reason.
        requestLianMaiWithRetry(ssid, inviterUid, uid, anchorId, sid, respondType, "", null);
    }

    @Override
    public void requestLianMaiWithReason(final long ssid, final long inviterUid, final long uid, final long anchorId, final long sid,
                                         final int respondType, final String reason) {
        requestLianMaiWithRetry(ssid, inviterUid, uid, anchorId, sid, respondType, reason, null);
    }

    @Override
    public void requestLianMaiWithRetry(final long ssid, final long inviterUid, final long uid, final long anchorId, final long sid,
                                        final int respondType, final String reason, final EntRetryPolicy retryPolicy) {
        // reason is passed to the builder as the error code. The connect id is the current auth
        // token.
        LianMaiReqInfo reqInfo = new LianMaiReqInfo.LianMaiReqBuilder(inviterUid, uid, anchorId, sid, anchorId, sid)
                .setErrCode(reason)
                .setConnectId(LinkMicApiDelegate.getInstance().getAuthToken())
                .setRetryPolicy(retryPolicy)
                .build();
        MLog.info(TAG, "respondLianMai: respondType:%d, info:%s", respondType, reqInfo);
        // 0: accept, 2: cancel, 1: refuse
        if (respondType == 0) {
            // Accepting marks the user as Audience and sets pending, which isConnecting returns,
            // before the accept request is sent. Respond types other than 0, 1 and 2 build the
            // request but send nothing.
            LianMaiRoleHolder.getInstance().setRole(LianMaiRoleHolder.Role.Audience);
            audienceManager.getAudienceInfo().pending = true;
            LianMaiRequestHelper.acceptLianMai(reqInfo);
        } else if (respondType == 2) {
            reqInfo.setCancelType(0);
            LianMaiRequestHelper.cancelLianMai(reqInfo);
        } else if (respondType == 1) {
            reqInfo.setRefuseType(0);
            LianMaiRequestHelper.refuseLianMai(reqInfo);
        }
    }

    @Override
    public void setMicEnabled(boolean fromClient) {
        MLog.info(TAG, "setIsFromClient: isFromClient:%b", fromClient);
        // Changes only the from-client flag. setAnchorMode sets the link-mic flag together with
        // it.
        audienceManager.setFromClient(fromClient);
    }
}
