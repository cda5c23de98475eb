/*
 * Holds Gson-parsed sidebar settings as Ints, each staying -1 when its JSON key is missing;
 * toString lists all five fields.
 */
package com.yy.mobile.exposure.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class Sidebar {

    @SerializedName("ruleId")
    var ruleId: Int = -1

    @SerializedName("popCount")
    var popCount: Int = -1

    @SerializedName("stayLength")
    var stayLength: Int = -1

    @SerializedName("hideLength")
    var hideLength: Int = -1

    @SerializedName("showRecmdFlag")
    var showRecmdFlag: Int = -1

    override fun toString(): String {
        return "Sidebar(ruleId=$ruleId, popCount=$popCount, stayLength=$stayLength, hideLength=$hideLength, showRecmdFlag=$showRecmdFlag)"
    }


}
