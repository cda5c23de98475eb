/*
 * Holds the Android download details for one ad entry, read from the JSON keys named on each
 * field; AdInfoDto.downloadAndroid refers to it.
 */
package com.yy.live.module.advert.data

import com.google.gson.annotations.SerializedName

class AdDownloadAndroidDto {
    @SerializedName("packageName")
    var packageName: String? = ""
    @SerializedName("downLoadUrl")
    var downLoadUrl: String? = ""
    @SerializedName("fileName")
    var fileName: String? = ""

    override fun toString(): String {
        return "AdDownloadAndroidDto(packageName=$packageName, downLoadUrl=$downLoadUrl, fileName=$fileName)"
    }
}
