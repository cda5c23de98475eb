/*
 * Keeps the screen-text sticker state for the current live channel and publishes it on RxBus as a
 * StickerTextEvent. init binds bus events, registers a push broadcast and pulls feature flags.
 * Joining a channel or a video stream size change queries the current texts. Both the query
 * response and the broadcast go through notifyStickerTextChange, which parses the layout JSON,
 * groups stickers by uid and message type, computes positions and posts the event. Leaving the
 * channel clears the cached input and event, and refreshLayout rebuilds the event from the last
 * cached input; the single instance holds the flags and cache all these paths share.
 */
package com.yy.mobile.liveapi.stickertext.core;

import com.example.configcenter.Publess;
import com.google.gson.reflect.TypeToken;
import com.mobile.plugin.homepage.livedata.GsonParser;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.stickertext.StickerPosInfo;
import com.yy.mobile.liveapi.stickertext.config.StickerText746Config;
import com.yy.mobile.liveapi.stickertext.entity.VideoLayoutInfo;
import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent;
import com.yy.mobile.liveapi.stickertext.position.StickerPositionManager;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.MaskedKingLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour.ParkourLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.pulsepk.PulsePkLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.athena.live.api.IRoomInfoComponentApi;
import tv.athena.live.api.IScreenTextApi;
import tv.athena.live.request.callback.BroadcastCallback;
import tv.athena.live.request.callback.FailureBody;
import tv.athena.live.request.callback.PbCallback;
import tv.athena.live.request.callback.SuccessBody;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.util.FP;

public class StickerTextCore implements EventCompat {
    public static final String TAG = "StickerTextCore";

    public static final int STICKER_TYPE_SECOND = 0x01;
    public static final int STICKER_TYPE_FIRST = 0x00;


    /**
     * Created lazily by onEventBind and reused on later binds, so its once-only flag keeps
     * repeated binds from adding subscriptions.
     */
    public EventBinder eventBinder;
    /**
     * useNewSticker starts from the stored preference and is replaced by the pulled config.
     * audienceLiveSticker gates both querying and publishing of stickers, and it stays false until
     * the config arrives.
     */
    public boolean useNewSticker;
    public boolean replayUseNewSticker;
    public boolean audienceLiveSticker;

    /**
     * These hold the last messages and layout JSON given to notifyStickerTextChange, so
     * refreshLayout can rebuild the event. They are stored before parsing, so they hold the new
     * input even if parsing then fails.
     */
    public Lpfm2ClientScreentext.ScreenTextMsg[] screenTextMsgs;
    public String layoutInfoJson;
    /**
     * This is the last built event, returned by getStickerTextEvent and read by hasHostSticker and
     * hasGuestSticker. It starts empty rather than null and is only ever replaced by new objects,
     * so those readers need no null check.
     */
    public StickerTextEvent stickerTextEvent = new StickerTextEvent(new ArrayList<>(), new HashMap<>(), new HashMap<>());

    private StickerTextCore() {
    }

    /**
     * The instance is created when getInstance first touches Holder, and class initialization
     * makes that happen once.
     */
    private static class Holder {
        public static final StickerTextCore INSTANCE = new StickerTextCore();

        public static StickerTextCore getInstance() {
            return INSTANCE;
        }
    }

    public static StickerTextCore getInstance() {
        return Holder.getInstance();
    }

    public boolean shouldUseNewSticker() {
        MLog.info(TAG, "shouldUseNewSticker() called: " + useNewSticker);
        return useNewSticker;
    }

    public boolean shouldReplayUseNewSticker() {
        MLog.info(TAG, "shouldReplayUseNewSticker called: " + replayUseNewSticker);
        return replayUseNewSticker;
    }

    /**
     * This holds the subscription of the latest query. Each new query and clearStickers dispose it
     * first. That cancels the emitter, so a response still pending is dropped by the isCancelled
     * check instead of posting stale stickers.
     */
    public Disposable queryDisposable;

    /**
     * The config pull is asynchronous. Until it sets audienceLiveSticker, pushes and queries
     * arriving through the bindings made here are ignored.
     */
    public void init() {
        MLog.info(TAG, "init() called");
        onEventBind();
        registerBroadcast();
        loadConfig();
    }

    /**
     * Disposes the pending query first so its response cannot refill the cache, then resets the
     * cached data to empty values instead of null. Nothing is posted here; notifyStickerTextChange
     * follows it with notifyEmptyStickers when listeners must drop shown stickers.
     */
    private void clearStickers() {
        MLog.info(TAG, "clearStickers called");
        RxUtils.dispose(queryDisposable);
        layoutInfoJson = "";
        screenTextMsgs = new Lpfm2ClientScreentext.ScreenTextMsg[0];
        stickerTextEvent = new StickerTextEvent(new ArrayList<>(), new HashMap<>(), new HashMap<>());
    }

