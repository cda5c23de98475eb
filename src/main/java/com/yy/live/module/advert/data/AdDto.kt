/*
 * Top of the ad payload: a rotation time, a placeholder image, the list of ad entries and the
 * Android layout config.
 */
package com.yy.live.module.advert.data

import com.google.gson.annotations.SerializedName

class AdDto {
    @SerializedName("loopTime")
    var loopTime: Int = 0             //轮播时间
    @SerializedName("adViewUrl")
    var adViewUrl: String? = "" //大站位图片
    @SerializedName("adInfos")
    var adInfos: List<AdInfoDto> = ArrayList() //广告数据
    @SerializedName("androidAdViewConfig")
    var androidAdViewConfig: AdViewConfig? = null //android配置

    /**
     * Leaves androidAdViewConfig out of the text.
     */
    override fun toString(): String {
        return "AdDto(loopTime=$loopTime, adViewUrl=$adViewUrl, adInfos=$adInfos)"
    }


}
