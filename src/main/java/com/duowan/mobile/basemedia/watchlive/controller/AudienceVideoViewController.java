/*
 * Manages the audience video view inside a parent ViewGroup for a live room. Both constructors
 * first run initController, which registers with the sync controller, gets the preload manager,
 * installs the animation callback and subscribes to entertainment scene changes. They then build
 * the view proxy, either around a new PreloadAudienceVideoView added to the parent (showVideoView)
 * or around an existing MinVideoView (bindMinVideoView), and wrap that proxy in a
 * MixVideoLayoutController. Bus events delivered through the generated binder then drive
 * preloading and visibility, and a join event can hand a preloaded player to the current view. In
 * that case the proxy's view and the parent are swapped. onInit and onRelease bind and unbind
 * those events and release the layout, the proxy and the preload manager.
 */
package com.duowan.mobile.basemedia.watchlive.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.api.event.RealLiveKitJoinEvent;
import com.duowan.mobile.basemedia.api.lianmai.LianMaiStateChangeApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.api.video.VideoAnimationApi;
import com.duowan.mobile.basemedia.api.video.VideoAnimationCallback;
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.basemedia.watchlive.VideoMixtureManager;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEventV2;
import com.duowan.mobile.basemedia.watchlive.event.ReleaseAudienceVideoViewEvent;
import com.duowan.mobile.basemedia.watchlive.hotchat.HotChatAnimHandler;
import com.duowan.mobile.basemedia.watchlive.mixlayout.MixVideoLayoutController;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncBizController;
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreSlideChannelEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.PreloadFactory;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.PreloadManager;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.event.MixPreloadEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.event.YYPreloadEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.layout.AudienceVideoViewProxy;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.layout.IAudienceVideoViewProxy;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.layout.PreloadAudienceVideoView;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.basemedia.watchlive.template.TemplateUtil;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.minlib.ath.complete.VideoComplete;
import com.yy.minlib.ath.subprocess.TransvodSubProcessConfig;
import com.yy.minlib.livetemplate.video.MinVideoView;
import com.yy.minlib.shortvideo.api.IVideoLiveService;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.VideoSeiInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.IAudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.event.LiveKitChannelStateChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.base.common.LiveKitFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimationHandler;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager;
import com.garvato.core.CoreFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.athena.live.api.videoid.MicNoVideoId;
import tv.athena.live.api.videoid.MixVideoId;

public class AudienceVideoViewController implements IVideoViewController,ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject, EventCompat {

    public static final String TAG = "AudienceVideoViewController";

    public Context context;
    public ViewGroup videoParent;
    public IAudienceVideoViewProxy audienceViewProxy;
    public CompositeDisposable disposables = new CompositeDisposable();
    public MixVideoLayoutController layoutController;
    public List<AbsVideoLayoutParser> layoutParsers;
    public PreloadManager preloadManager;
    public ImageView placeholderView;
    public FakeTouchLayout touchLayout;
    public EventBinder eventBinder;
    /**
     * Top and sub ids from the last RealLiveKitJoinEvent, 0 before any arrives.
     * onRealLiveKitChannel compares against them to detect a channel switch.
     */
    public long topId = 0L;
    public long subId = 0L;
    /**
     * True once a preloaded player id has been bound. While it is true, enterPip returns early and
     * onRealLiveKitChannel skips another bind. It is cleared on PLAYING status or on a detected
     * channel switch.
     */
    public boolean bindPlaying = false;
    /**
     * These three fields snapshot the preload state when a PreSlideChannelEvent arrives. An empty
     * id means no snapshot. onRealLiveKitChannel uses them and then clears all three.
     */
    public String cachePlayerId = "";
    public ViewGroup cacheVideoParent = null;
    public PreloadAudienceVideoView cacheVideoView = null;
    /**
     * Captured at construction. onSceneChanged compares the target scene with it by reference to
     * decide whether to release.
     */
    public IViewScene currentScene = null;

    /**
     * This path creates its own preload video view and adds it to videoParent through resetLayout
     * and showVideoView.
     */
    public AudienceVideoViewController(final ViewGroup videoParent, List<AbsVideoLayoutParser> models) {
        MLog.info(TAG, "AudienceVideoViewController constructor");
        initController(videoParent, models);
        resetLayout(models);
    }

