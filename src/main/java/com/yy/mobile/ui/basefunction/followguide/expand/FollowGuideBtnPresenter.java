/*
 * Drives the follow-guide view and the video overlay for a channel with no stream. Construction
 * binds bus events and, unless FollowGuideExpandHelper.isMicCard() is true, the top-mic or owner
 * uid is 0, or the video state is CHECKING, starts a check. Each check asks
 * FollowGuideExpandHelper.canShowGuideBtnView and, on the main thread, runs safeShowGuideBtnView
 * on true (clear overlay and hide view unless an error status applies) or showPreStatus on false
 * or error (show view plus a mic card or no-video placeholder). Subscribe results, no-video events
 * and delayed retries start new checks; release unbinds events and cancels pending work.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import android.app.Activity;

import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi;
import com.duowan.mobile.basemedia.watchlive.miccard.MicCardInfo;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiDescription;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiState;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiStateUpdateInfo;
import com.duowan.mobile.entlive.PluginBus;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onLeaveClear_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState;
import com.yy.mobile.ui.basefunction.followguide.FollowGuideCompetedEventArgs;
import com.yy.mobile.ui.basefunction.followguide.ShowFollowGuideBtnEventArgs;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeProtocol;
import com.bratevik.utils.FP;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 关注引导按钮的Presenter
 */
public class FollowGuideBtnPresenter extends EmptyEventCompat {
    public static final String TAG = "FollowGuideBtnPresenter";
    /**
     * Nullable; every use checks for null first.
     */
    public IFollowGuideBtn view;
    //是否是竖屏
    public boolean portrait = true;
    //是否在等待第一次关注事件
    public boolean waitingFirstSubscribe = false;
    /**
     * Pending follow request; it is replaced only after the previous one is disposed, so at most
     * one is live.
     */
    public Disposable clickFollowDisposable;
    /**
     * Pending canShowGuideBtnView subscription; each new check disposes the last, so only the
     * latest answer updates the UI.
     */
    public Disposable tryShowFollowDisposable;
    /**
     * Holds the 500 ms retry timers from changeFollowGuideBtn; once release clears it, unfired
     * timers do not run.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created lazily in onEventBind and reused across later bind calls.
     */
    public EventBinder eventBinder;

    /**
     * Binding happens inside init, so the presenter starts receiving bus events during
     * construction.
     */
    public FollowGuideBtnPresenter(IFollowGuideBtn view) {
        this.view = view;
        init();
    }

    private void init() {
        MLog.info(TAG, "init: ");
        // Events are bound before the early returns below, so a presenter that skips the first
        // check can still react to later subscribe or stream events.
        onEventBind();
        if (FollowGuideExpandHelper.isMicCard()) {
            MLog.error(TAG, "free mode can not show follow guide button, return!");
            return;
        }
        if (FollowGuideExpandHelper.getTopMicOrOwnerUid() == 0) {
            MLog.error(TAG, "getSubscriberUid() == 0");
            return;
        }

        // While the video state is still CHECKING no first check runs; a later NoVideoStreamEvent
        // or subscribe result starts one.
        if (NoLiveManager.getInstance().getVideoState() == VideoState.CHECKING) {
            MLog.warn(TAG, "VideoState is VideoState.CHECKING, ignore this");
            return;
        }
        tryShowFollowGuideBtn();
    }

    /**
     * @return 是否因为出现"错误视频状态"导致视频无法播放。
     */
    private boolean isErrorStatus() {

        // Checks run in this order and the first match returns true; true means
        // safeShowGuideBtnView leaves the overlay and view untouched.
        if (FollowGuideExpandHelper.hasVideoOrNotInChannel()) {
            MLog.info(TAG, "isErrorStatus: reason -> = has video");
            return true;
        }

        if (!FollowGuideExpandHelper.isFollowGuideBtnScene()) {
            MLog.info(TAG, "isErrorStatus: reason -> isRightScene = false!");
            return true;
        }

        if (FollowGuideExpandHelper.isMicCard()) {
            MLog.info(TAG, "isErrorStatus: reason -> is FreeMode!");
            return true;
        }

        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
            MLog.info(TAG, "isErrorStatus: reason -> Network UnAvailable!");
            return true;
        }

        VideoUiStateUpdateInfo stateUpdateInfo = StatusEventCenter.INSTANCE.getVideoUiStateUpdateInfo();
        MLog.info(TAG, "isErrorStatus: stateUpdateInfo =%s",stateUpdateInfo);

        // A null snapshot counts as an error, so the view is not hidden without a known video
        // state.
        if (stateUpdateInfo == null) {
            MLog.info(TAG, "isErrorStatus: reason -> stateUpdateInfo == null!");
            return true;
        }

        VideoUiState state = stateUpdateInfo.getState();

