/*
 * Describes one highlighted like prompt for a scene: trigger and close times, three texts, and two
 * image strings.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike.core

import com.google.gson.annotations.SerializedName

/**
 * Only triggerTime is a var, so it alone can change after construction; bgImg and buttonBgImg are
 * the only nullable fields.
 */
data class HighLightLikeConfigVO(

    @SerializedName("scene")
    val scene: String = "",
    @SerializedName("triggerTime")
    var triggerTime: Int = 0,
    @SerializedName("closeTime")
    val closeTime: Int = 0,
    //文案
    @SerializedName("primaryText")
    val primaryText: String = "",
    @SerializedName("secondaryText")
    val secondaryText: String = "",
    @SerializedName("likeText")
    val likeText: String = "",
    //图片
    @SerializedName("bgImg")
    val bgImg: String? = "",
    @SerializedName("buttonBgImg")
    val buttonBgImg: String? = ""
)
