/*
 * Gson binds the JSON keys actid, nowmsec and remainTime to these Long fields, and any key missing
 * from the input leaves -1.
 */
package com.garvato.core.share.bean

import com.google.gson.annotations.SerializedName

class LoveGatherInfo {

    @SerializedName("actid")
    var actId: Long = -1

    @SerializedName("nowmsec")
    var nowMsec: Long = -1

    @SerializedName("remainTime")
    var remainTime: Long = -1

    override fun toString(): String {
        return "LoveGatherInfo(actid=$actId, nowmsec=$nowMsec, remainTime=$remainTime)"
    }

}
