/*
 * Holds the exit follow-guide settings that Gson fills from JSON, each property bound to a key by
 * @SerializedName; numbers default to 0 and texts to empty when a key is absent.
 */
package com.garvato.core.basechannel

import com.google.gson.annotations.SerializedName

class ExitAttentionGuideConfig {

    /**
     * The JSON key is "state" while the property is status, so renaming either side silently
     * breaks the mapping.
     */
    @SerializedName("state")
    var status = 0//状态

    @SerializedName("triggerTime")
    var triggerTime = 0//离开频道，并驻留的时间

    @SerializedName("dayCountLimit")
    var dayCountLimit = 0//单日拉起上限

    @SerializedName("monthDayLimit")
    var monthDayLimit = 0//单月总拉起次数上限

    @SerializedName("closeTime")
    var closeTime = 0//浮层自动关闭时间

    @SerializedName("floatText")
    var floatText = ""//浮层标题文案

    @SerializedName("buttonText")
    var buttonText = ""//浮层按钮文案

    override fun toString(): String {
        return "ExitAttentionGuideConfig(status=$status, triggerTime=$triggerTime, dayCountLimit=$dayCountLimit, monthDayLimit=$monthDayLimit, closeTime=$closeTime, floatText=$floatText, buttonText=$buttonText)"
    }

}