    /**
     * This path uses the MinVideoView's own view as the parent and wraps its existing content view
     * instead of adding a new video view.
     */
    public AudienceVideoViewController(final MinVideoView minVideoView, List<AbsVideoLayoutParser> models) {
        MLog.info(TAG, "AudienceVideoViewController constructor minVideoView = " + minVideoView);
        initController(minVideoView.getView(), models);
        setupMinVideoView(minVideoView, models);
    }

    private void initController(ViewGroup videoParent, List<AbsVideoLayoutParser> models) {
        CoreFactory.getCore(IVideoSyncBizController.class).attachViewController(this);
        context = videoParent.getContext();
        this.videoParent = videoParent;
        this.currentScene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        layoutParsers = models;
        // The cast requires the parent's context to be an Activity; any other context throws
        // ClassCastException.
        preloadManager = PreloadFactory.INSTANCE.getPreloadManager((Activity) context);
        // Each callback reads audienceViewProxy when it is invoked, so it reaches whichever video
        // view the proxy holds at that moment, including one swapped in by updateVideoViewIndex.
        // The proxy must be non-null at that time. innerRelease clears this callback.
        VideoAnimationApi.getInstance().setCallback(new VideoAnimationCallback() {
            @Override
            public void setTransWidthDenominator(float value) {
                MLog.info(TAG, "setTransWidthDenominator called with: transWidthDenominator = " + value);
                audienceViewProxy.getVideoView().getAnimationHandler().setTransWidthDenominator(value);

            }
            @Override
            public AnimationHandler getAnimationHandler() {
                MLog.info(TAG, "getAnimationHandler called");
                return audienceViewProxy.getVideoView().getAnimationHandler();
            }

            @Override
            public void reset() {
                MLog.info(TAG, "reset video animation called");
                audienceViewProxy.getVideoView().resetVideoAnimation();
            }

            @Override
            public void startAnimation(float targetXPosition, float targetYPosition, long transDurationTime, long scaleDurationTime) {
                MLog.info(TAG, "startAnimation called with: maxTransPercent = " + targetXPosition +
                        ", currentTransPercent = " + targetYPosition +
                        ", transDuration = " + transDurationTime +
                        ", scaleDuration = " + scaleDurationTime);
                audienceViewProxy.getVideoView().startVideoAnimation(targetXPosition, targetYPosition, transDurationTime, scaleDurationTime);
            }
        });

        RxUtils.dispose(disposables);
        disposables.add(RxBus.getDefault().register(BaseViewingChangeSceneEvent.class, true, false)
                .subscribe(new Consumer<BaseViewingChangeSceneEvent>() {
                    @Override
                    public void accept(BaseViewingChangeSceneEvent baseViewingChangeSceneEvent) throws Exception {
                        // Only the entertainment scene resets the layout. layoutController is
                        // assigned only after initController returns, so the null check covers any
                        // event handled before the constructor finishes.
                        if (baseViewingChangeSceneEvent.getScene() == BaseViewScene.ENTERTAINMENT
                                && layoutController != null) {
                            MLog.info(TAG, "BaseViewingChangeSceneEvent, refreshLayout");
                            layoutController.reset();
                        }
                    }
                }, RxUtils.errorConsumer(TAG)));
    }

    private void setupMinVideoView(final MinVideoView minVideoView, List<AbsVideoLayoutParser> models) {
        bindMinVideoView(minVideoView);
        // The content view is made visible here only if playback is already running; otherwise it
        // is left as is until a PLAYING status reaches visibleVideoView.
        if (minVideoView.isPlaying()) {
            minVideoView.getContentView().setVisibility(View.VISIBLE);
        }
        layoutController = new MixVideoLayoutController(audienceViewProxy, models);
    }

    private void resetLayout(List<AbsVideoLayoutParser> models) {
        // showVideoView must run first so the new layout controller is built over the freshly
        // created proxy rather than a null one.
        showVideoView();
        layoutController = new MixVideoLayoutController(audienceViewProxy, models);

    }

    @Override
    public ViewGroup getVideoViewGroup() {
        return videoParent;
    }

    @Override
    public void setFakeTouchLayout(FakeTouchLayout touchLayout) {
        this.touchLayout = touchLayout;
        // layoutController must already exist; both constructors create it before any caller can
        // reach this.
        layoutController.bindTouchLayout(touchLayout);
    }

