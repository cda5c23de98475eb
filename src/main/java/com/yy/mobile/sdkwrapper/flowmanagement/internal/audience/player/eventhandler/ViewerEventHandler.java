/*
 * Handles viewer-side messages from a live player. Stream SEI data is copied into a SeiInfo and
 * dispatched, and layout SEI data is passed through unchanged. Viewer statistics are flattened per
 * stream and posted as VideoViewerStatInfoEventArgs on the default RxBus. Only some callbacks of
 * the abstract base are overridden, and one lazily created instance is shared.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.SeiInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.VideoSeiInfoManager;
import com.yy.mobile.sdkwrapper.valrelin.media.event.VideoViewerStatInfoEventArgs;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.model.LiveInfo;

public class ViewerEventHandler extends ILivePlayer.AbsViewerEventHandler {

    public static final String TAG = "ViewerEventHandler";

    public static ViewerEventHandler getInstance() {
        return ViewerEventHandler.Holder.getInstance();
    }

    private ViewerEventHandler() {
    }

    @Override
    public void onLiveStreamSeiData(ILivePlayer livePlayer, LiveInfo liveInfo, PlayerMessageObj.LiveStreamSeiData seiInfo) {
        // Only pts, render stamp, data list and payload size are carried over; the player and live
        // info are dropped.
        VideoSeiInfoManager.getInstance().dispatchSeiInfo(new SeiInfo(seiInfo.pts, seiInfo.renderStamp, seiInfo.dataList, seiInfo.payloadSize));
    }

    @Override
    public void onLiveLayoutSeiData(ILivePlayer livePlayer, LiveInfo liveInfo, PlayerMessageObj.LiveLayoutSeiData seiInfo) {
        VideoSeiInfoManager.getInstance().dispatchLayoutSeiInfo(livePlayer, liveInfo, seiInfo);
    }

    @Override
    public void onVideoViewerStatInfo(ILivePlayer livePlayer, PlayerMessageObj.VideoViewerStatInfo statInfo) {
        MLog.info(TAG, "onVideoViewerStatNotify called with: player = [" + livePlayer + "], statInfo = [" + statInfo + "]");
        postViewerStat(statInfo);
    }

    /**
     * A null stat info posts nothing. Each stream entry keeps its key and is reduced to its
     * dataMap, so {5: stream whose dataMap is {1:10}} becomes {5: {1:10}}. The inner maps are the
     * same objects as in the message, and uid and statMap are passed on as they are.
     */
    private void postViewerStat(PlayerMessageObj.VideoViewerStatInfo videoViewerStatInfo) {
        if (videoViewerStatInfo != null) {
            Map<Long, Map<Integer, Integer>> streamsStatMap = new HashMap<>();
            for (Map.Entry<Long, PlayerMessageObj.StreamStatInfo> entry : videoViewerStatInfo.streamMap.entrySet()) {
                streamsStatMap.put(entry.getKey(), entry.getValue().dataMap);
            }
            VideoViewerStatInfoEventArgs viewerStatInfo = new VideoViewerStatInfoEventArgs(videoViewerStatInfo.uid, videoViewerStatInfo.statMap, streamsStatMap);
            RxBus.getDefault().post(viewerStatInfo);
        }
    }

    private static class Holder {
        public static final ViewerEventHandler INSTANCE = new ViewerEventHandler();

        public static ViewerEventHandler getInstance() {
            return INSTANCE;
        }
    }
}
