/*
 * Gson data class of six integer conditions plus stayDuration and showCount. Every parameter has a
 * default, so Kotlin generates a no-arg constructor, and absent fields keep 0, 10 and 1.
 */
package com.yy.mobile.abtest.innerpushandim

import com.google.gson.annotations.SerializedName

data class InnerPushConfig(
    @SerializedName("conditionOne")
    var conditionOne: Int = 0,

    @SerializedName("conditionTwo")
    var conditionTwo: Int = 0,

    @SerializedName("conditionThree")
    var conditionThree: Int = 0,

    @SerializedName("conditionFour")
    var conditionFour: Int = 0,

    @SerializedName("conditionFive")
    var conditionFive: Int = 0,

    @SerializedName("conditionSix")
    var conditionSix: Int = 0,

    @SerializedName("stayDuration")
    var stayDuration: Int = 10,

    @SerializedName("showCount")
    var showCount: Int = 1
)