        // Only DESCRIPTION (delegated) and LOADING can give an error here; every other state falls
        // through to false.
        switch (state) {
            case DESCRIPTION:
                return handleDescription(stateUpdateInfo.getDescription());
            case LOADING:
                MLog.info(TAG, "isErrorStatus: reason -> LOADING !");
                return true;
        }
        return false;
    }

    private boolean handleDescription(VideoUiDescription description) {

        // A null description, NO_NET and USE_MOBILE_NET count as errors; other description types
        // such as NO_VIDEO return false.
        if (description == null) {
            MLog.info(TAG, "handleDescription: reason -> videoUiDescription == null ,error status!");
            return true;
        }
        MLog.info(TAG, "handleDescription: description = %s",description);
        switch (description.getType()) {
            case NO_NET:
                MLog.info(TAG, "handleDescription: reason -> NO_NET!");
                return true;
            case USE_MOBILE_NET:
                MLog.info(TAG, "handleDescription: reason -> USE_MOBILE_NET!");
                return true;
        }
        return false;
    }

    /**
     * 退订返回接口
     *
     * @param eventArgs 退订结果
     */
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs eventArgs) {
        long anchorId = eventArgs.getAnchorId();
        boolean isSuccess = eventArgs.getSuccess();

        // With video playing or outside the channel, the result is ignored entirely.
        if (FollowGuideExpandHelper.hasVideoOrNotInChannel()) {
            MLog.info(TAG, "onUnSubscribeResult :  has video , return!");
            return;
        }

        if (isSuccess) { //取关成功
            long subscriber = FollowGuideExpandHelper.getTopMicOrOwnerUid();

            MLog.info(TAG, "onUnSubscribeResult: unSubscriber success,anchor = %d ,getSubscriber = %d", anchorId, subscriber);

            // Requires a non-zero subscriber equal to the event's anchor: anchor 100 with
            // subscriber 100 proceeds, while subscriber 0 is skipped even if anchor is also 0, so
            // unsubscribes of other anchors leave the UI alone.
            if (subscriber != 0 && anchorId == subscriber) {
                // Starts a fresh asynchronous check, then hides the mic card at once and tells
                // listeners the follow was undone.
                tryShowFollowGuideBtn();
                VideoUiStateControlApi.getInstance().hideMicCard().commit();
                PluginBus.INSTANCE.get().post(new FollowGuideCompetedEventArgs(false));
                MLog.debug(TAG, "onUnSubscribeResult: post FollowGuideCompetedEventArgs , false!");
            }

        } else {
            MLog.debug(TAG, "onUnSubscribeResult: fail");
        }
    }

    /**
     * 订阅回调返回接口
     *
     * @param eventArgs 订阅结果
     */
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs eventArgs) {
        long anchorId = eventArgs.getAnchorId();
        boolean isSuccess = eventArgs.getSuccess();
        String errorMsg = eventArgs.getExtraParams();
        //有视频
        if (FollowGuideExpandHelper.hasVideoOrNotInChannel()) {
            MLog.info(TAG, "onSubscribeResult : has video , return!");
            return;
        }

        if (isSuccess) {// 如果關注成功
            long subscriber = FollowGuideExpandHelper.getTopMicOrOwnerUid();

            MLog.info(TAG, "onSubscribeResult: subscriber success,anchor = %d ,getSubscriber = %d", anchorId, subscriber);

            // Same uid match as in onUnSubscribeResult; a success for another anchor leaves
            // waitingFirstSubscribe set.
            if (subscriber != 0 && anchorId == subscriber) {
                MLog.debug(TAG, "onSubscribeResult: post FollowGuideCompetedEventArgs, true!");
                tryShowFollowGuideBtn();
                //显示场次卡  显示推荐列表逻辑内部响应
                MLog.debug(TAG, "onSubscribeResult: notify show mic and show recommend!");
                PluginBus.INSTANCE.get().post(new FollowGuideCompetedEventArgs(true));
                // Only the first matching success after clickBtnFollow consumes the flag; the
                // return value of isFirstTimeUse is not used.
                if (waitingFirstSubscribe) {
                    MLog.debug(TAG, "onSubscribeResult: post first subscribe event!");
                    waitingFirstSubscribe = false;
                    FollowGuideExpandHelper.isFirstTimeUse();
                }
            }

        } else {// 如果關注失敗
            // Any failure clears the flag, so the next success does not run the first-subscribe
            // step.
            waitingFirstSubscribe = false;
            MLog.debug(TAG, "onSubscribeResult: subscriber fail! errorMsg = %s", errorMsg);
        }

    }


    /**
     * 隐藏引导关注按钮逻辑
     */
    private void safeShowGuideBtnView() {
        // Runs on a true answer from canShowGuideBtnView; with no error status it clears mic card,
        // description and loading in one committed update and hides the view.
        if (isErrorStatus()) {
            MLog.error(TAG, "safeShowGuideBtnView: isErrorStatus = true!");
            return;
        }
        MLog.info(TAG, "safeShowGuideBtnView: isErrorStatus = false!");
        VideoUiStateControlApi.getInstance().hideMicCard().hideDescription().hideLoading().commit();

        if (view != null) {
            view.hide();
        }
    }


    //显示场次卡
    private void showMicCard(MicCardInfo micCardInfo) {
        MLog.info(TAG, "showMicCard: %s", micCardInfo);
        VideoUiStateControlApi.getInstance().showMicCard(micCardInfo).commit();
    }

    //是否展示麦卡，如是返回TRUE
    private boolean needShowMic() {
        // Portrait reads getStreamUrl and landscape reads getCurrentUrl, according to the flag set
        // by onOrientationChange.
        IMediaVideoBasicCore iMediaCore = CoreFactory.getCore(IMediaVideoBasicCore.class);
        String imgUrl;
        if (portrait) {
            imgUrl = iMediaCore.getStreamUrl();
        } else {
            imgUrl = iMediaCore.getCurrentUrl();
        }
        MLog.info(TAG, "needShowMic: imgUrl = %s", imgUrl);
        // An empty URL returns false without touching the overlay; otherwise the mic card is shown
        // here as a side effect, so a true result means the card is already on screen.
        if (FP.empty(imgUrl)) {
            return false;
        }
        MicCardInfo micCardInfo = new MicCardInfo(imgUrl);
        MLog.debug(TAG, "needShowMic: micCardInfo = %s", micCardInfo);
        showMicCard(micCardInfo);
        return true;

    }


    // 显示无视频展位图
    private void showNoVideo() {
        VideoUiDescription description = new VideoUiDescription(VideoUiDescription.Type.NO_VIDEO);
        MLog.info(TAG, "showNoVideo:  description = %s", description);
        VideoUiStateControlApi.getInstance().showDescription(description).commit();
    }


    /**
     * 显示初始状态。
     */
    private void showPreStatus() {
        MLog.info(TAG, "showPreStatus: ");

        // The view is shown before the stream check, so it appears even when the method returns
        // early.
        if (view != null) {
            view.show();
        }

        // getVideoCodec is read as a stream count: any positive value skips the placeholder, while
        // 0 or less shows a mic card, or the NO_VIDEO description when no image URL exists.
        int streamListSize = CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec();
        if (streamListSize > 0) {
            MLog.info(TAG, "showPreStatus: streamListSize=%s >0 ,so return.", streamListSize);
            return;
        }
        boolean needShowMic = needShowMic();
        if (!needShowMic) {
            showNoVideo();
        }
    }

    public Activity getActivity() {
        return YYActivityManager.INSTANCE.getCurrentActivity();
    }

    //收到有视频
    public void hasVideoStreamNotify(HasVideoStreamEvent event) {
        MLog.info(TAG, "hasVideoStreamNotify called with: " + "event = [" + event + "]");
        // Only shows the view; no check runs and the overlay is left as is.
        if (view != null) {
            view.show();
        }
    }

    //没有视频
    public void onNoVideoStreamNotify(NoVideoStreamEvent event) {
        MLog.info(TAG, "onNoVideoStreamNotify:");
        tryShowFollowGuideBtn();
    }

    public void onLeaveChannelClear(IMediaVideoBasicClient_onLeaveClear_EventArgs eventArgs) {
        MLog.info(TAG, "onLeaveChannelClear called with: " + "eventArgs = [" + eventArgs + "]");
        if (view != null) {
            view.show();
        }
    }


    /**
     * Only stores the flag; the new orientation takes effect the next time needShowMic picks a
     * URL.
     */
    public void onOrientationChange(boolean portrait) {
        MLog.debug(TAG, "onOrientationChange: ");
        this.portrait = portrait;
    }


    /**
     * 释放操作
     */
    public void release() {
        MLog.info(TAG, "release");
        // Unbinding first stops new handler calls before pending work is cancelled; clear disposes
        // the timers but keeps the composite usable.
        onEventUnBind();
        RxUtils.dispose(clickFollowDisposable);
        RxUtils.dispose(tryShowFollowDisposable);
        if (disposables != null) {
            disposables.clear();
        }
    }


    public void clickBtnFollow() {

        // Without network the click is dropped silently.
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
            return;
        }

        if (LoginUtil.isLogined()) {
            long subscriber = FollowGuideExpandHelper.getTopMicOrOwnerUid();
            // Following oneself is refused before any request or flag change.
            if (LoginUtil.getCurrentUid() == subscriber) {
                MLog.error(TAG, "clickBtnFollow: you can't subscribe yourself");
                return;
            }
            // Set before the request so that the matching onSubscribeResult can run the
            // first-subscribe step.
            waitingFirstSubscribe = true;
            RxUtils.dispose(clickFollowDisposable);

            // The response is observed on the main thread; a failed response shows its timeout
            // message as a toast, and a success does nothing here.
            clickFollowDisposable = CoreFactory.getCore(ISubscribeCore.class).getBookAnchorRsp(subscriber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SubscribeProtocol.BookAnchorRsp>() {
                        @Override
                        public void accept(SubscribeProtocol.BookAnchorRsp bookAnchorRsp) throws Exception {
                            if (!bookAnchorRsp.isSuccess()) {
                                SingleToastUtil.showToast(bookAnchorRsp.getTimeoutMessage());
                            }
                        }
                    }, RxUtils.errorConsumer(TAG));
        } else {
            MLog.debug(TAG, "clickBtnFollow: show login dialog!");
            // Logged-out users get the login dialog, which is passed the current top-mic or owner
            // uid as the auto-follow target and "9" as the source.
            BaseFragmentApi.LoginFragmentBuilder.create(getActivity())
                    .setAutoFollowTargetUid(FollowGuideExpandHelper.getTopMicOrOwnerUid())
                    .setAutoFollowSource("9")
                    .setLoginEntrance(LoginEntranceType.LIVE_FOLLOW)
                    .show();
        }
    }


    /**
     * 处理事件
     *
     * @param eventArgs 事件类型
     */
    public void changeFollowGuideBtn(ShowFollowGuideBtnEventArgs eventArgs) {

        MLog.info(TAG, "changeFollowGuideBtn: eventArgs = %s", eventArgs);
        // show false just shows the view; show true with NOTHING schedules a new check after 500
        // ms, and any other reason goes straight to safeShowGuideBtnView, bypassing
        // canShowGuideBtnView.
        if (eventArgs.show) {
            String reason = eventArgs.reason;
            if (reason.equals(ShowFollowGuideBtnEventArgs.NOTHING)) {
                // The timer emits on the main thread, so the retry runs on the same thread as the
                // other callers. tryShowFollowGuideBtn switches to the main thread before
                // touching the UI.
                Disposable timer = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                MLog.debug(TAG, "changeFollowGuideBtn: try 1s later!");
                                handleRetryShow(FollowGuideBtnPresenter.this);
                            }
                        }, RxUtils.errorConsumer("changeFollowGuideBtn"));
                // Timers are kept until release; fired ones stay in the composite until it is
                // cleared.
                if (disposables != null) {
                    disposables.add(timer);
                }

            } else {
                safeShowGuideBtnView();
            }
        } else {
            if (view != null) {
                view.show();
            }
        }
    }


    /**
     * 尝试去显示引导关注页面
     */
    private void tryShowFollowGuideBtn() {
        MLog.info(TAG, "tryShowFollowGuideBtn: ");
        // With isMicCard true nothing changes, and any check already pending keeps running.
        if (FollowGuideExpandHelper.isMicCard()) {
            MLog.error(TAG, "isFreeMode return!");
            return;
        }

        // Disposing the previous check means that rapid triggers, such as a subscribe result
        // followed by a no-video event, apply only the last answer.
        RxUtils.dispose(tryShowFollowDisposable);
        MLog.info(TAG, "tryShowFollowGuideBtn: subUid = %s", FollowGuideExpandHelper.getTopMicOrOwnerUid());
        tryShowFollowDisposable = FollowGuideExpandHelper
                .canShowGuideBtnView()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isShow) throws Exception {
                        MLog.info(TAG, "mTryShowFollowDisposable: isShow = %s", isShow);
                        if (isShow) {
                            handleShowGuide(FollowGuideBtnPresenter.this);
                        } else {
                            handleHideGuide(FollowGuideBtnPresenter.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error is treated like false, falling back to the shown view and
                        // placeholder.
                        MLog.debug(TAG, "tryShowFollowGuideBtn error:", throwable);
                        handleHideGuide(FollowGuideBtnPresenter.this);
                    }
                });
    }


    public static void handleShowGuide(FollowGuideBtnPresenter presenter) {
        presenter.safeShowGuideBtnView();
    }

    /**
     * A false or failed check lands here and shows the view with its placeholder.
     */
    public static void handleHideGuide(FollowGuideBtnPresenter presenter) {
        presenter.showPreStatus();
    }

    public static void handleRetryShow(FollowGuideBtnPresenter presenter) {
        presenter.tryShowFollowGuideBtn();
    }

    @Override
    public void onEventBind() {
        // super runs first, then the binder is created once; bindEvent ignores repeated calls
        // while its invoke flag is set.
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new FollowGuideBtnPresenter$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // The binder is kept after unbinding, so a later onEventBind reuses it.
            eventBinder.unBindEvent();
        }
    }
}
