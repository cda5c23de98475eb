/*
 * Holds up to four level icons parsed by Gson, one per slot named by its JSON key. Each icon
 * carries a width, a height and a URL, and any slot missing from the JSON stays null. Icon is an
 * inner class, so every Icon instance belongs to an enclosing UserLevelIconInfo.
 */
package com.garvato.core.level

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class UserLevelIconInfo {
        @SerializedName("darkModeGiftIcon")
        var darkModeGiftIcon: Icon? = null
        @SerializedName("giftIcon")
        var giftIcon: Icon? = null
        @SerializedName("mob")
        var mob: Icon? = null
        @SerializedName("pc")
        var pc: Icon? = null

    override fun toString(): String {
        return "UserLevelIconInfo(darkModeGiftIcon=$darkModeGiftIcon, giftIcon=$giftIcon, mob=$mob, pc=$pc)"
    }

    @DontProguardClass
    inner class Icon(
            val width: Int,
            val height: Int,
            val url: String
    ) {
        override fun toString(): String {
            return "Icon(width=$width, height=$height, url='$url')"
        }
    }
}
