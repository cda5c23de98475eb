/*
 * Tracks the play status of each audience video stream by uid and passes status changes on to
 * registered listeners, a play-info holder, statistics and the RxBus event bus. One lazily created
 * instance seeds its status map at construction from uids already playing and from the current
 * mixed-layout stream, then subscribes to live-info changes. Changes arrive through
 * notifyPlayStatusChanged or its api-entity adapter, which updates the map before any listener
 * runs. Mix-layout updates use the same path, stopping streams that left the layout and marking
 * new ones as playing. The query methods read only the map.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

import com.yy.minlib.ath.stream.VideoStreamCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.SimpleLiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ClientType;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.playstatus.VideoPlayInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling.AudienceVideoStatisticsManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;

public class VideoPlayStatusEventHandlerImpl implements IVideoPlayStatusEventHandler {

    public static final String TAG = "VideoPlayStatusEventHandlerImpl_vps";

    /**
     * Synchronized so concurrent add and remove calls don't corrupt the list. Notifications
     * iterate over a copy, so a listener may add or remove listeners during a callback without a
     * ConcurrentModificationException. Order matters, because listeners are called in list order.
     */
    public List<VideoPlayStatusListener> listeners = Collections.synchronizedList(new ArrayList<VideoPlayStatusListener>());

    // uid对应的播放状态
    public Map<Long, VideoPlayStatus> playStatusMap = new ConcurrentHashMap<>();

    public Map<Long, Long> uidIndexMap = new HashMap<>();

    public static VideoPlayStatusEventHandlerImpl getInstance() {
        return Holder.getInstance();
    }

    /**
     * 幂等操作
     */
    @Override
    public void removeListener(VideoPlayStatusListener videoPlayStatusListener) {
        // Removing a listener that was never added leaves the list unchanged, which makes this
        // call idempotent.
        listeners.remove(videoPlayStatusListener);
        MLog.logFormat(TAG, "removeVideoPlayStatusListener called with: listener = %s, size: %d",videoPlayStatusListener, FP.sizeOf(listeners));
    }

    /**
     * 保证listener只加入一次，幂等操作
     */
    @Override
    public void addListener(VideoPlayStatusListener videoPlayStatusListener) {
        MLog.logFormat(TAG, "addVideoPlayStatusListener called with: listener = %s", videoPlayStatusListener);
        // An index of -1 makes innerAddListener append at the tail.
        innerAddListener(-1, videoPlayStatusListener);
    }

    /**
     * Seeding writes the map directly and notifies no one, since nothing can hold a reference to
     * the instance before its construction finishes.
     */
    private VideoPlayStatusEventHandlerImpl() {
        MLog.info(TAG, "VideoPlayStatusEventHandlerImpl constructor");

        // 已在播放的uid先记为PLAYING
        for (Long tmpPlayingUid : VideoStreamCompat.INSTANCE.getTmpPlayingUids()) {
            updatePlayStatusMap(tmpPlayingUid, VideoPlayStatus.PLAYING);
        }

        // Every uid in the current mixed layout is also treated as playing, so queries made right
        // after creation reflect streams already on screen.
        StreamInfo streamInfo = AthRoomManager.instance.getLiveInfoApi().getCurPlayStreamInfo();
        if (streamInfo != null && streamInfo.getMixVideoLayout() != null) {
            List<MixVideoLayout.Params> paramList = streamInfo.getMixVideoLayout().params;
            if (paramList != null) {
                for (MixVideoLayout.Params param : paramList) {
                    MLog.info(TAG, "param = " + param);
                    updatePlayStatusMap(param.uid, VideoPlayStatus.PLAYING);
                }
            }
        }

        // The handler acts only on mix-layout updates; handleMixLayoutLiveInfoUpdate returns early
        // for any other live info.
        LiveInfoChangeEventHandler.getInstance().addListener(new SimpleLiveInfoChangeListener() {
            @Override
            public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos) {
                handleMixLayoutLiveInfoUpdate(fromLiveInfos, toLiveInfos);
            }
        });
    }

    /**
     * 保证listener只加入一次，幂等操作
     */
    @Override
    public void addListenerToHead(VideoPlayStatusListener videoPlayStatusListener) {
        MLog.logFormat(TAG, "addVideoPlayStatusListenerToHead called with: listener = %s", videoPlayStatusListener);
        // Index 0 puts the listener first, so it sees each change before listeners added with
        // addListener. A listener that is already registered keeps its current position.
        innerAddListener(0, videoPlayStatusListener);
    }



    /**
     * Resets every known status, after which each uid reads STOP and isAllVideoStop returns true.
     * Registered listeners are kept, and none of them is notified.
     */
    public void clearPlayStatusMap() {
        MLog.info(TAG, "clearPlayStatusMap called");
        try {
            playStatusMap.clear();
            uidIndexMap.clear();
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "clearPlayStatusMap: ", e);
        }

    }

    private void innerAddListener(int index, VideoPlayStatusListener videoPlayStatusListener) {
        // Null listeners and listeners already present (compared by equals) are ignored, so
        // registering twice never causes double callbacks.
        if (videoPlayStatusListener != null && !listeners.contains(videoPlayStatusListener)) {
            if (index >= 0) {
                listeners.add(index, videoPlayStatusListener);
            } else {
                listeners.add(videoPlayStatusListener);
            }
            MLog.logFormat(TAG, "innerAddListener called with: index = %d, listener = %s, listenerSize: %d", index, videoPlayStatusListener, FP.sizeOf(listeners));
        }
    }

    /**
     * 判断是否有视频在播放
     */
    @Override
    public boolean hasVideoPlaying() {
        // An empty map, such as after clearPlayStatusMap, yields false, and LOADING entries do not
        // count as playing.
        for (Map.Entry<Long, VideoPlayStatus> entry : playStatusMap.entrySet()) {
            if (entry.getValue() == VideoPlayStatus.PLAYING) {
                MLog.logFormat(TAG, "hasVideoPlaying called, has video playing, uid %d is %s", entry.getKey(), entry.getValue());
                return true;
            }
        }
        MLog.info(TAG, "hasVideoPlaying called, no video is playing");
        return false;
    }

    private void reportStatistics(VideoPlayInfo playInfo, VideoPlayStatus playStatus) {
        AudienceVideoStatisticsManager.getInstance().updatePlayStatistics(playInfo, playStatus);
    }

    /**
     * 没有记录的uid返回STOP
     */
    @Override
    public VideoPlayStatus getVideoPlayStatus(long uid) {
        // Unknown uids read as STOP. This matches isAllVideoStop, which treats an empty map as all
        // stopped.
        VideoPlayStatus playStatus = playStatusMap.get(uid);
        MLog.logFormat(TAG, "getVideoPlayStatus called with: uid = " + uid + ", status: %s", playStatus);
        return (playStatus == null) ? VideoPlayStatus.STOP : playStatus;
    }

    /**
     * 判断是否所有的视频都停止了
     */
    @Override
    public boolean isAllVideoStop() {
        // Only STOP counts as stopped, so a single LOADING stream makes this false, while an empty
        // map returns true.
        for (Map.Entry<Long, VideoPlayStatus> entry : playStatusMap.entrySet()) {
            if (entry.getValue() != VideoPlayStatus.STOP) {
                MLog.logFormat(TAG, "isAllVideoStop called, not all video stopped, uid %d is %s", entry.getKey(), entry.getValue());
                return false;
            }
        }
        MLog.info(TAG, "isAllVideoStop called, all video stopped");
        return true;
    }

    /**
     * 转换为{@link VideoPlayInfo}后通知播放状态变化
     */
    public void notifyApiPlayStatusChanged(tv.athena.live.api.entity.VideoPlayInfo apiPlayInfo, VideoPlayStatus playStatus) {
        long appId = apiPlayInfo.getAppId();
        long uid = apiPlayInfo.getUid();
        boolean isMixLayout = apiPlayInfo.isMixLayout();
        int micPos = apiPlayInfo.getMicPos();
        int videoIndex = apiPlayInfo.getVideoIndex();
        int width = apiPlayInfo.getWidth();
        int height = apiPlayInfo.getHeight();
        // Passed as -1 for every play info built from the api entity.
        long activeForwardStreamVideoQuality = -1;
        long frameRate = apiPlayInfo.getCodeRate();
        long codeRate = apiPlayInfo.getFrameRate();
        Map<String, String> bizInfoMap = apiPlayInfo.getBizInfoMap();
        ClientType clientType = ClientType.valueOf(apiPlayInfo.getClientType());

        // appId and both rates are narrowed to int by a cast, so values outside the int range wrap
        // around.
        VideoPlayInfo playInfo = new VideoPlayInfo((int) appId, uid, isMixLayout, micPos, videoIndex, width, height,
                activeForwardStreamVideoQuality, (int) frameRate, (int) codeRate, bizInfoMap, clientType);
        notifyPlayStatusChanged(playInfo, playStatus);
    }

    /**
     * 通知某路视频流的播放状态变化
     */
    public void notifyPlayStatusChanged(VideoPlayInfo playInfo, VideoPlayStatus playStatus) {
        MLog.info(TAG, "notifyPlayStatusChanged called with: playStatus = " + playStatus + ", playInfo = " + playInfo);
        // Non-positive uids are rejected before the map is touched, because the map and the later
        // consumers are keyed by uid.
        if (playInfo.uid <= 0) {
            ExceptionUtil.throwOrWriteLog(TAG, "Bug-notifyPlayStatusChanged, invalid play info: %s, playStatus: %s", playInfo, playStatus);
            return;
        }
        // A negative mic position is only logged, and the update still goes ahead.
        if (playInfo.micPos < 0) {
            MLog.info(TAG, "notifyPlayStatusChanged: invalid mic pos, it's a bug if its live player, playInfo:%s", playInfo);
        }
        // The map is updated before listeners run, so a listener that calls getVideoPlayStatus or
        // hasVideoPlaying already sees the new status.
        updatePlayStatusMap(playInfo.uid, playStatus);

        if (!FP.isNullOrEmpty(listeners)) {
            for (VideoPlayStatusListener listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    listener.onPlayStatusChanged(playInfo, playStatus);
                } else {
                    ExceptionUtil.throwOrWriteLog(TAG, "notifyPlayStatusChanged, listener is null, listeners: %s", listeners);
                }
            }
        }

        // After the listeners run, the holder, the statistics and the RxBus event are updated in
        // that order, each receiving the same playInfo and status.
        VideoPlayInfoListHolder.getInstance().updatePlayInfo(playStatus, playInfo);

        reportStatistics(playInfo, playStatus);

        RxBus.getDefault().post(new AudienceVideoPlayStatusEvent(playInfo, playStatus));
    }

    /**
     * 合流布局变化时，停掉不在新列表中的流；若之前有流在播放，把新列表中未在播放的流通知为PLAYING
     *
     * @param fromLiveInfos 原来的直播信息
     * @param toLiveInfos   新的直播信息
     */
    private void handleMixLayoutLiveInfoUpdate(final List<LiveInfo> fromLiveInfos, final List<LiveInfo> toLiveInfos) {
        MLog.logFormat(TAG, "handleMixLayoutLiveInfoUpdate called with: mUidPlayStatusMap: %s, fromLiveInfos = "
                        + fromLiveInfos + ", toLiveInfos = " + toLiveInfos
                , playStatusMap);

        // A null or empty new list returns without stopping anything, so streams keep their
        // current statuses.
        if (FP.isNullOrEmpty(toLiveInfos)) {
            return;
        }
        // 标志位，是否有流处于播放中
        boolean isNeedRefreshStatus = false;

        // Only the first entry's isMix flag decides whether the update is treated as a mix layout.
        if (!toLiveInfos.get(0).isMix) {
            return;
        }

        List<VideoPlayInfo> toPlayInfos = LiveInfoUtils.getVideoPlayInfos(toLiveInfos);
        List<VideoPlayInfo> fromPlayInfos = LiveInfoUtils.getVideoPlayInfos(fromLiveInfos);

        // Iterating the ConcurrentHashMap while notifyPlayStatusChanged writes to it is allowed,
        // because its iterators are weakly consistent and never throw
        // ConcurrentModificationException.
        for (Map.Entry<Long, VideoPlayStatus> playingEntry : playStatusMap.entrySet()) {
            // 停止不在新合流列表中的流
            Long uid = playingEntry.getKey();
            VideoPlayStatus prePlayStatus = playingEntry.getValue();

            // The lookup builds a VideoPlayInfo that holds only the uid, so it depends on
            // VideoPlayInfo equality matching on that uid. Uids absent from the old layout are not
            // stopped here.
            int preIndex = fromPlayInfos.indexOf(new VideoPlayInfo(uid));
            VideoPlayInfo fromPlayInfo = (preIndex != -1) ? fromPlayInfos.get(preIndex) : null;
            if (fromPlayInfo != null) {
                if (!toPlayInfos.contains(fromPlayInfo) && prePlayStatus != VideoPlayStatus.STOP) {
                    MLog.logFormat(TAG, "handleMixLayoutLiveInfoUpdate, ====notify play stop, playInfo: %s, prePlayStatus: %s", fromPlayInfo, prePlayStatus);
                    notifyPlayStatusChanged(fromPlayInfo, VideoPlayStatus.STOP);
                }
            }

            // Uses the status captured before any stop notification above, so a stream stopped
            // just now still counts as having been playing. For example, with a map of {A:PLAYING,
            // B:PLAYING}, an old list {A,B} and a new list {A,C}, B is notified STOP and the flag
            // is set. C, which has no status yet, is then notified PLAYING, and A is skipped.
            if (prePlayStatus == VideoPlayStatus.PLAYING) {
                isNeedRefreshStatus = true;
            }
        }

        // If nothing was playing (every entry LOADING or STOP), members of the new layout are not
        // marked as playing here.
        if (isNeedRefreshStatus) {
            for (VideoPlayInfo playInfo : toPlayInfos) {
                long uid = playInfo.uid;
                VideoPlayStatus prePlayStatus = playStatusMap.get(uid);
                // 只通知尚未处于播放状态的流
                if (prePlayStatus != VideoPlayStatus.PLAYING) {
                    MLog.logFormat(TAG, "handleMixLayoutLiveInfoUpdate, ====notify playing, playInfo: %s, prePlayStatus: %s:", playInfo, prePlayStatus);
                    notifyPlayStatusChanged(playInfo, VideoPlayStatus.PLAYING);
                }
            }
        }
    }



    /**
     * 更新uid对应的播放状态
     */
    private void updatePlayStatusMap(long uid, VideoPlayStatus playStatus) {
        MLog.info(TAG, "updatePlayStatusMap called with: uids = " + uid + ", status = " + playStatus);
        // ConcurrentHashMap rejects null values, so a null playStatus throws a
        // NullPointerException. Each call overwrites any earlier status for that uid.
        playStatusMap.put(uid, playStatus);
    }

    /**
     * Lazy-holder singleton: the JVM initialises INSTANCE on first access to Holder, which happens
     * in the first getInstance call. The constructor's seeding and live-info subscription
     * therefore run once, and class initialisation keeps this thread-safe.
     */
    private static class Holder {
        public static final VideoPlayStatusEventHandlerImpl INSTANCE = new VideoPlayStatusEventHandlerImpl();

        public static VideoPlayStatusEventHandlerImpl getInstance() {
            return INSTANCE;
        }
    }

}
