/*
 * Implements the gift core for live channels. It builds and sends paid and free gift requests,
 * routes incoming gift protocols by max and min type to their handlers, and turns the responses
 * and broadcasts into container updates, public-screen messages and bus events. Paid broadcasts
 * from other users pass an admission rule into a blocking queue, and a background thread hands
 * them one at a time to the main thread, waiting until each has been shown. Config and free-prop
 * queries schedule retry tasks that the matching response cancels. The last send is recorded for
 * replay, and channel join, type change, leave and login events either refresh config and free
 * props or call reset, which clears the shared state.
 */
package com.garvato.core.gift;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IArGiftClient_onUpdateArGiftLockInfo_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClientExternal_onFreeGiftUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClientExternal_onReceivedPaidAIGiftRsp_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_TipsShow_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_Toast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftComboInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendComboGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendNewComboGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onTeamPkFreeGiftNotice_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onUnreadGiftCountChange_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketRedDotEnable_EventArgs;
import com.duowan.mobile.entlive.events.SendLastGiftEventArgs;
import com.duowan.mobile.entlive.events.TopButtonEvent;
import com.duowan.mobile.entlive.events.WallThumpGiftEffectUrlEventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.example.configcenter.Publess;
import com.google.gson.JsonObject;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.gift.ComboFloatEffectsBroadcast;
import com.yy.mobile.liveapi.gift.ExternalGiftBroadcast;
import com.yy.mobile.liveapi.gift.GiftBroadcastTranslateApi;
import com.yy.mobile.liveapi.gift.GiftConfigConstant;
import com.yy.mobile.liveapi.gift.IArGiftCore;
import com.yy.mobile.liveapi.gift.IArGiftManageCore;
import com.yy.mobile.liveapi.gift.IGiftComboBcFilter;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.IGiftPaidBroadcastFilter;
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog;
import com.yy.mobile.liveapi.gift.ISendGiftInterceptor;
import com.yy.mobile.liveapi.gift.PaidGiftBroadcast;
import com.yy.mobile.liveapi.gift.PaidGiftEventArgv;
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs;
import com.yy.mobile.liveapi.maskedking.bean.Anchor;
import com.yy.mobile.liveapi.maskedking.pk.IMaskedPKCore;
import com.yy.mobile.livebizwrapper.chatscreen.event.IGiftClient_onAddChannelChatMessage_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper;
import com.yy.mobile.livebizwrapper.nobleseat.core.SendGiftTipsEvent;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelTypeChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onFreeGiftUpdate_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.gift.diygift.IDiyGiftCore;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.BaseEnv;
import com.garvato.core.CoreFactory;
import com.garvato.core.LiveRxBus;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.ChatMedalInfo;
import com.garvato.core.channel.revenue.IChannelRevenueCore;
import com.garvato.core.commonmultiperson.CommonMultiPersonSendGift;
import com.garvato.core.earningsatellite.EarningSatelliteUtils;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.config.GiftConfigParserNew;
import com.garvato.core.gift.giftstreammerge.GiftStreamMergeMgr;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.PenetrateInfoEntry;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.scenepacket.SceneGiftConfig;
import com.garvato.core.user.IUserCore;
import com.garvato.event.gift.FreeGiftUpdateEvent;
import com.garvato.event.gift.UserPacketPropChangeEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single core object that owns all gift state for the current channel. Protocols reach it through
 * ProtosMapper bindings and dispatchProtocol, channel and login events reach it through the event
 * binder, and UI code reaches it through the IGiftCore methods.
 */
public class GiftCoreImpl extends AbstractBaseCore implements IGiftCore {
    public static final String LOG_TAG = "GiftCoreImpl";

    /** 重试任务延迟5秒执行 */
    public static final long RETRY_DELAY_MS = 5 * 1000;

    /** 排队人数达到下限 */
    public static final int LOW_QUEUE_LIMIT = 500;
    /** 排队人数达到上限 */
    public static final int HIGH_QUEUE_LIMIT = 1000;
    /**
     * Inside the 500 to 999 band, a broadcast whose num is 66 or more is still queued even when
     * the gift is neither big nor DIY. For example, num 70 is queued and num 65 is dropped.
     */
    public static final int MIN_COMBO_COUNT = 66;
    public static final int BIG_GIFT_STYLE = 6; // 大礼物
    public static final int MAX_RETRY_COUNT = 2;

    /**
     * Written as "true" into the free-prop query extData and into free gift send requests.
     */
    public static final String NEW_PACKET_INFO_KEY = "isUseNewPacketInfo";
    /**
     * Keys read from the per-gift JSON values of propsInfoArray in free-prop responses. num is the
     * count held, dueDate is a "yyyy-MM-dd HH:mm:ss" string, index is stored as the type level,
     * and timeoutCount is seconds until expiry.
     */
    public static final String NUM_KEY = "num";
    public static final String DUE_DATE_KEY = "dueDate";
    public static final String INDEX_KEY = "index";
    public static final String TIMEOUT_COUNT_KEY = "timeoutCount";
    /**
     * Account preference read by handleFreePropsRsp. The expiry tip is posted only when the stored
     * time does not fall on the same day as now.
     */
    public static final String PACKET_TIPS_DATE_KEY = "gift_packet_tips_date_key";
    /**
     * buildSendGiftRequest fills this key with the current epoch milliseconds.
     * showPaidGiftBroadcast reads it back from broadcasts and passes "0" when it is blank or
     * missing.
     */
    public static final String RANDOM_SEED_KEY = "of_random_seed";

    //模板信息
    public String templateId = "";
    /**
     * onJoinChannelSuccess records templateId and module, and onChannelTypeChanged compares them
     * against the live values to decide whether gift config must be queried again. reset sets
     * templateId back to "".
     */
    public int module;
    /** 广播队列消费线程与主线程之间的同步锁 */
    public final byte[] queueLock = new byte[0];
    /**
     * Set by clearGiftCache and cleared by reset. While set, free gift sends of any type other
     * than the isTestRestrictedGift type drop their replay extras, and free broadcasts of those
     * types are also added as send items.
     */
    public boolean restrictedGiftMode = false;
    /**
     * Replaced wholesale by each gift corner response. getGiftParams scans it for an entry whose
     * "GIFT_ID" parses to the requested type.
     */
    public Vector<Map<String, String>> giftCornerItems;
    public Map<String, String> giftCornerExtra;

    /**
     * Shared store that the UI reads for free gift counts, combo items, send items and union
     * gifts. It is filled on the main thread by the broadcast handlers.
     */
    public GiftContainer giftContainer = new GiftContainer();
    /**
     * Main-thread handler that runs both retry tasks and each GiftExecute hand-off. reset removes
     * all of its callbacks and messages.
     */
    public Handler mainHandler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * Written by setGiftTimestamp and read back by getLastGiftTime. The constructor sets it to 0,
     * and nothing else in this class changes it.
     */
    public long currentSid = 0;

    /** 使用全局的队列 */
    public final BlockingQueue<GiftProtocol.PPaidGiftBroadcastSingle> broadcastQueue = new LinkedBlockingQueue<>();

