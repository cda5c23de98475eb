/*
 * Mutable holder for one channel message: text, extension data keyed by integer, an optional
 * styled Spannable, avatar URL, channel ids, sender uid and nickname, with a toString that prints
 * every field.
 */
package com.yy.mobile.barrage

import android.text.Spannable
import android.util.SparseArray

class BarrageMessage {
    var text = ""
    var extInfo: SparseArray<ByteArray>? = null
    var msg: Spannable? = null
    var avatarUrl = ""
    var topSid: Long = 0
    var aSid: Long = 0
    var subsid: Long = 0
    var uid: Long = 0L
    var nickname: String? = null

    override fun toString(): String {
        return "BarrageMessage(text='$text', extInfo=$extInfo, msg=$msg, avatarUrl='$avatarUrl', topSid=$topSid, aSid=$aSid, subsid=$subsid, uid=$uid, nickname=$nickname)"
    }
}
