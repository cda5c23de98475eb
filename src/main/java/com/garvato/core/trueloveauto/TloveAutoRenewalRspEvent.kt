/*
 * Holds the decoded result of an auto-renewal response, with a readable toString for logging.
 */
package com.garvato.core.trueloveauto

class TloveAutoRenewalRspEvent(
        var result: Int?,
        var retmsg: String?,
        var fileMap: Map<String, String>,
        var extendInfo: Map<String, String>
) {
    override fun toString(): String {
        return "TloveAutoRenewalRspEvent(result=$result, retmsg=$retmsg, fileMap=$fileMap, extendInfo=$extendInfo)"
    }
}
