/*
 * Keeps the ordered list of live channels a viewer can swipe through, seeded with the channel
 * being watched, and fetches more channels as the viewer nears either end. The constructor and
 * updateSlipInfoIfChanged build infoStack from the current channel and any channels carried in the
 * SlipParam. setSlipParam and generateRequestUrl choose the request URL and parameters from the
 * entry source id and the A/B switches. moveToNextOrPrev moves the cursor and starts a preload
 * when the new item is one step from an end; when there is nothing to move to, it returns an
 * Observable that fetches first and then moves. channelSet is shared by the insert paths to drop
 * channels already seen, and reportUnwatchedChannels reads it later.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.data;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.config.SlipTimerConfigData;
import com.duowan.mobile.basemedia.watchlive.newslide.abtest.SlipChannelAbTest;
import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.LivingCoreConstant;
import com.garvato.core.UrlSettings;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.channel.slipchannel.SlipBiz;
import com.garvato.core.channel.slipchannel.SlipChannelInfo;
import com.garvato.core.channel.slipchannel.SlipParam;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.foundation.LocationCache;
import com.garvato.core.live.slip.ISlipRecommendCore;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class SlipChannel {
    public static final String PAGE_PARAM = "page";
    /**
     * A SlipParam tag equal to this value sets fromHotTag in checkFromTags.
     */
    public static final String INDEX_TAG = "indexidxidx";
    /**
     * Any SlipParam tag starting with this prefix sets fromNewEraTag.
     */
    public static final String ENGINE_TAG = "engine";
    public static final String LOG_TAG = "SlipChannel===";

    /**
     * Set false only for fromId 25 in generateRequestUrl, and set back to true whenever
     * setSlipParam gets a non-null param; while false, requestData returns an error Observable
     * without sending anything.
     */
    public boolean canRequestData = true;
    /**
     * Entry source id: generateRequestUrl and setPushRequestParams branch on its values (1, 2, 3,
     * 14, 15, 16, 20, 21, 25), and updateSlipInfoIfChanged re-initialises only when a different id
     * arrives.
     */
    public int fromId;

    /**
     * Sent as the "page" parameter on every requestData call; it is incremented only after a plain
     * HTTP response, not when the IUnionSlipChannelCore callback supplies the data.
     */
    public int page = 1;

    public ShareStack<SlipChannelInfo> infoStack;
    /**
     * The item the cursor last landed on; moveToNextOrPrevInner compares the next landing against
     * it to skip a neighbour with the same sid.
     */
    public SlipChannelInfo selectedChannel;
    public SlipChannelInfo currentWatchingChannel;

    /**
     * Kept for reportUnwatchedChannels; it is the same object setSlipParam and generateRequestUrl
     * may have modified, for example biz rewritten to "index".
     */
    public SlipParam slipParam;
    /**
     * Every channel accepted by filterDuplicated plus the seed channel, with membership decided by
     * SlipChannelInfo's equals and hashCode; it removes duplicates across pages and feeds the
     * unwatched report.
     */
    public Set<SlipChannelInfo> channelSet;
    public String requestUrl = LinkUriProvider.shakeRecommendUrl;
    public RequestParam requestParam = CommonParamUtil.getLegacyRequestParams();
    /**
     * Comma-separated uids of up to 10 channels on each side of the current one in the initial
     * batch; sent as expoAnchorList on A/B requests and recomputed only when a batch is set up.
     */
    public String preAndNextIds = "";
    public boolean fromHotTag = false;
    public boolean fromNearByTag;
    public boolean fromCategoryTag;
    public boolean fromNewEraTag;
    /**
     * Holds the A/B preload subscription; requestSwipRecommendDataWhenHit disposes it before each
     * new A/B request, so a newer request cancels an older preload.
     */
    public Disposable loadDisposable;

    /**
     * Millisecond timestamp of construction or the last swipe; autoResetSlipData measures the idle
     * gap from it.
     */
    public long lastSwitchTime = 0;

    /**
     * Order matters: checkFromTags must run before checkIsFromCategoryTag, which reads fromHotTag
     * and fromNewEraTag, and both must run before initSlipInfo, because setSlipParam and the A/B
     * checks read those flags. The flags are only ever set here.
     */
    public SlipChannel(SlipChannelInfo currentWatchingChannel, int from, SlipParam param) {
        channelSet = new HashSet<>();
        MLog.info(LOG_TAG, "init");
        this.currentWatchingChannel = currentWatchingChannel;
        MLog.info(LOG_TAG, "currentWatchingChannel = " + this.currentWatchingChannel);
        checkFromTags(from, param);
        checkIsFromCategoryTag(from);
        // Default URL; setSlipParam inside initSlipInfo may replace it, but not when param is
        // null, for fromId 25, or for fromId 15 with a null biz.
        requestUrl = ICoreManagerBase.getCore(ISlipChannelDiversity.class).getRequestUrl();
        initSlipInfo(currentWatchingChannel, from, param);

        // Starts the idle clock that autoResetSlipData compares against on the first swipe.
        lastSwitchTime = System.currentTimeMillis();
        selectedChannel = currentWatchingChannel;
    }

    private void autoResetSlipData() {
        //不大于0表示功能关闭
        int autoClearMagicDragTI = Publess.of(SlipTimerConfigData.class).getData().getAutoClearMagicDragTI();
        MLog.info(LOG_TAG, "resetSlipData autoClearTimer=%d", autoClearMagicDragTI);
        if (autoClearMagicDragTI <= 0) {
            return;
        }

        // Whole seconds since the previous swipe, truncated by integer division: with a limit of
        // 300, a gap of 299.9 s gives 299 and keeps the list, while 300.2 s gives 300 and resets
        // it.
        long currentSwitchTime = System.currentTimeMillis();
        long time = (currentSwitchTime - lastSwitchTime)/1000;
        if (time >= autoClearMagicDragTI) {
            resetSlipData();
        }
        // Updated on every enabled call, even after a reset, so the gap always measures time
        // between consecutive swipes; when the feature is off, the early return leaves the
        // timestamp untouched.
        lastSwitchTime = currentSwitchTime;
    }

    /**
     * Only a change of source id triggers a rebuild; the same id with a new channel or param keeps
     * the existing list, and the tag flags are not recomputed in either case.
     */
    public void updateSlipInfoIfChanged(SlipChannelInfo currentWatchingChannel, int from, SlipParam param) {
        if (fromId != from) {
            initSlipInfo(currentWatchingChannel, from, param);
        }
    }

    private void checkIsFromCategoryTag(int from) {
        // Source 14 without a hot or engine tag counts as a category entry; the flag is never
        // cleared afterwards.
        if (from == 14 && (!fromHotTag && !fromNewEraTag) ) {
            fromCategoryTag = true;
        }
        MLog.info(LOG_TAG, "[checkIsFromCategoryTag] mIsFromCategoryTag=" + fromCategoryTag);
    }

    private void checkFromTags(int from, SlipParam param) {
        // Tags are examined only for source 14 with a non-empty tag; source 20 marks nearby, and
        // no other source changes any flag.
        if (from == 14 && param != null && !TextUtils.isEmpty(param.tag)) {
            if (param.tag.equals(INDEX_TAG)) {
                fromHotTag = true;
            }

            if (param.tag.startsWith(ENGINE_TAG)) {
                fromNewEraTag = true;
            }
        } else if (from == 20) {
            fromNearByTag = true;
        }
        MLog.info(LOG_TAG, "[checkIsFromNewEraTag] mIsFromHotTag=" + fromHotTag + ", mIsFromNewEraTag=" + fromNewEraTag +", mIsFromNearByTag=" + fromNearByTag);
    }


    /**
     * Does nothing when no stack exists. If currentWatchingChannel is null, the cleared old stack
     * stays in place empty. channelSet is left alone, so channels seen before the reset are still
     * filtered out of later responses.
     */
    private void resetSlipData() {
        if (infoStack != null) {
            int oldSize = infoStack.size();
            infoStack.clear();
            if (currentWatchingChannel != null) {
                infoStack = new ShareStack<>(currentWatchingChannel);
            }
            MLog.info(LOG_TAG, "resetSlipDataInner oldSize=" + oldSize);
        }
    }

    private void initSlipInfo(SlipChannelInfo currentWatchingChannel, int from,
                              SlipParam param) {
        // currentWatchingChannel must be non-null; it is dereferenced here before anything else.
        MLog.info(LOG_TAG, "setSlipInfo sid = " + currentWatchingChannel.sid + " ssid = " + currentWatchingChannel.ssid + "," +
                "uid=" + currentWatchingChannel.uid + " tpl = " + currentWatchingChannel.tpl + " fromId = " + from
                + " biz: " + (param != null ? param.biz : null) + ", subBiz: " + (param != null ? param.subBiz : null));
        this.fromId = from;
        setSlipParam(from, param);
        // The stack is rebuilt around the current channel alone, and the steps below add
        // neighbours to it.
        infoStack = new ShareStack<>(currentWatchingChannel);
        currentWatchingChannel.watched = true;

        this.slipParam = param;

        // In the A/B branch the passed channels only go through deduplication and produce
        // preAndNextIds; they are not added to the stack, so the first swipe finds no neighbour
        // and fetches. The other branch splits them around the current channel.
        if (param != null && !FP.isNullOrEmpty(param.slipChannelInfos)) {
            MLog.info(LOG_TAG, "SlipParam size=" + param.slipChannelInfos.size());
            if (isHitABTest()) {
                setupBaseDataBySwipeRecommend(param.slipChannelInfos);
            } else {
                setupBaseData(param.slipChannelInfos);
            }
        } else {
            // With no initial list, the set holds only the current channel, so the first response
            // drops it as a duplicate.
            channelSet.clear();
            channelSet.add(currentWatchingChannel);
        }
        ChannelInfoStackPrinter.INSTANCE.print(infoStack);
        MLog.info(LOG_TAG, "setSlipInfo mInfoShareStack.size=%d", infoStack.size());
    }

    private SlipChannelInfo peekNextOrPrev(boolean isNext) {
        if (isNext) {
            return infoStack.getNext();
        }
        return infoStack.getPrev();
    }

    /**
     * Reads a neighbour without going through moveToNextOrPrevInner, so selectedChannel and the
     * same-sid skip are not applied.
     */
    public SlipChannelInfo getNextOrPrevItem(boolean isNext) {
        return isNext ? infoStack.getNext() : infoStack.getPrev();
    }

    public Observable<SlipChannelInfo> moveToNextOrPrev(final boolean isNext, ChannelFilter mChannelFilter) {
        MLog.info(LOG_TAG, "moveToNextOrPrev, isNext:" + isNext);
        // The idle check runs before the move, so after a long pause the move starts from a stack
        // rebuilt around the current channel.
        autoResetSlipData();

        SlipChannelInfo data = moveToNextOrPrevInner(isNext);
        MLog.info(LOG_TAG, "data:" + data);
        if (data != null) {
            MLog.info(LOG_TAG, "data streamInfo:" + data.streamInfo);
        }
        if (data != null) {
            int indexOf = infoStack.indexOf(data);
            // Preloads when the landed item is one step from either end: with 6 items, landing at
            // index 4 or index 1 triggers it, index 2 or 3 does not. The request goes in the swipe
            // direction whichever end was reached.
            if (indexOf == 1 || indexOf == infoStack.size() - 2) {
                MLog.info(LOG_TAG, "slide===loading more data....");
                if (isHitABTest()) {
                    MLog.info(LOG_TAG, "moveToNextOrPrev_0:" + data);
                    // The A/B preload result is only logged; the subscription is kept so the next
                    // A/B request can dispose it.
                    loadDisposable = requestSwipRecommendDataWhenHit(isNext).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            MLog.info(LOG_TAG, "preload result=%s", result);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MLog.error(LOG_TAG, "preload error: " + throwable);
                        }
                    });
                } else {
                    MLog.info(LOG_TAG, "moveToNextOrPrev_1:" + data);
                    // The non-A/B preload goes through IUnionSlipChannelCore.requestSlipChannels,
                    // so it uses neither requestData nor page nor requestParam.
                    requestSwipRecommendData(isNext);
                }
            }
            MLog.info(LOG_TAG, "moveToNextOrPrev_2:" + data);
            // Fills videoStreamJsonStr before the item is returned to the caller.
            parseVideoStreamJson(data);
            return Observable.just(data);

        } else {
            // Nothing lies in that direction: the returned Observable fetches first, then retries
            // the move once when the fetch reports true, and maps false to null.
            if (isHitABTest()) {
                //命中A/B测试，需请求新数据
                MLog.info(LOG_TAG, "moveToNextOrPrev_3:" + data);
                return requestSwipRecommendDataWhenHit(isNext).map(new Function<Boolean, SlipChannelInfo>() {
                    @Override
                    public SlipChannelInfo apply(Boolean aBoolean) throws Exception {
                        MLog.info(LOG_TAG, "moveToNextOrPrev_3 result=%s", aBoolean);
                        if (aBoolean) {
                            SlipChannelInfo slipChannelInfo = moveToNextOrPrevInner(isNext);
                            parseVideoStreamJson(slipChannelInfo);
                            return slipChannelInfo;
                        } else {
                            return null;
                        }
                    }
                });
            } else {
                MLog.info(LOG_TAG, "moveToNextOrPrev_4:" + data);
                return requestRecommendDataWhenNotHit(isNext).map(new Function<Boolean, SlipChannelInfo>() {
                    @Override
                    public SlipChannelInfo apply(Boolean aBoolean) throws Exception {
                        MLog.info(LOG_TAG, "moveToNextOrPrev_4 result=%s", aBoolean);
                        if (aBoolean) {
                            SlipChannelInfo slipChannelInfo = moveToNextOrPrevInner(isNext);
                            parseVideoStreamJson(slipChannelInfo);
                            return slipChannelInfo;
                        } else {
                            return null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Emits false when the response is empty or when handleSwipRespond has nothing left after
     * deduplication; otherwise the stack is extended and true is emitted.
     */
    private Observable<Boolean> requestRecommendDataWhenNotHit(final boolean isNext) {
        return requestData(requestUrl, requestParam).map(new Function<List<SlipChannelInfo>, Boolean>() {
            @Override
            public Boolean apply(List<SlipChannelInfo> slipChannelInfos) throws Exception {
                MLog.info(LOG_TAG, "requestRecommendDataWhenNotHit size:" + slipChannelInfos.size());

                if (slipChannelInfos.isEmpty()) {
                    return false;
                }

                boolean result = handleSwipRespond(isNext, slipChannelInfos);
                ChannelInfoStackPrinter.INSTANCE.print(infoStack);
                return result;
            }
        });
    }

    private Observable<Boolean> requestSwipRecommendDataWhenHit(final boolean isNext) {
        // The A/B fields are written into the shared requestParam and stay there for later
        // requests until setSlipParam rebuilds it.
        addABTestExtendParams(requestParam, isNext, currentWatchingChannel, preAndNextIds);
        RxUtils.dispose(loadDisposable);
        return requestData(requestUrl, requestParam).map(new Function<List<SlipChannelInfo>, Boolean>() {
            @Override
            public Boolean apply(List<SlipChannelInfo> slipChannelInfos) throws Exception {
                MLog.info(LOG_TAG, "requestRecommendDataWhenHit size=%d", slipChannelInfos.size());

                if (slipChannelInfos.isEmpty()) {
                    return false;
                }

                boolean result = appendSwipChannelList(slipChannelInfos, isNext);
                ChannelInfoStackPrinter.INSTANCE.print(infoStack);
                return result;
            }
        });
    }

    /**
     * Same fetch that moveToNextOrPrev falls back to, but the cursor is not moved; nothing is sent
     * until the caller subscribes.
     */
    public Observable<Boolean> loadMore(boolean isNext) {
        MLog.info(LOG_TAG, "load more==");
        if (isHitABTest()) {
            MLog.info(LOG_TAG, "load more== requestSwipRecommendData");
            return requestSwipRecommendDataWhenHit(isNext);
        } else {
            MLog.info(LOG_TAG, "load more== requestRecommendDataWhenNotHit");
            return requestRecommendDataWhenNotHit(isNext);
        }
    }

    /**
     * info must be non-null. The stack is rebuilt around it and channelSet is emptied, so the next
     * response is not deduplicated against it; instead the size<=1 branches of handleSwipRespond
     * and appendSwipChannelList remove the index item.
     */
    public void updateCurrentChannelInfo(SlipChannelInfo info) {
        MLog.info(LOG_TAG, "updateCurrentChannelInfo info=%s", info.toString());
        currentWatchingChannel = selectedChannel = info;
        currentWatchingChannel.watched = true;

        resetSlipData();
        channelSet.clear();
    }

    private boolean handleSwipRespond(boolean isNext, List<SlipChannelInfo> slipChannelInfos) {
        // With only the index item left, that item is removed from the batch and the rest is split
        // around it by setupBaseData. Because it is gone, indexOf gives -1 there, so 7 items
        // become 3 before and 4 after. This branch ignores isNext and returns true even when
        // everything was a duplicate.
        if (infoStack.size() <= 1) {
            SlipChannelInfo indexItem = infoStack.getIndexItem();
            if (indexItem != null) {
                if (slipChannelInfos.contains(indexItem)) {
                    slipChannelInfos.remove(indexItem);
                }
            }
            MLog.info(LOG_TAG, "handleRespond setupBaseData size:" + slipChannelInfos.size());

            setupBaseData(slipChannelInfos);
        } else {
            filterDuplicated(slipChannelInfos);
            MLog.info(LOG_TAG, "handleRespond slipChannelInfos size " + slipChannelInfos.size());

            if (FP.isNullOrEmpty(slipChannelInfos)) {
                MLog.info(LOG_TAG, "is empty");
                return false;
            }

            // Once the stack has neighbours, new channels go only to the end being swiped toward,
            // in server order.
            if (isNext) {
                infoStack.addLastAll(slipChannelInfos);
            } else {
                infoStack.addFirstAll(slipChannelInfos);
            }
        }
        return true;
    }

    /**
     * Compares sid only, so items that differ only in ssid count as the same channel; a null on
     * either side is never the same.
     */
    private boolean isSameChannel(SlipChannelInfo info,SlipChannelInfo select){
        return  info != null && select != null && info.sid == select.sid;
    }

    /**
     * Skips at most one extra item: with A(sid 5), B(sid 5), C and the cursor on A, moving next
     * lands on B, matches A's sid, and moves on to C. selectedChannel takes the result even when
     * it is null.
     */
    private SlipChannelInfo moveToNextOrPrevInner(boolean isNext) {
        if(isNext) {
            SlipChannelInfo result = infoStack.moveToNext();
            if (isSameChannel(result,selectedChannel)){
                //相同数据就再滑一次
                MLog.info(LOG_TAG, "innerMoveNext is same data=%s, select=%s", result,selectedChannel);
                result = infoStack.moveToNext();
            }
            selectedChannel = result;
            return result;
        } else {
            SlipChannelInfo prev = infoStack.moveToPrev();
            if (isSameChannel(prev,selectedChannel)) {
                //相同数据就再滑一次
                MLog.info(LOG_TAG, "innerMovePre is same data=%s, select=%s", prev,selectedChannel);

                prev = infoStack.moveToPrev();
            }
            selectedChannel = prev;
            return prev;
        }
    }

    private Observable<List<SlipChannelInfo>> requestData(final String url, final RequestParam param) {
        if (!canRequestData) {
            return Observable.error(new Throwable("current biz cannot requestData fromId = " + fromId));
        }
        // page and uid are written into the param object passed in, usually the shared
        // requestParam, so they persist there; uid is 0 when not logged in.
        param.put(PAGE_PARAM, String.valueOf(page));
        param.put("uid", String.valueOf(LoginUtilHomeApi.isLoggedIn() ? LoginUtilHomeApi.getValidUid() : 0));
        return RepositoryUtils.toChannelList(Observable.<SlipNetInfo>create(new ObservableOnSubscribe<SlipNetInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<SlipNetInfo> emitter) throws Exception {
                // The work runs on subscription. If IUnionSlipChannelCore accepts the callback,
                // that callback alone supplies one result, or an error on null, and completes; the
                // HTTP query below runs only when it declines.
                boolean isRegisterCallback = ICoreManagerBase.getCore(IUnionSlipChannelCore.class).addNetInfoCallback(new Function1<SlipNetInfo, Unit>() {
                    @Override
                    public Unit invoke(SlipNetInfo slipNetInfo) {
                        MLog.info(LOG_TAG, "requestData BD -> response = " + slipNetInfo);
                        if (slipNetInfo != null) {
                            emitter.onNext(slipNetInfo);
                        } else {
                            emitter.onError(new Throwable("slipNetInfo is empty"));
                        }
                        emitter.onComplete();
                        return null;
                    }
                });
                MLog.info(LOG_TAG, "print requestData url = %s", RequestManager.appendParam(url, param));
                if (!isRegisterCallback) {
                    RequestManager.getInstance().queryString(url, param,
                            new ResponseListener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    MLog.info(LOG_TAG, "requestData response = " + response);
                                    // The response is parsed into SlipNetInfo and converted to a
                                    // channel list by RepositoryUtils.toChannelList.
                                    SlipNetInfo slipNetInfo = JsonParser.parseJson(response, SlipNetInfo.class);
                                    page++;
                                    emitter.onNext(slipNetInfo);
                                }
                            }, new ResponseErrorListener() {
                                @Override
                                public void onErrorResponse(RequestError error) {
                                    emitter.onError(error);
                                }
                            });
                    MLog.info(LOG_TAG, "requestData url = %s", RequestManager.appendParam(url, param));
                }
            }
        }));

    }

    /**
     * For a backwards swipe the batch is reversed before addFirstAll; handleSwipRespond prepends
     * in server order instead. When the stack has only the index item, this branch removes that
     * item but skips filterDuplicated, so channelSet is not updated, and it adds in the swipe
     * direction rather than splitting.
     */
    private boolean appendSwipChannelList(List<SlipChannelInfo> slipChannelInfos, Boolean isNext) {
        if (!slipChannelInfos.isEmpty()) {
            MLog.info(LOG_TAG, "requestRecommendData channelList:" + slipChannelInfos);

            if (!isNext) {
                // 逆序
                Collections.reverse(slipChannelInfos);
                MLog.info(LOG_TAG, "requestSwipRecommendData reverse slipChannelInfos:" + slipChannelInfos);
            }

            if (infoStack.size() <= 1) {
                SlipChannelInfo indexItem = infoStack.getIndexItem();
                if (indexItem != null) {
                    if (slipChannelInfos.contains(indexItem)) {
                        slipChannelInfos.remove(indexItem);
                    }
                }
            } else {
                filterDuplicated(slipChannelInfos);
            }

            MLog.info(LOG_TAG, "requestSwipRecommendData slipChannelInfos size:" + slipChannelInfos.size());
            if (FP.isNullOrEmpty(slipChannelInfos)) {
                MLog.info(LOG_TAG, "empty");
                return false;
            } else {
                if (isNext) {
                    infoStack.addLastAll(slipChannelInfos);
                } else {
                    infoStack.addFirstAll(slipChannelInfos);
                }
                return true;
            }
        } else {
            MLog.info(LOG_TAG, "moveToNextOrPrev requestSwipRecommendData slipChannelInfos is null");
            return false;
        }
    }

    /**
     * Fire-and-forget: nothing is returned, and the stack changes whenever the core calls back.
     * The direction used inside is the callback's own isNext argument.
     */
    private void requestSwipRecommendData(boolean isNext) {
        if (ICoreManagerBase.getCore(IUnionSlipChannelCore.class) != null) {
            ICoreManagerBase.getCore(IUnionSlipChannelCore.class).requestSlipChannels(isNext, new Function2<SlipNetInfo, Boolean, Unit>() {
                @Override
                public Unit invoke(SlipNetInfo slipNetInfo, Boolean isNext) {
                    MLog.info(LOG_TAG, "convertData BD -> response = " + slipNetInfo);
                    if (slipNetInfo != null) {
                        List<SlipChannelInfo> slipChannelInfos = slipNetInfo.getData();
                        if (!slipChannelInfos.isEmpty()) {
                            // Same rule as handleSwipRespond: with only the index item, remove it
                            // and split the batch around the centre; otherwise deduplicate and add
                            // at the swipe end.
                            if (infoStack.size() <= 1) {
                                SlipChannelInfo indexItem = infoStack.getIndexItem();
                                if (indexItem != null) {
                                    int indexOf = slipChannelInfos.indexOf(indexItem);
                                    if (indexOf >= 0) {
                                        slipChannelInfos.remove(indexItem);
                                    }
                                }
                                MLog.info(LOG_TAG, "requestData setupBaseData size:" + slipChannelInfos.size());

                                setupBaseData(slipChannelInfos);
                            } else {
                                filterDuplicated(slipChannelInfos);
                                MLog.info(LOG_TAG, "moveToNextOrPrev requestData slipChannelInfos size " + slipChannelInfos.size());
                                if (isNext) {
                                    infoStack.addLastAll(slipChannelInfos);
                                } else {
                                    infoStack.addFirstAll(slipChannelInfos);
                                }
                            }
                        } else {
                            MLog.info(LOG_TAG, "moveToNextOrPrev requestData slipChannelInfos is null");
                        }
                        ChannelInfoStackPrinter.INSTANCE.print(infoStack);
                    } else {
                        MLog.info(LOG_TAG, "moveToNextOrPrev slipNetInfo is null");
                    }

                    return null;
                }
            });
        }
    }

    public void setSlipParam(int fromId, SlipParam slipParam) {
        // A null param keeps the previous requestParam, URL and canRequestData unchanged.
        if (slipParam == null) {
            MLog.info(LOG_TAG, "setSlipParam return");
            return;
        }

        canRequestData = true;
        // A fresh parameter set replaces the old one, dropping page, uid and A/B fields;
        // requestData and addABTestExtendParams add them back on the next request.
        requestParam = CommonParamUtil.getLegacyRequestParams();
        LocationCache currentLocation = null;
        if (CoreFactory.getCore(ILocationCore.class) != null) {
            currentLocation = CoreFactory.getCore(ILocationCore.class).getLocation();
            if (currentLocation != null) {
                // Location fields are added only when the location core and a cached location both
                // exist, each value passed through encodeValue.
                requestParam.put("y5", CommonParamUtil.encodeValue(String.valueOf(currentLocation.longitude)));
                requestParam.put("y6", CommonParamUtil.encodeValue(String.valueOf(currentLocation.latitude)));
                requestParam.put("y2", CommonParamUtil.encodeValue(currentLocation.country));
                requestParam.put("y3", CommonParamUtil.encodeValue(currentLocation.province));
                requestParam.put("y4", CommonParamUtil.encodeValue(currentLocation.city));
            }
        }

        ISlipChannelDiversity channelDiversity = ICoreManagerBase.getCore(ISlipChannelDiversity.class);
        // With diversity enabled, its URL wins and the method returns early, skipping biz
        // parameters and generateRequestUrl; the location fields added above are kept.
        if (channelDiversity != null && channelDiversity.isDiversityEnabled()) {
            requestUrl = ICoreManagerBase.getCore(ISlipChannelDiversity.class).getRequestUrl();
            return;
        }

        MLog.info(LOG_TAG, "generateRequestUrl---fromId:" + fromId);
        // Push-style biz parameters are used when the new recommend switch is on and the entry is
        // not from the hot or engine tag.
        if (isHitNewRecommendAbTest() && !fromHotTag && !fromNewEraTag) {
            MLog.info(LOG_TAG, "[setSlipParam] hit new recommend abtest");
            setPushRequestParams(slipParam);
        } else {
            generateRequestUrl(channelDiversity, currentLocation, slipParam);
        }
        MLog.info(LOG_TAG, "generateRequestUrl---mRequestUrl:" + requestUrl);
    }

    private void generateRequestUrl(ISlipChannelDiversity channelDiversity, LocationCache latLng, SlipParam slipParam) {
        switch (fromId) {
            case 14:
                // Missing biz or subBiz, or servType 7, falls back to index/idx, and servTypes 6
                // and 7 select host type 2. For example, servType 7 with biz "x" gives the type-2
                // host plus /shake2/index/idx. This rewrites the shared slipParam.
                String url = "/" + EnvUriSetting.getUriAppType() + "/shake2/%s/%s";
                int servType = slipParam.servType;
                if (FP.isNullOrEmpty(slipParam.biz) || FP.isNullOrEmpty(slipParam.subBiz) || servType == 7) {
                    slipParam.biz = "index";
                    slipParam.subBiz = "idx";
                }

                if (servType == 6 || servType == 7) {
                    servType = 2;
                }

                MLog.info(LOG_TAG, "servType:" + servType);
                requestUrl = LivingCoreConstant.serviceUrlByType(servType) + String.format(url, slipParam.biz, slipParam.subBiz);
                requestParam.put("moduleId", String.valueOf(slipParam.moduleId));
                break;
            case 15:
                // With a null biz nothing changes here, so the URL set earlier stays in use.
                if (slipParam.biz != null) {
                    url = "/" + EnvUriSetting.getUriAppType() + "/shake2/%s/%s";
                    MLog.info(LOG_TAG, "servType:" + slipParam.servType);
                    requestUrl = LivingCoreConstant.serviceUrlByType(slipParam.servType)
                            + String.format(url, slipParam.biz, slipParam.subBiz);
                    requestParam.put("moduleId", String.valueOf(slipParam.moduleId));
                }
                break;
            case 20:
                requestUrl = UrlSettings.dataBaseUrl + "/social/" + EnvUriSetting.getUriAppType() + "/near2/shake%s";
                // Formatting with an empty string leaves the path ending in "shake".
                requestUrl = String.format(requestUrl, "");
                MLog.info(LOG_TAG, "[generateRequestUrl NEARBYLIVE] RequestLocation=" + slipParam.selLocation);
                break;
            case 21:
                requestUrl = UrlSettings.dataBaseUrl + "/social/" + EnvUriSetting.getUriAppType() + "/square/shake?%s";
                // The selected location is appended after "?" only when no cached location exists
                // and selLocation is neither null nor the nearby literal; with a null cache and
                // selLocation "X", the URL ends "/square/shake?X".
                if (latLng != null
                        || slipParam.selLocation == null
                        || slipParam.selLocation.equals("附近")) {
                    requestUrl = String.format(requestUrl, "");
                } else {
                    requestUrl = String.format(requestUrl, slipParam.selLocation);
                }
                MLog.info(LOG_TAG, "[generateRequestUrl SQUARE] RequestLocation=" + slipParam.selLocation);
                break;
            case 1:
            case 16:
                requestUrl = LinkUriProvider.shakeTrendUrl;
                break;
            case 2:
                requestUrl = LinkUriProvider.shakeSearchUrl;
                requestParam.put("searchKey", slipParam.keyWords);
                break;
            case 25:
                // Turns off all later requestData calls for this source until setSlipParam runs
                // again; requestUrl is left as it was.
                canRequestData = false;
                break;
            default:
                requestUrl = channelDiversity != null ? channelDiversity.getRequestUrl() : LinkUriProvider.shakeRecommendUrl;
                break;
        }
    }

    private void putBizParams(RequestParam result, String biz, String subBiz) {
        MLog.info(LOG_TAG, "RequestParam: " + result + ", biz: " + biz + ", subBiz: " + subBiz);
        if (result == null) return;

        // If either value is empty, both fall back to the OtherOther pair, so biz and subBiz
        // always come from the same source. A null result is ignored.
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(subBiz)) {
            biz = SlipBiz.OtherOther.getBiz();
            subBiz = SlipBiz.OtherOther.getSubBiz();
        }

        result.put("biz", biz);
        result.put("subBiz", subBiz);
    }

    private void setPushRequestParams(SlipParam param) {
        requestUrl = UrlSettings.shakeRecommendUrl;
        // Source 3 always sends the PushPush pair; every other source sends the param's own biz
        // values, with the fallback above.
        if (fromId != 3) {
            if (param != null) {
                putBizParams(requestParam, param.biz, param.subBiz);
            } else {
                putBizParams(requestParam, null, null);
            }
        } else {
            putBizParams(requestParam, SlipBiz.PushPush.getBiz(), SlipBiz.PushPush.getSubBiz());
        }
    }


    public void parseVideoStreamJson(SlipChannelInfo channelInfo) {
        // Converted only while the field is empty, so each object is serialised once. A failure is
        // logged and leaves the field empty, so the next call tries again.
        if (channelInfo != null && TextUtils.isEmpty(channelInfo.videoStreamJsonStr)) {
            try {
                channelInfo.videoStreamJsonStr = JsonParser.toJson(channelInfo.streamInfo);
            } catch (Exception e) {
                MLog.error(LOG_TAG, "parse stream info error: " + e.toString());
            }
        }
    }

    /**
     * Same split as setupBaseData, but the stack is not touched; only channelSet and preAndNextIds
     * change.
     */
    private void setupBaseDataBySwipeRecommend(List<SlipChannelInfo> datas) {
        if (datas == null || datas.isEmpty()) return;

        filterDuplicated(datas);

        if (datas.isEmpty()) return;

        MLog.info(LOG_TAG, "setupBaseDataBySwipeRecommend, datas.size:" + datas.size());

        int index = datas.indexOf(infoStack.getIndexItem());

        MLog.info(LOG_TAG, "index:" + index);

        int count;
        if (index == -1) {
            // When the current channel is not in the batch, the midpoint is used and nothing is
            // skipped: 9 items give 4 before and 5 after.
            index = datas.size() / 2;
            count = 0;
        } else {
            count = 1;
        }

        preAndNextIds = getPre10AndNext10Ids(datas.subList(0, index), datas.subList(index + count, datas.size()));
    }

    private void setupBaseData(List<SlipChannelInfo> datas) {
        if (datas == null || datas.isEmpty()) return;

        filterDuplicated(datas);

        if (datas.isEmpty()) return;

        MLog.info(LOG_TAG, "datas.size:" + datas.size());

        // If found at index 3, items 0 to 2 go before and 4 onward go after, which skips the
        // current channel itself (count 1).
        int index = datas.indexOf(infoStack.getIndexItem());

        MLog.info(LOG_TAG, "index:" + index);

        int count;
        if (index == -1) {
            index = datas.size() / 2;
            count = 0;
        } else {
            count = 1;
        }
        List<SlipChannelInfo> subList = datas.subList(0, index);
        // The sublists are views of datas, which is not modified between here and
        // getPre10AndNext10Ids.
        infoStack.addFirstAll(subList);
        List<SlipChannelInfo> subList2 = datas.subList(index + count, datas.size());
        infoStack.addLastAll(subList2);

        preAndNextIds = getPre10AndNext10Ids(subList, subList2);
    }

    /**
     * 获取当前ID的前十个和后十个，以上报用
     */
    private String getPre10AndNext10Ids(List<SlipChannelInfo> preData, List<SlipChannelInfo> nextData) {
        // Takes the first 10 entries of each list in list order: pre uids [1, 2] and next uid [3]
        // give "1,2,3", and two empty lists give "".
        StringBuilder builder = new StringBuilder();
        if (!preData.isEmpty()) {//添加上面10个uid
            if (preData.size() >= 10) {//假如上面的数据源大于10个，取前10个添加
                for (int i = 0; i < 10; i++) {
                    builder.append(preData.get(i).uid + ",");
                }
            } else {//假如上面的数据源小于10个，全部添加
                for (int i = 0; i < preData.size(); i++) {
                    builder.append(preData.get(i).uid + ",");
                }
            }
        }
        if (!nextData.isEmpty()) {//添加下面的10个uid，和上面逻辑一样
            if (nextData.size() >= 10) {
                for (int i = 0; i < 10; i++) {
                    builder.append(nextData.get(i).uid + ",");
                }
            } else {
                for (int i = 0; i < nextData.size(); i++) {
                    builder.append(nextData.get(i).uid + ",");
                }
            }
        }
        //去除最后一个","
        if (builder.toString().endsWith(",")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        MLog.info(LOG_TAG, "getCurentPre10AndNext10:" + builder.toString());
        return builder.toString();
    }

    /**
     * Removes items in place, so the caller's list shrinks. An item is dropped if it is already in
     * channelSet or its tpl equals the listed value; those tpl items are never added to the set.
     * Every other item is added, so it is dropped on later pages.
     */
    private synchronized void filterDuplicated(List<SlipChannelInfo> datas) {
        Iterator<SlipChannelInfo> iterator = datas.iterator();
        MLog.info(LOG_TAG, "filterDuplicated datas=%d", FP.sizeOf(datas));
        while (iterator.hasNext()) {
            SlipChannelInfo next = iterator.next();
            if (channelSet.contains(next) || "33554521".equals(String.valueOf(next.tpl))) {
                iterator.remove();
            } else {
                channelSet.add(next);
            }
        }
    }

    private void addABTestExtendParams(RequestParam param,
                                       boolean isNext,
                                       SlipChannelInfo currentChannelInfo,
                                       String expoAnchorList) {
        // hitTest reflects only the hot-tag experiment, and isTab is sent only under the new
        // recommend switch.
        if (isHitSlipAbTest()) {
            param.put("hitTest", "1");
        } else {
            param.put("hitTest", "0");
        }

        if (isHitNewRecommendAbTest()) {
            param.put("isTab", fromCategoryTag ? "1" : "0");
        }

        if (isNext) {
            // swipeType 1 is a forward swipe and 2 a backward one.
            param.put("swipeType", "1");
        } else {
            param.put("swipeType", "2");
        }

        if (currentChannelInfo != null) {
            // The anchor is the channel being watched, not selectedChannel, so it stays fixed
            // while the viewer swipes until updateCurrentChannelInfo changes it.
            param.put("clickAnchor", String.valueOf(currentChannelInfo.uid));
        }

        param.put("expoAnchorList", expoAnchorList);

        MLog.info(LOG_TAG, "addABTestExtendParams，param:" + param.getBody());
    }



    public SlipChannelInfo getCurrentChannel() {
        return currentWatchingChannel;
    }

    private boolean isHitABTest() {
        // True if either switch is on; the hot-tag experiment counts only when the entry came from
        // the hot tag.
        boolean result = isHitSlipAbTest() || isHitNewRecommendAbTest();
        MLog.info(LOG_TAG, "[isHitABTest] " + result);
        return result;
    }

    private boolean isHitSlipAbTest() {
        boolean group = Kinds.get(SlipChannelAbTest.class).isExperimentGroup();
        MLog.info(LOG_TAG, "SlipChannel----isHitABTest:" + (fromHotTag && group));
        return fromHotTag && group;
    }

    private boolean isHitNewRecommendAbTest() {
        ISlipRecommendCore slipRecommendCore = CoreFactory.getCore(ISlipRecommendCore.class);
        // False when the recommend core is not available.
        boolean result = slipRecommendCore != null ? slipRecommendCore.isSlipEnabled() : false;
        MLog.info(LOG_TAG, "[isHitNewRecommendAbTest] " + result);
        return result;
    }

    public interface ChannelFilter {
        boolean accept(long previousChannel, long targetChannel);
    }

    public void reportUnwatchedChannels() {
        List<Long> unwatchedChannels = new ArrayList<>();
        // In this class watched is set only on channels passed to initSlipInfo or
        // updateCurrentChannelInfo. Iteration over the HashSet has no fixed order, so the uid list
        // order varies.
        for (SlipChannelInfo channel : channelSet) {
            if (!channel.watched) {
                unwatchedChannels.add(channel.uid);
            }
        }

        // The query is sent only for recommend == 1 with exactly one sub tab; otherwise the
        // collected list is discarded.
        if (slipParam != null
                && slipParam.recommend == 1
                && CoreFactory.getCore(IHomepageLiveCore.class).getSubTabCount() == 1) {
            CoreFactory.getCore(ISlipChannelCore.class).queryChannels(unwatchedChannels,
                    slipParam.biz,
                    slipParam.moduleId,
                    "2");
        }
    }
}
