/*
 * Holds one shared IBridge reference for the whole process, null until assigned.
 */
package tv.athena.live.player.vodplayer.utils

import tv.athena.live.player.IBridge

object BridgeRepo {

    var bridge: IBridge? = null

}
