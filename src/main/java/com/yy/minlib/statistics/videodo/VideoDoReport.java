/*
 * Keeps one statistics object per playing video, keyed by the player uid, and drives its start,
 * stop and orientation reports from player events. The singleton's constructor registers a
 * play-status listener. onPlaying creates and starts a StreamInfoPcuStatistics on the first event
 * for a uid and only refreshes its play info afterwards. onStop reports, releases and removes the
 * entry, and leaving the channel does the same for every entry before emptying the map. Start and
 * orientation reports are skipped while the IVideoDo says the channel is idle, but stops are not.
 */
package com.yy.minlib.statistics.videodo;

import com.yy.minlib.statistics.videodo.diff.IVideoDo;
import com.yy.minlib.statistics.videodo.diff.MinLibVideoDoImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.api.entity.VideoPlayInfo;
import tv.athena.live.api.playstatus.VideoPlayStatusListener;

public class VideoDoReport {
    public final static String TAG = "VideoDoReport";
    /**
     * Entries are added only in onVideoPlaying and removed in onVideoStop or cleared in
     * onReadyLeaveChannel; every key built here uses channel id 0.
     */
    public Map<PcuKey, StreamInfoPcuStatistics> pcuStatisticsMap = new HashMap<>();
    /**
     * Answers whether the channel is idle for shouldIgnoreReport; replaceable through setVideoDo.
     */
    public IVideoDo videoDo = MinLibVideoDoImpl.INSTANCE;

    /**
     * INSTANCE is created when getInstance() is first called, and JVM class initialisation
     * guarantees this happens once. The listener registration in the constructor runs at that
     * moment.
     */
    private static class Holder {
        public static final VideoDoReport INSTANCE = new VideoDoReport();

        public static VideoDoReport getInstance() {
            return INSTANCE;
        }
    }

    public static VideoDoReport getInstance() {
        return VideoDoReport.Holder.getInstance();
    }

    /**
     * Only logs; the listener is registered by the private constructor when getInstance() is first
     * called.
     */
    public void init() {
        MLog.info(TAG, "init called");
    }

    /**
     * Every entry reports stop and is released before the map is cleared, so no statistics object
     * stays registered after leaving.
     */
    public void onReadyLeaveChannel() {
        MLog.info(TAG, "onReadyLeaveChannel mPcuStatisticsMap: " + pcuStatisticsMap);
        forEachStatistics(new Action<StreamInfoPcuStatistics>() {
            @Override
            public void onAction(StreamInfoPcuStatistics t) {
                t.reportStopMediaVideo();
                t.release();
            }
        });
        pcuStatisticsMap.clear();
    }

    private VideoDoReport() {
        MLog.info(TAG, "init");

        // Only onPlaying and onStop are forwarded; the other callbacks do nothing.
        AthRoomManager.INSTANCE.getViewerComponentApi().getVideoPlayStatusEventHandler().addPlayStatusListener(
                new VideoPlayStatusListener() {
                    @Override
                    public void onPlaying(VideoPlayInfo playInfo) {
                        onVideoPlaying(playInfo);
                    }

                    @Override
                    public void onStop(VideoPlayInfo playInfo) {
                        onVideoStop(playInfo);
                    }

                    @Override
                    public void onLoading(VideoPlayInfo playInfo) {

                    }

                    @Override
                    public void onPlayFailed(VideoPlayInfo playInfo, Integer errCode) {

                    }

                    @Override
                    public void onPlayerLoading(int percent) {

                    }

                    @Override
                    public void onPlayerPlayPositionUpdate(long currentTimeMs) {

                    }

                    @Override
                    public void onPlayerPlayCompletion() {

                    }

                    @Override
                    public void onPlayerPlayCompletionOneLoop() {

                    }
                });
    }

    public void setVideoDo(IVideoDo impl) {
        MLog.info(TAG, "setVideoDo called with: videoDo = [" + impl + "]");
        this.videoDo = impl;
    }

    public IVideoDo getVideoDo() {
        return videoDo;
    }

    /**
     * Channel id 0 matches the key that onVideoPlaying stored for this uid. An unknown uid is
     * ignored, so a repeated stop reports once. The idle check is not applied here.
     */
    private void onVideoStop(VideoPlayInfo playInfo) {
        PcuKey pcuKey = new PcuKey(0, playInfo.getUid());
        StreamInfoPcuStatistics pcuInfo = pcuStatisticsMap.get(pcuKey);

        MLog.infoFormat(TAG, "onVideoStop called with: playInfo = [" + playInfo + "], pcuInfo: %s", pcuInfo);

        if (pcuInfo != null) {
            pcuInfo.reportStopMediaVideo();
            pcuInfo.release();
            pcuStatisticsMap.remove(pcuKey);
        }
    }

    /**
     * Sends the status value to every tracked stream as an orientation change, unless the channel
     * is idle.
     */
    public void updateStatus(int status) {
        if (shouldIgnoreReport()) {
            return;
        }

        forEachStatistics(new Action<StreamInfoPcuStatistics>() {
            @Override
            public void onAction(StreamInfoPcuStatistics t) {
                t.reportOrientationChange(status);
            }
        });
    }

    /**
     * Null values are skipped. The action must not add or remove map entries, because it runs
     * inside iteration over a HashMap view.
     */
    private void forEachStatistics(Action<StreamInfoPcuStatistics> action) {
        for (StreamInfoPcuStatistics pcuStatistics : pcuStatisticsMap.values()) {
            if (pcuStatistics != null) {
                action.onAction(pcuStatistics);
            }
        }
    }

    /**
     * The start report is sent once per uid until a stop removes the entry; later play events only
     * replace the stored play info.
     */
    private void onVideoPlaying(VideoPlayInfo playInfo) {
        if (shouldIgnoreReport()) {
            return;
        }

        PcuKey pcuKey = new PcuKey(0, playInfo.getUid());
        StreamInfoPcuStatistics pcuInfo = pcuStatisticsMap.get(pcuKey);

        MLog.infoFormat(TAG, "onVideoPlaying called with: playInfo = [" + playInfo + "], pcuInfo: %s, mPcuStatisticsMap: %s", pcuInfo, pcuStatisticsMap);

        if (pcuInfo != null) {
            pcuInfo.setVideoPlayInfo(playInfo);
        } else {
            pcuInfo = new StreamInfoPcuStatistics(playInfo);

            pcuStatisticsMap.put(pcuKey, pcuInfo);

            pcuInfo.reportStartMediaVideo();
            pcuInfo.onVideoRun();
        }
    }

    /**
     * Logs each time a report is suppressed.
     */
    private boolean shouldIgnoreReport() {
        boolean idleChannel = videoDo.isChannelIdle();
        if (idleChannel) {
            MLog.info(TAG, "not in channel, ignore report pcu");
        }
        return idleChannel;
    }
}
