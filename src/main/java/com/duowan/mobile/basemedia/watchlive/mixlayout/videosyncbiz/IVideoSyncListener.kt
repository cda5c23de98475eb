/*
 * Callback that receives the VideoBizType of a video sync event.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoBizType

interface IVideoSyncListener {
    fun onVideoSync(type: VideoBizType)
}
