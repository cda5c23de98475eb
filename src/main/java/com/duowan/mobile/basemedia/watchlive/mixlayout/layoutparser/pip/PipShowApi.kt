/*
 * Decides whether a small floating picture-in-picture video window may be shown, and computes
 * where that window sits on screen. checkEnable runs a chain of guards over device type, the
 * remote switch config, the local mobile-live connection, audio-only mode, orientation, landscape
 * live and stream count, then ends with the aspect check in isPortraitVideo. The first guard that
 * fails returns false. computePipRect does not depend on these checks and returns the window as
 * fractions of the activity content area, anchored to the bottom-right corner.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.RectF
import android.view.View
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi
import com.duowan.mobile.basemedia.utils.FoldDeviceUtils
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.config.PkSimpleSwitchConfigData
import com.example.configcenter.Publess
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore
import tv.athena.util.common.ScreenUtils

object PipShowApi {
    const val TAG = "PipShowApi"
    const val PIP_CACHE_KEY = "pip_cache_key"

    /**
     * True only when height divided by width lies strictly between 0.6 and 1. For example, 720
     * high by 1000 wide gives 0.72 and passes, while 1280 high by 720 wide gives about 1.78 and
     * fails; a missing size or a zero dimension returns false.
     */
    private fun isPortraitVideo(): Boolean {
        //视频尺寸是否竖屏
        VideoLayoutApi.getInstance().getVideoSizeInfo()?.run {
            if (this.height > 0 && this.width > 0) {
                val resolution = this.height.toFloat() / this.width
                MLog.info(TAG, "current video resolution $resolution")
                if (resolution > 0.6 && resolution < 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns null when the context is not an Activity or when its content view is not found.
     */
    fun computePipRect(context: Context): RectF? {

        if (context !is Activity) {
            return null
        }

        val contentView: View? =
            context.findViewById(android.R.id.content)
        contentView?.run {
            var contentHeight = this.height.toFloat()
            // Before layout the content view can report a height of 0, so the full screen height
            // is used instead; the width always comes from the screen.
            if (contentHeight <= 0) {
                MLog.info(TAG, "updateSimpleVideoLayout not found contentHeight")
                contentHeight = ScreenUtils.getScreenHeight().toFloat()
            }
            val contentWidth = ScreenUtils.getScreenWidth().toFloat()

            MLog.info(TAG, "updateSimpleVideoLayout find contentView width:$contentWidth, height:$contentHeight")

            //匹配右边距逻辑值，写死
            val matchRightMargin = 10f *
                (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
            /**匹配宽高的逻辑值，写死 */
            val matchWidth = 100f *
                (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
            val matchHeight = 140f *
                (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
            /**匹配的底边距逻辑值，写死 */
            val matchBottomMargin = 86f *
                (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density

            // Edges are normalized fractions measured back from the right and bottom. With density
            // 2 on 1080x2000 content, margins of 20 and 172 px and a 200x280 px box give left
            // 0.796, top 0.774, right 0.981 and bottom 0.914.
            var pipRect = RectF()
            pipRect.left = 1f - (matchRightMargin + matchWidth) / contentWidth
            pipRect.top = 1f - (matchBottomMargin + matchHeight) / contentHeight
            pipRect.right = 1f - (matchRightMargin) / contentWidth
            pipRect.bottom = 1f - (matchBottomMargin) / contentHeight
            return pipRect
        }
        return null
    }


    fun isEnabled(): Boolean {
        return checkEnable()
    }

    /**
     * checkLandLive lets callers skip the landscape-live stream check; isEnabled passes the
     * default of true.
     */
    fun checkEnable(checkLandLive: Boolean = true): Boolean {
        if (FoldDeviceUtils.isFoldDevice()) {
            return false
        }
        if (!Publess.of(PkSimpleSwitchConfigData::class.java).data.enable()) {
            MLog.info(TAG, "checkEnable switch not open")
            return false
        }
        var loginMobileCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        if (loginMobileCore?.isConnected == true) {
            MLog.info(TAG, "checkEnable loginUserMobileLive")
            return false
        }
        if (!AudienceVideoEnableManager.getInstance().isV1Enabled || !AudienceVideoEnableManager.getInstance().isV2Enabled) {
            MLog.info(TAG, "checkEnable cur is audio mode")
            return false
        }
        val curOrientation =
            BasicConfig.getInstance().appContext?.resources?.configuration?.orientation
        if (Configuration.ORIENTATION_LANDSCAPE == curOrientation) {
            MLog.info(TAG, "checkEnable current is landscape")
            return false
        }

        if (checkLandLive && VideoStreamCompat.getInstance()
                .isLandscapeLive(true)
        ) {
            MLog.info(TAG, "checkEnable landscapeLive")
            return false
        }
        val streamListSize = VideoStreamCompat.getInstance().videoStreamListSize
        // Only exactly two video streams qualify; one stream, or three or more, disables the
        // window.
        if (streamListSize != 2) {
            MLog.info(TAG, "checkEnable singleStream")
            return false
        }
        return isPortraitVideo()
    }

}
