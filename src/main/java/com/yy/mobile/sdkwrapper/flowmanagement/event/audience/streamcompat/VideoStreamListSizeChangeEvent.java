/*
 * Event that carries one mutable int, the new size of a video stream list, and prints it in
 * toString.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat;

public class VideoStreamListSizeChangeEvent {
    public int videoStreamListSize;

    public VideoStreamListSizeChangeEvent(int videoStreamListSize) {
        this.videoStreamListSize = videoStreamListSize;
    }

    @Override
    public String toString() {
        return "VideoStreamListSizeChangeEvent{" +
                "videoStreamListSize=" + videoStreamListSize +
                '}';
    }
}
