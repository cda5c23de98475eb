/*
 * Manages overlay views over a video container: normal loading, hot-chat loading, mic card and
 * description. Subclasses supply the views through the create methods. The show methods add a view
 * to mContainer only if it has no parent, keep the first View instance in a field and make it
 * visible, and the hide methods act on those fields. The hot-chat loading view appears at once,
 * while the normal loading view waits 3000 ms on mLoadingDisposable, which hideLoading and each
 * new showLoadingView dispose. The optional video controller enters picture-in-picture when
 * loading starts and is paused in hideLoading.
 */
package com.duowan.mobile.basemedia.watchlive.state;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi;
import com.duowan.mobile.basemedia.watchlive.controller.IVideoViewController;
import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView;
import com.duowan.mobile.basemedia.watchlive.miccard.IVideoMicCardView;
import com.duowan.mobile.basemedia.watchlive.miccard.MicCardInfo;
import com.duowan.mobile.basemedia.watchlive.state.hotchat.HotChatLoadingView;
import com.duowan.mobile.basemedia.watchlive.videodescription.IVideoDescriptionView;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.performance.TimeCostStatistics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public abstract class AbstractVideoUIViewManager {
    public static final String TAG = "AbstractVideoUIViewManager";

    public ViewGroup mContainer;
    /**
     * Created on the first hot-chat loading and reused after that; it is a different view from
     * mLoadingView.
     */
    public View mHotChatLoadingView;
    /**
     * Keeps the first loading View shown; later createLoadingView results are still added to the
     * container, but this field does not change.
     */
    public View mLoadingView;
    public View mMicCardView;
    public View mDescriptionView;

    public IVideoViewController mVideoViewController;
    /**
     * Pending 3-second timer that shows the loading view; hideLoading disposes it, and each
     * showLoadingView replaces it.
     */
    public Disposable mLoadingDisposable;

    public AbstractVideoUIViewManager(ViewGroup container) {
        mContainer = container;
    }

    public void switchOrientation(int orientation) {
        MLog.info(TAG, "switchOrientation: orientation:%d", orientation);
    }

    public abstract IVideoLoadingView createLoadingView();
    public abstract IVideoMicCardView createMicCardView();
    public abstract IVideoDescriptionView createDescriptionView();

    public void setVideoViewController(IVideoViewController videoViewController) {
        mVideoViewController = videoViewController;
    }

    public void hideDescription() {
        MLog.info(TAG, "hideDescription");
        // instanceof is false for null, so hiding before any show does nothing.
        if (mDescriptionView instanceof IVideoDescriptionView) {
            ((IVideoDescriptionView) mDescriptionView).hideDescription();
            mDescriptionView.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        MLog.info(TAG, "hideLoading");
        //停止loading的计时
        TimeCostStatistics.stop("videoComponentCreateToFirstframeTimeCost");
        TimeCostStatistics.stop("videoSlideLoadingToFirstframeTimeCost");
        if (mHotChatLoadingView != null) {
            mHotChatLoadingView.setVisibility(View.GONE);
        }
        // Cancels a pending delayed show, so a loading view scheduled less than 3 s ago never
        // appears.
        RxUtils.dispose(mLoadingDisposable);
        //热聊的loading不是这个mLoadingView
        if (mLoadingView instanceof IVideoLoadingView) {
            ((IVideoLoadingView) mLoadingView).stopLoadingAnimation();
            mLoadingView.setVisibility(View.GONE);
        }
        if (mVideoViewController != null) {
            // The video is paused through the controller each time loading hides.
            mVideoViewController.pauseVideo();
        }
    }

    public void hideMicCard() {
        MLog.info(TAG, "hideMicCard");
        if (mMicCardView instanceof IVideoMicCardView) {
            ((IVideoMicCardView) mMicCardView).clear();
            mMicCardView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        // Defaults to entering picture-in-picture.
        showLoadingView(true);
    }

    public void showLoadingView(final boolean showPip) {
        // The state API can veto loading entirely; then nothing is shown, timed or scheduled.
        if (!VideoUiStateControlApi.getInstance().shouldShowLoading()) {
            MLog.info(TAG, "ignore showLoading");
            return ;
        }
        // The hot-chat path returns early, with no timing, no picture-in-picture and no delayed
        // loading view.
        if (VideoUiStateControlApi.getInstance().getShowHotChatLoading()) {
            MLog.info(TAG, "showLoading showHotChatLoading");
            if (mHotChatLoadingView == null) {
                mHotChatLoadingView = new HotChatLoadingView(mContainer.getContext());
            }
            ensureAddView(mHotChatLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mHotChatLoadingView.setVisibility(View.VISIBLE);
            return;
        }
        MLog.info(TAG, "showLoading");
        //中间出现了loading，停止上一步的计时
        TimeCostStatistics.stop("videoSlideToLoadingTimeCost");
        TimeCostStatistics.start("videoSlideLoadingToFirstframeTimeCost");
        // Created now but shown only when the timer fires; a null result just logs then.
        final IVideoLoadingView loadingView = createLoadingView();
        if (showPip && mVideoViewController != null) {
            mVideoViewController.enterPip();
        }
        // Disposing first keeps at most one timer pending, so calls at 0 ms and 2000 ms show
        // loading once, at 5000 ms.
        RxUtils.dispose(mLoadingDisposable);
        mLoadingDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (loadingView == null) {
                            MLog.info(TAG, "showLoading: no loading view");
                            return ;
                        }
                        MLog.info(TAG, "real show loading");
                        ensureAddView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Because the field keeps the first View, visibility is set on that view
                        // while the animation starts on the view created by this call.
                        if (mLoadingView == null && loadingView instanceof View) {
                            mLoadingView = (View) loadingView;
                        }
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.VISIBLE);
                        }
                        loadingView.startLoadingAnimation();
                    }
                }, RxUtils.errorConsumer(TAG + "show loading"));

    }

    public void showMicCard(MicCardInfo micCardInfo) {
        MLog.info(TAG, "showMicCard: micCardInfo:%s", micCardInfo);
        // Unlike loading, the mic card shows at once; a null view only logs.
        final IVideoMicCardView micCardView = createMicCardView();
        if (micCardView == null) {
            MLog.info(TAG, "showMicCard: no mic card view");
            return ;
        }
        ensureAddView(micCardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mMicCardView == null && micCardView instanceof View) {
            mMicCardView = (View) micCardView;
        }
        if (mMicCardView != null) {
            mMicCardView.setVisibility(View.VISIBLE);
        }
        micCardView.setMicCardInfo(micCardInfo);
    }

    public void showDescription(VideoUiDescription description) {
        MLog.info(TAG, "showDescription: description:%s", description);
        // Same add, cache and show steps as showMicCard, then the description goes to the view
        // created by this call.
        final IVideoDescriptionView descriptionView = createDescriptionView();
        if (descriptionView == null) {
            MLog.info(TAG, "showDescription: no description view");
            return ;
        }
        ensureAddView(descriptionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mDescriptionView == null && descriptionView instanceof View) {
            mDescriptionView = (View) descriptionView;
        }
        if (mDescriptionView != null) {
            mDescriptionView.setVisibility(View.VISIBLE);
        }
        descriptionView.showDescription(description);
    }

    public <T> void ensureAddView(T iView, ViewGroup.LayoutParams layoutParams) {
        ensureAddViewWithVisibility(iView, layoutParams, true);
    }

    /**
     * Adds only views without a parent, so repeated calls never add twice; visibility is applied
     * only on that first add, for example false adds the view as GONE, and non-View objects are
     * ignored.
     */
    public <T> void ensureAddViewWithVisibility(T iView, ViewGroup.LayoutParams layoutParams, boolean visibility) {
        MLog.info(TAG, "ensureAddView");
        if (iView instanceof View) {
            View view = (View) iView;
            if (view.getParent() == null) {
                MLog.info(TAG, "ensureAddView: internal add iView:%s", iView);
                mContainer.addView(view, layoutParams);
                view.setVisibility(!visibility ? View.GONE : View.VISIBLE);
            }
        }
    }
}
