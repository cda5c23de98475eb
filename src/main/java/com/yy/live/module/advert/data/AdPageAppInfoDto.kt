/*
 * Holds the app details shown on an ad page, namely title, background, icon, description and
 * button text or image, reached through AdPageDto.appInfo.
 */
package com.yy.live.module.advert.data

import com.google.gson.annotations.SerializedName

class AdPageAppInfoDto {
    @SerializedName("appName")
    var appName: String? = ""//头部标题
    @SerializedName("bgImg")
    var bgImg: String? = ""//背景图片
    @SerializedName("appIcon")
    var appIcon: String? = ""//图标图片
    @SerializedName("appDesc")
    var appDesc: String? = ""//APP介绍
    @SerializedName("buttonText")
    var buttonText: String? = ""//按钮文字
    @SerializedName("buttonImg")
    var buttonImg: String? = ""//按钮图片

    override fun toString(): String {
        return "AdPageAppInfoDto(appName=$appName, bgImg=$bgImg, appIcon=$appIcon, appDesc=$appDesc, buttonText=$buttonText, buttonImg=$buttonImg)"
    }
}