    private void loadConfig() {
        // The stored value, which defaults to the current field, gives a flag before the pull
        // completes. The pull then overwrites all three flags but stores only useNewSticker for
        // the next launch.
        useNewSticker = SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean("enable_new_sticker_746", useNewSticker);
        MLog.info(TAG, "loadConfig called, shouldUseNewSticker: " + useNewSticker);
        Publess.of(StickerText746Config.class).pull().subscribe(new Consumer<StickerText746Config>() {
            @Override
            public void accept(StickerText746Config stickerText746Config) throws Exception {
                MLog.info(TAG, "stickerText746Config = [" + stickerText746Config + "]");
                useNewSticker = stickerText746Config.enableNewSticker746;
                audienceLiveSticker = stickerText746Config.enableAudienceLiveSticker;
                replayUseNewSticker = stickerText746Config.enableAudienceReplaySticker;
                SharedPreferencesUtils.getDefaultSharedPreferences().edit()
                        .putBoolean("enable_new_sticker_746", useNewSticker)
                        .apply();
            }
        }, RxUtils.errorConsumer(TAG));
    }

    private void notifyEmptyStickers() {
        MLog.info(TAG, "notifyEmptyStickers called");
        // Posts a fresh empty event without touching the cached stickerTextEvent.
        RxBus.getDefault().post(new StickerTextEvent(new ArrayList<>(), new HashMap<>(), new HashMap<>()));
    }

    private void registerBroadcast() {
        MLog.info(TAG, "registerBroadcast() called");
        getScreenTextApi().registerScreenTextBroadcast(new BroadcastCallback<Lpfm2ClientScreentext.ScreenTextBroadcast>() {
            @Override
            public boolean handleUnpack(Unpack unpack) {
                return false;
            }

            @Override
            public void onSuccess(SuccessBody<Lpfm2ClientScreentext.ScreenTextBroadcast> successBody) {
                MLog.info(TAG, "ScreenTextBroadcast called with: successBody = [" + successBody.getRsp() + "]");
                // A push without a body is ignored and keeps the current stickers.
                if (successBody.getRsp() == null) {
                    return;
                }
                notifyStickerTextChange(successBody.getRsp().messages, successBody.getRsp().layoutInfo);
            }

        });
    }

    private IScreenTextApi getScreenTextApi() {
        return AthRoomManager.instance.getLiveRoom()
                .getLiveRoomComponentApi(IRoomInfoComponentApi.class)
                .getScreenTextApi();
    }

    private long getSsid() {
        FlowChannelInfo flowChannelInfo = LiveKitChannelManager.getInstance().getChannelInfo2();
        // Both ids fall back to 0 when no channel info is available, and the query is still sent
        // with those zero ids.
        return flowChannelInfo != null ? flowChannelInfo.getSubSid() : 0;
    }

