/*
 * Keeps one PreloadManager per Activity in a process-wide map. createPreloadManager returns the
 * existing entry or stores a new one, while getPreloadManager only looks one up.
 * releasePreloadManager releases the entry and removes it. The map holds each Activity until
 * release is called for it.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload

import android.app.Activity

import com.yy.mobile.util.log.MLog

import java.util.HashMap

private const val TAG = "PreloadFactory"

object PreloadFactory {

    private val managers = HashMap<Activity, PreloadManager>()

    /**
     * Returns null when no manager was created for this Activity or it has already been released.
     */
    fun getPreloadManager(activity: Activity): PreloadManager? {
        val preloadManager = managers[activity]
        MLog.info(TAG, "getPreloadManager called with: activity = $activity" + ",manager: $preloadManager")
        return preloadManager
    }


    /**
     * Calling this twice for the same Activity returns the same instance rather than replacing it.
     */
    fun createPreloadManager(activity: Activity): PreloadManager {
        MLog.info(TAG, "createPreloadManager called with: activity = $activity")
        if (managers[activity] != null) {
            return managers[activity]!!
        }
        val preloadManager = PreloadManager()
        managers[activity] = preloadManager
        return preloadManager
    }

    /**
     * With no entry, release is skipped and remove changes nothing.
     */
    fun releasePreloadManager(activity: Activity) {
        MLog.info(TAG, "releasePreloadManager called with: activity = $activity")
        val preloadManager = getPreloadManager(activity)
        preloadManager?.release()
        managers.remove(activity)
    }
}
