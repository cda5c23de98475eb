/*
 * Stores super seat effect settings and pushes them into global state. parseTime and
 * parseResources only save values. parseOpen(1) copies time into NobleMall.EXPIRE_INTERVAL_MS and
 * the portrait URLs into SuperSeatSVGAImageView.svgaUrls. Those saves must therefore come first,
 * or parseOpen applies the default time of 900000 and no URLs.
 */
package com.yy.config

import com.google.gson.annotations.SerializedName
import com.yy.live.module.miclist.SuperSeatSVGAImageView
import com.yy.live.module.noblemall.NobleMall
import com.yy.mobile.util.log.MLog

/**
 * 开关接口的json
 */
class SuperSeatEffectConfigData {

    companion object {
        var TAG = "SuperSeatEffectConfigData"
    }

    var time: Int = 900000

    var resources: List<SuperSeatResource>? = null

     fun parseOpen(isOpen: Int) {
        MLog.info(TAG, "isopen -> $isOpen time -> $time resources -> $resources")
        // Any other value changes nothing, so values applied earlier stay in place.
        if (isOpen == 1) {
            NobleMall.EXPIRE_INTERVAL_MS = time
             // Only lv1_portrait and lv2_portrait are used, filling slots 0 and 1; a repeated name
             // overwrites its slot.
             resources?.forEach { resource ->
                when (resource.name) {
                    "lv1_portrait" -> SuperSeatSVGAImageView.svgaUrls[0] = resource.url
                    "lv2_portrait" -> SuperSeatSVGAImageView.svgaUrls[1] = resource.url
                }
            }
        }
    }

    fun parseResources(resources: List<SuperSeatResource>) {
        this.resources = resources
    }

    fun parseTime(time: Int) {
        this.time = time
    }


    data class SuperSeatResource(
        @SerializedName("name")
        var name: String = "",  //lv1_portrait  lv2_portrait

        @SerializedName("url")
        var url: String = ""
    )


}
