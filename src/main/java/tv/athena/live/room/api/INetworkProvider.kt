/*
 * Callbacks subscribe to connectivity changes, get a connected flag, and unsubscribe with the same
 * object.
 */
package tv.athena.live.room.api

interface INetworkProvider {
    fun subscribeNetworkStatus(callback: OnNetworkCallback)

    fun unSubscribeNetworkStatus(callback: OnNetworkCallback)

    interface OnNetworkCallback {
        fun onNetChanged(connected: Boolean)
    }
}