    @Override
    public void setVideoMode(int mode) {
        if (layoutController != null) {
            layoutController.switchOrientation(mode);
        }
    }

    @Override
    public void release() {
        MLog.info(TAG, "release called");
        // release() does not call innerRelease. The layout controller, proxy and preload manager
        // are released only through onRelease.
        ObjectReleaseBeforeInitManager.getInstance().unregister(this);
        CoreFactory.getCore(IVideoSyncBizController.class).release();
        RxUtils.dispose(disposables);
    }

    public void bindMinVideoView(MinVideoView minVideoView) {

        VideoComplete.INSTANCE.stat("Vid12");
        ObjectReleaseBeforeInitManager.getInstance().register(this);

        // needMixture is the negation of isLianMaiSecond. For example, if isLianMaiSecond returns
        // true, needMixture is false, and innerStartVideo would start a MicNoVideoId(0).
        boolean needMixture = !isMixtureNeeded();
        MLog.infoTagged(TAG, "initVideoView11 , video need mixture: %b mVideoParent child = " + videoParent.getChildCount(), needMixture);
        MLog.infoTagged(TAG, "initVideoView11 , video need mixture: %b", needMixture);
        VideoMixtureManager.getInstance().setVideoNeedMixture2(needMixture);
        audienceViewProxy = new AudienceVideoViewProxy();

        audienceViewProxy.setVideoContainer(minVideoView.getContentView());
        // The audience video view is created over the MinVideoView's container and player API, so
        // nothing is added to videoParent here.
        audienceViewProxy.setVideoView(LiveKitFactory.createAudienceVideoView(minVideoView.getVideoContainer(), minVideoView.getViewerPlayerApi()));

        // The video view is initialised eagerly only when the preload A/B test is enabled.
        if (Kinds.get(PreloadAbTest.class).isPreloadEnabled()) {
            audienceViewProxy.getVideoView().initVideoView(context);
        }

        audienceViewProxy.getVideoView().setZOrderMediaOverlay(false);

        resetPlaceholderView();
        // Registers the MinVideoView with the cache utility and the video view with the SEI
        // manager, which is the last step of binding.
        MinVideoCacheUtils.INSTANCE.initMinVideo(minVideoView);
        VideoSeiInfoManager.getInstance().addAudienceVideoView(audienceViewProxy.getVideoView());
    }

