/*
 * Holds the result of the signed-anchor-count query, with a readable toString for logging.
 */
package com.garvato.core.trueloveauto

class TloveSignNumRspEvent(
        var result: Int?,
        var signedAnchorNum: Map<String, String>,
        var extendInfo: Map<String, String>
) {
    override fun toString(): String {
        return "TloveSignNumRspEvent(result=$result, signedAnchorNum=$signedAnchorNum, extendInfo=$extendInfo)"
    }

}
