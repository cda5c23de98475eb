/*
 * Hosts the live video area of a channel page as a fragment-style component. onCreateView inflates
 * the layout and, unless the channel template id is "0", builds the video view controller, the UI
 * state controller, the biz manager, the background manager and the overlay controller in that
 * order. The view controller is either anchor mode (mic open or non-mix video) or audience mode,
 * which may sit on a cached small video view. It is shared with the UI state and union-template
 * show controllers, so every recreation must hand the new instance to them. Bus events arrive
 * through the generated binder bound in onEventBind, while biz callbacks and join-channel progress
 * may swap the controller's role.
 */
package com.duowan.mobile.basemedia.watchlive;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.NewTPUtil;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.event.TemplateIdUpdateEvent;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore;
import com.duowan.mobile.basemedia.utils.PluginEntLiveUtil;
import com.duowan.mobile.basemedia.utils.RateLayout;
import com.duowan.mobile.basemedia.watchlive.biz.AbstractBizManager;
import com.duowan.mobile.basemedia.watchlive.biz.BizEventCallback;
import com.duowan.mobile.basemedia.watchlive.biz.OldTemplateBizManager;
import com.duowan.mobile.basemedia.watchlive.controller.AnchorModeVideoViewController;
import com.duowan.mobile.basemedia.watchlive.controller.AudienceVideoViewController;
import com.duowan.mobile.basemedia.watchlive.controller.FakeTouchLayout;
import com.duowan.mobile.basemedia.watchlive.controller.IVideoViewController;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent;
import com.duowan.mobile.basemedia.watchlive.event.VideoAudioEnableEvent;
import com.duowan.mobile.basemedia.watchlive.general.MicSpeaker;
import com.duowan.mobile.basemedia.watchlive.hotchat.HotChatAnimHandler;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.MixLayoutParsersFactory;
import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncBizController;
import com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.NonMixLayoutParsersFactory;
import com.duowan.mobile.basemedia.watchlive.state.IVideoUiState;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiStateController;
import com.duowan.mobile.basemedia.watchlive.state.uniontpl.UnionTPVideoShowController;
import com.duowan.mobile.basemedia.watchlive.state.uniontpl.UnionTPVideoUiStateController;
import com.duowan.mobile.basemedia.watchlive.template.TemplateUtil;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity;
import com.duowan.mobile.basemedia.watchlive.videoenable.VideoBackgroundManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.ath.complete.VideoComplete;
import com.yy.minlib.ath.stream.MinVideoCacheManager;
import com.yy.minlib.livetemplate.newslide.ChannelSlideContainer;
import com.yy.minlib.statistics.AudienceVideoProcessStat;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionChannelReportCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.event.LiveKitChannelStateChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.VideoPipShowEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.performance.TimeCostStatistics;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.floatwatchlive.OnRestartLiveStreamEvent;

import java.util.List;

import tv.athena.util.FP;

/**
 * Implements BizEventCallback so the biz manager built in initBizManager can report back here. It
 * is also the VideoBackgroundManager.Callback that the background manager field is constructed
 * with.
 */
@ComponentName("视频组件")
public class WatchLiveComponent extends Component implements BizEventCallback, VideoBackgroundManager.Callback {


    public static final String TAG = "WatchLiveComponent";
    /**
     * Argument key read in onCreate. Missing arguments or a missing key leave templateType at
     * 1000.
     */
    public static final String templateKey = "template";

    public ViewGroup rootView;
    public FrameLayout videoContainer;

    public EventBinder mEventBinder;
    public RateLayout mRoot;

    public IVideoViewController videoViewController;
    public IVideoUiState videoUiState;
    public AbstractBizManager bizManager;
    /**
     * Handed to whichever UI state controller initUiStateController builds. It keeps the default
     * 1000 unless the arguments carry the template key.
     */
    public int templateType = 1000;

