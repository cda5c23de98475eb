package tv.athena.live.channel.callback

/**
 * Result of one channel request: the typed response, or a failure code and message.
 */
abstract class ChannelCallback<T> {
    abstract fun onSuccess(result: T)

    abstract fun onFailure(code: Int, msg: String?)
}
