/*
 * Positions the audience video container for multi-stream co-host layouts and maps taps on the
 * video to the host whose area was touched. Size changes, orientation switches, system UI
 * visibility changes and picture-in-picture requests all end in findParserAndUpdateLayout, which
 * walks the injected parsers in order and lets the first one that accepts the current
 * VideoSizeInfo produce the container rect and the view sites. Parent width and height are cached
 * in mParentWidth and mParentHeight and copied into each size info by fillSizeInfo, so
 * updateParentParams has to run before a parser can see fresh dimensions. Taps arrive over RxBus
 * once bindTouchLayout is called, and onSingleTap converts them with the scale factors and top
 * offset that updateVideoViewSites stores. release unregisters this controller from the singletons
 * it joined in init, disposes the tap subscription and removes the animation listener.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.TemplateSelector;
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi;
import com.duowan.mobile.basemedia.utils.ScreenSizeUtils;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutParserHolder;
import com.duowan.mobile.basemedia.watchlive.controller.FakeTouchLayout;
import com.duowan.mobile.basemedia.watchlive.controller.FakeTouchUtil;
import com.duowan.mobile.basemedia.watchlive.hotchat.HotChatAnimHandler;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.OnPipShowListener;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.OnSimpleEnableListener;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.PipManager;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.PipShowApi;
import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncBizController;
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSingleTap_EventArgs;
import com.duowan.mobile.basemedia.watchlive.newslide.event.OnVideoFlowSingleTapEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.event.VideoLayoutUpdateEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.layout.IAudienceVideoViewProxy;
import com.yy.minlib.ath.stream.VideoStreamCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.IMaskedKingBridge;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.MaskedKingLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour.ParkourLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.pulsepk.PulsePkLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ClientType;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.personalcard.IPersonalCardShowBridgeV1;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.floatwatchlive.FloatViewConfig;
import com.bratevik.utils.FP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.VideoInfo;

/**
 * 多连麦视频布局控制器
 *
 */
public class MixVideoLayoutController implements VideoSizeChangeListener, IVideoLayoutController {
    public static final String LOG_TAG = "MixVideoLayoutController";

    /**
     * 画中画连麦类型
     */
    public static final int LIANMAI_TYPE_PIP = 87;

    /**
     * Taken from the video container in the constructor and used for resources, screen sizes and
     * parser calls.
     */
    public Context context;

    /**
     * Created in init and released in release; every PiP call below checks it for null first.
     */
    public PipManager pipManager;

    /**
     * Last size info that asked for a UI update; reset and switchOrientation re-run the layout
     * from it, and null means there is nothing to lay out yet.
     */
    public VideoSizeInfo currentSizeInfo;

    /**
     * Size info applied by the last accepted parser with shouldUpdateUI set; it is often the same
     * object as currentSizeInfo, so updateVideoSizeInfo may fill one object twice.
     */
    public VideoSizeInfo layoutSizeInfo;

    /**
     * Order matters: findParserAndUpdateLayout uses the first parser whose accepts returns true
     * and ignores the rest.
     */
    public List<AbsVideoLayoutParser> parsers;

    /**
     * Supplies both the container whose layout params are changed and the video view whose scale
     * mode and PiP state are set; setVideoViewProxy can swap it.
     */
    public IAudienceVideoViewProxy videoViewProxy;

    /**
     * Holds a Configuration orientation constant; updateVideoSizeInfo and switchOrientation
     * overwrite it, and fillSizeInfo turns it into verticalOrientation.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Zero until updateParentParams runs, which init posts to the container; while either
     * dimension is zero, fillSizeInfo falls back to the activity content size.
     */
    public int mParentHeight = 0;

    public int mParentWidth = 0;

    /**
     * scaleWidth is parent width over source stream width, scaleHeight is the first site's video
     * height over stream height, and videoTopOffset is the first site's Y plus the status bar
     * height. Example: parent width 1080 and stream width 720 give scaleWidth 1.5, so a tap at x
     * 540 maps to 360 in stream coordinates.
     */
    public float scaleWidth, scaleHeight,videoTopOffset;

    /**
     * 用于PIP切换SIM小窗的时移动动画偏移值
     */
    public float pipOffset = 0;

    /**
     *  是否允许点击查看名片
     */
    public boolean userCardEnabled  = true;

    /**
     * Set by resetVideoLayout; while true applyVideoRect drops every rect, so parser layouts stop
     * moving the container.
     */
    public boolean zoomedOut = false;

    /**
     * 视频动画的监听
     */
    public AnimListener animListener = new AnimListener() {
        // Scale updates are ignored; only the translation value feeds tap hit-testing.
        @Override
        public void onScaleUpdate(float scaleFactor) {

        }

        @Override
        public void onTransUpdate(float value) {
            // Outside the PiP co-host type the translation is not recorded, so pipOffset keeps
            // whatever value it last had.
            if (getLianmaiType() != LIANMAI_TYPE_PIP) {
                return;
            }
            // Stored in screen pixels; getCurAnchorUid divides it by scaleWidth to move it into
            // stream coordinates.
            pipOffset = value;
        }
    };

