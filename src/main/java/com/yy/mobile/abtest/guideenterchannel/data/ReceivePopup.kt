/*
 * Gson model of a popup's display text, icon and showTime, plus two id pairs. The strings default
 * to empty but may become null from the JSON.
 */
package com.yy.mobile.abtest.guideenterchannel.data

import com.google.gson.annotations.SerializedName

class ReceivePopup {
    @SerializedName("giftIcon")
    var giftIcon: String? = ""

    @SerializedName("giftDesc")
    var giftDesc: String? = ""

    @SerializedName("title")
    var title: String? = ""

    @SerializedName("btnCopy")
    var btnCopy: String? = ""

    @SerializedName("showTime")
    var showTime = 0

    /**
     * ConfigManager copies these four ids. A near id of 0, also the value when absent, makes it
     * fall through to the first or index id.
     */
    @SerializedName("idxSid")
    var idxSid = 0L

    @SerializedName("idxSsid")
    var idxSsid = 0L

    @SerializedName("nearSid")
    var nearSid: Long = 0

    @SerializedName("nearSsid")
    var nearSsid: Long = 0

    override fun toString(): String {
        return "ReceivePopup: giftIcon: $giftIcon, giftDesc: $giftDesc, title: $title, btnCopy: $btnCopy, showTime: $showTime, idxSid: $idxSid, idxSsid: $idxSsid, nearSid: $nearSid, nearSsid: $nearSsid"
    }
}
