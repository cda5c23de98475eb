/*
 * Base class that turns video UI state events into callback updates and receives play-status
 * changes for subclasses. init binds the bus proxy and adds this listener to the head of the
 * play-status handler; release undoes both and drops the callback, so events arriving after
 * release only log. onVideoUiStateChange passes each VideoUiStateUpdateInfo in the event's StateOp
 * to updateUiState in list order and skips null or empty ops.
 */
package com.duowan.mobile.basemedia.watchlive.state;

import com.duowan.mobile.basemedia.api.event.VideoUiStateChangeEvent;
import com.duowan.mobile.basemedia.api.videouistate.StateOp;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.util.log.MLog;

@SuppressWarnings("WeakerAccess")
public abstract class AbstractVideoUiStateEventCenter extends EmptyEventCompat implements VideoPlayStatusListener {

    public static final String TAG = "AbstractVideoUiStateEventCenter";

    public VideoUiStateCallback mUiStateCallback;
    public EventBinder mEventBinder;

    public boolean mIsLoading;

    public AbstractVideoUiStateEventCenter(VideoUiStateCallback uiStateCallback) {
        this.mUiStateCallback = uiStateCallback;
    }

    public void init() {
        onEventBind();
        VideoPlayStatusEventHandler.getInstance().addListenerToHead(this);
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus) {
        // Every play-status change goes straight to the subclass hook.
        handleOnPlayStatusChange(videoPlayInfo, videoPlayStatus);
    }

    public abstract void handleOnPlayStatusChange(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus);



    public void onVideoUiStateChange(VideoUiStateChangeEvent event) {
        MLog.info(TAG, "onVideoUiStateChange: op:%s", event.getStateOp());
        // The callback is null after release, so late events stop here.
        if (mUiStateCallback == null) {
            MLog.info(TAG, "onVideoUiStateChange: null mUiStateCallback");
            return ;
        }
        StateOp stateOp = event.getStateOp();
        if (stateOp == null || stateOp.isEmpty()) {
            return ;
        }
        for (VideoUiStateUpdateInfo info : stateOp.getStateList()) {
            mUiStateCallback.updateUiState(info);
        }
    }

    public void release() {
        onEventUnBind();
        VideoPlayStatusEventHandler.getInstance().removeListener(this);
        mUiStateCallback = null;
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mEventBinder == null) {
            mEventBinder = new AbstractVideoUiStateEventCenter$$EventBinder();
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
}
