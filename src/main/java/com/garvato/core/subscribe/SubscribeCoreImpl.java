/*
 * Tracks which anchors the logged-in user follows and talks to the ent protocol layer to follow,
 * unfollow and query follow lists, counts and friend data. Some requests are built as Singles on
 * CoreFactory.getEntCore().send, and their replies are handled in-line. Others are sent
 * fire-and-forget through sendEntRequest, or through send with a retry policy, and their replies
 * come back through onProtocolSuccess and onProtocolError, which dispatch by minor type. Results
 * are published as RxBus events and, for several types, also to SubscribeClients on the main
 * thread. One LruCache of anchor uid to follow state is shared by all paths: replies fill it,
 * status queries read it first, and logout or kick-off replace it with an empty one.
 */
package com.garvato.core.subscribe;

import android.text.TextUtils;
import android.util.LruCache;

import com.google.gson.Gson;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseParser;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryAttentionFriendNumResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorSingleResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onGetSubscribeList_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onQuerySubscribeNumResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResultWithContext_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.ui.utils.dialog.SubscribeErrorHandler;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.EntContextV2;
import com.garvato.core.subscribe.event.IAttentionFriendClientOnBatchAttentionUserResultEventArgs;
import com.garvato.core.subscribe.event.IAttentionFriendClientOnQueryNoBookFriendListEventArgs;
import com.garvato.core.subscribe.event.IAttentionFriendOnQueryTwoWayBookNoFriendEventArgs;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 订阅实现
 */
public class SubscribeCoreImpl extends AbstractBaseCore implements ISubscribeCore {
    public static final String TAG = "SubscribeCoreImpl";
    /**
     * 是否开启订阅功能
     */
    public boolean cacheEnabled = false;

    /**
     * Maps anchor uid to follow state for the current account: true means followed, false means
     * not followed, and no entry means unknown; querySubscribeResult turns these into Subscribe,
     * NoSubscribe and NoCache. It is filled by follow and unfollow replies, batch status replies,
     * friend lists and batch follows. initCache replaces it with a new empty instance on
     * construction, logout and kick-off, so code must always read this field instead of keeping an
     * older reference.
     */
    public LruCache<Long, Boolean> cache;

    /**
     * Created lazily by onEventBind and kept so that onEventUnBind can release the same
     * registrations.
     */
    public EventBinder eventBinder;


