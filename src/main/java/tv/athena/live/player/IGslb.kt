package tv.athena.live.player

import tv.athena.live.player.util.GslbSDKConfig

/**
 * HTTP-DNS service of the player, reached through Axis.
 */
interface IGslb {
    fun initGslbService(config: GslbSDKConfig)

    fun setPreResolveHosts(hosts: MutableList<String?>, delayTime: Long)
}
