/*
 * Lays out team-PK streams in a full-width box below the top margin for the current channel. The
 * box height is found by multiplying parentWidth by the ratio that TeamPKLiveInfoManager reports.
 * The layout mode is always FOUR_THREE, whatever that ratio is. Acceptance depends only on the
 * team-PK flag, so the size info passed in never affects the choice.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical

import android.content.Context
import com.duowan.mobile.basemedia.size.WatchVideoMarginManager
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.util.log.MLog

class TeamPKParser constructor() : AbsVideoLayoutParser() {

    companion object {
        const val TAG = "TeamPKParser"
        const val layoutCode = 98
    }

    override fun accepts(info: VideoSizeInfo?): Boolean {
        // The info argument is ignored, so even a null size info is accepted while team PK is
        // live.
        return TeamPKLiveInfoManager.isTeamPKLive()
    }

    override fun getLayoutMode(): VideoLayoutMode {
        return VideoLayoutMode.FOUR_THREE
    }

    override fun getVideoSites(context: Context, sizeInfo: VideoSizeInfo): List<MediaVideoViewSite> {
        MLog.info(TAG, "calculateMediaVideoViewSiteCompat called, sizeInfo = $sizeInfo")
        val templateMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel()
        val topMargin = templateMargin.getTopMargin()
        val mediaSiteList = ArrayList<MediaVideoViewSite>()
        // Example: a ratio of 0.75 with a parentWidth of 1080 gives a site height of 810 after
        // truncation.
        val videoRatio = TeamPKLiveInfoManager.getVideoWHRatio()
        val site = createSite(0, topMargin, sizeInfo.parentWidth, (sizeInfo.parentWidth * videoRatio).toInt(), 0)
        mediaSiteList.add(site)
        return mediaSiteList
    }

    override fun getVideoRect(context: Context, sizeInfo: VideoSizeInfo): VideoRect {
        val templateMargin = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel()
        val topMargin = templateMargin.getTopMargin()
        MLog.info(TAG, "calculateVideoViewRect called, topMargin = $topMargin, sizeInfo = $sizeInfo")
        val videoRect = VideoRect()
        videoRect.videoScaleMode = VideoScaleMode.ASPECT_FIT
        videoRect.left = 0
        videoRect.top = topMargin
        videoRect.width = sizeInfo.parentWidth
        // The ratio is read again rather than shared with getVideoSites, so the two results agree
        // only if the manager reports the same value on both calls.
        val videoRatio = TeamPKLiveInfoManager.getVideoWHRatio()
        videoRect.height = (videoRect.width * videoRatio).toInt()
        return videoRect
    }

    override fun getName(): String {
        return TAG
    }
}
