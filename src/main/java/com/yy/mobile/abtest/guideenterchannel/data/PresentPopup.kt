/*
 * Gson model of a popup's icon and text fields plus an integer showTime. The strings start empty
 * but stay nullable, because a JSON null overrides the default. A showTime absent from the JSON
 * stays 0.
 */
package com.yy.mobile.abtest.guideenterchannel.data

import com.google.gson.annotations.SerializedName

class PresentPopup {
    @SerializedName("giftIcon")
    var giftIcon: String? = ""

    @SerializedName("giftCopy")
    var giftCopy: String? = ""

    @SerializedName("showTime")
    var showTime = 0

    @SerializedName("title")
    var title: String? = ""

    @SerializedName("giftDesc")
    var giftDesc: String? = ""

    @SerializedName("btnCopy")
    var btnCopy: String? = ""

    override fun toString(): String {
        return "ReceivePopup: giftIcon: $giftIcon, giftCopy: $giftCopy, title: $title, giftDesc: $giftDesc, btnCopy: $btnCopy, showTime: $showTime"
    }
}
