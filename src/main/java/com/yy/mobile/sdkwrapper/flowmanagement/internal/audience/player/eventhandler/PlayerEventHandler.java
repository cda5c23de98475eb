/*
 * Receives play status callbacks from the player SDK and turns them into the app's own
 * VideoPlayStatus notifications. Playing and stopped states are also fed to the debug info
 * manager. A failure is reported as STOP and posted as a PlayFailEvent on RxBus. It may also
 * trigger a line-switch retry, and it always resets the DNS test resolver. Completion, position,
 * loop and loading-progress callbacks are ignored.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.smallplayer.v3.RtShareDnsTestResolver;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.PlayFailEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo.VideoDebugInfoManagerImpl;
import com.yy.mobile.util.log.MLog;

import tv.athena.live.api.entity.VideoPlayInfo;
import tv.athena.live.api.playstatus.VideoPlayStatusListener;

public class PlayerEventHandler implements VideoPlayStatusListener {

    public static final String TAG = "PlayerEventHandler";

    public static PlayerEventHandler getInstance() {
        return Holder.getInstance();
    }

    private PlayerEventHandler() {
    }

    private static class Holder {
        public static final PlayerEventHandler INSTANCE = new PlayerEventHandler();

        public static PlayerEventHandler getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Loading maps only to the LOADING status, and the debug info manager is not told.
     */
    @Override
    public void onLoading(VideoPlayInfo videoPlayInfo) {
        MLog.info(TAG, "====peh--onStart called with: videoPlayInfo = [" + videoPlayInfo + "]");

        VideoPlayStatusEventHandlerImpl.getInstance().notifyApiPlayStatusChanged(videoPlayInfo, VideoPlayStatus.LOADING);
    }

    @Override
    public void onPlaying(VideoPlayInfo videoPlayInfo) {
        MLog.info(TAG, "====peh--onPlaying called with: videoPlayInfo = [" + videoPlayInfo + "]");

        VideoDebugInfoManagerImpl.getInstance().onVideoPlaying(videoPlayInfo);
        VideoPlayStatusEventHandlerImpl.getInstance().notifyApiPlayStatusChanged(videoPlayInfo, VideoPlayStatus.PLAYING);
    }

    @Override
    public void onStop(VideoPlayInfo videoPlayInfo) {
        MLog.info(TAG, "====peh--onStop called with, videoPlayInfo = [" + videoPlayInfo + "]");

        VideoDebugInfoManagerImpl.getInstance().onVideoStop(videoPlayInfo);
        VideoPlayStatusEventHandlerImpl.getInstance().notifyApiPlayStatusChanged(videoPlayInfo, VideoPlayStatus.STOP);
    }

    @Override
    public void onPlayFailed(VideoPlayInfo videoPlayInfo, Integer errorCode) {
        MLog.info(TAG, "peh--onPlayFailed: "+ errorCode);

        // A null code becomes -1 so that PlayFailEvent and the retry get a number. Without this,
        // the later comparison with 1008 would unbox null and throw.
        if (errorCode == null)
            errorCode = -1;

        RxBus.getDefault().post(new PlayFailEvent(errorCode));
        // Listeners see a failure as STOP, the same status as a normal stop, but unlike onStop the
        // debug info manager is not updated.
        VideoPlayStatusEventHandlerImpl.getInstance().notifyApiPlayStatusChanged(videoPlayInfo, VideoPlayStatus.STOP);
        // Every code except 1008 asks the quality manager to retry on another line, while 1008 is
        // only reported. Example: a null code becomes -1, which is not 1008, so a retry is
        // requested.
        if (errorCode != 1008) {
            AudienceVideoQualityManagerImpl.getInstance().retrySwitchLineOnPlayFail(errorCode);
        }
        RtShareDnsTestResolver.getInstance().reset();
    }

    /**
     * These four callbacks are deliberately empty, so completion, position and loading-progress
     * updates have no effect here.
     */
    @Override
    public void onPlayerPlayCompletion() {

    }

    @Override
    public void onPlayerPlayPositionUpdate(long l) {

    }

    @Override
    public void onPlayerLoading(int i) {

    }

    @Override
    public void onPlayerPlayCompletionOneLoop() {

    }
}
