/*
 * Shows two audience video views in a container for anchor mode and ties them to layout, scene and
 * stream-count events. The constructor attaches and starts both views through showVideoView and
 * builds a NonMixVideoLayoutController over them. It then subscribes to scene changes so that the
 * entertainment scene resets the layout, sets visibility and personal-card clicks by template id,
 * and finally binds the stream-count event. Lifecycle calls enable, disable or restart both views
 * together. Teardown is split three ways: release drops registrations and subscriptions,
 * removeVideoView detaches and releases the views, and onRelease releases the views and the layout
 * controller.
 */
package com.duowan.mobile.basemedia.watchlive.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.VideoMixtureManager;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.duowan.mobile.basemedia.watchlive.nonmixlayout.NonMixVideoLayoutController;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.personalcard.IPersonalCardShowBridgeV1;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.IMobileLiveCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import tv.athena.live.api.videoid.MicNoVideoId;

public class AnchorModeVideoViewController implements IVideoViewController, ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject, EventCompat {

    public static final String logTag = "AnchorModeVideoViewController";

    public ViewGroup videoContainer;

    /**
     * Started with id 0 and set INVISIBLE by the constructor; a click opens the card for the first
     * stream's uid.
     */
    public AudienceVideoView firstVideoView;

    /**
     * Started with id 1; its visibility depends on the template id.
     */
    public AudienceVideoView secondVideoView;

    public Context context;

    /**
     * Assigned only after showVideoView has attached and started the views, so methods that use it
     * assume the constructor has finished; showPip also checks it for null.
     */
    public NonMixVideoLayoutController nonMixLayoutController;

    /**
     * Scene-change subscription, disposed in release.
     */
    public Disposable sceneDisposable;

    public EventBinder eventBinder;

    public AnchorModeVideoViewController(ViewGroup videoContainer, int videoMode, List<AbsVideoLayoutParser> layoutParsers) {
        this(videoContainer,
                new AudienceVideoView(videoContainer.getContext()),
                new AudienceVideoView(videoContainer.getContext()),
                videoMode,
                layoutParsers
        );
    }


    public AnchorModeVideoViewController(
            ViewGroup videoContainer,
            AudienceVideoView firstVideoView,
            AudienceVideoView secondVideoView,
            int videoMode,
            List<AbsVideoLayoutParser> layoutParsers) {
        MLog.info(logTag, "AnchorModeVideoViewController constructor");
        this.videoContainer = videoContainer;
        this.firstVideoView = firstVideoView;
        this.secondVideoView = secondVideoView;
        context = videoContainer.getContext();

        this.firstVideoView.setZOrderMediaOverlay(false);
        this.secondVideoView.setZOrderMediaOverlay(false);
        this.firstVideoView.setVisibility(View.INVISIBLE);
        // Attaches and starts both views before the layout controller exists, so the controller
        // receives views that are already started.
        showVideoView();
        nonMixLayoutController = new NonMixVideoLayoutController(videoMode, firstVideoView, secondVideoView, layoutParsers);
        RxUtils.dispose(sceneDisposable);
        sceneDisposable = RxBus.getDefault().register(BaseViewingChangeSceneEvent.class, true, false)
                .subscribe(new Consumer<BaseViewingChangeSceneEvent>() {
                    @Override
                    public void accept(BaseViewingChangeSceneEvent event) throws Exception {
                        // Only the ENTERTAINMENT scene triggers a reset; other scenes are ignored,
                        // and a null layout controller is skipped.
                        if (event.getScene() == BaseViewScene.ENTERTAINMENT
                                && getLayoutController(AnchorModeVideoViewController.this) != null) {
                            MLog.info(logTag, "BaseViewingChangeSceneEvent, refreshLayout");
                            getLayoutController(AnchorModeVideoViewController.this).reset();
                        }
                    }
                }, RxUtils.errorConsumer(logTag));

        String templateId = ChannelApi.Factory.get().getTemplateId();
        MLog.info(logTag, "AnchorModeVideoViewController initListener tId = " + templateId);
        // templates "0" and "33554528" hide the second video view
        if (FP.equalsNullSafe(templateId, "0") || FP.equalsNullSafe(templateId, "33554528")) {
            this.secondVideoView.setVisibility(View.INVISIBLE);
        } else {
            this.secondVideoView.setVisibility(View.VISIBLE);
        }
        // template "268435460" gets no personal card clicks
        if (!FP.equalsNullSafe(templateId, "268435460")) {
            setClickListeners();
        }

        // Binding last means a stream-count event can arrive only after the views, clicks and
        // scene subscription are in place.
        onEventBind();
    }

    public static NonMixVideoLayoutController getLayoutController(AnchorModeVideoViewController controller) {
        return controller.nonMixLayoutController;
    }

    /**
     * Reached through onRelease. It releases the views and the layout controller but leaves the
     * views attached and leaves the scene and bus subscriptions untouched.
     */
    private void innerRelease() {
        MLog.info(logTag, "innerRelease called");
        firstVideoView.release();
        secondVideoView.release();
        nonMixLayoutController.release();
    }

    /**
     * Each view is started with its own MicNoVideoId, 0 for the first and 1 for the second, and
     * null views are skipped. resumeVideo restarts through here as well.
     */
    private void innerStartVideo() {
        MLog.info(logTag, "innerStartVideo called");
        if (firstVideoView != null) {
            firstVideoView.start(new MicNoVideoId(0));
        }

        if (secondVideoView != null) {
            secondVideoView.start(new MicNoVideoId(1));
        }
    }


