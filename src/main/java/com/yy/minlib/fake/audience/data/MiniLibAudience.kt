/*
 * Holds one audience entry (uid, avatar, an optional business payload and an order value), and
 * toString prints all four.
 */
package com.yy.minlib.fake.audience.data

import androidx.annotation.Keep

@Keep
class MiniLibAudience(var uid: Long, val avatar: String, var bizData: Any? = null, var order: Int = 0) {
    override fun toString(): String {
        return "MiniLibAudience {uid： $uid, avatar：$avatar, bizData: $bizData, order: $order}"
    }
}
