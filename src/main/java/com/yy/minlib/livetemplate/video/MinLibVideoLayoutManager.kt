/*
 * Keeps one app-wide record of a video view's margins and size, and sends each new measurement to
 * a single optional listener. getVideoRect returns the last stored rect, or null before the first
 * measurement.
 */
package com.yy.minlib.livetemplate.video

import android.view.View
import android.view.ViewGroup
import com.yy.minlib.livetemplate.entity.VideoRect
import com.yy.mobile.util.log.MLog

private const val TAG = "MinLibVideoLayoutManage"

object MinLibVideoLayoutManager {

    private var videoRect: VideoRect? = null
    private var callback: ((VideoRect) -> Unit)? = null

    public fun getVideoRect(): VideoRect? {
        MLog.info(TAG, "getVideoRect called: ${videoRect}")
        return videoRect
    }

    public fun updateVideoRect(videoView: View?) {
        MLog.info(TAG, "setVideoRect called with: videoView = $videoView")
        // Posting waits until layout has run, so width and height are measured values; a null view
        // does nothing.
        videoView?.post {
            (videoView.layoutParams as ViewGroup.MarginLayoutParams).let {
                val rect = VideoRect(
                    left = it.leftMargin,
                    top = it.topMargin,
                    width = videoView.width,
                    height = videoView.height
                )
                videoRect = rect
                callback?.let { it(rect) }

                MLog.info(TAG, "setVideoRect: rect: $rect")
            }
        }
    }

    /**
     * Replaces any earlier listener, and null removes it; the rect already stored is not sent to
     * the new listener.
     */
    fun setCallback(callback: ((VideoRect) -> Unit)?) {
        MinLibVideoLayoutManager.callback = callback
    }
}
