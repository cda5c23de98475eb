package tv.athena.easysignal

/**
 * Receives the server broadcasts registered with SignalLauncher.registerBroadcast.
 */
interface BroadcastCallback<T> {
    fun onBroadcast(event: T?)
}
