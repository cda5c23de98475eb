/*
 * Contract for adjusting transvod PlayerOptions, with a flag marking the small-player case.
 */
package com.yy.mobile.baseapi.smallplayer.v3

import com.yy.transvod.player.PlayerOptions

interface ISmallPlayerDiffCore {
    fun applyOptions(options: PlayerOptions, isSmallPlayer: Boolean)
}
