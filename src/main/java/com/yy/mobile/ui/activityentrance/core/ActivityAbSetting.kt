/*
 * Gson-mapped A/B test entry pairing an abtestId string with an integer abtestValue, defaulting to
 * empty and -1.
 */
package com.yy.mobile.ui.activityentrance.core

import com.google.gson.annotations.SerializedName

class ActivityAbSetting {

    @SerializedName("abtestId")
    var abtestId: String = ""

    @SerializedName("abtestValue")
    var abtestValue: Int = -1

    override fun toString(): String {
        return "ActivityAbSetting(abtestId='$abtestId', abtestValue=$abtestValue)"
    }
}
