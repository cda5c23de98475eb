/*
 * Immutable SlyMessage payload carrying a host name and an integer GSLB time.
 */
package tv.athena.live.player.vodplayer

import tv.athena.core.sly.SlyMessage

data class GslbStatusEvent(val host:String, val gslbTime:Int) : SlyMessage