    /**
     * Last applied template id
     */
    public String templateId;
    public VideoBackgroundManager videoBackgroundManager = new VideoBackgroundManager(this);
    public VideoOverLayController videoOverLayController = new VideoOverLayController();
    /**
     * Set only at the very end of createVideoComponent. onTemplateIdUpdate checks it to build the
     * video pieces on a later template update when onCreateView skipped them.
     */
    public boolean videoComponentCreated = false;
    public VideoBgDrawableMgr videoBgDrawableManager = new VideoBgDrawableMgr();

    //视频流订阅参数
    public Long minTopSid = 0l;
    /**
     * Together with minTopSid, holds the channel ids being joined when the audience controller was
     * built over the cached small video view. needToRecreateVideoViewController compares them with
     * join progress ids and then resets both to 0, as does leaving the channel.
     */
    public Long minTopSSid = 0l;
    /**
     * Non-null only after initUiStateController takes the new-template path.
     * recreateVideoViewController passes it every new controller.
     */
    public UnionTPVideoShowController unionTpVideoShowController = null;

    /**
     * Recreates only when the current controller's class does not match the requested role. For
     * example, isAnchor true with an AudienceVideoViewController recreates, while an
     * AnchorModeVideoViewController returns early. The new controller's mode is then chosen by
     * createVideoViewController from the channel's mic and non-mix state, not by isAnchor.
     */
    private void switchVideoRoleMode(boolean isAnchor) {
        MLog.logFormat(TAG, "switchVideoRoleMode, toAnchor: %b, videoController: %s", isAnchor, videoViewController);
        if ((isAnchor && videoViewController instanceof AnchorModeVideoViewController) ||
                (!isAnchor && videoViewController instanceof AudienceVideoViewController)) {
            MLog.warn(TAG, "switchVideoRoleMode ignored, already expected VideoViewController");
            return;
        }
        recreateVideoViewController();
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    private void initBizManager() {
        /**
         * 初始化bizManager 接管接口的回调
         */
        bizManager = createBizManager();
    }

    private void initVideoViewController() {
        videoViewController = createVideoViewController();
    }

    /**
     * A template id of exactly "0" counts as a hit, and a null id is a miss. Every hit also sets
     * MicSpeaker.rolePriority to true as a side effect. Many entry points return early on a hit,
     * so for that template the video pieces are neither built nor driven.
     */
    private boolean isNewGeneralHit() {
        ChannelApi channelApi = ChannelApi.Factory.get();
        String templateId = channelApi.getTemplateId();
        if (templateId != null && templateId.equals("0")) {
            MLog.info(TAG, "isNewGeneralHit");
            MicSpeaker.rolePriority = true;
            return true;
        }
        return false;
    }

    /**
     * Asks for a new controller when its class does not fit the mic state (mic open needs anchor
     * mode, closed needs audience mode), or when a small video view exists and the joined ids
     * differ from those recorded. Example: audience controller, mic closed, small view present,
     * recorded 0/0, progress 100/200 gives minVideoHit true, so it recreates.
     */
    private boolean needToRecreateVideoViewController(IChannelLinkClient_onJoinChannelProgress_EventArgs args) {
        boolean hasOpenMic = ChannelApi.Factory.get().isOpenMic();
        boolean minVideoHit = !((args.getTopSid() == minTopSid && args.getSubSid() == minTopSSid) || ViewerPlayerFactory.INSTANCE.getMinVideoView() == null);
        boolean needToReCreate = (hasOpenMic && !(videoViewController instanceof AnchorModeVideoViewController)) ||
                (!hasOpenMic && !(videoViewController instanceof AudienceVideoViewController)) ||
                minVideoHit;
        // 小视频观看时额外比较topSid和subSid
        MLog.info(TAG, "needToRecreateVideoViewController topSid = " + args.getTopSid() + " ssid = " + args.getSubSid() + ",mMinTopSid=" + minTopSid + ",mMinTopSSid=" + minTopSSid);
        MLog.logFormat(TAG, "needToRecreateVideoViewController called, needToReCreate: %b, hasOpenMic: %b, mVideoViewController: %s",
                needToReCreate, hasOpenMic, videoViewController);
        // The recorded ids are cleared on every call, so the small-view comparison applies only to
        // the first progress event after they were set. createVideoViewController records them
        // again only when it builds over the small view.
        minTopSSid = 0l;
        minTopSid = 0l;
        return needToReCreate;
    }

    /**
     * Releases and detaches the old controller and drops the cached small view before building a
     * new one. It then pushes the new instance into the UI state and union-template show
     * controllers, which otherwise keep pointing at the released controller.
     */
    private void recreateVideoViewController() {
        if (videoViewController != null) {
            videoViewController.release();
            videoViewController.removeVideoView();
            resetViewerPlayer();
        }
        videoViewController = createVideoViewController();
        if (videoUiState != null) {
            videoUiState.setViewController(videoViewController);
        }
        if (null != unionTpVideoShowController) {
            unionTpVideoShowController.setVideoViewController(videoViewController);
        }
    }

    /**
     * Clears the viewer player's small video view and its slide container reference. This runs
     * both when replacing a controller and on view destruction.
     */
    private void resetViewerPlayer() {
        ViewerPlayerFactory.INSTANCE.releaseMinVideoView();
        ViewerPlayerFactory.INSTANCE.setChannelSlideContainer((ChannelSlideContainer) null);
    }


    /**
     * Maps the subscribe state onto the controller: enabled calls onResume, disabled calls onStop.
     * It does nothing for template "0" or before a controller exists.
     */
    @Override
    public void onSubscribeStateChanged(boolean enable) {
        if (isNewGeneralHit()) {
            return;
        }
        if (videoViewController == null) {
            MLog.error(TAG, "ignore onSetVideoEnable, videoController is null");
            return;
        }
        MLog.info(TAG, "onSetVideoEnable called with: enable = [" + enable + "]");
        if (enable) {
            videoViewController.onResume();
        } else {
            videoViewController.onStop();
        }
    }

    /**
     * A null controller drops the flag, and createVideoViewController does not read it later, so a
     * controller built afterwards does not receive it.
     */
    @Override
    public void onAudioModeChanged(boolean isVideoEnable) {
        MLog.info(TAG, "onVideoAudioModeSwitch called with: isVideoEnable = [" + isVideoEnable + "]");
        if (videoViewController != null) {
            videoViewController.setVideoEnable(isVideoEnable);
        }
    }

    /**
     * mRoot is assigned in onCreateView, so this must not be called before the view exists.
     */
    public void setRootEnable(boolean enable) {
        mRoot.setRateEnable(enable, true);
    }

    /**
     * Requests audience mode, which only recreates if the current controller is not already an
     * AudienceVideoViewController.
     */
    @Override
    public void onUnsupportedMicClosed() {
        MLog.info(TAG, "onSwitchToAudienceMode called");
        switchVideoRoleMode(false);
    }

    /**
     * When the core from PluginEntLiveUtil reports its mic open, this returns before both the
     * template "0" check and the role switch.
     */
    @Override
    public void onSwitchToAnchorMode() {
        IPluginACore entCore = PluginEntLiveUtil.getEntLiveCore();
        if (entCore != null && entCore.isMicOpen()) {
            MLog.info(TAG, "onSwitchToAnchorMode, login user mobile live, do nothing");
            return;
        }
        if (isNewGeneralHit()) {
            return;
        }
        MLog.info(TAG, "onSwitchToAnchorMode called");
        switchVideoRoleMode(true);
    }

    /**
     * Public and non-final, so a subclass can override it. The default OldTemplateBizManager
     * receives this component.
     */
    public AbstractBizManager createBizManager() {
        return new OldTemplateBizManager(this);
    }

    /**
     * Mic open or non-mix video gives an AnchorModeVideoViewController with non-mix parsers on
     * videoContainer. Otherwise it builds an AudienceVideoViewController with all mix parsers, on
     * the cached small view when one exists (recording the joining ids) or on videoContainer. A
     * null ChannelApi leaves both flags false and so falls to audience mode.
     */
    public IVideoViewController createVideoViewController() {
        ChannelApi channelLinkCore = ChannelApi.Factory.get();

        boolean hasOpenMic = false;
        boolean shouldUseNonMixVideo = false;
        if (channelLinkCore != null) {
            hasOpenMic = channelLinkCore.isOpenMic();
            shouldUseNonMixVideo = channelLinkCore.shouldUseNonMixVideo();
        } else {
            MLog.error(TAG, "createVideoViewController: null channelLinkCore");
        }

        MLog.logFormat(TAG, "createVideoViewController: hasOpenMic:%b, shouldUseNonMixVideo: %b", hasOpenMic, shouldUseNonMixVideo);
        IVideoViewController videoViewController;
        MLog.info(TAG, "createVideoViewController minVideo = " + ViewerPlayerFactory.INSTANCE.getMinVideoView());
        if (hasOpenMic || shouldUseNonMixVideo) {
            List<AbsVideoLayoutParser> parsers = NonMixLayoutParsersFactory.createParsers();
            videoViewController = new AnchorModeVideoViewController(videoContainer, getResources().getConfiguration().orientation, parsers);
        } else {
            List<AbsVideoLayoutParser> videoLayoutParsers = MixLayoutParsersFactory.getAllParsers();
            if (ViewerPlayerFactory.INSTANCE.getMinVideoView() != null) {
                minTopSid = ChannelApi.Factory.get().getJoiningTopSid();
                minTopSSid = ChannelApi.Factory.get().getJoiningSubSid();
                MLog.info(TAG, "topSid = " + minTopSid + " ssid = " + minTopSSid);
                videoViewController = new AudienceVideoViewController(ViewerPlayerFactory.INSTANCE.getMinVideoView(), videoLayoutParsers);
            } else {
                videoViewController = new AudienceVideoViewController(videoContainer, videoLayoutParsers);
            }
            // mRoot is looked up here, so this path needs onCreateView to have run.
            FakeTouchLayout fakeTouchView = (FakeTouchLayout) mRoot.findViewById(R.id.fl_fake_touch_container);
            videoViewController.setFakeTouchLayout(fakeTouchView);
        }
        // HotChatAnimHandler is keyed by the hashCode of the view it is initialised on: the small
        // view when present, else videoContainer.
        if (ViewerPlayerFactory.INSTANCE.getMinVideoView() != null) {
            HotChatAnimHandler.INSTANCE.init(ViewerPlayerFactory.INSTANCE.getMinVideoView(), ViewerPlayerFactory.INSTANCE.getMinVideoView().hashCode());
        } else {
            HotChatAnimHandler.INSTANCE.init(videoContainer, videoContainer.hashCode());
        }
        return videoViewController;
    }

    public View getVideoContainer() {
        return videoContainer;
    }

    @Override
    public int getDelayTime() {
        return 750;
    }

    /**
     * Releases the controller but keeps the reference and leaves its view attached. Unlike
     * recreateVideoViewController, it neither removes the view nor builds a new controller.
     */
    public void onBaseViewingChangeScene(BaseViewingChangeSceneEvent evt) {
        MLog.info(TAG, "onBaseViewingChangeScene, mVideoViewController release");
        if (videoViewController != null) {
            videoViewController.release();
        }
    }

    /**
     * Landscape always resets immersion, on the controller's view group or on videoContainer when
     * there is no controller. Portrait enables it only when no game template is active, the
     * controller is not showing picture-in-picture, and the layout is not full style with sync
     * video off. Example: full style with sync disabled makes immersive false, so immersion is
     * reset.
     */
    @Override
    public void handlerImmersive(boolean isLandscape) {
        super.handlerImmersive(isLandscape);
        MLog.info(TAG, "handlerImmersive isLandscape=" + isLandscape);
        if (isLandscape) {
            if (videoContainer != null) {
                if (this.videoViewController == null) {
                    resetImmersion(videoContainer, "视频区");
                } else {
                    resetImmersion(videoViewController.getVideoViewGroup(), "视频区");
                }
                MLog.info(TAG, "handlerImmersive resetImmersion");
            }
        } else {
            if (videoViewController == null || videoViewController.getVideoViewGroup() == null) {
                return;
            }
            boolean isSyncVideoShowing = CoreFactory.getCore(IVideoSyncBizController.class).isEnabled();
            boolean immersive = !(isFullStyle() && !isSyncVideoShowing);
            if (!TemplateUtil.isGameTemplateActive() && immersive && (videoViewController != null && !videoViewController.isShowPip())) {
                supportImmersion(videoViewController.getVideoViewGroup(), "视频区");
                MLog.info(TAG, "handlerImmersive supportImmersion");
            } else {
                resetImmersion(videoViewController.getVideoViewGroup(), "视频区");
                MLog.info(TAG, "handlerImmersive resetImmersion");
            }
        }
    }

    /**
     * Pushes the new orientation to both the view controller and the UI state so their layouts
     * follow rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoViewController != null) {
            videoViewController.setVideoMode(newConfig.orientation);
        }
        if (videoUiState != null) {
            videoUiState.setState(newConfig.orientation);
        }
    }

    /**
     * The template type is read before the template "0" check, so it is set even when the rest is
     * skipped. For other templates it stops the create timer and starts the resume and
     * create-to-first-frame timers; onResume stops the resume one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            templateType = bundle.getInt(templateKey, 1000);
            MLog.logFormat(TAG, "onCreate: mTemplateType:%d", templateType);
        }

        if (isNewGeneralHit()) {
            return;
        }
        VideoComplete.INSTANCE.stat("Vid11");
        TimeCostStatistics.stop("videoComponentCreateTimeCost");
        TimeCostStatistics.start("videoComponentOnResumeTimeCost");
        TimeCostStatistics.start("videoComponentCreateToFirstframeTimeCost");
    }

    /**
     * videoContainer and mRoot are bound even for template "0" because other methods read them.
     * Only the video pieces are skipped there, and onTemplateIdUpdate can build them later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        long startTime = System.currentTimeMillis();
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_watch_live, container, false);

        MLog.info(TAG, "inflate view time2 = " + (System.currentTimeMillis() - startTime));
        videoContainer = (FrameLayout) rootView.findViewById(R.id.fl_video_container);
        videoContainer.setBackground(null);
        mRoot = (RateLayout) rootView.findViewById(R.id.rl_watch_live_component_root);

        if (isNewGeneralHit()) {
            MLog.info(TAG, "new genera hit, ignore create WatchLiveComponent");
            return rootView;
        }

        videoBgDrawableManager.attachComponent(this);
        createVideoComponent(rootView);
        return rootView;
    }

    /**
     * Releases the controller, UI state, biz manager and background manager in that order, then
     * turns audio diversity off and tears down the overlay. The null checks cover template "0",
     * where those pieces were never created. The small view is cleared last, just before the base
     * class runs.
     */
    @Override
    public void onDestroyView() {
        MLog.info(TAG, "onDestroyView called");
        if (videoViewController != null) {
            videoViewController.release();
        }
        if (videoUiState != null) {
            videoUiState.release();
        }
        if (bizManager != null) {
            bizManager.onViewDestroyed();
        }
        if (videoBackgroundManager != null) {
            videoBackgroundManager.release();
        }
        ILiveAudioDiversity audioDiversity = ICoreManagerBase.getCore(ILiveAudioDiversity.class);
        if (audioDiversity != null) {
            audioDiversity.setAudioDiversityEnabled(false);
        }
        videoOverLayController.onDestroy();
        // The hot-chat entry is released by the controller's view group hash, or by
        // videoContainer's when there is no controller.
        if (videoViewController != null) {
            HotChatAnimHandler.INSTANCE.release(videoViewController.getVideoViewGroup().hashCode());
        } else {
            HotChatAnimHandler.INSTANCE.release(videoContainer.hashCode());
        }
        videoBgDrawableManager.clear();
        if (unionTpVideoShowController != null) {
            unionTpVideoShowController.release();
        }
        resetViewerPlayer();
        super.onDestroyView();
    }

    /**
     * New templates get a union-template state controller that does not take the view controller,
     * plus a show controller that does. Other templates pass the view controller straight to
     * VideoUiStateController. Both paths capture the current controller, so this must run after it
     * exists.
     */
    private void initUiStateController(ViewGroup controlContainer) {
        boolean isCurrentNewTP = NewTPUtil.INSTANCE.isAllowedTemplate();
        if (isCurrentNewTP) {
            MLog.info(TAG, "isCurrentNewTP");
            videoUiState = new UnionTPVideoUiStateController(getActivity(), controlContainer, this.templateType);
            unionTpVideoShowController = new UnionTPVideoShowController(videoViewController);
        } else {
            videoUiState = new VideoUiStateController(getActivity(), controlContainer, templateType, videoViewController);
        }
    }

    /**
     * The view controller is created first because the UI state controllers capture it. Then the
     * biz manager is created and told the view exists, and the background manager is initialised
     * with the small-video cache flag. videoComponentCreated is set only after all steps succeed.
     */
    private void createVideoComponent(View rootView) {
        // A null root happens when onTemplateIdUpdate arrives before onCreateView. Nothing is
        // built and videoComponentCreated stays false, so a later update tries again.
        if (rootView == null) {
            MLog.error(TAG, "createVideoComponent failed, container is null");
            return;
        }
        initVideoViewController();
        AudienceVideoProcessStat.getInstance().onBizCreateVideoComponent();
        mRoot.setEnable(false);
        ViewGroup controlContainer = (ViewGroup) rootView.findViewById(R.id.fl_video_state_container);
        initUiStateController(controlContainer);
        initBizManager();
        this.bizManager.onViewCreated(rootView);
        this.videoBackgroundManager.init(MinVideoCacheManager.INSTANCE.getFlagOne());
        // Clearing the flag right after use means only this creation sees it.
        MinVideoCacheManager.INSTANCE.setFlagOne(false);
        MLog.info(TAG, "mVideoOverLayController test");
        videoOverLayController.onCreate(rootView.findViewById(R.id.fl_video_overlay_container));
        videoComponentCreated = true;
    }

    /**
     * Picture-in-picture state is one of the portrait conditions in handlerImmersive, so immersion
     * is re-evaluated here.
     */
    public void onVideoPipShow(VideoPipShowEvent evt) {
        MLog.info(TAG, "onVideoPipShow");
        if (videoViewController != null) {
            handlerImmersive(isLandScapeMode());
        }
    }

    /**
     * The cost is the current time minus evt.uid; for example, uid 1000 read at 1750 logs 750. It
     * then marks the component loaded with 0, passes 3 to the union channel report core, refreshes
     * the overlay, and notifies the thunder core and the completion statistic.
     */
    public void onFirstFrameSeeNotify(FirstFrameRenderNotifyEvent evt) {
        if (isNewGeneralHit()) {
            return;
        }
        long timeEnd = System.currentTimeMillis();
        long timeCost = timeEnd - evt.uid;
        MLog.logFormat(TAG, "onFirstFrameSeeNotify costTime = %d", timeCost);
        onComponentLoad(0);
        // notify that achieve first frame.
        IUnionChannelReportCore unionChannelReportCore = CoreFactory.getCore(IUnionChannelReportCore.class);
        if (unionChannelReportCore != null) {
            unionChannelReportCore.notifyEvent(3, null);
        }
        videoOverLayController.onUpdate();
        if (ICoreManagerBase.getCore(IQuanminThunderCore.class) != null) {
            ICoreManagerBase.getCore(IQuanminThunderCore.class).onFirstFrame();
        }
        DartsApi.getDartsNullable(ICompletionRateStatistic.class).inputMsgLoaded("yylib");
    }

    /**
     * Audio follows the event even with no controller. The V1 video flag and the controller's
     * video state are only updated when a controller exists.
     */
    public void onVideoAudioEnableEvent(VideoAudioEnableEvent evt) {
        if (isNewGeneralHit()) {
            return;
        }
        MLog.logFormat(TAG, "onVideoAudioEnableEvent: event:%s", evt);
        if (evt.getEnableAudio()) {
            AudioManager.getInstance().openAudio();
        } else {
            AudioManager.getInstance().closeAudio();
        }
        if (videoViewController != null) {
            AudienceVideoEnableManager.getInstance().setV1Enabled(evt.getEnableVideo());
            videoViewController.setVideoEnable(evt.getEnableVideo());
        }
    }

    /**
     * Leaving a channel clears the recorded small-video ids, so the next join does not compare
     * against them, and resumes the video sync controller. Other states are only logged.
     */
    public void onLiveKitChannelStateChange(LiveKitChannelStateChangeEvent event) {
        MLog.info(TAG, "onLiveKitChannel event =" + event);
        if (event.getState() == FlowChannelState.LEAVED) {
            minTopSid = 0l;
            minTopSSid = 0l;
            CoreFactory.getCore(IVideoSyncBizController.class).resume();
        }
    }

    /**
     * Releases, detaches and hides picture-in-picture on the current controller without creating a
     * new one; the reference stays in place.
     */
    public void onRestartLiveStream(OnRestartLiveStreamEvent event) {
        if (videoViewController != null) {
            MLog.info(TAG, "重新恢复视频");
            videoViewController.release();
            videoViewController.removeVideoView();
            videoViewController.hidePip();
        }
    }

    /**
     * First builds the video pieces if they are missing. Then, when the new id differs from the
     * stored one and a controller exists, it calls showPip. The new id is stored last, so the next
     * event compares against it.
     */
    public void onTemplateIdUpdate(TemplateIdUpdateEvent evt) {
        if (!videoComponentCreated) {
            MLog.logFormat(TAG, "onTemplateIdUpdate event: %s, recreate component", evt);
            createVideoComponent(rootView);
        }
        if (!FP.eq(templateId, evt.getTemplateId()) && videoViewController != null) {
            MLog.logFormat(TAG, "refreshLayout on template id change, old: %s, new: %s", templateId, evt.getTemplateId());
            videoViewController.showPip();
        }
        templateId = evt.getTemplateId();
    }

    /**
     * Each join progress event can swap the controller when the mic role or the recorded
     * small-view ids no longer fit.
     */
    @Override
    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs event) {
        if (isNewGeneralHit()) {
            return;
        }
        if (needToRecreateVideoViewController(event)) {
            MLog.info(TAG, "onChannelSlide， recreate video view controller");
            recreateVideoViewController();
        }
    }

