/*
 * Pairs one AdDto payload with an integer adOperate code.
 */
package com.yy.live.module.advert.data

import com.google.gson.annotations.SerializedName

class AdBall {

    @SerializedName("adData")
    var adData: AdDto? = null
    /**
     * Stays 0 if the input omits it.
     */
    var adOperate = 0

    override fun toString(): String {
        return "AdBall(adData=$adData, adOperate=$adOperate)"
    }
}
