/*
 * Connects a UI state event center with a view manager that shows or hides loading, a mic card and
 * a description over a video area. The constructor binds bus events, builds the old-template view
 * manager and event center, and passes this controller to the event center as its
 * VideoUiStateCallback. Requests arrive through updateUiState. Loading and clearing states are
 * applied at once. Mic card and description states wait for an asynchronous interceptor answer on
 * the main thread. Pending subscriptions are kept with their state, so a later NOTHING or release
 * can cancel them. All UI changes are gated on not released, a valid activity and the main looper.
 */
package com.duowan.mobile.basemedia.watchlive.state;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi;
import com.duowan.mobile.basemedia.watchlive.controller.IVideoViewController;
import com.duowan.mobile.basemedia.watchlive.state.oldtemplate.OldTemplateVideoUIViewManager;
import com.duowan.mobile.basemedia.watchlive.state.oldtemplate.OldTemplateVideoUiStateEventCenter;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.caton.ViewerLostNotifyEvent;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 负责关联AbstractVideoUiStateEventCenter与AbstractVideoUIViewManager,将事件分发中心转发到ui manager
 *
 */
public class VideoUiStateController implements VideoUiStateCallback, EventCompat, IVideoUiState {
    public static final String TAG = "VideoUiStateController";
    public Activity activity;
    public ViewGroup viewGroup;
    // 最近一次收到的update info
    public VideoUiStateUpdateInfo currentUpdateInfo;
    public AbstractVideoUiStateEventCenter eventCenter;
    public AbstractVideoUIViewManager viewManager;
    public boolean released;
    public Looper mainLooper;
    public EventBinder eventBinder;
    /**
     * Interceptor subscriptions for states other than LOADING, NO_LOADING and NOTHING, each tagged
     * with its state so disposeInvalidDisposable can pick which to cancel.
     */
    public List<DisposableEntity> disposables;
    public int templateType;

    /**
     * bindViewController must run after init because it dereferences viewManager, which init
     * creates.
     */
    public VideoUiStateController(final Activity activity, final ViewGroup viewGroup, final int templateType, final IVideoViewController videoViewController) {
        this.activity = activity;
        this.viewGroup = viewGroup;
        this.templateType = templateType;
        onEventBind();
        init();
        bindViewController(videoViewController);
    }

    private void init() {
        MLog.info(TAG, "init mTemplateType:%d", templateType);
        released = false;
        disposables = new ArrayList<>();
        // Captured once so canUpdateUi can compare it against the calling thread's looper.
        mainLooper = Looper.getMainLooper();
        initViewManager();
        initEventCenter();
    }

    public void bindViewController(final IVideoViewController videoViewController) {
        viewManager.setVideoViewController(videoViewController);
    }

    private Observable<Boolean> checkInterceptor(VideoUiStateUpdateInfo updateInfo) {
        return VideoUiStateControlApi.getInstance().shouldIntercept(updateInfo);
    }

    @Override
    public Context getContext() {
        // Null after release, since release clears the activity.
        return activity;
    }

    @Override
    public void release() {
        MLog.info(TAG, "release");
        onEventUnBind();
        released = true;
        activity = null;
        eventCenter.release();
        viewManager.hideLoading();
        for (DisposableEntity dp: disposables) {
            if (dp != null) {
                RxUtils.dispose(dp.disposable);
            }
        }
        disposables.clear();
    }

    private void initViewManager() {
        viewManager = new OldTemplateVideoUIViewManager(viewGroup);
    }

    private void initEventCenter() {
        eventCenter = new OldTemplateVideoUiStateEventCenter(this);
        eventCenter.init();
    }

    @Override
    public void setState(final int orientation) {
        MLog.info(TAG, "switchOrientation: orientation:%d", orientation);
        viewManager.switchOrientation(orientation);
    }

    @Override
    public void setViewController(final IVideoViewController videoViewController) {
        // A null controller is ignored here, unlike bindViewController, which passes it straight
        // to the view manager.
        if (videoViewController == null) {
            return;
        }
        MLog.info(TAG, "setVideoViewController = " + videoViewController);
        bindViewController(videoViewController);
    }

    private void performUiAction(final VideoUiStateUpdateInfo updateInfo) {
        // canUpdateUi is rechecked here because this also runs later from the interceptor
        // callback, by which time the controller may be released.
        MLog.info(TAG, "performUiAction: [%s] from [%s]", updateInfo, currentUpdateInfo);
        if (!canUpdateUi()) {
            return;
        }
        currentUpdateInfo = updateInfo;
        switch (updateInfo.getState()) {
            case LOADING:
                viewManager.showLoading();
                break;
            case NO_LOADING:
                viewManager.hideLoading();
                break;
            case MIC_CARD:
                viewManager.showMicCard(currentUpdateInfo.getMicCardInfo());
                break;
            case NO_MIC_CARD:
                viewManager.hideMicCard();
                break;
            case DESCRIPTION:
                viewManager.showDescription(currentUpdateInfo.getDescription());
                break;
            case NO_DESCRIPTION:
                viewManager.hideDescription();
                break;
            // NOTHING hides all three overlays, then reaches the empty default.
            case NOTHING:
                viewManager.hideLoading();
                viewManager.hideMicCard();
                viewManager.hideDescription();
            default:
                break;
        }
    }

    @Override
    public VideoUiStateUpdateInfo getUpdateInfo() {
        return currentUpdateInfo;
    }

