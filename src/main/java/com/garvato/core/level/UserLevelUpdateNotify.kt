/*
 * Holds a level-up notification that is filled from JSON by Gson, with each field mapped to its
 * key through @SerializedName. Apart from showSeconds, every field is nullable and stays null when
 * its key is absent.
 */
package com.garvato.core.level

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class UserLevelUpdateNotify {
    @SerializedName("type")
    var type: Int? = null

    @SerializedName("iconInfo")
    var iconInfo: UserLevelIcon? = null

    @SerializedName("congratulateContent")
    var congratulateContent: String? = null

    /**
     * 在屏停留时长
     */
    @SerializedName("showSeconds")
    var showSeconds: Int = 0

    @SerializedName("style")
    var style: Style? = null

    /**
     * Style does not override toString, so in the string below it prints as a default object
     * reference rather than its colors.
     */
    inner class Style {
        @SerializedName("textColor")
        var textColor: String? = null

        @SerializedName("bgImage")
        var bgImage: String? = null
    }

    @SerializedName("linkIcon")
    var linkIcon: String? = null

    /**
     * 行为链接
     */
    @SerializedName("linkUrl")
    var linkUrl: String? = null

    @SerializedName("extendsInfo")
    var extendsInfo: Map<String, String>? = null

    /**
     * Includes every field, and nested objects print through their own toString.
     */
    override fun toString(): String {
        return "UserLevelUpdateNotify(type=$type, iconInfo=$iconInfo, congratulateContent=$congratulateContent, showSeconds=$showSeconds, style=$style, linkIcon=$linkIcon, linkUrl=$linkUrl, extendsInfo=$extendsInfo)"
    }
}
