/*
 * Chooses and sizes the video area for a portrait stream in a party-live room, filling the whole
 * parent with no margin. It keeps its own saved size info, separate from PartyLiveParser's, and
 * getLayoutMode reads that saved value. The scene check in accepts is the same as
 * PartyLiveParser's, but the orientation test is reversed, so a square stream is accepted by
 * neither parser.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical

import android.content.Context
import com.duowan.mobile.basemedia.api.template.IViewSceneProviderCore
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

class PartyLiveParserForFullScreen constructor() : AbsVideoLayoutParser() {

    companion object {
        const val TAG = "PartyLiveParserForFullScreen"
        @JvmField
        var lastSizeInfo: VideoSizeInfo? = null
    }

    override fun accepts(info: VideoSizeInfo?): Boolean {
        // Every call overwrites this value, even a rejected or null one, before getLayoutMode
        // reads it.
        lastSizeInfo = info
        if (info?.verticalOrientation == true) {
            val isRemoveScene = CoreFactory.getCore(IViewSceneProviderCore::class.java)
                    .removeScene(ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene())
            if (isRemoveScene && info.width < info.height) {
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
        // Example: a 720x1280 stream gives 0.5625, which is at most 1, so the mode is
        // NINE_SIXTEEN; with a width or height of 0 the mode falls back to FOUR_THREE above.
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
        // The stream's own dimensions are not used here; the site is exactly the parent's width
        // and height.
        val site = createSite(0, 0, sizeInfo.parentWidth, sizeInfo.parentHeight, 1)
        mediaSiteList.add(site)
        return mediaSiteList
    }

    override fun getVideoRect(context: Context, sizeInfo: VideoSizeInfo): VideoRect {
        MLog.info(TAG, "calculateVideoViewRect called with:, sizeInfo = $sizeInfo")
        val videoRect = VideoRect()
        // The rect covers the same full-parent bounds as the site from getVideoSites, with no top
        // offset.
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS
        videoRect.left = 0
        videoRect.top = 0
        videoRect.width = sizeInfo.parentWidth
        videoRect.height = sizeInfo.parentHeight
        return videoRect
    }

    override fun getName(): String {
        return TAG
    }
}
