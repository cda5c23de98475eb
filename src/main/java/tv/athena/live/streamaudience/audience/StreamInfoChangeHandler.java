/*
 * Finds video details in the held LiveInfo and forwards a size change, a code rate change or a
 * per-gear code rate map to the one listener. Each send method does nothing, not even log, when
 * liveInfo is null or its stream list is empty. When a lookup or the listener fails, the send
 * method logs an error instead of notifying.
 */
package tv.athena.live.streamaudience.audience;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;

/**
 * @Description: 通知liveInfo、VideoCodeRateList和VideoCodeRate 改变给更上层
 */
public class StreamInfoChangeHandler {
    public static final String TAG = "StreamInfoChangeHandler";
    public LiveInfo liveInfo;
    public VideoCodeRateListener listener;

    public StreamInfoChangeHandler(LiveInfo liveInfo, VideoCodeRateListener listener) {
        this.liveInfo = liveInfo;
        this.listener = listener;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    /**
     * Uses the first stream whose video streamName equals the argument; a null argument matches
     * nothing. If no stream matches or there is no listener, an error is logged and nothing is
     * sent.
     */
    public void sendVideoEncodeSizeChange(String streamName) {
        VideoInfo videoInfo = null;
        if (liveInfo != null && !FP.isEmptyCollection(liveInfo.streamInfoList)) {
            for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                if (streamInfo.video != null && streamInfo.video.streamName.equals(streamName)) {
                    videoInfo = streamInfo.video;
                    break;
                }
            }
            YLKLog.info(TAG, "StreamInfoChangeHandler sendVideoEncodeSizeChange: videoInfo=" + videoInfo);
            if (videoInfo != null && listener != null) {
                listener.onVideoEncodeSizeChange(liveInfo, videoInfo.width, videoInfo.height, videoInfo.encode);
            } else {
                YLKLog.error(TAG, "StreamInfoChangeHandler sendVideoEncodeSizeChange videoCodeRateListener / videoInfo is nil!");
            }
        }
    }


    /**
     * Uses the same first-match lookup as the size change, then passes the matched video's gear
     * and code rate.
     */
    public void sendVideoCodeRateChange(String streamName) {
        VideoInfo videoInfo = null;
        if (liveInfo != null && !FP.isEmptyCollection(liveInfo.streamInfoList)) {
            for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                if (streamInfo.video != null && streamInfo.video.streamName.equals(streamName)) {
                    videoInfo = streamInfo.video;
                    break;
                }
            }
            YLKLog.info(TAG, "StreamInfoChangeHandler sendVideoCodeRateChange: videoInfo=" + videoInfo);
            if (videoInfo != null && listener != null) {
                listener.onVideoCodeRateChange(liveInfo, videoInfo.videoGearInfo, videoInfo.codeRate);
            } else {
                YLKLog.error(TAG, "StreamInfoChangeHandler sendVideoCodeRateChange videoCodeRateListener / videoInfo is nil!");
            }
        }
    }

    /**
     * 对外抛出画质列表数据
     */
    public void sendVideoCodeRateList() {
        // Builds the map from streamsForCurrentProperties, one entry per gear, and skips entries
        // with no video. The map is sent even when it ends up empty.
        if (liveInfo != null && !FP.isEmptyCollection(liveInfo.streamInfoList)) {
            Map<VideoGearInfo, Integer> videoGearCodeRateMap = new HashMap<>();
            for (Map.Entry<VideoGearInfo, StreamInfo> entry : liveInfo.streamsForCurrentProperties().entrySet()) {
                VideoGearInfo videoGearInfo = entry.getKey();
                VideoInfo videoInfo = entry.getValue().video;

                if (videoInfo != null) {
                    videoGearCodeRateMap.put(videoGearInfo, videoInfo.codeRate);
                }
            }
            YLKLog.info(TAG, "StreamInfoChangeHandler sendVideoCodeRateList:" + videoGearCodeRateMap);
            if (listener != null) {
                listener.onVideoCodeRateList(liveInfo, videoGearCodeRateMap);
            } else {
                YLKLog.error(TAG, "StreamInfoChangeHandler sendVideoCodeRateList videoCodeRateListener is nil!");
            }
        }
    }

    /**
     * Package-private, so implementations live in this package. Every callback receives the
     * liveInfo held by this handler.
     */
    interface VideoCodeRateListener {

        void onVideoEncodeSizeChange(LiveInfo liveInfo, int width, int height, int encode);

        void onVideoCodeRateList(LiveInfo liveInfo, Map<VideoGearInfo, Integer> gearCodeRateMap);

        void onVideoCodeRateChange(LiveInfo liveInfo, VideoGearInfo gearInfo, Integer codeRate);


    }

}