    @Override
    public void setFakeTouchLayout(FakeTouchLayout fakeTouchLayout) {
    }

    @Override
    public void setVideoMode(int videoMode) {
        MLog.info(logTag, "switchOrientation called with: orientation = [" + videoMode + "]");
        nonMixLayoutController.switchOrientation(videoMode);
    }

    @Override
    public void enterPip() {
    }

    @Override
    public void showPip() {
        MLog.info(logTag, "refreshLayout called");
        if (nonMixLayoutController != null) {
            nonMixLayoutController.reset();
        }
    }

    @Override
    public void hidePip() {
    }

    @Override
    public boolean isShowPip() {
        return false;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onRelease() {
        MLog.info(logTag, "onRelease called");
        innerRelease();
    }

    @Override
    public void onResume() {
        MLog.info(logTag, "onResume called");
        // Example: after onStop has disabled both views, onResume turns them back on only if V1
        // video is enabled; otherwise they stay disabled.
        if (AudienceVideoEnableManager.getInstance().isV1Enabled()) {
            firstVideoView.setVideoEnable(true);
            secondVideoView.setVideoEnable(true);
        } else {
            MLog.info(logTag, "onResume, current is not video mode, do not enable video");
        }
    }

    @Override
    public void onStop() {
        MLog.info(logTag, "onStop called");
        firstVideoView.setVideoEnable(false);
        secondVideoView.setVideoEnable(false);
    }

    /**
     * Undoes what the constructor registered (the release-before-init registration, the scene
     * subscription and the stream-count binding) without touching the views, which removeVideoView
     * or onRelease handle.
     */
    @Override
    public void release() {
        MLog.info(logTag, "release anchor mode video controller");
        ObjectReleaseBeforeInitManager.getInstance().unregister(this);
        RxUtils.dispose(sceneDisposable);
        onEventUnBind();
    }

    @Override
    public void removeVideoView() {
        MLog.info(logTag, "removeVideoView called");
        removeAndRelease(firstVideoView);
        removeAndRelease(secondVideoView);
    }

    /**
     * Registers this object for release-before-init, turns the mixture flag off, then attaches and
     * starts both views. ViewGroup.addView throws IllegalStateException for a child that already
     * has a parent, so this must not run again while the views are still attached.
     */
    @Override
    public void showVideoView() {
        MLog.info(logTag, "init anchor mode video view");
        ObjectReleaseBeforeInitManager.getInstance().register(this);
        VideoMixtureManager.getInstance().setVideoNeedMixture2(false);
        videoContainer.addView(firstVideoView);
        videoContainer.addView(secondVideoView);
        innerStartVideo();
    }

    @Override
    public void setVideoEnable(boolean enable) {
        MLog.info(logTag, "setVideoEnable called with: enable = [" + enable + "]");
        if (firstVideoView != null) {
            firstVideoView.setVideoEnable(enable);
        }

        if (secondVideoView != null) {
            secondVideoView.setVideoEnable(enable);
        }
    }

    @Override
    public void setVideoSizeInfo(VideoSizeInfo videoSizeInfo) {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {
        MLog.info(logTag, "startVideo called");
        innerStartVideo();
    }

    @Override
    public ViewGroup getVideoViewGroup() {
        return videoContainer;
    }

    /**
     * Null views are skipped; the view is detached from the container before it is released.
     */
    private void removeAndRelease(AudienceVideoView videoView) {
        if (videoView != null) {
            videoContainer.removeView(videoView);
            videoView.release();
        }
    }

    @Override
    public String getType() {
        return "AUDIENCE_VIDEO";
    }

    /**
     * Each click looks up the uid of the matching stream at click time, so the card follows the
     * current stream; a uid of 0 or below shows nothing.
     */
    private void setClickListeners() {
        RxViewExt.safelyClicks(firstVideoView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long uid = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
                if (uid > 0) {
                    IPersonalCardShowBridgeV1 core = CoreFactory.getCore(IPersonalCardShowBridgeV1.class);
                    core.showPersonalCard(uid);
                }
            }
        });

        RxViewExt.safelyClicks(secondVideoView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long uid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
                if (uid > 0) {
                    IPersonalCardShowBridgeV1 core = CoreFactory.getCore(IPersonalCardShowBridgeV1.class);
                    core.showPersonalCard(uid);
                }
            }
        });

    }

    /**
     * Example: with the mobile live core not connected, a list size of 2 sets click listeners,
     * while a size of 1 or 3 makes both views unclickable. With the core connected, listeners are
     * set whatever the size. This path sets listeners regardless of the template check made in the
     * constructor.
     */
    public void onVideoStreamListSizeChange(VideoStreamListSizeChangeEvent event) {
        boolean isMobileLive = false;
        IMobileLiveCore core = ICoreManagerBase.getCore(IMobileLiveCore.class);
        if (core != null && core.isConnected()) {
            isMobileLive = true;
        }
        if (isMobileLive || event.videoStreamListSize == 2) {
            MLog.info(logTag, "isMobileLive or video count is 2, set click listener");
            setClickListeners();
        } else {
            firstVideoView.setClickable(false);
            secondVideoView.setClickable(false);
        }
    }

    @Override
    public void onEventBind() {
        // Created lazily and reused across binds.
        if (eventBinder == null) {
            eventBinder = new AnchorModeVideoViewController$$EventBinder();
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
