/*
 * Chooses and sizes the video area for a landscape stream in a party-live room, placing it 46 dp
 * below the top at full parent width. accepts saves every size info it receives into a companion
 * field shared by all instances, and getLayoutMode later reads that saved value, so the mode
 * reflects whichever accepts call ran last. getVideoSites and getVideoRect each derive the height
 * from the stream's height-to-width ratio and write that ratio back into the shared aspectRatio
 * field, so each call overwrites the value the other left behind.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical

import android.content.Context
import android.content.res.Resources
import com.duowan.mobile.basemedia.api.template.IViewSceneProviderCore
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

class PartyLiveParser constructor() : AbsVideoLayoutParser() {

    companion object {
        const val TAG = "PartyLiveParser"
        @JvmField
        var aspectRatio = 0.75f    // video height / width
        const val marginDp = 46 //    上边距46dp
        @JvmField
        var lastSizeInfo: VideoSizeInfo? = null
    }

    override fun accepts(info: VideoSizeInfo?): Boolean {
        // Saved before any check, so a null or rejected info still replaces what getLayoutMode
        // will read.
        lastSizeInfo = info
        if (info?.verticalOrientation == true) {
            val isRemoveScene = CoreFactory.getCore(IViewSceneProviderCore::class.java)
                    .removeScene(ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene())
            // Width must exceed height, so square and portrait streams are rejected here even when
            // the scene check passes.
            if (isRemoveScene && info.width > info.height) {
                return true
            }
        }
        return false
    }

    override fun getLayoutMode(): VideoLayoutMode {
        val sizeInfo = lastSizeInfo ?: return VideoLayoutMode.FOUR_THREE
        val w = sizeInfo.width
        val h = sizeInfo.height

        if (w == 0 || h == 0) {
            return VideoLayoutMode.FOUR_THREE
        }
        // Example: a 1280x720 stream gives 1.78, which is above 4/3, so the mode is SIXTEEN_NINE;
        // a 720x1280 saved value gives 0.5625, so the mode is NINE_SIXTEEN.
        val ratio = w.toFloat() / h
        MLog.info(TAG, "ratio = $ratio")
        return when {
            ratio <= 1 -> VideoLayoutMode.NINE_SIXTEEN
            ratio <= 4f / 3 -> VideoLayoutMode.FOUR_THREE
            else -> VideoLayoutMode.SIXTEEN_NINE
        }
    }

    override fun getVideoSites(context: Context, sizeInfo: VideoSizeInfo): List<MediaVideoViewSite> {
        MLog.info(TAG, "calculateMediaVideoViewSiteCompat called, sizeInfo = $sizeInfo")
        val mediaSiteList = ArrayList<MediaVideoViewSite>()
        // Example: a 1280x720 stream gives 0.5625, and a parentWidth of 1080 then gives a height
        // of 607 after truncation.
        aspectRatio = sizeInfo.height * 1.0f / sizeInfo.width
        val ch = (sizeInfo.parentWidth * aspectRatio).toInt()
        val dp = marginDp.toFloat()
        // When no application context is available, the system resources supply the display
        // density instead.
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        // The 46 dp margin is converted to pixels by truncation; at a density of 3.0 it becomes
        // 138.
        val marginTopDp = (dp * resources.displayMetrics.density).toInt()
        val site = createSite(0, marginTopDp, sizeInfo.parentWidth, ch, 1)
        mediaSiteList.add(site)
        return mediaSiteList
    }

    override fun getVideoRect(context: Context, sizeInfo: VideoSizeInfo): VideoRect {
        MLog.info(TAG, "calculateVideoViewRect called with:, sizeInfo = $sizeInfo")
        val videoRect = VideoRect()
        // The same ratio and margin math as getVideoSites, so the rect lines up with the site that
        // method returns.
        aspectRatio = sizeInfo.height * 1.0f / sizeInfo.width
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS
        videoRect.left = 0
        val dp = marginDp.toFloat()
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val marginTopDp = (dp * resources.displayMetrics.density).toInt()
        videoRect.top = marginTopDp
        videoRect.width = sizeInfo.parentWidth
        videoRect.height = (videoRect.width * aspectRatio).toInt()
        return videoRect
    }

    override fun getName(): String {
        return TAG
    }
}
