/*
 * Holds an on/off flag and a list of per-brand GPU entries whose JSON keys are mapped by Gson
 * annotations.
 */
package com.yy.config

import com.google.gson.annotations.SerializedName

class GPUConfigData {
    var isOpen : Int = 0
    var gpuList = mutableListOf<GPUConfig>()

    data class GPUConfig(
        @SerializedName("brand")
        var brand: String = "",

        @SerializedName("level_1")
        var level_1: Int = Int.MAX_VALUE,

        @SerializedName("level_2")
        var level_2: Int = Int.MAX_VALUE,

        @SerializedName("pass")
        var pass: Int = 0
    )
}
