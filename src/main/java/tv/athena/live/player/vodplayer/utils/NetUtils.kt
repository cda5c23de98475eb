/*
 * Classifies the active connection by checking connectivity first, so a wifi network that is not
 * yet connected still gives 0.
 */
package tv.athena.live.player.vodplayer.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * The active network for play reports: 0 none, 1 wifi, 2 mobile, 3 other.
 */
object NetUtils {
    fun getNetworkType(context: Context?): Int {
        // A null context, or a service that is not a ConnectivityManager, ends here with 0, the
        // same code as no network.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0
        val info = cm.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> 0
            info.type == ConnectivityManager.TYPE_WIFI -> 1
            info.type == ConnectivityManager.TYPE_MOBILE -> 2
            else -> 3
        }
    }
}