    /**
     * Subscription to single-tap events created by bindTouchLayout and disposed on rebind or
     * release.
     */
    public Disposable touchDisposable = null;
    /**
     * Debounce window for the personal card: a card is shown only when more than this many
     * milliseconds have passed since the last one.
     */
    public long clickIntervalMs = 500;
    public long lastCardShowTime = 0;

    /**
     * The proxy must already have a container because the context is read from it, and init runs
     * here, so constructing the controller registers it with the layout API and the size-change
     * handler.
     */
    public MixVideoLayoutController(IAudienceVideoViewProxy proxy, List<AbsVideoLayoutParser> parsers) {
        context = proxy.getVideoContainer().getContext();
        videoViewProxy = proxy;
        this.parsers = parsers;
        init();
    }

    /**
     * Reads lianmaiType from the first LiveInfo's business info; -1 when the list is empty or its
     * first entry is null, which never equals LIANMAI_TYPE_PIP.
     */
    private int getLianmaiType() {
        List<LiveInfo> liveInfoList = LiveInfoListHolder.getInstance().getLiveInfoList2();
        if (!FP.empty(liveInfoList)) {
            LiveInfo liveInfo = liveInfoList.get(0);
            return liveInfo != null ? liveInfo.getBuzInfo().lianmaiType : -1;
        }
        return -1;
    }

    /**
     * Returns the mix layout params of the first stream of the first LiveInfo, or an empty list
     * when there is no live info, no stream or no video on it.
     */
    private List<MixVideoLayout.Params> getParamsList() {
        List<MixVideoLayout.Params> paramsList = new ArrayList<>();

        if (LiveInfoListHolder.getInstance().getLiveInfoList2().size() > 0) {
            if (LiveInfoListHolder.getInstance().getLiveInfoList2().get(0).streamInfoList.size() > 0) {
                VideoInfo info = LiveInfoListHolder.getInstance().getLiveInfoList2().get(0).streamInfoList.get(
                        0).video;
                if (info != null) {
                    paramsList = info.mixLayout.params;
                }
            }
        }

        return paramsList;
    }


    /**
     * Orientation is read before recoverFromMinLib so a replayed size change is laid out for the
     * right orientation; parent dimensions are not known yet, so that first fill uses the activity
     * content size.
     */
    private void init() {
        MLog.info(LOG_TAG, "init called");
        initOrientation();
        recoverFromMinLib();
        // Posting defers the parent measurement until the container's queued main-thread work has
        // run, instead of reading it during construction.
        videoViewProxy.getVideoContainer().post(new Runnable() {
            @Override
            public void run() {
                MLog.info(LOG_TAG, "on AudienceVideoView posted, updateParentParams");
                updateParentParams(null);
            }
        });
        // When PiP is shown by default, the video view is asked for media extra info callbacks.
        if (VideoLayoutApi.getInstance().isDefaultShowPip()) {
            videoViewProxy.getVideoView().enableMediaExtraInfoCallBack(true);
        }
        // Both registrations are undone in release; without them layout requests and size changes
        // would not reach this controller.
        VideoLayoutApi.getInstance().setLayoutController(this);
        AudienceVideoSizeChangeEventHandler.getInstance().addVideoSizeChangeListener(this);
        if (pipManager != null) {
            pipManager.release();
        }
        pipManager = new PipManager();
        pipManager.init(context);

        if (videoViewProxy != null) {
            // On a system UI visibility change the container is posted to, parent dimensions are
            // recomputed for the stored orientation and the layout is rebuilt; the context
            // orientation is only logged.
            videoViewProxy.getVideoContainer().setOnSystemUiVisibilityChangeListener(visibility -> {
                IAudienceVideoViewProxy proxy = videoViewProxy;
                if (proxy == null) {
                    return;
                }
                proxy.getVideoContainer().post(new Runnable() {
                    @Override
                    public void run() {
                        int curOrientation = orientation;
                        int ctxOrientation = context.getResources().getConfiguration().orientation;
                        MLog.infoTagged(LOG_TAG, "onSystemUiVisibilityChange curOrientation: %d, ctxOrientation: %d",
                                curOrientation, ctxOrientation);
                        updateParentParams(curOrientation);
                        reset();
                    }
                });
            });
        }
    }

    /**
     * When resources exist the orientation comes from the application context's configuration, not
     * from the controller's own context; the virtual bar height is only logged.
     */
    private void initOrientation() {
        int initOrientation = context.getResources() == null ? Configuration.ORIENTATION_PORTRAIT :
                BasicConfig.getInstance().getAppContext().getResources().getConfiguration().orientation;
        int initVirtualBarHeight = ScreenSizeUtils.getCachedHeightDiff(context);
        MLog.infoTagged(LOG_TAG, "initOrientation called: %d, initVirtualBarHeight = %d",
                initOrientation, initVirtualBarHeight);
        orientation = initOrientation;
    }

