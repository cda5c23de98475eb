/*
 * Gson-mapped half-window config section whose pop count and rule id stay -1 when the JSON omits
 * them.
 */
package com.yy.mobile.exposure.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class HalfWindow {
    @SerializedName("popCount")
    var popCount: Int = -1
    @SerializedName("ruleId")
    var ruleId: Int = -1

    override fun toString(): String {
        return "HalfWindow(popCount=$popCount, ruleId=$ruleId)"
    }


}
