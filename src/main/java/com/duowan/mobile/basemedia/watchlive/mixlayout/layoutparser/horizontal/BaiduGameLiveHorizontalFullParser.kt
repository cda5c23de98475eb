/*
 * Lays out the video views for the BDGAME scene when the stream is not vertical. accepts gates the
 * parser on the current viewing scene and the stream orientation. getVideoSites splits the parent
 * width evenly and yields at most two full-height sites side by side. getVideoRect always returns
 * the same aspect-fit rect at the origin, whatever the context or size info.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.horizontal

import android.content.Context

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.util.log.MLog

class BaiduGameLiveHorizontalFullParser: AbsVideoLayoutParser() {
    companion object {
        const val TAG = "BaiduGameLiveHorizontalFullParser"
    }

    /**
     * Both conditions must hold: the current scene is BDGAME and sizeInfo is not marked vertical,
     * so portrait streams in that scene go to other parsers.
     */
    override fun accepts(sizeInfo: VideoSizeInfo): Boolean {
        return ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.BDGAME && !sizeInfo.verticalOrientation
    }

    override fun getName(): String {
        return "BaiduGameLiveHorizontalFullParser"
    }

    override fun getLayoutMode(): VideoLayoutMode {
        return VideoLayoutMode.SIXTEEN_NINE
    }

    /**
     * The first site is always added at the origin. A second site is added only when there are two
     * or more videos, so the list never holds more than two entries.
     */
    override fun getVideoSites(context: Context, sizeInfo: VideoSizeInfo): List<MediaVideoViewSite> {
        val sites = ArrayList<MediaVideoViewSite>()
        // Guards the division below; a zero count returns an empty list instead of throwing
        // ArithmeticException.
        if (sizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!")
            return sites
        }
        var videoW: Int
        var videoH: Int
        var videoX = 0
        var videoY = 0
        var delayHideTime = 0

        // Example: parentWidth 1080 and two videos give width 540 for each site, with the full
        // parent height.
        videoW = sizeInfo.parentWidth / sizeInfo.videoCount
        videoH = sizeInfo.parentHeight
        sites.add(createSite(videoX, videoY, videoW, videoH, delayHideTime))
        if (sizeInfo.videoCount > 1) {
            // The second site starts at half the parent width, so with two videos and parentWidth
            // 1080 it sits at x 540, right next to the first.
            videoX = sizeInfo.parentWidth / 2
            videoY = 0
            videoW = sizeInfo.parentWidth / sizeInfo.videoCount
            videoH = sizeInfo.parentHeight
            sites.add(createSite(videoX, videoY, videoW, videoH, 0))
        }
        return sites
    }

    override fun getVideoRect(context: Context, sizeInfo: VideoSizeInfo): VideoRect? {
        // The rect is rebuilt on every call and does not read context or sizeInfo.
        return VideoRect().apply {
            videoScaleMode = VideoScaleMode.ASPECT_FIT
            left = 0
            top = 0
            width = -1
            height = -1
        }
    }

    private fun chooseScaleMode(sizeInfo: VideoSizeInfo): VideoScaleMode {
        return if (sizeInfo.changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_STREAM && sizeInfo.videoCount == 2) {
            VideoScaleMode.CLIP_TO_BOUNDS
        } else {
            if (sizeInfo.width < sizeInfo.height) {
                VideoScaleMode.ASPECT_FIT
            } else {
                VideoScaleMode.CLIP_TO_BOUNDS
            }
        }
    }
}
