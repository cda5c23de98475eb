/*
 * Lays out a landscape stream in pulse-PK mode as a full-width box with a fixed 0.75
 * height-to-width ratio, placed under the top margin for the current channel. Both the site and
 * the rect ask the margin factory afresh on each call, so a changed channel margin shows up on the
 * next layout. The stream's own size only affects accepts and plays no part in the box dimensions.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical

import android.content.Context
import com.duowan.mobile.basemedia.size.WatchVideoMarginManager
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.pulsepk.PulsePkLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.util.log.MLog

class PulsePkParser constructor() : AbsVideoLayoutParser() {

    companion object {
        const val TAG = "PulsePkParser"
        const val aspectRatio = 0.75f
        const val layoutCode = 85
    }

    /**
     * This override takes a non-null VideoSizeInfo, unlike the nullable parameter in the other
     * parsers.
     */
    override fun accepts(sizeInfo: VideoSizeInfo): Boolean {
        return PulsePkLiveInfoManager.isPulsePk() &&
                sizeInfo.width > sizeInfo.height
    }

    override fun getLayoutMode(): VideoLayoutMode {
        return VideoLayoutMode.FOUR_THREE
    }

    override fun getVideoSites(context: Context, sizeInfo: VideoSizeInfo): List<MediaVideoViewSite> {
        MLog.info(TAG, "calculateMediaVideoViewSiteCompat called, sizeInfo = $sizeInfo")
        val templateMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel()
        val topMargin = templateMargin.getTopMargin()
        val mediaSiteList = ArrayList<MediaVideoViewSite>()
        // Example: a parentWidth of 1080 gives a height of 810, so the box is always 4:3 whatever
        // the stream's real size.
        val site = createSite(0, topMargin, sizeInfo.parentWidth, (sizeInfo.parentWidth * aspectRatio).toInt(), 0)
        mediaSiteList.add(site)
        return mediaSiteList
    }

    override fun getVideoRect(context: Context, sizeInfo: VideoSizeInfo): VideoRect {
        val templateMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel()
        val topMargin = templateMargin.getTopMargin()
        MLog.info(TAG, "calculateVideoViewRect called with:, topMargin = $topMargin, sizeInfo = $sizeInfo")
        val videoRect = VideoRect()
        // Uses ASPECT_FIT, unlike the CLIP_TO_BOUNDS mode used by the party-live parsers.
        videoRect.videoScaleMode = VideoScaleMode.ASPECT_FIT
        videoRect.left = 0
        videoRect.top = topMargin
        videoRect.width = sizeInfo.parentWidth
        videoRect.height = (videoRect.width * aspectRatio).toInt()
        return videoRect
    }

    override fun getName(): String {
        return TAG
    }
}
