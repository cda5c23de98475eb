/*
 * Holds a badge result code and a message, and toString prints both for logging.
 */
package com.yy.mobile.ui.badge

class BadgeMsg {
    var result: Int = 0
    var msg: String = ""

    override fun toString(): String {
        return "BadgeMsg(result=$result, msg='$msg')"
    }
}
