/*
 * Reports the anchor's AR gift capability to the server and forwards AR gift calls to an
 * ARGiftManager. Joining a channel while mobile live is connected, or a successful live start,
 * calls startPolling. Polling sends a type-1 PAnchorArClientMobReq every 8000 ms until
 * onProtocolSuccess receives a response with result 0, which sets anchorArRsped and cancels the
 * poll. When the app is ready to leave a channel, polling is cancelled and, if live had started in
 * a non-zero top channel, a single type-2 request is sent. The events arrive through
 * ArGiftManagerCoreImpl$$EventBinder, which is bound in the constructor.
 */
package com.yy.mobile.core;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_MobileLive_EventArgs;
import com.duowan.mobile.livebasebiz.event.IMobileLiveClient_onGetAnchorSimpleAuth_EventArgs;
import com.google.gson.Gson;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.constant.Constants;
import com.yy.mobile.entity.AIInfo;
import com.yy.mobile.entity.AITextEntity;
import com.yy.mobile.entity.OfDevice;
import com.yy.mobile.entity.OfEntity;
import com.yy.mobile.gift.argift.ARGiftManager;
import com.yy.mobile.liveapi.gift.IArGiftManageCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.event.gift.ArEntity;

public class ArGiftManagerCoreImpl extends AbstractBaseCore implements IArGiftManageCore {
    public static final String TAG = "ArGiftManagerCoreImpl";
    /**
     * Every gift operation here goes through this instance. clearArGifts starts it, and
     * resetArGift disposes it after stopping the poll.
     */
    public ARGiftManager arGiftManager = new ARGiftManager();
    public EventBinder eventBinder;
    //ar礼物上报
    public volatile boolean anchorArRsped = false;
    /**
     * Resets anchorArRsped, so each join or live start needs a fresh successful response before
     * polling stops.
     */
    private void startPolling() {
        anchorArRsped = false;
        isLiveStarted = true;
        // 开始轮询发送ar礼物信息
        YYTaskExecutor.cancelTask(pollRunnable);
        YYTaskExecutor.execute(pollRunnable, 50);
    }
    /**
     * Each run sends a type-1 request and schedules itself again 8000 ms later. With the 50 ms
     * first delay, sends happen at about 50, 8050 and 16050 ms until a success response arrives. A
     * send exception is logged and the loop continues.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "PAnchorArClientMobReq mAnchorArClientRsped="+anchorArRsped);
            if (!anchorArRsped) {
                try {
                    sendPAnchorArClientMobReq(Constants.VALUE_ONE);
                } catch (Exception e) {
                    MLog.error(TAG, "sendPAnchorArClientMobReq error:" + e);
                }
                YYTaskExecutor.execute(pollRunnable, 8000);
            }else{
                // Reached only when a run happens after the success flag is already set; the chain
                // stops here without rescheduling.
                YYTaskExecutor.cancelTask(pollRunnable);
            }
        }
    };
    /**
     * Set by setArGiftMute; returned by isArGiftEnabled and sent as the device entry of every
     * request.
     */
    public boolean isBlack;


    /**
     * Set by startPolling and cleared on leaving, so the type-2 report is sent at most once per
     * live start.
     */
    public boolean isLiveStarted;

    /**
     * Binds events, registers the message classes, then binds this core to max type 20 so that
     * onProtocolSuccess can see the responses.
     */
    public ArGiftManagerCoreImpl() {
        MLog.debug(TAG, "ArGiftManagerCoreImpl init");
        onEventBind();
        ArGiftAnchorProtocol.registerProtocols();
        ProtosMapper.bindCore(ArGiftAnchorProtocol.MsgMaxType.MAX_TYPE.longValue(), this);
    }

    @Override
    public void clearArGifts() {
        arGiftManager.startManager();
    }

