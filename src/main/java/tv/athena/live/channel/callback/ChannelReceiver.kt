package tv.athena.live.channel.callback

/**
 * Receives the typed broadcasts that a RegCallbackHandler dispatches.
 */
interface ChannelReceiver<T> {
    fun onReceive(event: T)
}
