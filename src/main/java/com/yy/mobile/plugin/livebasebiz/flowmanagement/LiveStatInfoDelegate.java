/*
 * Holds one mutable LiveStatInfo and fills it in two pairs of fields. getStatInfo hands out that
 * same instance, so callers see later updates.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import com.garvato.core.media.LiveStatInfo;

public class LiveStatInfoDelegate extends BaseDelegate {

    public LiveStatInfo statInfo = new LiveStatInfo();

    public void setStatPrimary(int videoBitrate, int audioBitrate) {
        statInfo.videoBitrate = videoBitrate;
        statInfo.audioBitrate = audioBitrate;
    }

    /**
     * The lostFps argument is stored in the lostFrames field.
     */
    public void setStatSecondary(int lostFps, int fps) {
        statInfo.lostFrames = lostFps;
        statInfo.fps = fps;
    }

    public LiveStatInfo getStatInfo() {
        return statInfo;
    }
}