    /**
     * Background loop that drains broadcastQueue one item at a time. It takes an item, posts
     * GiftExecute to the main thread, then blocks on queueLock until GiftExecute signals that the
     * item is shown. Display is therefore paced by the main thread, not by arrival rate.
     */
    private class GiftBroadcastConsumer implements Runnable {
        @Override
        public void run() {
            // consumerRunning is set true by putBroadcastToQueue before the thread starts, and set
            // false here when the thread is interrupted. The loop then ends and a later batch
            // starts a new thread.
            while (consumerRunning) {
                try {
                    synchronized (queueLock) {
                        // take blocks while the queue is empty. It throws InterruptedException
                        // when reset interrupts the thread, which lands in the catch below.
                        GiftProtocol.PPaidGiftBroadcastSingle item = broadcastQueue.take();
                        giftExecute.setPendingSingle(item);
                        // The item goes through the single shared giftExecute instance. This is
                        // only valid because the wait below keeps a second item from being set
                        // before the first one has run.
                        mainHandler.postDelayed(giftExecute, 6);

                        // Re-checked so that a thread that was stopped between take and here does
                        // not park on the lock with no one left to wake it.
                        if (consumerRunning) {
                            queueLock.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    // Stops the loop and wakes any waiter on the lock. reset calls interrupt after
                    // clearing the handler, so the pending GiftExecute may never run, and waiting
                    // for it again would hang the thread.
                    consumerRunning = false;
                    MLog.info(LOG_TAG, "InterruptedException " + e);
                    synchronized (queueLock) {
                        queueLock.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Main-thread half of the queue handshake. It shows the pending item, then notifies queueLock
     * so that the consumer takes the next one.
     */
    private class GiftExecute implements Runnable {
        /**
         * Volatile because the consumer thread writes it and the main thread reads it.
         */
        public volatile GiftProtocol.PPaidGiftBroadcastSingle pendingSingle;

        public void setPendingSingle(GiftProtocol.PPaidGiftBroadcastSingle pendingSingle) {
            this.pendingSingle = pendingSingle;
        }

        @Override
        public void run() {
            // A duplicate run, or one after the field was cleared, shows nothing and does not
            // notify.
            if (pendingSingle == null) {
                return;
            }
            showPaidGiftBroadcast(pendingSingle);
            // Cleared before notifying, so a second posted run of this same instance cannot show
            // the item twice.
            pendingSingle = null;
            // 展示完成后唤醒消费线程取下一条
            synchronized (queueLock) {
                queueLock.notifyAll();
            }
        }
    }

    /**
     * One instance is reused for every queued broadcast. Its pendingSingle is the hand-off slot
     * between the two threads.
     */
    public GiftExecute giftExecute = new GiftExecute();

    /**
     * Created lazily in putBroadcastToQueue and recreated whenever it is null or no longer alive.
     * reset interrupts it.
     */
    public Thread broadcastThread;
    /**
     * Loop flag for the consumer. It is volatile because putBroadcastToQueue writes it on the main
     * thread and the consumer reads it.
     */
    public volatile boolean consumerRunning;

    /**
     * Number of config retries already run. Only reset sets it back to 0, so the budget covers the
     * whole channel session, not each query.
     */
    public int configRetryCount = 0;
    /**
     * Scheduled by reportGiftParams and cancelled by handleGiftConfigRsp. Each run calls
     * flushBuffer, which goes through reportGiftParams and schedules the task again.
     */
    public Runnable configRetryTask = new Runnable() {
        @Override
        public void run() {
            MLog.info(LOG_TAG, "mQueryGiftConfigRetryTask run(), count = " + configRetryCount);
            mainHandler.removeCallbacks(configRetryTask);
            // Post-increment compare. Count 0 and count 1 both retry, while count 2 stops without
            // calling flushBuffer, so nothing is rescheduled. A query therefore gets the first
            // send plus at most two retries.
            if (configRetryCount++ < 2) {
                flushBuffer();
            }
        }
    };

    /**
     * Number of free-prop query retries already run. It is reset to 0 only by reset.
     */
    public int freeRetryCount = 0;
    /**
     * Scheduled by updateGiftParams and cancelled by handleFreePropsRsp. The object carries the
     * extendInfo of the last query so that a retry repeats it.
     */
    public QueryFreeGiftRetryTask freeGiftRetryTask = new QueryFreeGiftRetryTask();

    /**
     * Retry for the free-prop query. It runs updateGiftParams again with the stored extendInfo
     * while freeRetryCount is below 2, which that call schedules once more.
     */
    private class QueryFreeGiftRetryTask implements Runnable {
        public Map<String, String> extendInfo;

        @Override
        public void run() {
            MLog.info(LOG_TAG, "mQueryFreeGiftRetryTask run(), count = " + freeRetryCount);
            mainHandler.removeCallbacks(freeGiftRetryTask);
            // Same budget as the config retry: two retries after the first query, then the chain
            // stops.
            if (freeRetryCount++ < 2) {
                updateGiftParams(extendInfo);
            }
        }
    }

    /**
     * Replay state for sendLastGift and saveGiftParams, written by each send path. lastGiftType
     * -1, lastToUid 0 or lastAmount 0 means there is nothing to replay. reset restores these
     * values.
     */
    public int lastGiftType = -1;
    /**
     * Selects the replay path. True sends through sendGiftWithExtras (the free path), false
     * through the paid request path.
     */
    public boolean freeGiftSent = false;
    public Long lastAmount = 0l;
    public long lastToUid;
    public int lastGroup;
    public Map<String, String> sendGiftExtendInfo;
    /**
     * lastCheckTime and lastTopMicId are the snapshot used by checkMicChangeDialog, and reset
     * zeroes both.
     */
    public long lastCheckTime;
    public long lastTopMicId;

    /**
     * Returns true, and posts SendGiftMicChangeEventArgs, when the top mic user changed within
     * five seconds of the previous check, so the caller aborts the send. Only applies under one
     * template id; otherwise it always returns false.
     */
    private boolean checkMicChangeDialog() {
        if (!"16777217".equals(ChannelApi.Factory.get().getTemplateId()))
            return false;

        long time = java.lang.System.currentTimeMillis();
        long lastDiffTime = time - lastCheckTime;

        // Takes a fresh snapshot on the first check, or when more than five seconds have passed.
        // For example, with a check at t=0 and the next at t=6s, the mic id is simply re-read and
        // the send proceeds.
        if (lastTopMicId == 0 || lastDiffTime > 5 * 1000) {
            lastTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
        }else{
            // For example, mic A is read at t=0 and mic B is seen at t=3s, so this returns true.
            // lastTopMicId becomes 0, so the next call takes a new snapshot instead of blocking
            // again.
            if (lastTopMicId != ChannelApi.Factory.get().getCurrentTopMicId()
                    && lastDiffTime <= 5 * 1000) {
                PluginBus.INSTANCE.get().post(new SendGiftMicChangeEventArgs());
                lastTopMicId = 0;
                return true;
            }
        }
        // Updated only on the paths that return false. After a blocked send, the clock is
        // therefore still measured from the check before it.
        lastCheckTime = java.lang.System.currentTimeMillis();

        return false;
    }

    /**
     * Reports chatInputShown, which onChatInputSwitch keeps in step with the chat input switch
     * event.
     */
    @Override
    public boolean isAdShown() {
        return chatInputShown;
    }

    /**
     * Zeroes the unread counter of the received-gift list without removing its items.
     */
    @Override
    public void resetGifts() {
        giftManager.resetUnreadCount();
    }

    /**
     * Stores the value in currentSid, which getLastGiftTime returns.
     */
    @Override
    public void setGiftTimestamp(long giftTimestamp) {
        this.currentSid = giftTimestamp;
    }

    /**
     * Returns giftPanelVisible, which only setComboEnabled writes.
     */
    @Override
    public boolean isGiftPanelReady() {
        return giftPanelVisible;
    }

    /**
     * Clears the received-gift list, its owner uid and its unread count.
     */
    @Override
    public void refreshGifts() {
        giftManager.clear3();
    }

    /**
     * Linear scan of the corner list. It returns the first entry whose "GIFT_ID" parses to
     * giftType, or null when the list is null, empty or has no match. An entry with a missing or
     * unparsable id is compared as StringUtils.safeParseInt returns it.
     */
    @Override
    public Map<String, String> getGiftParams(int giftType) {
        if (giftCornerItems == null || giftCornerItems.size() <= 0) {
            return null;
        }

        int size = giftCornerItems.size();
        Map<String, String> item;
        for (int index = 0; index < size; ++index) {
            item = giftCornerItems.get(index);
            if (giftType == StringUtils.safeParseInt(item.get("GIFT_ID"))) {
                return item;
            }
        }

        return null;
    }

    /**
     * IGiftCore names the repeat of the last send (the small-combo button) dismissGiftPanel.
     */
    @Override
    public void dismissGiftPanel() {
        sendLastGift();
    }

    /**
     * Repeats the last recorded send. The event is posted before any check, so listeners see the
     * attempt even when the IGiftInterceptor or the mic check then stops it. The paid path passes
     * shouldIntercept false, so the send interceptors are not asked again.
     */
    public void sendLastGift() {
        LiveRxBus.getRxBus().post(new SendLastGiftEventArgs(lastGiftType, lastToUid, lastAmount.longValue(), lastGroup));
        if (interceptor != null && interceptor.shouldIntercept()) {
            return;
        }

        if(checkMicChangeDialog()){
            MLog.info(LOG_TAG, "sendLastGift() checkNeedShowDialog");
            return;
        }

        MLog.info(LOG_TAG, "sendLastGift sendGiftExtendInfo: " + sendGiftExtendInfo);
        // All three values must have been recorded by an earlier send. After reset, or before any
        // send, nothing is sent.
        if (lastToUid != 0 && lastGiftType != -1 && lastAmount != 0) {
            CoreFactory.getCore(ISendGiftBehaviorLog.class).printLog(LOG_TAG, "sendLastGift", "freeGift="+freeGiftSent + ",lastType=" +lastGiftType + ",lastToUid=" + lastToUid + ",lastAmount=" + lastAmount + ",lastGroup=" + lastGroup);

            // The replay reuses sendGiftExtendInfo, which the free path may have set to null for
            // first-charge or restricted gifts. Such a repeat therefore goes out without the
            // original extras.
            if (freeGiftSent) {
                sendGiftWithExtras(lastGiftType, lastToUid, lastAmount, sendGiftExtendInfo);
            } else {
                sendGiftWithOptions(lastGiftType, lastToUid, lastAmount, lastGroup, sendGiftExtendInfo,false);
            }
        }
    }

    /**
     * Only writes giftPanelVisible, which isGiftPanelReady reads.
     */
    @Override
    public void setComboEnabled(boolean enabled) { this.giftPanelVisible = enabled; }

    /**
     * Queries the wall thump condition, but only after setGiftsEnabled(true). The reply is handled
     * by handleWallThumpGiftRsp.
     */
    @Override
    public void pauseGifts() {
        if (!wallThumpEnabled) {
            return;
        }

        // 请求数据
        sendEntRequest(new GiftProtocol.PQueryBdConditionMobReq());
        MLog.info(LOG_TAG, "requestWallThumpGift");
    }

    /**
     * Returns a copy, so callers can iterate it while broadcasts keep inserting into the Vector.
     */
    @Override
    public List<GiftContainer.GiftItem> getGiftItems() {
        return new ArrayList<>(giftManager.giftItems);
    }

    /**
     * Sets the match condition to 2, the same value putBroadcastToQueue writes when the user's own
     * gift arrives.
     */
    @Override
    public void cancelGifts() {
        wallThumpCondition.setMatchCondition(2);
    }

    @Override
    public GiftContainer getGiftContainer() {
        return giftContainer;
    }

    /**
     * Starts a gift config query with no extra data, through reportGiftParams, which also arms the
     * config retry.
     */
    @Override
    public void flushBuffer() {
        reportGiftParams((Map<String, String>)null);
    }

    /**
     * Turns on restrictedGiftMode until the next reset.
     */
    @Override
    public void clearGiftCache() {
        restrictedGiftMode = true;
    }

    @Override
    public WallThumpConditionEntity getWallThumpCondition() {
        return wallThumpCondition;
    }

    /**
     * Returns currentSid as set by setGiftTimestamp.
     */
    @Override
    public long getLastGiftTime() {
        return currentSid;
    }

    /**
     * Looks up the configured gift name for the type.
     */
    public String getGiftConfigText(int giftType) {
        return GiftConfigParser.getConfigApi().getGiftNameById(giftType);
    }

    /**
     * Returns the live map that prepareGift fills and reset clears, not a copy.
     */
    @Override
    public Map<Uint32, Uint32> getGiftStatusMap() {
        return giftCountMap;
    }

    /**
     * Registers the gift protocols and binds this core to the four max types that dispatchProtocol
     * handles, so incoming packets of those types are routed here. It then loads config, applies
     * the AR gift mute from the device blacklist now and on every later update of it, and finally
     * binds events.
     */
    public GiftCoreImpl() {
        GiftProtocol.registerProtocols();
        // Each bound max type must have a branch in dispatchProtocol. A type bound here without
        // one is received and silently ignored.
        ProtosMapper.bindCore(GiftProtocol.MsgMaxType.TEAM_PK.longValue(), this);
        ProtosMapper.bindCore(GiftProtocol.MsgMaxType.LEGACY.longValue(), this);
        ProtosMapper.bindCore(GiftProtocol.MsgMaxType.PRIMARY.longValue(), this);
        ProtosMapper.bindCore(GiftProtocol.MsgMaxType.PRIZE.longValue(), this);

        currentSid = 0;

        GiftConfigParser.getConfigApi().loadConfig();
        CoreFactory.getCore(IArGiftCore.class);
        // isBlack equal to 1 mutes AR gifts. Any other value unmutes them.
        boolean isOfSupportBlack = Publess.of(OfSupportDeviceBlackListData.class).getData().isBlack == 1;
        MLog.debug(LOG_TAG, "GiftCoreImpl init, isOfSupportBlack:" + isOfSupportBlack);
        CoreFactory.getCore(IArGiftManageCore.class).setArGiftMute(isOfSupportBlack);
        // Keeps the mute flag current when the blacklist config changes later. Errors are only
        // logged, and the value read above stays in effect.
        Publess.of(OfSupportDeviceBlackListData.class).concern()
                .subscribe(
                        new Consumer<OfSupportDeviceBlackListData>() {
                            @Override
                            public void accept(OfSupportDeviceBlackListData data) throws Exception {
                                MLog.debug(LOG_TAG, "Publess Async GiftCoreImpl init, isOfSupportBlack:" + data.isBlack);
                                CoreFactory.getCore(IArGiftManageCore.class).setArGiftMute(data.isBlack == 1);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.error(LOG_TAG,"subscribe OfSupportDeviceBlackListData error:"+throwable);
                            }
                        });

        // Done last, so channel and login events cannot reach the core before its protocol
        // bindings and config exist.
        onEventBind();
    }

    /**
     * Re-queries gift config when the template id or the resolved gift module differs from the
     * values recorded at join. Social business channels are skipped, matching
     * onJoinChannelSuccess.
     */
    public void onChannelTypeChanged(IChannelLinkClient_onCurrentChannelTypeChange_EventArgs args) {
        if ("social".equals(ChannelApi.Factory.get().getBusinessId())) {
            MLog.info(LOG_TAG, "onCurrentChannelTypeChange() return, because is social.");
            return;
        }
        // The template check comes first, so when both have changed, only one refresh is sent.
        if (!FP.equal((Object) templateId, (Object) args.getChannelInfo().templateid)) {
            MLog.infoFormat(LOG_TAG, "onCurrentChannelTypeChange() ready to templateid invoke queryGiftConfig(). %s, %s", templateId, args.getChannelInfo().templateid);
            refreshGiftData();

        } else if (!FP.equal(Integer.valueOf(module), Integer.valueOf(GiftConfigConstant.resolveGiftType()))) {
            MLog.infoFormat(LOG_TAG, "onCurrentChannelTypeChange() ready to Module invoke queryGiftConfig().%s, %s", Integer.valueOf(module), Integer.valueOf(GiftConfigConstant.resolveGiftType()));
            refreshGiftData();
        }
    }

    /**
     * After a login inside a channel, fetches the free props that could not be fetched while
     * logged out.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            stopGiftTimer();
        }
    }

    /**
     * Sends the free-prop query with no extra data, through updateGiftParams, which returns early
     * when not logged in.
     */
    @Override
    public void stopGiftTimer() {
        updateGiftParams(null);
    }

    /**
     * Leaving a channel clears all gift state and stops the broadcast consumer.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        reset();
    }

    /**
     * Config is queried first, then free props, the second only when logged in because
     * updateGiftParams needs a uid.
     */
    private void refreshGiftData() {
        flushBuffer();
        if (LoginUtil.isLogined()) {
            stopGiftTimer();
        }
    }

    /**
     * Written by onChatInputSwitch and returned by isAdShown.
     */
    public boolean chatInputShown = false;

    /**
     * Per gift type flag set by setGiftOption. When the value is true, both request builders add
     * enforceSend "true". reset clears it.
     */
    public Map<Integer, Boolean> enforceSendMap = new HashMap<>();

    /**
     * Finds the masked PK anchor whose seat id equals the KEY_MASKED_ID value and posts a
     * ShowGiftCompoentEventArgs carrying that anchor's uid. The loop stops at the first match.
     */
    private void showAnchorGiftComponent(Map<String, String> extend) {
        if (!extend.containsKey(GiftProtocol.KEY_MASKED_ID)) {
            return;
        }

        int ruid = -1;
        try {
            // A value that does not parse leaves ruid at -1, which only matches an anchor whose
            // seat id is -1.
            ruid = Integer.valueOf(extend.get(GiftProtocol.KEY_MASKED_ID));
        } catch (Throwable e) {
            MLog.info(LOG_TAG, "" + e);
        }
        for (Anchor anchor : CoreFactory.getCore(IMaskedPKCore.class).getAnchors()) {
            if (anchor.getSeatId() == ruid) {
                ShowGiftCompoentEventArgs args = new ShowGiftCompoentEventArgs(false);
                args.senderId = anchor.getUid();
                RxBus.getDefault().post(args);
                break;
            }
        }
    }

    /**
     * Parses the common medals JSON array. It returns null for an empty or null string and for a
     * parse failure, and buildPaidGiftMessage treats null the same as an empty list.
     */
    private List<ChatMedalInfo> parseMedalInfoList(String json) {
        if (!FP.isEmpty((CharSequence) json)) {
            try {
                return JsonParser.parseList(json, ChatMedalInfo.class);
            } catch (Exception e) {
                MLog.info(LOG_TAG, "" + e);
            }
        }
        return null;
    }

    /**
     * Handles the reply to a free gift send. It completes any JS callback, then publishes the
     * result, then updates the container's free gift counts when the send succeeded. Types missing
     * from config stop after the external event.
     */
    private void handleSendFreeGiftRsp(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.PSendFreeGiftRsp) {
            GiftProtocol.PSendFreeGiftRsp rsp = (GiftProtocol.PSendFreeGiftRsp) protocol;

            // For the masked PK gift type with result CODE_100 and a masked id present, the send
            // component for that anchor is opened.
            if (rsp.type.intValue() == CoreFactory.getCore(IMaskedPKCore.class).getAnchorPos()
                    && rsp.result.intValue() == GiftProtocol.PSendFreeGiftRsp.CODE_100.intValue()
                    && rsp.extend.containsKey(GiftProtocol.KEY_MASKED_ID)) {
                showAnchorGiftComponent(rsp.extend);
            }

            MLog.info(LOG_TAG, "onSendFreeGiftRspReceive = " + rsp);
            // Runs before the config check, so a web caller is always answered, even for unknown
            // types.
            invokeSendGiftCallback(rsp.result.intValue(), rsp.extend);

            RxBus.getDefault().post(new IGiftClientExternal_onSendFreeGiftRsp_EventArgs(rsp.result.intValue(), rsp.type.intValue(), rsp.num.intValue(), rsp.extend));
            if (isGiftNotInConfig(rsp.type.intValue())) {
                MLog.info(LOG_TAG, "onSendFreeGiftRspReceive() isNotInGiftConfig. Ignore.");
                return;
            }

            Map<String, String> stringStringMap = new HashMap<>();
            // Each value is a JSON object whose num string becomes the count for that type key.
            // getString throws on a missing num, and that entry is logged and skipped.
            for (Map.Entry<String, String> entry : rsp.propsInfoArray.entrySet()) {
                String value = entry.getValue();
                if (value != null) {
                    try {
                        JSONObject object = new JSONObject(value);
                        String num = object.getString(NUM_KEY);
                        if (num != null) {
                            stringStringMap.put(entry.getKey(), num);
                        }

                    } catch (JSONException e) {
                        MLog.info(LOG_TAG, "onSendFreeGiftRspReceive ex:" + e);
                    }
                }
            }

            // Recorded even on failure, so the next replay targets this recipient.
            lastToUid = rsp.toId.longValue();
            // Only CODE_0 replaces the free gift counts and countdown. Other results still post
            // the two send events below.
            if (rsp.result.equals(GiftProtocol.PSendFreeGiftRsp.CODE_0)) {
                giftContainer.setFreeGifts(stringStringMap);
                giftContainer.setFreeGiftAvailable( rsp.extend.get("countDownArray"), rsp.extend);
                RxBus.getDefault().post(new IGiftClient_onFreeGiftGet_EventArgs());
            }

            RxBus.getDefault().post(new IGiftClient_onSendFreeGift_EventArgs(rsp.result.intValue(), rsp.fromId.longValue(), rsp.toId.longValue(), rsp.type.intValue(), rsp.num.intValue(), rsp.extendInfo));
            RxBus.getDefault().post(new IGiftClient_onSendFreeGiftWithError_EventArgs(rsp.result.intValue(), rsp.fromId.longValue(), rsp.toId.longValue(), rsp.type.intValue(), Long.valueOf(rsp.num.longValue()), rsp.extendInfo, rsp.extend, rsp.extend.get("errmsg")));
        }
    }

    /**
     * Handles the reply to a paid gift send, for both sendGiftWithOptions and sendGift2. It
     * rewrites a generic error code, answers any JS callback, publishes external and internal
     * events, and reports a send metric for configured types.
     */
    private void handleSendGiftRsp(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.PSendGiftRsp) {
            GiftProtocol.PSendGiftRsp rsp = (GiftProtocol.PSendGiftRsp) protocol;
            // Captured before the rewrite below. The JS callback therefore gets the original code,
            // while the bus events get the detailed one.
            int jsCallbackCode = rsp.result.intValue();

            // For CODE_103118 the real code sits in detailInfo under "2". For example, "2"="5"
            // turns result into 5, while a missing or "0" value keeps 103118.
            if (rsp.result.equals(GiftProtocol.PSendGiftRsp.CODE_103118)) {
                // 具体错误码放在扩展信息里
                int tempCode = StringUtils.safeParseInt(rsp.detailInfo.get("2"));

                if (tempCode != 0) {
                    rsp.result = new Uint16(tempCode);
                }

            }

            invokeSendGiftCallback(jsCallbackCode, rsp.detailInfo);

            RxBus.getDefault().post(new IGiftClientExternal_onSendPaidGiftRsp_EventArgs(rsp.result.intValue(), rsp.type.intValue(), rsp.num.intValue(), rsp.detailInfo));

            // Stored as the replay target before the config check, as in the free path.
            lastToUid = rsp.toId.longValue();

            MLog.info(LOG_TAG, "onSendGiftRspReceive = " + rsp);
            // Types missing from config skip the internal events and the metric, but the external
            // event above has already gone out.
            if (isGiftNotInConfig(rsp.type.intValue())) {
                MLog.info(LOG_TAG, "onSendGiftRspReceive() isNotInGiftConfig. Ignore.");
                return;
            }
            RxBus.getDefault().post(new IGiftClient_onSendPaidGift_EventArgs(rsp.result.intValue(), rsp.type.intValue(), rsp.num.intValue()));
            RxBus.getDefault().post(new IGiftClient_onSendPaidGiftExtend_EventArgs(rsp.result.intValue(), rsp.fromId.longValue(), rsp.toId.longValue(), rsp.type.intValue(), rsp.num.intValue(), rsp.detailInfo));

            Map<String,String> giftType = new HashMap<>();
            giftType.put("gift_id", rsp.type.toString());
            EarningSatelliteUtils.postSatelliteEarningOnly2("ysfn_send_gift", giftType);
        }
    }

    /**
     * Applies the wall thump condition reply. It casts without a type check, so dispatchProtocol
     * must only route the matching min type here.
     */
    public void handleWallThumpGiftRsp(IEntProtocol protocol) {
        GiftProtocol.PQueryBdConditionMobRes rsp = (GiftProtocol.PQueryBdConditionMobRes) protocol;
        MLog.info(LOG_TAG, "saveWallThumpGiftEntity  PQueryBdConditionMobRes:" + rsp);

        // A failed result leaves the previous condition untouched.
        if (rsp.result.intValue() == 0) {
            if (wallThumpCondition == null) {
                wallThumpCondition = new WallThumpConditionEntity();
            }

            wallThumpCondition.setMatchCondition(rsp.match.intValue());
            wallThumpCondition.setGiftType(rsp.bdType.intValue());
            wallThumpCondition.setGiftUrl(rsp.bdUrl);

            // Only match 1 posts the effect URL event. Other match values are just stored.
            if(rsp.match.intValue()==1){
                RxBus.getDefault().post(new WallThumpGiftEffectUrlEventArgs(rsp.bdUrl));
            }
        } else {
            MLog.info(LOG_TAG, "PQueryBdConditionMobRes  failed");
        }

    }

    /**
     * Cancels the pending config retry before handing the packet to the config parser. Both config
     * min types share this path.
     */
    private void handleGiftConfigRsp(IEntProtocol protocol) {
        mainHandler.removeCallbacks(configRetryTask);
        GiftConfigParser.getConfigApi().handleEntMessage( protocol);
    }

    /**
     * Rebuilds the free gift state from a full free-prop reply. It parses each type's JSON into
     * counts, due times, expiry seconds, descriptions and levels, and may post a once-a-day tip
     * naming a gift that is close to expiry. The container is then replaced on the main thread.
     */
    private void handleFreePropsRsp(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.MobFreePropsRsp) {
            mainHandler.removeCallbacks(freeGiftRetryTask);
            final GiftProtocol.MobFreePropsRsp rsp = (GiftProtocol.MobFreePropsRsp) protocol;
            MLog.info(LOG_TAG, "onMobFreePropsRspReceive = " + rsp);
            final Map<String, String> freeGifts = new HashMap<>();
            final Map<Integer, Long> giftPrices = new HashMap<>();
            final Map<Integer, Long> giftCoinValues = new HashMap<>();
            final Map<Integer, String> giftDescriptions = new HashMap<>();
            final Map<Integer, Integer> giftTypeLevels = new HashMap<>();
            List<GiftConfigItemBase> filterList = new LinkedList<>();
            GiftConfigItemBase choice = null;
            long finallyValue = 0;
            long finallyDue = 0;

            // The key is parsed with Integer.parseInt outside the JSON catch. A non-numeric key
            // throws out of the whole handler.
            for (Map.Entry<String, String> entry : rsp.propsInfoArray.entrySet()) {
                int giftType = Integer.parseInt(entry.getKey());
                String value = entry.getValue();
                if (value != null) {
                    JSONObject object;
                    String num;
                    String dueDateStr = null;
                    long timeoutCout = 0;
                    Date dueDate = null;
                    try {
                        object = new JSONObject(value);
                        // optInt yields 0 when index is missing, so every parsed entry has a
                        // level.
                        int index = object.optInt(INDEX_KEY);
                        giftTypeLevels.put(giftType, index);
                        num = object.optString(NUM_KEY);
                        if (num != null && !TextUtils.isEmpty(num)) {
                            freeGifts.put(entry.getKey(), num);
                        }

                        // Only a parsable due date goes into giftPrices, and it is stored as epoch
                        // milliseconds.
                        dueDateStr = object.optString(DUE_DATE_KEY);
                        if (!TextUtils.isEmpty(dueDateStr)) {
                            dueDate = DateUtils.parseDate(dueDateStr, "yyyy-MM-dd HH:mm:ss");
                            if (dueDate != null) {
                                giftPrices.put(giftType, dueDate.getTime());
                            }
                        }

                        // Everything below depends on timeoutCount. An entry without it gets no
                        // coin value, no description and is never an expiry candidate.
                        String timeoutCountStr = object.optString(TIMEOUT_COUNT_KEY);
                        if (!TextUtils.isEmpty(timeoutCountStr)) {
                            try {
                                timeoutCout = Long.parseLong(timeoutCountStr);
                                if (timeoutCout != 0) {
                                    giftCoinValues.put(giftType, timeoutCout);
                                }
                            } catch (Exception ex) {
                                MLog.info(LOG_TAG, ex + "");
                            }

                            // A description needs both values. For example, timeoutCount 7200 with
                            // a parsed due date gives "2小时后失效".
                            if (dueDate != null && timeoutCout != 0) {
                                String expireDes = formatExpireText(dueDate, timeoutCout);
                                giftDescriptions.put(giftType, expireDes);
                            }

                            // Whole days from seconds. For example, 172800 gives day 2, and 604800
                            // gives day 7, which fails the day < 7 test.
                            long day = timeoutCout / 60 / 60 / 24;
                            long dueTime = timeoutCout;
                            // An expiry candidate needs a positive timeout, less than seven whole
                            // days left, and a positive count.
                            if (dueTime > 0 && day < 7 && StringUtils.safeParseLong(num) > 0) {
                                GiftConfigItemBase item = GiftConfigParser.getConfigApi().getGiftItem(giftType);
                                GiftConfigParser.FreeGiftConfigItem freeGiftConfigItem = GiftConfigParser.getConfigApi().getFreeGiftItem(giftType);
                                // The gift must be configured, must not be a free config item
                                // marked unavailable, and must not be on countdown in this reply.
                                if (item != null
                                        && ((freeGiftConfigItem == null || freeGiftConfigItem.isAvaliable))
                                        && !rsp.countDownArray.containsKey(String.valueOf(giftType))) {

                                    filterList.add(item);
                                    if (item instanceof GiftConfigParser.PaidGiftConfigItem) {
                                        GiftConfigParser.PaidGiftConfigItem item2 = (GiftConfigParser.PaidGiftConfigItem) item;
                                        // Value is price times count. For example, price 10 with
                                        // num 3 gives 30, which beats a candidate worth 20. On a
                                        // tie, the one with the smaller timeout wins.
                                        long value1 = item2.price.intValue() * StringUtils.safeParseLong(num);

                                        // 优先选价值高的，价值相同时选更快过期的
                                        if (choice == null || finallyValue < value1 || (finallyValue == value1 && finallyDue > dueTime)) {
                                            choice = item;
                                            finallyDue = dueTime;
                                            finallyValue = value1;
                                        }
                                    }
                                }
                            }

                        }
                    } catch (JSONException e) {
                        MLog.info(LOG_TAG, "onMobFreePropsRspReceive ex:" + e);
                    }
                }
            }

            MLog.info(LOG_TAG, "#onMobFreePropsRspReceive toDueGifts:" + filterList);

            // The tip is skipped while the follow guide is enabled, or when nothing is near
            // expiry.
            if (!filterList.isEmpty() && !UnionFollowWrapper.INSTANCE.isGuideEnabled()) {
                // choice stays null when no candidate is a paid config item, and then one
                // candidate is picked at random.
                if (choice == null) {
                    Collections.shuffle(filterList);  // 随机排列
                    choice = filterList.get(0);
                }
                MLog.info(LOG_TAG, "#onMobFreePropsRspReceive finallyChoice:" + choice);

                int size = filterList.size();
                String desFormat;

                // Only the wording changes between a single gift and several gifts. The name shown
                // is always choice.name.
                if (size == 1) {
                    desFormat =  " 快过期啦~";
                } else {
                    desFormat =  " 等快过期啦~";
                }

                String tips = "包裹里的 "+choice.name + desFormat;
                YSharedPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
                long time = System.currentTimeMillis();
                // The stored date is only read here. When it falls on today, no tip is posted.
                long prevTipsDate = pref.getLong(PACKET_TIPS_DATE_KEY, 0L);
                if (!TimeUtils.isSameDay(prevTipsDate, time)) {
                    SpannableString string = new SpannableString(tips);
                    // The prefix "包裹里的 " is five characters, so the bold span covers exactly
                    // choice.name. For example, a name of length 3 gets the span 5 to 8.
                    int start = 5;
                    int end = choice.name.length() + start;
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    string.setSpan(span,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    MLog.info(LOG_TAG, "post tips show event");
                    // Posted with a 3000 ms delay.
                    PluginBus.INSTANCE.get().post(new IGiftClient_onFreeGift_TipsShow_EventArgs(string), 3000L);
                }
            }

            // The container is only touched on the main thread, and the maps are captured as
            // finals for that. The events follow in this order after the container update, so
            // listeners read the new counts.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    giftContainer.setFreeGifts(freeGifts);
                    giftContainer.setGiftPrices(giftPrices);
                    giftContainer.setGiftCoinValues(giftCoinValues);
                    giftContainer.setGiftDescriptions(giftDescriptions);
                    giftContainer.setGiftTypeLevels(giftTypeLevels);
                    giftContainer.applyFreeGiftCountDown(rsp.countDownArray, rsp.extData);
                    RxBus.getDefault().post(new IGiftClient_onFreeGiftGet_EventArgs());
                    RxBus.getDefault().post(new IGiftUIListener_onFreeGiftUpdate_EventArgs(freeGifts));
                    RxBus.getDefault().post(new IGiftClientExternal_onFreeGiftUpdate_EventArgs(freeGifts, rsp.extData));
                    RxBus.getDefault().post(new FreeGiftUpdateEvent(freeGifts, rsp.flag, rsp.countDownArray, rsp.extData));
                }
            });
        }
    }

    /**
     * Picks one gift type id depending on whether the test environment is active. In restricted
     * mode, that type keeps its extras and is not mirrored as a send item.
     */
    private boolean isTestRestrictedGift(int type) {
        if (BaseEnv.instance().shouldUseTestEnv()) {
            return type == 5003;
        } else {
            return type == 5064;
        }
    }

    /**
     * True when the config has no item for the type. Most handlers drop such packets.
     */
    private boolean isGiftNotInConfig(int type) {
        return GiftConfigParser.getConfigApi().getGiftItem(type) == null;
    }

    /**
     * Replaces the corner list and the URL id map with this reply's values. Both are cleared on
     * reset.
     */
    private void handleGiftCornerRsp(IEntProtocol protocol) {
        GiftProtocol.PGetGiftCornerConfigRspMob rsp = (GiftProtocol.PGetGiftCornerConfigRspMob) protocol;

        MLog.info(LOG_TAG, "[onGiftCornerRspReceive]" + rsp);

        giftCornerItems = rsp.giftCornerList;
        giftCornerExtra = rsp.urlIdToUrl;
    }

    /**
     * Written by setComboEnabled and read by isGiftPanelReady.
     */
    public boolean giftPanelVisible = false;

    /**
     * Gates pauseGifts, which only queries the wall thump condition while this is true.
     */
    @Override
    public void setGiftsEnabled(boolean enable) {
        wallThumpEnabled = enable;
    }

    /**
     * Replays the last send with a new extend map. The map may also override the gift type through
     * recordLastGiftTypeKey. The paid path goes through sendGiftWithParams, so the send
     * interceptors run, unlike in sendLastGift.
     */
    @Override
    public void saveGiftParams(Map<String, String> extend) {
        // A non-numeric value becomes whatever StringUtils.safeParseInt returns, and that value is
        // stored as the type.
        if (extend != null && extend.containsKey(SceneGiftConfig.recordLastGiftTypeKey)) {
            lastGiftType = StringUtils.safeParseInt(extend.get(SceneGiftConfig.recordLastGiftTypeKey));
        }
        if (lastToUid != 0 && lastGiftType != -1 && lastAmount != 0) {
            if (freeGiftSent) {
                sendGiftWithExtras(lastGiftType, lastToUid, lastAmount, extend);
            } else {
                sendGiftWithParams(lastGiftType, lastToUid, lastAmount, lastGroup, extend);
            }
        }
    }

    /**
     * Copies the caller's map, so the parser never holds it. It then starts a config query for the
     * currently resolved gift type and re-arms the config retry.
     */
    @Override
    public void reportGiftParams(Map<String, String> dataMap) {

        Map<String, String> tempDataMap = new HashMap<>();
        if (dataMap != null) {
            tempDataMap.putAll(dataMap);
        }

        int giftType = GiftConfigConstant.resolveGiftType();

        GiftConfigParser.getConfigApi().parseGiftConfig(tempDataMap, giftType);

        // Remove and re-post, so repeated calls keep a single retry pending, due five seconds
        // after the latest call.
        mainHandler.removeCallbacks(configRetryTask);
        mainHandler.postDelayed(configRetryTask, RETRY_DELAY_MS);

    }

    /**
     * Sends the free-prop query with version keys and arms the free-prop retry. It returns early
     * when not logged in, and in that case no retry is armed either.
     */
    @Override
    public void updateGiftParams(Map<String, String> extendInfo) {
        if (!LoginUtil.isLogined()) {
            return;
        }
        GiftProtocol.MobFreePropsReq req = new GiftProtocol.MobFreePropsReq();
        // When extendInfo is given it becomes req.extData itself, so the keys added below are also
        // written into the caller's map.
        if (extendInfo != null) {
            req.extData = extendInfo;
        }

        req.extData.put("req_jifen", String.valueOf(1));
        req.extData.put("version", String.valueOf(1));
        req.extData.put(NEW_PACKET_INFO_KEY, String.valueOf(true));
        String yyVersion =  VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.extData.put("yyversion", yyVersion);

        sendEntRequest(req);
        // Stored so that the retry repeats the same query data.
        freeGiftRetryTask.extendInfo = extendInfo;
        mainHandler.removeCallbacks(freeGiftRetryTask);
        mainHandler.postDelayed(freeGiftRetryTask, RETRY_DELAY_MS);
        // Clears the package cache expiration flag that handleUserPacketPropChange sets.
        AccountPref.getInstance(LoginUtil.getCurrentUid()).putBoolean("IS_PACKAGE_CACHE_EXPIRATION", false);
        MLog.info(LOG_TAG, "queryFreeGift extendInfo = " + extendInfo);
    }

    /**
     * Entry point for packets from the service. It drops the all-channel combo broadcast under two
     * template ids and passes everything else to dispatchProtocol.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        // 交友模板下不处理全频道连击广播
        String templateId =  ChannelApi.Factory.get().getTemplateId();
        if(("268435460".equals(templateId)||"33554516".equals(templateId))&&protocol instanceof GiftProtocol.ComboAllChannelNotifyMobBC) {
            MLog.debug(LOG_TAG, " onProtocolSuccess template is TEMPLATE_FRIEND, protocol is ComboAllChannelNotifyMobBC, return");
            return;
        }else{
            dispatchProtocol(protocol);
        }


    }
    /**
     * Entry point for packets that do not come from the service. It takes the same routing without
     * the template filter.
     */
    @Override
    public void sendProtocol(IEntProtocol protocol) {
        MLog.debug(LOG_TAG, " onProtocolSuccess not svc protocol = " + protocol);
        dispatchProtocol(protocol);
    }

    /**
     * Routes by max type, then min type. Handlers that touch the container or post UI work are
     * wrapped in postToMainThread, while the others run on the calling thread. Min types without a
     * branch are ignored.
     */
    private void dispatchProtocol(final IEntProtocol protocol) {
        if (protocol.getMaxType().equals(GiftProtocol.MsgMaxType.PRIMARY)) {
            Uint32 minType = protocol.getMinType();
            if (minType.equals(GiftProtocol.MsgMinType.GIFT_CONFIG_RSP)) {
                handleGiftConfigRsp(protocol);
            } else if (minType.equals(GiftProtocol.MsgMinType.SEND_GIFT_RSP)) {
                handleSendGiftRsp(protocol);
            } else if (minType.equals(GiftProtocol.MsgMinType.PAID_GIFT_BROADCAST)) {
                // Only the merged form is queued. Any other class with this min type is dropped on
                // the main thread.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (protocol instanceof GiftProtocol.PPaidGiftBroadcastMerge) {
                            putBroadcastToQueue((GiftProtocol.PPaidGiftBroadcastMerge) protocol);
                        }
                    }
                });
            } else if (minType.equals(GiftProtocol.MsgMinType.COMBO_FLOAT_EFFECTS)) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleComboFloatEffectsMobBC(protocol);
                    }
                });
            } else if (minType.equals(GiftProtocol.MsgMinType.COMBO_ALL_CHANNEL_NOTIFY) || minType.equals(GiftProtocol.MsgMinType.COMBO_UNICAST_NOTIFY)) {
                // Both min types need a ComboAllChannelNotifyMobBC instance. The unicast form is
                // handled only as a subclass of it, and handleComboAllChannelNotify tells the two
                // apart.
                if (protocol instanceof GiftProtocol.ComboAllChannelNotifyMobBC) {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handleComboAllChannelNotify((GiftProtocol.ComboAllChannelNotifyMobBC) protocol);
                        }
                    });
                }
            } else if (minType.equals(GiftProtocol.MsgMinType.GIFT_UNION_EFFECT_BC)) {
                handleUnionEffectMobBC(protocol);
            } else if (minType.equals(GiftProtocol.MsgMinType.UNION_EFFECTS_STATUS_RSP)) {
                handleUnionEffectsStatusRsp(protocol);
            } else if (minType.equals(GiftProtocol.MsgMinType.GIFT_UNION_EFFECTS_RSP)) {
                handleGiftUnionEffectResp(protocol);
            } else if (minType.equals(GiftProtocol.MsgMinType.MOB_FREE_PROPS_RSP)) {
                handleFreePropsRsp(protocol);
            } else if (minType.equals(GiftProtocol.MsgMinType.PSEND_FREE_GIFT_RSP)) {
                handleSendFreeGiftRsp(protocol);
            } else if (minType.equals(GiftProtocol.MsgMinType.MOB_FREE_PROPS_BROADCAST)) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleFreePropsBroadcastMerge(protocol);
                    }
                });
            } else if (minType.equals(GiftProtocol.MsgMinType.GET_GIFT_CONFIG_RSP)) {
                handleGiftConfigRsp(protocol);
            } else if (minType.equals(GiftProtocol.MsgMinType.GET_GIFT_CORNER_CONFIG_RSP)) {

                handleGiftCornerRsp(protocol);

            } else if (minType.equals(GiftProtocol.MsgMinType.MOB_GIFT_COMBO_INFO_NOTIFY)) {
                onGiftComboInfoNotify(protocol);
            } else if (minType.equals(GiftProtocol.MsgMinType.COMMON_MULTI_PERSON_RSP)) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleCommonMultiPersonRsp(protocol);
                    }
                });
            }
        } else if (protocol.getMaxType().equals(GiftProtocol.MsgMaxType.LEGACY)) {
            if (protocol.getMinType().equals(GiftProtocol.MsgMinType.FC_COMBO_FLOAT_EFFECTS)) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleFcComboFloatEffects(protocol);
                    }
                });
            } else if (protocol.getMinType().equals(GiftProtocol.MsgMinType.USER_PACKET_PROP_CHANGE)) {
                // Cast without a type check, so this min type must decode to
                // PUserPacketPropChangeNotify.
                handleUserPacketPropChange((GiftProtocol.PUserPacketPropChangeNotify) protocol);
            } else if (protocol.getMinType().equals(GiftProtocol.MsgMinType.QUERY_BD_CONDITION_RES)) {
                handleWallThumpGiftRsp(protocol);
            }
        } else if (protocol.getMaxType().equals(GiftProtocol.MsgMaxType.TEAM_PK)) {
            if (protocol.getMinType().equals(GiftProtocol.MsgMinType.TEAM_PK_FREE_GIFT_NOTICE)) {
                handleTeamPkFreeGiftNotice(protocol);
            }
        } else if (protocol.getMaxType().equals(GiftProtocol.MsgMaxType.PRIZE)) {
            if (protocol.getMinType().equals(GiftProtocol.MsgMinType.PRIZE_TOAST_NOTIFY)) {
                GiftProtocol.PSendGiftPrizeToastNotify toastNotify = (GiftProtocol.PSendGiftPrizeToastNotify) protocol;
                PluginBus.INSTANCE.get().post(new IGiftClient_onFreeGift_Toast_EventArgs(toastNotify));
            }
        }
    }

    /**
     * Forwards a team PK free gift notice only when it matches the current top and sub channel.
     * The first notice with an activity name also runs a JS call.
     */
    private void handleTeamPkFreeGiftNotice(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.PTeamPkFreeGiftNotice) {
            GiftProtocol.PTeamPkFreeGiftNotice teamPK = (GiftProtocol.PTeamPkFreeGiftNotice) protocol;
            MLog.info(LOG_TAG, "onTeamPkFreeGiftNoticeReceive protocol=" + teamPK);

            TeamPkFreeGiftNotice notice = new TeamPkFreeGiftNotice(teamPK);

            ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
            // No channel info, or a notice for another channel, is dropped before any event.
            if (info == null || info.topSid != notice.topCid || info.subSid != notice.subCid) {
                return;
            }

            PluginBus.INSTANCE.get().post(new IGiftClient_onTeamPkFreeGiftNotice_EventArgs(notice));

            // The JS payload is always {"isFirst":1}, routed by notice.actName.
            if (notice.isFirst && notice.actName != null) {
                JsonObject object = new JsonObject();
                object.addProperty("isFirst", 1);
                RxBus.getDefault().post(new IWebViewClient_exeJs_EventArgs("freeGift",object.toString(), notice.actName));
            }
        }

    }

    /**
     * Forwards combo info notices in timestamp order. It also lets NEWBCTYPE in extend replace the
     * shouldShow value as the broadcast type.
     */
    private void onGiftComboInfoNotify(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.MobGiftComboInfoNotify) {
            final GiftProtocol.MobGiftComboInfoNotify giftComboInfo = (GiftProtocol.MobGiftComboInfoNotify) protocol;
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.debug(LOG_TAG, "#onGiftComboInfoNotify :%s", giftComboInfo.toString());
            }
            // The last accepted timestamp is static on the protocol class and survives reset.
            // Equal or older stamps are dropped: after 100 is accepted, 100 is ignored and 101
            // passes.
            if (giftComboInfo.timestamp.longValue() <= GiftProtocol.MobGiftComboInfoNotify.sequence) {
                MLog.info(LOG_TAG, "onGiftComboInfoNotify() out of order! ignore");
                return;
            }

            GiftProtocol.MobGiftComboInfoNotify.sequence = giftComboInfo.timestamp.longValue();

            // A NEWBCTYPE key wins even when its value does not parse, in which case
            // StringUtils.safeParseInt decides the result.
            int newBcType = giftComboInfo.shouldShow.intValue();
            if(giftComboInfo.extend != null && !giftComboInfo.extend.isEmpty() && giftComboInfo.extend.containsKey("NEWBCTYPE")){
                String bcTypeStr = giftComboInfo.extend.get("NEWBCTYPE");
                newBcType = StringUtils.safeParseInt(bcTypeStr);
            }

            PluginBus.INSTANCE.get().post(new IGiftClient_onGiftComboInfoNotify_EventArgs(
                    giftComboInfo.topch.longValue(), giftComboInfo.subch.longValue(), giftComboInfo.fromid.longValue(), giftComboInfo.toid.longValue(),
                    giftComboInfo.type.intValue(), giftComboInfo.num.intValue(), giftComboInfo.comboNums.intValue(), giftComboInfo.nextComboLevel.intValue(), newBcType,
                    giftComboInfo.nextComboNums.intValue(), giftComboInfo.timestamp.longValue(), giftComboInfo.isSpecialCombo(), giftComboInfo.extend));
        }
    }

    /**
     * Stores the latest union effect status. handleGiftUnionEffectResp edits its currentUnionIds,
     * and reset clears it.
     */
    private void handleUnionEffectsStatusRsp(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.UnionEffectsStatusMobRsp) {
            GiftProtocol.UnionEffectsStatusMobRsp rsp = (GiftProtocol.UnionEffectsStatusMobRsp) protocol;
            MLog.info(LOG_TAG, "onUnionEffectStatusRespReceive = " + rsp);
            unionEffectsStatus = rsp;
        }
    }

    /**
     * Adds union gift effects sent by other users. The current user's own effects come through
     * handleGiftUnionEffectResp instead, so they are not added twice.
     */
    private void handleUnionEffectMobBC(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.GiftUnionEffectMobBC) {
            GiftProtocol.GiftUnionEffectMobBC rsp = (GiftProtocol.GiftUnionEffectMobBC) protocol;

            MLog.info(LOG_TAG, "onGiftUnionEffectMobBCReceive = " + rsp);

            if (isGiftNotInConfig(rsp.unionId.intValue())) {
                MLog.info(LOG_TAG, "onGiftUnionEffectMobBCReceive() isNotInGiftConfig. Ignore.");
                return;
            }

            if (rsp.fromId.longValue() != LoginUtil.getCurrentUid()) {
                giftContainer.addUnionGift(rsp.unionId.intValue(), rsp.fromId.longValue(), rsp.toId.longValue(), "", "");
            }
        }
    }

    /**
     * Adds the current user's own union effect after a successful reply and removes its id from
     * the stored status. Nothing happens until a status reply has been stored.
     */
    private void handleGiftUnionEffectResp(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.GiftUnionEffectsMobResp) {
            GiftProtocol.GiftUnionEffectsMobResp rsp = (GiftProtocol.GiftUnionEffectsMobResp) protocol;
            MLog.info(LOG_TAG, "onGiftUnionEffectRespReceive = " + rsp);

            if (isGiftNotInConfig(rsp.unionId.intValue())) {
                MLog.info(LOG_TAG, "onGiftUnionEffectRespReceive() isNotInGiftConfig. Ignore.");
                return;
            }

            if (rsp.result.intValue() == 0 && unionEffectsStatus != null && rsp.fromId.longValue() == LoginUtil.getCurrentUid()) {
                unionEffectsStatus.currentUnionIds.remove(rsp.unionId);
                giftContainer.addUnionGift(rsp.unionId.intValue(), rsp.fromId.longValue(), rsp.toId.longValue(), "", "");
            }
        }
    }

    /**
     * Last union effect status reply, or null before one arrives and after reset.
     */
    public GiftProtocol.UnionEffectsStatusMobRsp unionEffectsStatus;

    /**
     * Single interceptor consulted only by sendLastGift. A new call to addGiftInterceptor replaces
     * it.
     */
    public IGiftInterceptor interceptor = null;

    /**
     * Set of send interceptors asked before each send. A true answer from any of them stops that
     * send. Null members are skipped.
     */
    public Set<ISendGiftInterceptor> sendGiftInterceptors = new HashSet<>();

    /**
     * When set, each paid broadcast is first offered to it in showPaidGiftBroadcast. It may drop
     * the broadcast or rewrite its fields.
     */
    public IGiftPaidBroadcastFilter paidBroadcastFilter = null;

    public boolean wallThumpEnabled = false;

    /**
     * When set, combo float broadcasts are offered to it and may be dropped or translated.
     */
    public IGiftComboBcFilter comboBcFilter = null;

    /**
     * Never null after construction, although the handlers still guard against null. reset does
     * not replace it.
     */
    public WallThumpConditionEntity wallThumpCondition = new WallThumpConditionEntity();

    /**
     * Received-gift list for one owner uid. Paid and free broadcasts addressed to that uid are
     * added newest first, up to 50 items, and each add raises the unread count and posts it.
     */
    private class GiftManager {
        public static final int MAX_GIFT_ITEMS = 50;

        public long ownerUid;
        public int unreadCount;
        /**
         * A Vector, because getGiftItems copies it from caller threads while broadcasts insert
         * into it.
         */
        public List<GiftContainer.GiftItem> giftItems = new Vector<>(MAX_GIFT_ITEMS);

        private void resetUnreadCount() {
            unreadCount = 0;
        }

        private void incrementUnreadCount() {
            PluginBus.INSTANCE.get().post(new IGiftClient_onUnreadGiftCountChange_EventArgs(++unreadCount));
        }

        public void setOwnerUid(long ownerUid) {
            this.ownerUid = ownerUid;
        }

        public void clear3() {
            ownerUid = 0l;
            giftItems.clear();
            unreadCount = 0;
        }

        /**
         * Ignores null items and items sent to anyone other than ownerUid. While ownerUid is 0,
         * only broadcasts with toId 0 are kept.
         */
        public void addPaidGift(GiftProtocol.PPaidGiftBroadcastSingle item) {
            if (item == null) return;

            if (ownerUid != item.toId.longValue()) return;
            final GiftContainer.GiftItem giftItem = new GiftContainer.GiftItem();

            giftItem.fromUid = item.fromId.longValue();
            giftItem.fromName = item.getFromDisplayName();
            giftItem.headUrl = item.getHeadUrl();
            giftItem.num = item.num.intValue();
            giftItem.type = item.type.intValue();

            giftItem.headUrl = item.getHeadUrl();
            insertGiftItem(giftItem);

            // Posts the incremented value, so listeners get the new total: 0 becomes 1 on the
            // first gift.
            incrementUnreadCount();
        }

        public void addFreeGift(GiftProtocol.MobFreePropsBroadcastSingle item) {
            if (item == null) {
                return;
            }

            if (ownerUid != item.toId.longValue()) {
                return;
            }

            final GiftContainer.GiftItem giftItem = new GiftContainer.GiftItem();

            giftItem.fromUid = item.fromId.longValue();
            giftItem.fromName = item.getFromDisplayName();
            giftItem.headUrl = item.getHeadUrl();
            giftItem.num = item.num.intValue();
            giftItem.type = item.type.intValue();

            insertGiftItem(giftItem);
            incrementUnreadCount();
        }

        /**
         * Trims before inserting at the front. With 50 items, index 49 (the oldest) is removed and
         * the new item becomes index 0, so the size stays 50.
         */
        private void insertGiftItem(GiftContainer.GiftItem giftItem) {
            while (giftItems.size() >= MAX_GIFT_ITEMS) {
                giftItems.remove(MAX_GIFT_ITEMS - 1);
            }

            giftItems.add(0, giftItem);
        }
    }

    /**
     * Its owner uid is set by setSelectedUid and cleared by refreshGifts.
     */
    public GiftManager giftManager = new GiftManager();

    /**
     * Selects whose received gifts are collected into the list.
     */
    @Override
    public void setSelectedUid(long uid) {
        giftManager.setOwnerUid(uid);
    }

    /**
     * Paid send with the send interceptors enabled.
     */
    @Override
    public void sendGiftWithParams(int type, long toUid, Long amount, int group, Map<String, String> extend) {
        sendGiftWithOptions(type, toUid, amount, group, extend, true);
    }

    /**
     * Paid send path. It refuses self-sends with a dialog, stops on a recent mic change, asks the
     * interceptors when requested, records the replay state, and sends. Any throwable is logged
     * and swallowed, so a failure just means no request.
     */
    @Override
    public void sendGiftWithOptions(int type, long toUid, Long amount, int group,
                                    Map<String, String> extend, boolean shouldIntercept) {
        try {
            // Runs before the interceptors, so even a replay to oneself shows the dialog and sends
            // nothing.
            if (LoginUtil.isLogined()&&LoginUtil.getCurrentUid()==toUid) {
                MLog.info(LOG_TAG, "sendGift() toUid is loginUid "+toUid);
                DialogLinkManager dialogLinkManager = CoreFactory.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
                if(dialogLinkManager!=null){
                    dialogLinkManager.showDialog(new OkDialog("礼物不能自己送给自己哦！",null,0,false,false,true,null));
                }
                return;
            }

            if (checkMicChangeDialog()) {
                MLog.info(LOG_TAG, "sendGift() checkNeedShowDialog");
                return;
            }

            // 执行 interceptor
            if (shouldIntercept) {
                for (ISendGiftInterceptor sendGiftInterceptor : sendGiftInterceptors) {
                    if (sendGiftInterceptor != null) {
                        if (sendGiftInterceptor.isInterceptPaidGift(type, toUid, amount, group, extend)) {
                            return;
                        }
                    }
                }
            }

            // Recorded only after every check has passed, so a blocked send leaves the previous
            // replay target in place.
            lastGiftType = type;
            lastToUid = toUid;
            lastAmount = amount;
            lastGroup = group;
            freeGiftSent = false;
            sendGiftExtendInfo = extend;
            MLog.info(LOG_TAG, "sendGift() extend: " + extend);

            GiftProtocol.PSendGiftReq req;
            req = buildSendGiftRequest(type, toUid, amount, group, extend);
            sendEntRequest(req);
            MLog.info(LOG_TAG, "sendGift() " + req);
            // A global gift that is not a quick send closes the gift panel immediately. Other
            // gifts keep lastGiftType as recorded above.
            if (!StringUtils.equal("1", req.extend.get("isGlobalGift"))) {
                lastGiftType = type;
            }else {
                if (!TextUtils.equals(req.extend.get("quickSendGiftBiz"), "1")) {
                    RxBus.getDefault().post(new IGiftUIListener_onHideImmediately_EventArgs());
                }
            }
        } catch (Throwable e) {
            MLog.info(LOG_TAG, "" + e);
        }
    }

    /**
     * Free gift send path. It parses the multi-combo flag for the interceptors, records the replay
     * state with group 1, and builds the request. Caller extras go in first, so the fixed keys
     * below overwrite any of them that share a name.
     */
    @Override
    public void sendGiftWithExtras(int type, long toUid, Long amount, Map<String, String> extend) {
        if (checkMicChangeDialog()) {
            MLog.info(LOG_TAG, "sendFreeGift() checkNeedShowDialog");
            return;
        }

        // Defaults to 1 when extend is null, the key is absent, or the value does not parse. For
        // example, "x" gives 1 and "3" gives 3.
        int multiComboFlag;
        try {
            if (extend != null && extend.get(GiftProtocol.KEY_MULTI_COMBOS) != null) {
                multiComboFlag = Integer.parseInt(extend.get(GiftProtocol.KEY_MULTI_COMBOS));
            } else {
                multiComboFlag = 1;
            }
        } catch (NumberFormatException e) {
            MLog.info(LOG_TAG, "parseInt MULTI_COMBO_FLAG error:" + e);
            multiComboFlag = 1;
        }

        // 执行 interceptor
        for (ISendGiftInterceptor sendGiftInterceptor : sendGiftInterceptors) {
            if (sendGiftInterceptor != null && sendGiftInterceptor.isInterceptFreeGift(type, toUid, amount, multiComboFlag, extend)) {
                return;
            }
        }

        // Recorded before the masked PK check below, so a send that only opens the anchor
        // component still becomes the replay target.
        lastGiftType = type;
        lastToUid = toUid;
        lastAmount = amount;
        lastGroup = 1;
        freeGiftSent = true;
        sendGiftExtendInfo = extend;
        MLog.info(LOG_TAG, "sendFreeGift detailInfo: " + extend);

        GiftProtocol.PSendFreeGiftReq req = new GiftProtocol.PSendFreeGiftReq();
        if (extend != null) {
            req.extend.putAll(extend);
        }
        req.type = new Uint32(type);
        req.num = new Uint32(amount.longValue());
        req.fromId = new Uint32(LoginUtil.getCurrentUid());
        req.toId = new Uint32(toUid);

        // Uses the sub channel when there is one. For example, top 100 with sub 0 sends 100, and
        // top 100 with sub 200 sends 200.
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        req.channelId = new Uint32(subSid == 0 ? ChannelApi.Factory.get().getCurrentChannelInfo().topSid : subSid);

        String headUrl;
        if (CoreFactory.getCore(IUserCore.class).getCurrentUserInfo() == null) { // 没有则使用account name
            req.fromName = LoginUtil.getCurrentAccountName();
            headUrl = "";
        } else {
            req.fromName = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
            headUrl = getFriendHeadIndexUrl(CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().iconUrl_100_100, CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().iconIndex);
        }

        // The recipient name is always this fixed label. The server is addressed by toId.
        req.toName = "首麦主播";

        req.extend.put("2", "mobile");
        req.extend.put("giftSource", "android");
        req.extend.put("headUrl", headUrl);

        // 发个人收益数据
        req.extend.putAll(CoreFactory.getCore(IChannelRevenueCore.class).getRevenueMap());
        req.extend.put(NEW_PACKET_INFO_KEY, String.valueOf(true));

        // Needs both a key and the value true. A type set to false behaves as if it had never been
        // set.
        if(enforceSendMap.containsKey(type) && enforceSendMap.get(type).booleanValue()){
            req.extend.put("enforceSend","true");
        }
        MedalCenter.getInstance().putMedalsForPublicScreen(req.extend);
        String mac = TelephonyUtils.getNetworkName(BasicConfig.getInstance().getAppContext());
        String imei = TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext());
        String channelSource = AppMetaDataUtil.getChannelId(BasicConfig.getInstance().getAppContext());
        String yyVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.extend.put("mac",mac);
        req.extend.put("imei",imei);
        req.extend.put("channelSource",channelSource);
        req.extend.put("yyversion",yyVersion);
        MedalCenter.getInstance().putAllMedal(req.extend);

        // The token is only added when the channel has extend info and returns a non-null token.
        if (ChannelApi.Factory.get().getExtendInfo() != null) {
            String token = ChannelApi.Factory.get().getReToken();
            if (token != null) {
                req.extend.put("sugg_token", token);
            }
        }

        // Adjustments below apply only when the type has a free gift config item. An unknown type
        // is sent with the defaults.
        GiftConfigParser.FreeGiftConfigItem item = GiftConfigParser.getConfigApi().getFreeGiftItem(type);
        if (item != null) {
            // 蒙面PK礼物未选中主播时先弹出送礼组件
            if (item.type.intValue() == CoreFactory.getCore(IMaskedPKCore.class).getAnchorPos()
                    && extend != null && extend.containsKey(GiftProtocol.KEY_MASKED_ID)
                    && !CoreFactory.getCore(IGiftCore.class).getGiftContainer().hasFreeGiftType(item.type)) {
                // For the masked PK type, when the container holds none of that gift, the anchor
                // component is opened instead and nothing is sent.
                showAnchorGiftComponent(extend);
                return;
            }
            // A prepaid item always sends multi-combo "1" and its configured price.
            if (item instanceof GiftConfigParser.PrePaidGiftConfigItem) {
                req.extend.put(GiftProtocol.KEY_MULTI_COMBOS, "1");
                req.extend.put("Y_Price", "" + item.price);
            }
            // Clearing the replay extras means a later sendLastGift repeats this gift without
            // them.
            if (item.business == GiftConfigParser.FreeGiftConfigItem.Business.first_charge) {
                sendGiftExtendInfo = null;
            }
            // In restricted mode, every type except the isTestRestrictedGift one also loses its
            // replay extras.
            if (restrictedGiftMode && !isTestRestrictedGift(item.type)) {
                sendGiftExtendInfo = null;
            }
            if (item.business == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                req.extend.put("isGlobalGift", "1");
            }
        }
        sendEntRequest(req);
        MLog.info(LOG_TAG, "sendFreeGift req:" + req);
    }

    /**
     * Paid send that reports success as a Flowable. It gives false when an interceptor blocks the
     * send or when building throws, and otherwise maps the typed reply on the main thread.
     */
    @Override
    public Flowable<Boolean> sendGift2(int type, long toUid, Long amount, int group) {
        try {
            for (ISendGiftInterceptor interceptor : sendGiftInterceptors) {
                if (interceptor != null) {
                    if (interceptor.isInterceptPaidGift(type, toUid, amount, group, null)) {
                        return Flowable.just(false);
                    }
                }
            }

            // The reply also goes through handleSendGiftRsp, so callbacks and events fire just as
            // for an untyped reply. True needs result 0.
            Function<GiftProtocol.PSendGiftRsp, Boolean> func = new Function<GiftProtocol.PSendGiftRsp, Boolean>() {
                @Override
                public Boolean apply(GiftProtocol.PSendGiftRsp rsp) {
                    handleSendGiftRsp(rsp);
                    return rsp != null && rsp.result.intValue() == 0;
                }
            };

            // The replay state is recorded with null extras, so a later replay sends the plain
            // gift.
            lastGiftType = type;
            lastToUid = toUid;
            lastAmount = amount;
            lastGroup = group;
            freeGiftSent = false;
            sendGiftExtendInfo = null;

            GiftProtocol.PSendGiftReq req;
            req = buildSendGiftRequest(type, toUid, amount, group, null);
            MLog.info(LOG_TAG, "sendGiftWithResult:" + req);
            return sendEntRequest(GiftProtocol.PSendGiftRsp.class, req).observeOn(AndroidSchedulers.mainThread()).map(func);
        } catch (Throwable e) {
            MLog.info(LOG_TAG, "" + e);
        }

        return Flowable.just(false);
    }

    /**
     * Returns the configured price for the type, despite the method name.
     */
    public int getGiftConfigType(int giftType) {
        return GiftConfigParser.getConfigApi().getGiftPrice((giftType));
    }

    /**
     * True when the container reports at least one free gift.
     */
    @Override
    public boolean hasPendingGift() {
        return giftContainer.getFreeGiftCount() > 0;
    }


    /**
     * Replaces any earlier interceptor rather than adding to it.
     */
    @Override
    public void addGiftInterceptor(IGiftInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Returns what the HashSet reports, so adding the same interceptor twice gives false the
     * second time.
     */
    @Override
    public boolean addSendGiftInterceptor(ISendGiftInterceptor interceptor) {
        MLog.info(LOG_TAG, "#addSendGiftInterceptor " + interceptor);
        return sendGiftInterceptors.add(interceptor);
    }

    @Override
    public boolean removeSendGiftInterceptor(ISendGiftInterceptor interceptor) {
        MLog.info(LOG_TAG, "#removeSendGiftInterceptor " + interceptor);
        return sendGiftInterceptors.remove(interceptor);
    }

    /**
     * Only one filter is kept. A later call replaces it, and null turns filtering off.
     */
    @Override
    public void addPaidBroadcastFilter(IGiftPaidBroadcastFilter broadcastFilter) {
        this.paidBroadcastFilter = broadcastFilter;
    }

    @Override
    public void addComboBcFilter(IGiftComboBcFilter comboBcFilter) {
        this.comboBcFilter = comboBcFilter;
    }

    /**
     * Clears all per-channel gift state. It cancels both retries and every other main-handler
     * post, stops the broadcast consumer and empties its queue, zeroes the retry budgets and the
     * mic snapshot, and drops pending JS callbacks and cached config lists.
     */
    public void reset() {
        MLog.info(LOG_TAG, "reset");
        giftContainer.reset();
        lastToUid = 0;
        lastAmount = 0l;
        lastGiftType = -1;
        freeGiftSent = false;
        sendGiftExtendInfo = null;
        unionEffectsStatus = null;
        mainHandler.removeCallbacks(freeGiftRetryTask);
        mainHandler.removeCallbacks(configRetryTask);
        // Also removes a pending GiftExecute. The interrupt below is what wakes a consumer waiting
        // for it.
        mainHandler.removeCallbacksAndMessages(null);

        // The consumer exits its loop on the interrupt. putBroadcastToQueue starts a new thread
        // the next time it sees this one is no longer alive.
        if (broadcastThread != null && broadcastThread.isAlive()) {
            broadcastThread.interrupt();
        }
        broadcastQueue.clear();
        configRetryCount = 0;
        freeRetryCount = 0;

        lastCheckTime = 0;
        lastTopMicId = 0;

        // Pending web callbacks are dropped without being invoked.
        SendGiftCallbackContainer.callbacks.clear();

        restrictedGiftMode = false;

        enforceSendMap.clear();
        templateId = "";
        if(null != giftCornerItems){
            giftCornerItems.clear();
        }
        if(null != giftCornerExtra){
            giftCornerExtra.clear();
        }
        CommonMultiPersonSendGift.INSTANCE.clear();

        giftCountMap.clear();
    }

    /**
     * Stores the per-type enforce flag that both request builders read.
     */
    @Override
    public void setGiftOption(int giftType,boolean isEnforce){
        enforceSendMap.put(giftType,isEnforce);
    }

    /**
     * A join with top sid 0 is treated like a leave. Otherwise it resets the container and config
     * parser and, except for social business channels, records the template and module before
     * querying config and free props.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        ChannelInfo channelInfo = args.getChannelInfo();
        if (channelInfo.topSid == 0) {
            reset();
            return;
        }
        MLog.info(LOG_TAG, "onJoinChannelSuccess ChannelInfo " +channelInfo);
        // Both resets also run for social channels, which then skip the queries.
        giftContainer.resetContainer();
        GiftConfigParser.getConfigApi().reset();
        if("social".equals(ChannelApi.Factory.get().getBusinessId())){
            MLog.info(LOG_TAG,"onJoinChannelSuccess() YYTaskExecutor: return, because is social.");
            return ;
        }
        templateId = ChannelApi.Factory.get().getTemplateId();
        module = GiftConfigConstant.resolveGiftType();
        MLog.info(LOG_TAG, "onJoinChannelSuccess() ready to invoke queryGiftConfig()." +
                "mTemplateId = " + templateId + " mModule = " + module);
        refreshGiftData();

    }

    /**
     * Handles a combo float broadcast. It resolves the display nicks, lets the combo filter drop
     * or translate the packet, posts combo UI events for the user's own sends, and adds a combo
     * item unless the gift is big or paid on a phone of type 2.
     */
    private void handleComboFloatEffectsMobBC(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.ComboFloatEffectsMobBC) {
            GiftProtocol.ComboFloatEffectsMobBC rsp = (GiftProtocol.ComboFloatEffectsMobBC) protocol;

            // 自定义昵称
            String fromNick = MultiFlavorNickFactory.INSTANCE.getNickWithExt(rsp.extend, rsp.fromNick, rsp.fromId.longValue());
            String toNick = MultiFlavorNickFactory.INSTANCE.getNickWithExt(rsp.extend, rsp.toNick, rsp.toId.longValue());

            // The filter's input maps fields as the broadcast type defines them: fromId goes into
            // timestamp, toId into expireTime, and num into both gift counts.
            if (comboBcFilter != null) {
                ComboFloatEffectsBroadcast in = new ComboFloatEffectsBroadcast();
                in.comboCount = rsp.nowCombo.intValue();
                in.comboLevel = rsp.effectLv.intValue();
                in.timestamp = rsp.fromId.longValue();
                in.expireTime = rsp.toId.longValue();
                in.fromName = fromNick;
                in.toName = toNick;
                in.giftType = rsp.type.intValue();
                in.giftCount = rsp.num.intValue();
                in.comboIndex = rsp.showEffect.intValue();
                in.giftCount2 = rsp.num.intValue();
                in.maxCombo = rsp.nowCombo.intValue();
                in.giftCount3 = rsp.nextCombo.intValue();
                in.extras = rsp.extend;

                if (comboBcFilter.shouldFilter(in)) {
                    MLog.info(LOG_TAG, "onComboFloatEffectsMobBCReceive() mComboBcFilter. Ignore.");
                    return;
                }
                if (CoreApiManager.getInstance().getApi(GiftBroadcastTranslateApi.class)!=null){
                    // When a translate API exists, the packet is rebuilt from the filter's input,
                    // so changes the filter made to it take effect.
                    rsp =(GiftProtocol.ComboFloatEffectsMobBC)( CoreApiManager.getInstance().getApi(GiftBroadcastTranslateApi.class)).toComboFloatProtocol(in);
                }

            }

            // Checked after filtering, so the translated type is the one looked up.
            if (isGiftNotInConfig(rsp.type.intValue())) {
                MLog.info(LOG_TAG, "onComboFloatEffectsMobBCReceive() isNotInGiftConfig. Ignore.");
                return;
            }

            // Combo buttons are driven only by the current user's own broadcasts.
            if (rsp.fromId.longValue() == LoginUtil.getCurrentUid()) {
                int mulMode = StringUtils.safeParseInt(rsp.extend.get(GiftProtocol.KEY_MULTI_COMBO_MODE));
                int mulIndex = StringUtils.safeParseInt(rsp.extend.get(GiftProtocol.KEY_MULTI_COMBOS));
                int pendantId = StringUtils.safeParseInt(rsp.extend.get("BCBAR"));
                int bgType = StringUtils.safeParseInt(rsp.extend.get("BCTYPE"));
                // Textual test: only that exact JSON substring counts as a hit gift, or
                // isGlobalGift "1". Hit gifts post no combo event.
                boolean isHitGift = rsp.extend.get("PBUY_KEY_PRODUCTINFO") != null && rsp.extend.get("PBUY_KEY_PRODUCTINFO").contains(
                        "{\"isHitGift\": \"true\"}")|| StringUtils.equal("1", rsp.extend.get("isGlobalGift"));

                if (!isHitGift) {
                    // A force small combo flag of "1" posts a top button event for the type
                    // instead of the combo event.
                    if(rsp.extend.containsKey("EXTEND_TAG_FORCE_SMALL_COMBO")&&"1".equals(rsp.extend.get("EXTEND_TAG_FORCE_SMALL_COMBO"))) {
                        MLog.info(LOG_TAG, "onComboFloatEffectsMobBCReceive() force use small combo: " + rsp.type.intValue());
                        TopButtonEvent isSp = new TopButtonEvent(2, false, rsp.type.intValue());
                        RxBus.getDefault().post(isSp);
                    }else {
                        IGiftClient_onSendComboGift_EventArgs giftClient_onSendComboGift_eventArgs = new IGiftClient_onSendComboGift_EventArgs(rsp.nowCombo.intValue(), rsp.type.intValue(),
                                rsp.num.intValue(), mulMode, mulIndex, rsp.nextCombo.intValue(), bgType, pendantId);
                        PluginBus.INSTANCE.get().post(giftClient_onSendComboGift_eventArgs);
                        if(MLog.isVerboseEnabled()){
                            MLog.verbose(LOG_TAG, "send IGiftClient_onSendComboGift_EventArgs:");
                        }

                    }
                }
            }
            int nobleLevel = StringUtils.safeParseInt(rsp.extend.get("noble"));
            int vulgarLevel = StringUtils.safeParseInt(rsp.extend.get("nobleV2"));

            int actNobleType =  StringUtils.safeParseInt(rsp.extend.get("actNobleType"));
            String headUrl = rsp.extend.get("headUrl");
            String fromlogo2 = rsp.extend.get("fromlogo");
            // Falls back to fromlogo when headUrl is empty.
            if(TextUtils.isEmpty(headUrl) && !TextUtils.isEmpty(fromlogo2)){
                headUrl = fromlogo2;
            }
            if(MLog.isVerboseEnabled()){
                MLog.verbose(LOG_TAG, "onComboFloatEffectsMobBCReceive hearUrl:"+headUrl+"fromlogo2:"+fromlogo2);
            }
            String medalUrl = rsp.extend.get("medalUrl");
            String imageUri = rsp.extend.get("imageUri") != null ? rsp.extend.get("imageUri") : "";
            String sex = rsp.extend.get("sex") != null ? rsp.extend.get("sex") : "";
            Map<String,String> extendInfo = filterGiftParams(rsp.extend);

            boolean isBigGiftFlag = rsp.extend.containsKey("isbiggift") && "1".equals(rsp.extend.get("isbiggift"));

            boolean paidGift = GiftConfigParser.getConfigApi().isPaidGift(Integer.valueOf(rsp.type.intValue()));
            // On a phone of type 2, big or paid gifts get no combo item at all, although the combo
            // events above have already been posted.
            if ((isBigGiftFlag || paidGift) && BasicConfig.getInstance().phoneType == 2) {
                return;
            }
            // A broadcast without an isprepaid key counts as local.
            boolean isLocalGift = !rsp.extend.containsKey("isprepaid");
            giftContainer.addComboGift(medalUrl, rsp.fromId.longValue(), headUrl, fromNick, rsp.toId.longValue(), toNick, rsp.num.intValue(),
                    rsp.type.intValue(), "", rsp.nowCombo.intValue(), nobleLevel, vulgarLevel, actNobleType, rsp.showEffect.intValue(),imageUri,sex, isLocalGift, extendInfo);

        }
    }

    /**
     * Handles an all-channel or unicast combo notice. Own all-channel notices are dropped, and the
     * notice may add a combo broadcast item and post its event and a turntable event.
     */
    private void handleComboAllChannelNotify(GiftProtocol.ComboAllChannelNotifyMobBC notify) {
        MLog.info(LOG_TAG, "onComboAllChannelNotifyMobBCReceive() protocol = " + notify);

        boolean isUniCast = (notify instanceof GiftProtocol.ComboUnicastNotifyMobBC);
        // Own unicast notices pass, because only the all-channel echo of one's own combo is
        // ignored.
        if (notify.fromId.longValue() == LoginUtil.getCurrentUid() && !isUniCast) {
            MLog.info(LOG_TAG, "onComboAllChannelNotifyMobBCReceive() from all channel and send by myself. Ignore.");
            return;
        }

        String picUrl = notify.extend.containsKey("GIFT_PICURL") ? notify.extend.get("GIFT_PICURL") : "";
        // A gift missing from config is still shown when the notice carries its picture URL.
        if (isGiftNotInConfig(notify.type.intValue())&& TextUtils.isEmpty(picUrl)) {
            MLog.info(LOG_TAG, "onComboAllChannelNotifyMobBCReceive() isNotInGiftConfig. Ignore.");
            return;
        }
        PenetrateInfoEntry penetrateInfoEntry = MedalCenter.getInstance().parsePenetrateInfo(notify.extend);
        MedalCenter.getInstance().cacheNobleEntry(notify.fromId, penetrateInfoEntry);

        int newBcType = 1;
        // Only notices flagged IS_CHANNELNOTIFY create a combo item. The type comes from
        // NEWBCTYPE, then BCTYPE, then 1, and the last event argument is 2 for unicast and 1
        // otherwise.
        if (notify.extend.containsKey("IS_CHANNELNOTIFY")) {
            int newBcType1;
            if (notify.extend.containsKey("NEWBCTYPE")) {
                newBcType1 = StringUtils.safeParseInt(notify.extend.get("NEWBCTYPE"));
            } else if (notify.extend.containsKey("BCTYPE")) {
                newBcType1 = StringUtils.safeParseInt(notify.extend.get("BCTYPE"));
            } else {
                newBcType1 = 1;
            }

            giftContainer.addComboBcItem(notify.getFromDisplayName(), notify.type.intValue(), notify.num.intValue(), notify.comboNum.intValue(), newBcType1, notify.comboNum.intValue());
            PluginBus.INSTANCE.get().post(new IGiftClient_onComboAllChannelNotify_EventArgs(notify.getFromDisplayName(), notify.type.intValue(),
                    notify.num.intValue(), notify.comboNum.intValue(), newBcType1, notify.comboNum.intValue(), 0, notify.getToDisplayName(), notify.toId.longValue(), notify.fromId.longValue(), notify.extend,
                    isUniCast ? 2 : 1));
            newBcType = newBcType1;
        }

        // The turntable event needs a positive current sub channel equal to the notice's "subch"
        // and a turntable config item. Without IS_CHANNELNOTIFY it carries type 1.
        long currentSubSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        if (currentSubSid > 0 && currentSubSid == StringUtils.safeParseLong(notify.extend.get("subch"))
                && GiftConfigParser.getConfigApi().getGiftItem(notify.type.intValue()) instanceof GiftConfigParser.TurnTableGiftConfigItem) {
            PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs(newBcType, notify));
        }
    }

    /**
     * Handles the combo float broadcast of the legacy max type. Own sends that are not hit gifts
     * post a new-combo event, and every configured broadcast is added as a send item tagged "fcg".
     */
    private void handleFcComboFloatEffects(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.FCComboFloatEffectsMobBC) {
            GiftProtocol.FCComboFloatEffectsMobBC rsp = (GiftProtocol.FCComboFloatEffectsMobBC) protocol;

            if (isGiftNotInConfig(rsp.type.intValue())) {
                MLog.info(LOG_TAG, "onFCComboFloatEffectsMobBCReceive() isNotInGiftConfig. Ignore.");
                return;
            }

            if (rsp.fromId.longValue() == LoginUtil.getCurrentUid()) {
                int mulMode = StringUtils.safeParseInt(rsp.extend.get(GiftProtocol.KEY_MULTI_COMBO_MODE));
                int mulIndex = StringUtils.safeParseInt(rsp.extend.get(GiftProtocol.KEY_MULTI_COMBOS));
                int pendantId = StringUtils.safeParseInt(rsp.extend.get("BCBAR"));
                int bgType = StringUtils.safeParseInt(rsp.extend.get("BCTYPE"));
                boolean isHitGift = rsp.extend.get("PBUY_KEY_PRODUCTINFO") != null && rsp.extend.get("PBUY_KEY_PRODUCTINFO").contains(
                        "{\"isHitGift\": \"true\"}")|| StringUtils.equal("1", rsp.extend.get("isGlobalGift"));

                if (!isHitGift) {
                    PluginBus.INSTANCE.get().post(
                            new IGiftClient_onSendNewComboGift_EventArgs(rsp.nowCombo.intValue(), rsp.type.intValue(),
                                    rsp.num.intValue(), mulMode, mulIndex, rsp.nextCombo.intValue(), pendantId, bgType));
                }
            }
            int noble = StringUtils.safeParseInt(rsp.extend.get("noble"));
            int nobleV2 = StringUtils.safeParseInt(rsp.extend.get("nobleV2"));
            String headUrl = rsp.extend.get("headUrl");
            String fromlogo = rsp.extend.get("fromlogo");
            if(TextUtils.isEmpty(headUrl)&& !TextUtils.isEmpty(fromlogo)){
                headUrl = fromlogo;
            }
            if(MLog.isVerboseEnabled()){
                MLog.verbose(LOG_TAG, "onFCComboFloatEffectsMobBCReceive" + "headUrl:" + headUrl+" fromlogo:"+fromlogo);
            }
            String medalUrl = rsp.extend.get("medalUrl");
            // Unlike the other combo path, this adds a send item and ignores the phone type.
            giftContainer.addSendGiftItem(medalUrl,rsp.fromId.longValue(), rsp.fromNick,
                    rsp.toId.longValue(), rsp.toNick, rsp.num.intValue(), rsp.type.intValue(), "fcg", headUrl, false,
                    noble,nobleV2, false, null);
        }
    }

    /**
     * Handles a merged free gift broadcast item by item. Null and unconfigured items are skipped.
     * Each item may produce a public-screen message unless the stream merge manager takes it, is
     * added to the received list and posted as an event, and in restricted mode may also become a
     * send item.
     */
    private void handleFreePropsBroadcastMerge(IEntProtocol protocol) {
        if (protocol instanceof GiftProtocol.MobFreePropsBroadcastMerge) {
            GiftProtocol.MobFreePropsBroadcastMerge merge = (GiftProtocol.MobFreePropsBroadcastMerge) protocol;
            if(MLog.isVerboseEnabled()){
                MLog.verbose(LOG_TAG, "onMobFreePropsBCMergeReceive, MobFreePropsBroadcastMerge:"+merge.broadcastArray.size());
            }

            for (GiftProtocol.MobFreePropsBroadcastSingle single : merge.broadcastArray) {
                if (single == null) {
                    continue;
                }

                if (isGiftNotInConfig(single.type.intValue())) {
                    MLog.info(LOG_TAG, "onMobFreePropsBCMergeReceive() isNotInGiftConfig. Ignore.");
                    continue;
                }
                String headUrl = single.extend.get("headUrl");
                String fromlogo3 = single.extend.get("fromlogo");
                if(TextUtils.isEmpty(headUrl)&& !TextUtils.isEmpty(fromlogo3)){
                    headUrl = fromlogo3;
                }
                if(MLog.isVerboseEnabled()){
                    MLog.verbose(LOG_TAG, "onMobFreePropsBCMergeReceive" + "headUrl:" + headUrl+"fromlogo3:"+fromlogo3+" extend:"+single.extend);
                }

                String medal =single.extend.get("medalUrl");
                PenetrateInfoEntry penetrateInfoEntry = MedalCenter.getInstance().parsePenetrateInfo(single.extend);
                if (penetrateInfoEntry.actMedalInfo != null) {
                    CoreFactory.getCore(IActMedalCore.class).saveMedalInfo(single.fromId.longValue(), penetrateInfoEntry.actMedalInfo);
                }

                // The public-screen message is only built while in a channel. The list and event
                // steps below run either way.
                if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                    Map<String, String> giftParams = filterGiftParams(single.extend);
                    GiftChannelMessage message = buildFreeGiftMessage(medal,single.getFromDisplayName(),single.fromId.longValue(),
                            single.getToDisplayName(),single.toId.longValue(),single.type.intValue(),
                            single.num.intValue(),penetrateInfoEntry,giftParams);

                    String rxNickName=  single.extend.get("XiRangNickName");
                    MLog.verbose(LOG_TAG, "freeGift rxNickName: "+rxNickName);
                    if(!TextUtils.isEmpty(rxNickName)){
                        message.xrGiftNickName = rxNickName;
                    }
                    boolean isMergeFreeGift = false;
                    //聚合展示入队
                    if (GiftStreamMergeMgr.INSTANCE.handleFreeGift(single)) {
                        isMergeFreeGift = true;
                        MLog.info(LOG_TAG, "appendChannelMsg isMergeFreeGift");
                    }
                    // A merged gift is not also added as a separate chat message.
                    if(!isMergeFreeGift ){
                        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(message);
                    }
                }
                // Added only when it was sent to the selected owner uid.
                giftManager.addFreeGift(single);
                PluginBus.INSTANCE.get().post(new IGiftClient_onFreeGiftSendBroadcast_EventArgs(single));

                // Mirrors free gifts as send items in restricted mode, marked with freegift
                // "true". The isTestRestrictedGift type is excluded.
                if (restrictedGiftMode && !isTestRestrictedGift(single.type.intValue())) {
                    Map<String, String> giftParams = filterGiftParams(single.extend);
                    if (restrictedGiftMode) {
                        giftParams.put("freegift", "true");
                    }
                    GiftConfigItemBase item = GiftConfigParser.getConfigApi().getGiftItem(single.type.intValue());
                    String typeStr = item != null ? item.name : "";

                    giftContainer.addSendGiftItem(medal,single.fromId.longValue(), single.getFromDisplayName(),
                            single.toId.longValue(), single.getToDisplayName(), single.num.intValue(), single.type.intValue(), typeStr, headUrl, true, penetrateInfoEntry.nobleLevel, penetrateInfoEntry.vulgarLevel,true, giftParams);
                }
            }
        }
    }

    /**
     * True when niseFlag is a non-empty run of digits whose value shares a bit with limitFlag. For
     * example, "3" with 0x2 gives 2 > 0, so true, while "4" with 0x2 gives 0, so false.
     */
    @Override
    public boolean checkGiftLimit(String niseFlag, int limitFlag){
        return !FP.isEmpty((CharSequence) niseFlag) && TextUtils.isDigitsOnly(niseFlag) && (StringUtils.safeParseInt(niseFlag) & limitFlag) > 0;
    }

    /**
     * Returns a new map with every entry of the input, or an empty map for null input. The keyed
     * steps below write back the value each key already has, so the result equals the copy.
     */
    @Override
    public Map<String, String> filterGiftParams(Map<String, String> extendInfo){

        // A new map, so callers may change it without affecting the packet's own extend map.
        Map<String, String>resultExtendInfo = new HashMap<>();

        if(null != extendInfo) {
            resultExtendInfo.putAll(extendInfo);
        } else {
            return resultExtendInfo;
        }

        String slogan_prefix = extendInfo.get("slogan_prefix");
        if(!FP.isEmpty((CharSequence) slogan_prefix)){
            resultExtendInfo.put("slogan_prefix", slogan_prefix);
        }
        String slogan_suffix = extendInfo.get("slogan_suffix");
        if(!FP.isEmpty((CharSequence) slogan_suffix)){
            resultExtendInfo.put("slogan_suffix", slogan_suffix);
        }
        String fromNameColor = extendInfo.get("KEY_FROM_NAME_COLOR");
        if(!FP.isEmpty((CharSequence) fromNameColor)){
            resultExtendInfo.put("KEY_FROM_NAME_COLOR", fromNameColor);
        }
        String toNameColor = extendInfo.get("KEY_TO_NAME_COLOR");
        if(!FP.isEmpty((CharSequence) toNameColor)){
            resultExtendInfo.put("KEY_TO_NAME_COLOR", toNameColor);
        }
        String clientShowStyleTag = extendInfo.get("client_show_style_tag");
        if(!FP.isEmpty((CharSequence) clientShowStyleTag)){
            resultExtendInfo.put("client_show_style_tag", clientShowStyleTag);
        }
        String toNameSubfix = extendInfo.get("to_name_subfix");
        if(!FP.isEmpty((CharSequence) toNameSubfix)){
            resultExtendInfo.put("to_name_subfix", toNameSubfix);
        }
        String giftIconSubfix = extendInfo.get("gift_icon_subfix");
        if(!FP.isEmpty((CharSequence) giftIconSubfix)){
            resultExtendInfo.put("gift_icon_subfix", giftIconSubfix);
        }

        String streamToNamePrefix = extendInfo.get("KEY_STREAM_TO_NAME_PREFIX");
        if(!FP.isEmpty((CharSequence) streamToNamePrefix)){
            resultExtendInfo.put("KEY_STREAM_TO_NAME_PREFIX", streamToNamePrefix);
        }

        String streamToNameSuffix = extendInfo.get("KEY_STREAM_TO_NAME_SUFFIX");
        if(!FP.isEmpty((CharSequence) streamToNameSuffix)){
            resultExtendInfo.put("KEY_STREAM_TO_NAME_SUFFIX", streamToNameSuffix);
        }

        String streamToName = extendInfo.get("KEY_STREAM_TO_NAME");
        if(!FP.isEmpty((CharSequence) streamToName)){
            resultExtendInfo.put("KEY_STREAM_TO_NAME", streamToName);
        }

        String templateType = extendInfo.get("gift_template_type");
        if(!FP.isEmpty((CharSequence) templateType)){
            resultExtendInfo.put("gift_template_type", templateType);
        }

        String arenapkSupport = extendInfo.get("arenapk_support");

        if(!FP.isEmpty((CharSequence) arenapkSupport)){
            resultExtendInfo.put("arenapk_support", arenapkSupport);
        }

        String addHeartAid= extendInfo.get("addHeartAid");
        if(!FP.isEmpty((CharSequence) addHeartAid)){
            resultExtendInfo.put("addHeartAid", addHeartAid);
        }

        String addHeartActName= extendInfo.get("addHeartActName");
        if(!FP.isEmpty((CharSequence) addHeartActName)){
            resultExtendInfo.put("addHeartActName", addHeartActName);
        }

        return resultExtendInfo;
    }

    /**
     * Admits one merged paid broadcast into the display pipeline. The user's own gifts are shown
     * at once, while others are queued or dropped by queue size. The consumer thread is then
     * started when none is alive.
     */
    private void putBroadcastToQueue(GiftProtocol.PPaidGiftBroadcastMerge paidGiftBroadcastMerge) {
        List<GiftProtocol.PPaidGiftBroadcastSingle> protocolList = paidGiftBroadcastMerge.broadcastArray;
        // Read once before the loop and not updated, so a whole batch is judged by the size it
        // found. For example, at 499 every item of a 20-item batch is queued.
        int size = broadcastQueue.size();
        MLog.debug(LOG_TAG, "#putBroadcastToQueue protocol.broadcastArray size=" + protocolList.size() + " queueSize=" + size);
        for (GiftProtocol.PPaidGiftBroadcastSingle item : protocolList) {
            if (item == null) {
                continue;
            }

            MLog.debug(LOG_TAG, "putBroadcastToQueue item = " + item);
            //本人赠送或收到的礼物直接显示，不进等待队列
            long myUid = LoginUtil.getCurrentUid();
            // Own sent or received gifts skip the queue and its limits. They also set the wall
            // thump match condition to 2 before being shown.
            if (item.toId.longValue() == myUid || item.fromId.longValue() == myUid) {
                if (wallThumpCondition == null) {
                    wallThumpCondition = new WallThumpConditionEntity();
                }
                wallThumpCondition.setMatchCondition(2);
                showPaidGiftBroadcast(item);
                continue;
            }


            if (size < LOW_QUEUE_LIMIT) {
                broadcastQueue.add(item);
                continue;
            }


            // In the 500 to 999 band, only a paid or flagged big gift, a free gift with DIY
            // enabled, or a num of 66 or more is queued.
            if (size < HIGH_QUEUE_LIMIT) {
                boolean isPaidBigGift = GiftConfigParser.getConfigApi().isPaidGift(Integer.valueOf(item.type.intValue()));
                boolean shouldBroadcast = item.extend.containsKey("isbiggift") && "1".equals(item.extend.get("isbiggift"));
                isPaidBigGift |= shouldBroadcast;

                boolean isMyDiyGift = GiftConfigParser.getConfigApi().isFreeGift(Integer.valueOf(item.type.intValue()));
                isMyDiyGift &= CoreFactory.getCore(IDiyGiftCore.class).enableDiyGift(false);

                if (isPaidBigGift || isMyDiyGift || item.num.intValue() >= MIN_COMBO_COUNT) { // 大礼物
                    broadcastQueue.add(item);
                }

                continue;
            }

            MLog.info(LOG_TAG, "#putBroadcastToQueue discard type:" + item.type.intValue());
        }

        // Starts a consumer when there has never been one, or when reset interrupted the last one.
        // consumerRunning is set before the start so the new loop runs.
        if (broadcastThread == null || !broadcastThread.isAlive()) {
            // 或者刚开始，或者是被中断了的
            consumerRunning = true;
            try {
                broadcastThread = new Thread(new GiftBroadcastConsumer(), "giftboadcast");
                broadcastThread.start();
                // The priority is set after start, so the thread begins at the default priority.
                // An OutOfMemoryError leaves the thread null, and the next batch tries again.
                broadcastThread.setPriority(Thread.NORM_PRIORITY);
            } catch (OutOfMemoryError e) {
                broadcastThread = null;
                MLog.info(LOG_TAG, "" + e);
            }
        }
    }

    /**
     * On a package prop change for the logged-in user, and while the guide is off, it sets the red
     * dot and cache expiry flags and, for business "13", posts a delayed tip. The two change
     * events are posted for any uid.
     */
    private void handleUserPacketPropChange(GiftProtocol.PUserPacketPropChangeNotify notify) {
        MLog.info(LOG_TAG, "->onUserPacketPropChangeNotify " + notify);
        if (notify.uid.longValue() > 0 && notify.uid.longValue() == LoginUtil.getCurrentUid() && !UnionFollowWrapper.INSTANCE.isGuideEnabled()) {
            YSharedPref pref = AccountPref.getInstance(notify.uid.longValue());
            pref.putBoolean("USER_PACKET_RED_HOT_NOTIFY", true);
            RxBus.getDefault().post(new IGiftClient_onUserPacketRedDotEnable_EventArgs());
            pref.putBoolean("IS_PACKAGE_CACHE_EXPIRATION", true);
            HashMap<String, String> extend = notify.ext;
            if (extend != null && extend.get("business") != null && notify.ext.get("business").equals("13")) {
                MLog.debug(LOG_TAG, "show gift tips:真爱已发放至包裹");
                SendGiftTipsEvent event = new SendGiftTipsEvent();
                // The span 2 to 6 covers “真爱” including its quote marks, characters 2 through 5.
                SpannableString tips = new SpannableString("礼物" + "“真爱”" + "已发放至包裹");
                tips.setSpan(new ForegroundColorSpan(Color.parseColor("#284973")), 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                event.text = tips;
                event.displayDuration = 5000;
                PluginBus.INSTANCE.get().post(event, 3000L);
            }
        }
        PluginBus.INSTANCE.get().post(new IGiftClient_onUserPacketPropChangeNotify_EventArgs(notify.uid.longValue()));
        RxBus.getDefault().post(new UserPacketPropChangeEvent(notify.uid.longValue()));
    }

    /**
     * Shows one paid broadcast. It may let the filter drop or rewrite it, posts the received
     * events, adds a combo or send item, builds a public-screen message unless the display type
     * blocks it, then records it in the received list and posts the final events.
     */
    private void showPaidGiftBroadcast(GiftProtocol.PPaidGiftBroadcastSingle item) {
        if (paidBroadcastFilter != null) {
            MLog.info(LOG_TAG, "onPaidGiftBroadcastMergeReceive mFilter");
            ExternalGiftBroadcast pg = new PaidGiftBroadcast();
            pg.timestamp = item.fromId.longValue();
            pg.expireTime = item.toId.longValue();
            pg.giftType = item.type.intValue();
            pg.giftCount = item.num.intValue();

            pg.fromName = item.getFromDisplayName();
            pg.toName = item.getToDisplayName();
            pg.extras = item.extend;

            List<ExternalGiftBroadcast> list = new ArrayList<>();
            list.add(pg);


            if (paidBroadcastFilter.onGiftPaidBroadcastFilter(list,item.extend)) {
                MLog.info(LOG_TAG, "onPaidGiftBroadcastMergeReceive mFilter onGiftPaidBroadcastFilter return");
                return;
            }

            // A fresh item is built from the filter input, so changes the filter made take effect.
            // Fields not copied into pg, such as the packet's other fields, are not carried over.
            item = new GiftProtocol.PPaidGiftBroadcastSingle();
            item.type = new Uint32(pg.giftType);
            item.num = new Uint32(pg.giftCount);
            item.fromId = new Uint32(pg.timestamp);
            item.toId = new Uint32(pg.expireTime);
            item.setFromName(pg.fromName);
            item.setToName(pg.toName);
            item.extend = pg.extras;
        }

        // Reads the seed before the extend access below. A null extend only fails later, at the
        // headUrl lookup.
        String extendRandomSeed = item.extend == null ? "" : item.extend.get(RANDOM_SEED_KEY);
        if (GiftConfigParser.getConfigApi().isAIGift(Integer.valueOf(item.type.intValue()))) {
            RxBus.getDefault().post(new IGiftClientExternal_onReceivedPaidAIGiftRsp_EventArgs(item.type.intValue(), item.num.intValue(), item.fromId.longValue(), item.toId.longValue(), StringUtils.isBlank(extendRandomSeed) ? "0" : extendRandomSeed));
        } else {
            RxBus.getDefault().post(new IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs(item.type.intValue(), item.num.intValue(), item.fromId.longValue(), item.toId.longValue(), StringUtils.isBlank(extendRandomSeed) ? "0" : extendRandomSeed));
        }

        // Big gifts also update the AR gift lock info with the sender and count.
        if(GiftConfigParser.getConfigApi().isBigGift(Integer.valueOf(item.type.intValue()))) {
            PluginBus.INSTANCE.get().post(new IArGiftClient_onUpdateArGiftLockInfo_EventArgs(item.type.intValue(), item.fromId.intValue(), Long.valueOf(item.num.longValue())));
        }

        String headUrl = item.extend.get("headUrl");
        String fromlogo = item.extend.get("fromlogo");

        if(MLog.isVerboseEnabled()){
            MLog.verbose(LOG_TAG, "onPaidGiftBroadcastMergeReceive" + " headUrl:" + headUrl + " fromlogo:" + fromlogo);
        }

        if(TextUtils.isEmpty(headUrl) && !TextUtils.isEmpty(fromlogo)){
            headUrl = fromlogo;
        }


        String medal =item.extend.get("medalUrl");
        List<ChatMedalInfo> medals = parseMedalInfoList(item.extend.get("common_medals_json_key"));
        String imageUri = item.extend.get("imageUri") != null ? item.extend.get("imageUri") : "";
        String sex = item.extend.get("sex") != null ? item.extend.get("sex") : "";

        Map<String, String> extendInfo = filterGiftParams(item.extend);
        PenetrateInfoEntry penetrateInfoEntry = MedalCenter.getInstance().parsePenetrateInfo(item.extend);
        if (penetrateInfoEntry.actMedalInfo != null) {
            CoreFactory.getCore(IActMedalCore.class).saveMedalInfo(item.fromId.longValue(), penetrateInfoEntry.actMedalInfo);
        }

        GiftConfigItemBase itemBase = GiftConfigParser.getConfigApi().getGiftItem(item.type.intValue());
        String giftName =itemBase != null ? itemBase.name : "";

        boolean isHitGift = (item.extend.get("PBUY_KEY_PRODUCTINFO") != null && item.extend.get("PBUY_KEY_PRODUCTINFO").contains("{\"isHitGift\": \"true\"}"))
                || StringUtils.equal("1", item.extend.get("isGlobalGift"));

        boolean isBigGift = GiftConfigParser.getConfigApi().isPaidGift(Integer.valueOf(item.type.intValue()));
        boolean shouldBroadcast =item.extend.containsKey("isbiggift") && "1".equals(item.extend.get("isbiggift"));
        isBigGift |= shouldBroadcast;

        boolean isDiyGift = GiftConfigParser.getConfigApi().isFreeGift(Integer.valueOf(item.type.intValue()));
        isDiyGift &= CoreFactory.getCore(IDiyGiftCore.class).enableDiyGift(false);

        // Big or DIY gifts become combo items with combo count 1, except on phones of type 2,
        // where they become plain send items like all other gifts.
        if((isBigGift || isDiyGift) && BasicConfig.getInstance().phoneType != 2) {
            boolean isLocalGift = "1".equals(item.extend.get("isGlobalGift"));
            giftContainer.addComboGift(medal,item.fromId.longValue(), headUrl, item.getFromDisplayName(),
                    item.toId.longValue(), item.getToDisplayName(), item.num.intValue(), item.type.intValue(), giftName, 1,
                    penetrateInfoEntry.nobleLevel, penetrateInfoEntry.vulgarLevel,penetrateInfoEntry.actNobleType, 6,
                    imageUri,sex,  true, extendInfo);

            // A global own send that is not a hit gift also starts the combo button, using combo 1
            // and the default mode values.
            if (item.fromId.longValue() == LoginUtil.getCurrentUid() && !isHitGift && isLocalGift) {
                IGiftClient_onSendComboGift_EventArgs giftClient_onSendComboGift_eventArgs = new IGiftClient_onSendComboGift_EventArgs(1, item.type.intValue(),
                        item.num.intValue(), 1, 1, 0, 0, 0);
                PluginBus.INSTANCE.get().post(giftClient_onSendComboGift_eventArgs);
                if(MLog.isVerboseEnabled()){
                    MLog.verbose(LOG_TAG, "send IGiftClient_onSendComboGift_EventArgs low phone");
                }

            }
        } else {
            giftContainer.addSendGiftItem(medal,item.fromId.longValue(), item.getFromDisplayName(),
                    item.toId.longValue(), item.getToDisplayName(), item.num.intValue(), item.type.intValue(), giftName, headUrl, isHitGift,
                    penetrateInfoEntry.nobleLevel, penetrateInfoEntry.vulgarLevel,true, extendInfo);
        }

        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            String tips = buildPaidGiftTips(item.extend, item,giftName);
            // Bit 0x2 of KEY_DISPLAY_TYPE suppresses the public-screen message. For example, "2"
            // or "3" suppress it, while "1" does not.
            if (!checkGiftLimit(item.extend.get("KEY_DISPLAY_TYPE"), 0x2)) {
                GiftChannelMessage message = buildPaidGiftMessage(medals,medal,item.getFromDisplayName(),
                        item.fromId.longValue(), tips, item.type.intValue(), item.num.intValue(),item.getToDisplayName(),
                        item.toId.longValue(),extendInfo,penetrateInfoEntry);
                String rxNickName=  item.extend.get("XiRangNickName");
                MLog.verbose(LOG_TAG, "paidGift rxNickName: "+rxNickName);
                if(!TextUtils.isEmpty(rxNickName)){
                    message.xrGiftNickName = rxNickName;
                }
                //聚合展示入队
                boolean isMergePaidGift = GiftStreamMergeMgr.INSTANCE.handlePaidGift(item);
                if(isMergePaidGift ){
                    MLog.debug(LOG_TAG, "appendChannelMsg isMergePaidGift");
                }else{
                    CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(message);
                }

            }
        }

        // Runs for every shown broadcast, in or out of a channel. The received list keeps it only
        // when it was sent to the selected owner.
        giftManager.addPaidGift(item);
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(item));
        LiveRxBus.getRxBus().post(new PaidGiftEventArgv(item.type.intValue(), item.num.intValue(), item.fromId.longValue(),
                item.toId.longValue()));
    }

    /**
     * Builds the public-screen text from slogan fields. It returns "" when neither slogan nor show
     * tag is present, and buildPaidGiftMessage then uses its default text.
     */
    private String buildPaidGiftTips(Map<String, String> extend, GiftProtocol.PPaidGiftBroadcastSingle item, String giftName) {
        String desc = "";

        String prefix = extend.get("slogan_prefix");
        String surfix = extend.get("slogan_suffix");
        String showIdTag = extend.get("client_show_style_tag");
        String toNameSubfix = extend.get("to_name_subfix");
        String giftIconSubfix = extend.get("gift_icon_subfix");
        String templateType = extend.get("gift_template_type");

        // Both prefix and suffix must be non-empty. For example, prefix "A", suffix "B", num 3,
        // gift "Rose" with phone type below 2 gives "AB3个Rose".
        boolean hasSlogan = !(FP.isEmpty((CharSequence) prefix) || FP.isEmpty((CharSequence) surfix));

        if(hasSlogan) {

            if (FP.isEmpty((CharSequence) toNameSubfix)) {
                toNameSubfix = "";
            }

            // At phone type 2 and above the type id is inserted in braces. Templates "6" and "7"
            // put the name first, as in "ABRose{12} x3".
            if (BasicConfig.getInstance().phoneType < 2) {
                desc = String.format(Locale.getDefault(), "%s%d个%s", prefix + surfix + toNameSubfix, item.num.intValue(), giftName);
            } else {
                if ("7".equals(templateType) || "6".equals(templateType)) {
                    desc = String.format(Locale.getDefault(), "%s%s{%d} x%d", prefix + surfix + toNameSubfix, giftName, item.type.intValue(), item.num.intValue());
                }else{
                    desc = String.format(Locale.getDefault(), "%s%d个%s{%d}", prefix + surfix + toNameSubfix, item.num.intValue(), giftName, item.type.intValue());
                }
            }
        }

        // A show style tag replaces any slogan text built above with the recipient form.
        if (!FP.isEmpty((CharSequence) showIdTag)) {

            if (BasicConfig.getInstance().phoneType < 2) {
                desc = String.format(Locale.getDefault(), "送给%s%d个%s", item.getToDisplayName(), item.num.intValue(), giftName);
            } else {
                desc = String.format(Locale.getDefault(), "送给%s%d个%s{%d}", item.getToDisplayName(), item.num.intValue(), giftName, item.type.intValue());
            }
        }

        // The icon suffix is appended to whichever text was chosen, even to an empty one.
        if (!FP.isEmpty((CharSequence) giftIconSubfix)) {
            desc += giftIconSubfix;
        }


        return desc;
    }

    /**
     * Answers a pending web callback named by "callbackKey" in extend. Code 0 gives the success
     * message, and any other code includes the "2" detail.
     */
    private void invokeSendGiftCallback(int jsCallbackCode, Map<String, String> extend) {
        if (extend == null) {
           return;
        }
        String callbackKey = extend.get("callbackKey");
        if (FP.isEmpty((CharSequence) callbackKey)) {
            return;
        }

        // A key with no stored callback, or a null callback, is left as is.
        if (SendGiftCallbackContainer.callbacks.containsKey(callbackKey)) {
            IApiModule.IJSCallback jsCallback = SendGiftCallbackContainer.callbacks.get(callbackKey);
            if (jsCallback != null) {
                try {
                    MLog.info(LOG_TAG, "jsCallback ");
                    ResultData resultData = new ResultData();
                    resultData.code = jsCallbackCode;
                    if (resultData.code == 0) {
                        resultData.msg = "send gift success";
                    } else {
                        resultData.msg = "error msg : " + extend.get("2");
                    }

                    // The JSON is wrapped in single quotes. The callback is removed only after the
                    // call returns, so if the call throws, it stays stored.
                    jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                    SendGiftCallbackContainer.callbacks.remove(callbackKey);
                    MLog.info(LOG_TAG, "invokeCallback:'" + JsonParser.toJson(resultData) + "'");
                } catch (Exception e) {
                    MLog.info(LOG_TAG, "" + e);
                }
            }
        }
    }


    /**
     * An icon index above 0 and other than 999 replaces the URL with the indexed format string.
     * Otherwise the given URL is returned unchanged.
     */
    private String getFriendHeadIndexUrl(String headUrl, int headIndex) {
        if (headIndex != 999 && headIndex > 0) {
            headUrl = BasicConfig.getInstance().getAppContext().getString(com.yy.union.builtin.R.string.str_friend_head_index_url_format, Integer.valueOf(headIndex));
        }
        return headUrl;
    }

    /**
     * Turns seconds left into expiry text. Above 90 whole days it gives "". For example, 100000
     * seconds is 1 day, giving "1天后失效", and 7200 is 2 hours. Under an hour it uses the due date's
     * month, day, hour and minute.
     */
    private String formatExpireText(Date expireDate, long timeoutCount) {
        long day = timeoutCount / 60 / 60 / 24;
        if (day > 90) {
            return "";
        } else if (day >= 1) {
            return day + "天后失效";
        } else {
            long hour = timeoutCount / 60 / 60;
            if (hour > 0) {
                return hour + "小时后失效";
            } else {
                return expireDate.getMonth() + 1 + "-" + expireDate.getDate() +
                        " " + expireDate.getHours() + ":" + String.format("%02d", Integer.valueOf(expireDate.getMinutes())) + "\n失效";
            }
        }
    }

    /**
     * Builds a paid gift request from config, user, channel and device data. Caller extras are
     * added after the defaults, so they override those keys, while isbiggift and sugg_token are
     * set afterwards and override the caller.
     */
    private GiftProtocol.PSendGiftReq buildSendGiftRequest(int type, long toUid, Long amount, int group, Map<String, String> extend) {

        GiftConfigItemBase configItemBase = GiftConfigParser.getConfigApi().getGiftItem(type);
        boolean isPaidGiftItem = configItemBase instanceof GiftConfigParser.PaidGiftConfigItem;

        int price = 0;
        boolean isBigGift = false;
        if (isPaidGiftItem) {
            GiftConfigParser.PaidGiftConfigItem paidGiftItem = (GiftConfigParser.PaidGiftConfigItem) configItemBase;
            price = paidGiftItem.price;
            isBigGift = paidGiftItem.isBig;
        }

        GiftProtocol.PSendGiftReq req = new GiftProtocol.PSendGiftReq();
        req.type = new Uint32(type);
        req.num = new Uint32(amount.longValue());
        req.fromId = new Uint32(LoginUtil.getCurrentUid());
        req.toId = new Uint32(toUid);

        // Same channel choice as the free path: the sub channel, or the top channel when the sub
        // channel is 0.
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        req.channelId = new Uint32(subSid == 0 ? ChannelApi.Factory.get().getCurrentChannelInfo().topSid : subSid);

        String headUrl;

        if (CoreFactory.getCore(IUserCore.class).getCurrentUserInfo() == null) { // 没有则使用account name
            req.fromName = LoginUtil.getCurrentAccountName();
            headUrl = "";
        } else {
            req.fromName = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
            headUrl = getFriendHeadIndexUrl(CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().iconUrl_100_100, CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().iconIndex);
        }

        req.toName = "首麦主播";

        req.extend.put("2", "mobile");
        req.extend.put("giftSource", "android");
        req.extend.put("headUrl", headUrl);

        // 发个人收益数据
        req.extend.putAll(CoreFactory.getCore(IChannelRevenueCore.class).getRevenueMap());

        // The group is sent as the multi-combo value, and the price is 0 for types that are not
        // paid config items.
        req.extend.put(GiftProtocol.KEY_MULTI_COMBOS, "" + group);

        req.extend.put("Y_Price", "" + price);

        // Epoch milliseconds at send time. Broadcasts echo it back under the same key.
        req.extend.put(RANDOM_SEED_KEY, String.valueOf(java.lang.System.currentTimeMillis()));

        if(GiftConfigParser.getConfigApi().isBigGift(Integer.valueOf(type))) {
            req.extend.put("isargift", "1");
        }

        if(enforceSendMap.containsKey(type) && enforceSendMap.get(type).booleanValue()){
            req.extend.put("enforceSend","true");
        }
        MedalCenter.getInstance().putMedalsForPublicScreen(req.extend);
        String mac = TelephonyUtils.getNetworkName(BasicConfig.getInstance().getAppContext());
        String imei = TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext());
        String channelSource = AppMetaDataUtil.getChannelId(BasicConfig.getInstance().getAppContext());
        String yyVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.extend.put("mac",mac);
        req.extend.put("imei",imei);
        req.extend.put("channelSource",channelSource);
        req.extend.put("yyversion",yyVersion);
        // Added after the defaults, so a caller's "2", headUrl, price or seed value wins.
        if(extend != null) {
            req.extend.putAll(extend);
        }
        // Placed after the caller's extras, so a configured big gift is always flagged.
        if (isBigGift) {
            req.extend.put("isbiggift", "1");
        }

        if (ChannelApi.Factory.get().getExtendInfo() != null) {
            String token = ChannelApi.Factory.get().getReToken();
            if (token != null) {
                req.extend.put("sugg_token", token);
            }
        }

        return req;
    }

    /**
     * Builds the public-screen message for a free gift. The text comes from the low or full format
     * resource by phone type, and the medal entries come from the filtered extend map.
     */
    private GiftChannelMessage buildFreeGiftMessage(String medal,String nickName, long uid, String toName,long toId, int type, int frequency,PenetrateInfoEntry penetrateInfoEntry,Map<String,String> extendInfo) {
        GiftConfigItemBase itemBase = GiftConfigParser.getConfigApi().getGiftItem(type);
        String giftName = itemBase != null ? itemBase.name : "";

        // Below phone type 2 the low format takes count and name. Otherwise the type id is passed
        // as well.
        String text = BasicConfig.getInstance().phoneType < 2?
                BasicConfig.getInstance().getAppContext().getString(com.yy.union.builtin.R.string.new_str_send_gift_text_format_low,
                        Integer.valueOf(frequency), giftName): BasicConfig.getInstance().getAppContext().getString(com.yy.union.builtin.R.string.new_str_send_gift_text_format,
                Integer.valueOf(frequency), giftName, Integer.valueOf(type));

        GiftChannelMessage message = new GiftChannelMessage(GiftChannelMessage.GiftType.FreeGift,medal);
        message.giftTypeId = type;
        message.giftName = giftName;
        message.nickname = nickName;
        message.uid = uid;
        message.text = text;
        message.additional = extendInfo;
        message.toName = toName;
        message.toId = toId;
        message.userAvatarUrl = FaceHelperFactory.getFaceUrl(penetrateInfoEntry.iconUrl,penetrateInfoEntry.iconIndex);
        List<BaseMedalConfig> medalConfigs = MedalJsonGiftParse.INSTANCE.parseExtendInfo(extendInfo);
        MedalCenter.getInstance().createMedalEntries(message,medalConfigs);
        return message;
    }
    /**
     * Builds the public-screen message for a paid gift, using the given tips or a default text. It
     * attaches common medals when there are any, and caches the sender's penetrate info.
     */
    private GiftChannelMessage buildPaidGiftMessage(List<ChatMedalInfo> commonMedals, String medal,String nickName,
                                                    long uid, String text2,int type, int frequency,String toName,
                                                    long toId,Map<String,String> extendInfo,PenetrateInfoEntry penetrateInfoEntry) {

        GiftConfigItemBase itemBase = GiftConfigParser.getConfigApi().getGiftItem(type);
        String giftName = itemBase != null ? itemBase.name : "";
        String text = text2;
        if (FP.isEmpty((CharSequence) text2)) {
            StringBuilder realDate = new StringBuilder();
            // A "neighbor" business type prefixes the default text with "通过友邻". Given tips are
            // used as they are.
            if (extendInfo.containsKey("client_biz_type") &&
                    extendInfo.get("client_biz_type").equals("neighbor")) {
                realDate.append("通过友邻");
            }

            realDate.append(BasicConfig.getInstance().phoneType < 2 ?
                    BasicConfig.getInstance().getAppContext().getString(com.yy.union.builtin.R.string.new_str_send_gift_text_format_low,
                            Integer.valueOf(frequency), giftName) : BasicConfig.getInstance().getAppContext().getString(com.yy.union.builtin.R.string.new_str_send_gift_text_format,
                    Integer.valueOf(frequency), giftName, Integer.valueOf(type)));
            text = realDate.toString();
        }
        GiftChannelMessage message = new GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift,medal);
        message.giftTypeId = type;
        message.giftName = giftName;
        message.nickname = nickName;
        message.uid = uid;
        message.text = text;
        message.toName = toName;
        message.toId = toId;
        message.additional = extendInfo;

        message.giftNumber = frequency;

        if(null != commonMedals && commonMedals.size()>0){
            message.commonMedals = commonMedals;
        }
        message.userAvatarUrl = FaceHelperFactory.getFaceUrl(penetrateInfoEntry.iconUrl,penetrateInfoEntry.iconIndex);
        List<BaseMedalConfig> medalConfigs = MedalJsonGiftParse.INSTANCE.parseExtendInfo(extendInfo);
        MedalCenter.getInstance().createMedalEntries(message,medalConfigs);

        // Caches the penetrate info under the sender uid for later messages.
        MedalCenter.getInstance().cacheEntry(uid,penetrateInfoEntry);
        return message;
    }
    /**
     * Updates the multi-person send anchors from a successful reply in timestamp order. It clears
     * them when the end time has passed or the anchor list is empty.
     */
    private void handleCommonMultiPersonRsp(IEntProtocol protocol) {
        MLog.info(LOG_TAG, "#onCommonMultiPersonRspReceive");
        if (!(protocol instanceof GiftProtocol.CommonMultiPersonRsp)) {
            return;
        }
        GiftProtocol.CommonMultiPersonRsp rsp =(GiftProtocol.CommonMultiPersonRsp)protocol;

        if (rsp.result.intValue() != 0) {
            MLog.info(LOG_TAG, "#onCommonMultiPersonRspReceive result=" + rsp.result.intValue());
            return;
        }

        long thisSn = rsp.timeStamp.longValue();
        // The stored stamp is static and survives reset. Unlike the combo notice, an equal stamp
        // is accepted: after 100, another 100 passes and 99 is dropped.
        if (thisSn < GiftProtocol.CommonMultiPersonRsp.sequence) {
            MLog.info(LOG_TAG, "#onCommonMultiPersonRspReceive out of order. Last/this:"
                    + GiftProtocol.CommonMultiPersonRsp.sequence + "/" + thisSn);
            return;
        }

        GiftProtocol.CommonMultiPersonRsp.sequence = thisSn;

        long endTime = rsp.endTime.longValue();
        // The end time is compared in epoch seconds. For example, an end of 1000 against a current
        // 1001 clears the anchors.
        if (endTime < System.currentTimeMillis() / 1000) {
            MLog.info(LOG_TAG, "#onCommonMultiPersonRspReceive end time before current. endTime=" + endTime);
            CommonMultiPersonSendGift.INSTANCE.clear();
            return;
        }

        if (rsp.parseAnchors().isEmpty()) {
            MLog.info(LOG_TAG, "#onCommonMultiPersonRspReceive UserInfo is empty");
            CommonMultiPersonSendGift.INSTANCE.clear();
            return;
        }

        CommonMultiPersonSendGift.INSTANCE.updateAnchors(endTime, rsp.parseAnchors());
    }

    /**
     * Per-gift counts from the step gift list reply, replaced by prepareGift and cleared by reset.
     */
    public Map<Uint32, Uint32> giftCountMap = new HashMap<>();

    /**
     * Looks up a URL by id in the corner config map, or returns null before any corner reply has
     * arrived.
     */
    @Override
    public String getGiftText(String key) {
        if (giftCornerExtra != null) {
            return giftCornerExtra.get(key);
        }
        return null;
    }

    /**
     * Forwards the message unchanged as a chat message event.
     */
    @Override
    public void handleChannelMessage(ChannelMessage channelMessage) {
        PluginBus.INSTANCE.get().post(new IGiftClient_onAddChannelChatMessage_EventArgs(channelMessage));
    }

    /**
     * Requests step counts for the configured gift ids, or does nothing when there are none. A
     * differing non-empty reply replaces giftCountMap on the main thread and posts a config
     * update.
     */
    @Override
    public void prepareGift() {
        if(GiftConfigParserNew.getInstance().getGiftIdSet().isEmpty()){
            MLog.debug(LOG_TAG, "getStepGiftIds empty");
            return;
        }
        GiftProtocol.StepGiftListReq stepGiftListReq = new GiftProtocol.StepGiftListReq();
        stepGiftListReq.ids.addAll(GiftConfigParserNew.getInstance().getGiftIdSet());
        sendEntRequest(GiftProtocol.StepGiftListRsp.class,stepGiftListReq).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GiftProtocol.StepGiftListRsp>() {
            @Override
            public void accept(GiftProtocol.StepGiftListRsp response) throws Exception {
                MLog.debug(LOG_TAG, "getStepGiftIds:"+response);
                // Result 1 leaves the cache as it is.
                if(response.result == 1){
                    MLog.debug(LOG_TAG, "getStepGiftIds result==1");
                    return;
                }
                // An empty map also keeps the old values. An equal map is only logged, so
                // listeners are told only about real changes.
                if(!response.giftIdMap.isEmpty()){
                    if(!response.giftIdMap.equals(giftCountMap)){
                        giftCountMap.clear();
                        giftCountMap.putAll(response.giftIdMap);
                        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftConfigUpdate_EventArgs(response.giftIdMap));
                    }else{
                        MLog.debug(LOG_TAG, "getStepGiftIds is same with cache");
                    }
                }
            }
        });
    }

    /**
     * Creates the binder once and binds this core to its events. The constructor calls it last.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new GiftCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Unbinds only when a binder was created.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * Created on the first onEventBind and reused after that.
     */
    public EventBinder eventBinder;

    /**
     * Keeps chatInputShown equal to the switch state of the event.
     */
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        boolean isOn = args.getChatInputOn();
        if(MLog.isVerboseEnabled()){
            MLog.verbose(LOG_TAG, "[onShowChatInputBroadcast]");
        }
        chatInputShown = isOn;
    }


}
