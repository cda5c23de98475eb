/*
 * Keeps the gift icon settings parsed from a JSON config string, holding one template id and URL
 * pair. Callers run parseConfigData first; until then getGiftIconData returns null.
 */
package com.yy.live.module.giftmodule

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.log.MLog

class NewGiftSvgaData {
    companion object {
        const val TAG = "NewGiftSvgaData"
    }

    data class NewGiftIcon(@SerializedName("gift_icon") val giftIcon: GiftIconData?) {
        data class GiftIconData(
            @SerializedName("templateid") val templateId: String? = "",
            @SerializedName("url") val url: String? = "")
    }

    private var mGiftIconData: NewGiftIcon? = null

    fun getGiftIconData(): NewGiftIcon? {
        return mGiftIconData
    }

    fun parseConfigData(jsonStr: String) {
        MLog.info(TAG, "parseConfigData jsonStr = $jsonStr")
        // Every call replaces the previously parsed value, and Gson reads missing keys as null.
        mGiftIconData = Gson().fromJson(jsonStr, NewGiftIcon::class.java)
    }
}
