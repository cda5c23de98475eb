/*
 * Holds one selectable player for the anchor chooser: the core's player record, its uid, an icon
 * resource and a display name.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.anchorChoose

import androidx.annotation.DrawableRes
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore

class PersonInfo {
    var playerInfo: IMultiPlayerSendGiftCore.PlayerInfo? = null
    var uid: Long = 0
    @DrawableRes var iconRes = 0
    var nickName: CharSequence = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val info = other as PersonInfo
        // Equality uses uid, iconRes and playerInfo, and ignores nickName.
        return if (uid != info.uid) false
        else iconRes == info.iconRes && playerInfo == info.playerInfo
    }

    override fun hashCode(): Int {
        // Hashes only uid by folding its high and low 32 bits, so 0x100000002 gives 1 xor 2 = 3.
        // Equal objects share a uid, so this agrees with equals.
        var result = (uid xor (uid ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "PersonInfo{" +
                "info=" + playerInfo +
                ", uid=" + uid +
                ", iconRes=" + iconRes +
                '}'
    }
}
