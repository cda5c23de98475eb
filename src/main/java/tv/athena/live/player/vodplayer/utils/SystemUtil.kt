package tv.athena.live.player.vodplayer.utils

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.os.SystemClock

/**
 * Device load for the periodic play report.
 */
object SystemUtil {
    fun getOs(): String = "Android ${Build.VERSION.RELEASE}"

    fun getCpuCoreCount(): Int = Runtime.getRuntime().availableProcessors()

    /**
     * Index 0: this app's average CPU use in percent of all cores since it started. Index 1: the
     * whole system's use, which apps cannot read: -1.
     */
    fun getCpuUsage(): IntArray {
        val wallMs = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        val app = if (wallMs > 0) (Process.getElapsedCpuTime() * 100 / wallMs / getCpuCoreCount()).toInt() else -1
        return intArrayOf(app, -1)
    }

    /**
     * Percent of the device's memory in use, or -1 without a context.
     */
    fun getUsedMemoryPercent(context: Context?): Int {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return -1
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return if (info.totalMem > 0) ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt() else -1
    }

    /**
     * Percent of this app's heap limit in use.
     */
    fun getHeapUsagePercent(context: Context?): Int {
        val rt = Runtime.getRuntime()
        return ((rt.totalMemory() - rt.freeMemory()) * 100 / rt.maxMemory()).toInt()
    }

    /**
     * This app's heap limit in MB.
     */
    fun getTotalMemory(): Long = Runtime.getRuntime().maxMemory() / (1024 * 1024)

    /**
     * The active network's type name, e.g. "WIFI" or "MOBILE"; empty when offline or unknown.
     */
    fun getNetworkInfo(context: Context?): String {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.typeName ?: ""
    }

    fun getCpuInfo(): String = Build.HARDWARE
}