    @Override
    public void resetImmersion(final ViewGroup viewGroup, final String desc) {
        super.resetImmersion(viewGroup, desc);
        MLog.info(TAG, "resetImmersion");
    }

    @Override
    public void supportImmersion(final ViewGroup viewGroup, final String desc) {
        super.supportImmersion(viewGroup, desc);
        MLog.info(TAG, "supportImmersion");
    }

    /**
     * One binder is reused across bind cycles, and its own compare-and-set guard makes repeated
     * bindEvent calls a no-op.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new WatchLiveComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * For non-game templates, passes "cdn_4" to AthRoomManager.setCdps. The background manager
     * resumes only while VideoBackgroundManager.isInBackGround() returns false. For template "0"
     * both this and the timer stop are skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNewGeneralHit()) {
            return;
        }
        if (!TemplateUtil.isGameTemplateActive()) {
            AthRoomManager.INSTANCE.setCdps("cdn_4");
        }
        if (videoBackgroundManager != null && !VideoBackgroundManager.isInBackGround()) {
            videoBackgroundManager.onResume();
        }
        TimeCostStatistics.stop("videoComponentOnResumeTimeCost");
    }

    /**
     * Unlike onResume, this pauses the background manager with no template "0" or background
     * check.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoBackgroundManager != null) {
            videoBackgroundManager.onPause();
        }
    }

}
