/*
 * Event argument carrying one mutable long video info id, set by the constructor.
 */
package com.yy.mobile.liveapi.social.events;

/**
 * 视频资源推送事件的参数
 */

public class SecondVideoInfoUpdate_EventArgs {

    public long videoInfoId;

    public SecondVideoInfoUpdate_EventArgs(long videoInfoId) {
        this.videoInfoId = videoInfoId;
    }
}
