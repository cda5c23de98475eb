/*
 * Pool key compared by value, so players built with equal flags share one set.
 */
package tv.athena.live.player.vodplayer.reuse

internal data class PlayerKey(val is264Hw: Boolean, val is265Hw: Boolean, val useSurfaceView: Boolean)
