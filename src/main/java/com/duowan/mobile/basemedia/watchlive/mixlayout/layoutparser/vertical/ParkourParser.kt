/*
 * Portrait-room layout for parkour live streams: accepted only when the parkour live-info flag is
 * set and the frame is wider than tall, then laid out as a 4:3 box. getVideoRect and getVideoSites
 * each fetch the current channel's top margin from the template margin factory and size the box to
 * the full parent width with a height of 0.75 of it.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical

import android.content.Context
import com.duowan.mobile.basemedia.size.WatchVideoMarginManager
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour.ParkourLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.util.log.MLog

internal class ParkourParser : AbsVideoLayoutParser() {

    override fun accepts(sizeInfo: VideoSizeInfo): Boolean {
        // Frames with width equal to height are rejected too, and no portrait size is let through.
        return ParkourLiveInfoManager.isParkour() && sizeInfo.width > sizeInfo.height
    }

    override fun getLayoutMode(): VideoLayoutMode {
        return VideoLayoutMode.FOUR_THREE
    }

    override fun getVideoSites(context: Context, sizeInfo: VideoSizeInfo): List<MediaVideoViewSite> {
        MLog.info(TAG, "calculateMediaVideoViewSiteCompat called, sizeInfo = $sizeInfo")

        val topMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().topMargin

        val compatList = ArrayList<MediaVideoViewSite>()
        // Example: parentWidth 720 yields a 720×540 site at the channel's top margin.
        compatList.add(createSite(0, topMargin, sizeInfo.parentWidth, (sizeInfo.parentWidth * RATIO_3_4).toInt(), 0))

        return compatList
    }

    override fun getVideoRect(context: Context, sizeInfo: VideoSizeInfo): VideoRect {
        val topMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().topMargin
        MLog.info(TAG, "calculateVideoViewRect called with:" +
                ", topMargin = $topMargin, sizeInfo = $sizeInfo")

        val rect = VideoRect()
        rect.videoScaleMode = VideoScaleMode.ASPECT_FIT
        rect.left = 0
        rect.top = topMargin
        rect.width = sizeInfo.parentWidth
        // The conversion truncates: parentWidth 1001 gives 750.75, stored as 750.
        rect.height = (rect.width * RATIO_3_4).toInt()

        return rect
    }

    override fun getName(): String {
        return TAG
    }

    companion object {
        const val TAG = "ParkourParser"

        const val DEFAULT_MARGIN = 85
        const val RATIO_3_4 = 0.75f
    }

}
