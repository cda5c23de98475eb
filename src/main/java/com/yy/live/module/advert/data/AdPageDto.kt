/*
 * Describes an ad's page: a title, a showAppInfo setting, an optional AdPageAppInfoDto and a
 * custom image.
 */
package com.yy.live.module.advert.data

import com.google.gson.annotations.SerializedName

class AdPageDto {
    @SerializedName("adTitle")
    var adTitle: String? = ""           //标题
    @SerializedName("showAppInfo")
    var showAppInfo: String? = ""       //是否显示App信息
    @SerializedName("appInfo")
    var appInfo: AdPageAppInfoDto? = null                //自定义内容
    @SerializedName("appInfoImg")
    var appInfoImg: String? = ""        //自定义图片

    override fun toString(): String {
        return "AdPageDto(adTitle=$adTitle, showAppInfo=$showAppInfo, appInfo=$appInfo, appInfoImg=$appInfoImg)"
    }
}