    /**
     * If VideoStreamCompat holds a positive width and height, they are replayed as a
     * decode-sourced size change so a layout can be made without waiting for the next callback.
     */
    private void recoverFromMinLib() {
        Pair<Integer, Integer> wh = VideoStreamCompat.INSTANCE.getTmpVideoWH();
        if (wh.getFirst() > 0 && wh.getSecond() > 0) {
            MLog.infoTagged(LOG_TAG, "recoverFromMinLib called: wh: %s", wh);
            final VideoSizeInfo info = new VideoSizeInfo(0L, wh.getFirst(), wh.getSecond(), true,
                    VideoSizeInfo.ChangeFrom.VIDEO_DECODE, ClientType.UNKNOWN);
            fillSizeInfo(info, Configuration.ORIENTATION_PORTRAIT,
                    com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat.getInstance()
                            .getVideoStreamListSize());
            onVideoSizeChanged(info);
            // Clearing the stored size to 0 x 0 keeps the same dimensions from being replayed by a
            // later controller.
            VideoStreamCompat.INSTANCE.setTmpVideoWH(0, 0);
        }
    }

    /**
     * Metadata mode means exactly one metadata entry; in that mode onVideoSizeChanged skips the
     * stream count check.
     */
    private boolean isMetadataMode() {
        return 1 == AudienceMetadataManager.getInstance().getMetadataCount();
    }

    @Override
    public VideoSizeInfo getVideoSizeInfo() {
        return layoutSizeInfo;
    }

    public void release() {
        MLog.info(LOG_TAG, "release called");
        // The cast picks the setLayoutController overload that takes this class.
        VideoLayoutApi.getInstance().setLayoutController((MixVideoLayoutController) null);
        AudienceVideoSizeChangeEventHandler.getInstance().removeVideoSizeChangeListener(this);
        if (pipManager != null) {
            pipManager.release();
        }
        VideoLayoutParserHolder.getInstance().setVideoLayoutParser(null);
        FakeTouchUtil.INSTANCE.clearTouchListener();
        if (touchDisposable != null) touchDisposable.dispose();
        touchDisposable = null;
        // The animation listener is removed only when the proxy and its animation handler are
        // present.
        if (videoViewProxy != null && videoViewProxy.getVideoView().getAnimationHandler() != null) {
            videoViewProxy.getVideoView().getAnimationHandler().removeAnimListener(animListener);
        }
        layoutSizeInfo = null;
        // User-card clicks are turned off in the layout API, which also lets a later checkPipShow
        // pass its click check.
        VideoLayoutApi.getInstance().setUserCardClickEnabled(false);
        MediaVideoViewSiteCompat.getInstance().reset();
    }

    /**
     * Registers the SEI listener on pipManager; findParserAndUpdateLayout calls this at the start
     * of every layout pass.
     */
    public void resumePip() {
        if (pipManager != null) {
            pipManager.registerSeiListener();
        }
    }

    @Override
    public boolean isShowPip() {
        if (videoViewProxy == null) {
            return false;
        } else {
            return videoViewProxy.getVideoView().isShowPip();
        }
    }

    /**
     * Needs currentSizeInfo; it refills the stored infos with the current orientation and stream
     * count, disables user-card clicks and re-runs parser selection from currentSizeInfo.
     */
    @Override
    public void reset() {
        if (currentSizeInfo == null) {
            MLog.error(LOG_TAG, "refreshLayout, video size info is null");
            return;
        }
        MLog.info(LOG_TAG, "refreshLayout called");
        VideoLayoutApi.getInstance().setUserCardClickEnabled(false);
        updateVideoSizeInfo(orientation,
                com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat.getInstance()
                        .getVideoStreamListSize());
        findParserAndUpdateLayout(currentSizeInfo);
    }

    @Override
    public void showPip(RectF rect, boolean animated) {
        setRectAndAnimate(rect, animated, true);
    }

