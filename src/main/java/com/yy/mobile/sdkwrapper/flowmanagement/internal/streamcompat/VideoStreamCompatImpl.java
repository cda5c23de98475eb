/*
 * Answers queries about the current video streams by reading either the live info API of
 * AthRoomManager or the shared live info list. The queries cover count, uids by mic position,
 * first-mic play info, app id, and whether the live is landscape. It also posts the current video
 * count on the default RxBus after every live info list change. Listeners are registered only in
 * init, not in the constructor, so no count events are posted before init runs.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streamcompat.IVideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener;
import tv.athena.live.api.util.StringUtils;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streamaudience.model.VideoOrigInfo;

public class VideoStreamCompatImpl implements IVideoStreamCompat, VideoCountChangeListener, LiveInfoChangeListener {

    public static final String TAG = "VideoStreamCompatImpl";

    public static VideoStreamCompatImpl getInstance() {
        return Holder.getInstance();
    }

    /**
     * Null until updateBuzInfoMap runs. It stores the caller's map reference, so later changes to
     * that map show through getBuzInfoMap.
     */
    public Map<BuzInfoKey, BuzInfo> mBuzInfoMap;

    private VideoStreamCompatImpl() {
    }

    public void init() {
        LiveInfoChangeEventHandler.getInstance().addListener(this);
        AthRoomManager.instance.getLiveInfoApi().addVideoCountChangeListener(this);
    }

    @Override
    public Map<BuzInfoKey, BuzInfo> getBuzInfoMap() {
        return mBuzInfoMap;
    }

    @Override
    public void updateBuzInfoMap(Map<BuzInfoKey, BuzInfo> buzInfoMap) {
        this.mBuzInfoMap = buzInfoMap;
    }

    @Override
    public int getVideoStreamListSize() {
        // Asks the live info API each time; nothing is cached here.
        int count = AthRoomManager.instance.getLiveInfoApi().getVideoCount();
        MLog.infoTagged(TAG, "getVideoStreamListSize: %d", count);
        return count;
    }

    @Override
    public boolean hasVideoStream(long uid) {
        boolean hasVideoStream = !FP.empty(LiveInfoUtils.getLiveInfosByUidFiltered(
                LiveInfoListHolder.getInstance().getLiveInfoList2(), uid, true));
        MLog.infoTagged(TAG, "hasVideoStream called with: uid = [" + uid + "], hasVideoStream: %b", hasVideoStream);
        return hasVideoStream;
    }

    @Override
    public long getFirstVideoStreamUid() {
        // Mic numbers start at 0: mic 0 is the first stream and mic 1 the second.
        long fistMicUid = LiveInfoListHolder.getInstance().getUidByMicNo(0);
        MLog.infoTagged(TAG, "getFirstVideoStreamUid: %d", fistMicUid);
        return fistMicUid;
    }

    @Override
    public long getSecondVideoStreamUid() {
        long secondMicUid = LiveInfoListHolder.getInstance().getUidByMicNo(1);
        MLog.infoTagged(TAG, "getSecondVideoStreamUid: %d", secondMicUid);
        return secondMicUid;
    }

    @Override
    public VideoPlayInfo getFistMicVideoPlayInfo() {
        // Builds play infos only from live infos on mic 0 and keeps the first one.
        VideoPlayInfo fistMicVideoPlayInfo = FP.first(LiveInfoUtils.getVideoPlayInfos(
                LiveInfoUtils.getLiveInfosByMicNo(LiveInfoListHolder.getInstance().getLiveInfoList2(),
                        0, true)));
        MLog.infoTagged(TAG, "getFistMicVideoPlayInfo called, detail info, see source code, playInfo: %s", fistMicVideoPlayInfo);
        return fistMicVideoPlayInfo;
    }

    @Override
    public List<Long> getVideoUids() {
        List<Long> videoUids = LiveInfoUtils.getVideoUids(LiveInfoListHolder.getInstance().getLiveInfoList2());
        MLog.infoTagged(TAG, "getVideoUids called: %s", videoUids);
        return videoUids;
    }

    @Override
    public int getLianMaiType() {
        // Reads the lianmaiType business value of mic 0; a value safeParseInt cannot parse gives
        // the fallback -1.
        String value = LiveInfoListHolder.getInstance().
                getBizInfoForMic(0, "lianmaiType");
        MLog.infoTagged(TAG, "getLianMaiType called: %s", value);
        return StringUtils.safeParseInt(value, -1);
    }

    @Override
    public int getVideoAppId() {
        VideoPlayInfo info = FP.first(LiveInfoUtils.getVideoPlayInfos(
                LiveInfoListHolder.getInstance().getLiveInfoList2()));
        // -1 marks that no play info was found; otherwise the app id comes from the first play
        // info in the list.
        int appid = info == null ? -1 : info.appId;
        MLog.infoTagged(TAG, "getVideoAppId called, appId: %d, playInfo: %s", appid, info);
        return appid;
    }

    @Override
    public boolean isLandscapeLive(boolean alwaysUseDefaultVideoSize) {
        // Uid -1 makes the fallback return alwaysUseDefaultVideoSize without reading layouts,
        // because it rejects negative uids.
        return isLandscapeLive(-1, alwaysUseDefaultVideoSize);
    }

    @Override
    public boolean isLandscapeLive(int uid, boolean alwaysUseDefaultVideoSize) {
        // Prefers the original size of the currently playing stream. For example, 1280x720 gives
        // true, while 720x1280 or a square 720x720 gives false.
        StreamInfo streamInfo = AthRoomManager.instance.getLiveInfoApi().getCurPlayStreamInfo();
        MLog.info(TAG, "streamInfo = " + streamInfo);
        // The mix layout fallback is used when the stream info, its video, or its original size
        // info is missing.
        if (streamInfo == null) {
            return isLandscapeLiveSecondCheck(uid, alwaysUseDefaultVideoSize);
        }
        VideoInfo video = streamInfo.video;
        if (video != null) {
            VideoOrigInfo info = video.videoOrigInfo;
            if (info != null) {
                return info.width > info.height;
            }
        }
        return isLandscapeLiveSecondCheck(uid, alwaysUseDefaultVideoSize);
    }

    // falls back to the mix layout size of the first stream
    public boolean isLandscapeLiveSecondCheck(int uid, boolean alwaysUseDefaultVideoSize) {
        // Finds the layout entry whose uid equals the given uid and compares its width with its
        // height, so uid 42 with a 640x360 entry returns true. An empty list, a negative uid or no
        // matching entry returns alwaysUseDefaultVideoSize.
        List<MixVideoLayout.Params> paramsList = getMixVideoLayoutParams();
        MLog.info(TAG, "params = " + paramsList + " uid = " + uid);
        if (com.yy.mobile.util.FP.empty(paramsList) || uid < 0) {
            return alwaysUseDefaultVideoSize;
        }
        for (MixVideoLayout.Params params : paramsList) {
            if (params != null && params.uid == uid) {
                return params.w > params.h;
            }
        }
        return alwaysUseDefaultVideoSize;
    }

    /**
     * Uses only the first stream of the first live info in the shared list. An empty live info
     * list, no streams or no video info leaves the empty list.
     */
    private List<MixVideoLayout.Params> getMixVideoLayoutParams() {
        List<MixVideoLayout.Params> params = new ArrayList<>();
        if (LiveInfoListHolder.getInstance().getLiveInfoList2().size() > 0) {
            if (LiveInfoListHolder.getInstance().getLiveInfoList2().get(0).streamInfoList.size() > 0) {
                VideoInfo info = LiveInfoListHolder.getInstance().getLiveInfoList2().get(0).streamInfoList.get(0).video;
                if (info != null) {
                    // Returns the layout's own params list rather than a copy.
                    params = info.mixLayout.params;
                }
            }
        }
        return params;
    }

    @Override
    public long getUidByMicPos(int micPos) {
        long liveInfoUid = LiveInfoListHolder.getInstance().getUidByMicNo(micPos);
        MLog.infoTagged(TAG, "getUidByMicPos called with: uid: %d: micPos = [" + micPos + "]", liveInfoUid);
        return liveInfoUid;
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> newLiveInfos) {
        // Each add, update or remove posts the count, even when it has not changed.
        notifyVideoCountChange();
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> oldLiveInfos, List<LiveInfo> newLiveInfos) {
        notifyVideoCountChange();
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        notifyVideoCountChange();
    }

    @Override
    public void onVideoCountChange(int count) {
    }

    private void notifyVideoStreamListSizeChange() {
    }

    private void notifyVideoCountChange() {
        int streamSizeCount = AthRoomManager.instance.getLiveInfoApi().getVideoCount();
        MLog.infoTagged(TAG, "vs--notifyVideoStreamListSizeChange, streamSize: %d", streamSizeCount);
        // Posted on the default RxBus, not on FlowRxBus as VideoStreamChangedCompatImpl does.
        RxBus.getDefault().post(new VideoStreamListSizeChangeEvent(streamSizeCount));
    }

    private static class Holder {

        public static final VideoStreamCompatImpl INSTANCE = new VideoStreamCompatImpl();

        public static VideoStreamCompatImpl getInstance() {
            return INSTANCE;
        }
    }
}
