/*
 * Carries Gson-parsed settings for an entry on the nearby page, such as pop count, stay length and
 * jump mode. Every field starts at -1, and that value stays when the JSON omits its key.
 */
package com.yy.mobile.exposure.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class NearbyPageEnter {

    @SerializedName("ruleId")
    var ruleId: Int = -1

    @SerializedName("popCount")
    var popCount: Int = -1

    @SerializedName("stayLength")
    var stayLength: Int = -1

    @SerializedName("condition")
    var condition: Int = -1

    @SerializedName("cutLength")
    var cutLength: Int = -1

    @SerializedName("inactiveShowLength")
    var inactiveShowLength: Int = -1

    @SerializedName("permanent")
    var permanent: Int = -1

    @SerializedName("popRank")
    var popRank: Int = -1

    @SerializedName("jumpMode")
    var jumpMode: Int = -1

    @SerializedName("silencePlay")
    var silencePlay: Int = -1

    /**
     * Returns true only when condition is exactly 1. The -1 default, 0 and any other value all
     * count as no condition.
     */
    fun isHaveCondition(): Boolean {
        return condition == 1
    }

    override fun toString(): String {
        return "NearbyPageEnter(ruleId=$ruleId, popCount=$popCount, stayLength=$stayLength, condition=$condition, cutLength=$cutLength, inactiveShowLength=$inactiveShowLength, permanent=$permanent, popRank=$popRank, jumpMode=$jumpMode, silencePlay=$silencePlay)"
    }


}
