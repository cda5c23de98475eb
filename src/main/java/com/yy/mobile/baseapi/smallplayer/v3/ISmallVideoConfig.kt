/*
 * Configuration contract for small players; its applyOptions has the same signature as
 * ISmallPlayerDiffCore's, though the two types are unrelated.
 */
package com.yy.mobile.baseapi.smallplayer.v3

import com.yy.transvod.player.PlayerOptions

interface ISmallVideoConfig {
    fun isEnabled(): Boolean
    fun getMaxConcurrent(): Int
    fun applyOptions(options: PlayerOptions, isSmallPlayer: Boolean)
    fun getCacheDirectory(): String
}
