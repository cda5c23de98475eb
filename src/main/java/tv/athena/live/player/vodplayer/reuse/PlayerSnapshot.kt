/*
 * Log record pairing a player's toString text with its mutable tag.
 */
package tv.athena.live.player.vodplayer.reuse

internal data class PlayerSnapshot(val playerString: String, var tag: String?)
