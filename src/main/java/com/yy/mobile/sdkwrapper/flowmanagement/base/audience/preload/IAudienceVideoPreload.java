/*
 * Declares a video preload contract made of a setup call, a preload call that takes a video id,
 * and an explicit release of resources.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.preload;

import tv.athena.live.api.videoid.AbsVideoId;

/**
 * 观众视频预加载
 */
public interface IAudienceVideoPreload {

    void init();

    /**
     * 预加载视频
     * @param videoId 视频信息
     */
    void preloadVideo(AbsVideoId videoId);

    /**
     * 主动释放资源
     */
    void release();
}