    /**
     * A tap first becomes an OnVideoFlowSingleTapEvent with raw and stream coordinates, then may
     * open a personal card for the host under the finger.
     */
    private void onSingleTap(MotionEvent e) {
        if (e == null) {
            MLog.info(LOG_TAG,"event is null !!!");
            return;
        }
        if (scaleWidth != 0 && scaleHeight != 0) {
            final float realX = e.getX() / scaleWidth;
            // The Y coordinate drops videoTopOffset before scaling. Example: tap y 700, offset 100
            // and scaleHeight 1.5 give realY 400.
            final float realY = (e.getY() - videoTopOffset) / scaleHeight;
            OnVideoFlowSingleTapEvent event = new OnVideoFlowSingleTapEvent(e.getX(), e.getY(), realX, realY);
            RxBus.getDefault().post(event);
        }
        // Cards are considered only when PiP is not showing and there is more than one stream or
        // one of the listed live modes or the PiP co-host type is active; otherwise only the log
        // line at the end runs.
        VideoSizeInfo sizeInfo = currentSizeInfo;
        // 小窗模式下不进行personalcard点击
        if (sizeInfo != null && !isShowPip()
                && (sizeInfo.videoCount != 1 || MaskedKingLiveInfoManager.INSTANCE.isMaskedKing()
                || TeamPKLiveInfoManager.INSTANCE.isTeamPKLive() || ParkourLiveInfoManager.INSTANCE.isParkour()
                || PulsePkLiveInfoManager.INSTANCE.isPulsePk() || getLianmaiType() == LIANMAI_TYPE_PIP)) {
            MLog.info(LOG_TAG, "mParamsList = " + getParamsList());
            MLog.info(LOG_TAG, "scaleWidth = " + scaleWidth + " scaleHeight = " + scaleHeight);
            MLog.info(LOG_TAG,"onTouch x = "+ e.getX() +" y = "+ e.getY()
                    + " click realY = " + (e.getY() - videoTopOffset));
            // The tap is mapped the same way as realX and realY above, then matched against the
            // mix layout areas.
            long uid = getCurAnchorUid(e.getX() / scaleWidth, (e.getY() - videoTopOffset) / scaleHeight);
            // A uid of zero or less means no layout area contains the tap, so no card is shown.
            if (uid <= 0) {
                return;
            } else if (MaskedKingLiveInfoManager.INSTANCE.isMaskedKing() && isMaskedKingUid(uid)) {
                // In masked king mode a masked host's card is never opened.
                return;
            }
            // Controlled by setLayoutEnabled; the card also needs the personal card bridge to be
            // available.
            boolean showCard = userCardEnabled;
            MLog.info(LOG_TAG,"enableShowUserCard showCard = "+ showCard);
            if(showCard && CoreFactory.getCore(IPersonalCardShowBridgeV1.class) != null) {
                // Example with the 500 ms window: a tap at 1000 ms opens a card, one at 1300 ms is
                // ignored, one at 1600 ms opens another.
                if ((SystemClock.elapsedRealtime() - lastCardShowTime) > clickIntervalMs) {
                    lastCardShowTime = SystemClock.elapsedRealtime();
                    CoreFactory.getCore(IPersonalCardShowBridgeV1.class).showPersonalCard(uid);
                }
            }
            return;
        }
        // Reached only when the card condition above fails.
        MLog.info(LOG_TAG, "mCurrentVideoSizeInfo.videoCount = error");
    }

