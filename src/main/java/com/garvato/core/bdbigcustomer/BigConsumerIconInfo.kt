/*
 * Gson-mapped holder for three optional icon descriptions read from the JSON keys giftIcon, mob
 * and pc; each stays null when its key is absent.
 */
package com.garvato.core.bdbigcustomer

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class BigConsumerIconInfo {
    @SerializedName("giftIcon")
    var giftIcon: Icon? = null

    @SerializedName("mob")
    var mob: Icon? = null

    @SerializedName("pc")
    var pc: Icon? = null

    override fun toString(): String {
        return "BigConsumerIconInfo(giftIcon=$giftIcon, mob=$mob, pc=$pc)"
    }


    /**
     * Declared inner, so each Icon instance holds a reference to an enclosing BigConsumerIconInfo.
     */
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
