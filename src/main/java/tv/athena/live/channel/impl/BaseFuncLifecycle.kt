/*
 * Base for function APIs owned by ChannelServiceImpl: attached after init, told of channel join,
 * leave and change, and released on unInit.
 */
package tv.athena.live.channel.impl

import com.garvato.core.channel.ChannelInfo

abstract class BaseFuncLifecycle {

    abstract fun attach(hostAbility: IHostAbility)

    open fun onJoin(info: ChannelInfo?) {}

    open fun onLeave(reason: Long?) {}

    open fun onChanged(info: ChannelInfo?) {}

    abstract fun release()
}