    /**
     * Returns the container's layout params as margin params, or null when they are of another
     * type.
     */
    public ViewGroup.MarginLayoutParams getMarginLayoutParams() {
        ViewGroup.LayoutParams layoutParams = videoViewProxy.getVideoContainer().getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            return null;
        }
    }

    /**
     * Only toggles whether taps may open personal cards; layout is unaffected.
     */
    @Override
    public void setLayoutEnabled(boolean enabled) {
        MLog.info(LOG_TAG, "enableShowUserCardClickVideo enable = "+ enabled);
        userCardEnabled = enabled;
    }

    /**
     * Clearing currentSizeInfo makes reset and switchOrientation treat the new proxy as having no
     * layout until the next size change; no layout is applied here.
     */
    public void setVideoViewProxy(IAudienceVideoViewProxy videoViewProxy) {
        this.videoViewProxy = videoViewProxy;
        currentSizeInfo = null;
    }

    @Override
    public void enableMediaExtraInfoCallBack(boolean enabled) {
    }

    public void pausePip() {
        if (pipManager != null) {
            pipManager.registerSeiListener();
        }
    }

    /**
     * PiP layouts come from SEI data, so enabling PiP listens for it and disabling stops.
     */
    @Override
    public void setPipEnabled(boolean enabled) {
        if (pipManager != null) {
            if (enabled) {
                pipManager.registerSeiListener();
            } else {
                pipManager.unregisterSeiListener();
            }
        }
    }

    /**
     * True only when there are three or more streams and mic 0's lianmaiType parses to 89; such
     * size changes are dropped by onVideoSizeChanged.
     */
    private boolean isVideoCountInvalid(int videoStreamCount) {
        boolean invalid = false;
        String lianmaiType = LiveInfoListHolder.getInstance().getBizInfoForMic(0, "lianmaiType");
        if (videoStreamCount >= 3 && StringUtils.safeParseInt(lianmaiType) == 89) {
            invalid = true;
        }
        MLog.infoTagged(LOG_TAG, "isVideoCountInvalid invalid:%b, videoStreamCount:%d, lianmaiType:%s",
                invalid, videoStreamCount, lianmaiType);
        return invalid;
    }

    /**
     * Picks the first accepting parser and, for infos that ask for a UI update, applies its rect
     * to the container and the video sync controller; sites and the parser holder are updated
     * either way.
     */
    private void findParserAndUpdateLayout(VideoSizeInfo sizeInfo) {
        MLog.info(LOG_TAG, "findParserAndUpdateLayout called with: sizeInfo = [" + sizeInfo + "]");

        resumePip();

        // While the hot chat layout is changing, the whole pass is skipped, including checkPipShow
        // and the parser holder update.
        if (HotChatAnimHandler.INSTANCE.isChangeHotChatLayout()) {
            MLog.info(LOG_TAG, "findParserAndUpdateLayout ignore, isChangeHotChatLayout");
            return;
        }
        boolean parserNotFound = true;
        for (AbsVideoLayoutParser parser : parsers) {
            if (!parser.accepts(sizeInfo)) {
                continue;
            }
            // The sync controller gets the context only when the UI will change, matching the
            // setVideoRect and pause calls below.
            if (sizeInfo.shouldUpdateUI) {
                CoreFactory.getCore(IVideoSyncBizController.class).attachContext(context);
            }
            VideoRect videoRect = parser.getVideoRect(context, sizeInfo);
            if (sizeInfo.shouldUpdateUI) {
                MLog.infoTagged(LOG_TAG, "findParserAndUpdateLayout, parser: =========%s========", parser.getName());
                // layoutSizeInfo changes only in this branch; when the float view cache map
                // exists, the info is also stored under the joining top channel id.
                layoutSizeInfo = sizeInfo;
                if (FloatViewConfig.INSTANCE.getCacheVideoSizeInfo() != null) {
                    FloatViewConfig.INSTANCE.getCacheVideoSizeInfo().put(ChannelApi.Factory.get().getJoiningTopSid(), sizeInfo);
                }
                // The container is moved first, then the same rect is handed to the sync
                // controller before it is paused.
                applyVideoRect(videoRect, videoViewProxy);
                CoreFactory.getCore(IVideoSyncBizController.class).setVideoRect(videoRect);
                CoreFactory.getCore(IVideoSyncBizController.class).pause();
            } else {
                MLog.infoTagged(LOG_TAG, "findParserAndUpdateLayout, ignore update ui, parser: =========%s=========", parser.getName());
            }
            // Sites are refreshed even without a UI update, so tap scale factors and the first and
            // auxiliary frames follow every accepted info.
            List<MediaVideoViewSite> videoViewSites = parser.getVideoSites(context, sizeInfo);
            VideoLayoutParserHolder.getInstance().setVideoLayoutParser(parser);
            updateVideoViewSites(videoViewSites, sizeInfo);
            parserNotFound = false;
            break;
        }
        // Runs whether or not a parser matched, so PiP can appear even after a failed match.
        checkPipShow();
        if (parserNotFound) {
            // Clearing the holder keeps a stale parser from being read after no parser accepted
            // the info.
            VideoLayoutParserHolder.getInstance().setVideoLayoutParser(null);
            MLog.error(LOG_TAG, "findParserAndUpdateLayout, parser not found, video layout might not display right!!!!");
        }
    }

    @Override
    public void removeSimpleEnableListener(OnSimpleEnableListener listener) {
        if (pipManager != null) {
            pipManager.removeSimpleEnableListener(listener);
        }
    }

    /**
     * The layout itself is only null-checked; taps come from the RxBus single-tap event, and
     * disposing any previous subscription keeps one tap from being handled twice.
     */
    public void bindTouchLayout(FakeTouchLayout fakeTouchLayout) {
        if (fakeTouchLayout == null) {
            return;
        }
        if (touchDisposable != null) {
            touchDisposable.dispose();
        }
        // Events are observed on the main thread because onSingleTap reads view state; errors go
        // to the RxUtils error consumer.
        touchDisposable = RxBus.getDefault()
                .register(ITouchComponentClient_onSingleTap_EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(args -> onSingleTap(args.component1()), RxUtils.errorConsumer(LOG_TAG));
        if(videoViewProxy!=null){
            videoViewProxy.getVideoView().getAnimationHandler().addAnimListener(animListener);
        }
    }

    /**
     * The video view is set to clip-to-bounds in both paths. When a current player exists only the
     * zoomedOut flag changes; otherwise the container gets a full-size rect, since -1 is
     * MATCH_PARENT.
     */
    public void resetVideoLayout(boolean zoomIn) {
        videoViewProxy.getVideoView().setScaleMode(VideoScaleMode.CLIP_TO_BOUNDS);
        if (ViewerPlayerFactory.INSTANCE.getCurrentPlayer() != null && videoViewProxy.getVideoView() != null) {
            zoomedOut = !zoomIn;
            return;
        }
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.left = 0;
        videoRect.top = 0;
        videoRect.width = -1;
        videoRect.height = -1;
        // The rect is applied before zoomedOut changes. Zooming out from false applies the full
        // rect and then blocks later parser rects; zooming in while zoomedOut is true gets skipped
        // by applyVideoRect and only clears the flag.
        applyVideoRect(videoRect, videoViewProxy);
        zoomedOut = !zoomIn;
    }

    /**
     * Stamps each site with the info's client type, makes the first site the primary frame and the
     * second the auxiliary frame, and recomputes the tap mapping from the first site.
     */
    private void updateVideoViewSites(List<MediaVideoViewSite> videoViewSites, VideoSizeInfo sizeInfo) {
        MLog.info(LOG_TAG, "updateVideoViewSite called with: sites = [" + videoViewSites + "], sizeInfo = [" + sizeInfo + "]");
        for (MediaVideoViewSite site : videoViewSites) {
            site.clientTye = sizeInfo.clientType;
        }
        if (FP.size(videoViewSites) > 0) {
            MediaVideoViewSiteCompat.getInstance().setFirstVideoViewFrame(videoViewSites.get(0));
            int statusBarHeight = DimensUtils.getStatusBarHeight(context);
            // Screen Y of the first video site, status bar included, which onSingleTap subtracts
            // before scaling.
            videoTopOffset = videoViewSites.get(0).getViewY() + statusBarHeight;
            // Scale factors change only when live info and mix params exist; otherwise the
            // previous values are kept. Both divide by the first stream's video size.
            if (FP.size(LiveInfoListHolder.getInstance().getLiveInfoList2()) > 0
                    && FP.size(getParamsList()) > 0) {
                scaleWidth = (float) mParentWidth / LiveInfoListHolder.getInstance().getLiveInfoList2().get(
                        0).streamInfoList.get(0).video.width;
                scaleHeight = (float) videoViewSites.get(0).getVideoHeight() / LiveInfoListHolder.getInstance().getLiveInfoList2().get(
                        0).streamInfoList.get(0).video.height;
            }
        }
        if (FP.size(videoViewSites) > 1) {
            MediaVideoViewSiteCompat.getInstance().setAuxiliaryVideoViewFrame(videoViewSites.get(1));

        } else {
            // With fewer than two sites an empty site replaces the auxiliary frame, so an old
            // second frame is not left behind.
            MediaVideoViewSiteCompat.getInstance().setAuxiliaryVideoViewFrame(new MediaVideoViewSite());
        }
    }

    /**
     * Without a size info the orientation is stored as given and parent dimensions are updated,
     * with no range check; with one, only portrait and landscape are accepted. Parent dimensions
     * are refreshed before updateVideoSizeInfo because fillSizeInfo copies them.
     */
    public void switchOrientation(int orientation) {
        if (currentSizeInfo == null) {
            MLog.info(LOG_TAG, "switchOrientation, video size info is null, orientation: %d", orientation);
            this.orientation = orientation;
            updateParentParams(orientation);
            return;
        }
        if (orientation != Configuration.ORIENTATION_PORTRAIT
                && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            ExceptionUtil.throwOrWriteLog(LOG_TAG, "invalid orientation: " + orientation);
            return;
        }
        MLog.info(LOG_TAG, "switchOrientation called with: orientation = [" + orientation + "]");
        updateParentParams(orientation);
        updateVideoSizeInfo(orientation,
                com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat.getInstance()
                        .getVideoStreamListSize());
        findParserAndUpdateLayout(currentSizeInfo);
    }

    /**
     * The pending-activity branch only logs; both of its cases go on to the checks below.
     */
    @Override
    public void onVideoSizeChanged(VideoSizeInfo sizeInfo) {
        int videoStreamCount = com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
                .getInstance().getVideoStreamListSize();
        if (TemplateSelector.getInstance().isStartActivityPending()) {
            if (videoStreamCount == 2 || TeamPKLiveInfoManager.INSTANCE.isTeamPKLive()) {
                MLog.info(LOG_TAG, "onVideoSizeChanged, start activity is pending, still proceed findParser");
            } else {
                MLog.warnTagged(LOG_TAG, "onVideoSizeChanged, start activity is pending, findParser ignore video size change: %s, still proceed parser", sizeInfo);
            }
        }
        // Outside metadata mode an invalid stream count drops the change completely, with no
        // refill and no layout.
        if (!isMetadataMode() && isVideoCountInvalid(videoStreamCount)) {
            MLog.info(LOG_TAG, "onVideoSizeChanged, invalid stream size: %d, ignore onVideoSizeChange, size info: %s",
                    videoStreamCount, sizeInfo);
            return;
        } else if (!sizeInfo.shouldUpdateUI) {
            MLog.infoTagged(LOG_TAG, "onVideoSizeChanged without update ui, info: %s", sizeInfo);
            // An info that does not ask for a UI update is filled and laid out but not stored in
            // currentSizeInfo, so reset and switchOrientation keep using the last UI info.
            fillSizeInfo(sizeInfo, orientation, videoStreamCount);
            findParserAndUpdateLayout(sizeInfo);
            return;
        }
        // Stored before updateVideoSizeInfo so that call fills this new info with the current
        // orientation, stream count and parent size.
        currentSizeInfo = sizeInfo;
        updateVideoSizeInfo(orientation, videoStreamCount);
        MLog.info(LOG_TAG, "onVideoSizeChanged called with: info = [" + sizeInfo + "]");
        findParserAndUpdateLayout(sizeInfo);
    }

    /**
     * False when the masked king bridge is unavailable, so the tap may still open a card.
     */
    private boolean isMaskedKingUid(long uid) {
        if (CoreFactory.getCore(IMaskedKingBridge.class) != null) {
            return CoreFactory.getCore(IMaskedKingBridge.class).isMaskedKingUid(uid);
        } else {
            return false;
        }
    }

    /**
     * Inputs are in stream coordinates; each param's _width and _height locals hold its right and
     * bottom edges. Bounds are inclusive, the first containing area wins and 0 is returned when
     * none does.
     */
    private long getCurAnchorUid(float e_x, float e_y) {
        long uid = 0;
        for (MixVideoLayout.Params param : getParamsList()) {
            float anchor_pic_x = param.x;
            float anchor_pic_width = anchor_pic_x + param.w;
            float anchor_pic_y = param.y;
            float anchor_pic_height = anchor_pic_y + param.h;

            // In the PiP type the translation widens the area at x 0 and shifts the left edge of
            // areas with x above 0. Example: pipOffset 150 and scaleWidth 1.5 move that edge by
            // 100.
            if (getLianmaiType() == LIANMAI_TYPE_PIP) {
                if (param.x == 0) {
                    anchor_pic_width = anchor_pic_width + pipOffset/scaleWidth;
                }
                if (param.x > 0) {
                    anchor_pic_x = anchor_pic_x + pipOffset/scaleWidth;
                }
            }

            if (e_x >= anchor_pic_x && e_x <= anchor_pic_width && e_y >= anchor_pic_y && e_y <= anchor_pic_height) {
                uid = param.uid;
                MLog.info(LOG_TAG, "getCurAnchorUid params= " + param.toString());
                break;
            }
        }
        return uid;
    }

    /**
     *  画中画模式下按需显示小窗
     */
    public void checkPipShow() {
        // Nothing happens unless PiP is shown by default and the PiP show API is enabled.
        if (!VideoLayoutApi.getInstance().isDefaultShowPip() || !PipShowApi.INSTANCE.isEnabled()) {
            return;
        }
        // The small window is opened only in the PiP co-host type, when PiP is not already showing
        // and user-card clicks are disabled.
        if (getLianmaiType() == LIANMAI_TYPE_PIP && !isShowPip() && !VideoLayoutApi.getInstance().isUserCardClickEnabled()) {
            MLog.info(LOG_TAG, "checkPipShow");
            RectF rectF = PipShowApi.INSTANCE.computePipRect(context);
            // enableUpdateApi is false here, so the default-show flag in the layout API is left
            // untouched.
            setRectAndAnimate(rectF, true, false);
            if (pipManager != null) {
                pipManager.notifyPipShow(true);
            }
        }
    }

    /**
     * Stores the orientation and refills whichever of currentSizeInfo and layoutSizeInfo is
     * non-null with it, the stream count and the parent size.
     */
    private void updateVideoSizeInfo(int orientation, int streamListSize) {
        MLog.infoTagged(LOG_TAG, "updateVideoSizeInfo called before: %s, orientation: %d, mParentHeight = %d, mParentWidth = %d",
                currentSizeInfo, orientation, mParentHeight, mParentWidth);
        this.orientation = orientation;
        if (currentSizeInfo != null) {
            fillSizeInfo(currentSizeInfo, orientation, streamListSize);
        }
        if (layoutSizeInfo != null) {
            fillSizeInfo(layoutSizeInfo, orientation, streamListSize);
        }
        MLog.infoTagged(LOG_TAG, "updateVideoSizeInfo called after: %s, mParentHeight = %d, mParentWidth = %d",
                currentSizeInfo, mParentHeight, mParentWidth);
    }

    /**
     * 填充ParentHeight, ParentWidth, 视频连麦数量信息
     */
    private void fillSizeInfo(VideoSizeInfo currentSizeInfo, int orientation,
                              int streamListSize) {
        // Writes the stream count and verticalOrientation, then the cached parent size, or the
        // activity content size when either cached value is zero.
        currentSizeInfo.videoCount = streamListSize;
        currentSizeInfo.verticalOrientation = orientation == Configuration.ORIENTATION_PORTRAIT;
        {
            if (mParentWidth != 0 && mParentHeight != 0) {
                currentSizeInfo.parentHeight = mParentHeight;
                currentSizeInfo.parentWidth = mParentWidth;
            } else {
                currentSizeInfo.parentHeight = ScreenSizeUtils.getActivityContentHeight(context);
                currentSizeInfo.parentWidth = ScreenSizeUtils.getActivityContentWidth(context);
            }
        }

    }

    /**
     * Skips the rect while zoomed out or when there is no container; otherwise copies the rect
     * into the container's margin params, sets the scale mode and posts VideoLayoutUpdateEvent.
     */
    private void applyVideoRect(VideoRect videoRect, IAudienceVideoViewProxy videoViewProxy) {
        if (zoomedOut) {
            MLog.info(LOG_TAG, "videoView is zoom out  ignore");
            return;
        }
        if (videoViewProxy == null || videoViewProxy.getVideoContainer() == null) {
            MLog.info(LOG_TAG, "videoView is null =" + videoViewProxy);
            return;
        }
        ViewGroup.LayoutParams lp = videoViewProxy.getVideoContainer().getLayoutParams();
        ViewGroup.MarginLayoutParams videoViewLayoutParams;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            videoViewLayoutParams = (ViewGroup.MarginLayoutParams) lp;
        } else {
            // Non-margin params are wrapped in new margin params that keep their width and height
            // before the rect overwrites them.
            videoViewLayoutParams = new ViewGroup.MarginLayoutParams(lp);
        }
        videoViewLayoutParams.leftMargin = videoRect.left;
        videoViewLayoutParams.topMargin = videoRect.top;
        videoViewLayoutParams.width = videoRect.width;
        videoViewLayoutParams.height = videoRect.height;
        videoViewProxy.getVideoContainer().setLayoutParams(videoViewLayoutParams);
        videoViewProxy.getVideoView().setScaleMode(videoRect.videoScaleMode);
        MLog.info(LOG_TAG, "innerUpdateVideoLayoutParams videoView = " + videoViewProxy.getVideoContainer());
        MLog.infoTagged(LOG_TAG, "innerUpdateLayoutParams called with: videoRect: %s, videoViewLayoutParams = [" +
                describeLayoutParams(videoViewLayoutParams) + "]", videoRect);
        RxBus.getDefault().post(new VideoLayoutUpdateEvent());
    }

    private String describeLayoutParams(ViewGroup.MarginLayoutParams videoViewLayoutParams) {
        return "leftMargin=" + videoViewLayoutParams.leftMargin +
                ", topMargin=" + videoViewLayoutParams.topMargin +
                ", width=" + videoViewLayoutParams.width +
                ", height=" + videoViewLayoutParams.height;
    }

    /**
     * The orientation may be null, as in the posted call from init, and is passed as given to
     * ScreenSizeUtils.
     */
    private void updateParentParams(Integer orientation) {
        mParentHeight = ScreenSizeUtils.getActivityContentHeight(context, orientation);
        mParentWidth = ScreenSizeUtils.getActivityContentWidth(context, orientation);
        MLog.infoTagged(LOG_TAG, "updateParentParams:, mParentHeight = %d, mParentWidth = %d",
                mParentHeight, mParentWidth);
    }

    /**
     * Always animates and updates the default-show flag, like showPip.
     */
    @Override
    public void setRect(RectF rectF) {
        showPip(rectF, true);
    }

    /**
     * Parent size is refreshed from the context's current orientation, while the size infos are
     * refilled with the stored orientation field. A null rect hides PiP and a non-null rect shows
     * it; when enableUpdateApi is set, the default-show flag follows, then the layout is rebuilt
     * from layoutSizeInfo.
     */
    @Override
    public void setRectAndAnimate(RectF bottomRect, boolean animated, boolean enableUpdateApi) {
        MLog.info(LOG_TAG, "showPip bottomRect = " + bottomRect);
        if (videoViewProxy == null) {
            return;
        }
        if (context != null) {
            updateParentParams(context.getResources().getConfiguration().orientation);
            int streamListSize =
                    com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat.getInstance()
                            .getVideoStreamListSize();
            updateVideoSizeInfo(orientation, streamListSize);
        }
        if (bottomRect == null) {
            videoViewProxy.getVideoView().showPip(null, animated);
            if (enableUpdateApi) {
                VideoLayoutApi.getInstance().setDefaultShowPip(false);
            }
            findParserAndUpdateLayout(layoutSizeInfo);
            return;
        }

        if (enableUpdateApi) {
            VideoLayoutApi.getInstance().setDefaultShowPip(true);
        }
        videoViewProxy.getVideoView().showPip(bottomRect, animated);
        findParserAndUpdateLayout(layoutSizeInfo);
    }

    /**
     * The listener is handed to pipManager through setPipShowListener.
     */
    @Override
    public void addPipShowListener(OnPipShowListener l) {
        if (pipManager != null) {
            pipManager.setPipShowListener(l);
        }
    }

    @Override
    public void addSimpleEnableListener(OnSimpleEnableListener l) {
        // Ignored when pipManager is null, as between construction failures and init.
        if (pipManager != null) {
            pipManager.addSimpleEnableListener(l);
        }
    }

}
