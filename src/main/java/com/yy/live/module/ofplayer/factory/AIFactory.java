/*
 * Turns AI gift requests into AIEntity messages on "bottom_area_queue". addBroadcastQueue checks a
 * blacklist flag and the gift id. enqueueGift then looks up the gift config, fetches its resource,
 * builds the entity and adds it with addMsgToFirst2. queueMgr, inherited from BasicFactory, holds
 * other pending gifts. When the bottom queue ends and is empty, checkQueueAndAddOther takes
 * queueMgr's head as addedInfo and sends it through the same path. removeAddedInfo releases that
 * entry when enqueueing fails or yields an empty path. The single instance binds its bus events as
 * soon as it is constructed.
 */
package com.yy.live.module.ofplayer.factory;

import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.config.Of3DPlayerBlackListData;
import com.yy.live.module.ofplayer.OtherAIGiftInfoQueueMgr;
import com.yy.live.module.ofplayer.bean.AIEntity;
import com.yy.live.module.ofplayer.data.OfPlayerConfigData;
import com.yy.mobile.util.Log;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.messagequeue.BroadCastEntity;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import tv.athena.util.FP;

public class AIFactory extends BasicFactory implements EventCompat {
    public static final String logTag = "[3-OF播放器-AIFactory]";
    /**
     * The queueMgr entry currently being enqueued. While it is non-null, checkQueueAndAddOther
     * starts nothing new.
     */
    public OtherAIGiftInfoQueueMgr.AIGiftInfo addedInfo = null;
    /**
     * The entry most recently handed off. If queueMgr's head equals it again, the head is popped
     * instead of being replayed.
     */
    public OtherAIGiftInfoQueueMgr.AIGiftInfo lastAddedInfo = null;

    public static AIFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The holder class delays creating the instance, and with it the event binding, until
     * getInstance is first called.
     */
    private static class SingletonHolder {
        public static final AIFactory instance = new AIFactory();

        public SingletonHolder() {}

        public static AIFactory getInstance() {
            return instance;
        }
    }

    /**
     * Binds to the plugin bus right away, so the instance receives queue-end events from the
     * moment it exists.
     */
    private AIFactory() {
        onEventBind();
    }

    /**
     * Returns without enqueueing when isBlack equals 1 or giftId is zero or negative. giftIndex
     * and toUid are passed through unchecked.
     */
    public void addBroadcastQueue(final int giftId, final int giftIndex, final long toUid) {
        if (Publess.of(Of3DPlayerBlackListData.class).getData().isBlack == 1) {
            return;
        }
        if (giftId <= 0) {
            return;
        }
        MLog.info(logTag, "addBoradcastQueue giftId" + giftId + "giftIndex:" + giftIndex + " toUid:" + toUid);
        enqueueGift(giftId, giftIndex, toUid);
    }

    /**
     * Uses giftIndex 0 for callers that have no index.
     */
    public void addGiftToQueue(int giftId, long toUid) {
        addBroadcastQueue(giftId, 0, toUid);
    }

    @Override
    public void onDestroy() {
        // Clears both tracked entries before the base class disposes subscriptions and empties
        // queueMgr.
        addedInfo = null;
        lastAddedInfo = null;
        super.onDestroy();
    }

    /**
     * Read once when the instance is built. Later config data does not change these fields.
     */
    public double delayPlayTime = Publess.of(OfPlayerConfigData.class).getData().delayPlayTime;
    public double delayPlayTime721 = Publess.of(OfPlayerConfigData.class).getData().delayPlayTime721;

