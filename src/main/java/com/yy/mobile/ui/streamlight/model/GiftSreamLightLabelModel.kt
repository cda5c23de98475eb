/*
 * Gson-mapped label model: lightHead and lightTail default to empty strings, showType stays null
 * unless the JSON supplies it, and toString prints all three.
 */
package com.yy.mobile.ui.streamlight.model

import com.google.gson.annotations.SerializedName

class GiftSreamLightLabelModel {

    @SerializedName("lightHead")
    var lightHead = ""

    @SerializedName("lightTail")
    var lightTail = ""


    @SerializedName("showType")
    var showType: MutableList<Long>? = null

    override fun toString(): String {
        return "GiftLabel(lightHead='$lightHead', lightTail='$lightTail', showType=$showType)"
    }

}
