package com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo;

/**
 * Keeps the listeners of the video debug info and the current download speed.
 */
public interface IVideoDebugInfoManager {
    void addVideoDebugInfoUpdateListener(VideoDebugInfoListener listener);

    void removeVideoDebugInfoUpdateListener(VideoDebugInfoListener listener);

    void updateVideoSpeed(int speed);
}
