/*
 * Event object that carries the VideoSizeInfo reported when the decoded video resolution changes.
 * The value is fixed at construction and can be read through the public final field or the getter.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

/**
 * 通知视频解码分辨率变化的事件
 */
public class VideoDecodeSizeChangeEvent {
    public final VideoSizeInfo videoSizeInfo;

    public VideoDecodeSizeChangeEvent(VideoSizeInfo videoSizeInfo) {
        this.videoSizeInfo = videoSizeInfo;
    }

    public VideoSizeInfo getVideoSizeInfo() {
        return videoSizeInfo;
    }

    @Override
    public String toString() {
        return "VideoDecodeSizeChangeEvent{" +
                "videoSizeInfo=" + videoSizeInfo +
                '}';
    }
}
