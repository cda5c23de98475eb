/*
 * Contract for per-uid video play status: listeners register at the tail or the head to receive
 * changes, and callers query one stream's status or whether any stream is playing or all have
 * stopped.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

public interface IVideoPlayStatusEventHandler {

    void addListener(VideoPlayStatusListener videoPlayStatusListener);

    void removeListener(VideoPlayStatusListener videoPlayStatusListener);

    /**
     * 判断是否有视频在播放
     */
    boolean hasVideoPlaying();



    /**
     * 获取某一条流的播放状态
     * @param uid
     * @return VideoPlayStatus
     */
    VideoPlayStatus getVideoPlayStatus(long uid);

    /**
     * 判断是否所有的视频都停止了
     */
    boolean isAllVideoStop();



    /**
     * 将listener加到列表头部
     */
    void addListenerToHead(VideoPlayStatusListener videoPlayStatusListener);
}
