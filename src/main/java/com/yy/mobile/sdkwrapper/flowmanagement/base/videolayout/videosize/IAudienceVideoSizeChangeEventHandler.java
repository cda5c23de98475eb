/*
 * Contract for adding and removing listeners of video size changes and for reaching a
 * VideoSizeDataHolder. The two-argument add can also pass the sizes already cached to the new
 * listener.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.VideoSizeDataHolder;

/**
 * 接收视频大小变化的接口类
 */
public interface IAudienceVideoSizeChangeEventHandler {

    /**
     * 添加视频大小变化监听
     */
    void addVideoSizeChangeListener(VideoSizeChangeListener listener);

    /**
     * 添加视频大小变化监听
     *
     * @param addWithNotify true-通知当前缓存中的VideoSize变化
     */
    void addVideoSizeChangeListener(VideoSizeChangeListener listener, boolean addWithNotify);

    /**
     * 移除视频大小变化监听
     */
    void removeVideoSizeChangeListener(VideoSizeChangeListener listener);


    VideoSizeDataHolder getVideoSizeDataHolder();
}
