/*
 * Event for an auto-renewal notice; TloveAutoRenewalImpl passes the notice's type as result,
 * params as fileMap and extras as extendInfo.
 */
package com.garvato.core.trueloveauto

class TloveAutoRenewalNoticeEvent(
    var result: Int?,
    var fileMap: Map<String, String>,
    var extendInfo: Map<String, String>
) {
    override fun toString(): String {
        return "TloveAutoRenewalNoticeEvent(result=$result, fileMap=$fileMap, extendInfo=$extendInfo)"
    }
}
