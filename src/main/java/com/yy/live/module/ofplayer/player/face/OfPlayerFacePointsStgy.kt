/*
 * Holds one IFacePointsAdapter per OfFacePointsStgy key, created reflectively by register and
 * looked up by getAdapter.
 */
package com.yy.live.module.ofplayer.player.face

import com.yy.mobile.util.log.MLog

class OfPlayerFacePointsStgy {
    private val TAG = "OfPlayerFacePointsStgy"

    private var adapters = mutableMapOf<OfFacePointsStgy, IFacePointsAdapter>()

    /**
     * Only the first registration per type takes effect; if creating the instance fails, the type
     * stays unregistered and getAdapter returns null.
     */
    fun <T: IFacePointsAdapter> register(type: OfFacePointsStgy, adapterClz: Class<T>) {
        if (!adapters.containsKey(type)) {
            try {
                adapters[type] = adapterClz.newInstance()
            } catch (e: Exception) {
                MLog.error(TAG, "reg $adapterClz error:$e")
            }
        }
    }

    fun getAdapter(type: OfFacePointsStgy) = adapters[type]
}
