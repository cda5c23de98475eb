/*
 * Plays gift effects in an overlay player above the live video. Paid-gift events put rain and AI
 * gifts into RainFactory and AIFactory queues, and the dequeued RainEntity and AIEntity come back
 * through the event binder to be loaded into OfPlayer while the "bottom_area_queue" broadcast
 * queue stays locked. In parallel, onSeiChanged parses the AI protocol carried in each SEI
 * payload, skips unsupported scenes and stream-count transitions, and works out the on-screen
 * video rectangle of the target user. It posts frame data, which subscribeFrameData feeds to the
 * player until the play-finished event. currentAIEntity, transitioning, videoStreamCount and the
 * PK scale and translation are shared by these paths, and resetState clears them on channel leave
 * and on destroy.
 */
package com.yy.live.module.ofplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.api.video.VideoAnimationApi;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IGiftClientExternal_onReceivedPaidAIGiftRsp_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.config.OfPlayerBlackListData;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.module.ofplayer.bean.AIEntity;
import com.yy.live.module.ofplayer.bean.RainEntity;
import com.yy.live.module.ofplayer.data.OfPlayerConfigData;
import com.yy.live.module.ofplayer.factory.AIFactory;
import com.yy.live.module.ofplayer.factory.Ofplayer_OnPlayFinished_EventArgs;
import com.yy.live.module.ofplayer.factory.RainFactory;
import com.yy.live.module.ofplayer.player.OfFrameData;
import com.yy.live.module.ofplayer.player.OfPlayer;
import com.yy.live.module.ofplayer.player.aiprotocol.AIBitmapItem;
import com.yy.live.module.ofplayer.player.aiprotocol.AIFaceItem;
import com.yy.live.module.ofplayer.player.aiprotocol.AIPoint;
import com.yy.live.module.ofplayer.player.aiprotocol.AIProtocol;
import com.yy.live.module.ofplayer.player.aiprotocol.YYAIGiftItem;
import com.yy.live.module.ofplayer.player.face.OfFacePointsStgy;
import com.yy.mobile.baseapi.common.YYAppInfoHolder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.maskedking.pk.IMaskedPKCore;
import com.yy.mobile.liveapi.maskedking.pk.MaskedVideoRect;
import com.yy.mobile.liveapi.teampk.ITeamPkVideoRectCore;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamVideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.SeiChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.SeiInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.VideoSeiInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimListener;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.ofplayer.OfPlayerListener;
import com.yy.mobile.ui.teampk.TeamPkContract;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.config.bean.GiftRainBean;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.liveapi.parkour.IParkourPlayApi;
import com.garvato.liveapi.parkour.ParkourVideoRect;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class OfPlayerController extends AbstractViewController implements SeiChangeListener {
    public static final String TAG = "[3-OF播放器-OfPlayerController]";

    public OfPlayer ofPlayer;
    public ViewGroup containerView;


    /**
     * Length of the stream-count transition window in seconds. The default is 5, initData
     * overwrites it from config, and startTransitionTimer turns it into milliseconds, so 5 becomes
     * 5000 ms.
     */
    public double videoChangeCenterTime = 5f;
    /**
     * True while the transition timer is running. While it is set, onSeiChanged clears the
     * player's frame data and drops every SEI.
     */
    public boolean transitioning = false;
    /**
     * Last stream count seen by onSeiChanged, plus one when mobile live is connected. A different
     * count on a later SEI starts a new transition.
     */
    public int videoStreamCount;
    /**
     * False after resetState, so the first SEI afterwards seeds videoStreamCount from the current
     * stream list.
     */
    public boolean streamCountInited;

    public Disposable timerDisposable;
    /**
     * Values reported through onProgress during one play. onFinished averages them and then clears
     * the list.
     */
    public List<Long> fpsSamples = new CopyOnWriteArrayList<>();
    public boolean isForeground = true;
    /**
     * Most recent bitmap item from an SEI frame that carried one. It is attached to later frames
     * that arrive without a bitmap.
     */
    public AIBitmapItem bitmapItem;
    /**
     * The AI effect that is being waited for or played, or null when there is none. onSeiChanged
     * builds frame data only for SEI whose uid equals its toUid.
     */
    public AIEntity currentAIEntity = null;
    public YYAppInfoHolder.OnForegroundChangeListener foregroundListener;
    public CompositeDisposable disposables = new CompositeDisposable();

    public Point screenSize = new Point();
    /**
     * Read once when the controller is constructed. computePlayerRect takes its landscape branch
     * only when this width is positive.
     */
    public int initialScreenWidth = ScreenUtil.getInstance().getScreenSize()[0];
    /**
     * When false, onSeiChanged never queues AI gifts that were sent in other channels.
     */
    public Boolean aiGiftEnabled = true;

    private void initData() {
        videoChangeCenterTime = Publess
                .of(OfPlayerConfigData.class)
                .getData()
                .videoChangeCenterTime;
    }

    private void setupPlayerListener() {
        // The player starts hidden and becomes visible only when onPlayed reports code 0, or when
        // an entity is loaded.
        ofPlayer.setVisibility(View.GONE);
        ofPlayer.setListener(new OfPlayerListener() {
            @Override
            public void onFinished() {
                MLog.info(TAG, "[xuyingjun][onFinished][OF播放器播放完成]");
                // Clearing the entity and unlocking the broadcast queue here lets the next queued
                // broadcast show once this effect ends.
                currentAIEntity = null;
                ofPlayer.setVisibility(View.GONE);
                BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
                if (fpsSamples.size() > 0) {
                    // Example: samples 60, 70 and 80 give 210 / 3 = 70, which is above 66.66, so
                    // "70" is passed to reportFpsOnce.
                    long average = calculateAverage(fpsSamples);
                    if (average > 66.66) {
                        MLog.info(TAG, "[xuyingjun][onFinished][平均值超过66.66，上报卡顿]");
                        reportFpsOnce("" + average);
                    }
                    fpsSamples.clear();
                }
                // This post is the event whose first occurrence ends the frame-data stream
                // subscribed in subscribeFrameData.
                PluginBus.INSTANCE.get().post(new Ofplayer_OnPlayFinished_EventArgs());
            }


            @Override
            public void onProgress(long millis) {
                fpsSamples.add(millis);
            }

            @Override
            public void onStarted() {
                MLog.info(TAG, "[xuyingjun][onLoaded][OF播放器加载完成]");
                // Each start adds a new frame-data subscription, and that subscription lives until
                // the next play-finished event.
                subscribeFrameData();
            }

            @Override
            public void onPlayed(int value) {
                MLog.info(TAG, "[xuyingjun][onPlayed][OF播放器播放] code:" + value);
                // Only code 0 shows the player. Any other code hides it and releases
                // currentAIEntity and the queue lock immediately.
                ofPlayer.setVisibility(value == 0 ? View.VISIBLE : View.GONE);
                if (value != 0) {
                    currentAIEntity = null;
                    BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
                }
            }
        });
    }

    private void subscribeFrameData() {
        // Forwards frame-data events to the player on the main thread. The subscription is held in
        // disposables, so resetState can cut it off in the middle of a play.
        disposables.add(PluginBus
                .INSTANCE
                .get()
                .register(OfPlayer_OnUpdateFrameData_EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(PluginBus
                        .INSTANCE
                        .get()
                        .register(Ofplayer_OnPlayFinished_EventArgs.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .firstOrError()
                        .flatMapObservable(new Function<Ofplayer_OnPlayFinished_EventArgs, ObservableSource<?>>() {

                            @Override
                            public ObservableSource<?> apply(Ofplayer_OnPlayFinished_EventArgs args) throws Exception {
                                MLog.debug(TAG, "stop update frameData");
                                // Emitting one item is what triggers takeUntil, which completes
                                // the frame stream after the first play-finished event.
                                return Observable.just(1);
                            }
                        }))
                .subscribe(new Consumer<OfPlayer_OnUpdateFrameData_EventArgs>() {

                    @Override
                    public void accept(OfPlayer_OnUpdateFrameData_EventArgs args) throws Exception {
                        // The posted frame data is null when onSeiChanged found no rectangle, and
                        // passing null here has the same effect as clearFrameData.
                        if (ofPlayer != null) ofPlayer.setFrameData(args.getFrameData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the overlay's frame data is cleared and the stream terminates,
                        // so no further frames reach the player until onStarted subscribes again.
                        clearFrameData();
                        MLog.error(TAG, "update frameData error:" + throwable);
                    }
                }));
    }

    private void resetState() {
        // clear rather than dispose keeps the CompositeDisposable usable, so later
        // subscribeFrameData and onAIEntity calls can still add to it.
        disposables.clear();
        disposeTimer();
        // The PK zoom and angle return to neutral (scale 1, translation 0), and the animation
        // listener is detached so stale PK values are not applied.
        pkVideoTranslation = 0f;
        pkVideoScale = 1f;
        if (null != VideoAnimationApi.getInstance().getAnimationHandler()) {
            VideoAnimationApi.getInstance().getAnimationHandler().removeAnimListener(animListener);
        }
        transitioning = false;
        // Forces the next SEI to re-read the stream count instead of comparing against the count
        // from before the reset.
        streamCountInited = false;
        currentAIEntity = null;
        if (ofPlayer != null) {
            ofPlayer.stop();
            ofPlayer.onDestroy();
            ofPlayer.setVisibility(View.GONE);
        }
        // Both effect factories are torn down together with the player, so effects queued before
        // the reset are not played later.
        RainFactory.getInstance().onDestroy();
        AIFactory.getInstance().onDestroy();
    }

    private void disposeTimer() {
        // Cancels any running transition timer, so its onComplete never fires. Callers that need
        // transitioning cleared must do it themselves, as resetState does.
        RxUtils.dispose(timerDisposable);
    }

    /**
     * PK zoom and translation are written by animListener during PK animations and copied into
     * every frame as zoom and angle.
     */
    public float pkVideoScale = 1;
    public float pkVideoTranslation = 0f;
    /**
     * Attached in onPKStart and detached in onPKStop and resetState, so the PK values change only
     * while a PK is running.
     */
    public AnimListener animListener = new AnimListener() {
        @Override
        public void onTransUpdate(float progress) {
            pkVideoTranslation = progress;
            MLog.info(TAG, "onTransAnimUpdate :" + progress);
        }

        @Override
        public void onScaleUpdate(float progress) {
            pkVideoScale = progress;
            MLog.info(TAG, "onScaleAnimUpdate :" + progress);
        }
    };
    public EventBinder eventBinder;

    @Override
    public void orientationChanged(boolean isLandScape) {
        super.onOrientationChanged(isLandScape);
    }

    /**
     * Used only for a channel-PK face that is not the top mic while mobile live is connected. In
     * landscape it returns the right half of the real display, for example 2340x1080 gives
     * RectF(1170, 0, 2340, 1080). Otherwise it returns the cross-channel link-mic video rectangle.
     */
    private RectF computePlayerRect() {
        RectF rectF;
        if (isLandScape() && initialScreenWidth > 0) {
            WindowManager windowManager = (WindowManager) BasicConfig.getInstance().getAppContext().getSystemService(
                    Context.WINDOW_SERVICE);
            // getRealSize, available from API 17, includes system decoration areas. Older devices
            // fall back to getSize, which excludes them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(screenSize);
            } else {
                windowManager.getDefaultDisplay().getSize(screenSize);
            }
            MLog.debug(TAG, "sizePoint:" + screenSize);
            rectF = new RectF(screenSize.x / 2f, 0, screenSize.x, screenSize.y);
        } else {
            Rect line = CoreFactory.getCore(ITransChannelLianMaiCore.class).getVideoRect(getActivity());
            rectF = new RectF(line.left, line.top, line.right, line.bottom);
        }
        return rectF;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the framework attaches the returned view to the
        // container.
        containerView = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.of_player_layout, container, false);
        return containerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The player must be found before setupPlayerListener runs, and the SEI listener is added
        // last, so SEI callbacks always find a player.
        ofPlayer = view.findViewById(R.id.of_player);
        initData();
        setupPlayerListener();
        registerForegroundListener();
        VideoSeiInfoManager.getInstance().addSeiChangeListener(this);
    }

    private void registerForegroundListener() {
        // Returning to the foreground with nothing playing asks AIFactory to process its queue.
        // onRainEntity and onAIEntity drop entities that arrive while in the background.
        foregroundListener = new YYAppInfoHolder.OnForegroundChangeListener() {
            @Override
            public void onForeground() {
                isForeground = true;
                if (currentAIEntity == null) {
                    AIFactory.getInstance().checkQueueAndAddOther();
                }
            }

            @Override
            public void onBackground() {
                isForeground = false;
            }
        };
        YYAppInfoHolder.addForegroundChangeListener(foregroundListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the flag is already true for any handler that runs during
        // resume.
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // resetState runs first, then the foreground and SEI listeners added in onViewCreated are
        // removed, so no callback touches the destroyed player.
        super.onDestroy();
        resetState();
        if (foregroundListener != null) {
            YYAppInfoHolder.removeForegroundChangeListener(foregroundListener);
            foregroundListener = null;
        }
        VideoSeiInfoManager.getInstance().removeSeiChangeListener(this);
    }

    public void onInit() {
    }

    public void onPKStart(IPKClient_onPKStart_EventArgs paramonPKStart_IPKClient_EventArgs) {
        // Each PK starts from neutral zoom and translation. If no animation handler exists, they
        // stay at 1 and 0 for the whole PK.
        pkVideoScale = 1f;
        pkVideoTranslation = 0f;
        if (null != VideoAnimationApi.getInstance().getAnimationHandler()) {
            VideoAnimationApi.getInstance().getAnimationHandler().addAnimListener(animListener);
        }
    }

    public void onPKStop(IPKClient_onPKStop_EventArgs paramonPKStop_IPKClient_EventArgs) {
        // Values are reset and the listener is removed, so frames after the PK are no longer
        // scaled or shifted.
        pkVideoScale = 1f;
        pkVideoTranslation = 0f;
        if (null != VideoAnimationApi.getInstance().getAnimationHandler()) {
            VideoAnimationApi.getInstance().getAnimationHandler().removeAnimListener(animListener);
        }
    }

    @Override
    public void onSeiChanged(SeiInfo seiInfo) {
        // Only payload types 1 and below are processed, so a payload of 2 or more is logged and
        // ignored.
        if (seiInfo.payload > 0 && seiInfo.payload != 1) {
            MLog.debug(TAG, "ingore seiInfo payload:" + seiInfo.payload);
            return;
        }
        if (!streamCountInited) {
            videoStreamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
            streamCountInited = true;
        }
        // During a transition the overlay is cleared rather than left on stale coordinates,
        // because the video layout is changing.
        if (transitioning) {
            MLog.info(TAG, "[onSeiChanged][流个数变化了，处于过度期]");
            clearFrameData();
            return;
        }
        if (UnderCoverLiveInfoManager.INSTANCE.isUnderCover()) {
            MLog.info(TAG, "[onSeiChanged][在玩谁是卧底]");
            clearFrameData();
            return;
        }

        // The code continues only in the entertainment scene, or in any scene while mobile live is
        // connected.
        IMobileLiveCore iMobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        boolean isMobileLive = false;
        if (iMobileLiveCore != null) {
            isMobileLive = iMobileLiveCore.isConnected();
        }
        IViewScene mTemplateType = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        if (BaseViewScene.ENTERTAINMENT != mTemplateType && !isMobileLive) {
            MLog.info(TAG, "[onSeiChanged][非娱乐模板]");
            clearFrameData();
            return;
        }
        // Mobile live counts as one extra stream. Example: 1 stream with mobile live gives 2, and
        // if the stored count was 1 it becomes 2, a 5-second transition starts, and this SEI is
        // dropped.
        int tempSize = VideoStreamCompat.getInstance().getVideoStreamListSize();
        if (isMobileLive) {
            tempSize = tempSize + 1;
        }
        if (videoStreamCount != tempSize) {
            MLog.info(TAG, "[onSeiChanged][流个数变化了，开始过度期] videoStreamListSize =" + videoStreamCount + " tempSize =" + tempSize);
            videoStreamCount = tempSize;
            startTransitionTimer(videoChangeCenterTime);
            return;
        }

        // A snapshot is taken so the whole loop compares against the same entity even if a handler
        // replaces currentAIEntity.
        AIEntity tmpAIEntity = currentAIEntity;
        for (byte[] data : seiInfo.seiList) {
            AIProtocol aiProtocol = AIProtocol.parse(data);
            // toUid stays 0 when the payload has no header, which fails every uid match below.
            long toUid = 0;
            if (aiProtocol.getHeader() != null) {
                toUid = aiProtocol.getHeader().uid;
            }
            MLog.info(TAG, "[onSeiChanged] aiProtocol:" + aiProtocol);
            YYAIGiftItem yyAIGiftItem = new YYAIGiftItem();
            if (aiProtocol.getExtentItem() != null) {
                yyAIGiftItem = aiProtocol.getExtentItem().getGiftItem();
            }
            AIFaceItem aiFaceItem = aiProtocol.getFaceItem();
            // A face counts only if some point has both coordinates nonzero, so a point at (0, 5)
            // does not count.
            boolean hasFace = false;
            if (aiFaceItem != null && aiFaceItem.valid) {
                for (AIPoint aiPoint : aiFaceItem.points) {
                    if (aiPoint.x != 0 && aiPoint.y != 0) {
                        hasFace = true;
                        break;
                    }
                }
            }
            long curChannelId = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            MLog.info(TAG, "[onSeiChanged] yyAIGiftItem:" + yyAIGiftItem + " curChannelId: " + curChannelId);
            if (aiGiftEnabled) {
                // The SEI advertises an AI gift from another channel with a valid uid, gift id and
                // index. It is enqueued unless it is exactly the gift now playing (same uid, id
                // and index), and the queue check runs whether or not the enqueue succeeded.
                if (yyAIGiftItem.channelId > 0 && curChannelId != yyAIGiftItem.channelId && toUid > 0 && yyAIGiftItem.giftId > 0 && yyAIGiftItem.giftIndex > 0) {
                    OtherAIGiftInfoQueueMgr.AIGiftInfo aiGiftInfo = new OtherAIGiftInfoQueueMgr.AIGiftInfo(yyAIGiftItem.giftIndex, (int) yyAIGiftItem.giftId, toUid);
                    if (tmpAIEntity != null) {
                        if (tmpAIEntity.toUid != toUid ||
                                (tmpAIEntity.giftId != yyAIGiftItem.giftId || tmpAIEntity.giftIndex != yyAIGiftItem.giftIndex)) {
                            if (AIFactory.getInstance().queueMgr.enqueue(aiGiftInfo)) {
                                MLog.info(TAG, "[onSeiChanged] add to infoQueue," + aiGiftInfo);
                            }
                            AIFactory.getInstance().checkQueueAndAddOther();
                        }
                    } else {
                        if (AIFactory.getInstance().queueMgr.enqueue(aiGiftInfo)) {
                            MLog.info(TAG, "[onSeiChanged] add to infoQueue," + aiGiftInfo);
                        }
                        AIFactory.getInstance().checkQueueAndAddOther();
                    }
                }
            }
            //SEI是哪个用户下发的
            if (tmpAIEntity != null &&
                    aiProtocol.getHeader() != null && aiProtocol.isValid()
                    && toUid == tmpAIEntity.toUid) {
                //增量和全量处理
                if (aiProtocol.getBitmapItem() != null) {
                    // A frame carrying a full bitmap replaces the cache, and frames without one
                    // borrow the cached bitmap.
                    bitmapItem = aiProtocol.getBitmapItem();
                } else {
                    if (bitmapItem != null) {
                        aiProtocol.setBitmapItem(bitmapItem);
                    }
                }

                OfFrameData ofFrameData = new OfFrameData();
                // teamPkType is 2 for team PK, 3 for masked PK, 5 for parkour, 1 when exactly two
                // streams are shown, and 0 otherwise. The checks run in that priority order.
                // Parkour leaves the face-point strategy at its default.
                int teamPkType = 0;
                boolean isTeamPK = TeamPkContract.INSTANCE.getActive() || TeamPKLiveInfoManager.INSTANCE.isTeamPKLive();
                boolean isPK = CoreFactory.getCore(IMaskedPKCore.class).getPkRunning();
                IParkourPlayApi parkouPlayApi = CoreApiManager.getInstance().getApi(IParkourPlayApi.class);
                boolean isParkour = parkouPlayApi.isEnable();
                if (isTeamPK) {
                    teamPkType = 2;
                    ofFrameData.setFacePointsStgy(OfFacePointsStgy.NOR);
                } else if (isPK) {
                    teamPkType = 3;
                    ofFrameData.setFacePointsStgy(OfFacePointsStgy.NOR);
                } else if (isParkour) {
                    teamPkType = 5;
                } else if (videoStreamCount == 2) {
                    teamPkType = 1;
                    ofFrameData.setFacePointsStgy(OfFacePointsStgy.PK);
                } else {
                    ofFrameData.setFacePointsStgy(OfFacePointsStgy.NOR);
                }

                boolean isTopMic = false;
                if (toUid != 0 && ChannelApi.Factory.get().getCurrentTopMicId() == toUid) {
                    isTopMic = true;
                }

                // May return null, for example for a non-top-mic user when teamPkType is 0, or
                // when no rectangle matches the uid.
                final RectF rectF = getVideoRect(toUid, teamPkType);
                // in a channel PK, a face that is not the top mic's sits in the right-hand video
                if (!isTopMic && teamPkType == 1) {
                    ofFrameData.setFacePointsStgy(OfFacePointsStgy.PK_RIGHT);
                }

                MLog.info(TAG, "[onSeiChanged] setRect:" + rectF + " uid: " + toUid + " gameTpye:" + teamPkType + " curChannelId:" + curChannelId + " channelId: " + yyAIGiftItem.channelId + " isMobileLive:" + isMobileLive + " isLand:" + isLandScape());
                // Without a rectangle a null frame is posted, which clears the overlay instead of
                // drawing at an old position.
                if (rectF != null) {
                    ofFrameData.setZoom(pkVideoScale);
                    ofFrameData.setAngle(pkVideoTranslation);
                    ofFrameData.setRect(rectF);
                    ofFrameData.setProtocol(aiProtocol);
                } else {
                    ofFrameData = null;
                }
                // This post takes effect only while a play is running, because subscribeFrameData
                // stops listening after play-finished.
                PluginBus.INSTANCE.get().post(new OfPlayer_OnUpdateFrameData_EventArgs(ofFrameData));
            }
            // Posted for every parsed payload, matched or not. waitForAIProtocol waits on this
            // event to learn when the receiver's face appears.
            PluginBus.INSTANCE.get().post(new OfPlayer_OnAIReceived_EventArgs(toUid, hasFace));
        }
    }

    /**
     * @param gameType 1：PK 2：组队PK
     */
    private RectF getVideoRect(long toUid, int gameType) {
        // The top mic's rectangle comes from the per-uid lookups for types 2, 3 and 5, and from
        // the first video frame for types 0 and 1. Other users get a rectangle only for types 1,
        // 2, 3 and 5. Example: a first frame at x=0, y=200 with size 540x960 gives RectF(0, 200,
        // 540, 1160) before the left-side adjustment.
        RectF rf = null;
        boolean isTopMic = false;
        if (toUid != 0 && ChannelApi.Factory.get().getCurrentTopMicId() == toUid) {
            isTopMic = true;
        }

        if (isTopMic) {
            switch (gameType) {
                case 2:
                    rf = getTeamPkRect(toUid);
                    break;
                case 3:
                    rf = getMaskedPkRect(toUid);
                    break;
                case 5:
                    rf = getParkourRect(toUid);
                    break;

                case 1:
                case 0:
                    MediaVideoViewSite firstVideoViewFrame = MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();
                    rf = new RectF(firstVideoViewFrame.getViewX(), firstVideoViewFrame.getViewY(), firstVideoViewFrame.getViewX() + firstVideoViewFrame.getVideoWidth(), firstVideoViewFrame.getViewY() + firstVideoViewFrame.getVideoHeight());
                    OfPlayerFaceVideoRectAdapter.fixChannelPkLeftVideoRect(getActivity(), rf);
                    MLog.info(TAG, "firstVideoViewFrame:" + rf + ",pkVideoScale:" + pkVideoScale + " ,pkVideoTrans:" + pkVideoTranslation);
                    break;
            }
        } else {
            // Type 1 for a non-top-mic user is the right-hand side of a channel PK, so with mobile
            // live connected the rectangle comes from computePlayerRect instead of the auxiliary
            // video view.
            boolean isMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
            switch (gameType) {
                case 1:
                    if (isMobileLive) {
                        rf = computePlayerRect();
                    } else {
                        MediaVideoViewSite auxiliaryVideoViewFrame = MediaVideoViewSiteCompat.getInstance().getAuxiliaryVideoViewFrame();
                        rf = new RectF(auxiliaryVideoViewFrame.getViewX(), auxiliaryVideoViewFrame.getViewY(), auxiliaryVideoViewFrame.getViewX() + auxiliaryVideoViewFrame.getVideoWidth(), auxiliaryVideoViewFrame.getViewY() + auxiliaryVideoViewFrame.getVideoHeight());
                        OfPlayerFaceVideoRectAdapter.fixChannelPkRightVideoRect(getActivity(), rf);
                    }
                    break;
                case 2:
                    rf = getTeamPkRect(toUid);
                    break;
                case 3:
                    rf = getMaskedPkRect(toUid);
                    break;
                case 5:
                    rf = getParkourRect(toUid);
                    break;
            }
        }
        return rf;
    }

    private RectF getParkourRect(long toUid) {
        // Returns the first parkour sub-video rectangle whose uid matches, or null if none does.
        List<ParkourVideoRect> rect = CoreApiManager.getInstance().getApi(IParkourPlayApi.class).getSubVideoRect();
        for (ParkourVideoRect r : rect) {
            if (r != null && r.getUid() == toUid) {
                return r.getRectF();
            }
        }
        return null;
    }

    private RectF getTeamPkRect(long toUid) {
        List<TeamVideoRect> junioRects = CoreFactory.getCore(ITeamPkVideoRectCore.class).getVideoRects();
        for (TeamVideoRect rect : junioRects) {
            // getUid may be null, so it is checked first. The comparison with the primitive toUid
            // then unboxes and compares values.
            if (rect.getUid() != null && rect.getUid() == toUid) {
                return new RectF(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
            }
        }
        return null;
    }

    private RectF getMaskedPkRect(long toUid) {
        // Returns the first masked-PK rectangle whose uid matches, or null if none does.
        IMaskedPKCore maskedPKCore = CoreFactory.getCore(IMaskedPKCore.class);
        List<MaskedVideoRect> rect = maskedPKCore.getVideoRects();
        for (MaskedVideoRect r : rect) {
            if (r != null && r.getUid() == toUid) {
                return r.getRectF();
            }
        }
        return null;
    }

    private void clearFrameData() {
        // Null frame data removes the overlay's face positioning. It does nothing if the view was
        // never found.
        if (ofPlayer != null) ofPlayer.setFrameData(null);
    }

    private void startTransitionTimer(final double time) {
        // Any previous timer is cancelled first, so a second stream change restarts the full
        // window instead of ending early.
        disposeTimer();
        Observable.timer((long) (time * 1000), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // transitioning is set in onSubscribe, so it is already true when
                        // subscribe returns. Example: time 2.5 gives a 2500 ms window.
                        transitioning = true;
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        transitioning = false;
                        disposeTimer();
                    }

                    @Override
                    public void onComplete() {
                        // Only termination matters here, which is why onNext is empty. Either
                        // outcome ends the transition and drops the disposable.
                        transitioning = false;
                        disposeTimer();
                    }
                });
    }

    private long calculateAverage(List<Long> marks) {
        // Callers must pass a non-empty list, which onFinished checks. The division truncates, so
        // 60 and 61 give 121 / 2 = 60.
        int sum = 0;
        for (long mark : marks) {
            sum += mark;
        }
        return sum / marks.size();
    }

    private void reportFpsOnce(String fps) {
        // The flag is stored per account, so each logged-in uid reports at most one stutter
        // average, and later plays are only logged.
        YSharedPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
        boolean hasReport = pref.getBoolean("ofPlayerFPS", false);
        if (!hasReport) {
            Property p = new Property();
            p.putString("key1", fps);
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51001", "0089", p);
            pref.putBoolean("ofPlayerFPS", true);
        }
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs paramleaveCurrentChannel_IChannelLinkClient_EventArgs) {
        // Leaving the channel tears everything down through resetState, but the SEI and foreground
        // listeners stay registered until onDestroy.
        resetState();
    }

    public void onPaidGiftReceived(IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs paramTip_IGiftClientExternal_EventArgs) {
        long sender = paramTip_IGiftClientExternal_EventArgs.getFrom();
        long recipient = paramTip_IGiftClientExternal_EventArgs.getTo();
        int giftId = paramTip_IGiftClientExternal_EventArgs.getType();
        int count = paramTip_IGiftClientExternal_EventArgs.getNum();

        String params2 = paramTip_IGiftClientExternal_EventArgs.getRandomSeed();
        // A blacklist config value of 1 drops every rain effect before the config lookup.
        OfPlayerBlackListData data = Publess.of(OfPlayerBlackListData.class).getData();
        if (data.isBlack == 1) {
            return;
        }
        // The gift id is mapped to its rain configuration. A gift without one produces no effect,
        // and otherwise the count, random seed, sender and recipient go into the rain queue.
        Map<String, GiftRainBean> giftRainBean = GiftConfigParser.getInstance().getGiftRainConfig(giftId);
        if (giftRainBean != null)
            RainFactory.getInstance().addRainToQueue(giftRainBean, count, params2, sender, recipient);
    }

    public void onPaidAIGiftReceived(IGiftClientExternal_onReceivedPaidAIGiftRsp_EventArgs paramTip_IGiftClientExternal_EventArgs) {
        long recipient = paramTip_IGiftClientExternal_EventArgs.getTo();
        int giftId = paramTip_IGiftClientExternal_EventArgs.getType();
        // Only the gift id and recipient are queued here. Playback comes back later as an AIEntity
        // through the plugin bus.
        AIFactory.getInstance().addGiftToQueue(giftId, recipient);
    }

    private Maybe<Boolean> waitForAIProtocol(boolean hasGift, long giftReceiver) {
        // With a gift the wait is 2000 ms, otherwise delayPlayTime721 seconds, so 3.5 gives 3500
        // ms.
        final long timeout = hasGift ? 2000L : (long) (AIFactory.getInstance().delayPlayTime721 * 1000);
        // Emits true on the first AI-received event for giftReceiver that has a face, or false
        // when the timeout fires on the main thread. Events posted before subscription are not
        // seen.
        return PluginBus.INSTANCE.get().register(OfPlayer_OnAIReceived_EventArgs.class)
                .map(new Function<OfPlayer_OnAIReceived_EventArgs, Boolean>() {
                    @Override
                    public Boolean apply(OfPlayer_OnAIReceived_EventArgs args) throws Exception {
                        return args.getToUid() == giftReceiver && args.getHasFace();
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean result) throws Exception {
                        return result;
                    }
                })
                .firstOrError()
                .timeout(timeout, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), Single.just(false))
                .toMaybe();
    }

    public void onRainEntity(RainEntity value) {
        // In the background the rain entity is logged and dropped, and the queue stays unlocked.
        if (!isForeground) {
            MLog.info(TAG, "[onBroadCastNotify][App不在前台] RainEntity " + value);
            return;
        }
        // The queue lock lasts at most 10 s. onFinished or a nonzero onPlayed code releases it
        // earlier.
        BroadCastQueueManager.INSTANCE.lockQueueWithTimeout("bottom_area_queue", 10000L);
        MLog.info(TAG, "[onBroadCastNotify][出队播放] RainEntity " + value);
        ofPlayer.setVisibility(View.VISIBLE);
        // start is called from the load-completion callback, so playback never begins before the
        // effect is loaded.
        ofPlayer.loadWithSvga(value.filePath, "", value.resDir, value.n, value.ofRandomSeed, value.extendInfo, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ofPlayer.start();
                return null;
            }
        });
    }

    public void onAIEntity(final AIEntity value) {
        final boolean hasGift = value.giftIndex > 0;
        currentAIEntity = value;
        if (hasGift) {
            // The queued gift entry is removed before the foreground check, so a gift dequeued in
            // the background is discarded rather than retried.
            AIFactory.getInstance().removeAddedInfo(currentAIEntity.giftId, currentAIEntity.giftIndex, currentAIEntity.toUid);
        }
        if (!isForeground) {
            MLog.info(TAG, "[onBroadCastNotify][App不在前台] AIEntity " + value);
            currentAIEntity = null;
            return;
        }
        MLog.info(TAG, "[onBroadCastNotify][出队播放] AIEntity " + value);
        // The wait is added to disposables, so resetState cancels it. The queue is locked for up
        // to 15 s once the wait subscribes.
        disposables.add(waitForAIProtocol(hasGift, currentAIEntity.toUid)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        BroadCastQueueManager.INSTANCE.lockQueueWithTimeout("bottom_area_queue", 15000L);
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean isAiProtocolReceived) throws Exception {
                        MLog.info(TAG, "[onBroadCastNotify] AIEntity isAiProtocolReceived: " + isAiProtocolReceived);
                        // Example: with a gift and a timeout (false), withinLimitTime is false and
                        // the effect is dropped. Without a gift, a timeout still passes, so it
                        // plays after the delay.
                        boolean withinLimitTime = isAiProtocolReceived || !hasGift;
                        if (!isForeground || !withinLimitTime) {
                            currentAIEntity = null;
                            BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
                        }
                        return isForeground && withinLimitTime;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) throws Exception {
                        // currentAIEntity is read again here because onFinished, onPlayed or
                        // resetState may have cleared it during the wait.
                        if (currentAIEntity != null) {
                            MLog.info(TAG, "[onBroadCastNotify] AIEntity ofPlayer load effect");
                            ofPlayer.setVisibility(View.VISIBLE);
                            ofPlayer.loadEffectDir(currentAIEntity.filePath, currentAIEntity.resDir, currentAIEntity.zipPath, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    MLog.info(TAG, "[onBroadCastNotify] AIEntity load finished, ofPlayer start play");
                                    ofPlayer.start();
                                    return null;
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the entity and the queue lock are released, the same as a
                        // rejected wait, so the queue does not stay blocked.
                        currentAIEntity = null;
                        BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
                    }
                }));
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its compareAndSet turns a repeated bind into a
        // no-op while it is still bound.
        if (null == eventBinder) {
            eventBinder = new OfPlayerController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped when onEventBind never created a binder.
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }
}
