/*
 * Keeps the latest VideoSizeInfo per uid and the width/height ratio of the last decoder-reported
 * size, as a lazily created single instance. putVideoSize and saveVideoSize simply overwrite the
 * entry for a uid. updateVideoSize also handles mixed pictures and refreshes the ratio. clear
 * resets both the map and the ratio.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.athena.live.streamaudience.model.LiveInfo;

public class VideoSizeDataHolder {
    public static final String TAG = "VideoSizeDataHolder";
    /**
     * Changed only by updateVideoSize and clear, so stream arrive/update events leave it
     * untouched.
     */
    public float whRatio;
    /**
     * 保存uid和开播分辨率的映射关系
     * key:uid     value: VideoSizeInfo
     */
    public Map<Long, VideoSizeInfo> sizeMap = new LinkedHashMap<>();

    private VideoSizeDataHolder() {
    }

    private static class Holder {
        public static final VideoSizeDataHolder INSTANCE = new VideoSizeDataHolder();

        public static VideoSizeDataHolder getInstance() {
            return INSTANCE;
        }
    }

    public static VideoSizeDataHolder getInstance() {
        return Holder.getInstance();
    }

    private void updateMap(long uid, VideoSizeInfo vsInfo) {
        MLog.info(TAG, "updateMap called with: uid = [" + uid + "], sizeInfo = [" + vsInfo + "]");
        sizeMap.put(uid, vsInfo);
    }

    private void updateWHRatio(VideoSizeInfo vsInfo) {
        if (vsInfo.height == 0) {
            whRatio = 0f; // 避免除以0
        } else {
            // Float division, so 1280 by 720 gives about 1.778. A height of 0 yields 0 instead.
            whRatio = vsInfo.width / (vsInfo.height * 1.0f);
        }
        MLog.infoTagged(TAG, "updateWHRation: %f", whRatio);
    }

    public void putVideoSize(long uid, VideoSizeInfo vsInfo) {
        updateMap(uid, vsInfo);
    }

    public void saveVideoSize(long uid, VideoSizeInfo vsInfo) {
        updateMap(uid, vsInfo);
    }

    /**
     * For a mixed picture, stream-sourced entries are removed first, then the size is stored under
     * the first video stream's uid rather than liveInfo.uid. Decode-sourced entries for other uids
     * survive.
     */
    public void updateVideoSize(LiveInfo liveInfo, VideoSizeInfo vsInfo) {
        long uid;
        if (liveInfo.isMix) {
            // 混画时需要清掉此前的Stream类型的数据
            clearStreamSizes();
            uid = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
        } else {
            uid = liveInfo.uid;
        }
        updateMap(uid, vsInfo);
        updateWHRatio(vsInfo);
    }

    public void removeVideoSize(long uid) {
        sizeMap.remove(uid);
        MLog.infoTagged(TAG, "after remove called with: uid = [" + uid + "], map: %s", sizeMap);
    }

    public void clear() {
        MLog.info(TAG, "clear called");
        whRatio = 0f;
        sizeMap.clear();
    }

    /**
     * 清除来源为视频流的尺寸数据
     */
    private void clearStreamSizes() {
        if (FP.empty(sizeMap)) {
            return;
        }
        MLog.infoTagged(TAG, "clearStreamVideoSize called, before map: %s", sizeMap);
        // Removal goes through the iterator so the map can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<VideoSizeInfo> iterator = sizeMap.values().iterator(); iterator.hasNext(); ) {
            VideoSizeInfo value = iterator.next();
            if (value.changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_STREAM) {
                iterator.remove();
            }
        }
        MLog.infoTagged(TAG, "clearStreamVideoSize called, after map: %s", sizeMap);
    }

    /**
     * Returns the live map, not a copy. Callers that iterate it, such as the listener replay, see
     * and can modify the stored entries.
     */
    public Map<Long, VideoSizeInfo> getSizeMap() {
        return sizeMap;
    }

    public float getWhRatio() {
        return whRatio;
    }
}