    /**
     * 展示视频
     */
    @Override
    public void showVideoView() {
        // Mirrors bindMinVideoView but owns its view: a single PreloadAudienceVideoView serves as
        // both container and video view.
        VideoComplete.INSTANCE.stat("Vid12");
        ObjectReleaseBeforeInitManager.getInstance().register(this);

        boolean needMixture = !isMixtureNeeded();
        MLog.infoTagged(TAG, "initVideoView11 , video need mixture: %b mVideoParent child = " + videoParent.getChildCount(), needMixture);
        MLog.infoTagged(TAG, "initVideoView11 , video need mixture: %b", needMixture);
        VideoMixtureManager.getInstance().setVideoNeedMixture2(needMixture);
        audienceViewProxy = new AudienceVideoViewProxy();

        PreloadAudienceVideoView preloadAudienceVideoView = new PreloadAudienceVideoView(context);
        audienceViewProxy.setVideoContainer(preloadAudienceVideoView);
        audienceViewProxy.setVideoView(preloadAudienceVideoView);

        if (Kinds.get(PreloadAbTest.class).isPreloadEnabled()) {
            audienceViewProxy.getVideoView().initVideoView(context);
        }

        audienceViewProxy.getVideoView().setZOrderMediaOverlay(false);
        // The container starts INVISIBLE and becomes visible once a PLAYING status arrives.
        videoParent.addView(audienceViewProxy.getVideoContainer(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setVideoViewVisibility(View.INVISIBLE);
        resetPlaceholderView();
        // Playback starts right away, with the id chosen by innerStartVideo from the current
        // lian-mai state.
        innerStartVideo();
        audienceViewProxy.getVideoView().setVideoEnable(AudienceVideoEnableManager.getInstance().isV1Enabled());
        // In the game template, audio is muted while a short video is showing, so the two do not
        // play sound together.
        if (TemplateUtil.isGameTemplateActive() && DartsApi.getDartsNullable(IVideoLiveService.class).isShortVideoShowing()) {
            audienceViewProxy.getVideoView().setAudioEnable(false);
        }

        // In subprocess mode the container is hidden again here; visibleVideoView later reveals it
        // after PLAYING.
        invisibleIfNeed();
    }

    private boolean isMixtureNeeded() {
        return LianMaiStateChangeApi.getInstance().isLianMaiSecond();
    }

    @Override
    public void pauseVideo() {
        // Restores full opacity on the container, reversing the alpha 0 set by enterPip. Playback
        // itself is not touched.
        if (audienceViewProxy != null && audienceViewProxy.getVideoContainer() != null) {
            MLog.info(TAG, "showVideo");
            setVideoAlpha(1);
        }
    }

    @Override
    public void resumeVideo() {
        MLog.info(TAG, "startVideo called");
        innerStartVideo();
    }

    private void innerStartVideo() {
        boolean needMixture = !isMixtureNeeded();
        MLog.infoTagged(TAG, "innerStartVideo called, needMixture: %b", needMixture);
        if (audienceViewProxy != null) {
            // A MixVideoId is used when needMixture is true, otherwise MicNoVideoId(0). Nothing is
            // started while no proxy exists.
            audienceViewProxy.getVideoView().start(needMixture ? new MixVideoId() : new MicNoVideoId(0));
        }
    }

    @Override
    public void enterPip() {
        // While a bound preloaded player is active, the view is not hidden.
        if (bindPlaying) {
            MLog.info(TAG, "isBindPlaying");
            return;
        }

        if (audienceViewProxy != null) {
            MLog.info(TAG, "hideVideo");
            // Alpha 0 hides the container without removing it or changing its layout; pauseVideo
            // sets it back to 1.
            setVideoAlpha(0);
            invisibleIfNeed();
        }
    }

    @Override
    public void removeVideoView() {
        MLog.info(TAG, "removeVideoView called");
        if (audienceViewProxy != null) {
            // The container is detached before the proxy is released. The null afterwards makes
            // the guarded methods no-ops until showVideoView or hidePip builds a new proxy.
            videoParent.removeView(audienceViewProxy.getVideoContainer());
            audienceViewProxy.release();
            audienceViewProxy = null;
        }
    }

    @Override
    public void setVideoEnable(boolean enable) {
        MLog.info(TAG, "setVideoEnable called with: enable = [" + enable + "]");
        if (audienceViewProxy != null) {
            audienceViewProxy.getVideoView().setVideoEnable(enable);
        }
    }

    @Override
    public boolean isShowPip() {
        if (audienceViewProxy != null && audienceViewProxy.getVideoView() != null) {
            return audienceViewProxy.getVideoView().isShowPip();
        } else {
            return false;
        }
    }

    @Override
    public void showPip() {
        MLog.info(TAG, "refreshLayout called");
        if (layoutController != null) {
            // showPip only resets the existing layout controller; it creates no new views.
            layoutController.reset();
        }
    }

    @Override
    public void hidePip() {
        MLog.info(TAG, "restart called");
        if (layoutParsers != null) {
            // resetLayout builds a new proxy, adds a new video view to videoParent and creates a
            // new layout controller, so the touch layout has to be bound again. touchLayout is
            // null if setFakeTouchLayout was never called.
            resetLayout(layoutParsers);
            layoutController.bindTouchLayout(touchLayout);
        }
    }

    @Override
    public void setVideoSizeInfo(VideoSizeInfo videoSizeInfo) {
        if (layoutController != null) {
            layoutController.onVideoSizeChanged(videoSizeInfo);
        }
    }

    private void setVideoAlpha(float alpha) {
        if (audienceViewProxy != null) {
            View view = audienceViewProxy.getVideoContainer();
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    @Override
    public String getType() {
        return "AUDIENCE_VIDEO";
    }

    /**
     * Removes the previous placeholder, if any, and adds a fresh GONE ImageView as the newest
     * child of videoParent. In showVideoView that places it after the video container.
     */
    private void resetPlaceholderView() {
        if (placeholderView != null) {
            videoParent.removeView(placeholderView);
        }
        placeholderView = new ImageView(context);
        placeholderView.setVisibility(View.GONE);
        videoParent.addView(placeholderView);
    }

    public void onYYPreloadEvent(YYPreloadEvent event) {
        MLog.info(TAG, "onYYPreloadEvent called with: event = [" + event + "]");
        preloadManager.handleYYPreloadEvent(event);
    }
    public void onLiveSelect(ITouchComponentClient_onSwipeVertical_EventArgs event) {
        MLog.info(TAG, "onLiveSelect");
        // A vertical swipe to another live cancels any preload in progress.
        preloadManager.cancelPreload();
    }

    public void onSceneChanged(BaseViewingChangeSceneEventV2 event) {
        MLog.info(TAG, "onSceneChanged called with: event = [" + event + "]");
        // Only acts in subprocess mode. A target scene that is not the same object as the scene
        // captured at construction triggers release().
        if (TransvodSubProcessConfig.INSTANCE.isUseSubProcess()) {
            IViewScene newScene = event.getToScene();
            MLog.info(TAG, "onScene Change, controller current = " + currentScene +", newScene = " + newScene);
            if (newScene != currentScene) {
                this.release();
            }
        } else {
            MLog.info(TAG, "no subprocess, ignore");
        }
    }

    public void onReleaseAudienceViewEvent(ReleaseAudienceVideoViewEvent event) {
        MLog.info(TAG, "onSceneChanged called with: event = [" + event + "]");
        // The release request is honoured only in subprocess mode and is ignored otherwise.
        if (TransvodSubProcessConfig.INSTANCE.isUseSubProcess()) {
            MLog.info(TAG, "onReleaseAudienceViewEvent");
            this.release();
        } else {
            MLog.info(TAG, "no subprocess, ignore release event");
        }
    }

    public void onMixPreloadEvent(MixPreloadEvent event) {
        MLog.info(TAG, "onMixPreloadEvent called with: event = [" + event + "]");
        preloadManager.handleMixPreloadEvent(event);
    }

    public void onVideoPlayStatusChange(AudienceVideoPlayStatusEvent event) {

        // PLAYING clears bindPlaying, cancels preload, reveals the container and resumes pip. STOP
        // only resumes pip, and every other status is ignored.
        VideoPlayStatus playStatus = event.playStatus;
        if (playStatus == VideoPlayStatus.PLAYING) {
            bindPlaying = false;
            MLog.info(TAG, "playing, hide preload begin");

            preloadManager.cancelPreload();

            // This undoes the INVISIBLE state that showVideoView and invisibleIfNeed put the
            // container in.
            visibleVideoView();
            logVideoParents();

            if (layoutController != null) {
                layoutController.resumePip();
            }
        } else if (playStatus == VideoPlayStatus.STOP) {
            if (layoutController != null) {
                layoutController.resumePip();
            }
        }
    }
    public void onLiveKitChannel(LiveKitChannelStateChangeEvent event) {
        MLog.info(TAG,"onLiveKitChannel");
        // Only the LEAVED state resets the view site; other channel states are just logged.
        if (event.getState() == FlowChannelState.LEAVED) {
            MediaVideoViewSiteCompat.getInstance().reset();
        }
    }

    public void onPreSlideChannelEvent(PreSlideChannelEvent event) {
        MLog.info(TAG,"onPreSlideChannelEvent");
        // Taken before the slide so the next join event can prefer this player and view over
        // whatever the preload manager holds later. The parent is cached even when preloadManager
        // is null.
        cacheVideoParent = event.getVideoContainer();
        if (preloadManager != null) {
            cachePlayerId = preloadManager.getPlayerId();
            cacheVideoView = preloadManager.getAudienceVideoView();
        }
    }

    public void onRealLiveKitChannel(RealLiveKitJoinEvent event) {
        MLog.info(TAG,"onRealLiveKitChannel "+ "lastTopId = "+topId + " sid = " + event.getTopSid() + " ssid = " + subId +" " +event.getSsid());

        // A switch needs a non-zero top sid, and both ids must differ from the last seen. For
        // example, with last ids 100/200, an event of 101/201 counts as a switch, while 101/200
        // does not because the sub id matches.
        if (event.getTopSid() != 0 && topId != event.getTopSid() && subId != event.getSsid()) {
            bindPlaying = false;
            if (layoutController != null && VideoLayoutApi.getInstance().isDefaultShowPip()){
                layoutController.pausePip();
            }
            logVideoParents();
        }
        // The ids are recorded on every event, before the early return below, so the next
        // comparison always uses the latest join.
        subId = event.getSsid();
        topId = event.getTopSid();
        // There is nothing to bind when preloading is off or a player is already bound.
        if(!Kinds.get(PreloadAbTest.class).isPreloadEnabled() || bindPlaying) {
            MLog.info(TAG,"onRealLiveKitChannel not kind");
            return;
        }
        String playerId = "";
        // The cached id from the pre-slide snapshot wins; the preload manager's current id is only
        // a fallback.
        if (FP.isNullOrEmpty(cachePlayerId)) {
            playerId = preloadManager.getPlayerId();
        } else {
            playerId = cachePlayerId;
        }
        MLog.info(TAG, "cachePlayerId = "+cachePlayerId + " \ncacheVideoView = " + cacheVideoView + " \npreloadVideoView = " + preloadManager.getAudienceVideoView() +" \nParentVideoContainer = " + preloadManager.getContainer());
        if (cacheVideoParent != null) {
            MLog.info(TAG,"cacheVideoParent " + cacheVideoParent + "isShown = " + cacheVideoParent.isShown() + " isAttach = " + cacheVideoParent.isAttachedToWindow());
        }
        // Binding needs a live proxy, a non-empty id and canBindPlayer, meaning either a cached id
        // or an attached preload container.
        if (audienceViewProxy != null && !FP.isNullOrEmpty(playerId) && canBindPlayer()) {
            MLog.info(TAG,"onRealLiveKitChannel id = "+playerId);

            // bindPlaying is set before the preload manager is released with true and the id is
            // bound, so any later join event skips re-binding.
            bindPlaying = true;
            preloadManager.release(true);

            audienceViewProxy.getVideoView().bindPlayerId(playerId);
            // This must run before the caches are cleared below, because updateVideoViewIndex
            // prefers the cached parent and view and would otherwise fall back to the preload
            // manager.
            updateVideoViewIndex();
            cacheVideoView = null;
            cacheVideoParent = null;
            cachePlayerId = "";
            logVideoParents();
        } else {
            MLog.info(TAG, "onRealLiveKitChannel not Bind mAudienceVideoView = " + audienceViewProxy +" playerId = "+playerId);
            // The snapshot is cleared in both branches, so it is used for at most one join event.
            cacheVideoView = null;
            cacheVideoParent = null;
            cachePlayerId = "";
            logVideoParents();
        }
    }

    /**
     * Returns true when a cached id exists; otherwise true only when the preload manager has a
     * container that is attached to a window.
     */
    private boolean canBindPlayer() {
        if (!FP.isNullOrEmpty(cachePlayerId)) {
            return true;
        }

        if (FP.isNullOrEmpty(cachePlayerId)) {
            if (preloadManager.getContainer() != null && preloadManager.getContainer().isAttachedToWindow()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Diagnostic only: it logs the parent's children, when the parent is a ViewGroup, and then
     * videoParent's children.
     */
    private void logVideoParents() {
        if (videoParent != null && videoParent.getParent() != null && videoParent.getParent() instanceof ViewGroup) {
            logChildViews("container " ,((ViewGroup)videoParent.getParent()));
            logChildViews("videoparent ",videoParent);
        } else if (videoParent != null && videoParent instanceof ViewGroup) {
            logChildViews("videoparent ",videoParent);
        }
    }

    private void logChildViews(String tip,ViewGroup pv) {
        MLog.info(TAG, tip + " " + pv);
        for (int i = 0;i < pv.getChildCount();i++) {
            View videoC = pv.getChildAt(i);
            MLog.info(TAG, tip + " child show " + videoC.isShown() + " isAttached " + videoC.isAttachedToWindow() + " child " + videoC);
        }
    }

    /**
     * Chooses the new parent (the cached parent, else the preload container) and the target view.
     * The cached view is used only when a cached id is also present; otherwise the preload
     * manager's view is used.
     */
    private void updateVideoViewIndex() {
        ViewGroup pv = null;
        if (cacheVideoParent != null) {
            pv = cacheVideoParent;
        } else {
            pv = preloadManager.getContainer();
        }
        PreloadAudienceVideoView view = null;
        if (cacheVideoView != null && !FP.isNullOrEmpty(cachePlayerId)) {
            view = cacheVideoView;
        } else {
            view = preloadManager.getAudienceVideoView();
        }
        // The swap needs both a target view and the underlying V2 view of the current video view;
        // otherwise nothing changes.
        if (view != null && audienceViewProxy.getVideoView().getAudienceVideoViewV2() != null) {
            // The cast assumes videoParent's layout params are margin params; any other kind
            // throws ClassCastException.
            MLog.info(TAG,"updateVideoViewIndex mVideoParent marginTop = "+ ((ViewGroup.MarginLayoutParams) videoParent.getLayoutParams()).topMargin);
            // The playing V2 view moves into the preloaded view, which then becomes both the
            // proxy's container and its video view.
            view.setVideoView(audienceViewProxy.getVideoView().getAudienceVideoViewV2());

            audienceViewProxy.setVideoContainer(view);
            audienceViewProxy.setVideoView(view);
            // The hot-chat animation is keyed by the parent's hashCode, so it is released under
            // the old parent's key before videoParent is replaced. It is then initialised under
            // the new parent's key.
            HotChatAnimHandler.INSTANCE.release(videoParent.hashCode());
            videoParent = pv;
            // The layout controller and the animation handler are pointed at the updated proxy and
            // the new parent, so later layout and animation calls act on the swapped view.
            layoutController.setVideoViewProxy(audienceViewProxy);
            if (audienceViewProxy.getVideoView().getAnimationHandler() != null) {
                audienceViewProxy.getVideoView().getAnimationHandler().setAnimView(videoParent);
            }
            HotChatAnimHandler.INSTANCE.init(videoParent, videoParent.hashCode());
        } else {
            MLog.info(TAG,"updateVideoViewIndex not");
        }
    }

    /**
     * 隐藏视频
     */
    private void invisibleIfNeed() {
        // Only subprocess mode hides the container here; other modes leave visibility unchanged.
        if (TransvodSubProcessConfig.INSTANCE.isUseSubProcess()) {
            MLog.info(TAG, "invisibleIfNeed -> need invisible audienceView");
            setVideoViewVisibility(View.INVISIBLE);
        }
    }

    private void visibleVideoView() {
        if (TransvodSubProcessConfig.INSTANCE.isUseSubProcess()) {
            MLog.info(TAG, "visibleVideoView -> need delay visible audienceView");
            // In subprocess mode the container becomes visible 50 ms later on the main thread. The
            // runnable reads the proxy when it runs, so it does nothing if the proxy was removed
            // in between.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    setVideoViewVisibility(View.VISIBLE);
                }
            }, 50, TimeUnit.MILLISECONDS);
        } else {
            MLog.info(TAG, "visibleVideoView -> visible audienceView");
            setVideoViewVisibility(View.VISIBLE);
        }

    }


    private void setVideoViewVisibility(int visibility) {
        if (audienceViewProxy != null) {
            View view = audienceViewProxy.getVideoContainer();
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onInit() {
        // Called by the release-before-init manager that showVideoView and bindMinVideoView
        // register with. It subscribes this controller's bus handlers.
        onEventBind();
    }

    @Override
    public void onRelease() {
        MLog.info(TAG,"onRelease called");
        // Events are unbound before the views and preload manager are released, so no handler can
        // run against released objects.
        onEventUnBind();
        innerRelease();
    }

    @Override
    public void onResume() {
        // Video is re-enabled on resume only when V1 video is enabled, whereas onStop disables it
        // unconditionally.
        if (AudienceVideoEnableManager.getInstance().isV1Enabled()){
            if (audienceViewProxy != null) {
                IAudienceVideoView audienceVideoView = audienceViewProxy.getVideoView();
                if (audienceVideoView != null) {
                    audienceVideoView.setVideoEnable(true);
                }
            }
        } else {
            MLog.info(TAG, "onResume, current is not video mode, do not enable video");
        }

    }

    @Override
    public void onStop() {
        if (audienceViewProxy != null && audienceViewProxy.getVideoView() != null) {
            audienceViewProxy.getVideoView().setVideoEnable(false);
        }
    }

    private void innerRelease() {
        MLog.info(TAG, "innerRelease called");

        if (layoutController != null) {
            layoutController.release();
        }

        if (audienceViewProxy != null) {
            audienceViewProxy.release();
        }

        if (preloadManager != null) {
            preloadManager.release(false);
        }
        // Clearing the callback stops VideoAnimationApi from forwarding calls to this controller's
        // proxy after release.
        VideoAnimationApi.getInstance().setCallback(null);
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused; its compareAndSet guard makes repeated bind calls
        // harmless while it stays bound.
        if (eventBinder == null) {
            eventBinder = new AudienceVideoViewController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
