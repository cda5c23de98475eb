/*
 * Data-class payload of a notify type, a date string and an extra key-value map.
 */
package com.duowan.mobile.entlive.events

data class INNobleClient_onNobleVIPNotifyResp_EventArgs(
    val notifyType: Int,
    val dateStr: String,
    val extend: Map<String, String>) {

    /**
     * Wraps dateStr in single quotes in the output.
     */
    override fun toString(): String {
        return "INNobleClient_onNobleVIPNotifyResp_EventArgs(notifyType=$notifyType, dateStr='$dateStr', extend=$extend)"
    }
}
