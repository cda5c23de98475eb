/*
 * Decides, for each video UI state change, whether the state change is intercepted, and posts
 * ShowFollowGuideBtnEventArgs to show or hide the follow guide button. Nothing happens until
 * initListener installs an interceptor on VideoUiStateControlApi. Each update is first stored as
 * the latest info. A custom StatusEventInterceptor, when set, takes over. Otherwise the default
 * rules run, but only while FollowGuideExpandHelper reports intercept as enabled and not paused;
 * in every other case the answer is false.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import com.duowan.mobile.basemedia.api.videouistate.IVideoUiStateChangeInterceptor;
import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiDescription;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiState;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiStateUpdateInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.ui.basefunction.followguide.ShowFollowGuideBtnEventArgs;
import com.yy.mobile.ui.basefunction.followguide.stoplive.StopLiveHelper;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public enum StatusEventCenter {
    INSTANCE;

    public final static String TAG = "StatusEventCenter";
    /**
     * Holds the latest update seen by the interceptor. It is null until the first one arrives.
     */
    public VideoUiStateUpdateInfo mVideoUiStateUpdateInfo;
    /**
     * Only one custom interceptor is held: setting a new one replaces the old. While one is set,
     * it fully bypasses the default rules.
     */
    public StatusEventInterceptor statusEventInterceptor = null;

    public interface StatusEventInterceptor {
        Observable<Boolean> intercept(VideoUiStateUpdateInfo updateInfo);
    }

    public VideoUiStateUpdateInfo getVideoUiStateUpdateInfo() {
        return mVideoUiStateUpdateInfo;
    }

    public void setStatusEventInterceptor(StatusEventInterceptor statusEventInterceptor) {
        MLog.debug(TAG, "setStatusEventInterceptor");
        this.statusEventInterceptor = statusEventInterceptor;
    }
    public void removeStatusEventInterceptor() {
        MLog.debug(TAG, "removeStatusEventInterceptor");
        this.statusEventInterceptor = null;
    }

    /**
     * MIC_CARD intercepts. DESCRIPTION defers to handleDescription. LOADING posts a hide event
     * tagged loading and does not intercept. NOTHING and any other state give false.
     */
    private boolean defaultIntercept(VideoUiStateUpdateInfo info) {
        VideoUiState videoUiState = info.getState();
        MLog.verbose(TAG, "videoUiState=%s", videoUiState);
        boolean intercept = false;
        switch (videoUiState) {
            case MIC_CARD:
                MLog.info(TAG, "defaultIntercept: MIC_CARD");
                intercept = true;
                break;
            case NOTHING:
                MLog.info(TAG, "defaultIntercept: nothing");
                break;
            case DESCRIPTION:
                MLog.info(TAG, "defaultIntercept: DESCRIPTION");
                VideoUiDescription description = info.getDescription();
                intercept = handleDescription(description);
                break;
            case LOADING:
                MLog.info(TAG, "defaultIntercept: LOADING");
                RxBus.getDefault().post(new ShowFollowGuideBtnEventArgs("loading", false));
                break;
            default:
                break;

        }
        return intercept;
    }

    /**
     * NO_VIDEO intercepts without posting anything. NO_NET and USE_MOBILE_NET post a hide event
     * with their own tag and return false. Any other type returns false.
     */
    private Boolean handleDescription(VideoUiDescription description) {
        switch (description.getType()) {
            case NO_VIDEO:
                MLog.info(TAG, "handleDescription: NO_VIDEO");
                return true;
            case NO_NET:
                MLog.info(TAG, "handleDescription: NO_NET");
                RxBus.getDefault().post(new ShowFollowGuideBtnEventArgs("no_net", false));
                return false;
            case USE_MOBILE_NET:
                MLog.info(TAG, "handleDescription: USE_MOBILE_NET");
                RxBus.getDefault().post(new ShowFollowGuideBtnEventArgs("use_mobile", false));
                return false;
            default:
                break;
        }
        MLog.info(TAG, "handleDescription: default");
        return false;
    }

    public void initListener() {
        VideoUiStateControlApi.getInstance().setInterceptor(new IVideoUiStateChangeInterceptor() {
            @Override
            public Observable<Boolean> shouldIntercept(VideoUiStateUpdateInfo updateInfo) {
                // The update is stored before routing, so getVideoUiStateUpdateInfo reflects it
                // even when nothing is intercepted.
                mVideoUiStateUpdateInfo = updateInfo;
                MLog.info(TAG, "intercept: update Info = %s ", updateInfo);
                if (statusEventInterceptor != null) {
                    return statusEventInterceptor.intercept(updateInfo);
                } else if (FollowGuideExpandHelper.isInterceptEnabled() && !FollowGuideExpandHelper.isInterceptPaused()) {
                    return defaultInterceptStag(updateInfo);
                } else {
                    MLog.debug(TAG, "intercept: don't interceptor!");
                    return Observable.just(false);
                }
            }
        });
    }

    /**
     * A false result from the default rules stays false. A true result is refined by the guide
     * check only when a top mic or owner uid is nonzero. In the right mode and scene,
     * canShowGuideBtnView2 becomes the answer as is. Otherwise canShowGuideBtnView's value is
     * posted as the follow event and returned. For example, MIC_CARD with a nonzero uid, outside
     * that mode and scene, where canShowGuideBtnView emits false, posts follow/false and returns
     * false.
     */
    private Observable<Boolean> defaultInterceptStag(VideoUiStateUpdateInfo info) {
        boolean intercept = defaultIntercept(info);
        MLog.verbose(TAG, "defaultInterceptStag: intercept = %b , info = %s ", intercept, info);
        if (intercept) {
            if (FollowGuideExpandHelper.getTopMicOrOwnerUid() != 0) {
                if (StopLiveHelper.INSTANCE.isRightModeAndScene()) {
                    return FollowGuideExpandHelper.canShowGuideBtnView2();
                } else {
                    return FollowGuideExpandHelper.canShowGuideBtnView()
                            .map(new Function<Boolean, Boolean>() {
                                @Override
                                public Boolean apply(Boolean isShow) throws Exception {
                                    MLog.verbose(TAG, "defaultInterceptStag: isShow = %s", isShow);
                                    if (isShow) {
                                        MLog.info(TAG, "defaultInterceptStag: post ShowFollowGuideBtnEventArgs true!");
                                        RxBus.getDefault().post(new ShowFollowGuideBtnEventArgs("follow", true));
                                    } else {
                                        MLog.info(TAG, "defaultInterceptStag: post ShowFollowGuideBtnEventArgs false!");
                                        RxBus.getDefault().post(new ShowFollowGuideBtnEventArgs("follow", false));
                                    }
                                    return isShow;
                                }
                            });
                }
            } else {
                // With no uid, the state is still intercepted, but no follow event is posted.
                MLog.warn(TAG, "defaultInterceptStag: getSubscriber == 0");
            }
        }
        return Observable.just(intercept);
    }
}
