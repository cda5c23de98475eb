/*
 * Gson model of the root JSON, nesting receive-popup, present-popup and quantification sections
 * beside two integer fields. Absent sections stay null and absent integers stay 0. ConfigManager
 * reads only receivePopup's ids and logs this toString.
 */
package com.yy.mobile.abtest.guideenterchannel.data

import com.google.gson.annotations.SerializedName

class GuideEnterChannelInfo {
    @SerializedName("receivePopup")
    var receivePopup: ReceivePopup? = null

    @SerializedName("quantificationCfg")
    var quantificationCfg: QuantificationCfgInfo? = null

    @SerializedName("presentPopup")
    var presentPopup: PresentPopup? = null

    @SerializedName("exceedGiftLimit")
    var exceedGiftLimit = 0

    @SerializedName("disappearTime")
    var disappearTime = 0
    override fun toString(): String {
        return "GuideEnterChannelInfo: receivePopup: $receivePopup, presentPopup: $presentPopup, quantificationCfg: $quantificationCfg, exceedGiftLimit: $exceedGiftLimit, disappearTime: $disappearTime"
    }
}
