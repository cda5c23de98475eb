/*
 * Tracks one hot-chat animation on a video view in a singleton shared by whichever owner last
 * called init with its integer hash. init releases the previous owner, keeps the running flag,
 * stores the new hash and picks the video view from the given container. startAnim runs the
 * animation once until resetAnim or release clears the flag, then pushes fixed main and auxiliary
 * video frames. init has to run first, because otherwise videoView is null and startAnim sets no
 * frames.
 */
package com.duowan.mobile.basemedia.watchlive.hotchat

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.duowan.mobile.basemedia.api.video.HotChatAnimApiV2
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi
import com.duowan.mobile.basemedia.utils.ScreenSizeUtils
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog

object HotChatAnimHandler {

    const val TAG = "HotChatAnimHandler"

    var videoView: View? = null

    var animRunning = false

    private var currentHash = -1

    fun init(view: ViewGroup?, hash: Int) {
        // release is passed currentHash, so it always takes the matching branch: it clears the
        // flag, resets the animation and nulls videoView. Saving the flag beforehand and restoring
        // it afterwards lets a running animation stay marked as running across a re-init.
        val tmp = animRunning
        release(currentHash)
        currentHash = hash
        animRunning = tmp
        MLog.info(TAG, "init called with: view = $view, hash = $hash")
        if (view == null) return
        // Only the first FrameLayout child is taken; if there is none, videoView stays null from
        // the release above.
        for (i in 0 until view.childCount) {
            if (view.getChildAt(i) is FrameLayout) {
                videoView = view.getChildAt(i)
                MLog.info(TAG, "setVideoView to $videoView")
                break
            }
        }
    }

    fun resetAnim() {
        MLog.info(TAG, "resetAnim called")
        animRunning = false
        HotChatAnimApiV2.resetAnim(videoView)
        VideoLayoutApi.getInstance().refreshLayout()
    }

    fun startAnim(rect: Rect) {
        // A second start before resetAnim or a matching release is ignored, so the layout is set
        // only once per animation.
        if (animRunning) {
            MLog.info(TAG, "duplicate startAnim, return")
            return
        }
        MLog.info(TAG, "startAnim called：$rect")
        animRunning = true
        HotChatAnimApiV2.startAnim(videoView, rect)
        videoView?.context?.let {
            updateVideoSites(it)
        }
    }

    fun updateVideoSites(context: Context) {
        val videoViewSites = ArrayList<MediaVideoViewSite>()
        val startY = DimensUtils.getStatusBarHeight(context)
        // Main frame starts at x 0 and 98dp below the status bar; its width is content width minus
        // 110dp and its height is content height minus 154dp minus the status bar. With a 60px
        // status bar at density 3, viewY is 294 + 60 = 354.
        val mainVideoSite = createVideoSite(0, DimensUtils.dip2px(context, 98f) + startY,
                ScreenSizeUtils.getActivityContentWidth(context) - DimensUtils.dip2px(context, 110f),
                ScreenSizeUtils.getActivityContentHeight(context) - DimensUtils.dip2pxInt(context, 154) - startY, 0)
        videoViewSites.add(mainVideoSite)
        // The auxiliary frame is zero-sized at the origin. Because the list always holds both
        // entries, both size checks below pass.
        videoViewSites.add(createVideoSite(0, 0, 0, 0, 0))
        if (FP.sizeOf(videoViewSites) > 0) {
            MediaVideoViewSiteCompat.getInstance().setFirstVideoViewFrame(videoViewSites[0])
        }
        if (FP.sizeOf(videoViewSites) > 1) {
            MediaVideoViewSiteCompat.getInstance().setAuxiliaryVideoViewFrame(videoViewSites[1])
        }
    }

    private fun createVideoSite(viewX: Int, viewY: Int, videoWidth: Int, videoHeight: Int, style: Int): MediaVideoViewSite {
        val mediaSite = MediaVideoViewSite()
        mediaSite.setViewX(viewX)
        mediaSite.setViewY(viewY)
        mediaSite.setVideoWidth(videoWidth)
        mediaSite.setVideoHeight(videoHeight)
        mediaSite.setStyle(style)
        return mediaSite
    }

    /**
     * Reports the same flag that startAnim sets and that resetAnim and release clear.
     */
    fun isChangeHotChatLayout(): Boolean {
        MLog.info(TAG, "isChangeHotChatLayout called: $animRunning")
        return animRunning
    }

    fun release(hash: Int) {
        MLog.info(TAG, "release called, hash = $hash, current = $currentHash")
        // A release from a different hash is ignored and leaves the flag, the view and the
        // animation as they are.
        if (hash == currentHash) {
            animRunning = false
            HotChatAnimApiV2.resetAnim(videoView)
            videoView = null
        } else {
            MLog.error(TAG, "release called, but hash different.... ignored")
        }
    }
}
