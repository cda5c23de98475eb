/*
 * Gson model whose fields map to the JSON keys named in SerializedName. Strings default to empty
 * and showType to null when the key is absent, and toString prints all three fields.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class GiftLabel {

    /**
     * 跑道尾部文字内容
     */
    @SerializedName("waterTail")
    var waterTail = ""

    /**
     * 跑道中间图片url
     */
    @SerializedName("waterUrl")
    var waterUrl = ""

    @SerializedName("showType")
    var showType: List<Long>? = null

    override fun toString(): String {
        return "GiftLabel(waterTail='$waterTail', waterUrl='$waterUrl', showType=$showType)"
    }

}
