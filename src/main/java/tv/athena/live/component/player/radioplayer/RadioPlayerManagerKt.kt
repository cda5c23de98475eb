/*
 * Holds the log tag that RadioPlayerManager passes to every ALog call.
 */
@file:JvmName("RadioPlayerManagerKt")

package tv.athena.live.component.player.radioplayer

const val TAG = "RadioPlayerManager"
