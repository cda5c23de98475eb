/*
 * Entry whose JSON data array fills banners, which starts empty; toString prints only the banners.
 */
package com.yy.mobile.ui.interact.bean

import com.google.gson.annotations.SerializedName

class InteractBannerInfo : BaseInteractInfo() {
    @SerializedName("data")
    var banners: List<InteractBanner> = arrayListOf()

    override fun toString(): String {
        return "InteractBannerInfo(banners=$banners)"
    }
}
