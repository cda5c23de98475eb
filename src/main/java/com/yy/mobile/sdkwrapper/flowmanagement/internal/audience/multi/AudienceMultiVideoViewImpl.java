/*
 * Drives a multi-seat video player obtained from the room's viewer component and laid out inside
 * one container view. initVideoView must run once before the other calls take effect: it converts
 * the VideoRect layout into VideoLocation values, creates and attaches the player, and starts
 * watching the flow channel state. Most later calls forward to the player and are logged and
 * ignored while it is null. When the channel reaches LEAVED and the media trans SDK is installed,
 * the player is released without audio, after which initVideoView may run again. Seat lookups from
 * the player are routed through an adapter to the caller's UpdateVideoSeatCallback. Play-status
 * events keep the screen on while any video is playing.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.ViewGroup;

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.multi.IAudienceMultiVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.multi.UpdateVideoSeatCallback;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.yylivekit.ValreLinKitInitializer;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.List;

import tv.athena.live.api.entity.VideoLocation;
import tv.athena.live.api.player.IViewerMultiPlayerApi;

/**
 * 负责直播间中视频相关操作
 */
public class AudienceMultiVideoViewImpl implements IAudienceMultiVideoView, Observer, VideoPlayStatusListener {
    public static final String TAG = "AudienceMultiVideoView";

    /**
     * Receives keep-screen-on changes and hosts the player's views.
     */
    public ViewGroup mVideoContainer;
    /**
     * Guards against a second initVideoView; reset by innerRelease.
     */
    public boolean mHasInited = false;

    /**
     * Null before initVideoView and after release; most public methods check it first.
     */
    public IViewerMultiPlayerApi mMultiLivePlayer;
    public UpdateVideoSeatCallback mUpdateVideoSeatCallback;

    public AudienceMultiVideoViewImpl(ViewGroup videoContainer) {
        MLog.infoTagged(TAG, "AudienceMultiVideoViewImpl constructor, this: %s", this);
        this.mVideoContainer = videoContainer;
        // Registered for the object's whole life and removed only by release, not by a channel
        // leave.
        VideoPlayStatusEventHandler.getInstance().addListener(this);
    }

    private int getSeatByUid(long uid) {
        if (mUpdateVideoSeatCallback == null) {
            MLog.infoTagged(TAG, "getSeatByUid uid: %d, callback is null, return -1", uid);
            // With no callback, -1 is passed on as the seat.
            return -1;
        }

        int seat = mUpdateVideoSeatCallback.getSeatByUid(uid);
        MLog.infoTagged(TAG, "getSeatByUid uid: %d, seat: %d", uid, seat);
        return seat;
    }

    private void initPlayer(VideoRect[] videoRects, VideoRect defaultRect, Bitmap defaultBitmap) {
        VideoLocation[] videoLocations = convertVideoRectToVideoLocation(videoRects);
        VideoLocation defaultLocation = videoRectToVideoLocation(defaultRect);
        mMultiLivePlayer = AthRoomManager.INSTANCE.getViewerComponentApi().createViewerMultiPlayer();
        mMultiLivePlayer.initVideoView(mVideoContainer, videoLocations, defaultLocation, defaultBitmap);
        // Attaches the seat adapter now in case setUpdateVideoSeatCallback ran before init.
        setPlayerSeatCallback();
    }

    private void innerRelease(boolean needAudio) {
        MLog.infoTagged(TAG, "innerRelease called, needAudio: %b", needAudio);
        // Stops watching the channel first so a later leave event cannot trigger a second release.
        FlowChannelStatusObservable.getInstance().removeObserver(this);
        mHasInited = false;
        innerStopPlay();
        if (mMultiLivePlayer != null) {
            // Detaches the seat adapter before release so the player drops its reference to this
            // view's callback.
            mMultiLivePlayer.setUpdateSeatCallback(null);
            mMultiLivePlayer.release(needAudio);
            mMultiLivePlayer = null;
        }
    }

