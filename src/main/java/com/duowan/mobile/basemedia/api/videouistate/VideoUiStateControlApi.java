/*
 * Builds batches of video UI state changes and publishes each batch on the default RxBus as one
 * event. Callers chain show and hide methods, and each one appends an update to the shared pending
 * StateOp. They then call commit, which posts a copy of the batch and empties the pending one.
 * Separately, the class keeps one optional interceptor that can be asked about each update, a
 * hot-chat loading flag, and a list of loading callbacks that can veto showing the loading view.
 */
package com.duowan.mobile.basemedia.api.videouistate;

import com.duowan.mobile.basemedia.api.event.VideoUiStateChangeEvent;
import com.duowan.mobile.basemedia.watchlive.miccard.MicCardInfo;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiDescription;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiState;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiStateUpdateInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class VideoUiStateControlApi {
    public static final String TAG = "VideoUiStateControlApi";

    private VideoUiStateControlApi() {
    }

    /**
     * The nested holder class is loaded only on first use, so the single instance is created
     * lazily and class loading makes the creation thread-safe.
     */
    public static VideoUiStateControlApi getInstance() {
        return Holder.getInstance();
    }

    private static final class Holder {
        public static final VideoUiStateControlApi instance = new VideoUiStateControlApi();

        public static VideoUiStateControlApi getInstance() {
            return instance;
        }
    }

    public IVideoUiStateChangeInterceptor interceptor;

    public boolean showHotChatLoading = false;

    public List<ShowLoadingCallback> showLoadingCallbacks = new ArrayList<>();

    public void addShowLoadingCallback(ShowLoadingCallback callback){
        MLog.info(TAG, "addShowLoadingCallback called with: callback = [" + callback + "]");
        showLoadingCallbacks.add(callback);
    }

    public void removeShowLoadingCallback(ShowLoadingCallback callback){
        MLog.info(TAG, "removeShowLoadingCallback called with: callback = [" + callback + "]");
        showLoadingCallbacks.remove(callback);
    }

    public boolean hasInterceptor(){
        return interceptor != null;
    }

    /**
     * This pending batch is shared by every chain built on the singleton until the next commit
     * empties it.
     */
    public StateOp mStateOp = new StateOp();

    public VideoUiStateControlApi hideDescription() {
        mStateOp.addState(new VideoUiStateUpdateInfo(VideoUiState.NO_DESCRIPTION));
        return this;
    }

    public VideoUiStateControlApi hideLoading() {
        mStateOp.addState(new VideoUiStateUpdateInfo(VideoUiState.NO_LOADING));
        return this;
    }

    public VideoUiStateControlApi hideMicCard() {
        mStateOp.addState(new VideoUiStateUpdateInfo(VideoUiState.NO_MIC_CARD));
        return this;
    }

    public boolean getShowHotChatLoading() {
        return showHotChatLoading;
    }

    public void setShowHotChatLoading(boolean showHotChatLoading) {
        MLog.info(TAG, "setShowHotChatLoading called showHotChatLoading = [" + showHotChatLoading + "]");
        this.showHotChatLoading = showHotChatLoading;
    }

    /**
     * Returns false as soon as any registered callback is not cancelable, and true when every
     * callback is cancelable or the list is empty. For example, callbacks [cancelable, not
     * cancelable] give false after the second one's message is logged.
     */
    public boolean shouldShowLoading(){
        for (ShowLoadingCallback showLoadingCallback : showLoadingCallbacks){
            if (showLoadingCallback.isCancelable()){
                continue;
            }
            MLog.info(TAG, "biz: %s intercept showLoading", showLoadingCallback.getMessage());
            return false;
        }

        return true;
    }

    public VideoUiStateControlApi showLoading() {
        mStateOp.addState(new VideoUiStateUpdateInfo(VideoUiState.LOADING));
        return this;
    }

    /**
     * An empty batch posts nothing. Otherwise the updates are copied into a new StateOp before
     * posting, because the pending list is cleared right after and subscribers must keep their
     * copy intact.
     */
    public void commit() {
        MLog.info(TAG, "commit: mStateOp:%s", mStateOp);
        if (mStateOp.isEmpty()){
            return;
        }

        StateOp op = new StateOp();
        op.replaceAll(mStateOp.getStateList());

        RxBus.getDefault().post(new VideoUiStateChangeEvent(op));
        mStateOp.clear();
    }

    public void setInterceptor(IVideoUiStateChangeInterceptor interceptor){
        MLog.info(TAG, "setVideoUiStateInterceptor: interceptor：%s", interceptor);
        this.interceptor = interceptor;
    }

    /**
     * With no interceptor set, this emits a single false, so callers can always subscribe to the
     * result without a null check.
     */
    public Observable<Boolean> shouldIntercept(VideoUiStateUpdateInfo info){
        if (interceptor != null){
            return interceptor.shouldIntercept(info);
        }else {
            MLog.info(TAG, "shouldIntercept: false");
            return Observable.just(false);
        }
    }

    /**
     * The mic card info rides on the same update, so the receiver gets it together with the
     * MIC_CARD state.
     */
    public VideoUiStateControlApi showMicCard(MicCardInfo info){
        VideoUiStateUpdateInfo stateUpdateInfo = new VideoUiStateUpdateInfo(VideoUiState.MIC_CARD);
        stateUpdateInfo.setMicCardInfo(info);
        mStateOp.addState(stateUpdateInfo);
        return this;
    }

    public VideoUiStateControlApi showDescription(VideoUiDescription description) {
        // 显示文本
        VideoUiStateUpdateInfo stateInfo = new VideoUiStateUpdateInfo(VideoUiState.DESCRIPTION);
        stateInfo.setDescription(description);
        mStateOp.addState(stateInfo);
        return this;
    }
}
