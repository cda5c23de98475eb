/*
 * Lays out the Baidu game scene's video in portrait: accepts decides whether this parser applies,
 * then getVideoRect and getVideoSites size the view from the parent width. Both take the height
 * from the companion's getAspectRatio, a height-to-width multiplier, and the top from
 * getTopOffset. The main-range template check for the current sid drives both the ratio and the
 * scale mode.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical

import android.content.Context
import android.content.res.Resources
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.utils.FoldDeviceUtils
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.yy.immersion.ImmersionBar
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.utils.LargeScreenUtils
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoBizType
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

/**
 * 百度渠道 游戏模板
 */
class BaiduGameLiveParser : AbsVideoLayoutParser() {
    /**
     * Each ratio constant is height over width, so width × ratio gives height; RATIO_11_10 holds
     * 10/11.
     */
    companion object {
        const val TAG = "BaiduGameLiveParser"

        const val RATIO_16_9 = 0.5625f
        const val RATIO_11_10 = 0.90909094f
        const val RATIO_5_4 = 0.8f
        const val TEMPLATE_CODE = 8087

        @JvmStatic
        fun getAspectRatio(sizeInfo: VideoSizeInfo? = null): Float {
            val templateId = ChannelApi.Factory.get().templateId
            // Checks run in priority order (main-range template, then new PK, then measured
            // ratio), and the first match wins whatever the frame size.
            if (MinLibChannelConst.isMainInRange(templateId, AthChannel.getSid())) {
                MLog.debug(TAG, "游戏模版 16:9")
                return RATIO_16_9
            }
            if (isLianMaiPk()) {
                MLog.debug(TAG, "pk 11:10")
                return RATIO_11_10
            }
            // Prefers the passed frame when its height is non-zero, otherwise the size-change
            // handler's stored ratio; getVideoWidth always relies on that stored value.
            val whRatio = if (sizeInfo != null && sizeInfo.height != 0) {
                sizeInfo.width.toFloat() / sizeInfo.height.toFloat()
            } else {
                AudienceVideoSizeChangeEventHandler.getInstance().videoSizeDataHolder.whRatio
            }
            MLog.debug(TAG, "whRatio: $whRatio")
            // 宽高比等于0  ------> 宽高比为16:9
            if (whRatio < 1e-6) {
                MLog.debug(TAG, "whRatio == 0 16:9")
                return RATIO_16_9
            }
            // Any ratio up to 5:4 (1.25), e.g. a square 1.0 frame, gets height multiplier 0.8.
            if (whRatio <= 5f / 4f) {
                MLog.debug(TAG, "whRatio < 5:4 -> 5:4")
                return RATIO_5_4
            }
            // Sub宽高比大于16:9  ------> 宽高比为16:9
            if (whRatio >= 16f / 9f) {
                MLog.debug(TAG, "whRatio >= 16:9 -> 16:9")
                return RATIO_16_9
            }
            // 其他情况 按真实值
            val res = 1f / whRatio
            // Example: 1280×960 gives whRatio 1.333, inside both bounds, so the result is 1/1.333
            // = 0.75.
            MLog.debug(TAG, "5:4 < whRatio < 16:9  -> $res")
            return res
        }

        fun getTopOffset(): Int {
            // With a foreground activity the offset is 127dp plus its status bar; with none it
            // falls back to a fixed 155dp.
            val currentActivity = YYActivityManager.INSTANCE.currentActivity
            if (currentActivity != null) {
                val hasStatusBar = ImmersionBar.getStatusBarHeight(currentActivity)//有状态栏
                return ScreenUtil.getInstance().dpToPx(127) + hasStatusBar
            }
            return ScreenUtil.getInstance().dpToPx(155)
        }

        fun isLianMaiPk(): Boolean {
            val lianmaiType = VideoStreamCompat.getInstance().lianMaiType
            MLog.info(TAG, "lianmaiType=$lianmaiType")
            return lianmaiType == VideoBizType.LIANMAI_NEW_PK.type
        }
    }

    override fun accepts(sizeInfo: VideoSizeInfo?): Boolean {
        val templateId = ChannelApi.Factory.get().templateId
        // Needs the BDGAME scene and a non-null vertical-orientation frame, plus either a
        // main-range template or an allowed template whose frame is at least as wide as tall.
        return ViewingRoomApi.Factory.getViewingRoomApi().currentScene == BaseViewScene.BDGAME && sizeInfo != null && sizeInfo.verticalOrientation
                && ((MinLibChannelConst.isMainInRange(templateId, AthChannel.getSid())) || (MinLibChannelConst.isAllowedTemplate(templateId, AthChannel.getSid()) && sizeInfo.width >= sizeInfo.height))
    }

    override fun getLayoutMode(): VideoLayoutMode {
        return VideoLayoutMode.NINE_SIXTEEN
    }

    /**
     * 屏幕宽度按宽高比换算出的尺寸
     */
    fun getVideoWidth(): Int {
        // getVideoRect uses this value as the height on landscape large screens and foldables,
        // e.g. 1080px of screen width × 0.5625 gives 607.
        return (SizeUtils.dipToPx(Resources.getSystem().configuration.screenWidthDp) * getAspectRatio()).toInt()
    }

    override fun getVideoRect(context: Context?, sizeInfo: VideoSizeInfo?): VideoRect {
        MLog.info(TAG, "calculateVideoViewRect called, sizeInfo = $sizeInfo,FoldDeviceUtils.isFoldDevice()=${FoldDeviceUtils.isFoldDevice()}")
        val rect = VideoRect()
        val templateId = ChannelApi.Factory.get().templateId
        // Only main-range templates get ASPECT_FIT; the same check also forces the 16:9 ratio in
        // getAspectRatio.
        rect.videoScaleMode = if (MinLibChannelConst.isMainInRange(templateId, AthChannel.getSid())) {
            VideoScaleMode.ASPECT_FIT
        } else {
            VideoScaleMode.CLIP_TO_BOUNDS
        }
        rect.left = 0
        rect.top = getTopOffset()
        if (context != null && LargeScreenUtils.isLandLargeScreenOrFoldable(context)) {
            // 宽占满屏幕；高按恒定尺寸计算
            rect.width = -1
            rect.height = getVideoWidth()
        } else {
            // Without a parentWidth the width is -1 and the height truncates to 0, e.g. -1 ×
            // 0.5625 = -0.56 becomes 0.
            rect.width = sizeInfo?.parentWidth ?: -1
            rect.height = (rect.width * getAspectRatio(sizeInfo)).toInt()
        }
        return rect
    }

    override fun getVideoSites(context: Context?, sizeInfo: VideoSizeInfo?): List<MediaVideoViewSite> {
        MLog.info(TAG, "calculateMediaVideoViewSiteCompat called, sizeInfo = $sizeInfo")
        val compatList = ArrayList<MediaVideoViewSite>()
        // There is no large-screen branch here: the one site is parentWidth wide (0 if absent) and
        // parentWidth × ratio tall, e.g. 1080 × 0.5625 = 607.5, truncated to 607.
        val width = sizeInfo?.parentWidth?.toFloat() ?: 0f
        val height = width * getAspectRatio(sizeInfo)
        val site = createSite(0, getTopOffset(), sizeInfo?.parentWidth ?: 0, height.toInt(), 0)
        compatList.add(site)
        return compatList
    }

    override fun getName(): String {
        return TAG
    }

}
