/*
 * Lays out under-cover streams in a full-width box below the top margin for the current channel.
 * The box height comes from UnderCoverLiveInfoManager's ratio, and the width is divided by that
 * ratio rather than multiplied as in TeamPKParser, then rounded to the nearest pixel. Acceptance
 * follows only the under-cover flag, and the layout mode is always FOUR_THREE.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical

import android.content.Context
import com.duowan.mobile.basemedia.size.WatchVideoMarginManager
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.util.log.MLog
import kotlin.math.roundToInt

class UnderCoverParser constructor() : AbsVideoLayoutParser() {

    companion object {
        const val TAG = "UnderCoverParser"
    }

    override fun accepts(info: VideoSizeInfo?): Boolean {
        // Any size info is accepted, including null, as long as the under-cover flag is set.
        return UnderCoverLiveInfoManager.isUnderCover()
    }

    override fun getLayoutMode(): VideoLayoutMode {
        return VideoLayoutMode.FOUR_THREE
    }

    override fun getVideoSites(context: Context, sizeInfo: VideoSizeInfo): List<MediaVideoViewSite> {
        val templateMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel()
        val topMargin = templateMargin.getTopMargin()
        val mediaSiteList = ArrayList<MediaVideoViewSite>()
        val videoRatio = UnderCoverLiveInfoManager.getVideoWHRatio()
        // Example: a ratio of 4/3 with a parentWidth of 1080 gives 810; rounding, not truncation,
        // decides any fractional pixel.
        val site = createSite(0, topMargin, sizeInfo.parentWidth, (sizeInfo.parentWidth / videoRatio).roundToInt(), 0)
        mediaSiteList.add(site)
        return mediaSiteList
    }

    override fun getVideoRect(context: Context, sizeInfo: VideoSizeInfo): VideoRect {
        val templateMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel()
        val topMargin = templateMargin.getTopMargin()
        MLog.info(TAG, "calculateVideoViewRect called with:, topMargin = $topMargin, sizeInfo = $sizeInfo")
        val videoRect = VideoRect()
        videoRect.videoScaleMode = VideoScaleMode.ASPECT_FIT
        videoRect.left = 0
        videoRect.top = topMargin
        videoRect.width = sizeInfo.parentWidth
        // This is the same divide-and-round formula as getVideoSites, with the ratio fetched again
        // for this call.
        videoRect.height = (videoRect.width / UnderCoverLiveInfoManager.getVideoWHRatio()).roundToInt()
        return videoRect
    }

    override fun getName(): String {
        return TAG
    }
}
