/*
 * Measures per-uid load and play durations from status transitions. LOADING stores the info under
 * its uid with a wall-clock start time. PLAYING copies that start onto the incoming info, computes
 * the load time and reports it to VideoDebugInfoManager. STOP computes the play time since the
 * same start and drops the entry. A PLAYING or STOP with no prior LOADING, or with a zero start,
 * is logged and skipped, and a lazily created singleton holds the map.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling;

import com.yy.mobile.sdkwrapper.flowmanagement.api.videoinfo.VideoDebugInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * uid 维度的
 */
public class AudienceVideoStatisticsManager {
    public static final String TAG = "AudienceVideoStatisticsManager";

    /**
     * Keyed by uid, so a second LOADING for the same uid replaces the earlier entry and restarts
     * its timing.
     */
    public Map<Long, VideoPlayInfo> playInfoMap = new HashMap<>();


    private void onStop(VideoPlayInfo playInfo) {
        long uid = playInfo.uid;
        VideoPlayInfo prePlayInfo = playInfoMap.get(uid);
        if (prePlayInfo == null || prePlayInfo.playStartMillis == 0) {
            MLog.info(TAG, "[Bug]onStop called, invalid pre play info not, uid: %d, prePlayInfo: %s", uid, prePlayInfo);
            return;
        }
        playInfo.playStartMillis = prePlayInfo.playStartMillis;
        playInfo.loadDuration = prePlayInfo.loadDuration;
        // playDuration counts from the LOADING time, not from PLAYING, so it includes the load
        // time. Loading at 1000 ms, playing at 1300 and stopping at 5000 gives loadDuration 300
        // and playDuration 4000.
        playInfo.playDuration = System.currentTimeMillis() - prePlayInfo.playStartMillis;
        MLog.logFormat(TAG, "onStop: %s", playInfo);
        playInfoMap.remove(uid);
    }

    public void updatePlayStatistics(VideoPlayInfo playInfo, VideoPlayStatus playStatus) {
        MLog.info(TAG, "updatePlayStatistics called with: playInfos = [" + playInfo + "], playStatus = [" + playStatus + "]");
        switch (playStatus) {
            case LOADING:
                onLoading(playInfo);

                break;
            case PLAYING:
                onPlaying(playInfo);

                break;
            case STOP:
                onStop(playInfo);
                break;
            default:
                break;
        }
    }

    public void reset() {
        MLog.info(TAG, "reset called");
        playInfoMap.clear();
    }

    private AudienceVideoStatisticsManager() {

    }

    private static class Holder {
        public static final AudienceVideoStatisticsManager INSTANCE = new AudienceVideoStatisticsManager();

        public static AudienceVideoStatisticsManager getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static AudienceVideoStatisticsManager getInstance() {
        return Holder.getInstance();
    }

    private void onPlaying(VideoPlayInfo playInfo) {
        long uid = playInfo.uid;
        VideoPlayInfo prePlayInfo = playInfoMap.get(uid);
        if (prePlayInfo == null || prePlayInfo.playStartMillis == 0) {
            MLog.info(TAG, "[Bug]onPlaying called, invalid pre play info not, uid: %d, prePlayInfo: %s", uid, prePlayInfo);
            return;
        }
        playInfo.playStartMillis = prePlayInfo.playStartMillis;

        // Load time is measured against the stored start and written back to the stored entry, so
        // a later STOP can copy it.
        playInfo.loadDuration = System.currentTimeMillis() - prePlayInfo.playStartMillis;
        prePlayInfo.loadDuration = playInfo.loadDuration;

        VideoDebugInfoManager.getInstance().updateVideoSpeed((int) playInfo.loadDuration);

        MLog.logFormat(TAG, "onPlaying: %s", playInfo);
    }

    private void onLoading(VideoPlayInfo playInfo) {
        long uid = playInfo.uid;

        // Durations are zeroed so a reused object starts clean; the map then holds this same
        // object, not a copy.
        playInfo.playStartMillis = System.currentTimeMillis();
        playInfo.playDuration = 0;
        playInfo.loadDuration = 0;

        playInfoMap.put(uid, playInfo);
        MLog.logFormat(TAG, "onLoading: %s", playInfo);
    }
}
