/*
 * Tracks orientation, channel PK simple mode and web activity visibility, and turns them into the
 * advert view's vertical position. attach seeds these flags from the current configuration and
 * shared singletons. Each setter or event handler updates one flag and calls posChangedBlock, so
 * the owner can recompute through computeAdPosition. reset clears the PK and web flags; destroy
 * also drops the callback.
 */
package com.yy.live.module.advert

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import com.duowan.mobile.basemedia.api.video.VideoLayoutApi
import com.yy.live.module.advert.data.AdViewConfig
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.pk.common.event.OnChannelPkSimpleModeSwitchEvent
import com.yy.mobile.ui.revenueact.event.OnRevenueActShownEvent
import com.yy.mobile.ui.revenueact.foreigninterface.RevenueActivitiesCoreNative
import com.yy.mobile.util.log.MLog

class AdvertPosController(val context: Context, var posChangedBlock: (() -> Unit)? = null) {

    private var isLandscape = false

    private fun notifyPosChanged() {
        posChangedBlock?.invoke()
    }

    /**
     * destroy
     */
    fun destroy() {
        MLog.info(TAG, "destroy")
        reset()
        posChangedBlock = null
    }

    /**
     * reset
     */
    fun reset() {
        MLog.info(TAG, "reset")
        // Orientation is kept on reset; only the PK and web flags go back to false.
        isChannelPKStarted = false
        isWebActShown = false
    }

    /**
     * attach
     */
    fun attach() {
        MLog.info(TAG, "attach")
        // Missing resources or configuration count as portrait.
        isLandscape = context.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        isWebActShown = RevenueActivitiesCoreNative.isFilterEnabled
        val instance = VideoLayoutApi.getInstance()
        isChannelPKStarted = instance.isShowPip2
    }

    /**
     * set landscape status
     */
    fun setLandscape(isLandscape : Boolean) {
        this.isLandscape = isLandscape
        notifyPosChanged()
    }

    private var isChannelPKStarted: Boolean = false
    fun onChannelPkSimpleModeSwitch(event: OnChannelPkSimpleModeSwitchEvent) {
        isChannelPKStarted = event.isSimpleMode
        notifyPosChanged()
    }

    private var isWebActShown: Boolean = false
    fun onRevenueActShown(event: OnRevenueActShownEvent) {
        isWebActShown = event.isShown
        notifyPosChanged()
    }

    /**
     * 计算广告View位置Y轴坐标
     */
    fun computeAdPosition(config: AdViewConfig?): Int {
        // Portrait picks one of four fields from the PK and web flags; landscape uses only the web
        // flag. A null config gives 0. Example: portrait with PK on and web off uses
        // adViewBottomNewVVer.
        var result = 0
        result = if (!isLandscape) {
            if (isChannelPKStarted && isWebActShown) { //横屏Pk,且有Web H5
                config?.adViewBottomNewVFVer ?: 0
            } else if (!isChannelPKStarted && isWebActShown) { //有Web H5且不是视频
                config?.adViewBottomNewFVer ?: 0
            } else if (isChannelPKStarted && !isWebActShown) { //横屏Pk,无Web H5
                config?.adViewBottomNewVVer ?: 0
            } else {
                config?.adViewBottomNewVer ?: 0
            }
        } else {
            if (isWebActShown) {
                config?.adViewBottomNewFHor ?: 0
            } else {
                config?.adViewBottomNewHor ?: 0
            }
        }
        MLog.info(TAG, "doAdvPosUpdate, isLand:" + isLandscape + ", isChannelPKStarted:" + isChannelPKStarted + ", isWebActShown:" + isWebActShown + ", result:" + result)
        // The config value is scaled by display density, falling back to system resources when no
        // app context exists; 60 at density 3 becomes 180.
        val scale = (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density
        result = (result * scale).toInt()
        return result
    }

    companion object {
        private var TAG = "AdvertPosController"
    }
}
