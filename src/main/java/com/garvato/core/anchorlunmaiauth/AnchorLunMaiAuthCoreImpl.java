/*
 * Tracks, for the current channel, whether it qualifies for lun mai and which anchor auth results
 * have been received, and turns mic-queue changes into turn notifications. Three requests go out:
 * room-type query, live-description query and auth request. onProtocolSuccess decodes their
 * responses into lunMaiState, liveDesc and the auth cache keyed by uid_topSid_subSid. Channel and
 * mic events reach the handlers through the binder; the handlers ask for fresh auth and re-check
 * the queue. An auth answer for the logged-in user comes back on the plugin bus and triggers
 * another queue check, so the head-of-queue notice fires once auth is known. Most paths require
 * IMicDiversity.isMicLocked(). onLeaveCurrentChannel resets the per-channel state.
 */
package com.garvato.core.anchorlunmaiauth;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.entlive.client.mic.IMicDiversity;
import com.yy.mobile.liveapi.mobilelive.lunmai.AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs;
import com.yy.mobile.liveapi.mobilelive.lunmai.AnchorLunMaiAuthInfo;
import com.yy.mobile.liveapi.mobilelive.lunmai.IAnchorLunMaiAuthCore;
import com.yy.mobile.livebasebiz.MobileLivePluginDiversity;
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil;
import com.yy.mobile.livebasebiz.media.IEventProcessor;
import com.yy.mobile.plugin.main.event.IMicClient_notifyAnchorImMediateOPlayer_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.ILianMaiClient_checkLunMaiStartLive_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_notifyAnchorAuthTurnInfo_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.MobileLiveDesc;
import com.garvato.core.mobilelive.MobileLiveRoomType;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class AnchorLunMaiAuthCoreImpl extends AbstractBaseCore implements IAnchorLunMaiAuthCore {
    public static final String TAG = "AnchorLunMaiAuthCoreImpl";

    /**
     * Keys come from buildKey. The map is filled only by handleAuthResponse and is emptied
     * wholesale on leaving a channel, or when the logged-in user is absent from the mic queue.
     */
    public Map<String, AnchorLunMaiAuthInfo> anchorLunMaiAuthInfoMap = new ConcurrentHashMap<>();
    /**
     * Stays empty until a live-description response with channelId 0 arrives.
     * onLeaveCurrentChannel does not reset it, so the last text survives channel changes.
     */
    public String liveDesc = "";

    // 房间类型查询结果: -1 未查询, 0 否, 1 是
    public int lunMaiState = -1;

    /**
     * Queue head for whom updateOnAnchorLunMaiAuth already acted; 0 means none. It stops the same
     * head from being notified twice. It is reset on leave, on the start-live check, and whenever
     * the queue's top uid is not the logged-in user.
     */
    public long firstMicUid;

    /**
     * Counterpart of firstMicUid for the second-place tip in onChannelMicStateFirstMicUpdateClock;
     * only onLeaveCurrentChannel resets it.
     */
    public long secondMicUid;


    public EventBinder eventBinder;

    /**
     * True from sending PAnchorLunMaiAuthReq until its response or error arrives, so
     * updateLunMaiAuth drops overlapping calls. If neither ever arrives, only
     * onLeaveCurrentChannel clears it.
     */
    public volatile boolean isLunMaiReqFlying = false;

    /**
     * Allows a single automatic retry in handleAuthResponse. Drag-add-mic and leaving the channel
     * clear it again.
     */
    public boolean hasRetry = false;

    public Disposable retryDisposable;

    public Disposable checkStartLiveDisposable;

    /**
     * Order matters. Events are bound first, protocols registered, and both message max types
     * bound to this core before any request can be sent. If the channel is already joined at
     * creation, the room type is queried at once, because the join event for it may already have
     * passed.
     */
    public AnchorLunMaiAuthCoreImpl() {
        // 加载时, 就订阅注解的事件
        onEventBind();

        AnchorLunMaiAuthProtocol.registerProtocols();
        // This gives the two mic-add events a second route, registered under TAG, beside the
        // binder subscriptions; both routes end in the same handler methods.
        BaseMediaEventUtil.processEvent(
                IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs.class,
                new IEventProcessor<IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs>() {
                    @Override
                    public void process(IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs e) {
                        onChannelMicStateFirstAddMic(e);
                    }
                }, TAG);

        BaseMediaEventUtil.processEvent(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs.class,
                new IEventProcessor<IChannelMicStateClient_channelMicStateDragAddMic_EventArgs>() {
                    @Override
                    public void process(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs e) {
                        onChannelMicStateDragAddMic(e);
                    }
                }, TAG);

        ProtosMapper.bindCore(AnchorLunMaiAuthProtocol.MsgMaxType.authMaxType.longValue(), this);
        ProtosMapper.bindCore(AnchorLunMaiAuthProtocol.MsgMaxType.queryMaxType.longValue(), this);

        ChannelState state = ChannelApi.Factory.get().getChannelState();
        if (ChannelState.In_Channel == state) {
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            MLog.info(TAG, "queryVideoMainChannel when init, currentChannelInfo = " + channelInfo);
            // A topSid of 0 means there is no usable channel to query, so lunMaiState stays -1
            // until onJoinChannelSuccess.
            if (channelInfo != null && channelInfo.topSid != 0) {
                resetLunMaiAuth(channelInfo.topSid);
            }
        }
    }

    @Override
    public String getLunMaiAuthText() {
        return liveDesc;
    }

    @Override
    public void clearLunMaiAuth(long channelId) {
        AnchorLunMaiAuthProtocol.PQueryChnlLiveDescReq req = new AnchorLunMaiAuthProtocol.PQueryChnlLiveDescReq();
        req.cid = Uint32.toUInt(channelId);
        sendEntRequest(req);
    }

    @Override
    public void resetLunMaiAuth(long channelId) {
        // It does not reset lunMaiState itself; the room-type response overwrites it with 0 or 1.
        AnchorLunMaiAuthProtocol.PQueryRoomTypeOwUidReq req = new AnchorLunMaiAuthProtocol.PQueryRoomTypeOwUidReq();
        req.cid = Uint32.toUInt(channelId);
        sendEntRequest(req);
    }

    private String buildKey(long uid, long topSid, long subSid) {
        // For example, uid 100, topSid 200 and subSid 300 give "100_200_300"; readers and writers
        // must use the same argument order.
        return uid + "_" + topSid + "_" + subSid;
    }

    @Override
    public AnchorLunMaiAuthInfo getAuthInfo(long uid, long topSid, long subSid) {
        String key = buildKey(uid, topSid, subSid);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "getAnchorLunMaiAuth:" + "uid = " + uid + " topSid = " + topSid + " subSid = " + subSid);
        }
        // With the mic unlocked, this returns null even when an entry is cached.
        if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
            return null;
        }
        if (anchorLunMaiAuthInfoMap != null && anchorLunMaiAuthInfoMap.containsKey(key)) {
            return anchorLunMaiAuthInfoMap.get(key);
        } else {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "getAnchorLunMaiAuth:is null");
            }
            return null;
        }
    }

    @Override
    public boolean isLunMaiAuthAvailable() {
        // Only state 1 counts; both -1 and 0 read as unavailable.
        return lunMaiState == 1;
    }


    @Override
    public int getLunMaiAuthStatus() {
        return lunMaiState;
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs e) {
        ChannelInfo channelInfo = e.getChannelInfo();
        if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
            return;
        }
        // Only state -1, meaning not queried since the last leave, triggers the query, so joining
        // again after a leave re-queries while a repeated join without a leave does not.
        if (lunMaiState == -1 && channelInfo != null) {
            MLog.infoTagged(TAG, "onJoinChannelSuccess queryVideoMainChannel: lunmaiState:%d, sid:%d, subSid:%d",
                    lunMaiState, channelInfo.topSid, channelInfo.subSid);
            resetLunMaiAuth(channelInfo.topSid);
        }
    }

    @Override
    public void onProtocolError(IEntClient_onError_EventArgs e) {
        // Only a failed auth request matters here. Clearing the in-flight flag lets the next
        // updateLunMaiAuth send again; errors for other message types are ignored.
        IEntProtocol entProtocol = e.getProtocol();
        if (entProtocol != null) {
            Uint32 maxType = entProtocol.getMaxType();
            Uint32 minType = entProtocol.getMinType();
            if (AnchorLunMaiAuthProtocol.MsgMaxType.authMaxType.equals(maxType)
                    && AnchorLunMaiAuthProtocol.MsgMinType.authReqType.equals(minType)) {
                MLog.info(TAG, "onError: PAnchorLunMaiAuthRes request error");
                isLunMaiReqFlying = false;
            }
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs e) {
        IEntProtocol entReceiveProtocol = e.getProtocol();
        // The response is dispatched by max type, then min type. Auth responses feed the cache;
        // query responses feed lunMaiState or liveDesc.
        if (entReceiveProtocol.getMaxType().equals(AnchorLunMaiAuthProtocol.MsgMaxType.authMaxType)) {
            if (entReceiveProtocol.getMinType().equals(AnchorLunMaiAuthProtocol.MsgMinType.authResType)) {
                if (entReceiveProtocol instanceof AnchorLunMaiAuthProtocol.PAnchorLunMaiAuthRes) {
                    AnchorLunMaiAuthProtocol.PAnchorLunMaiAuthRes rs = (AnchorLunMaiAuthProtocol.PAnchorLunMaiAuthRes) entReceiveProtocol;
                    MLog.info(TAG, "onReceive: PAnchorLunMaiAuthRes  = " + rs);
                    // The flag is cleared before the mic-lock check, so a response that is ignored
                    // still unblocks later requests.
                    isLunMaiReqFlying = false;
                    if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
                        return;
                    }
                    handleAuthResponse(rs);
                }
            }
        } else if (entReceiveProtocol.getMaxType().equals(AnchorLunMaiAuthProtocol.MsgMaxType.queryMaxType)) {
            if (entReceiveProtocol.getMinType().equals(AnchorLunMaiAuthProtocol.MsgMinType.roomTypeOwUidRspType)) {
                AnchorLunMaiAuthProtocol.PQueryRoomTypeOwUidRsp rsp = (AnchorLunMaiAuthProtocol.PQueryRoomTypeOwUidRsp) entReceiveProtocol;
                MLog.info(TAG, "rsp.result = " + rsp.roomType.intValue() +
                        " rsp.roomType = " + rsp.ownerUid.intValue());
                // lunMaiState becomes 1 only when roomType is 0 and ownerUid is 7 or 3; any other
                // pair gives 0. For example, roomType 0 with ownerUid 5 gives 0.
                if (rsp.roomType.intValue() == 0 && (7 == rsp.ownerUid.intValue() || 3 == rsp.ownerUid.intValue())) {
                    lunMaiState = 1;
                    if (ICoreManagerBase.getCore(IVssOptConfigCore.class).isDegraded()) {
                        MLog.info(TAG, "vss opt, no need active plugin when enter channel");
                    } else {
                        CoreFactory.getCore(MobileLivePluginDiversity.class).activePlugin();
                    }
                } else {
                    lunMaiState = 0;
                    MLog.error(TAG, "PQueryRoomTypeOwUidRsp error");
                }
                // Posted in both branches, so listeners learn the new 0 or 1 after every room-type
                // response.
                RxBus.getDefault().post(new MobileLiveRoomType(lunMaiState));
            } else if (entReceiveProtocol.getMinType().equals(AnchorLunMaiAuthProtocol.MsgMinType.chnlLiveDescRspType)) {
                AnchorLunMaiAuthProtocol.PQueryChnlLiveDescRsp rsp = (AnchorLunMaiAuthProtocol.PQueryChnlLiveDescRsp) entReceiveProtocol;
                MLog.info(TAG, "rsp.result = " + rsp.channelId.intValue() +
                        " rsp.cid = " + rsp.subChannelId.longValue() +
                        " rsp.liveDesc = " + rsp.liveDesc);
                // A channelId other than 0 leaves liveDesc unchanged and posts nothing.
                if (rsp.channelId.intValue() == 0) {
                    liveDesc = rsp.liveDesc;
                    RxBus.getDefault().post(new MobileLiveDesc(rsp.subChannelId.longValue(), liveDesc));
                }
            }
        }
    }

    /**
     * Builds the cache entry from the response; openLive is true only when result is 0. The third
     * event argument, read as fromCache by onAnchorLunMaiAuth, is true only when the entry belongs
     * to the logged-in user, so only that user's answers trigger a queue re-check.
     */
    private void handleAuthResponse(AnchorLunMaiAuthProtocol.PAnchorLunMaiAuthRes pAnchorLunMaiAuthRes) {
        if (pAnchorLunMaiAuthRes != null) {
            AnchorLunMaiAuthInfo authInfo = new AnchorLunMaiAuthInfo();
            authInfo.openLive = pAnchorLunMaiAuthRes.result.longValue() == 0L;
            authInfo.uid = pAnchorLunMaiAuthRes.uid.longValue();
            authInfo.ctype = pAnchorLunMaiAuthRes.ctype.longValue();
            authInfo.tcid = pAnchorLunMaiAuthRes.tcid.longValue();
            authInfo.scid = pAnchorLunMaiAuthRes.scid.longValue();
            authInfo.extendInfo = pAnchorLunMaiAuthRes.extendInfo;

            MLog.infoTagged(TAG, "hasRetry:%b, responseAnchorLunMaiAuth: AnchorLunMaiAuthInfo:%s", hasRetry, authInfo);

            // Example: with hasRetry false, the logged-in uid 100, result 1 and ctype 7 schedule
            // one retry and skip caching and posting. The repeated answer then arrives with
            // hasRetry true, so it is cached and posted.
            if (!hasRetry && LoginUtil.getCurrentUid() == authInfo.uid && pAnchorLunMaiAuthRes.result.longValue() == 1L && authInfo.ctype == 7L) {
                MLog.info(TAG, "responseAnchorLunMaiAuth: retryReqLunMaiAuth");
                retryRequestAnchorLunMaiAuth();
                return;
            }

            String key = buildKey(authInfo.uid, authInfo.tcid, authInfo.scid);
            // A later response for the same uid, topSid and subSid replaces the earlier entry.
            anchorLunMaiAuthInfoMap.put(key, authInfo);
            if (LoginUtil.getCurrentUid() == authInfo.uid) {
                PluginBus.INSTANCE.get().post(new AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs(authInfo.openLive, authInfo, true));
            } else {
                PluginBus.INSTANCE.get().post(new AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs(authInfo.openLive, authInfo, false));
            }
        } else {
            PluginBus.INSTANCE.get().post(new AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs(false, null, false));
            MLog.info(TAG, "reponseAnchorLunMaiAuth: pAnchorLunMaiAuthRes is null  ");
        }
    }

    private void retryRequestAnchorLunMaiAuth() {
        // hasRetry is set before the timer starts, so the answer to the retried request cannot
        // schedule another retry.
        hasRetry = true;
        // 再次重发请求
        RxUtils.dispose(retryDisposable);
        // Disposing first keeps at most one pending retry. onProtocolSuccess has already cleared
        // isLunMaiReqFlying, so the retried updateLunMaiAuth is not blocked by the in-flight
        // guard.
        retryDisposable = Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    MLog.info(TAG, "retryReqLunMaiAuth requestAnchorLunMaiAuth execute");
                    updateLunMaiAuth(LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid, true);
                }, throwable -> {
                    MLog.errorWithThrowableTag(TAG, "retryReqLunMaiAuth exception:", throwable);
                });
    }

    @Override
    public void updateLunMaiAuth(long uid, long topSid, long subSid, boolean needRefresh) {
        if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
            return;
        }
        if (LoginUtil.isLogined()) {
            MLog.info(TAG, "requestAnchorLunMaiAuth:" + "uid = " + uid + " topSid = " + topSid + " subSid = " + subSid + " refresh = " + needRefresh);
            String key = buildKey(uid, topSid, subSid);
            // The cache key is built from the arguments as passed, before a zero topSid is
            // replaced below. A hit posts the cached entry with fromCache true and sends nothing.
            if (anchorLunMaiAuthInfoMap.containsKey(key) && !needRefresh) {
                MLog.info(TAG, "requestAnchorLunMaiAuth:" + "cache");
                AnchorLunMaiAuthInfo authInfo = anchorLunMaiAuthInfoMap.get(key);
                PluginBus.INSTANCE.get().post(new AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs(authInfo.openLive, authInfo, true));
            } else {
                // Overlapping calls are dropped, not queued; the pending response is the only
                // result callers get.
                if (isLunMaiReqFlying) {
                    MLog.info(TAG, "requestAnchorLunMaiAuth:" + " isLunMaiReqFlying true do nothing");
                    return;
                }
                isLunMaiReqFlying = true;
                AnchorLunMaiAuthProtocol.PAnchorLunMaiAuthReq req = new AnchorLunMaiAuthProtocol.PAnchorLunMaiAuthReq();
                // A zero topSid replaces both topSid and subSid with the current channel's values,
                // even if subSid was given.
                if (topSid == 0) {
                    MLog.info(TAG, "requestAnchorLunMaiAuth:" + "topSid = 0");
                    topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                    subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
                }
                req.tcid = new Uint32(topSid);
                req.scid = new Uint32(subSid);

                CoreFactory.getEntCore().sendRequest(req,
                        new DefaultEntRetryPolicy(5000, 2, 0.5F, false));
            }
        } else {
            MLog.info(TAG, "requestAnchorLunMaiAuth:" + "is not Login");
        }
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs e) {
        // Everything tied to the old channel is reset. Both timers are disposed so a pending retry
        // or start-live check cannot act in the next channel.
        lunMaiState = -1;
        if (anchorLunMaiAuthInfoMap != null) {
            MLog.info(TAG, "leaveCurrentChannel anchorLunMaiAuthInfoMap clear");
            anchorLunMaiAuthInfoMap.clear();
        }
        firstMicUid = 0L;
        secondMicUid = 0L;
        isLunMaiReqFlying = false;
        hasRetry = false;
        RxUtils.dispose(retryDisposable);
        RxUtils.dispose(checkStartLiveDisposable);
    }

    public void onUpdateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs e) {
        List<Long> micQueue = e.getMicQueue();

        e.getChannelId();
        long topUid = e.getTopUid();

        // This clears the whole cache, every user's entries, whenever the user is logged out, the
        // queue is empty, or the user is not in the queue.
        if (!LoginUtil.isLogined() || FP.isNullOrEmpty(micQueue) || !micQueue.contains(LoginUtil.getCurrentUid())) {
            if (anchorLunMaiAuthInfoMap != null) {
                MLog.info(TAG, "updateCurrentChannelMicQueue anchorLunMaiAuthInfoMap clear");
                anchorLunMaiAuthInfoMap.clear();
            }
        }
        // Resetting when the user is not on top lets the head-of-queue notice fire again when they
        // return to first place. Example: queue [5, 9], current uid 9, topUid 5 keeps the cache,
        // resets firstMicUid, and the call below does nothing because the head is 5.
        if (!LoginUtil.isLogined() || FP.isNullOrEmpty(micQueue) || topUid != LoginUtil.getCurrentUid()) {
            MLog.info(TAG, "updateCurrentChannelMicQueue currentFirstMicUid reset 0");
            firstMicUid = 0L;
        }
        if (LoginUtil.isLogined() && micQueue != null && micQueue.size() > 0)
        {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "updateCurrentChannelMicQueue updateOnAnchorLunMaiAuth size = " + micQueue.size());
            }
            updateOnAnchorLunMaiAuth(micQueue);
        }
    }

    public void onChannelMicStateFirstAddMic(IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs e) {
        // Only the logged-in user's own addition forces a fresh auth request. Unlike the drag
        // case, hasRetry is left as it is.
        e.getChannelInfo();
        long uid = e.getUid();
        MLog.info(TAG, "channelMicStateFirstAddMic = " + uid);
        if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == uid) {
            updateLunMaiAuth(LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid, true);
        }
    }

    public void onChannelMicStateDragAddMic(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs e) {
        e.getChannelInfo();
        long uid = e.getUid();
        MLog.info(TAG, "channelMicStateDragAddMic = " + uid + " adminUid " + e.getChannelId());
        if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == uid) {
            //重新刷新主播权限信息
            hasRetry = false;
            updateLunMaiAuth(LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid, true);
        }
    }

    private void updateOnAnchorLunMaiAuth(List<Long> micQueue) {
        if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
            return;
        }
        MLog.info(TAG, "updateOnAnchorLunMaiAuth " + LoginUtil.getCurrentUid() + ", " + firstMicUid + ", " + micQueue);
        // It acts only when the logged-in user heads the queue and that head was not already
        // handled. A missing cache entry, or one that reports neither available nor unavailable,
        // records nothing, so a later call can still act.
        if (LoginUtil.isLogined() && micQueue != null && micQueue.size() > 0
                && micQueue.contains(LoginUtil.getCurrentUid())
                && micQueue.get(0) == LoginUtil.getCurrentUid()
                && firstMicUid != micQueue.get(0)) {
            AnchorLunMaiAuthInfo anchorLunMaiAuth = getAuthInfo(LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                    ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
            if (anchorLunMaiAuth != null && anchorLunMaiAuth.anchorLunMaiAuthAvailable()) {
                boolean isMudUIMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
                MLog.info(TAG, "xyz==LunMaiPrepare updateOnAnchorLunMaiAuth notifyAnchorAuthTurnInfo" +
                        " anchorLunMaiAuth =" + anchorLunMaiAuth + "isLoginUserMobileLive = " + isMudUIMobileLive);
                // The head is recorded even when the post below is skipped because mobile live is
                // connected, so no notice follows later for the same head.
                firstMicUid = micQueue.get(0);
                if (!isMudUIMobileLive) {
                    RxBus.getDefault().post(new IMicClient_notifyAnchorAuthTurnInfo_EventArgs(
                            null, null, null, null,
                            false,
                            ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                            ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                            anchorLunMaiAuth.ctype, true));
                }
            } else if (anchorLunMaiAuth != null && anchorLunMaiAuth.anchorLunMaiAuthUnAvailable()) {
                boolean isMudUIMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
                MLog.info(TAG, "updateOnAnchorLunMaiAuth notifyAnchorAuthTurnInfo" +
                        " anchorLunMaiAuth =" + anchorLunMaiAuth + "isLoginUserMobileLive = " + isMudUIMobileLive);
                firstMicUid = micQueue.get(0);
                if (!isMudUIMobileLive) {
                    // The final argument is false here and true in the available branch; otherwise
                    // the two posts match.
                    RxBus.getDefault().post(new IMicClient_notifyAnchorAuthTurnInfo_EventArgs(null, null, null, null, false,
                            ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                            anchorLunMaiAuth.ctype, false));
                }
            }
        }
    }


    public void onAnchorLunMaiAuth(AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs e) {
        // Part of a chain: mic add, then updateLunMaiAuth, then the response, then
        // handleAuthResponse posting this event, then the re-check below, then the turn notice.
        // Only fromCache-true events with mobile live disconnected re-check the queue.
        boolean success = e.authorized;
        AnchorLunMaiAuthInfo authInfo = e.authInfo;
        boolean isAuth = e.fromCache;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onAnchorLunMaiAuth isAuth = " + isAuth + " success= " + success + "  authInfo = " + authInfo +
                    " isLoginUserMobileLive = " + CoreFactory.getCore(IMobileLiveCore.class).isConnected());
        }
        if (isAuth && !CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            if (LoginUtil.isLogined() && ChannelApi.Factory.get().getCurrentMicQueue() != null && ChannelApi.Factory.get().getCurrentMicQueue().size() > 0)
            {
                updateOnAnchorLunMaiAuth(ChannelApi.Factory.get().getCurrentMicQueue());
            }
        }
    }

    public void onChannelMicStateFirstMicUpdateClock(IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs e) {
        if (!ICoreManagerBase.getCore(IMicDiversity.class).isMicLocked()) {
            return;
        }
        e.getChannelInfo();
        // The value from getUid is used as the interval, and only 1 to 60 inclusive passes.
        // Example: 30 proceeds, while 0 or 61 returns.
        long interval = e.getUid();
        List<Long> micQueue = ChannelApi.Factory.get().getCurrentMicQueue();
        if (micQueue == null || micQueue.size() < 2) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "channelMicStateFirstMicUpdateClock interval =" + interval);
        }
        if (micQueue.get(1) == LoginUtil.getCurrentUid() && interval <= 60 && interval > 0) {
            AnchorLunMaiAuthInfo authInfo = getAuthInfo(LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                    ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
            // This shows the tip once per second-place uid, and only when that user's cached auth
            // reports available.
            if (secondMicUid == micQueue.get(1) || authInfo == null || !authInfo.anchorLunMaiAuthAvailable()) {
                return;
            }
            // The uid is recorded before the context check, so a null context skips the tip for
            // this uid until the next leave.
            secondMicUid = micQueue.get(1);
            if (getContext() != null) {
                String tips = getContext().getResources().getString(R.string.mic_tips);
                RxBus.getDefault()
                        .post(new IMicClient_notifyAnchorImMediateOPlayer_EventArgs(tips));
            }
        }
    }

    public void onCheckLunMaiStartLive(ILianMaiClient_checkLunMaiStartLive_EventArgs e) {
        MLog.info(TAG, "checkLunMaiStartLive");
        // Clearing firstMicUid lets the delayed check post the head-of-queue notice again, even
        // for the same head.
        firstMicUid = 0L;
        RxUtils.dispose(checkStartLiveDisposable);
        // The previous timer is disposed, so only the latest check runs, 3000 ms later on the main
        // thread. A null queue is harmless because updateOnAnchorLunMaiAuth requires a non-null,
        // non-empty queue.
        checkStartLiveDisposable = Flowable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    List<Long> micQueue = ChannelApi.Factory.get().getCurrentMicQueue();
                    updateOnAnchorLunMaiAuth(micQueue);
                }, RxUtils.errorConsumer(TAG)
        );
    }


    //------------------------------- 事件注册与解绑 --------------------------------

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is reused; its compareAndSet keeps repeated binds from subscribing twice.
        if (eventBinder == null) {
            eventBinder = new AnchorLunMaiAuthCoreImpl$$EventBinder();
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


    /**
     * Static entry point taking the instance explicitly, so callers holding an instance can run
     * the private queue evaluation.
     */
    public static void handleAnchorAuthTurnFor(AnchorLunMaiAuthCoreImpl $this, List<Long> micQueue) {
        $this.updateOnAnchorLunMaiAuth(micQueue);
    }


}
