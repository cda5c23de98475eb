/*
 * Decides what is drawn over the video area for the ordinary template: a loading indicator, the
 * mic card image, or a description such as no network, no video or audio mode. The inputs are play
 * status changes, events for a stream being present or absent, connectivity changes, leaving the
 * channel, mic card queries and batched state operations, and each decision reaches the screen as
 * a VideoUiStateUpdateInfo passed to mUiStateCallback. The inherited mIsLoading flag is shared by
 * these paths; while it is set, the mic card and no-video output are held back. Two RxJava timers
 * delay the loading timeout and the mic card check, and release disposes both.
 */
package com.duowan.mobile.basemedia.watchlive.state.oldtemplate;

import android.widget.ImageView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IMicCardClient_onQueryMicCard_EventArgs;
import com.duowan.mobile.basemedia.api.event.VideoUiStateChangeEvent;
import com.duowan.mobile.basemedia.api.lianmai.LianMaiStateChangeApi;
import com.duowan.mobile.basemedia.api.miccard.IMicCardCore;
import com.duowan.mobile.basemedia.api.videouistate.StateOp;
import com.duowan.mobile.basemedia.watchlive.miccard.MicCardInfo;
import com.duowan.mobile.basemedia.watchlive.state.AbstractVideoUiStateEventCenter;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiDescription;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiState;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiStateCallback;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiStateUpdateInfo;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onLeaveClear_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.utils.IConnectivityCore;
import com.bratevik.utils.FP;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 普通模板视频UI状态监听中心实现类.
 */
public class OldTemplateVideoUiStateEventCenter extends AbstractVideoUiStateEventCenter {
    public static final String TAG = "OldTemplateVideoUiStateEventCenter";

    /**
     * Holds the 5 s timer started by onNoVideoStreamNotify that hides loading again; a LOADING
     * play status and release cancel it.
     */
    public Disposable mNoLiveLoadingDisposable;
    /**
     * Holds the pending tryToShowMicCard timer. Each new attempt replaces it, and LOADING, PLAYING
     * and release cancel it, so at most one delayed mic card check is pending at a time.
     */
    public Disposable mNoLiveShowMicDisposable;

    public OldTemplateVideoUiStateEventCenter(VideoUiStateCallback callback) {
        super(callback);
    }

    /**
     * The token from IMicCardCore serves both as the presence test in hasMicCardUrl and as the
     * image source given to MicCardInfo.
     */
    private String getMicCardUrl() {
        return CoreFactory.getCore(IMicCardCore.class).getMicCardToken();
    }

    private boolean hasMicCardUrl() {
        String micCardUrl = getMicCardUrl();
        return !FP.empty(micCardUrl);
    }

    /**
     * Returns false when there is no current channel info, in which case the mode is logged as
     * null; otherwise it is true only for MicQueue_Mode.
     */
    private boolean isChannelMicMode() {
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        ChannelInfo.ChannelMode mode = null;
        if (channelInfo != null) {
            mode = channelInfo.channelMode;
        }

        MLog.debug(TAG, "isChannelMicMode: mode:%s", mode);
        return channelInfo != null && ChannelInfo.ChannelMode.MicQueue_Mode.equals(mode);
    }

    /**
     * When this is true, the loading and mic card paths back off and leave the video area alone.
     */
    private boolean isMeAsLinkUser() {
        return LianMaiStateChangeApi.getInstance().isLianMaiSecond();
    }

    private void onNetworkAvailable() {
        MLog.info(TAG, "onNetworkAvailable called");
        if (mUiStateCallback != null) {
            showDescription(VideoUiDescription.Type.HAS_NET);
        }
    }

    private void onNetworkNotAvailable() {
        MLog.info(TAG, "onNetworkNotAvailable called");
        if (mUiStateCallback != null) {
            showDescription(VideoUiDescription.Type.NO_NET);
        }
    }

    /**
     * Runs a chain of early exits and then picks one output. It skips free mode while in channel,
     * the two listed template ids, and the case where video is enabled and streams exist (the
     * overlay would cover real video). Otherwise the order is: mic card if a token exists, else
     * the NO_VIDEO description if NoLiveManager reports no live, else AUDIO_MODE.
     */
    private void setNoVideoStreamInfo() {
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel
                && ChannelApi.Factory.get().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.Free_Mode) {
            MLog.info(TAG, "setNoVideoStreamInfo: free mode");
            return;
        }

        String templateId = ChannelApi.Factory.get().getTemplateId();
        // Neither of these two template ids gets any no-stream UI from this method.
        if (FP.eq(templateId, "0") || FP.eq(templateId, "33554434")) {
            MLog.warn(TAG, "template id is %s, ignore showMicCard", templateId);
            return;
        }

