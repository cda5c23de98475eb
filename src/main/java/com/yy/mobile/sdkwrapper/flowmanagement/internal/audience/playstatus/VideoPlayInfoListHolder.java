/*
 * Keeps one process-wide, insertion-ordered set of the video play infos that are currently loading
 * or playing, driven by status updates. updatePlayInfo routes PLAYING and LOADING to a
 * remove-then-add that moves the entry to the end of the set, routes STOP to a removal and ignores
 * other statuses. getPlayInfos hands out a snapshot list and reset empties the set. The single
 * instance is created lazily through a nested holder class.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.playstatus;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VideoPlayInfoListHolder {
    public static final String TAG = "VideoPlayInfoListHolder";

    /**
     * The LinkedHashSet keeps entries in the order they were last added, and membership relies on
     * VideoPlayInfo's equals and hashCode.
     */
    public Set<VideoPlayInfo> playInfos = new LinkedHashSet<>();

    private void onVideoStop(VideoPlayInfo playInfo) {
        MLog.logFormat(TAG, "onVideoStop called with: playInfo = [" + playInfo + "], before set: %s", playInfos.toString());
        playInfos.remove(playInfo);
        MLog.logFormat(TAG, "onVideoStop called with: playInfo = [" + playInfo + "], after set: %s", playInfos);
    }

    public void updatePlayInfo(VideoPlayStatus playStatus, VideoPlayInfo playInfo) {
        MLog.info(TAG, "updatePlayInfo called with: playStatus = [" + playStatus + "], playInfo = [" + playInfo + "]");
        switch (playStatus) {
            case PLAYING:
                onVideoPlaying(playInfo);

                break;
            case LOADING:
                onVideoLoading(playInfo);
                break;
            case STOP:
                onVideoStop(playInfo);

                break;
            default:
                break;
        }
    }

    public List<VideoPlayInfo> getPlayInfos() {
        // Returns a copy, so callers can iterate over or change the result without touching the
        // held set.
        return new ArrayList<>(playInfos);
    }

    private VideoPlayInfoListHolder() {

    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE on the first access to Holder,
     * which is the first getInstance call.
     */
    private static class Holder {

        public static final VideoPlayInfoListHolder INSTANCE = new VideoPlayInfoListHolder();

        public static VideoPlayInfoListHolder getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static VideoPlayInfoListHolder getInstance() {
        return Holder.getInstance();
    }

    private void onVideoPlaying(VideoPlayInfo playInfo) {
        MLog.logFormat(TAG, "onVideoPlaying called with: playInfo = [" + playInfo + "], before set: %s", playInfos.toString());
        // Removing first matters, because add on a LinkedHashSet keeps an existing equal element's
        // position and instance. Remove-then-add moves the entry to the end and stores the new
        // object.
        playInfos.remove(playInfo);
        playInfos.add(playInfo);
        MLog.logFormat(TAG, "onVideoPlaying called with: playInfo = [" + playInfo + "], after set: %s", playInfos);
    }

    public void reset() {
        MLog.logFormat(TAG, "reset called, playInfos: %s", playInfos);
        playInfos.clear();
    }

    private void onVideoLoading(VideoPlayInfo playInfo) {
        MLog.logFormat(TAG, "onVideoLoading called with: playInfo = [" + playInfo + "], before set: %s", playInfos.toString());
        playInfos.remove(playInfo);
        playInfos.add(playInfo);
        MLog.logFormat(TAG, "onVideoLoading called with: playInfo = [" + playInfo + "], after set: %s", playInfos);
    }
}