    /**
     * The config lookup and download run on the io scheduler. Filtering, removeAddedInfo and queue
     * insertion run on the main thread. If the gift has no config item, the result is an error:
     * nothing is enqueued and the pending entry is released.
     */
    private void enqueueGift(final int giftId, final int giftIndex, final long toUid) {
        // The subscription is stored in disposables so that onDestroy can cancel an in-flight
        // lookup or download.
        disposables.add(
                Maybe.just(giftId)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Integer, MaybeSource<? extends DownloadResult>>() {
                            @Override
                            public MaybeSource<? extends DownloadResult> apply(Integer integer) {
                                GiftConfigParser.AIGiftConfigItem gftItem = GiftConfigParser.getConfigApi().getAIGiftItem(integer);
                                MLog.info(logTag, "addQueue, get gftItem:" + gftItem);
                                if (gftItem != null) {
                                    String resPath = "";
                                    boolean fromRes2 = false;
                                    // res2 takes priority over res when both are set. If both are
                                    // empty, resPath stays empty and is still passed to
                                    // fetchResource.
                                    if (!FP.empty(gftItem.res2)) {
                                        fromRes2 = true;
                                        resPath = gftItem.res2;
                                    } else if (!FP.empty(gftItem.res)) {
                                        resPath = gftItem.res;
                                    }

                                    // withSize is true exactly when the source is res, and
                                    // fetchResource treats true as the zip case. So res is
                                    // downloaded and unzipped, while res2 is downloaded as a
                                    // single file.
                                    boolean withSize = false;
                                    if (!fromRes2) {
                                        withSize = true;
                                    }
                                    final boolean finalFromRes2 = fromRes2;
                                    return fetchResource(resPath, withSize).map(new Function<String, DownloadResult>() {
                                        @Override
                                        public DownloadResult apply(String a) {
                                            DownloadResult downloadResult = new DownloadResult();
                                            downloadResult.url = a;
                                            downloadResult.fromRes2 = finalFromRes2;
                                            return downloadResult;
                                        }
                                    });
                                } else {
                                    return Maybe.error(new IllegalStateException("no AI gift config item, giftId:" + integer));
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Predicate<DownloadResult>() {
                            @Override
                            public boolean test(DownloadResult s) {
                                // If the filter drops the item, the Maybe completes without a
                                // value and neither subscribe callback runs. That is why the
                                // pending entry has to be released here.
                                boolean isEmpty = StringUtils.isNullOrEmpty(s.url);
                                if (isEmpty) {
                                    MLog.info(logTag, "[filter][url is empty, giftId:" + giftId + "]");
                                    removeAddedInfo(giftId, giftIndex, toUid);
                                }
                                return !isEmpty;
                            }
                        })
                        .map(new Function<DownloadResult, AIEntity>() {
                            @Override
                            public AIEntity apply(DownloadResult s) {
                                AIEntity aiEntity = new AIEntity();
                                aiEntity.giftIndex = giftIndex;
                                aiEntity.toUid = toUid;
                                aiEntity.giftId = giftId;

                                // For example, if res unzips to /a/b, then resDir is /a/b and
                                // filePath is /a/b/effect0.ofeffect. A res2 download path goes
                                // into zipPath unchanged.
                                if (s.fromRes2) {
                                    aiEntity.zipPath = s.url;
                                } else {
                                    aiEntity.filePath = s.url + File.separator + "effect0.ofeffect";
                                    aiEntity.resDir = s.url;
                                }
                                return aiEntity;
                            }
                        })
                        .subscribe(new Consumer<AIEntity>() {
                            @Override
                            public void accept(AIEntity s) throws Exception {
                                MLog.info(logTag, "[accept][入队完成]" + s);
                                // Uses addMsgToFirst2, the same call RainFactory uses for the
                                // current user's own rain, not addMsgToLast2.
                                BroadCastQueueManager.INSTANCE.addMsgToFirst2(s, "bottom_area_queue");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable s) throws Exception {
                                // Handles the no-config error and any download or unzip failure,
                                // releasing the entry so a later check can move on.
                                removeAddedInfo(giftId, giftIndex, toUid);
                                MLog.info(logTag, "[accept][入队失败]" + Log.getStackTraceString(s));
                            }
                        })
        );
    }

    /**
     * Removes addedInfo from queueMgr and clears it only when giftId, giftIndex and toUid all
     * match. A call for any other gift leaves addedInfo unchanged.
     */
    public void removeAddedInfo(int giftId, int giftIndex, long toUid) {
        MLog.info(logTag, "removeAddedInfoWhenPlayEffect, giftId:" + giftId + " giftIndex: " + giftIndex + " toUid:" + toUid);
        if (addedInfo != null && addedInfo.getGiftId() == giftId &&
                addedInfo.getGiftIndex() == giftIndex && addedInfo.getToUid() == toUid) {
            boolean result = queueMgr.remove(addedInfo);
            MLog.info(logTag, "remove info:" + addedInfo.toString() + " result:" + result);
            addedInfo = null;
        }
    }


    /**
     * Keeps only the first emitted path. firstOrError turns a stream that completes without a
     * value into an error, so the Maybe either succeeds or fails and never completes empty.
     */
    private Maybe<String> fetchResource(String url, boolean isZip) {
        Observable<String> response;
        if (!isZip) {
            response = downloadResponse(url);
        } else {
            response = downloadAndUnzip(url);
        }
        return response.firstOrError().toMaybe();
    }

    /**
     * 底部区域队列是否为空
     */
    public boolean isBottomQueueEmpty() {
        return BroadCastQueueManager.INSTANCE.getQueue("bottom_area_queue").isQueueEmpty();
    }

    public void onBottomAreaQueueEnd(BroadCastEntity event) {
        MLog.debug(logTag, "onBottomAreaQueueEnd");
        // Events for other queues are ignored. Only the bottom area ending can start the next
        // pending gift.
        if ("bottom_area_queue".equals(event.queueType)) {
            checkQueueAndAddOther();
        }
    }


    public void checkQueueAndAddOther() {
        MLog.debug(logTag, "checkQueueEmptyAndAddOtherGiftInfo isQueueEmpty:" + isBottomQueueEmpty() + " curAddedInfo:" + addedInfo);
        // Nothing starts while the bottom queue still holds messages or an entry is still pending,
        // so at most one queueMgr entry is in flight at a time.
        if (!isBottomQueueEmpty() || addedInfo != null) {
            return;
        }
        OtherAIGiftInfoQueueMgr.AIGiftInfo info = queueMgr.peek();
        if (info != null) {
            // A head equal to the last handed-off entry is popped instead of replayed, and
            // addedInfo stays null for this call. The next queue-end event then looks at the new
            // head.
            if (lastAddedInfo != null && lastAddedInfo.equals(info)) {
                queueMgr.pop();
                MLog.info(logTag, "checkQueueEmptyAndAddOtherGiftInfo pop:" + info);
            } else {
                addedInfo = info;
            }
        }
        // Because of the early return above, addedInfo can only be non-null here if it was just
        // set from peek. It is peeked, not popped, so it stays in queueMgr while it is enqueued.
        if (addedInfo != null) {
            lastAddedInfo = addedInfo;
            addBroadcastQueue(addedInfo.getGiftId(), addedInfo.getGiftIndex(), addedInfo.getToUid());
        }
    }


    @Override
    public void onEventBind() {
        // The binder is created once and reused, and its own guard turns repeat binds into no-ops.
        if (eventBinder == null) {
            eventBinder = new AIFactory$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public EventBinder eventBinder;

    /**
     * Carries the fetched path and its config source from the io steps to the main-thread steps.
     * fromRes2 decides which AIEntity fields are filled.
     */
    private static class DownloadResult {
        public String url;
        public Boolean fromRes2;
    }
}
