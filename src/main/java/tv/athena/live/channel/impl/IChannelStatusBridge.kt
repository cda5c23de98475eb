/*
 * Lets ChannelApiImpl report channel join, leave and change to the service.
 */
package tv.athena.live.channel.impl

import com.garvato.core.channel.ChannelInfo

interface IChannelStatusBridge {

    fun onLeave(reason: Long?)

    fun onJoin(info: ChannelInfo?)

    fun onChanged(info: ChannelInfo?)
}
