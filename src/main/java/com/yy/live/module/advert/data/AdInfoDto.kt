/*
 * Describes one ad entry in AdDto.adInfos: its id, name, entrance image, an integer actionType,
 * optional download data for each platform, and page content.
 */
package com.yy.live.module.advert.data

import com.google.gson.annotations.SerializedName

class AdInfoDto {
    @SerializedName("id")
    var id: Int = 0                                   //子活动id
    @SerializedName("name")
    var name: String? = ""                            //子活动名称
    @SerializedName("entranceImg")
    var entranceImg: String? = ""                     //入口图片
    @SerializedName("actionType")
    var actionType: Int = 0                           //跳转方式
    @SerializedName("downloadIos")
    var downloadIos: AdDownloadIosDto? = null          //IOSDto
    @SerializedName("downloadAndroid")
    var downloadAndroid: AdDownloadAndroidDto? = null  //AndroidDto
    @SerializedName("adPage")
    var adPage: AdPageDto? = null                     //页面数据

    override fun toString(): String {
        return "AdInfoDto(id=$id, name=$name, entranceImg=$entranceImg, actionType=$actionType, " +
                "downloadIos=$downloadIos, downloadAndroid=$downloadAndroid, adPage=$adPage)"
    }


}
