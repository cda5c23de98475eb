package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

/**
 * Told each time a video's play status changes.
 */
public interface VideoPlayStatusListener {
    void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus);
}