    private void innerStopPlay() {
        MLog.info(TAG, "innerStopPlay called");
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer.setVideoEnable(false);
        }
    }

    private void onLeaveChannel(String flowId) {
        MLog.info(TAG, "onLeaveChannel called with: tag = [" + flowId + "]");
        // Only then is the player released on leave, and audio is not kept (needAudio false).
        if (ValreLinKitInitializer.isMediaTransSdkInstalled()) {
            innerRelease(false);
        }
    }

    private void setPlayerSeatCallback() {
        // Needs both the player and the callback, so it is called from both initPlayer and
        // setUpdateVideoSeatCallback; whichever comes last installs the adapter.
        if (mMultiLivePlayer != null && mUpdateVideoSeatCallback != null) {
            mMultiLivePlayer.setUpdateSeatCallback(new tv.athena.live.api.player.callback.UpdateVideoSeatCallback() {
                @Override
                public int getSeatByUid(long uid) {
                    // Reads the field at each call, so a callback replaced later is used, and one
                    // cleared later yields -1.
                    if (mUpdateVideoSeatCallback != null) {
                        return mUpdateVideoSeatCallback.getSeatByUid(uid);
                    } else {
                        MLog.error(TAG, "getSeatByUid, mUpdateVideoSeatCallback is null, return -1 ");
                        return -1;
                    }
                }
            });
        }
    }


    private VideoLocation videoRectToVideoLocation(VideoRect videoRect) {
        if (videoRect == null) {
            // A null rect becomes index -1 with a zero-size area.
            return new VideoLocation(-1, 0, 0, 0, 0);
        }
        return new VideoLocation(videoRect.index, videoRect.left, videoRect.top, videoRect.width, videoRect.height);
    }

    @Override
    public Bitmap getVideoScreenshot() {
        Bitmap bitmap = null;
        if (mMultiLivePlayer != null) {
            bitmap = mMultiLivePlayer.getVideoScreenshot();
        }
        MLog.infoTagged(TAG, "getVideoScreenshot called: %s", bitmap);
        return bitmap;
    }

    @Override
    public void initVideoView(Context context, VideoRect[] videoRects) {
        // Passes no default rect or bitmap, so the default location gets index -1.
        initVideoView(context, videoRects, null, null);
    }

    @Override
    public void onChange(String flowId) {
        // Only the LEAVED state is acted on; other state changes are ignored.
        if (FlowChannelStatusObservable.getInstance().getState() == FlowChannelState.LEAVED) {
            onLeaveChannel(flowId);
        }
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo info, VideoPlayStatus status) {
        // Asks the handler for overall status rather than using this event, so one stopped seat
        // does not turn keep-screen-on off while another plays.
        boolean hasVideoPlaying = VideoPlayStatusEventHandler.getInstance().hasVideoPlaying();
        mVideoContainer.setKeepScreenOn(hasVideoPlaying);
    }

    @Override
    public void release(boolean needAudio) {
        MLog.infoTagged(TAG, "release, needAudio: %b", needAudio);
        // Unlike a channel leave, this also stops play-status updates, so the object should not be
        // reused afterwards.
        innerRelease(needAudio);
        VideoPlayStatusEventHandler.getInstance().removeListener(this);
    }

    @Override
    public void setUpdateVideoSeatCallback(UpdateVideoSeatCallback callback) {
        // A null callback is stored as is; the installed adapter then answers -1.
        mUpdateVideoSeatCallback = callback;
        setPlayerSeatCallback();
    }

    @Override
    public void setVideoEnable(boolean enable) {
        if (mMultiLivePlayer != null) {
            MLog.info(TAG, "setVideoEnable called with: enable = [" + enable + "]");
            mMultiLivePlayer.setVideoEnable(enable);
        } else {
            MLog.info(TAG, "setVideoEnable called with: enable = [" + enable + "], player is null, ignore");
        }
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        MLog.info(TAG, "setZOrderMediaOverlay called with: isMediaOverlay = [" + isMediaOverlay + "]");
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer.setZOrderMediaOverlay(isMediaOverlay);
        } else {
            MLog.info(TAG, "setZOrderMediaOverlay: null mLivePlayer");
        }
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        MLog.info(TAG, "setZOrderOnTop called with: onTop = [" + onTop + "]");
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer.setZOrderOnTop(onTop);
        } else {
            MLog.info(TAG, "setZOrderOnTop: null mLivePlayer");
        }
    }

    @Override
    public void stop() {
        MLog.info(TAG, "stop called");
        // Only disables video; the player stays alive and can be re-enabled with
        // setVideoEnable(true).
        innerStopPlay();
    }

    @Override
    public void stopVideoByUid(long uid) {
        if (mMultiLivePlayer != null) {
            int seat = getSeatByUid(uid);
            MLog.infoTagged(TAG, "stopVideoByUid called with: uid: %d, seat: %d", uid, seat);
            // Passing uid -1 routes to the stop branch of updateVideoIndex; the seat is -1 if no
            // callback is set.
            updateVideoIndex(-1L, seat);
        } else {
            MLog.info(TAG, "stopVideoByUid do nothing, player is null. uid = [" + uid + "]");
        }
    }

    @Override
    public void stopVideoByVideoIndex(int videoIndex) {
        if (mMultiLivePlayer != null) {
            MLog.infoTagged(TAG, "stopVideoByVideoIndex called with: videoIndex: %d", videoIndex);
            updateVideoIndex(-1L, videoIndex);
        } else {
            MLog.info(TAG, "stopVideoByVideoIndex do nothing, player is null. videoIndex = [" + videoIndex + "]");
        }
    }

    @Override
    public void updateBackground(Bitmap bitmap) {
        if (mMultiLivePlayer == null) {
            MLog.error(TAG, "setBackground: null mMultiLivePlayer");
            return;
        }
        mMultiLivePlayer.updateBackground(bitmap);
    }

    @Override
    public void updateMultiVideoLayout(VideoRect[] videoRects, VideoRect defaultRect, Bitmap defaultBitmap) {
        if (mMultiLivePlayer == null) {
            MLog.error(TAG, "updateMultiVideoLayout: null mMultiLivePlayer");
            return;
        }
        VideoLocation[] videoLocations = convertVideoRectToVideoLocation(videoRects);
        VideoLocation videoLocation = videoRectToVideoLocation(defaultRect);

        mMultiLivePlayer.updateMultiVideoLayout(videoLocations, videoLocation, defaultBitmap);
    }

    @Override
    public void updateVideoIndex(long uid, int position) {
        if (mMultiLivePlayer == null) {
            MLog.info(TAG, "updateVideoIndex, uid: %d, index: %d, live player is null, bug!!!", uid, position);
            return;
        }

        // Any uid of 0 or below means "clear this position", so stopping a seat and playing a uid
        // share one entry point.
        if (uid <= 0L) {
            MLog.infoTagged(TAG, "updateVideoIndex called, invalid uid, call removeLiveInfo by seat, uid: %d, index: %d", uid, position);
            mMultiLivePlayer.stopVideoByPosition(position);
        } else {
            MLog.info(TAG, "updateVideoIndex called with: uid = [" + uid + "], index = [" + position + "]");
            mMultiLivePlayer.playVideo(position, uid);
        }
    }

    @Override
    public void updateVideoPositions(List<Pair<Long, Integer>> positions) {
        if (mMultiLivePlayer == null) {
            MLog.info(TAG, "updateVideoPositions, positions: %s, live player is null, bug!!!", positions);
            return;
        }
        MLog.infoTagged(TAG, "updateVideoPositions: positions:%s", positions);
        // Each pair is passed straight to the player in one batch call, uid first and position
        // second.
        mMultiLivePlayer.batchUpdateSeat(positions);
    }


    private VideoLocation[] convertVideoRectToVideoLocation(VideoRect[] videoRects) {
        if (videoRects == null) {
            // A null layout becomes an empty array; null entries inside the array become index -1
            // locations.
            return new VideoLocation[0];
        }
        int len = videoRects.length;
        VideoLocation[] videoLocations = new VideoLocation[videoRects.length];
        for (int i = 0; i < len; i++) {
            videoLocations[i] = videoRectToVideoLocation(videoRects[i]);
        }
        return videoLocations;
    }

    @Override
    public void initVideoView(Context context, VideoRect[] videoRects, VideoRect defaultRect, Bitmap defaultBitmap) {
        if (videoRects == null) {
            // The layout is required here, though later layout updates accept null.
            throw new IllegalArgumentException("videoRects required non null");
        }
        if (mHasInited) {
            // ExceptionUtil either throws or only logs; in the logging case the existing player is
            // kept and nothing is re-created.
            ExceptionUtil.throwOrWriteLog(TAG, "call release before call initVideoView");
            return;
        }
        mHasInited = true;
        initPlayer(videoRects, defaultRect, defaultBitmap);
        // Starts watching the channel only after the player exists, so a leave event always finds
        // a player to release.
        FlowChannelStatusObservable.getInstance().addObserver(this);
    }
}
