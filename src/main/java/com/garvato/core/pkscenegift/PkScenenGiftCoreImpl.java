/*
 * Holds the PK-scene AR gift state for the current channel, which is a scene config, crown info
 * and loser gift info. It also turns server replies into bus events and AR effects. Joining a
 * channel, a successful live start or leaving a channel calls requestArInfo, which sends an info
 * request and a report on the device's AR support. Replies come through onProtocolSuccess. That
 * method rebuilds the shared fields inside runnables posted to the main thread, then posts events
 * and hands loser effects to the AR gift manager. Leaving a channel clears the config, the loser
 * info and the manager before the next request.
 */
package com.garvato.core.pkscenegift;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onReceiveMstate_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onSendPkGift_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkGiftInfoRsp_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoRsp_EventArgs;
import com.google.gson.Gson;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.gift.propqueue.PkPropsArQueueManager;
import com.yy.mobile.liveapi.gift.IArGiftManageCore;
import com.yy.mobile.liveapi.gift.IPkArGiftManageCore;
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkCrownInfo;
import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.EntContextV2;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.gift.PkScenenConfig;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.pkscenegift.entity.ArPropDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PkScenenGiftCoreImpl extends AbstractBaseCore implements IPkScenenGiftCore {

    public static final String TAG = "PkScenenGiftCoreImpl";

    /**
     * The config, crownInfo and loserGiftInfo fields are replaced inside main-thread runnables in
     * onProtocolSuccess. They can be null until the first successful reply arrives, and again
     * after onReadyLeaveChannel.
     */
    public PkScenenConfig config;
    public PkCrownInfo crownInfo;
    public PkLoserGiftInfo loserGiftInfo;
    public static final int INVALID_ID = -1;
    /**
     * Holds the value that the last getPkGiftText call got back from sendEntRequest.
     * onProtocolSuccess compares a reply's context head name with it to tell which request the
     * reply answers.
     */
    public String requestResult;
    public EventBinder eventBinder;

    /**
     * Filled in lazily by initArGift or handleLoserEfNotify, and set back to null on leaving a
     * channel.
     */
    public IPkArGiftManageCore arGiftManager;

    /**
     * Events are bound and the protocols registered before this core is bound to the pkScene max
     * type. That lets the protocol mapper route those messages to onProtocolSuccess.
     */
    public PkScenenGiftCoreImpl() {
        onEventBind();
        PkScenenGiftProtocol.registerProtocols();
        ProtosMapper.bindCore(PkScenenGiftProtocol.MsgMaxType.pkSceneMaxType.longValue(), this);
    }

    /**
     * Does nothing unless the config, the loser info and the crown info are all present and the
     * mobile live core is connected. Only a successful info reply on the general path meets that.
     * Unlike handleLoserEfNotify, it fetches the manager again on every call.
     */
    private void initArGift() {
        boolean loginUserMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        MLog.infoTagged(TAG, "#arInitial config = %s, loserGiftInfo = %s, crownInfo = %s, isMobileLive = %s", config, loserGiftInfo, crownInfo, loginUserMobileLive);

        if (config == null || loserGiftInfo == null || crownInfo == null || !loginUserMobileLive) {
            return;
        }
        arGiftManager = CoreFactory.getCore(IPkArGiftManageCore.class);
        if (arGiftManager != null) {
            arGiftManager.setPkSceneConfig(config);
            arGiftManager.showPkLoserGiftFor(loserGiftInfo.getMvpCType(), loserGiftInfo.loserEffectLevel, loserGiftInfo);
        }

    }

    /**
     * Both the top and sub channel ids must match the current channel. For example, topid 100 with
     * subid 200 matches only when the current channel info shows 100 and 200.
     */
    private boolean isCurrentChannel(long topid, long subid) {
        long currentTopid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long currentSubid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        MLog.infoTagged(TAG, "#chackChannel currentTopid = %d, topid = %d, currentSubid = %d, subid = %d", currentTopid, topid,
                currentSubid, subid);
        return topid == currentTopid && currentSubid == subid;
    }

    @Override
    public boolean isPkGiftEnabled() {
        // Returns true while no config has arrived yet, or when mvpUrl102Type is -1. A config
        // whose mvpUrl102Type is 0 gives false, and onMicQueueUpdated can switch that back to
        // true.
        return config == null || config.mvpUrl102Type == -1;
    }

    @Override
    public String getPkGiftText(long topid, long subid, long anchorId) {
        //发协议获取
        PkScenenGiftProtocol.PCrossPKArGiftInfoReq requestPCrossPKArGiftInfo = new PkScenenGiftProtocol.PCrossPKArGiftInfoReq();
        requestPCrossPKArGiftInfo.topChid = Uint32.toUInt(topid);
        requestPCrossPKArGiftInfo.subChid = Uint32.toUInt(subid);
        if (anchorId != 0)
            requestPCrossPKArGiftInfo.extendInfo.put("anchorId", "" + anchorId);
        requestResult = this.sendEntRequest(requestPCrossPKArGiftInfo);
        MLog.info(TAG, "" + requestPCrossPKArGiftInfo + " ");
        return requestResult;
    }

    @Override
    public PkCrownInfo getPkCrownInfo() {
        return crownInfo;
    }

    @Override
    public PkLoserGiftInfo getPkLoserGiftInfo() {
        return loserGiftInfo;
    }

    @Override
    public void claimPkGift(long topid, long subid, long uid) {
        //发协议
        PkScenenGiftProtocol.PCrossPKArGiftInfoReq pCrossPKArGiftInfoReq = new PkScenenGiftProtocol.PCrossPKArGiftInfoReq();
        pCrossPKArGiftInfoReq.topChid = Uint32.toUInt(topid);
        pCrossPKArGiftInfoReq.subChid = Uint32.toUInt(subid);
        if (uid != 0)
            pCrossPKArGiftInfoReq.extendInfo.put("anchorId", "" + uid);
        this.sendEntRequest(pCrossPKArGiftInfoReq);
        MLog.info(TAG, "" + pCrossPKArGiftInfoReq + " " + uid);
    }

    @Override
    public void reportPkGift(long topid, long subid, Map<String, String> clientInfo) {
        PkScenenGiftProtocol.PCrossPKArGiftInfoReq pCrossPKArGiftInfoReq = new PkScenenGiftProtocol.PCrossPKArGiftInfoReq();
        pCrossPKArGiftInfoReq.topChid = Uint32.toUInt(topid);
        pCrossPKArGiftInfoReq.subChid = Uint32.toUInt(subid);
        // Replaces the request's whole extendInfo map with the caller's map, so only the caller's
        // entries are sent.
        pCrossPKArGiftInfoReq.extendInfo = clientInfo;
        this.sendEntRequest(pCrossPKArGiftInfoReq);
        MLog.info(TAG, "" + pCrossPKArGiftInfoReq + " ");
    }

    @Override
    public void setPkGiftVisible(boolean show) {
        MLog.info(TAG, "isShow" + show);

    }

    @Override
    public void sendPkGift(int tid, long uid, int num, int couponId) {
        Map<String, String> params = new HashMap<>();
        params.put("isGlobalGift", "1");
        CoreFactory.getCore(ISendGiftBehaviorLog.class).printLog("PkScenenGiftCoreImpl", "sendCrownGift", "");
        CoreFactory.getCore(IGiftCore.class).sendGiftWithParams(tid, uid, (long) num, 1, params);
    }

    @Override
    public void clearPkGift() {
        if (arGiftManager != null) {
            arGiftManager.clearPkGifts();
        }
    }

    @Override
    public PkScenenConfig getPkScenenConfig() {
        return config;
    }

    /**
     * forwards a sent paid gift as a PK gift event
     *
     * @param sendPaidGiftEventArgs message info
     */
    public void onSendPaidGift(IGiftClient_onSendPaidGift_EventArgs sendPaidGiftEventArgs) {
        int result = sendPaidGiftEventArgs.result;
        int giftType = sendPaidGiftEventArgs.giftType;
        int giftNum = sendPaidGiftEventArgs.giftNum;
        // Posts the result, gift type and count again as a PK gift send event, so PK listeners get
        // paid gift sends.
        RxBus.getDefault().post(new IPKClient_onSendPkGift_EventArgs(result, giftType, giftNum));
    }

    /**
     * Only a connected mobile live core asks for AR info on join. requestArInfo(true) sends
     * "issupport" and a type 1 device report.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        boolean loginUserMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        MLog.info(TAG, "onJoinChannelSuccess loginUserMobileLive = " + loginUserMobileLive);
        if (loginUserMobileLive) {
            requestArInfo(true);
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs pushData) {
        IEntProtocol entProtocol = pushData.getProtocol();
        EntContextV2 entContext = pushData.getContext();
        if (entProtocol.getMinType().equals(PkScenenGiftProtocol.MsgMinType.arGiftLoserEFNotify)) {
            MLog.info(TAG, "" + entProtocol);
            PkScenenGiftProtocol.PCrossPKArGiftLoserEFNotify notify = (PkScenenGiftProtocol.PCrossPKArGiftLoserEFNotify) entProtocol;
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The loser info is replaced even when the notify is for another channel. Only
                    // the config's mvpUrl102Type update depends on the notify being for the
                    // current channel.
                    loserGiftInfo = parseLoserGiftNotify(notify);
                    if (isCurrentChannel(loserGiftInfo.topCid, loserGiftInfo.subCid)) {
                        if (config != null) {
                            config.mvpUrl102Type = notify.mState.intValue();
                        }
                    }
                    handleLoserEfNotify();
                    RxBus.getDefault().post(new IPKClient_pkLoserGiftInfoNotify_EventArgs(loserGiftInfo));
                }
            });

        } else if (entProtocol.getMinType().equals(PkScenenGiftProtocol.MsgMinType.arGiftInfoRsp)) {
            PkScenenGiftProtocol.PCrossPKArGiftInfoRsp rsp = (PkScenenGiftProtocol.PCrossPKArGiftInfoRsp) entProtocol;
            MLog.info(TAG, "PCrossPKArGiftInfoRsp = " + rsp);
            // A nonzero result code drops the reply before anything is posted, so the earlier
            // config and info stay in place.
            if (rsp.result.intValue() != 0) {
                return;
            }
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // Each successful reply builds a new config instead of changing the old one,
                    // so any object a listener already holds is left as it was.
                    config = new PkScenenConfig();
                    // The reply carries no 100/101 types, so those two stay 0.
                    config.urlMap = rsp.extendInfo;
                    config.mvpUrl102Type = rsp.mState.intValue();

                    crownInfo = parseCrownInfo(rsp);
                    loserGiftInfo = parseLoserGiftInfo(rsp);
                    // a response to the request sent by getPkGiftText
                    if (entContext != null && StringUtils.equal(entContext.getHeadName(), requestResult)) {
                        RxBus.getDefault().post(new IPKClient_onReceiveMstate_EventArgs(config, requestResult));
                    } else {
                        RxBus.getDefault().post(new IPKClient_pkGiftInfoRsp_EventArgs(crownInfo));
                        RxBus.getDefault().post(new IPKClient_pkLoserGiftInfoRsp_EventArgs(loserGiftInfo));
                        // The AR loser gift is set up only on the general path. A reply to
                        // getPkGiftText just posts the state event.
                        initArGift();
                    }
                }
            });
        } else if (entProtocol.getMinType().equals(PkScenenGiftProtocol.MsgMinType.playAREffect)) {
            MLog.info(TAG, "PCrossPKPlayAREffect: " + entProtocol);
            PkScenenGiftProtocol.PCrossPKPlayAREffect pCrossPKPlayAREffect = (PkScenenGiftProtocol.PCrossPKPlayAREffect) entProtocol;
            // The effect plays only while the mobile live core is connected on the main thread;
            // otherwise it is only logged.
            YYTaskExecutor.postToMainThread(() -> {
                boolean isMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
                if (isMobileLive) {
                    PkPropsArQueueManager.showArProps(pCrossPKPlayAREffect.resUrl, "PK_PROPS", -100);
                } else {
                    MLog.info(TAG, "anchor is not mobileLive, no play effect");
                }
            });
        }
    }

    /**
     * Unlike initArGift, it does not need crownInfo, and it reuses an existing manager. It calls
     * showPkLoserGift rather than showPkLoserGiftFor.
     */
    public void handleLoserEfNotify() {
        boolean loginUserMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        MLog.infoTagged(TAG, "#onLoserEFNotify config = %s, loserGiftInfo = %s, isMobileLive = %s", config, loserGiftInfo,
                loginUserMobileLive);

        if (config == null || loserGiftInfo == null || !loginUserMobileLive) {
            return;
        }
        if (arGiftManager == null) {
            arGiftManager = CoreFactory.getCore(IPkArGiftManageCore.class);
        }
        if (arGiftManager != null) {
            arGiftManager.setPkSceneConfig(config);
            arGiftManager.showPkLoserGift(loserGiftInfo);
        }

    }

    private PkCrownInfo parseCrownInfo(PkScenenGiftProtocol.PCrossPKArGiftInfoRsp rsp) {
        PkCrownInfo crownInfo = new PkCrownInfo();
        if (rsp != null) {
            crownInfo.state = rsp.mState.intValue();
            crownInfo.topCid = rsp.ltopcid.longValue();
            crownInfo.subCid = rsp.lsubcid.longValue();
            // The reply carries no crown holder, type, level, count, duration or status, so
            // those fields keep their defaults.
            // startTime, endTime and animationStatus are always reset to 0; a null rsp yields an
            // all-default object.
            crownInfo.startTime = 0;
            crownInfo.endTime = 0;
            crownInfo.animationStatus = 0;
            // The reply's map is stored by reference. The loser info parsers copy theirs into a
            // new ConcurrentHashMap.
            crownInfo.extendInfo = rsp.extendInfo;
        }
        return crownInfo;
    }

    private PkLoserGiftInfo parseLoserGiftInfo(PkScenenGiftProtocol.PCrossPKArGiftInfoRsp rsp) {

        PkLoserGiftInfo loserGiftInfo = new PkLoserGiftInfo();
        if (rsp != null) {
            loserGiftInfo.state = rsp.mState.intValue();
            loserGiftInfo.topCid = rsp.ltopcid.longValue();
            loserGiftInfo.subCid = rsp.lsubcid.longValue();
            loserGiftInfo.loserEffectLevel = rsp.loserEfLvl.intValue();
            loserGiftInfo.eraserNum = rsp.eraserNum.intValue();
            loserGiftInfo.cfLengthNum = rsp.cfLENNUM.intValue();
            // ConcurrentHashMap rejects null keys and values, so a null entry in the reply map
            // throws here.
            loserGiftInfo.extendInfo = new ConcurrentHashMap<>(rsp.extendInfo);
        }
        return loserGiftInfo;
    }

    private PkLoserGiftInfo parseLoserGiftNotify(PkScenenGiftProtocol.PCrossPKArGiftLoserEFNotify notify) {
        PkLoserGiftInfo loserGiftInfo = new PkLoserGiftInfo();
        if (notify != null) {
            loserGiftInfo.state = notify.mState.intValue();
            loserGiftInfo.topCid = notify.ltopcid.longValue();
            loserGiftInfo.subCid = notify.lsubcid.longValue();
            loserGiftInfo.loserEffectLevel = notify.loserEfLvl.intValue();
            loserGiftInfo.eraserNum = notify.eraserNum.intValue();
            loserGiftInfo.cfLengthNum = notify.cfLENNUM.intValue();
            // Only the notify fills loserEffect. Info built from a reply keeps its default there.
            loserGiftInfo.loserEffect = notify.loserEf.intValue();
            loserGiftInfo.extendInfo = new ConcurrentHashMap<>(notify.extendInfo);
        }
        return loserGiftInfo;
    }


    /**
     * A failed start sends nothing; a successful one sends the same request as a join.
     */
    public void onStartLiveResult(StartLiveResultEvent event) {
        boolean sucStart = event.startLiveSuccess;
        MLog.info(TAG, "onStartLiveResultEvent: isInitData = " + " startLiveSuccess = " + sucStart);
        if (sucStart) {
            requestArInfo(true);
        }
    }

    /**
     * True sends "issupport"=1 with report type 1, and false sends "clearsupport"=1 with type 2.
     * Both requests use the channel that is current at the moment of the call, and the info
     * request goes before the device report.
     */
    private void requestArInfo(boolean viewOrAnchor) {
        PkScenenGiftProtocol.PCrossPKArGiftInfoReq requestPCrossPKArGiftInfo = new PkScenenGiftProtocol.PCrossPKArGiftInfoReq();
        requestPCrossPKArGiftInfo.topChid = Uint32.toUInt(ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
        requestPCrossPKArGiftInfo.subChid = Uint32.toUInt(ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
        if (viewOrAnchor) {
            requestPCrossPKArGiftInfo.extendInfo.put("issupport", "" + 1);
        } else {
            requestPCrossPKArGiftInfo.extendInfo.put("clearsupport", "" + 1);
        }
        this.sendEntRequest(requestPCrossPKArGiftInfo);
        MLog.info(TAG, "requestPCrossPKArGiftInfo: " + requestPCrossPKArGiftInfo);

        // report whether this device supports AR gifts
        PkScenenGiftProtocol.PCrossPKReportARInfoReq reportArInfo = new PkScenenGiftProtocol.PCrossPKReportARInfoReq();
        if (viewOrAnchor) {
            reportArInfo.type = new Uint32(1);
        } else {
            reportArInfo.type = new Uint32(2);
        }
        boolean isArOn = CoreFactory.getCore(IArGiftManageCore.class).isArGiftEnabled();
        // The device report is the Gson JSON of an ArPropDevice built from the AR gift core's
        // enabled flag.
        reportArInfo.info = new Gson().toJson(new ArPropDevice(isArOn));
        this.sendEntRequest(reportArInfo);
        MLog.info(TAG, "report PCrossPKReportARInfo: " + reportArInfo);
    }

    /**
     * The loser info, config and manager are cleared before the leave request is sent, so
     * clearPkGift and isPkGiftEnabled act as if no reply had arrived. crownInfo keeps its last
     * value.
     */
    public void onReadyLeaveChannel(ReadyLeaveChannelEvent event) {
        MLog.info(TAG, "readyLeaveChannel");
        loserGiftInfo = null;
        config = null;
        arGiftManager = null;
        boolean loginUserMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        if (loginUserMobileLive) {
            requestArInfo(false);
        }
    }

    public void onMicQueueUpdated(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        args.getMicQueue();
        args.getChannelId();
        args.getTopUid();
        // A mic-open update while a config exists, but with the mobile live core disconnected,
        // sets mvpUrl102Type to -1. After that, isPkGiftEnabled returns true.
        boolean changeTop = args.getMicOpen();
        MLog.info(TAG, "changeTop" + changeTop);
        if (changeTop && config != null) {
            boolean isMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
            if (!isMobileLive) {
                config.mvpUrl102Type = -1;
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();

        if (null == eventBinder) {
            eventBinder = new PkScenenGiftCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }

}
