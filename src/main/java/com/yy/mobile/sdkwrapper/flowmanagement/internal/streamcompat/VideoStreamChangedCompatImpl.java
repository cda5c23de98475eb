/*
 * Turns changes in the shared live info list into per-stream arrive, stop and update
 * notifications. Each add, update or remove callback rebuilds the play info list and diffs it
 * against mCurrentPlayInfos. It sends stop events before arrive events, to both the video size
 * handler and FlowRxBus, and then replaces the stored list. The shouldUpdateUIFromStreamChange
 * flag is raised when the channel starts joining. It is lowered when playback reaches PLAYING or
 * when a notification consumes it, so at most one notification per raise receives true. The
 * constructor registers all three listeners when getInstance first runs.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus.FlowRxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.mobile.util.diff.Differences;
import com.yy.mobile.util.diff.Triple;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.athena.live.streamaudience.model.LiveInfo;

public class VideoStreamChangedCompatImpl implements LiveInfoChangeListener {

    public static final String TAG = "VideoStreamChangedCompatImpl";

    public static VideoStreamChangedCompatImpl getInstance() {
        return Holder.getInstance();
    }

    /**
     * This class changes the list only inside the synchronized checkChange and reset, which keeps
     * the diff and the replacement consistent.
     */
    public List<VideoPlayInfo> mCurrentPlayInfos = new ArrayList<>();

    private VideoStreamChangedCompatImpl() {
        LiveInfoChangeEventHandler.getInstance().addListener(this);

        FlowChannelStatusObservable.getInstance().addObserver(new Observer() {
            @Override
            public void onChange(String key) {
                // Reacts only to the JOINING state; other state changes leave the flag as it is.
                if (FlowChannelStatusObservable.getInstance().getState() == FlowChannelState.JOINING) {
                    willJoinChannel();
                }
            }
        });
        VideoPlayStatusEventHandler.getInstance().addListener(new VideoPlayStatusListener() {
            @Override
            public void onPlayStatusChanged(VideoPlayInfo playInfo, VideoPlayStatus status) {
                // Once playback reaches PLAYING, later stream changes stop asking for a UI update
                // until the next join raises the flag again.
                if (status == VideoPlayStatus.PLAYING) {//PLAYING
                    shouldUpdateUIFromStreamChange.set(false);
                }
            }
        });
    }

    /**
     * Only logs, but calling getInstance().init() still builds the singleton, which registers the
     * listeners.
     */
    public void init() {
        MLog.info(TAG, "init called");
    }

    /**
     * With the stored list empty, the next checkChange reports every current stream as added.
     */
    public synchronized void reset() {
        MLog.info(TAG, "clear called");
        mCurrentPlayInfos.clear();
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> newLiveInfos) {
        checkChange();
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> oldLiveInfos, List<LiveInfo> newLiveInfos) {
        checkChange();
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        checkChange();
    }

    /**
     * Reads the shared list instead of the callback arguments, so all three callbacks take one
     * path. The Triple's first list is handled as removed and its third as added; the second is
     * not used.
     */
    private synchronized void checkChange() {
        List<VideoPlayInfo> newPlayInfos = LiveInfoUtils.getVideoPlayInfos(LiveInfoListHolder.getInstance().getLiveInfoList2());
        Triple<List<VideoPlayInfo>, List<VideoPlayInfo>, List<VideoPlayInfo>> difference = Differences.compare(mCurrentPlayInfos, newPlayInfos);
        // This must run before hasAdded is computed. Example: one unchanged stream plus a new 0x0
        // stream leaves the third list empty, so hasAdded is false and the unchanged stream gets
        // an update notification instead.
        removeInValidAddedPlayInfos(difference.third, newPlayInfos);
        boolean hasAdded = !FP.empty(difference.third);
        boolean hasRemoved = !FP.empty(difference.first);
        if (hasRemoved) {
            notifyVideoStreamStop(difference.first);
        }
        if (hasAdded) {
            notifyVideoStreamArrive(difference.third);
        }
        updateCurrentPlayInfo(newPlayInfos, hasAdded, hasRemoved);
    }

    /**
     * Update notifications go out only when the batch had no valid additions and the new list is
     * non-empty; an emptied list just clears the stored state.
     */
    private void updateCurrentPlayInfo(List<VideoPlayInfo> newPlayInfos, boolean hasAdded, boolean hasRemoved) {
        MLog.infoTagged(TAG, "updateCurrentPlayInfo called with: hasAdded: %b, oldPlayInfos: %s, newPlayInfos = [" + newPlayInfos + "]", hasAdded, mCurrentPlayInfos);
        mCurrentPlayInfos.clear();
        if (!FP.empty(newPlayInfos)) {
            mCurrentPlayInfos.addAll(newPlayInfos);
            if (!hasAdded) {
                // getAndSet(false) passes the current flag and lowers it in one step, so a raised
                // flag is spent on this update.
                notifyVideoStreamUpdate(newPlayInfos, shouldUpdateUIFromStreamChange.getAndSet(false));
            }
        }
    }

    /**
     * Removes zero-width or zero-height entries from both lists in place. Because they are also
     * dropped from newPlayInfos, they are not stored, and a later check can report them as added
     * once both sizes are non-zero.
     */
    private void removeInValidAddedPlayInfos(List<VideoPlayInfo> updatedPlayInfos, List<VideoPlayInfo> newPlayInfos) {
        Iterator<VideoPlayInfo> iterator = updatedPlayInfos.iterator();
        while (iterator.hasNext()) {
            VideoPlayInfo playInfo = iterator.next();
            // drop added streams whose width or height is 0
            if (playInfo.width == 0 || playInfo.height == 0) {
                MLog.warnTagged(TAG, "removeInValidAddedPlayInfos: %s", playInfo);
                iterator.remove();
                newPlayInfos.remove(playInfo);
            }
        }
    }

    private void notifyVideoStreamArrive(List<VideoPlayInfo> newPlayInfos) {
        MLog.info(TAG, "notifyVideoStreamArrive called with: playInfos = [" + newPlayInfos + "]");

        // Within one batch only the first stream can see a raised flag. For example, after a join
        // with two new streams, the first gets true and the second gets false.
        for (VideoPlayInfo playInfo : newPlayInfos) {
            VideoStreamArriveCompatEvent arriveEvent = new VideoStreamArriveCompatEvent(
                    playInfo.uid, playInfo.micPos, playInfo.width, playInfo.height, playInfo.codeRate, playInfo.frameRate, playInfo.isMixLayout, playInfo.clientType);
            {
                AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoStreamArrive(arriveEvent,
                        shouldUpdateUIFromStreamChange.getAndSet(false));
            }
            FlowRxBus.getRxBus().post(arriveEvent);
        }
    }

    private void notifyVideoStreamStop(List<VideoPlayInfo> playIfoList) {
        MLog.info(TAG, "notifyVideoStreamStop called with: playInfos = [" + playIfoList + "]");
        for (VideoPlayInfo playInfo : playIfoList) {
            VideoStreamStopCompatEvent stopEvent = new VideoStreamStopCompatEvent(playInfo.uid, playInfo.micPos);

            {
                AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoStreamStop(stopEvent);
            }

            FlowRxBus.getRxBus().post(stopEvent);
        }
    }

    /**
     * Passes one shouldUpdateUI value to every play info, unlike arrive notifications, which spend
     * the flag on the first stream.
     */
    private void notifyVideoStreamUpdate(List<VideoPlayInfo> newPlayInfos, boolean shouldUpdateUI) {
        MLog.info(TAG, "notifyVideoStreamUpdate called with: shouldUpdateUI：%b, playInfos = [" + newPlayInfos + "]");
        for (VideoPlayInfo videoPlayInfo : newPlayInfos) {
            AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoStreamUpdate(videoPlayInfo, shouldUpdateUI);
        }
    }

    private boolean shouldUpdateUI(boolean isUpdateUIFromStreamChange) {
        return !isUpdateUIFromStreamChange;
    }

    /**
     * Starts true, so the first stream change after creation may update the UI even without a
     * JOINING transition.
     */
    public AtomicBoolean shouldUpdateUIFromStreamChange = new AtomicBoolean(true);

    private void willJoinChannel() {
        shouldUpdateUIFromStreamChange.set(true);
    }

    private static class Holder {

        public static final VideoStreamChangedCompatImpl INSTANCE = new VideoStreamChangedCompatImpl();

        public static VideoStreamChangedCompatImpl getInstance() {
            return INSTANCE;
        }
    }
}