    /**
     * 其他组件想要修改视频区域UI时调用该方法,
     * 由{@link #performUiAction(VideoUiStateUpdateInfo)}完成实际的ui修改
     *
     * @param updateInfo 封装将要修改的数据
     */
    @Override
    public void updateUiState(final VideoUiStateUpdateInfo updateInfo) {
        MLog.info(TAG, "updateVideoUiState: updateInfo: %s", updateInfo);
        if (!canUpdateUi()) {
            return;
        }
        if (updateInfo == null) {
            MLog.warn(TAG, "onUpdateVideoUiState: null updateInfo");
            return;
        }
        // With no interceptor registered, every state is applied synchronously with no
        // subscription kept.
        if (!VideoUiStateControlApi.getInstance().hasInterceptor()) {
            MLog.info(TAG, "onUpdateVideoUiState: no interceptor");
            performUiAction(updateInfo);
            return;
        }
        // These three states are applied right away. The Observable from checkInterceptor is never
        // subscribed, so the interceptor cannot block them.
        if(VideoUiState.LOADING.equals(updateInfo.getState()) || VideoUiState.NO_LOADING.equals(updateInfo.getState())||
                VideoUiState.NOTHING.equals(updateInfo.getState())) {
            checkInterceptor(updateInfo);
            performUiAction(updateInfo);
            disposeInvalidDisposable(updateInfo);
        } else {
            // The interceptor's answer is handled on the main thread, so the thread check in
            // performUiAction passes. A true answer drops the update. An update equal to
            // currentUpdateInfo is not reapplied.
            final Disposable disposable = checkInterceptor(updateInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                                   @Override
                                   public void accept(Boolean intercept) throws Exception {
                                       MLog.info(TAG, "accept: onUpdateVideoUiState intercept:%b, state:%s", intercept, updateInfo.getState());
                                       if (intercept != null && intercept) {
                                           return;
                                       }
                                       if (!updateInfo.equals(currentUpdateInfo)) {
                                           performUiAction(updateInfo);
                                       }
                                   }
                               }
                            , RxUtils.errorConsumer("updateVideoUiState"));
            // The state is stored with the subscription so a later NOTHING can cancel a pending
            // MIC_CARD or DESCRIPTION.
            disposables.add(new DisposableEntity(disposable, updateInfo.getState()));
        }
    }

    private boolean canUpdateUi() {
        if (released) {
            MLog.info(TAG, "canUpdateUi: mReleased");
            return false;
        }

        if (!ActivityCheckUtils.isActivityValid(activity)) {
            MLog.info(TAG, "canUpdateUi: mActivity not valid, do not update ui");
            return false;
        }
        if (viewManager == null) {
            MLog.warn(TAG, "canUpdateUi: null mVideoUIManager");
            return false;
        }
        // Off the main thread, the problem goes to ExceptionUtil and the update is refused.
        if (mainLooper != Looper.myLooper()) {
            ExceptionUtil.throwOrWriteLog(TAG, "canUpdateUi: can not update ui in sub thread");
            return false;
        }
        return true;
    }

    private void disposeInvalidDisposable(VideoUiStateUpdateInfo updateInfo) {
        if (updateInfo == null) {
            return;
        }
        // 收到 NOTHING 时，dispose 掉还未执行的 DESCRIPTION / MIC_CARD 订阅，并移除已结束的订阅
        if (VideoUiState.NOTHING.equals(updateInfo.getState())) {
            MLog.debug(TAG, "disposeInvalidDisposable before: size:%s", disposables.size());
            // One pass cancels live MIC_CARD and DESCRIPTION subscriptions and removes entries
            // that are already disposed or have no disposable. Live entries, including those just
            // cancelled, stay until a later pass. Null entries are skipped, not removed. Example:
            // [MIC_CARD live, LOADING disposed] becomes [MIC_CARD now disposed].
            for (Iterator<DisposableEntity> dpIt = disposables.iterator(); dpIt.hasNext();) {
                DisposableEntity dp = dpIt.next();
                if (dp == null) {
                    continue;
                }
                Disposable disposable = dp.disposable;
                if (disposable != null && !disposable.isDisposed()) {
                    if (isDescriptionOrMicCard(dp.state)) {
                        RxUtils.dispose(disposable);
                        MLog.info(TAG, "disposeInvalidDisposable: dispose :%s appears before NOTHING", dp.state);
                    }
                } else {
                    dpIt.remove();
                }
            }
            MLog.info(TAG, "disposeInvalidDisposable after: size:%s", disposables.size());
        }
    }

    private boolean isDescriptionOrMicCard(VideoUiState state) {
        return VideoUiState.DESCRIPTION.equals(state) || VideoUiState.MIC_CARD.equals(state);
    }

    public void onVideoViewerLossNotifyInfo(ViewerLostNotifyEvent evt) {
        MLog.info(TAG, "onVideoViewerLossNotifyInfo " + evt.viewerUid);
        // A viewerUid of 2 or 3 shows the loading view with false, and any other value hides
        // loading. Unlike updateUiState, this path does not go through canUpdateUi.
        if (evt.viewerUid == 2 || evt.viewerUid == 3) {
            viewManager.showLoadingView(false);
        } else {
            viewManager.hideLoading();
        }
    }

    /**
     * Creates the binder on first use. Later calls reuse it, and its own flag decides whether it
     * registers again.
     */
    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new VideoUiStateController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if(eventBinder!=null){
            eventBinder.unBindEvent();
        }
    }

    /**
     * Pairs a subscription with the state it was created for.
     */
    private static class DisposableEntity {
        public final Disposable disposable;
        public final VideoUiState state;

        public DisposableEntity(Disposable disposable, VideoUiState state) {
            this.disposable = disposable;
            this.state = state;
        }
    }

}
