/*
 * Decides whether settings show a quality red dot, and saves the viewer's chosen quality. The dot
 * needs three things: the remote config switch is on, some line offers a quality with value 4, and
 * the show_blue_ray_red_dot preference is still false.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.util

import com.example.configcenter.Publess
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.QualityRedDotConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

object QualityUtils {

    const val TAG = "QualityUtils"

    /**
     * 设置项是否展示大红点
     */
    fun needShowQualityRedDot(): Boolean {
        val config = Publess.of(QualityRedDotConfig::class.java).data
        // 是否开启配置
        val showRedDot = config.showRedDot()
        if (!showRedDot) {
            MLog.info(TAG, "quality red dot config is closed")
            return false
        }
        // 蓝光红点，只在 [有蓝光通道] [未设置过蓝光画质] 的情况下展示
        var hasBlueRayQuality = false
        val lineQualities = AudienceVideoQualityManager.getInstance().allLineQualityList
        // return@loop ends the whole scan at the first line offering value 4; a null list or line
        // counts as no match.
        run loop@{
            lineQualities?.map {
                val quality = it?.qualities?.firstOrNull { q ->
                    q.value == 4
                }
                if (quality != null) {
                    hasBlueRayQuality = true
                    return@loop
                }
            }
        }
        // A missing key reads as false, so the dot shows until true is stored.
        val showBlueRayRedDot = CommonPref.getInstance().getBoolean(
            "show_blue_ray_red_dot", false)
        MLog.info(TAG, "needShowQualityRedDot: $hasBlueRayQuality , $showBlueRayRedDot")
        return hasBlueRayQuality && !showBlueRayRedDot
    }

    /**
     * Only the int value is stored, replacing any earlier choice.
     */
    fun saveSelectedQuality(quality: AudienceVideoQuality) {
        CommonPref.getInstance().putInt("selected_quality_v8", quality.value)
    }

}
