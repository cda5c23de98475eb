package tv.athena.live.channel.api

/**
 * Marker of a function API of the channel service (channel, chat, mic, public text).
 */
interface IFuncApi
