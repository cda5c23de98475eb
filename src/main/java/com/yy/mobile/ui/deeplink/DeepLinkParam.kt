/*
 * Holds deep-link display settings filled from JSON by Gson, each a mutable nullable string that
 * defaults to null.
 */
package com.yy.mobile.ui.deeplink

import com.google.gson.annotations.SerializedName

/**
 * The JSON key wordColor fills textColor, while every other key matches its property name.
 */
data class DeepLinkParam(
    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("appName")
    var appName: String? = null,

    @SerializedName("switchStatus")
    var switchStatus: String? = null,

    @SerializedName("packageName")
    var packageName: String? = null,

    @SerializedName("backIcon")
    var backIcon: String? = null,

    @SerializedName("wordColor")
    var textColor: String? = null,
    @SerializedName("bgColor")
    var bgColor: String? = null
)
