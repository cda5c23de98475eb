/*
 * Gson-mapped level icon in which each field is read from the JSON key named in its
 * SerializedName. Keys absent from the JSON keep the defaults of null or 0, because the class has
 * a no-argument constructor.
 */
package com.garvato.core.level

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class UserLevelIcon {
        @SerializedName("extendsInfo")
        var extendsInfo: Map<String, String>? = null
        @SerializedName("height")
        var height: Int = 0
        @SerializedName("iconLinkUrl")
        var iconLinkUrl: String? = null
        @SerializedName("iconUrl")
        var iconUrl: String? = null
        @SerializedName("width")
        var width: Int = 0

    override fun toString(): String {
        return "UserLevelIcon(iconUrl=$iconUrl, width=$width, height=$height, iconLinkUrl=$iconLinkUrl, extendsInfo=$extendsInfo)"
    }
}
