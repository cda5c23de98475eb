/*
 * A serializable model of one mic seat. It is built from a map of string fields and compared by
 * uid, status and scores to tell whether a seat changed.
 */
package com.garvato.core.hotchat

import android.text.TextUtils

import com.yy.mobile.util.StringUtils
import com.garvato.core.nick.MultiFlavorNickFactory

import java.io.Serializable

class HotChatSeatInfo :Serializable {
    /**
     * 麦位id(1-4)
     */
    var seatIndex: Int = -1

    /**
     * 头像
     */
    var logoUrl: String? = ""

    var nick: String? = ""

    var uid: Long = 0

    /**
     * 用户魅力值
     */
    var userScores: Long = 0

    /**
     * 状态（0：空闲可抢、1：占用 2：被锁定无法上麦、3：被禁麦无法上麦）
     */
    var status: Int = 0

    /**
     * Copies all six fields into a new instance. The string fields share references, since String
     * is immutable.
     */
    fun clone(): HotChatSeatInfo {
        val info = HotChatSeatInfo()
        info.seatIndex = this.seatIndex
        info.logoUrl = this.logoUrl
        info.nick = this.nick
        info.status = this.status
        info.uid = this.uid
        info.userScores = this.userScores
        return info
    }

    companion object {
        /**
         * 麦位位置一
         */
        const val SEAT_INDEX_ONE: Int = 1
        /**
         * 麦位位置二
         */
        const val SEAT_INDEX_TWO: Int = 2
        /**
         * 麦位位置三
         */
        const val SEAT_INDEX_THREE: Int = 3
        /**
         * 麦位位置四
         */
        const val SEAT_INDEX_FOUR: Int = 4
    }

    constructor()

    /**
     * Reads the keys seatId, uid, logoUrl, userScores and status. Numbers go through the
     * StringUtils safe parsers rather than toInt.
     */
    constructor(map: Map<String, String>, nickExt: String?) : this() {
        seatIndex = StringUtils.safeParseInt(map["seatId"])
        uid = StringUtils.safeParseLong(map["uid"])
        logoUrl = map["logoUrl"]
        userScores = StringUtils.safeParseLong(map["userScores"])
        status = StringUtils.safeParseInt(map["status"])
        // Nick is resolved only for a positive uid with a non-empty nickExt. Otherwise it keeps
        // its empty default.
        if (uid > 0 && !TextUtils.isEmpty(nickExt)) {
            nick = MultiFlavorNickFactory.extractNickByUid(nickExt!!, uid)
        }
    }

    /**
     * Ignores seatIndex, nick and logoUrl. Two seats with equal uid, status and scores count as
     * the same even if their avatars differ, and null is never the same.
     */
    fun isSameWith(info: HotChatSeatInfo?): Boolean {
        if (info == null) {
            return false
        }
        return info.uid == this.uid
                && info.status == this.status
                && info.userScores == this.userScores
    }

    override fun toString(): String {
        return "HotChatSeatInfo(seatIndex=$seatIndex, uid=$uid, logoUrl=$logoUrl, userScores=$userScores, status=$status, nick=$nick)"
    }


}