    @Override
    public void resetArGift() {
        // Stops polling before disposing the manager, so no further request is sent afterwards.
        YYTaskExecutor.cancelTask(pollRunnable);
        arGiftManager.onDispose();
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ArGiftManagerCoreImpl$$EventBinder();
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
    public boolean isArGiftEnabled() {
        return isBlack;
    }

    @Override
    public void reportArGift(int type, int grade, String data) {
        // Same as addArGift, with the black pattern always false.
        arGiftManager.openFaceSticker(type, grade, data, false);
    }

    @Override
    public void addArGift(int type, int grade, String data,boolean isBlackPattern) {
        arGiftManager.openFaceSticker(type, grade, data,isBlackPattern);
    }

    @Override
    public void sendArGift(ArEntity arEntity) {
        arGiftManager.addToShowQueue(arEntity);
    }

    @Override
    public void sendArGiftTo(ArEntity arEntity, String s) {
        MLog.info("ArGiftManagerCoreImpl", "showArEntity, sourceTag:" + s);
        sendArGift(arEntity);
    }

    @Override
    public void setArGiftVisible(boolean enable, int type) {
    }

    /**
     * Keeps the flag locally as well as on the manager, because the next request reads it for its
     * device entry.
     */
    @Override
    public void setArGiftMute(boolean isBlack) {
        MLog.info(TAG, "setIsBlack:" + isBlack);
        this.isBlack = isBlack;
        arGiftManager.setBlack(isBlack);
    }

    /**
     * 进入直播间（还是切换）
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {

        // Polling and data init happen only when IMobileLiveCore reports a connection; otherwise
        // the join is ignored here.
        boolean loginUserMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        MLog.info(TAG, "onJoinChannelSuccess loginUserMobileLive = " + loginUserMobileLive);
        if (loginUserMobileLive) {
            startPolling();
            arGiftManager.initData(false);
        }
    }


    public void onGetAnchorSimpleAuth(IMobileLiveClient_onGetAnchorSimpleAuth_EventArgs event) {
        int authState = event.getAuthState();
        MLog.info(TAG, "onGetAnchorSimpleAuth: " + ChannelApi.Factory.get().getCurrentChannelInfo().topSid + ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
        // An auth state of 0 loads the gift data but does not start polling.
        if (authState == 0) {
            arGiftManager.initData(false);
        }
    }

    public void onStartLiveResult(StartLiveResultEvent event) {
        MLog.info(TAG, "onStartLiveResultEvent: isInitData =  startLiveSuccess = " + event.startLiveSuccess);
        // A failed start leaves polling and data untouched.
        if (event.startLiveSuccess ) {
            startPolling();
            arGiftManager.initData(false);
        }
    }

    /**
     * 离开频道将要离开
     * 发送AR下播报文
     */
    public void onReadyLeaveChannel(ReadyLeaveChannelEvent event) {
        ChannelInfo channelInfo = event.getChannelInfo();

        // Polling is stopped on every leave, even when no report follows.
        YYTaskExecutor.cancelTask(pollRunnable);
        // A topSid of 0, or a live session that never started, skips the type-2 report.
        if (channelInfo.topSid != 0 && isLiveStarted) {
            isLiveStarted = false;
            try {
                sendPAnchorArClientMobReq(Constants.VALUE_TWO);
            } catch (Exception e) {
                MLog.error(TAG, "readyLeaveChannel error:" + e);
            }
            MLog.info(TAG, "readyLeaveChannel:PAnchorArClientMobReq");
        }
    }

    public void onGiftConfigGet2(IGiftClient_onGiftConfigGet_MobileLive_EventArgs event) {
        MLog.info(TAG, "onGiftConfigGet()");
        // Reloads data with initData(true) only when mobile live is connected.
        if (arGiftManager == null || (!CoreFactory.getCore(IMobileLiveCore.class).isConnected() )) {
            return;
        }
        arGiftManager.initData(true);
    }

    /**
     * Builds a request whose extendInfo holds four JSON entries: AIInfo, TextGiftInfo, ofSupport
     * and device. The device entry carries isBlack as it is at send time. sendType is VALUE_ONE
     * from polling and VALUE_TWO on leaving.
     */
    private void sendPAnchorArClientMobReq(int sendType) {
        ArGiftAnchorProtocol.PAnchorArClientMobReq tPAnchorArClientMobReq = new ArGiftAnchorProtocol.PAnchorArClientMobReq();
        AIInfo aiInfo = new AIInfo();
        tPAnchorArClientMobReq.extendInfo.put("AIInfo", new Gson().toJson(aiInfo));
        //发送增值端能力和设备扩展参数
        tPAnchorArClientMobReq.extendInfo.put("TextGiftInfo", new Gson().toJson(new AITextEntity("true")));
        tPAnchorArClientMobReq.extendInfo.put("ofSupport", new Gson().toJson(new OfEntity("true")));
        tPAnchorArClientMobReq.extendInfo.put("device", new Gson().toJson(new OfDevice(isBlack)));
        tPAnchorArClientMobReq.type = new Uint32(sendType);
        sendEntRequest(tPAnchorArClientMobReq);
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol protocol = event.getProtocol();
        // Only the response min type 5008 under max type 20 is handled; any other protocol passed
        // here is ignored.
        if (protocol.getMaxType().equals(ArGiftAnchorProtocol.MsgMaxType.MAX_TYPE) && protocol.getMinType().equals(ArGiftAnchorProtocol.MsgMinType.RSP_MIN_TYPE)) {
            // The cast relies on this type pair having been registered as PAnchorArClientMobRsp in
            // registerProtocols.
            ArGiftAnchorProtocol.PAnchorArClientMobRsp tPAnchorArClientMobRsp = (ArGiftAnchorProtocol.PAnchorArClientMobRsp) protocol;
            MLog.info(TAG, "onProtocolSuccess, PAnchorArClientMobRsp: " + tPAnchorArClientMobRsp);
            // A non-zero result leaves the poll running, so the request is sent again on the next
            // 8000 ms tick.
            if (tPAnchorArClientMobRsp.result.intValue() == 0) {
                this.anchorArRsped=true;
                YYTaskExecutor.cancelTask(pollRunnable);
            }
        }
    }
}
