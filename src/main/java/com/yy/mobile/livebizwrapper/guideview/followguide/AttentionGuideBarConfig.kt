/*
 * Gson model for the follow guide bar settings. Each field maps to its JSON key, and any key
 * missing from the JSON leaves the field's default of 0 or an empty string. ActionFollowGuideView
 * uses status, floatText and buttonText to decide whether to replace its texts.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import com.google.gson.annotations.SerializedName

/**
 * 引导弹浮条数据结
 */
class AttentionGuideBarConfig {
    /**
     * Either the "state" or the "status" key fills this field.
     */
    @SerializedName(value = "state", alternate = ["status"])
    var status: Int = 0 //0未开,1开启
    @SerializedName(value = "userType")
    var userType: Int = 0
    @SerializedName(value = "triggerTime")
    var triggerTime: Int = 0
    @SerializedName(value = "dayCountLimit")
    var dayCountLimit: Int = 0
    @SerializedName(value = "monthDayLimit")
    var monthDayLimit: Int = 0
    @SerializedName(value = "closeTime")
    var closeTime: Int = 0
    @SerializedName(value = "floatText")
    var floatText: String = ""//引导提示文案
    @SerializedName(value = "buttonText")
    var buttonText: String = ""//引导按钮文案
    @SerializedName(value = "speechTimes")
    var speechTimes: Int = 0
    @SerializedName(value = "giftTimes")
    var giftTimes: Int = 0
    @SerializedName(value = "officialAnchorFloatText")
    var officialAnchorFloatText: String = ""
    @SerializedName(value = "officialChannelFloatText")
    var officialChannelFloatText: String = ""
    @SerializedName(value = "officialAllFloatText")
    var officialAllFloatText: String = ""

    /**
     * The three official text fields are left out of this string.
     */
    override fun toString(): String {
        return "AttentionGuideBarConfig(status=$status, userType=$userType, triggerTime=$triggerTime, dayCountLimit=$dayCountLimit, monthDayLimit=$monthDayLimit, closeTime=$closeTime, floatText=$floatText, buttonText=$buttonText, speechTimes=$speechTimes, giftTimes=$giftTimes)"
    }
}
