/*
 * Immutable holder of three nullable corner-mark strings, each filled by Gson from the snake_case
 * JSON key named in its SerializedName annotation.
 */
package com.garvato.core.gift

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class CornerRight(
        /**
         * PC角标
         */
        @SerializedName("corner_pc") val cornerPc: String?,
        /**
         * 移动端角标
         */
        @SerializedName("corner_mob") val cornerMob: String?,
        @SerializedName("corner_baidu") val cornerBd: String?
)
