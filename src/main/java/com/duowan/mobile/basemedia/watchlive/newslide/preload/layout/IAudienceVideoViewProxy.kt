/*
 * Contract for holding one audience video view plus the container view it sits in, with release to
 * give both up.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.layout

import android.view.ViewGroup

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.IAudienceVideoView

interface IAudienceVideoViewProxy {

    /**
     * 用于保存内容，
     */
    var videoView: IAudienceVideoView?

    var videoContainer: ViewGroup?

    /**
     * 释放
     */
    fun release()

}
