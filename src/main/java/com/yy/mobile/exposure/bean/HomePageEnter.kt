/*
 * Gson-mapped home-page entry config. Every field defaults to -1 when the JSON lacks its key. The
 * two computed flags read the condition field.
 */
package com.yy.mobile.exposure.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class HomePageEnter {
    @SerializedName("ruleId")
    var ruleId = -1

    @SerializedName("popCount")
    var popCount = -1

    @SerializedName("stayLength")
    var stayLength = -1

    @SerializedName("condition")
    var condition = -1

    @SerializedName("cutLength")
    var cutLength = -1

    @SerializedName("inactiveShowLength")
    var inactiveShowLength = -1

    @SerializedName("jumpMode")
    var jumpMode = -1

    @SerializedName("silencePlay")
    var silencePlay = -1


    /**
     * Any condition other than 0 or 1, including the default -1, makes both hasCondition and
     * noCondition false.
     */
    val hasCondition:Boolean
        get() = condition == 1
    val noCondition:Boolean
        get() = condition == 0


    override fun toString(): String {
        return "HomePageEnter(ruleId=$ruleId, popCount=$popCount, stayLength=$stayLength, condition=$condition, cutLength=$cutLength, inactiveShowLength=$inactiveShowLength, jumpMode=$jumpMode, silencePlay=$silencePlay)"
    }

}