    private long getSid() {
        FlowChannelInfo flowChannelInfo = LiveKitChannelManager.getInstance().getChannelInfo2();
        return flowChannelInfo != null ? flowChannelInfo.getTopSid() : 0;

    }

    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new StickerTextCore$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess() called: " + eventArgs);
        // The sticker update is posted from inside queryScreenText. This consumer only logs. The
        // subscription is stored so that clearStickers can cancel it.
        RxUtils.dispose(queryDisposable);
        // Unlike onVideoSizeChange, this subscription has no observeOn, so the logging consumer
        // runs on whatever thread the response callback uses.
        queryDisposable = queryScreenText(getSid(), getSsid()).subscribe(new Consumer<Lpfm2ClientScreentext.QueryScreenTextResp>() {
            @Override
            public void accept(Lpfm2ClientScreentext.QueryScreenTextResp queryScreenTextResp) throws Exception {
                MLog.info(TAG, "accept() called with: queryScreenTextResp = [" + queryScreenTextResp + "]");
            }
        }, RxUtils.errorConsumer(TAG));
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        MLog.info(TAG, "onLeaveChannel() called");
        clearStickers();
    }

    public void onVideoSizeChange(VideoStreamListSizeChangeEvent eventArgs) {
        MLog.info(TAG, "onVideoSizeChange, will query text");
        RxUtils.dispose(queryDisposable);
        // notifyStickerTextChange runs inside queryScreenText when the response arrives. The
        // two-second delay therefore postpones only this logging consumer, not the sticker post.
        queryDisposable = queryScreenText(getSid(), getSsid())
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Lpfm2ClientScreentext.QueryScreenTextResp>() {
                    @Override
                    public void accept(Lpfm2ClientScreentext.QueryScreenTextResp queryScreenTextResp) {
                        MLog.info(TAG, "onVideoSizeChange query txt success");
                    }
                }, RxUtils.errorConsumer(TAG));
    }


    public Flowable<Lpfm2ClientScreentext.QueryScreenTextResp> queryScreenText(long sid, long ssid) {
        // The flag is read when the Flowable is built, not when it is subscribed. When it is off,
        // one empty response is emitted and nothing is sent or posted.
        if (!audienceLiveSticker) {
            MLog.info(TAG, "ignore queryScreenText, mAudienceEnableLiveSticker is false");
            return Flowable.just(new Lpfm2ClientScreentext.QueryScreenTextResp());
        }

        MLog.info(TAG, "queryScreenText() called with: sid = [" + sid + "], ssid = [" + ssid + "]");
        // The request is sent only on subscription. sid and ssid go out as decimal strings, both
        // in the request and in the callback's channel.
        return Flowable.create(new FlowableOnSubscribe<Lpfm2ClientScreentext.QueryScreenTextResp>() {
            @Override
            public void subscribe(FlowableEmitter<Lpfm2ClientScreentext.QueryScreenTextResp> emitter) {
                MLog.info(TAG, "queryScreenText called with: emitter = [" + emitter + "]");
                Lpfm2ClientScreentext.QueryScreenTextReq queryScreenTextReq = new Lpfm2ClientScreentext.QueryScreenTextReq();
                queryScreenTextReq.sid = "" + sid;
                queryScreenTextReq.ssid = "" + ssid;

                getScreenTextApi().queryScreenText(queryScreenTextReq, new PbCallback<Lpfm2ClientScreentext.QueryScreenTextResp>() {

                    @Override
                    public Channel getChannel() {
                        return new Channel("" + sid, "" + ssid);
                    }

                    @Override
                    public void onSuccess(SuccessBody<Lpfm2ClientScreentext.QueryScreenTextResp> body) {
                        Lpfm2ClientScreentext.QueryScreenTextResp response = body.getRsp();
                        MLog.infoTagged(TAG, "queryScreenText onMessageSuccess: %s", response);
                        // After disposal the response is dropped before it can update the stickers
                        // or reach the emitter.
                        if (emitter.isCancelled()) {
                            return;
                        }
                        if (response != null) {
                            // Listeners receive the new event before the subscriber gets the
                            // response. Each subscription emits at most this one value and then
                            // completes.
                            notifyStickerTextChange(response.msgs, response.layoutInfo);
                            emitter.onNext(body.getRsp());
                            emitter.onComplete();
                        } else {
                            // A null body becomes an error, which the subscriber's error consumer
                            // logs. The cached stickers stay as they were.
                            emitter.onError(new Throwable("queryScreenText fail, null rsp"));
                        }
                    }

                    @Override
                    public void onFailure(FailureBody body) {
                        MLog.errorWithObject(TAG, "queryScreenText onMessageFail: %s", body);
                        emitter.onError(new Throwable("queryScreenText fail"));
                    }
                });
            }
        }, BackpressureStrategy.DROP);
    }


    public StickerTextEvent getStickerTextEvent() {
        MLog.infoTagged(TAG, "getStickerTextEvent() called: %s", stickerTextEvent);
        return stickerTextEvent;
    }

    /**
     * Example: with an empty map and uid 7, a new list is stored under 7 and returned. A second
     * call for 7 returns that same list, so stickers added to it accumulate per uid.
     */
    public static List<StickerPosInfo> getOrCreateStickerList(Map<Long, List<StickerPosInfo>> stickerMap, long uid) {
        List<StickerPosInfo> stickerPosInfos = stickerMap.get(uid);
        if (stickerPosInfos == null) {
            stickerPosInfos = new ArrayList<>();
            stickerMap.put(uid, stickerPosInfos);
        }
        return stickerPosInfos;
    }

    private void notifyStickerTextChange(Lpfm2ClientScreentext.ScreenTextMsg[] bytes, String layoutInfos) {
        // With the config off, the cached data and the current event are left untouched.
        if (!audienceLiveSticker) {
            MLog.info(TAG, "ignore notifyStickerTextChange, config not enable");
            return;
        }
        // Stickers are not supported in these multi-host live modes
        if (TeamPKLiveInfoManager.INSTANCE.isTeamPKLive() ||
                ParkourLiveInfoManager.INSTANCE.isParkour() ||
                PulsePkLiveInfoManager.INSTANCE.isPulsePk() ||
                UnderCoverLiveInfoManager.INSTANCE.isUnderCover() ||
                MaskedKingLiveInfoManager.INSTANCE.isMaskedKing()
        ) {
            MLog.warn(TAG, "ignore notifyStickerTextChange, un support lianmai type");
            // In these modes the cache is cleared and an empty event is posted, so listeners
            // remove stickers already shown.
            clearStickers();
            notifyEmptyStickers();
            return;
        }

        try {
            screenTextMsgs = bytes;
            layoutInfoJson = layoutInfos;
            List<VideoLayoutInfo> layoutInfoList = GsonParser.fromJsonType(layoutInfos, new TypeToken<List<VideoLayoutInfo>>() {
            }.getType());
            // A null parse result becomes an empty list, so the posted event always carries a
            // layout list.
            if (layoutInfoList == null) {
                layoutInfoList = new ArrayList<>();
            }

            Map<Long, Integer> room2MicNos = new HashMap<>();
            HashMap<Long, List<StickerPosInfo>> room2Stickers2 = new HashMap<>();
            HashMap<Long, List<StickerPosInfo>> room2Stickers1 = new HashMap<>();
            // Maps each layout uid to its mic number; if a uid appears twice, the later entry
            // wins.
            for (VideoLayoutInfo layoutInfo : layoutInfoList) {
                room2MicNos.put(layoutInfo.uid, layoutInfo.micNo);
            }

            if (bytes != null) {
                for (Lpfm2ClientScreentext.ScreenTextMsg msg : bytes) {
                    List<StickerPosInfo> stickerList = null;
                    // Type 0 goes to room2Stickers1 and type 1 to room2Stickers2. Any other type
                    // gets no list and is skipped.
                    if (msg.msgType == 0) {
                        stickerList = getOrCreateStickerList(room2Stickers1, msg.uid);
                    } else if (msg.msgType == 1) {
                        stickerList = getOrCreateStickerList(room2Stickers2, msg.uid);
                    }

                    if (stickerList != null) {
                        StickerPosInfo stickerPosInfo = GsonParser.fromJsonString(msg.content, StickerPosInfo.class);
                        stickerPosInfo.uid = msg.uid;
                        Integer micNo = room2MicNos.get(msg.uid);
                        // Example: with layout [{uid 5, micNo 0}], a type 1 message from uid 5 is
                        // stored under 5 in room2Stickers2 with micNo 0. A message from uid 9,
                        // which is absent from the layout, gets micNo -1.
                        stickerPosInfo.micNo = (micNo == null ? -1 : micNo);


                        StickerPositionManager.getInstance().calculatePosition(stickerPosInfo, layoutInfoList, msg.msgType);
                        stickerList.add(stickerPosInfo);
                    }
                }
            }
            // The constructor takes the type 1 map before the type 0 map. Any exception in parsing
            // or positioning is caught below and leaves the previous event in place, although the
            // cached messages and layout already hold the new input.
            stickerTextEvent = new StickerTextEvent(layoutInfoList, room2Stickers2, room2Stickers1);
            MLog.info(TAG, "notifyStickerTextChange called with: rsp = [" + stickerTextEvent + "]");
            RxBus.getDefault().post(stickerTextEvent);
        } catch (Exception e) {
            MLog.error(TAG, "notifyStickerTextChange failed", e);
        }
    }

    public boolean hasHostSticker() {
        long uid = LoginUtil.getCurrentUid();
        // True only when the current uid is positive and a layout entry with micNo 0 has that uid.
        // It reads the last built event, so it reflects the latest successful
        // notifyStickerTextChange.
        if (uid > 0 && !FP.empty(stickerTextEvent.layoutInfos)) {
            for (VideoLayoutInfo layoutInfo : stickerTextEvent.layoutInfos) {
                if (layoutInfo.micNo == 0 && uid == layoutInfo.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasGuestSticker() {
        long uid = LoginUtil.getCurrentUid();
        if (uid > 0 && !FP.empty(stickerTextEvent.layoutInfos)) {
            for (VideoLayoutInfo layoutInfo : stickerTextEvent.layoutInfos) {
                // Same check as hasHostSticker, but for mic number 1.
                if (layoutInfo.micNo == 1 && uid == layoutInfo.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    public void refreshLayout() {
        MLog.info(TAG, "refreshLayout called");
        // Rebuilds from the cached input without a network query and returns early when either
        // cache is empty. The rebuilt input still passes through the config and live-mode checks
        // in notifyStickerTextChange.
        if (FP.empty(layoutInfoJson) || FP.empty(screenTextMsgs)) {
            return;
        }
        notifyStickerTextChange(screenTextMsgs, layoutInfoJson);
    }
}
