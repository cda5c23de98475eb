/*
 * Holds the iOS app-store details for one ad entry, reached through AdInfoDto.downloadIos; missing
 * keys leave empty strings.
 */
package com.yy.live.module.advert.data

import com.google.gson.annotations.SerializedName

class AdDownloadIosDto {
    @SerializedName("appid")
    var appid: String? = ""
    @SerializedName("appStoreUrl")
    var appStoreUrl: String? = ""

    override fun toString(): String {
        return "AdDownloadIosDto(appid=$appid, appStoreUrl=$appStoreUrl)"
    }
}
