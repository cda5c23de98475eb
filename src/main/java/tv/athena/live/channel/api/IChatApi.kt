/*
 * Registers chat event handlers and sends single chat messages; sendOneChat takes no callback, so
 * this interface gives it no direct reply.
 */
package tv.athena.live.channel.api

import tv.athena.live.channel.api.listener.AbsChatEventHandler
import tv.athena.live.channel.request.ChannelRequest

interface IChatApi : IFuncApi {
    fun addEventHandler(handler: AbsChatEventHandler)

    fun clearEventHandler()

    fun removeEventHandler(handler: AbsChatEventHandler)

    fun sendOneChat(request: ChannelRequest.SendOneChatRequest)
}