        if (AudienceVideoEnableManager.getInstance().isV1Enabled() && VideoStreamCompat.getInstance().getVideoStreamListSize() > 0) {
            MLog.error(TAG, "ignore show mic card, channel has video stream");
            return;
        }

        if (mUiStateCallback == null) {
            MLog.info(TAG, "setNoVideoStreamInfo: null mUiStateCallback");
            return;
        }

        // Example: no token and isCurrentNoLive true gives NO_VIDEO; no token and false gives
        // AUDIO_MODE.
        if (hasMicCardUrl()) {
            MLog.info(TAG, "setNoVideoStreamInfo, show mic card");
            showMicCard();
        } else if (NoLiveManager.getInstance().isCurrentNoLive()) {
            MLog.info(TAG, "setNoVideoStreamInfo, show no video image");
            showDescription(VideoUiDescription.Type.NO_VIDEO);
        } else {
            MLog.info(TAG, "setNoVideoStreamInfo, show AUDIO_MODE");
            showDescription(VideoUiDescription.Type.AUDIO_MODE);
        }
    }

    /**
     * 频道初始化时，是否加载Loading。
     *
     * @return 是初始化展示Loading
     */
    private boolean shouldShowLoadingOnInit() {
        // All four conditions must hold. For example, V1 enabled, not a link user, video state not
        // NO_VIDEO and nothing playing gives true; if any one of them fails, loading is not shown.
        // The no-live test here compares getVideoState with NO_VIDEO rather than calling
        // isCurrentNoLive as setNoVideoStreamInfo does.
        boolean isV1Enabled = AudienceVideoEnableManager.getInstance().isV1Enabled();
        boolean isMeAsLinkUser = isMeAsLinkUser();
        boolean isCurrentNoLive = NoLiveManager.getInstance().getVideoState() == VideoState.NO_VIDEO;
        boolean noVideoPlaying = !VideoPlayStatusEventHandler.getInstance().hasVideoPlaying();
        boolean showLoading = isV1Enabled && !isMeAsLinkUser && !isCurrentNoLive && noVideoPlaying;
        MLog.debug(TAG, "showLoadingOnInit: showLoading=%b, isVideoEnable=%b, isMeAsLinkUser=%b, isCureentNoLive=%b, " +
                        "noVideoPlaying: %b",
                showLoading, isV1Enabled, isMeAsLinkUser, isCurrentNoLive, noVideoPlaying);
        return showLoading;
    }

    /**
     * Every description is sent in a DESCRIPTION state that carries a VideoUiDescription of the
     * given type.
     */
    private void showDescription(VideoUiDescription.Type type) {
        if (mUiStateCallback != null) {
            VideoUiStateUpdateInfo updateInfo = new VideoUiStateUpdateInfo(VideoUiState.DESCRIPTION);
            updateInfo.setDescription(new VideoUiDescription(type));
            mUiStateCallback.updateUiState(updateInfo);
        }
    }

    private void showLoadingOnInit() {
        if (mUiStateCallback != null && shouldShowLoadingOnInit()) {
            MLog.info(TAG, "showLoadingOnInit: show loading on Init");
            // The flag is set before LOADING is pushed, so the showMicCardIfNoVideo call that
            // follows in init, and any NO_VIDEO description arriving through onVideoUiStateChange,
            // are held back.
            mIsLoading = true;
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.LOADING));
        }
    }

    private void showMicCard() {
        if (mUiStateCallback != null) {
            VideoUiStateUpdateInfo info = new VideoUiStateUpdateInfo(VideoUiState.MIC_CARD);
            // FIT_CENTER is fixed here; the mic card is always shown with this scale type.
            info.setMicCardInfo(new MicCardInfo(getMicCardUrl(), ImageView.ScaleType.FIT_CENTER));
            mUiStateCallback.updateUiState(info);
        }
    }

    private void showMicCardIfNoVideo() {
        boolean isCurrentNoLive = NoLiveManager.getInstance().getVideoState() == VideoState.NO_VIDEO;
        MLog.debug(TAG, "showMicCardIfNoVideo mIsLoading:%b, isCurrentNoLive:%b", mIsLoading, isCurrentNoLive);
        // Tries at once only when there is no video or video is disabled, and never while loading.
        // For example, after showLoadingOnInit has set mIsLoading, init skips this step.
        if ((isCurrentNoLive || !AudienceVideoEnableManager.getInstance().isV1Enabled()) && !mIsLoading) {
            tryToShowMicCard(0);
        }
    }

    /**
     * Link users return before any timer is touched. Even a delay of 0 runs through a main-thread
     * timer, so setNoVideoStreamInfo runs later, not inside the caller. It rechecks all its
     * conditions when the timer fires.
     */
    private void tryToShowMicCard(long delay) {
        if (isMeAsLinkUser()) {
            MLog.info(TAG, "me as link user, ignore show mic card");
            return;
        }

        MLog.debug(TAG, "tryToShowMicCard called with delay: %d", delay);
        // Cancels any earlier pending attempt, so only the most recent delay fires.
        RxUtils.safeDispose(mNoLiveShowMicDisposable);
        mNoLiveShowMicDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        MLog.info(TAG, "tryToShowMicCard delay accept");
                        RxUtils.safeDispose(mNoLiveShowMicDisposable);
                        setNoVideoStreamInfo();
                    }
                }, RxUtils.errorConsumer("tryToShowMicCard"));
    }

    @Override
    public void handleOnPlayStatusChange(VideoPlayInfo playInfo, VideoPlayStatus videoPlayStatus) {
        MLog.debug(TAG, "handleOnPlayStatusChange: videoPlayStatus:%s, playInfo:%s", videoPlayStatus, playInfo);
        if (mUiStateCallback == null) {
            MLog.info(TAG, "handleOnPlayStatusChange: null mUiStateCallback");
            return;
        }

        if (videoPlayStatus == VideoPlayStatus.LOADING) {
            // The 5 s fallback is cancelled before the link user and video enabled checks, so it
            // stops even when this loading is then ignored.
            if (mNoLiveLoadingDisposable != null && !mNoLiveLoadingDisposable.isDisposed()) {
                mNoLiveLoadingDisposable.dispose();
            }

            if (isMeAsLinkUser()) {
                MLog.info(TAG, "on play loading, isMeAsLinkUser, do nothing");
                return;
            }

            if (!AudienceVideoEnableManager.getInstance().isV1Enabled()) {
                MLog.info(TAG, "handleOnPlayStatusChange: video not enable, ignore loading");
                return;
            }

            // The mic card and description are removed before LOADING is pushed, so loading does
            // not appear under a stale overlay.
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.NO_MIC_CARD));
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.NO_DESCRIPTION));
            mIsLoading = true;
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.LOADING));
            RxUtils.safeDispose(mNoLiveShowMicDisposable);
        } else if (videoPlayStatus == VideoPlayStatus.PLAYING) {
            mIsLoading = false;
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.NOTHING));
            RxUtils.safeDispose(mNoLiveShowMicDisposable);
        } else if (videoPlayStatus == VideoPlayStatus.STOP) {
            // playInfo is dereferenced only in this branch; a null playInfo with STOP would fail
            // here.
            if (playInfo.micPos == 1 && playInfo.isMixLayout) {
                MLog.info(TAG, "on play stop, is second mic, do nothing!");
                return;
            }
            MLog.info(TAG, "ignore onStop");
        }
    }

    @SuppressWarnings("unused")
    public void hasVideoStreamNotify(HasVideoStreamEvent event) {
        if (!AudienceVideoEnableManager.getInstance().isV1Enabled()) {
            MLog.info(TAG, "hasVideoStreamNotify called, current is audio mode, show mic card");
            tryToShowMicCard(0);
            return;
        }

        MLog.info(TAG, "hasVideoStreamNotify called with: event = [" + event + "]");
        if (mUiStateCallback != null) {
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.NO_MIC_CARD));
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.NO_DESCRIPTION));
        }
    }

    @Override
    public void init() {
        MLog.info(TAG, "init() called");
        // Order matters: showLoadingOnInit may set mIsLoading, which makes the next step skip the
        // mic card, and only then does super.init run.
        showLoadingOnInit();
        showMicCardIfNoVideo();
        super.init();
    }

    @SuppressWarnings("unused")
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) {
        IConnectivityCore.ConnectivityState previousState = eventArgs.getOldState();
        IConnectivityCore.ConnectivityState currentState = eventArgs.getNewState();
        MLog.info(TAG, "onConnectivityChange previousState = " + previousState + ", currentState = " + currentState);

        // Reacts only to crossing into or out of NetworkUnavailable. A change between two
        // available states, or between two equal states, shows nothing.
        if (previousState != IConnectivityCore.ConnectivityState.NetworkUnavailable && currentState == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            onNetworkNotAvailable();
        } else if (previousState == IConnectivityCore.ConnectivityState.NetworkUnavailable && currentState != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            onNetworkAvailable();
        }
    }

    /**
     * Clears the mic card and description but leaves the loading state and mIsLoading as they are.
     */
    public void onLeaveChannelClear(IMediaVideoBasicClient_onLeaveClear_EventArgs eventArgs) {
        MLog.info(TAG, "onLeaveChannelClear called with: eventArgs = [" + eventArgs + "]");
        if (mUiStateCallback != null) {
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.NO_MIC_CARD));
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.NO_DESCRIPTION));
        }
    }

    /**
     * Outside mic queue mode, loading is simply hidden. In mic queue mode, loading is shown for at
     * most 5000 ms, and a mic card check is scheduled with the same delay. Timeline: t=0 LOADING,
     * t=5000 NO_LOADING and setNoVideoStreamInfo. A LOADING play status in between cancels the
     * hide timer, and either LOADING or PLAYING cancels the mic card check.
     */
    public void onNoVideoStreamNotify(NoVideoStreamEvent event) {
        MLog.info(TAG, "onNoVideoStreamNotify called");
        if (mUiStateCallback == null) {
            MLog.info(TAG, "onNoVideoStreamNotify: null mUiStateCallback");
            return;
        }

        if (!isChannelMicMode()) {
            mIsLoading = false;
            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.NO_LOADING));
            MLog.info(TAG, "onNoVideoStreamNotify, is not mic queue mode, hide loading");
            return;
        }

        mIsLoading = true;
        mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.LOADING));
        // Replacing any earlier timer restarts the 5 s window, so repeated notifications extend
        // loading instead of stacking timers.
        RxUtils.safeDispose(mNoLiveLoadingDisposable);
        mNoLiveLoadingDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        MLog.info(TAG, "onNoVideoStreamNotify: accept");
                        // The isDisposed check stops a timer that was cancelled while its tick was
                        // already queued from clearing a newer loading state.
                        if (mUiStateCallback != null && mNoLiveLoadingDisposable != null && !mNoLiveLoadingDisposable.isDisposed()) {
                            mIsLoading = false;
                            mUiStateCallback.updateUiState(new VideoUiStateUpdateInfo(VideoUiState.NO_LOADING));
                            mNoLiveLoadingDisposable.dispose();
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
        tryToShowMicCard(5000);
    }

    @SuppressWarnings("unused")
    public void onQueryMicCard(IMicCardClient_onQueryMicCard_EventArgs eventArgs) {
        MLog.info(TAG, "onQueryMicCard");
        if (ChannelState.In_Channel.equals(ChannelApi.Factory.get().getChannelState())) {
            showMicCardIfNoVideo();
        }
    }

    public void onVideoAudioModeSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs eventArgs) {
        MLog.info(TAG, "onVideoAudioModeSwitch called with: event = [" + eventArgs + "]");
        if (mUiStateCallback == null) {
            MLog.info(TAG, "onVideoAudioModeSwitch: null mUiStateCallback");
            return;
        }

        // Only a switch to audio is handled; switching video back on changes nothing here. It uses
        // the same priority as setNoVideoStreamInfo but skips that method's checks for free mode,
        // template id and streams.
        if (!eventArgs.videoEnable) {
            if (hasMicCardUrl()) {
                showMicCard();
            } else if (NoLiveManager.getInstance().isCurrentNoLive()) {
                showDescription(VideoUiDescription.Type.NO_VIDEO);
            } else {
                showDescription(VideoUiDescription.Type.AUDIO_MODE);
            }
        }
    }

    @Override
    public void onVideoUiStateChange(VideoUiStateChangeEvent event) {
        MLog.debug(TAG, "onVideoUiStateChange: op:%s", event.getStateOp());
        if (mUiStateCallback == null) {
            MLog.info(TAG, "onVideoUiStateChange: null mUiStateCallback");
            return;
        }

        StateOp op = event.getStateOp();
        // A null or empty op is dropped before the loop.
        if (op == null || op.isEmpty()) return;

        for (VideoUiStateUpdateInfo updateInfo : op.getStateList()) {
            // a NO_VIDEO description is dropped while loading is shown
            if (updateInfo != null && updateInfo.getDescription() != null && updateInfo.getDescription().getType() == VideoUiDescription.Type.NO_VIDEO && mIsLoading) {
                MLog.debug(TAG, "onVideoUiStateChange: ignore change while loading, updateInfo:%s", updateInfo);
                continue;
            }
            mUiStateCallback.updateUiState(updateInfo);
        }
    }

    @Override
    public void release() {
        MLog.info(TAG, "release() called");
        super.release();
        RxUtils.safeDispose(mNoLiveLoadingDisposable);
        RxUtils.safeDispose(mNoLiveShowMicDisposable);
    }

    /**
     * Created lazily on the first bind and reused for every later bind and unbind.
     */
    public EventBinder mEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new OldTemplateVideoUiStateEventCenter$$EventBinder();
        }
        // Because bindEvent is guarded, binding again with the same binder is a no-op until its
        // flag is cleared.
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Nothing is unbound when onEventBind has never run.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
