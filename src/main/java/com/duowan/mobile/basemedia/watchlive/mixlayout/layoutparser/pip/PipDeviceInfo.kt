package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

import android.app.ActivityManager
import android.content.Context

/**
 * Device facts the picture-in-picture switch looks at.
 */
object PipDeviceInfo {
    /**
     * Total memory in bytes, or -1 when the system does not tell.
     */
    fun getTotalMemory(context: Context): Long {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return -1L
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return if (info.totalMem > 0) info.totalMem else -1L
    }
}
