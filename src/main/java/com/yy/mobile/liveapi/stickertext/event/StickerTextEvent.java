/*
 * Carries the video layouts and the per-uid effect-text and subtitle sticker lists for the users
 * on mic, and logs all of them when it is built. The fields are final references to the caller's
 * collections, and hasTwoLayouts gives the two-stream test.
 */
package com.yy.mobile.liveapi.stickertext.event;

import com.yy.mobile.liveapi.stickertext.StickerPosInfo;
import com.yy.mobile.liveapi.stickertext.entity.VideoLayoutInfo;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;

import tv.athena.util.FP;

/**
 * 上麦用户贴字 信息
 */
public class StickerTextEvent {

    public static final String TAG = "StickerTextEvent";

    /**
     * 用户视频布局
     */
    public final List<VideoLayoutInfo> layoutInfos;
    /**
     * 用户贴特效字 <br>
     * key：用户uid <br>
     * value：贴字信息
     */
    public final Map<Long, List<StickerPosInfo>> screenTextMap;
    /**
     * 用户贴字幕 <br>
     * key：用户uid <br>
     * value：贴字信息
     */
    public final Map<Long, List<StickerPosInfo>> screenSubtitleMap;

    public StickerTextEvent(List<VideoLayoutInfo> layoutInfos, Map<Long, List<StickerPosInfo>> screenTextMap, Map<Long, List<StickerPosInfo>> screenSubtitleMap) {
        // Logs the full layout list and both maps, so large maps produce long log lines.
        MLog.info(TAG, "StickerTextEvent() called with: layoutInfos = [" + layoutInfos + "], screenTextMap = [" + screenTextMap + "], screenSubtitleMap = [" + screenSubtitleMap + "]");
        this.layoutInfos = layoutInfos;
        this.screenTextMap = screenTextMap;
        this.screenSubtitleMap = screenSubtitleMap;
    }


    /**
     * True only for exactly two layouts; StickerPositionManager applies the same count test to
     * halve widths for two streams and to keep mic 0 text inside the left video.
     */
    public boolean hasTwoLayouts() {
        return FP.size(layoutInfos) == 2;
    }



    @Override
    public String toString() {
        return "StickerTextEvent{" +
                "layoutInfos=" + layoutInfos +
                ", screenTextMap=" + screenTextMap +
                ", screenSubtitleMap=" + screenSubtitleMap +
                '}';
    }
}
