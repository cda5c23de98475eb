/*
 * Mutable holder for a String message id that starts as "-1" until set.
 */
package tv.athena.live.streambase.hiidoreport

class MsgWrapper {
    var msgId: String = "-1"
}
