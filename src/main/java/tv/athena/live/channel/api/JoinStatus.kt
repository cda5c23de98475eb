package tv.athena.live.channel.api

/**
 * Join state of the channel that IChannelApi.getJoinStatus reports.
 */
enum class JoinStatus {
    UN_JOIN,
    JOINING,
    JOINED
}
