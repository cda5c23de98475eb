package tv.athena.live.player.vodplayer.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

/**
 * Device facts reported with the player's play statistics.
 */
object SystemUtil {
    /**
     * The active network's type name, e.g. "WIFI" or "MOBILE"; empty when offline or unknown.
     */
    fun getNetworkInfo(context: Context?): String {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.typeName ?: ""
    }

    fun getCpuInfo(): String = Build.HARDWARE
}
