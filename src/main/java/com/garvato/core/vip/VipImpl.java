/*
 * Keeps a per-user cache of VIP data and the signed-in user's VIP state, filling it from protocol
 * queries and keeping it current through three channels: a server broadcast for bubble and state
 * changes, IM VIP-change events routed in by the event binder, and a five-minute polling loop.
 * Queries go through requestVipInfoList, which runs the request on an IO thread and hands the
 * parsed map back on the main thread. parseVipInfo writes every returned user into vipCache and
 * also updates the shared vipState, redNotify and bubbleInfos fields. The cache, bubble table and
 * flags are plain unsynchronized fields shared by all of these paths.
 */
package com.garvato.core.vip;

import android.content.Context;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.core.vip.PrettyIconManager;
import com.yy.mobile.plugin.im.core.event.ImGrpUserVipInfoChangeEventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.vip.action.OnVipBubbleNotifyAction;
import com.garvato.core.vip.action.OnVipStateChangeNotify;
import com.garvato.core.vip.im.action.ImGrpUserVipInfoChangeAction;
import com.garvato.core.vip.im.action.ImUserVipInfoChangeAction;
import com.garvato.core.vip.im.event.ImUserVipInfoChangeEventArgs;
import com.garvato.core.vip.prettyicon.VipPrettyNumData;
import com.yy.mobile.util.FP;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VipImpl extends AbstractBaseCore implements EventCompat, IVipCore {
    public static final String LOG_TAG = "VipImpl";

    /**
     * Keyed by uid; entries may be bare placeholders (new Vip(uid)) put in before a fetch returns,
     * and pollQueryVipInfo swaps the whole map for the latest poll result.
     */
    public Map<Long, Vip> vipCache = new HashMap<>();
    /**
     * Maps a bubble id, as a string, to its URL list, where index 0 is the left bubble and index 1
     * the right; filled once, from the first query response that finds it empty.
     */
    public Map<String, List<String>> bubbleInfos = new HashMap<>();

    public static final String KEY_STRING = "YOUR_KEY_HERE";

    /**
     * Two separate containers, so clearing the poll loop through refreshVip leaves the broadcast
     * subscription running.
     */
    public CompositeDisposable broadcastDisposables = new CompositeDisposable();
    public CompositeDisposable pollingDisposables = new CompositeDisposable();

    // 1 = expired, 2 = not opened, 3 = opened / unknown
    public int vipState = 3;
    /**
     * Set from the query's redNotify extra and by a type-two broadcast, cleared by
     * requestPrettyNum; isVipUser reports it for signed-in users.
     */
    public boolean redNotify = false;

    /**
     * Indexed by level minus one through getVipIconResId; levels above the array length reuse the
     * last icon.
     */
    public static int[] VIP_ICON_RES = new int[] {
            com.yy.union.builtin.R.drawable.icon_vip1, com.yy.union.builtin.R.drawable.icon_vip2,
            com.yy.union.builtin.R.drawable.icon_vip3, com.yy.union.builtin.R.drawable.icon_vip4,
            com.yy.union.builtin.R.drawable.icon_vip5, com.yy.union.builtin.R.drawable.icon_vip6,
            com.yy.union.builtin.R.drawable.icon_vip7, com.yy.union.builtin.R.drawable.icon_vip8,
            com.yy.union.builtin.R.drawable.icon_vip9
    };

    {
        // Instance initializers run in textual order after the field initializers above, so
        // broadcastDisposables already exists when subscribeBubbleChange adds to it; moving this
        // block above those fields would hit a null.
        onEventBind();
        VipProtocol.registerProtocols();
        subscribeBubbleChange();
    }

    /**
     * Listens for the server's bubble-change broadcast until clear() is called. A type-one notice
     * moves a cached user to a new bubble and reposts that Vip; a type-two notice sets vipState to
     * 2, raises redNotify and posts a state-change action.
     */
    private void subscribeBubbleChange() {
        broadcastDisposables.add(
                ICoreManagerBase.getEntCore().registerBroadcast(VipProtocol.PVipBubbleChangeNotify.class)
                        .subscribe(pVipBubbleChangeNotify -> {
                            MLog.info(LOG_TAG, "[PVipBubbleChangeNotify] rsp = " + pVipBubbleChangeNotify.toString());
                            if (pVipBubbleChangeNotify.notifyType.intValue() == VipProtocol.PVipBubbleChangeNotify.changeTypeOne.intValue()) {
                                Vip vip = vipCache.get(pVipBubbleChangeNotify.uid.longValue());
                                // Users not already cached are ignored, since there is no Vip to
                                // patch.
                                if (vip == null) {
                                    return;
                                }
                                // The new bubble id comes from the priChange entry at
                                // VipProtocol.typeTwo and must parse as an int.
                                vip.bubbleId = Integer.parseInt(pVipBubbleChangeNotify.priChange.get(VipProtocol.typeTwo));
                                // URLs change only when the id is in the bubble table; otherwise
                                // the old URLs stay alongside the new id.
                                if (bubbleInfos.containsKey("" + vip.bubbleId)) {
                                    vip.leftBubbleUrl = bubbleInfos.get("" + vip.bubbleId).get(0);
                                    vip.rightBubbleUrl = bubbleInfos.get("" + vip.bubbleId).get(1);
                                }
                                updateVip(pVipBubbleChangeNotify.uid.longValue(), vip);
                                RxBus.getDefault().post(new OnVipBubbleNotifyAction(vip));
                            } else if (pVipBubbleChangeNotify.notifyType.intValue() == VipProtocol.PVipBubbleChangeNotify.changeTypeTwo.intValue()) {
                                vipState = 2;
                                redNotify = true;
                                RxBus.getDefault().post(new OnVipStateChangeNotify());
                            }

                        }, throwable -> {
                            MLog.errorWithThrowableTag(LOG_TAG, "[PVipBubbleChangeNotify] throwable = ", throwable);
                        }));
    }

    /**
     * Re-queries every cached uid in one request. On success the result map replaces vipCache; on
     * error the cache is kept. Both paths call refreshVipInfo to schedule the next round. With an
     * empty cache nothing is sent and no new round is scheduled.
     */
    private void pollQueryVipInfo() {
        List<Long> reqList = new ArrayList<>(vipCache.keySet());
        if (FP.empty(reqList)) {
            MLog.info(LOG_TAG, "[pollingQueryVipInfo] reqList null");
            return;
        }
        pollingDisposables.add(
                requestVipInfoList(reqList,true)
                .subscribe(vipMap -> {
                    // Uids absent from the response drop out of the cache here, because the whole
                    // map is swapped rather than merged.
                    vipCache = vipMap;
                    refreshVipInfo();
                }, throwable -> {
                    refreshVipInfo();
                    MLog.errorWithThrowableTag(LOG_TAG, "[pollingQueryVipInfo] throwable = ", throwable);
                })
        );
    }

    @Override
    public int getVipLevel() {
        // Signed-out users always read as 3, whatever vipState holds.
        if (LoginUtil.isLogined()) {
            return vipState;
        } else {
            return 3;
        }
    }

    @Override
    public void clearVipCache() {
        vipCache.clear();
    }

    @Override
    public Vip getCurrentVip() {
        return vipCache.get(LoginUtil.getCurrentUid());
    }

    @Override
    public Maybe<Vip> getVipInfo(long uid) {
        return queryVipInfo(uid,true);
    }

    @Override
    public Maybe<Map<String, VipPrettyNumData>> getPrettyNumMap() {
        // With config already loaded, the cached map is emitted directly; otherwise each
        // subscription triggers a download and emits its result or its error.
        if(PrettyIconManager.INSTANCE.hasConfig()){
            return Maybe.create(e->e.onSuccess(PrettyIconManager.INSTANCE.getPrettyNumCache()));
        }
        return Maybe.create((MaybeEmitter<Map<String, VipPrettyNumData>> emitter) -> {
            PrettyIconManager.INSTANCE.downloadConfig(emitter::onSuccess,
                    emitter::onError);
        });
    }

    @Override
    public void refreshVip() {
        // Clearing disposes the polling timer and any in-flight poll request, while the container
        // stays usable for the next refreshVipInfo.
        pollingDisposables.clear();
    }

    public void clear() {
        // Unlike refreshVip, this also stops the bubble-change broadcast subscription.
        broadcastDisposables.clear();
        pollingDisposables.clear();
    }

    @Override
    public void refreshVipInfo() {
        refreshVip();
        pollingDisposables.add(
                Observable.interval(5, TimeUnit.MINUTES, AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // Only the first tick (value 0) acts, and the interval is disposed
                            // inside it.
                            if (aLong == 0) {
                                refreshVip();
                                pollQueryVipInfo();
                                MLog.info(LOG_TAG, "[startPollingQueryVipInfo] aLong = " + aLong);
                            }
                        }, throwable -> {
                            // A timer error restarts the loop from scratch.
                            refreshVipInfo();
                            MLog.errorWithThrowableTag(LOG_TAG, "[startPollingQueryVipInfo] throwable = ", throwable);
                        })
        );
    }

    @Override
    public boolean isVipUser() {
        if (LoginUtil.isLogined()) {
            // Reports the redNotify flag, not vipState; signed-out users always get false.
            return redNotify;
        } else {
            return false;
        }
    }

    @Override
    public int getVipIconResId(int vipLevel) {
        // Example: level 0 or below gives 0 (no icon), level 4 gives VIP_ICON_RES[3], and level 12
        // exceeds the nine entries and gives the last one.
        if (vipLevel <= 0) {
            return 0;
        } else if (vipLevel > VIP_ICON_RES.length) {
            return VIP_ICON_RES[VIP_ICON_RES.length - 1];
        } else {
            return VIP_ICON_RES[vipLevel - 1];
        }
    }

    @Override
    public Maybe<VipPrettyNumData> getPrettyNumData(int id) {
        // In both branches an id missing from the config ends in an error, so subscribers never
        // see an empty completion.
        if (PrettyIconManager.INSTANCE.hasConfig()) {
            return Maybe.create(e -> {
                VipPrettyNumData data = PrettyIconManager.INSTANCE.getPrettyNumData(String.valueOf(id));
                if (data != null) {
                    e.onSuccess(data);
                } else {
                    e.onError(new Exception("no match id:" + id + " for pretty icon"));
                }
            });
        }
        return Maybe.create((MaybeEmitter<VipPrettyNumData> emitter) -> PrettyIconManager.INSTANCE.downloadConfig(
                map -> {
                    VipPrettyNumData item = map.get(String.valueOf(id));
                    MLog.info(LOG_TAG, "getVipPrettyNumData id:" + id + " data:" + item);
                    if (item == null) {
                        emitter.onError(new Exception("no match id:" + id + " for pretty icon"));
                    } else {
                        emitter.onSuccess(item);
                    }
                }, emitter::onError));
    }

    @Override
    public void requestPrettyNum() {
        // The flag is cleared locally before the click request is sent, and no response is
        // awaited.
        redNotify = false;
        MLog.info(LOG_TAG, "[clickRedDot]");
        sendEntRequest(new VipProtocol.PPriClickReq());
    }

    @Override
    public void openVipPage(Context context) {
        VipController.openVipPage(context);
    }

    @Override
    public Maybe<Vip> getVipInfoFromNet(long uid) {
        // A cached entry, even a bare placeholder, is returned without a network call. A miss
        // stores a placeholder first, so a second call for the same uid before the reply arrives
        // gets that placeholder instead of sending another query.
        Vip vip = vipCache.get(uid);
        if (vip != null) {
            return Maybe.just(vip);
        } else {
            vipCache.put(uid,new Vip(uid));
            return queryVipInfo(uid,true);
        }
    }

    @Override
    public void openVipPageWithNew(Context context, int page) {
        VipController.openVipPageWithNew(context,page);
    }

    public Maybe<Map<Long, Vip>> requestVipInfoList(List<Long> reqList, boolean isHttpGetFirst) {
        MLog.info(LOG_TAG, "[queryVipInfo] uid size:" + reqList.size());
        // An empty list completes without a request; otherwise the query is subscribed on an IO
        // thread and its result is delivered on the main thread.
        if (FP.empty(reqList)) {
            return Maybe.empty();
        }
        return Maybe.create((MaybeEmitter<Map<Long, Vip>> emitter) -> requestVipInfo(reqList,isHttpGetFirst, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds one query for all given uids and finishes the emitter once: success with the parsed
     * map when result is 0, empty completion on any other result, or an error if the request
     * fails.
     */
    private void requestVipInfo(List<Long> uids, boolean isHttpGetFirst, MaybeEmitter<Map<Long, Vip>> emitter) {
        List<Uint64> userInfo = new ArrayList<>();
        for (Long uid : uids) {
            userInfo.add(new Uint64(uid));
        }

        VipProtocol.PQueryVipInfoCliReq req = new VipProtocol.PQueryVipInfoCliReq();
        req.uids = userInfo;
        req.reqBubbleInfo = isHttpGetFirst;
        // The redNotify extra is asked for only when the query is for the signed-in user alone.
        if (uids.size() == 1 && uids.get(0) == LoginUtil.getCurrentUid()) {
            req.extendInfo.put("redNotify", "1");
        }
        // bubble info is only requested until it has been cached once
        if (!bubbleInfos.isEmpty()) {
            req.reqBubbleInfo = false;
        }

        // A local container holds the subscription so it can be disposed from inside its own
        // callbacks once the single reply has been handled.
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(
                sendEntRequest(VipProtocol.PQueryVipInfoCliRsp.class, req)
                        .subscribe(pQueryVipInfoCliRsp -> {
                            MLog.info(LOG_TAG, "[PQueryVipInfoCliRsp] accept");
                            if (pQueryVipInfoCliRsp.result.intValue() == 0) {
                                emitter.onSuccess(parseVipInfo(pQueryVipInfoCliRsp));
                            } else {
                                emitter.onComplete();
                            }
                            disposables.clear();
                        }, throwable -> {
                            MLog.error(LOG_TAG, "[PQueryVipInfoCliRsp] throwable = " + throwable.getMessage());
                            disposables.clear();
                            emitter.onError(throwable);
                        }));
    }

    /**
     * Turns a response into a uid-to-Vip map. As side effects it stores the bubble table if none
     * is cached yet, updates vipState and redNotify from the response-wide extras, and writes each
     * user into vipCache through updateVip.
     */
    private Map<Long, Vip> parseVipInfo(VipProtocol.PQueryVipInfoCliRsp pQueryVipInfoCliRsp) {
        VipInfo vipInfo = new VipInfo();
        vipInfo.userInfos = pQueryVipInfoCliRsp.uidsInfo;
        vipInfo.bubbleInfos = pQueryVipInfoCliRsp.bubbleInfo;
        vipInfo.extras = pQueryVipInfoCliRsp.extendInfo;
        if (bubbleInfos.isEmpty()) {
            bubbleInfos = pQueryVipInfoCliRsp.bubbleInfo;
        }
        // isVip value mapping: "1" gives 2, "3" gives 1, and any other value gives 3; when the key
        // is absent, vipState keeps its previous value.
        if (vipInfo.extras.containsKey("isVip")) {
            String vipVal = vipInfo.extras.get("isVip");
            if (vipVal.equals("1")) {
                vipState = 2;
            } else if (vipVal.equals("3")) {
                vipState = 1;
            } else {
                vipState = 3;
            }
        }
        if (vipInfo.extras.containsKey("redNotify")) {
            String redNotifyStr = vipInfo.extras.get("redNotify");
            redNotify = redNotifyStr.equals("1");
        }
        Map<Long, Vip> userVipInfo = new HashMap<>();
        for (Map.Entry<Uint64, Map<String, String>> vipInfoMap : vipInfo.userInfos.entrySet()) {
            long uid = vipInfoMap.getKey().longValue();
            int vipLevel = 0;
            String vipScore = null;
            int lianghaoId = 0;
            int bubbleId = 0;
            String leftBubbleUrl = null;
            String rightBubbleUrl = null;
            // One try covers all fields, so a bad number skips the fields after it. With viplevel
            // "x", vipLevel stays 0 and vipscore, bubbleid and lianghaoid are never read, yet the
            // user is still added with those defaults.
            try {
                if (vipInfoMap.getValue().containsKey("viplevel")) {
                    vipLevel =  Integer.valueOf(vipInfoMap.getValue().get("viplevel"));
                }
                if (vipInfoMap.getValue().containsKey("vipscore")) {
                    vipScore = vipInfoMap.getValue().get("vipscore");
                }
                if (vipInfoMap.getValue().containsKey("bubbleid")) {
                    bubbleId = Integer.valueOf(vipInfoMap.getValue().get("bubbleid"));
                    // URLs are filled only when bubbleInfos already has that id; the table was set
                    // above if it was empty, so the first response's own bubble table serves here.
                    if (bubbleInfos.containsKey("" + bubbleId)) {
                        leftBubbleUrl = bubbleInfos.get("" + bubbleId).get(0);
                        rightBubbleUrl = bubbleInfos.get("" + bubbleId).get(1);
                    }
                }
                if (vipInfoMap.getValue().containsKey("lianghaoid")) {
                    lianghaoId = StringUtils.safeParseInt(vipInfoMap.getValue().get("lianghaoid"));
                }
            } catch (NumberFormatException exception) {
                MLog.info(LOG_TAG, "[getQueryVipInfo] exception = " + exception.getMessage());
            }
            Vip vip = new Vip();
            vip.userId = uid;
            vip.vipLevel = vipLevel;
            vip.bubbleId = bubbleId;
            vip.vipScore = vipScore;
            vip.lianghaoId = lianghaoId;
            vip.leftBubbleUrl = leftBubbleUrl;
            vip.rightBubbleUrl = rightBubbleUrl;
            // Non-VIP users get icon 0 regardless of level.
            vip.vipResId = vip.isVip() ? getVipIconResId(vip.vipLevel) : 0;
            // Every Vip from one response shares the same extras map, and vipType follows the same
            // isVip mapping as vipState above.
            vip.extras = vipInfo.extras;
            if (vip.extras.containsKey("isVip")) {
                String vipVal = vipInfo.extras.get("isVip");
                if (vipVal.equals("1")) {
                    vip.vipType = 2;
                } else if (vipVal.equals("3")) {
                    vip.vipType = 1;
                } else {
                    vip.vipType = 3;
                }
            }
            userVipInfo.put(uid, vip);
            updateVip(uid, vip);
        }
        return userVipInfo;
    }

    /**
     * Wraps the list query for one uid; the filter turns a response lacking that uid into an empty
     * completion, so subscribers get either that user's Vip or nothing.
     */
    private Maybe<Vip> queryVipInfo(long userId, boolean httpGetFirst) {
        MLog.info(LOG_TAG, "[queryVipInfo] uid:" + userId);
        return requestVipInfoList(Collections.singletonList(userId),httpGetFirst)
                .filter(longVipMap -> longVipMap.containsKey(userId))
                .map(new Function<Map<Long, Vip>, Vip>() {
            @Override
            public Vip apply(Map<Long, Vip> longVipMap) throws Exception {
                if (longVipMap.containsKey(userId)) {
                    return longVipMap.get(userId);
                } else {
                    return null;
                }
            }
        });
    }

    @Override
    public void updateVip(long uid, Vip vip) {
        // Null is ignored, so it never replaces an existing entry.
        if (vip != null) {
            vipCache.put(uid, vip);
        }
    }

    /**
     * Applies a buddy's VIP change pushed over IM. The event's vipType is taken as the new level
     * and written over whatever getVipInfoFromNet returns (cached entry or fresh query), with the
     * icon recomputed, and the change is also forwarded to the store. The override lands only if
     * the lookup yields a Vip; an empty query result applies nothing.
     */
    public void onImUserVipInfoChange(ImUserVipInfoChangeEventArgs imUserVipInfoChangeEventArgs) {
        long buddyUid = imUserVipInfoChangeEventArgs.getBuddyUid();
        int vipLevel = imUserVipInfoChangeEventArgs.getImVipInfo().vipType;
        getVipInfoFromNet(buddyUid).subscribe(vip -> {
            vip.vipLevel = vipLevel;
            vip.vipResId = vip.isVip() ? getVipIconResId(vipLevel) : 0;
            updateVip(buddyUid, vip);
        }, throwable -> MLog.errorWithThrowableTag(LOG_TAG, "[onImUserVipInfoChange] throwable = ", throwable));
        YYStore.INSTANCE.requestAsync(new ImUserVipInfoChangeAction(imUserVipInfoChangeEventArgs.getBuddyUid(),
                imUserVipInfoChangeEventArgs.getImVipInfo()));
        MLog.info(LOG_TAG, "[onImUserVipInfoChange] imUserVipInfoChangeEventArgs = " + imUserVipInfoChangeEventArgs.toString());
    }

    /**
     * Same steps as onImUserVipInfoChange for the group event, forwarding a group action to the
     * store.
     */
    public void onImGrpUserVipInfoChange(ImGrpUserVipInfoChangeEventArgs imGrpUserVipInfoChangeEventArgs) {
        long buddyUid = imGrpUserVipInfoChangeEventArgs.getBuddyUid();
        int vipLevel = imGrpUserVipInfoChangeEventArgs.getImVipInfo().vipType;
        getVipInfoFromNet(buddyUid).subscribe(vip -> {
            vip.vipLevel = vipLevel;
            vip.vipResId = vip.isVip() ? getVipIconResId(vipLevel) : 0;
            updateVip(buddyUid, vip);
        }, throwable -> MLog.errorWithThrowableTag(LOG_TAG, "[onImGrpUserVipInfoChange] throwable = ", throwable));
        YYStore.INSTANCE.requestAsync(new ImGrpUserVipInfoChangeAction(imGrpUserVipInfoChangeEventArgs.getBuddyUid(),
                imGrpUserVipInfoChangeEventArgs.getImVipInfo()));
        MLog.info(LOG_TAG, "[onImGrpUserVipInfoChange] imGrpUserVipInfoChangeEventArgs = " + imGrpUserVipInfoChangeEventArgs.toString());
    }

    @Override
    public Flowable<Map<Long, Vip>> getVipMap(List<Long> uids, boolean enableDefault) {
        MLog.info(LOG_TAG, "[getCacheUserVip] uid size:" + uids.size());
        if (FP.empty(uids)) {
            return Flowable.empty();
        }
        Map<Long, Vip> tmpMap = new HashMap<>();
        List<Long> reqList = new ArrayList<>();
        for (Long uid:uids) {
            if (vipCache.containsKey(uid)) {
                tmpMap.put(uid, vipCache.get(uid));
            } else {
                reqList.add(uid);
                vipCache.put(uid,new Vip(uid));
            }
        }
        // Once the cache holds 100 or more entries it is emptied, after this call's hits were
        // copied into tmpMap. Example: 98 cached plus 3 new placeholders makes 101, so all
        // entries, the new placeholders included, are dropped.
        if (vipCache.size() >= 100) {
            vipCache.clear();
        }
        if (FP.empty(reqList)) {
            return Flowable.just(tmpMap);
        } else {
            // merge emits the cached map first; if the query completes empty, subscribers get only
            // that first map.
            return Maybe.merge(Maybe.just(tmpMap),requestVipInfoList(reqList,enableDefault));
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own guard turns repeated binds into no-ops.
        if (eventBinder == null) {
            eventBinder = new VipImpl$$EventBinder();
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
     * Declared without an initializer, so the binder set by onEventBind during the instance
     * initializer above is not reset when this declaration is reached.
     */
    public EventBinder eventBinder;

}
