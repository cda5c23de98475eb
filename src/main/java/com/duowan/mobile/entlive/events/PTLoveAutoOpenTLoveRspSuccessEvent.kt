/*
 * Data-class payload of a result code, a message and an extra string map.
 */
package com.duowan.mobile.entlive.events

data class PTLoveAutoOpenTLoveRspSuccessEvent(val result: Int, val message: String, val extendInfo: Map<String, String>) {

    /**
     * Wraps message in single quotes in the output.
     */
    override fun toString(): String {
        return "PTLoveAutoOpenTLoveRspSuccessEvent(result=$result, message='$message', extendInfo=$extendInfo)"
    }
}
