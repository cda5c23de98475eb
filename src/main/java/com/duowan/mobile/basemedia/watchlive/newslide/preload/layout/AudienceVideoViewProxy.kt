/*
 * Holds one audience video view and its container and logs each new container. Release frees the
 * video, detaches the container from a ViewGroup parent if it has one, then clears both fields, so
 * a second release does nothing.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.layout

import android.view.ViewGroup

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.IAudienceVideoView
import com.yy.mobile.util.log.MLog

class AudienceVideoViewProxy : IAudienceVideoViewProxy {

    override var videoView: IAudienceVideoView? = null

    override var videoContainer: ViewGroup? = null
        set(value){
            MLog.info("AudienceVideoViewProxy", "mVideoView = $value")
            field = value
        }

    override fun release() {
        videoView?.release()
        videoContainer?.let { container ->
            if (container.parent is ViewGroup) {
                val parent = container.parent
                (parent as ViewGroup).removeView(container)
            }
        }
        videoView = null
        videoContainer = null
    }
}
