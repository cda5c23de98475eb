/*
 * Measures how long each video takes to go from loading to playing. The singleton registers itself
 * with the play-status handler in its constructor, so obtaining the instance starts monitoring and
 * init only logs. A LOADING status records the stream's uid and start time in mMonitorSet. A later
 * PLAYING or STOP for the same uid takes the entry out, and a PLAYING that comes more than three
 * seconds after loading is logged as slow with a level.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.errormonitor;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.monitor.PlayStatObject;
import com.yy.mobile.util.log.MLog;

import java.util.HashSet;
import java.util.Set;

public class PlayErrorMonitor implements VideoPlayStatusListener {
    public static final String TAG = "PlayErrorMonitor";
    /**
     * Thresholds are in milliseconds, and a duration must exceed a threshold to reach its level:
     * 5000 ms is low, 5001 ms is medium.
     */
    public static final long SLOW_LOW = 3000;
    public static final long SLOW_MEDIUM = 5000;
    public static final long SLOW_HIGH = 7000;

    public static PlayErrorMonitor getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final PlayErrorMonitor instance = new PlayErrorMonitor();
    }

    /**
     * Holds one entry per LOADING status. Entries are looked up by uid, and find returns the first
     * match in the set's iteration order.
     */
    public Set<PlayStatObject> mMonitorSet = new HashSet<>();

    private PlayErrorMonitor() {
        MLog.info(TAG, "constructor called");
        VideoPlayStatusEventHandler.getInstance().addListener(this);
    }

    public void init() {
        MLog.info(TAG, "init called");
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo playInfo, VideoPlayStatus playStatus) {
        // STOP ends monitoring the same way PLAYING does but is never reported as slow; other
        // statuses are ignored.
        switch (playStatus) {
            case PLAYING:
            case STOP:
                removePlayInfo(playInfo, playStatus);
                break;
            case LOADING:
                addPlayInfo(playInfo, playStatus);
                break;
            default:
                break;
        }
    }

    private void addPlayInfo(VideoPlayInfo playInfo, VideoPlayStatus playStatus) {
        // The start time is wall-clock time, so the duration is the gap between this LOADING
        // callback and the matching PLAYING or STOP callback.
        PlayStatObject playStatObject = new PlayStatObject(playInfo.uid, System.currentTimeMillis());
        mMonitorSet.add(playStatObject);
        MLog.infoTagged(TAG, "addPlayInfo called, playStatus: %s, playInfo: %s, monitorSet: %s", playStatus, playInfo, mMonitorSet);
    }

    private void removePlayInfo(VideoPlayInfo playInfo, VideoPlayStatus playStatus) {
        PlayStatObject playStatObject = find(playInfo.uid);
        MLog.infoTagged(TAG, "removePlayInfo called, playStatus: %s, playStatObject: %s, playInfo: %s, monitorSet: %s", playStatus, playStatObject, playInfo, mMonitorSet);
        if (playStatObject != null) {
            // Example: loading at 10,000 ms and playing at 16,200 ms gives 6,200 ms. That exceeds
            // SLOW_MEDIUM but not SLOW_HIGH, so the level is medium and the problem is play slow.
            long duration = System.currentTimeMillis() - playStatObject.getStartMillis();
            String slowLevel = getSlowLevelByDuration(duration);
            String playProblem = null;
            if (slowLevel != null && playStatus == VideoPlayStatus.PLAYING) {
                playProblem = "play slow";
            }
            if (playStatus == VideoPlayStatus.LOADING) {
                playProblem = "play error";
            }
            if (playProblem != null) {
                MLog.infoTagged(TAG, "mt===========%s, slowLevel: %s, duration: %d, info: %s", playProblem, slowLevel, duration, playInfo);
            }
        }
        // Runs even when no entry was found; find returned null then, so nothing is taken out.
        mMonitorSet.remove(playStatObject);
    }

    private String getSlowLevelByDuration(long duration) {
        return duration > SLOW_HIGH ? "high" : duration > SLOW_MEDIUM ? "medium" : duration > SLOW_LOW ? "low" : null;
    }

    private PlayStatObject find(long uid) {
        for (PlayStatObject playStatObject : mMonitorSet) {
            if (uid == playStatObject.getUid()) {
                return playStatObject;
            }
        }
        return null;
    }
}
