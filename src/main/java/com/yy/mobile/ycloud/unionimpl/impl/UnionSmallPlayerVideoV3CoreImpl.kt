/*
 * Decides whether the player's hardware decoder outputs to a buffer, based on a stored decode-type
 * preference.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import com.yy.mobile.baseapi.smallplayer.v3.ISmallPlayerDiffCore
import com.yy.mobile.util.pref.CommonPref
import com.yy.transvod.player.PlayerOptions
import com.garvato.core.AbstractBaseCore

class UnionSmallPlayerVideoV3CoreImpl : AbstractBaseCore(), ISmallPlayerDiffCore {
    override fun applyOptions(option: PlayerOptions, hardDecodeOutputToBuffer: Boolean) {
        val decodeType = CommonPref.getInstance()
                .getInt("video_decode_type", 0)
        // Type 0, also the default, forces buffer output off, and 1 passes the caller's flag
        // through. Any other value leaves the option untouched.
        if (decodeType == 0) {
            option.hardDecodeOutputToBuffer = false
        } else if (decodeType == 1) {
            option.hardDecodeOutputToBuffer = hardDecodeOutputToBuffer
        }
    }
}
