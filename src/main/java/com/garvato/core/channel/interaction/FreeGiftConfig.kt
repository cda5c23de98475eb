/*
 * Holds free-gift settings filled by Gson, with each field bound to the JSON key in its
 * SerializedName; status is read from the key state. Keys missing from the JSON leave numbers at 0
 * and text at an empty string. A JSON null can still set the nullable strings to null.
 */
package com.garvato.core.channel.interaction

import com.google.gson.annotations.SerializedName

/**
 * 免费礼物配置
 */
class FreeGiftConfig {
    @SerializedName("state")
    var status = 0

    @SerializedName("triggerTime")
    var triggerTime = 0

    @SerializedName("closeTime")
    var closeTime = 0

    @SerializedName("dayCountLimit")
    var dayCountLimit = 0

    @SerializedName("totalLimit")
    var totalLimit = 0

    @SerializedName("giftImage")
    var giftImage: String? = ""

    @SerializedName("giftDesc")
    var giftDesc: String? = ""

    @SerializedName("giftSendNum")
    var giftSendNum = 0

    @SerializedName("floatText")
    var floatText: String? = ""

    @SerializedName("floatSecondText")
    var floatSecondText: String? = ""

    @SerializedName("buttonText")
    var buttonText: String? = ""

    /**
     * Prints every field, for logging.
     */
    override fun toString(): String {
        return "FreeGiftConfig(status=$status, triggerTime=$triggerTime, closeTime=$closeTime, dayCountLimit=$dayCountLimit, totalLimit=$totalLimit, giftImage=$giftImage, giftDesc=$giftDesc, giftSendNum=$giftSendNum, floatText=$floatText, floatSecondText=$floatSecondText, buttonText=$buttonText)"
    }
}
