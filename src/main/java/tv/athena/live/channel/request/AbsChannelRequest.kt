/*
 * Declares an abstract request type extending AbsRequest with no members of its own.
 */
package tv.athena.live.channel.request

abstract class AbsChannelRequest : AbsRequest()
