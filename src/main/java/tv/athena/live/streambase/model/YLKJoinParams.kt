/*
 * Mutable join parameters; uid starts at 0 and the string fields at null until set, and toString
 * prints all six.
 */
package tv.athena.live.streambase.model

class YLKJoinParams {
    var uid = 0L
    var topStr: String? = null
    var subStr: String? = null
    var json: String? = null
    var rtcSid: String? = null
    var rtcUid: String? = null

    override fun toString(): String {
        return "YLKJoinParams(uid=$uid, topStr=$topStr, subStr=$subStr, json=$json, rtcSid=$rtcSid, rtcUid=$rtcUid)"
    }
}
