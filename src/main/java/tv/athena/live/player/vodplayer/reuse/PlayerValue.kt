/*
 * Pool entry holding a player, its tag and whether it is currently lent out.
 */
package tv.athena.live.player.vodplayer.reuse

import tv.athena.live.player.IAthLiveMediaPlayer

internal data class PlayerValue(var inUse: Boolean, var playerTag: String?, val player: IAthLiveMediaPlayer)
