/*
 * Keeps the current user's live-push list and a queue of live notices. The constructor binds the
 * logout and kick-off handlers, registers the request/response protocols and binds this core to
 * their max type. scheduleLiveNotice sends a page request, and onProtocolSuccess hands matching
 * responses to handleLivePushList. That method rebuilds pushCache and posts onQueryLivePushList on
 * RxBus. addSubscription pushes notices onto noticeQueue, and getCurrentSubscription takes them
 * back off. Logout or kick-off clears the cache and the queue when the cache holds entries. Many
 * setters and getters touch fields whose names differ from their own, so each is noted below.
 */
package com.garvato.core.livepush;

import android.text.TextUtils;

import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_onAddLiveNoticeData_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_onGetTimeConfig_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_onQueryLivePushList_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_removeNoticeRequest_EventArgs;
import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;
import com.yy.mobile.ui.basicfunction.livenotice.uicore.ILiveNoticeingAnimationListener;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.IDelayTask;
import com.garvato.core.config.model.LiveNoticeData;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LivePushCoreImpl extends AbstractBaseCore implements ILivePushCore {
    public static String logTag = "LivePushCoreImpl";
    public EventBinder eventBinder;
    /**
     * The latest parsed list. It is handed directly to onQueryLivePushList events and returned by
     * getPushCache.
     */
    public List<SubscriptionInfo> pushCache = new ArrayList();
    /**
     * Receives the old pushCache contents only when a non-empty response arrives while the cache
     * is non-empty.
     */
    public List<SubscriptionInfo> pushCacheBackup = new ArrayList();
    /**
     * Newest first: enqueueNotice uses offerFirst and pollNoticeQueue takes from the head. For
     * example, adding A and then B means the first poll returns B.
     */
    public LinkedList<SubscriptionInfo> noticeQueue = new LinkedList<>();
    /**
     * Starts at -1. It is written only by removeSubscription and read by getLastNoticeTime.
     */
    public long lastRequestTime;
    /**
     * Starts true. setAutoPlayEnabled writes it and hasPendingNotice reads it.
     */
    public boolean noticeEnabled;
    /**
     * Starts false. setNoticeVisible writes it and isSubscribed reads it.
     */
    public boolean pushEnabled;
    /**
     * Written by setNoticeEnabled and setPushEnabled and read by isNoticeShowing. Clearing the
     * queue resets it to false.
     */
    public boolean requestPending;

    /**
     * When non-null, each enqueued notice also posts onAddLiveNoticeData and calls onAnimationEnd.
     */
    public ILiveNoticeingAnimationListener animationListener;

    public static String getTag() {
        return logTag;
    }

    public LivePushCoreImpl() {
        this.noticeEnabled = true;
        this.requestPending = false;
        this.lastRequestTime = -1;
        // Binds the auth events through LivePushCoreImpl$$EventBinder before the protocol classes
        // are registered.
        onEventBind();
        LivePushResultProtocol.registerProtocols();
        this.pushEnabled = false;
        // Binds this core to the shared max type; onProtocolSuccess then selects by min type.
        ProtosMapper.bindCore(LivePushResultProtocol.MsgMaxType.MAX_TYPE.longValue(), this);
    }

    @Override
    public boolean isSubscribed() {
        return this.pushEnabled;
    }

    @Override
    public void removeSubscription(long id) {
        this.lastRequestTime = id;
    }

    @Override
    public void addAnimationListener(ILiveNoticeingAnimationListener listener) {
        assignAnimationListener(listener);
    }

    @Override
    public void clearSubscriptions() {
        if (this.animationListener != null) {
            this.animationListener = null;
        }
    }

    /** Returns the cached push list, or null when nothing is cached. */
    public synchronized List<SubscriptionInfo> getPushCache() {
        // An empty cache yields null rather than an empty list, so callers must check for null. A
        // non-empty result is the live cache object itself.
        if (this.pushCache != null && !this.pushCache.isEmpty()) {
            return this.pushCache;
        }
        return null;
    }

    @Override
    public void setNoticeEnabled(boolean isDismiss) {
        this.requestPending = isDismiss;
    }

    public synchronized LinkedList<SubscriptionInfo> getNoticeQueueSync() {
        // The lock covers only reading the field. Callers that use the returned queue work on it
        // outside this lock.
        return this.noticeQueue;
    }

    @Override
    public LinkedList<SubscriptionInfo> getSubscriptionList() {
        return getNoticeQueueSync();
    }

    public String describeListenerState() {
        // Only used to build the debug log text in enqueueNotice.
        if (this.animationListener != null) {
            return "ILiveNoticeingAnimationListener not is null";
        }
        return "ILiveNoticeingAnimationListener listener is null";
    }

    private void assignAnimationListener(ILiveNoticeingAnimationListener listener) {
        this.animationListener = listener;
    }

    /** Puts the notice at the head of the queue and informs the animation listener, if any. */
    private synchronized void enqueueNotice(SubscriptionInfo info) {
        // A null notice is ignored and no event is posted.
        if (info != null) {
            this.noticeQueue.offerFirst(info);
            if (MLog.isDebuggable3()) {
                MLog.debug("LivePushCoreImpl ", "addLiveNoticeData ILiveNoticeingAnimationListener is " + describeListenerState());
            }
            // Without a listener the notice is queued but nothing is posted or called.
            if (this.animationListener != null) {
                RxBus.getDefault().post(new ILivePushClient_onAddLiveNoticeData_EventArgs());
                this.animationListener.onAnimationEnd();
            }
        }
    }

    /** Takes the newest queued notice; an empty info when there is no queue. */
    private synchronized SubscriptionInfo pollNoticeQueue() {
        // poll returns null on an empty queue. The fresh empty SubscriptionInfo is returned only
        // when the field itself is null.
        if (this.noticeQueue != null) {
            return this.noticeQueue.poll();
        }
        return new SubscriptionInfo();
    }

    private synchronized void clearNoticeQueue() {
        if (this.noticeQueue != null) {
            // requestPending is reset only inside this branch, so a null queue leaves it as it
            // was.
            this.noticeQueue.clear();
            this.requestPending = false;
        }
    }

    @Override
    public SubscriptionInfo getCurrentSubscription() {
        return pollNoticeQueue();
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs entProtocol) {
        IEntProtocol noticeProtocol = entProtocol.getProtocol();
        // Responses with any other min type are ignored.
        if (noticeProtocol.getMinType().equals(LivePushResultProtocol.LivePushListRsp.MIN_TYPE)) {
            MLog.info(logTag, "LivePushResultProtocol: LivePushListRsp");
            if (MLog.isDebuggable3()) {
                MLog.debug("LivePushCoreImpl ", "onReceive ");
            }
            handleLivePushList((LivePushResultProtocol.LivePushListRsp) noticeProtocol);
        }
    }

    /** Keeps the previous result in pushCacheBackup and fills the cache from the response. */
    private void handleLivePushList(LivePushResultProtocol.LivePushListRsp rsp) {
        // Non-empty response: the cache is rebuilt from infoList.
        if (rsp.infoList != null && rsp.infoList.size() > 0) {
            // If the cache was already empty, the backup keeps whatever it held before.
            if (!(this.pushCache == null || this.pushCache.isEmpty())) {
                this.pushCacheBackup.clear();
                this.pushCacheBackup.addAll(this.pushCache);
                this.pushCache.clear();
            }
            // Items parse one by one. If the second of three has livetime "abc", the first and
            // third are cached and the second is dropped with nothing it had parsed.
            for (int index = 0; index < rsp.infoList.size(); index++) {
                try {
                SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
                // unmarshall copies map values, so a missing key gives null here. Null or
                // non-numeric text throws NumberFormatException, and that item is skipped.
                subscriptionInfo.liveId = Long.parseLong(rsp.infoList.get(index).anchorId);
                subscriptionInfo.sid = Long.parseLong(rsp.infoList.get(index).topCid);
                subscriptionInfo.ssid = Long.parseLong(rsp.infoList.get(index).subCid);
                // livecover and anchorName fall back to "" when absent, so thumb and liveName are
                // never null from here.
                if (rsp.infoList.get(index).livecover != null) {
                    subscriptionInfo.thumb = rsp.infoList.get(index).livecover;
                } else {
                    subscriptionInfo.thumb = "";
                }
                if (rsp.infoList.get(index).anchorName != null) {
                    subscriptionInfo.liveName = rsp.infoList.get(index).anchorName;
                } else {
                    subscriptionInfo.liveName = "";
                }
                subscriptionInfo.liveTime = Integer.parseInt(rsp.infoList.get(index).livetime);
                subscriptionInfo.start = Long.parseLong(rsp.infoList.get(index).liveBegTime);
                subscriptionInfo.users = Integer.parseInt(rsp.infoList.get(index).livingUsers);
                subscriptionInfo.liveSource = Integer.parseInt(rsp.infoList.get(index).livetype);
                // "1" gives true and any other number gives false. A missing key leaves isLove
                // unchanged, and non-numeric text drops the item.
                if (rsp.infoList.get(index).zhenai != null) {
                    subscriptionInfo.isLove = Integer.parseInt(rsp.infoList.get(index).zhenai) == 1;
                }
                // tag wins over title. If both are empty, liveDesc keeps its default.
                if (!TextUtils.isEmpty(rsp.infoList.get(index).tag)) {
                    subscriptionInfo.liveDesc = rsp.infoList.get(index).tag;
                } else if (!TextUtils.isEmpty(rsp.infoList.get(index).title)) {
                    subscriptionInfo.liveDesc = rsp.infoList.get(index).title;
                }
                if (rsp.infoList.get(index).anchorStName != null) {
                    subscriptionInfo.stageName = rsp.infoList.get(index).anchorStName;
                }
                // templateid and anchorAuthV are copied unchecked and may be null when their keys
                // are absent.
                subscriptionInfo.templateId = rsp.infoList.get(index).templateid;
                subscriptionInfo.anchorAuthV = rsp.infoList.get(index).anchorAuthV;
                // The token comes from the response-level extraParams, so every item from one
                // response gets the same value, or null if there is no "token" key.
                subscriptionInfo.token = rsp.extraParams.get("token");
                this.pushCache.add(subscriptionInfo);
                } catch (NumberFormatException e) {
                    MLog.info(logTag, "skip live push item " + index + ": " + e);
                }
            }
            // The event carries the response's paging counters and requestId along with the
            // rebuilt cache.
            RxBus.getDefault().post(new ILivePushClient_onQueryLivePushList_EventArgs(rsp.total.intValue(), rsp.pageIndex.intValue(), rsp.pageSize.intValue(), rsp.pageCount.intValue(), this.pushCache, rsp.requestId.longValue()));
        } else if (this.pushCache == null || this.pushCache.isEmpty()) {
            RxBus.getDefault().post(new ILivePushClient_onQueryLivePushList_EventArgs(rsp.total.intValue(), rsp.pageIndex.intValue(), rsp.pageSize.intValue(), rsp.pageCount.intValue(), this.pushCache, rsp.requestId.longValue()));
        } else {
            // Empty response but a non-empty cache: the cache is cleared without updating the
            // backup, so listeners get an empty list.
            this.pushCache.clear();
            RxBus.getDefault().post(new ILivePushClient_onQueryLivePushList_EventArgs(rsp.total.intValue(), rsp.pageIndex.intValue(), rsp.pageSize.intValue(), rsp.pageCount.intValue(), this.pushCache, rsp.requestId.longValue()));
        }
    }

    public void onLogout(IAuthClient_onLogout_EventArgs args) {
        // Nothing is cleared when the cache is already empty, even if noticeQueue still holds
        // notices.
        if (this.pushCache != null && !this.pushCache.isEmpty()) {
            this.pushCache.clear();
            clearNoticeQueue();
            // Covers the null-queue case, where clearNoticeQueue leaves requestPending unchanged.
            this.requestPending = false;
        }
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        args.getData();
        args.getReason();
        if (this.pushCache != null && !this.pushCache.isEmpty()) {
            this.pushCache.clear();
            clearNoticeQueue();
            this.requestPending = false;
        }
    }

    @Override
    public void scheduleLiveNotice(long Uid, int pageIndex, int pageNum) {
        MLog.info(logTag, "onLivePushList.. " + pageIndex + " size " + pageNum);
        LivePushResultProtocol.LivePushListReq livePushListReq = new LivePushResultProtocol.LivePushListReq();
        livePushListReq.fromUid = new Uint32(Uid);
        livePushListReq.pageIndex = new Uint32(pageIndex);
        livePushListReq.pageSize = new Uint32(pageNum);
        livePushListReq.extendInfo.put("NotLimit", "1");
        sendEntRequest(livePushListReq);
    }

    @Override
    public List<SubscriptionInfo> getSubscriptions(long fromUid) {
        MLog.info(logTag, "getLivePushCache... " + fromUid);
        // Only the logged-in uid gets the cache. Any other uid gets null, the same result as an
        // empty cache.
        if (LoginUtil.getCurrentUid() == fromUid) {
            return getPushCache();
        }
        return null;
    }

    @Override
    public void startNoticePolling() {
        // Only posts the event; no request is sent or cancelled here.
        RxBus.getDefault().post(new ILivePushClient_removeNoticeRequest_EventArgs());
        MLog.info(logTag, "removeNoticeReq");
    }

    @Override
    public void refreshSubscriptions() {
        // Cancels the delay task if that core is registered. The logged flag is true when it was
        // missing.
        IDelayTask ILiveNoticeDelayCore = ICoreManagerBase.getCore(IDelayTask.class);
        if (ILiveNoticeDelayCore != null) {
            ILiveNoticeDelayCore.cancel();
        }
        MLog.info(logTag, new StringBuilder().append("reinvokeNoticeReq:").append(ILiveNoticeDelayCore == null).toString());
    }

    @Override
    public void setAutoPlayEnabled(boolean b) {
        this.noticeEnabled = b;
    }

    @Override
    public void addSubscription(SubscriptionInfo subscription) {
        if (subscription != null) {
            enqueueNotice(subscription);
        }
    }

    @Override
    public void setPushEnabled(boolean pending) {
        this.requestPending = pending;
    }

    @Override
    public long getLastNoticeTime() {
        return this.lastRequestTime;
    }

    @Override
    public void dismissNotice() {
        // Each LiveNoticeData update received by this subscription posts onGetTimeConfig.
        Publess.of(LiveNoticeData.class).concern().subscribe(new Consumer<LiveNoticeData>() {
            @Override
            public void accept(LiveNoticeData liveNoticeData) throws Exception {
                MLog.info(LivePushCoreImpl.getTag(), "onUpdate: " + liveNoticeData);
                RxBus.getDefault().post(new ILivePushClient_onGetTimeConfig_EventArgs());
            }
        });
    }

    @Override
    public boolean hasPendingNotice() {
        return this.noticeEnabled;
    }

    @Override
    public boolean isNoticeShowing() {
        return this.requestPending;
    }

    @Override
    public void setNoticeVisible(boolean isVisible) {
        this.pushEnabled = isVisible;
    }

    @Override
    public void resetNotice() {
        clearNoticeQueue();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its compareAndSet keeps a repeated bind from
        // registering twice.
        if (eventBinder == null) {
            eventBinder = new LivePushCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // eventBinder is kept after unbinding, so a later onEventBind reuses the same binder
        // object.
        EventBinder binder = this.eventBinder;
        if (binder != null) {
            binder.unBindEvent();
        }
    }
}
