/*
 * Gson-mapped holder for horse resource key settings, with one optional KeyConfig list each for
 * pc, android, ios, and the JSON field mobBanner stored as banner.
 */
package com.garvato.core.entereffect.bean

import com.google.gson.annotations.SerializedName

data class HorseResourceConfig(
    @SerializedName(value = "pc") var pc: List<KeyConfig>? = null,
    @SerializedName(value = "android") var android: List<KeyConfig>? = null,
    @SerializedName(value = "ios") var ios: List<KeyConfig>? = null,
    @SerializedName(value = "mobBanner") var banner: List<KeyConfig>? = null,
) {
    override fun toString(): String {
        return "HorseResourceConfig(pc=$pc, android=$android, ios=$ios, banner=$banner)"
    }
}
