/*
 * Gson-mapped entry for one keyed resource item: its type, text colour, text width and font sizes,
 * with separate Android and iOS sizes. resValue and iconLocalPath have no SerializedName, so Gson
 * matches them by their property names; toString lists every field for logging.
 */
package com.garvato.core.entereffect.bean

import com.google.gson.annotations.SerializedName

data class KeyConfig(
    @SerializedName(value = "key") var key: String? = null,
    @SerializedName(value = "type") var type: String? = null,
    @SerializedName(value = "textColour") var textColour: String? = null,
    @SerializedName(value = "fontSize") var fontSize: String? = null,
    @SerializedName(value = "textWith") var textWith: String? = null,
    @SerializedName(value = "androidFontSize") var androidFontSize: String? = null,
    @SerializedName(value = "iosFontSize") var iosFontSize: String? = null,
    var resValue: String? = null,
    var iconLocalPath: String? = null
) {
    override fun toString(): String {
        return "KeyConfig(key=$key, type=$type, textColour=$textColour, fontSize=$fontSize, textWith=$textWith, androidFontSize=$androidFontSize, iosFontSize=$iosFontSize, resValue=$resValue, iconLocalPath=$iconLocalPath)"
    }
}
