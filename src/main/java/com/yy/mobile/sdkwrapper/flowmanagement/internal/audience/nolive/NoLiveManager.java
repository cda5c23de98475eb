/*
 * Tracks whether the current channel has video and audio streams and turns video changes into bus
 * events. init registers it as a live-info change listener, and every add, remove or update
 * callback, as well as onNoLiveInfoSetNotify, runs checkNoLive. checkNoLive reads the video stream
 * count and audio presence and updates the shared state fields. Each video transition posts
 * HasVideoStreamEvent or NoVideoStreamEvent once, guarded by mIsCurrentNoVideo and
 * mHasNotifyFistHasVideo. The state getters and isCurrent queries read those fields, and reset
 * returns them all to the unknown state.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

import com.yy.minlib.ath.channel.AthChannel;
import com.yy.minlib.ath.channel.ChannelHelper;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.util.log.MLog;

import java.util.List;

import javax.annotation.Nullable;

import tv.athena.live.streamaudience.model.LiveInfo;

public class NoLiveManager implements LiveInfoChangeListener {
    public static final String TAG = "NoLiveManager";

    /**
     * Three-valued: null means not yet known (reported as CHECKING), true means no video stream,
     * and false means video is present. reset sets it to null, and so does init when no channel
     * sid is set.
     */
    @Nullable
    public Boolean mIsCurrentNoVideo;

    /**
     * Same three-valued scheme for audio, but not event-driven: it stays null until the first
     * checkNoLive or after reset, and is then overwritten on every check.
     */
    public Boolean mIsCurrentNoAudio;

    /**
     * Set once HasVideoStreamEvent has been posted, so later checks that still see streams post
     * nothing. It is cleared when the no-video event is sent and on reset.
     */
    public boolean mHasNotifyFistHasVideo = false;

    private static class Holder {
        private static final NoLiveManager instance = new NoLiveManager();
    }

    public static NoLiveManager getInstance() {
        return Holder.instance;
    }

    private NoLiveManager() {
    }

    /**
     * Example: with 2 streams and the flag false, it posts HasVideoStreamEvent and sets the flag.
     * A second call with 2 streams posts nothing. A call with 0 streams goes through
     * notifyNoVideoStream, which posts once and clears the flag, so the next non-zero count can
     * post the has-video event again.
     */
    private void checkNoLive() {
        int count = VideoStreamCompat.getInstance().getVideoStreamListSize();
        MLog.infoTagged(TAG, "checkNoLive called\uFF0C streamCount: %d, isCurrentNoVideo: %b, mHasNotifyFistHasVideo: %b",
                count, mIsCurrentNoVideo, mHasNotifyFistHasVideo);
        if (count > 0) {
            if (!mHasNotifyFistHasVideo) {
                notifyHasVideoStream();
                updateHasNotifyFistHasVideo(true);
            }
        } else {
            notifyNoVideoStream();
        }
        // Receives whether at least one video stream exists on every check, whether or not an
        // event was posted.
        ChannelHelper.INSTANCE.setAccountChanged(count > 0);
        Boolean noAudio = !LiveInfoListHolder.getInstance().hasAudio();
        updateIsCurrentNoAudio(noAudio);
    }

    private void notifyHasVideoStream() {
        MLog.info(TAG, "notifyHasVideoStream called======== lic==");
        updateIsCurrentNoVideo(false);
        RxBus.getDefault().post(new HasVideoStreamEvent());
    }

    private void updateIsCurrentNoVideo(Boolean isCurrentNoVideo) {
        MLog.infoTagged(TAG, "updateIsCurrentNoVideo from %s to %s", mIsCurrentNoVideo, isCurrentNoVideo);
        mIsCurrentNoVideo = isCurrentNoVideo;
    }

    private void updateHasNotifyFistHasVideo(boolean hasNotifyFistHasVideo) {
        MLog.infoTagged(TAG, "updateHasNotifyFistHasVideo called with: from: %b, to: %b", mHasNotifyFistHasVideo, hasNotifyFistHasVideo);
        mHasNotifyFistHasVideo = hasNotifyFistHasVideo;
    }

    private void notifyNoVideoStream() {
        FlowChannelState flowChannelState = FlowChannelStatusObservable.getInstance().getState();
        // No state change or event while the channel is LEAVING or LEAVED; both fields keep their
        // previous values.
        if (flowChannelState == FlowChannelState.LEAVING || flowChannelState == FlowChannelState.LEAVED) {
            MLog.infoTagged(TAG, "ignore notifyNoVideoStream, channel state is : %s", flowChannelState);
            return;
        }
        // Already in the no-video state, so a repeated empty count posts nothing. A null (unknown)
        // value does not match, so the first empty check after reset or init still posts.
        if (mIsCurrentNoVideo == Boolean.TRUE) {
            MLog.info(TAG, "ignore notifyNoVideoStream, current is no live");
            return;
        }
        MLog.info(TAG, "======notifyNoVideoStream called======");
        updateIsCurrentNoVideo(true);
        updateHasNotifyFistHasVideo(false);
        RxBus.getDefault().post(new NoVideoStreamEvent());
    }

    private void updateIsCurrentNoAudio(Boolean isCurrentNoAudio) {
        MLog.infoTagged(TAG, "updateIsCurrentNoAudio from %s to %s", mIsCurrentNoAudio, isCurrentNoAudio);
        mIsCurrentNoAudio = isCurrentNoAudio;
    }

    public AudioState getAudioState() {
        AudioState state;
        if (mIsCurrentNoAudio == null) {
            state = AudioState.CHECKING;
        } else if (mIsCurrentNoAudio) {
            state = AudioState.NO_AUDIO;
        } else {
            state = AudioState.HAS_AUDIO;
        }
        MLog.infoTagged(TAG, "getAudioState called: %s", state);
        return state;
    }

    public VideoState getVideoState() {
        VideoState state;
        if (mIsCurrentNoVideo == null) {
            state = VideoState.CHECKING;
        } else if (mIsCurrentNoVideo) {
            state = VideoState.NO_VIDEO;
        } else {
            state = VideoState.HAS_VIDEO;
        }
        MLog.infoTagged(TAG, "getVideoState called: %s", state);
        return state;
    }

    /**
     * Unlike getVideoState, an unknown (null) state counts as no video here, so isCurrentNoLive
     * and isNoVideoAndAudio return true before the first check.
     */
    private boolean isCurrentNoVideo() {
        if (mIsCurrentNoVideo == null) {
            return true;
        }
        return mIsCurrentNoVideo;
    }

    private boolean isCurrentNoAudio() {
        if (mIsCurrentNoAudio == null) {
            return true;
        }
        return mIsCurrentNoAudio;
    }

    public boolean isNoVideoAndAudio() {
        return isCurrentNoVideo() && isCurrentNoAudio();
    }

    public boolean isCurrentNoLive() {
        return isCurrentNoVideo();
    }

    public void onNoLiveInfoSetNotify() {
        MLog.info(TAG, "onNoLiveInfoSetNotify called");
        checkNoLive();
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfoList) {
        checkNoLive();
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfoList) {
        checkNoLive();
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> liveInfoList, List<LiveInfo> updateLiveInfoList) {
        checkNoLive();
    }

    /**
     * If a channel sid above zero is already set, the video state is seeded from the live-info API
     * video count (a count of 0 gives true); otherwise it becomes unknown. Audio state and the
     * notify flag are left as they are. Later live-info changes drive checkNoLive through the
     * listener added at the end.
     */
    public void init() {
        MLog.info(TAG, "init called");
        boolean joined = AthChannel.INSTANCE.getSid() > 0;
        if (joined) {
            boolean isCurNoVideo = AthRoomManager.instance.getLiveInfoApi().getVideoCount() == 0;
            MLog.info(TAG, "min lib join channel, no video");
            updateIsCurrentNoVideo(isCurNoVideo);
        } else {
            updateIsCurrentNoVideo(null);
        }
        LiveInfoChangeEventHandler.getInstance().addListener(this);
    }

    /**
     * Returns video and audio to the unknown state and clears the flag without posting an event.
     * The flag is assigned directly, so its change is not logged.
     */
    public void reset() {
        MLog.info(TAG, "reset called");
        updateIsCurrentNoVideo(null);
        updateIsCurrentNoAudio(null);
        mHasNotifyFistHasVideo = false;
    }
}