    /**
     * Binds the logout and kick-off handlers, creates the cache, registers the subscribe protocol
     * types, and then binds this core in ProtosMapper under the subscribe max type; the protocol
     * types are registered before the core is bound.
     */
    public SubscribeCoreImpl() {
        onEventBind();
        initCache();
        SubscribeProtocol.registerProtocols();
        ProtosMapper.bindCore(SubscribeProtocol
                .MsgMaxType.subscribeMaxType.longValue(), this);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is reused across repeated binds; its bindEvent registers only while its
        // invoke flag is still false, so a second bind does not add duplicate subscriptions.
        if (eventBinder == null) {
            eventBinder = new SubscribeCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that happens before any bind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public boolean isSubscribeEnabled() {
        // Returns the flag last stored by setSubscribeEnabled, which is false until it is set.
        return cacheEnabled;
    }

    @Override
    public void setSubscribeEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    @Override
    public String getSubscribeTips(long anchorUid) {
        // Sends a follow request (actionFollow) for anchorUid through sendEntRequest and returns
        // that call's String result; a non-positive uid sends nothing and returns an empty string.
        // No callback is attached here; in this class, follow replies of this kind are handled by
        // the BookAnchorRsp branch of onProtocolSuccess.
        if (anchorUid <= 0) {
            return "";
        }
        MLog.info(TAG, "subscribe: anchorUid = " + anchorUid);
        SubscribeProtocol.BookAnchorReq req = new SubscribeProtocol.BookAnchorReq();
        req.action = SubscribeProtocol.BookAnchorReq.actionFollow;
        req.anchorId = new Uint32(anchorUid);
        return sendEntRequest(req);
    }

    @Override
    public Single<SubscribeProtocol.BookAnchorRsp> getBookAnchorRsp(final long anchorUid) {
        // Follows anchorUid and returns the first BookAnchorRsp as a Single observed on the main
        // thread. If no user is logged in (uid 0) or anchorUid is not positive, it fails at once
        // with a RuntimeException and sends no request and no event.
        long uid = LoginUtil.isLogined() ? LoginUtil.getCurrentUid(): 0L;
        if (uid <= 0) {
            return Single.error(new RuntimeException("需要先登陆才能关注"));
        }

        if (anchorUid <= 0) {
            return Single.error(new RuntimeException("关注的uid " + anchorUid + "不合法"));
        }
        final SubscribeProtocol.BookAnchorReq req = new SubscribeProtocol.BookAnchorReq();
        req.action = SubscribeProtocol.BookAnchorReq.actionFollow;
        req.anchorId = new Uint32(anchorUid);
        Single<SubscribeProtocol.BookAnchorRsp> subscribeObservable = CoreFactory.getEntCore()
                .send(SubscribeProtocol.BookAnchorRsp.class, req)
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<SubscribeProtocol.BookAnchorRsp>() {
                    @Override
                    public void accept(SubscribeProtocol.BookAnchorRsp rsp) throws Exception {
                        MLog.info(TAG, "subscribeSingle: " + rsp);
                        // A reply that is not isSuccess shows its timeout message, if it has one,
                        // through SubscribeErrorHandler and posts a failed result event. The cache
                        // is left as it was, so an earlier state for this anchor remains.
                        if (!rsp.isSuccess()) {
                            String msg = rsp.getTimeoutMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                new SubscribeErrorHandler.Builder(msg).build();
                            }
                            RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(anchorUid, false, ""));
                        } else {
                            // On success the cache records the anchor as followed before any
                            // listener is notified, so a listener that calls querySubscribeResult
                            // already sees Subscribe.
                            cache.put(anchorUid, true);
                            SubscribeClients.onSubscribeResult(anchorUid, true, "");
                            RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(anchorUid, true, ""));
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors report failure to both SubscribeClients and RxBus;
                        // doOnError does not consume the error, so the subscriber still receives
                        // it.
                        SubscribeClients.onSubscribeResult(anchorUid, false, "");
                        RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(anchorUid, false, ""));
                    }
                });
        return subscribeObservable;
    }

    @Override
    public Single<SubscribeProtocol.BookAnchorRsp> getBookAnchorAsync(final long anchorUid) {
        // Unfollows anchorUid. It applies the same login and uid checks as getBookAnchorRsp, then
        // sends an actionUnfollow request and returns its first reply. There is no observeOn here,
        // so the callbacks run on whatever thread the ent core emits on.
        long uid = LoginUtil.isLogined() ? LoginUtil.getCurrentUid() : 0L;
        if (uid <= 0) {
            return Single.error(new RuntimeException("需要先登陆才能关注"));
        }

        if (anchorUid <= 0) {
            return Single.error(new RuntimeException("取消关注的uid " + anchorUid + "不合法"));
        }
        SubscribeProtocol.BookAnchorReq req = new SubscribeProtocol.BookAnchorReq();
        req.action = SubscribeProtocol.BookAnchorReq.actionUnfollow;
        req.anchorId = new Uint32(anchorUid);
        Single<SubscribeProtocol.BookAnchorRsp> rspObservable = CoreFactory.getEntCore()
                .send(SubscribeProtocol.BookAnchorRsp.class, req)
                .firstOrError()
                .doOnSuccess(new Consumer<SubscribeProtocol.BookAnchorRsp>() {
                    @Override
                    public void accept(SubscribeProtocol.BookAnchorRsp rsp) throws Exception {
                        // Here success means result 0. Both the failure and the success event
                        // carry the reply's extendInfo, and only a success writes false into the
                        // cache.
                        if (rsp.result.intValue() != 0) {
                            RxBus.getDefault().post(new ISubscribeClient_onUnSubscribeResult_EventArgs(anchorUid, false, rsp.extendInfo));
                        } else {
                            cache.put(anchorUid, false);
                            RxBus.getDefault().post(new ISubscribeClient_onUnSubscribeResult_EventArgs(anchorUid, true, rsp.extendInfo));
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors post the failure event without extend info, and the error still
                        // passes on to the subscriber.
                        RxBus.getDefault().post(new ISubscribeClient_onUnSubscribeResult_EventArgs(anchorUid, false));
                    }
                });
        return rspObservable;
    }

    @Override
    public Completable unsubscribeAsync(long anchorUid) {
        // Turns the unfollow Single into a Completable that completes for every reply, successful
        // or not; for a failed reply it first shows the timeout message if that message is
        // non-empty. It fails only when getBookAnchorAsync errors, which includes its login and
        // uid checks.
        Single<SubscribeProtocol.BookAnchorRsp> rspObservable = getBookAnchorAsync(anchorUid);
        return rspObservable
                .flatMapCompletable(new Function<SubscribeProtocol.BookAnchorRsp, CompletableSource>() {
                    @Override
                    public CompletableSource apply(SubscribeProtocol.BookAnchorRsp rsp) throws Exception {
                        MLog.info(TAG, "unSubscribeObservable: " + rsp);
                        if (!rsp.isSuccess()) {
                            String message = rsp.getTimeoutMessage();
                            if (!TextUtils.isEmpty(message)) {
                                new SubscribeErrorHandler.Builder(message).build();
                            }
                        }
                        return Completable.complete();
                    }
                });
    }

    @Override
    public void pinSubscribe(long anchorUid) {
        // Sends an unfollow request without waiting for a reply and ignores non-positive uids. It
        // does not check login, unlike getBookAnchorAsync.
        if (anchorUid <= 0) {
            return;
        }
        MLog.info(TAG, "unSubscribe: anchorUid = " + anchorUid);
        final SubscribeProtocol.BookAnchorReq req = new SubscribeProtocol.BookAnchorReq();
        req.action = SubscribeProtocol.BookAnchorReq.actionUnfollow;
        req.anchorId = new Uint32(anchorUid);
        sendEntRequest(req);
    }

    @Override
    public Completable subscribeAsync(long anchorUid) {
        // Completes as soon as getBookAnchorRsp yields any reply, even a failed one. Cache updates
        // and events come from getBookAnchorRsp's own callbacks, and its errors make this
        // Completable fail.
        Single<SubscribeProtocol.BookAnchorRsp> rspObservable = getBookAnchorRsp(anchorUid);
        return rspObservable
                .flatMapCompletable(new Function<SubscribeProtocol.BookAnchorRsp, CompletableSource>() {
                    @Override
                    public CompletableSource apply(SubscribeProtocol.BookAnchorRsp rsp) throws Exception {
                        MLog.info(TAG, "subscribeObservable: " + rsp);
                        return Completable.complete();
                    }
                });
    }

    @Override
    public void onSubscribeStart(long anchorUid) {
        // Sends a follow request with extendInfo type "1" plus device identifiers, and does no
        // login or uid check before sending.
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, " == send subscribeUid = " + LoginUtil.getCurrentUid());
        }
        final SubscribeProtocol.BookAnchorReq req = new SubscribeProtocol.BookAnchorReq();
        req.action = SubscribeProtocol.BookAnchorReq.actionFollow;
        req.anchorId = new Uint32(anchorUid);
        req.extendInfo.put("type", "1");

        // Reading the device identifiers may throw. The error is only logged, and the request
        // still goes out with whichever extendInfo entries were put before the failure.
        try {
            req.extendInfo.put("device_imei", TelephonyUtils.getSubscriberId(getContext()));
            req.extendInfo.put("device_mac", NetworkUtils.getMacAddress(getContext()));
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        sendEntRequest(req);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "subscribeUid, subscribeUid: req = " + req);
        }
    }

    @Override
    public void onSubscribeEnd(long anchorUid) {
        // Queries the attention friend count for anchorUid. The AttentionFriendNumRsp branch of
        // onProtocolSuccess posts the reply to RxBus.
        MLog.infoTagged(TAG,
                "query attention friend num: %d",
                anchorUid
        );
        final SubscribeProtocol.AttentionFriendNumReq req = new SubscribeProtocol.AttentionFriendNumReq();
        req.uid = new Uint32(anchorUid);
        sendEntRequest(req);
    }

    @Override
    public Single<Object> getSubscribeCountAsync(final long lUid, int pageNo, final int pageSize) {
        // Fetches one page of the followed-anchor list for lUid and always resolves with a
        // SubcribeData typed as Object. On success it has code 0 and the parsed page; on bad
        // arguments or any error it has code -1 and a null list.
        MLog.info(TAG, "【SubscribeV83】requestSubscribeList: uid = " + lUid + ", pageNo = " + pageNo + ", pageSize = " + pageSize);
        if (lUid <= 0 || pageNo < 1 || pageSize <= 0) {
            MLog.error(TAG, "【SubscribeV83】Single.just(null)");
            SubcribeData emptyData = new SubcribeData();
            emptyData.setCode(-1);
            emptyData.setList(null);
            return Single.just(emptyData);
        }

        SubscribeProtocol.BookAnchorListInfoReq req = new SubscribeProtocol.BookAnchorListInfoReq();
        req.uid = new Uint32(lUid);
        // Pages start at 1: pageNo 3 with pageSize 20 gives offset 40 and size 20, and pageNo 1
        // gives offset 0.
        req.offset = new Uint32((pageNo - 1) * pageSize);
        req.size = new Uint32(pageSize);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "【SubscribeV83】requestSubscribeList: req = " + req);
        }
        Observable<SubscribeProtocol.BookAnchorListInfoRsp> rspObservable = CoreFactory.getEntCore().send(SubscribeProtocol.BookAnchorListInfoRsp.class, req).toObservable();
        Single<SubscribeProtocol.BookAnchorListInfoRsp> rspSingle = rspObservable.firstOrError();
        return rspSingle
                .doOnSuccess(new Consumer<SubscribeProtocol.BookAnchorListInfoRsp>() {
                    @Override
                    public void accept(final SubscribeProtocol.BookAnchorListInfoRsp rsp) throws Exception {
                        MLog.info(TAG, "【SubscribeV83】accept: BookAnchorListInfoRsp rsp = " + rsp);
                        // Besides shaping the returned data, the first reply is also pushed to
                        // SubscribeClients on the main thread. Listeners there see the page even
                        // if the caller only uses the Single's value.
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                SubscribeClients.onGetSubscribeList(
                                        rsp.uid.longValue(),
                                        parseAnchorList(rsp.userList),
                                        rsp.endFlag.equals(SubscribeProtocol.BookAnchorListInfoRsp.keyOne));
                            }
                        });

                    }
                })
                .map(new Function<SubscribeProtocol.BookAnchorListInfoRsp, Object>() {
                    @Override
                    public Object apply(SubscribeProtocol.BookAnchorListInfoRsp anchorListRsp)
                            throws Exception {
                        if (anchorListRsp == null) {
                            MLog.info(TAG, "【SubscribeV83】apply: BookAnchorListInfoRsp rsp = null");
                            return null;
                        }
                        SubcribeData subcribeData = new SubcribeData();
                        subcribeData.setCode(0);
                        subcribeData.setUid(anchorListRsp.uid.longValue());
                        // lastPage is true only when endFlag equals keyOne; any other flag means
                        // more pages follow.
                        subcribeData.setLastPage(anchorListRsp.endFlag.equals(SubscribeProtocol.BookAnchorListInfoRsp.keyOne));
                        subcribeData.setList(parseAnchorList(anchorListRsp.userList));
                        MLog.info(TAG, "【SubscribeV83】SubcribeData data=" + subcribeData);
                        return subcribeData;
                    }
                })
                .onErrorReturn(new Function<Throwable, Object>() {
                    @Override
                    public Object apply(Throwable throwable) throws Exception {
                        // Any upstream error becomes code -1 with a null list, so subscribers of
                        // this Single never receive an error signal.
                        MLog.error(TAG, "【SubscribeV83】onErrorReturn SubscribeList e=" + throwable);
                        SubcribeData subcribeData = new SubcribeData();
                        subcribeData.setCode(-1);
                        subcribeData.setList(null);
                        return subcribeData;
                    }
                });
    }

    private List<SubscribeInfo> parseAnchorList(List<Map<Uint32, String>> anchorList) {
        // Converts each key/value row of a list reply into a SubscribeInfo. A null list gives null
        // and an empty list gives an empty one. Numeric fields go through parseIntValue and
        // parseLongValue, so a missing or malformed value becomes 0; name, portraitUrl and
        // lockRoom stay null when absent.
        if (anchorList == null) {
            return null;
        }
        List<SubscribeInfo> subscribeInfoList = new ArrayList<>();
        for (Map<Uint32, String> item : anchorList) {
            SubscribeInfo info = new SubscribeInfo();
            Uint32 key = null;

            // 主播uid
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey3;
            info.uid = parseLongValue(item.get(key));
            // 订阅时间
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey4;
            info.subscribeTime = parseIntValue(item.get(key));
            // 用户是否在线
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey5;
            info.onlineStatus = parseIntValue(item.get(key));
            // 房间在线人数
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey6;
            info.onlineCount = parseIntValue(item.get(key));
            // 是否有视频流
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey7;
            info.videoStatus = parseIntValue(item.get(key));
            // 是否有直播应用
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey8;
            // hasLiveApp is true only when the parsed value equals the int value of listItemKey1.
            // A missing entry parses to 0 and is compared like any other value.
            info.hasLiveApp = parseIntValue(item.get(key)) == SubscribeProtocol.BookAnchorListItemKey.listItemKey1.intValue();
            // 子标识
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey9;
            info.topCid = parseLongValue(item.get(key));
            // 子频道标识
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey10;
            info.subCid = parseLongValue(item.get(key));
            // 直播模式
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey11;
            info.liveMode = parseIntValue(item.get(key));
            // 昵称
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey12;
            info.name = item.get(key);
            // 子频道是否支持手机流畅/高清型
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey13;
            info.mobileLiveType = parseIntValue(item.get(key));
            // 头像
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey14;
            info.portraitUrl = item.get(key);
            //订阅数-- 主播兴趣对应降序排序字段
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey15;
            info.fansCount = parseIntValue(item.get(key));
            //"1"是vip，“0”不是vip
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey17;
            // isVip compares with the literal 1, so a missing or malformed entry (parsed as 0)
            // gives false.
            info.isVip = parseIntValue(item.get(key)) == 1;
            //"1"是锁房，“0”不是锁房
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey18;
            info.lockRoom = item.get(key);
            subscribeInfoList.add(info);
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "parseAnchorListItem: " + subscribeInfoList);
        }
        return subscribeInfoList;
    }

    @Override
    public void requestSubscribeList(long uid) {
        // Sends a living-count query for uid without checking its argument. The
        // BookAnchorLivingNumRsp branch of onProtocolSuccess posts the count.
        SubscribeProtocol.BookAnchorLivingNumReq req = new SubscribeProtocol.BookAnchorLivingNumReq();
        req.uid = new Uint32(uid);
        MLog.info(TAG, " queryBookAnchorLivingNumReq:" + uid);
        sendEntRequest(req);
    }

    @Override
    public void recordSubscribeEvent(long lUid, int pageNo, int pageSize) {
        // Requests one page of the attention friend list, with pages starting at 1. Invalid
        // arguments send nothing and produce no event. The reply is cached and posted by the
        // AttentionFriendListRsp branch of onProtocolSuccess.
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, " queryAttentionFriendListInfo: uid = " + lUid + ", pageNo = " + pageNo + ", pageSize = " + pageSize);
        }
        if (lUid <= 0 || pageNo < 1 || pageSize <= 0) {
            return;
        }

        SubscribeProtocol.AttentionFriendListReq req = new SubscribeProtocol.AttentionFriendListReq();
        req.uid = new Uint32(lUid);
        req.offset = new Uint32((pageNo - 1) * pageSize);
        req.size = new Uint32(pageSize);
        sendEntRequest(req);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "queryAttentionFriendListInfoReq: req = " + req);
        }
    }

    @Override
    public QueryResult querySubscribeResult(long anchorUid) {
        // Reads only the cache, never the network, and does not check which user is logged in.
        Boolean result = cache.get(anchorUid);
        if (result == null) {
            return QueryResult.NoCache;
        } else {
            return result ? QueryResult.Subscribe : QueryResult.NoSubscribe;
        }
    }

    @Override
    public Boolean isBookedAnchor(long uid) {
        // Returns the cached state only while a user is logged in. A cache miss or a logged-out
        // state returns false, so false here can also mean unknown.
        Boolean booked = cache.get(uid);
        if (LoginUtil.isLogined() && booked != null) {
            MLog.info(TAG, "querySubscribeObservableUseCache 从缓存拿数据 " + booked);
            return booked;
        }
        return false;
    }

    @Override
    public void clearBookedAnchor(long uid) {
        // After eviction the next cache-first lookup for this uid reports NoCache and goes to the
        // network.
        cache.remove(uid);
    }

    @Override
    public void updateSubscribeTime(long lYouUid, long lYySid) {
        // Sends a single follow-relation query of lYouUid against lYySid. The BookAnchorSingleRsp
        // branch posts uid, objectId and the int result.
        SubscribeProtocol.BookAnchorSingleReq req = new SubscribeProtocol.BookAnchorSingleReq();
        req.uid = new Uint32(lYouUid);
        req.objectId = new Uint32(lYySid);
        sendEntRequest(req);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "queryBookAnchorSingleReq: req = " + req);
        }
    }

    @Override
    public void removeLegacySubscription(long anchor) {
        // Acts only for a positive anchor and a logged-in user whose uid is positive; it then runs
        // a cache-first status query for that one anchor through cancelSubscribeUids. In every
        // other case it returns quietly, with a warning only when the current uid is bad.
        if (anchor <= 0) {
            return;
        }
        if (!LoginUtil.isLogined()) {
            return;
        }
        long uid = LoginUtil.getCurrentUid();
        if (uid <= 0) {
            MLog.warn(TAG, "uid is not correct");
            return;
        }
        ArrayList<Long> uids = new ArrayList<>();
        uids.add(anchor);
        cancelSubscribeUids(uid, uids);
    }

    @Override
    public void removeSubscription(long uid) {
        // Sends a follow-count query for uid directly through the ent core with
        // DefaultEntRetryPolicy. The BookAnchorNumRsp branch publishes the count to RxBus and to
        // SubscribeClients.
        SubscribeProtocol.BookAnchorNumReq req = new SubscribeProtocol.BookAnchorNumReq();
        req.uid = new Uint32(uid);
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy());
    }

    @Override
    public void pageSubscribeList(long uid, int pageNo, int pageSize) {
        // Uses the same paging rules as getSubscribeCountAsync but is fire-and-forget with
        // DefaultEntRetryPolicy. The page is delivered by the BookAnchorListInfoRsp branch of
        // onProtocolSuccess.
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "requestSubscribeList: uid = " + uid + ", pageNo = " + pageNo + ", pageSize = " + pageSize);
        }
        if (uid <= 0 || pageNo < 1 || pageSize <= 0) {
            return;
        }

        SubscribeProtocol.BookAnchorListInfoReq req = new SubscribeProtocol.BookAnchorListInfoReq();
        req.uid = new Uint32(uid);
        req.offset = new Uint32((pageNo - 1) * pageSize);
        req.size = new Uint32(pageSize);
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy());
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "requestSubscribeList: req = " + req);
        }
    }

    @Override
    public void cancelSubscribeUids(long uid, List<Long> uids) {
        // Delegates to setSubscribeStatus with useCache true. This makes it a cache-first status
        // query whose answer arrives as an onQueryBookAnchorBatchResult event.
        setSubscribeStatus(uid, uids, true);
    }

    @Override
    public void setSubscribeUids(long uid, List<Uint32> uidSet) {
        // Requests a batch follow of uidSet for uid. dispatchBatchAttention handles the reply and
        // onProtocolError handles a failed request; both post a batch-attention result event.
        SubscribeProtocol.PBatchBookAnchorReq req = new SubscribeProtocol.PBatchBookAnchorReq();
        req.uid = uid;
        req.anchorUids = uidSet;
        sendEntRequest(req);
    }

    @Override
    public void loadSubscribeList(long uid) {
        // Calls getSubscribeTips, so it sends a follow request for uid and discards the returned
        // String.
        getSubscribeTips(uid);
    }

    @Override
    public void clearSubscribeCache(long lYouUid) {
        // Sends a two-way query for lYouUid and leaves the cache untouched.
        // dispatchTwoWayBookNoFriend posts the result.
        final SubscribeProtocol.PQueryTwoWayBookNoFriendReq req = new SubscribeProtocol.PQueryTwoWayBookNoFriendReq();
        req.uid = lYouUid;
        sendEntRequest(req);
    }

    @Override
    public void refreshSubscribe(long uid) {
        // Sends a no-book friend query for uid. dispatchNoBookFriend posts the list, and
        // onProtocolError posts a failure with a null list.
        final SubscribeProtocol.PQueryFriendNoBookReq req = new SubscribeProtocol.PQueryFriendNoBookReq();
        req.uid = uid;
        sendEntRequest(req);
    }

    @Override
    public void onBookedAnchorChanged(long anchor) {
        // Sends a living-count request for anchor without checking its argument.
        SubscribeProtocol.BookLivingNumReq req = new SubscribeProtocol.BookLivingNumReq();
        req.uid = new Uint32(anchor);
        MLog.info(TAG, " queryBookrLivingNumReq:" + anchor);
        sendEntRequest(req);
    }

    public void onLogout(IAuthClient_onLogout_EventArgs logOut) {
        // Called through the event binder on logout. Replacing the cache keeps one account's
        // follow states from being served to the next account.
        initCache();
    }

    @Override
    public void onProtocolError(IEntClient_onError_EventArgs eventArgs) {
        // Turns a failed request into a failure event of the matching kind, chosen by the
        // request's minor type; other types are ignored. A failed follow request reports its
        // anchor with a fixed retry-later message.
        IEntProtocol requestEntProtocol = eventArgs.getProtocol();
        eventArgs.getError();
        Uint32 minType = requestEntProtocol.getMinType();

        if (SubscribeProtocol.MsgMinType.pBatchBookAnchorReq.equals(minType)) {
            RxBus.getDefault().post(new IAttentionFriendClientOnBatchAttentionUserResultEventArgs(false, ((SubscribeProtocol.PBatchBookAnchorReq) requestEntProtocol).uid));
        } else if (SubscribeProtocol.MsgMinType.pQueryFriendNoBookReq.equals(minType)) {
            RxBus.getDefault().post(new IAttentionFriendClientOnQueryNoBookFriendListEventArgs(false, ((SubscribeProtocol.PQueryFriendNoBookReq) requestEntProtocol).uid, null));
        } else if (SubscribeProtocol.MsgMinType.bookAnchorReq.equals(minType)) {
            RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(((SubscribeProtocol.BookAnchorReq) requestEntProtocol).anchorId.longValue(), false, "关注超时，请稍后重试"));
        }
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs kickOff) {
        // Same reset as onLogout, triggered by the kick-off event.
        initCache();
    }

    /**
     * Dispatches each reply by minor type to its parser, cache update and notifications. For the
     * three p-prefixed replies the original request is read from the context, because their events
     * need request fields such as uid and anchorUids.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        final IEntProtocol protocol = event.getProtocol();
        EntContextV2 entContext = event.getContext();
        Uint32 minType = protocol.getMinType();
        if (minType.equals(SubscribeProtocol.BookAnchorListInfoRsp.minType)) {
            final SubscribeProtocol.BookAnchorListInfoRsp rsp = (SubscribeProtocol.BookAnchorListInfoRsp) protocol;
            MLog.info(TAG, "onReceive: BookAnchorListInfoRsp rsp = " + rsp);
            // The list is parsed twice, once for the RxBus event and once for the main-thread
            // SubscribeClients call, so each receiver gets its own list object.
            RxBus.getDefault().post(
                    new ISubscribeClient_onGetSubscribeList_EventArgs(
                            rsp.uid.longValue(),
                            parseAnchorList(rsp.userList),
                            rsp.endFlag.equals(SubscribeProtocol.BookAnchorListInfoRsp.keyOne)));
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    SubscribeClients.onGetSubscribeList(
                            rsp.uid.longValue(),
                            parseAnchorList(rsp.userList),
                            rsp.endFlag.equals(SubscribeProtocol.BookAnchorListInfoRsp.keyOne));
                }
            });
        } else if (minType.equals(SubscribeProtocol.BookAnchorRsp.minType)) {
            // 订阅/取消订阅应答
            final SubscribeProtocol.BookAnchorRsp rsp = (SubscribeProtocol.BookAnchorRsp) protocol;
            MLog.info(TAG, "onReceive: BookAnchorRsp rsp = " + rsp);
            // success compares result with actionNone. The same reply type serves follow and
            // unfollow, and action tells them apart; a reply with any other action updates
            // nothing.
            final boolean success = rsp.result.equals(SubscribeProtocol.BookAnchorRsp.actionNone);
            if (rsp.action.equals(SubscribeProtocol.BookAnchorReq.actionFollow)) {
                if (success) {
                    // The cache is written before the events below are posted, so listeners see
                    // the new state.
                    cache.put(rsp.anchorId.longValue(), true);
                } else {
                    String msg = rsp.getTimeoutMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        new SubscribeErrorHandler.Builder(msg).build();
                    }
                }
                RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(rsp.anchorId.longValue(), success, ""));
                // The context event is posted only when the reply came with an EntContextV2.
                if (entContext != null) {
                    RxBus.getDefault().post(new ISubscribeClient_onSubscribeResultWithContext_EventArgs(rsp.anchorId.longValue(), success, entContext));
                }
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        SubscribeClients.onSubscribeResult(
                                rsp.anchorId.longValue(),
                                success,
                                "");
                    }
                });
            } else if (rsp.action.equals(SubscribeProtocol.BookAnchorReq.actionUnfollow)) {
                if (success) {
                    cache.put(rsp.anchorId.longValue(), false);
                } else {
                    String msg = rsp.getTimeoutMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        new SubscribeErrorHandler.Builder(msg).build();
                    }
                }
                // A result of 1 whose ATCODE extend entry equals OfficialUsers, ignoring case,
                // posts the event with extendInfo attached; every other unfollow reply posts
                // without it. Calling equalsIgnoreCase on the constant means a missing ATCODE
                // entry simply compares false.
                if (rsp.result.intValue() == 1 && "OfficialUsers".equalsIgnoreCase(rsp.extendInfo.get("ATCODE"))) {
                    Map<String, String> extInfo = rsp.extendInfo;
                    RxBus.getDefault().post(new ISubscribeClient_onUnSubscribeResult_EventArgs(rsp.anchorId.longValue(), success, extInfo));
                } else {
                    RxBus.getDefault().post(new ISubscribeClient_onUnSubscribeResult_EventArgs(rsp.anchorId.longValue(), success));
                }

                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        SubscribeClients.onUnSubscribeResult(
                                rsp.anchorId.longValue(),
                                success);
                    }
                });
            }
        } else if (minType.equals(SubscribeProtocol.BookAnchorNumRsp.minType)) {
            // 订阅数查询应答
            final SubscribeProtocol.BookAnchorNumRsp rsp = (SubscribeProtocol.BookAnchorNumRsp) protocol;
            MLog.infoTagged(TAG,
                    "onReceive: onQuerySubscribeNumResult, uid: %d, count: %d",
                    rsp.uid.longValue(),
                    rsp.bookNum.longValue());
            // The count goes both to RxBus and, on the main thread, to SubscribeClients.
            RxBus.getDefault().post(new ISubscribeClient_onQuerySubscribeNumResult_EventArgs(rsp.uid.longValue(), rsp.bookNum.longValue()));
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    SubscribeClients.onQuerySubscribeNumResult(
                            rsp.uid.longValue(),
                            rsp.bookNum.longValue());
                }
            });
        } else if (minType.equals(SubscribeProtocol.BookAnchorLivingNumRsp.minType)) {
            final SubscribeProtocol.BookAnchorLivingNumRsp rsp = (SubscribeProtocol.BookAnchorLivingNumRsp) protocol;
            // The living count is posted only to RxBus, with no SubscribeClients callback.
            RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs(rsp.uid.longValue(), rsp.livingNum.longValue()));
            MLog.info(TAG, "onReceive: onQueryBookAnchorLivingNumResult= " + rsp.livingNum.longValue());
        } else if (minType.equals(SubscribeProtocol.AttentionFriendNumRsp.minType)) {
            // 关注好友数查询应答
            final SubscribeProtocol.AttentionFriendNumRsp rsp = (SubscribeProtocol.AttentionFriendNumRsp) protocol;
            MLog.infoTagged(TAG,
                    "onReceive: onQueryAttentionFriendNumResult, uid: %d, count: %d",
                    rsp.uid.longValue(),
                    rsp.friendNum.longValue());
            RxBus.getDefault().post(new IAttentionFriendClient_onQueryAttentionFriendNumResult_EventArgs(rsp.uid.longValue(), rsp.friendNum.longValue()));
        } else if (minType.equals(SubscribeProtocol.AttentionFriendListRsp.minType)) {
            // 查询关注好友列表信息应答
            final SubscribeProtocol.AttentionFriendListRsp rsp = (SubscribeProtocol.AttentionFriendListRsp) protocol;
            MLog.info(TAG, "onReceive: BookAnchorBatchRsp = " + rsp);
            // Caching runs before the event is posted, so a listener that checks follow state for
            // these friends gets a cache hit.
            cacheFriendList(rsp);

            RxBus.getDefault().post(new IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs(rsp.uid.longValue(),
                    parseFriendList(rsp.friendList),
                    rsp.offset.intValue(),
                    rsp.size.intValue(),
                    rsp.endFlag.equals(SubscribeProtocol.AttentionFriendListRsp.keyOne)));
        } else if (minType.equals(SubscribeProtocol.BookAnchorBatchRsp.minType)) {
            // 批量查询关注关系应答(s2c)
            final SubscribeProtocol.BookAnchorBatchRsp rsp = (SubscribeProtocol.BookAnchorBatchRsp) protocol;
            MLog.info(TAG, "onReceive: BookAnchorBatchRsp = " + rsp);
            // The batch reply is converted once. The same map is posted, and it is cached only if
            // it belongs to the current user.
            Map<Long, Boolean> result = toLongBooleanMap(rsp.userList);
            cacheBatchResults(result, rsp.uid.longValue());
            RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(rsp.uid.longValue(),
                    result));
        } else if (minType.equals(SubscribeProtocol.BookAnchorSingleRsp.minType)) {
            final SubscribeProtocol.BookAnchorSingleRsp rsp = (SubscribeProtocol.BookAnchorSingleRsp) protocol;
            if (MLog.isDebuggable3()) {
                MLog.infoTagged(TAG,
                        "onReceive: onQueryBookAnchorSingleResult, uid: %d, objectId: %d, result: %d",
                        rsp.uid.longValue(),
                        rsp.objectId.longValue(),
                        rsp.result.longValue());
            }
            RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorSingleResult_EventArgs(rsp.uid.longValue(), rsp.objectId.longValue(), rsp.result.intValue()));
        } else if (SubscribeProtocol.MsgMinType.pQueryFriendNoBookRsp.equals(minType)) {
            // The request is taken from the reply's context, so these branches need getContext to
            // return a non-null context.
            dispatchNoBookFriend(entContext.getEntProtocol(), protocol);
        } else if (SubscribeProtocol.MsgMinType.pBatchBookAnchorRsp.equals(minType)) {
            dispatchBatchAttention(entContext.getEntProtocol(), protocol);
        } else if (SubscribeProtocol.MsgMinType.pQueryTwoWayBookNoFriendRsp.equals(minType)) {
            dispatchTwoWayBookNoFriend(entContext.getEntProtocol(), protocol);
        }
    }

    private void dispatchTwoWayBookNoFriend(IEntProtocol reqProtocol, IEntProtocol rspProtocol) {
        // Posts the reply's result and total together with the requester uid, but only when both
        // protocols are present and of the expected paired types; anything else is dropped without
        // an event.
        if (reqProtocol == null || rspProtocol == null) {
            return;
        }

        if (reqProtocol instanceof SubscribeProtocol.PQueryTwoWayBookNoFriendReq
                && rspProtocol instanceof SubscribeProtocol.PQueryTwoWayBookNoFriendRsp) {
            SubscribeProtocol.PQueryTwoWayBookNoFriendRsp data = (SubscribeProtocol.PQueryTwoWayBookNoFriendRsp) rspProtocol;
            int result = data.result;
            int size = data.total;
            MLog.info(TAG, "onQueryTwoWayBookNoFriend->result:" + result + ",size:" + size);
            SubscribeProtocol.PQueryTwoWayBookNoFriendReq req = (SubscribeProtocol.PQueryTwoWayBookNoFriendReq) reqProtocol;
            RxBus.getDefault().post(new IAttentionFriendOnQueryTwoWayBookNoFriendEventArgs(result, req.uid, size));
        }
    }

    /**
     * 处理批量关注结果
     */
    private void dispatchBatchAttention(IEntProtocol reqProtocol, IEntProtocol rspProtocol) {
        // A null or mismatched pair is dropped without any event.
        if (reqProtocol == null || rspProtocol == null) {
            return;
        }
        if (reqProtocol instanceof SubscribeProtocol.PBatchBookAnchorReq
                && rspProtocol instanceof SubscribeProtocol.PBatchBookAnchorRsp) {
            SubscribeProtocol.PBatchBookAnchorRsp data = (SubscribeProtocol.PBatchBookAnchorRsp) rspProtocol;
            int result = data.result;
            // Success is result 0. Anchors are cached as followed only when the request was made
            // for the current user, so a batch made for another uid never marks this account's
            // cache.
            boolean success = (result == 0);
            MLog.info(TAG, "onBatchAttentionUsers->success:" + success);
            if (success) {
                long uid = LoginUtil.getCurrentUid();
                SubscribeProtocol.PBatchBookAnchorReq req = (SubscribeProtocol.PBatchBookAnchorReq) reqProtocol;
                if (uid == req.uid) {
                    for (Uint32 anchor : req.anchorUids) {
                        cache.put(anchor.longValue(), true);
                    }
                }
            }
            // The event is posted for success and failure alike and carries the requester uid.
            RxBus.getDefault().post(new IAttentionFriendClientOnBatchAttentionUserResultEventArgs(success, ((SubscribeProtocol.PBatchBookAnchorReq) reqProtocol).uid));
        }
    }

    /**
     * 处理未关注好友信息
     */
    private void dispatchNoBookFriend(IEntProtocol reqProtocol, IEntProtocol rspProtocol) {
        // Only a matching request/response pair produces an event. On failure the event carries
        // null instead of the reply's list.
        if (reqProtocol == null || rspProtocol == null) {
            return;
        }
        if (reqProtocol instanceof SubscribeProtocol.PQueryFriendNoBookReq
                && rspProtocol instanceof SubscribeProtocol.PQueryFriendNoBookRsp) {
            SubscribeProtocol.PQueryFriendNoBookRsp data = (SubscribeProtocol.PQueryFriendNoBookRsp) rspProtocol;
            boolean success = (data.result == 0);
            MLog.info(TAG, "onReceiveNoBookUserList->result:" + success);
            if (success) {
                RxBus.getDefault().post(new IAttentionFriendClientOnQueryNoBookFriendListEventArgs(true, ((SubscribeProtocol.PQueryFriendNoBookReq) reqProtocol).uid, data.userList));
            } else {
                RxBus.getDefault().post(new IAttentionFriendClientOnQueryNoBookFriendListEventArgs(false, ((SubscribeProtocol.PQueryFriendNoBookReq) reqProtocol).uid, null));
            }
        }
    }

    /**
     * 好友信息缓存，默认全部为订阅，减少查询
     */
    private void cacheFriendList(SubscribeProtocol.AttentionFriendListRsp rsp) {
        // Skips null replies, replies for another user and empty friend lists.
        if (rsp == null) {
            return;
        }
        if (rsp.uid.longValue() != LoginUtil.getCurrentUid()) {
            return;
        }
        if (FP.sizeOf(rsp.friendList) <= 0) {
            return;
        }
        //获取uid
        Uint32 uid = new Uint32(1);
        // Each row's uid entry is parsed and marked as followed. Rows without that entry are
        // skipped and negative values are ignored.
        for (Map<Uint32, String> item : rsp.friendList) {
            String value = item.get(uid);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            Long longValue = Long.parseLong(value);
            if (longValue >= 0) {
                cache.put(longValue, true);
            }
        }
    }


    @Override
    public Single<Map<Long, Boolean>> checkSubscribeStatus(final List<Long> uidList) {
        // Returns the follow state for each uid in uidList. When logged out, no request is made
        // and every uid maps to false, kept in input order with duplicates collapsed. When logged
        // in, one batch request is sent and its first reply becomes the map; uids missing from the
        // reply are also missing from the map.
        long uid = LoginUtil.isLogined() ? LoginUtil.getCurrentUid() : 0L;
        if (uid <= 0) {
            return Observable.fromIterable(uidList)
                    .reduce(new LinkedHashMap<Long, Boolean>(),
                            new BiFunction<Map<Long, Boolean>, Long, Map<Long, Boolean>>() {
                                @Override
                                public Map<Long, Boolean> apply(Map<Long, Boolean> longBooleanMap, Long uid) {
                                    longBooleanMap.put(uid, false);
                                    return longBooleanMap;
                                }
                            });
        }

        final long currentUid = uid;
        SubscribeProtocol.BookAnchorBatchReq req = new SubscribeProtocol.BookAnchorBatchReq();
        req.uid = new Uint32(currentUid);
        for (long item : uidList) {
            req.anchorUidSet.add(new Uint32(item));
        }
        Single<Map<Long, Boolean>> checkObservable = CoreFactory.getEntCore()
                .send(SubscribeProtocol.BookAnchorBatchRsp.class, req)
                .firstOrError()
                .map(new Function<SubscribeProtocol.BookAnchorBatchRsp, Map<Long, Boolean>>() {
                    @Override
                    public Map<Long, Boolean> apply(SubscribeProtocol.BookAnchorBatchRsp bookAnchorBatchRsp) throws Exception {
                        return toLongBooleanMap(bookAnchorBatchRsp.userList);
                    }
                })
                .doOnSuccess(new Consumer<Map<Long, Boolean>>() {
                    @Override
                    public void accept(Map<Long, Boolean> result) {
                        MLog.info(TAG, "querySubscribeAllObservable:" + result.toString());
                        // Results are cached under the uid captured before the request, so
                        // cacheBatchResults ignores them if another user has logged in since.
                        cacheBatchResults(result, currentUid);
                        RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(currentUid, result));
                    }
                });

        return checkObservable;
    }

    @Override
    public Single<Boolean> isSubscribedAsync(final long homeId) {
        // A cache-first single-uid lookup through setBooked.
        return setBooked(homeId, true);
    }

    /**
     * Answers follow state for uidList as an onQueryBookAnchorBatchResult event, from the cache
     * when possible and otherwise by queuing a batch request. synchronized serialises callers,
     * including the lazy creation of batchSubject in getBatchSubject.
     */
    @Override
    public synchronized void setSubscribeStatus(long uid, List<Long> uidList, boolean useCache) {
        final Map<Long, Boolean> result = new HashMap<Long, Boolean>();
        boolean shouldQuery;
        // A non-positive uid or an empty list posts an all-false answer at once; for an empty list
        // that map is empty.
        if (uid <= 0 || uidList.size() <= 0) {
            MLog.error(TAG, "queryBookAnchorBatchReq: uid = " + uid + " uidSet = " + uidList);
            for (long oneUid: uidList) {
                result.put(oneUid, false);
            }
            RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(uid, result));
            return;
        }
        // An empty cache, or a uid other than the current user, always goes to the network,
        // because the cache only holds the current user's states.
        if (cache.size() <= 0 || (uid != LoginUtil.getCurrentUid())) {
            shouldQuery = true;
        } else if (useCache) {
            shouldQuery = false;
            for (long oneUid: uidList) {
                QueryResult queryResult = querySubscribeResult(oneUid);
                if (queryResult == QueryResult.NoCache) {
                    shouldQuery = true;
                    result.clear();
                    break;
                }
                result.put(oneUid, queryResult == QueryResult.Subscribe);
            }
        } else {
            // useCache false evicts the listed uids first, which forces fresh values and makes the
            // buffer filter see them as uncached.
            shouldQuery = true;
            for (long oneUid: uidList) {
                cache.remove(oneUid);
            }
        }
        //缓存不可用或有一条找不到缓存信息时，去网络取值
        if (shouldQuery) {
            SubscribeProtocol.BookAnchorBatchReq req = new SubscribeProtocol.BookAnchorBatchReq();
            req.uid = new Uint32(uid);
            for (int i = 0; i < uidList.size(); i++) {
                req.anchorUidSet.add(new Uint32(uidList.get(i)));
            }
            // The request is not sent directly: it is pushed into the subject and reaches
            // sendEntRequest through the QuerySubscribeBuffer chain built in getBatchSubject.
            PublishSubject<SubscribeProtocol.BookAnchorBatchReq> batchSubject = getBatchSubject();
            batchSubject.onNext(req);
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "queryBookAnchorBatchReq: req = " + req);
            }
        } else {
            MLog.info(TAG, "queryBookAnchorBatchReq: return cache attentionFriendBatchMap " + result);
            RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(uid, result));
        }
    }

    @Override
    public Single<Boolean> setBooked(final long uid, boolean checkCache) {
        // Queries whether uid is followed. When logged in and checkCache is true, a cached value
        // is returned without a request. Otherwise checkSubscribeStatus is used, which yields
        // false for every uid when logged out.
        MLog.info(TAG, "querySubscribeObservable");
        if (LoginUtil.isLogined()) {
            if (checkCache) {
                Boolean booked = cache.get(uid);
                if (booked != null) {
                    MLog.info(TAG, "querySubscribeObservable 从缓存拿数据 " + booked);
                    return Single.just(booked);
                }
            }
        }
        Single<Map<Long, Boolean>> single = checkSubscribeStatus(Collections.singletonList(uid));
        Single<Boolean> trueDataObserver = single
                .map(new Function<Map<Long, Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(Map<Long, Boolean> result) throws Exception {
                        MLog.info(TAG, "querySubscribeObservable 从服务器拿数据" + result.toString());
                        // A reply that omits uid fails the Single with a RuntimeException instead
                        // of returning null.
                        if (!result.containsKey(uid)) {
                            throw new RuntimeException("网络请求返回结果错误");
                        }
                        return result.get(uid);
                    }
                });
        return trueDataObserver;
    }

    @Override
    public Single<SubRecommendRsp> getSubRecommend(SubRecommendParam param) {
        // Loads recommended follows over HTTP from UriProvider.followSubRecommend, using the
        // common request params plus loadType, page and pageSize as strings.
        RequestParam requestParam = CommonParamUtil.getRequestParams();
        requestParam.put("loadType", String.valueOf(param.getLoadType()));
        requestParam.put("page", String.valueOf(param.getPage()));
        requestParam.put("pageSize", String.valueOf(param.getPageSize()));
        MLog.info(TAG, "【SubscribeV83】requestSubscribeRecommList param=" + param);
        return RequestManager.getInstance().queryParsed(UriProvider.followSubRecommend,
                requestParam,
                new ResponseParser<String, SubRecommendRsp>() {
                    public SubRecommendRsp parse(String response) {
                        MLog.info(TAG, "【SubscribeV83】推荐response=" + response);
                        // An empty body, or JSON that Gson cannot parse, is logged and the parser
                        // returns null.
                        if (TextUtils.isEmpty(response)) {
                            MLog.error(TAG, "【SubscribeV83】推荐reponse is empty");
                            return null;
                        }
                        try {
                            SubRecommendRsp rsp = new Gson().fromJson(response, SubRecommendRsp.class);
                            MLog.info(TAG, "【SubscribeV83】SubRecommendRsp=" + rsp);
                            return rsp;
                        } catch (Throwable e) {
                            MLog.error(TAG, "【SubscribeV83】throwable e=" + e);
                        }
                        return null;
                    }
                })
                .onErrorReturn(new Function<Throwable, SubRecommendRsp>() {
                    @Override
                    public SubRecommendRsp apply(Throwable throwable) throws Exception {
                        MLog.error(TAG, "【SubscribeV83】requestSubscribeRecommList throwable =" + throwable);
                        // Request errors become a response with code -1, null data and a fixed
                        // error message, so the Single does not fail on network errors.
                        SubRecommendRsp defaultResult = new SubRecommendRsp();
                        defaultResult.setCode(-1);
                        defaultResult.setData(null);
                        defaultResult.setMessage("推荐关注接口返回错误");
                        return defaultResult;
                    }
                });
    }

    private void initCache() {
        // Replaces the cache instead of clearing it. The capacity is 200 entries, and the least
        // recently used entries are evicted first.
        cache = new LruCache<>(200);
    }

    /**
     * Head of the buffered batch-query chain. It is null until first use and set back to null when
     * the chain errors.
     */
    public PublishSubject<SubscribeProtocol.BookAnchorBatchReq> batchSubject;

    private PublishSubject<SubscribeProtocol.BookAnchorBatchReq> getBatchSubject() {
        // Builds the chain once. Requests pushed into the subject pass through
        // QuerySubscribeBuffer, with a 500 ms window and a filter that reports whether an anchor
        // uid is already cached, and each request that comes out downstream is sent with
        // sendEntRequest. The subject itself is returned, so callers feed the head of the chain.
        if (batchSubject != null) {
            return batchSubject;
        }
        batchSubject = PublishSubject.create();
        batchSubject.lift(new QuerySubscribeBuffer(500, TimeUnit.MILLISECONDS,
                new QuerySubscribeBuffer.BufferFilter() {
                    @Override
                    public boolean matches(Long item) {
                        // matches is true for uids with any cached state, followed or not;
                        // uncached uids are logged.
                        boolean hasCache = null != cache.get(item);
                        if (!hasCache)
                            MLog.info(TAG, "BufferFilter not have cache:" + item);
                        return hasCache;
                    }
                }
        ))
                .subscribe(new Consumer<SubscribeProtocol.BookAnchorBatchReq>() {
                    @Override
                    public void accept(SubscribeProtocol.BookAnchorBatchReq req) throws Exception {
                        MLog.info(TAG, "zipQuerySubscribe:" + req.anchorUidSet);
                        sendEntRequest(req);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.errorWithThrowable(TAG, throwable);
                        //出错后置空，下次调用时重新创建
                        batchSubject = null;
                    }
                });
        return batchSubject;
    }

    /**
     * 缓存关注关系
     */
    private void cacheBatchResults(Map<Long, Boolean> resultMap, long queryUid) {
        // Writes only results that were queried for the current user. A null or empty map, and
        // entries with a null key or value, are skipped.
        if (LoginUtil.getCurrentUid() != queryUid || resultMap == null) {
            return;
        }
        if (resultMap.size() <= 0) {
            return;
        }
        for (Map.Entry<Long, Boolean> item : resultMap.entrySet()) {
            Long key = item.getKey();
            Boolean value = item.getValue();
            if (key == null || value == null) {
                continue;
            }
            cache.put(item.getKey(), item.getValue());
        }
    }

    private Map<Long, Boolean> toLongBooleanMap(Map<Uint32, Uint32> result) {
        // Maps each anchor uid to true when its flag is 1 and to false for any other flag: {5: 1,
        // 6: 0} gives {5: true, 6: false}. A null input gives an immutable empty map. If reading a
        // flag throws, the error is logged and the entries converted so far are returned.
        if (result == null) {
            return Collections.emptyMap();
        }
        Map<Long, Boolean> resultMap = new HashMap<Long, Boolean>();
        try {
            for (Uint32 key : result.keySet()) {
                int flag = result.get(key).intValue();
                resultMap.put(key.longValue(), (flag == 1));
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return resultMap;
    }

    private List<AttentionFriendInfo> parseFriendList(List<Map<Uint32, String>> friendList) {
        // Uses the same row scheme as parseAnchorList. Friend uid, name, portrait and online
        // status come from AttentionFriendListItemKey, while the live-app flag and both channel
        // ids reuse BookAnchorListItemKey keys. A null input gives null.
        if (friendList == null) {
            return null;
        }
        List<AttentionFriendInfo> attentionFriendList = new ArrayList<AttentionFriendInfo>();
        for (Map<Uint32, String> item : friendList) {
            AttentionFriendInfo friend = new AttentionFriendInfo();
            Uint32 key = null;

            // 好友uid
            key = SubscribeProtocol.AttentionFriendListItemKey.itemKey1;
            friend.uid = parseLongValue(item.get(key));
            // 昵称
            key = SubscribeProtocol.AttentionFriendListItemKey.itemKey2;
            friend.name = item.get(key);
            // 头像
            key = SubscribeProtocol.AttentionFriendListItemKey.itemKey3;
            friend.portraitUrl = item.get(key);
            // 用户在线状态
            key = SubscribeProtocol.AttentionFriendListItemKey.itemKey4;
            friend.onlineStatus = parseIntValue(item.get(key));
            // 是否有直播应用
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey8;
            friend.hasLiveApp = parseIntValue(item.get(key)) == SubscribeProtocol.BookAnchorListItemKey.listItemKey1.intValue();
            // 子标识
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey9;
            friend.sid = parseLongValue(item.get(key));
            // 子频道标识
            key = SubscribeProtocol.BookAnchorListItemKey.listItemKey10;
            friend.subSid = parseLongValue(item.get(key));

            attentionFriendList.add(friend);
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "parseFriendListItem: " + attentionFriendList);
        }
        return attentionFriendList;
    }

    private int parseIntValue(String s) {
        // A lenient parse: null or empty text gives 0 without logging, text like "abc" or a value
        // beyond int range is logged and gives 0, and "12" gives 12.
        int n = 0;
        if (s != null && s.length() != 0) {
            try {
                n = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                MLog.errorWithThrowableTag(TAG, "parseInt error! str = " + s + ", error = ", e);
            }
        }
        return n;
    }

    private long parseLongValue(String s) {
        // Works like parseIntValue but over the long range: "12" gives 12, null or empty gives 0,
        // and malformed text is logged and gives 0.
        long n = 0;
        if (s != null && s.length() != 0) {
            try {
                n = Long.parseLong(s);
            } catch (NumberFormatException e) {
                MLog.errorWithThrowableTag(TAG, "parseLong error! str = " + s + ", error = ", e);
            }
        }
        return n;
    }

}
