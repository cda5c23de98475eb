/*
 * Gson model for the cached config: a list of entries, each a sid/ssid pair with an inclusive time
 * window.
 */
package com.duowan.mobile.basemedia.channel.annualfestival

import com.google.gson.annotations.SerializedName

class AnnualFestivalConfigData {
    /**
     * The JSON key differs from the property name, and the cached pref data uses this key.
     */
    @SerializedName("listConfigData")
    var annualFestivalDataList: MutableList<AnnualFestivalData> = mutableListOf()

    class AnnualFestivalData {
        @SerializedName("startTime")
        var startTime: Long = 0

        @SerializedName("endTime")
        var endTime: Long = 0

        @SerializedName("sid")
        var sid: Long = 0

        @SerializedName("ssid")
        var ssid: Long = 0

        // startTime and endTime are in seconds
        fun isActiveFor(sid: Long, ssid: Long): Boolean {
            // Both ids must match, then the window check is inclusive at both ends. Example:
            // window 100..200 is active at seconds 100 and 200 but not at 201.
            if (sid == this.sid && ssid == this.ssid) {
                val currentTime = System.currentTimeMillis() / 1000
                return startTime <= currentTime && endTime >= currentTime
            }
            return false
        }

        override fun equals(anObject: Any?): Boolean {
            if (anObject == null) {
                return false
            }
            if (anObject !is AnnualFestivalData) {
                return false
            }
            return anObject.sid == sid && anObject.ssid == ssid && anObject.startTime == startTime && anObject.endTime == endTime
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }
}
