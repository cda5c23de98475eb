/*
 * Bundles a width, a height, a scale type and a list of ATHLiveMixVideoInfo entries into one
 * value.
 */
package tv.athena.live.player.vodplayer.utils

import tv.athena.live.player.bean.ATHLiveMixVideoInfo

data class SeiLayoutTempInfo(
    val width: Int,
    val height: Int,
    val scaleType: Int,
    val infos: ArrayList<ATHLiveMixVideoInfo>
)
