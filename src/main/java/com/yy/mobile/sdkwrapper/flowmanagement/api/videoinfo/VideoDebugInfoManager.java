/*
 * A lazily created singleton facade that forwards debug-info listener registration and video-speed
 * updates to the VideoDebugInfoManagerImpl singleton taken in its constructor. Holder postpones
 * creation until getInstance is first called. JVM class initialisation makes that creation happen
 * once.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.videoinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo.IVideoDebugInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo.VideoDebugInfoListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo.VideoDebugInfoManagerImpl;

/**
 * @note: 视频调试信息管理
 */
public class VideoDebugInfoManager implements IVideoDebugInfoManager {

    /**
     * This field is public and not final. It is assigned once in the constructor, and all three
     * forwarding methods go through it.
     */
    public VideoDebugInfoManagerImpl impl;

    private VideoDebugInfoManager() {
        impl = VideoDebugInfoManagerImpl.getInstance();
    }

    private static class Holder {
        public static final VideoDebugInfoManager INSTANCE = new VideoDebugInfoManager();

        public static VideoDebugInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static VideoDebugInfoManager getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void addVideoDebugInfoUpdateListener(VideoDebugInfoListener listener) {
        impl.addVideoDebugInfoUpdateListener(listener);
    }

    @Override
    public void removeVideoDebugInfoUpdateListener(VideoDebugInfoListener listener) {
        impl.removeVideoDebugInfoUpdateListener(listener);
    }

    @Override
    public void updateVideoSpeed(int speed) {
        // The speed is passed on unchanged, and its meaning and units are decided by the
        // implementation.
        impl.updateVideoSpeed(speed);
    }
}
