/*
 * Event that pairs a VideoPlayInfo with a VideoPlayStatus. Both public fields are mutable and
 * stored as given, with no null check, and toString prints both through their own toString.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

public class AudienceVideoPlayStatusEvent {
    public VideoPlayInfo videoPlayInfo;
    public VideoPlayStatus playStatus;

    public AudienceVideoPlayStatusEvent(VideoPlayInfo videoPlayInfo, VideoPlayStatus playStatus) {
        this.videoPlayInfo = videoPlayInfo;
        this.playStatus = playStatus;
    }

    @Override
    public String toString() {
        return "AudienceVideoPlayStatusEvent{" +
                "videoPlayInfo=" + videoPlayInfo +
                ", playStatus=" + playStatus +
                '}';
    }
}
