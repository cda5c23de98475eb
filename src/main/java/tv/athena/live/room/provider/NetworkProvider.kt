/*
 * Watches connectivity and tells subscribers whether the network is up by calling onNetChanged
 * with true or false. onCreate takes the context from the SDK config. On Lollipop and later it
 * registers a ConnectivityManager network callback; on older versions it registers this object as
 * a receiver for the connectivity broadcast. onDestroy undoes whichever one was set up, then drops
 * the manager and all subscribers. Subscribers sit in a copy-on-write list without duplicates, so
 * they can be added or removed while an event is being sent.
 */
package tv.athena.live.room.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.LivePlatformSdk
import tv.athena.live.base.arch.ISimpleLifecycle
import tv.athena.live.room.api.INetworkProvider
import tv.athena.live.utils.ALog

class NetworkProvider : BroadcastReceiver(), INetworkProvider, ISimpleLifecycle {

    companion object {
        const val TAG = "NetworkProvider"
    }

    private var connectivityManager: ConnectivityManager? = null
    private var callbacks: CopyOnWriteArrayList<INetworkProvider.OnNetworkCallback>? = null

    override fun onCreate() {
        // With no config or context, the manager stays null and nothing is registered, so
        // subscribers receive no events.
        val context = LivePlatformSdk.getInstance().getConfig()?.context
        connectivityManager = (context
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
        //android 5.0 api
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerNetworkCallback()
        } else {
            context
                    ?.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    override fun onDestroy() {
        // This must take the same branch as onCreate so that it unregisters the object that was
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unregisterNetworkCallback()
        } else {
            LivePlatformSdk.getInstance().getConfig()?.context?.unregisterReceiver(this)
        }
        // Cleared only after unregistering, because unregisterNetworkCallback goes through this
        // manager.
        connectivityManager = null
        callbacks?.clear()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private val newNetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network?) {
            ALog.info(TAG, "onAvailable")
            callbacks?.forEach {
                it.onNetChanged(true)
            }
        }

        // Only logged; capability changes are not sent to subscribers.
        override fun onCapabilitiesChanged(network: Network?, networkCapabilities: NetworkCapabilities?) {
            ALog.info(TAG, "onCapabilitiesChanged: $networkCapabilities")
        }

        override fun onLost(network: Network?) {
            ALog.info(TAG, "onLost")
            callbacks?.forEach {
                it.onNetChanged(false)
            }
        }

        // Reported to subscribers as offline, the same as onLost.
        override fun onUnavailable() {
            ALog.info(TAG, "onUnavailable")
            callbacks?.forEach {
                it.onNetChanged(false)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun registerNetworkCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An empty builder gives the platform's default request; a null manager skips
            // registration.
            connectivityManager?.registerNetworkCallback(
                    NetworkRequest.Builder().build(), newNetworkCallback)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun unregisterNetworkCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager?.unregisterNetworkCallback(newNetworkCallback)
        }
    }

    /**
     * On the pre-Lollipop path, this reads the active network when the broadcast arrives and
     * reports connected only if one exists and is connected; with a null manager nothing is sent.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        connectivityManager?.run {
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                ALog.info(TAG, "onReceive: net is connected")
                callbacks?.forEach {
                    it.onNetChanged(true)
                }
            } else {
                ALog.info(TAG, "onReceive: net is disConnected")
                callbacks?.forEach {
                    it.onNetChanged(false)
                }
            }
        }
    }

    override fun subscribeNetworkStatus(callback: INetworkProvider.OnNetworkCallback) {
        if (callbacks == null) {
            callbacks = CopyOnWriteArrayList<INetworkProvider.OnNetworkCallback>()
        }
        callbacks?.let {
            // Subscribing twice adds nothing, so each event reaches a given callback once.
            if (!it.contains(callback)) {
                it.add(callback)
            }
        }
    }

    /**
     * Removing a callback that was never added, or calling this before any subscribe, does
     * nothing.
     */
    override fun unSubscribeNetworkStatus(callback: INetworkProvider.OnNetworkCallback) {
        callbacks?.remove(callback)
    }
}
