package tv.athena.live.config

import android.os.SystemClock
import tv.athena.live.api.IBaseConfigCallback
import tv.athena.live.utils.ALog

object ConfigSynchroniseV2 {
    const val TAG = "ConfigSynchroniseV2"

    /**
     * Answers with the values of ConfigSynchronise's config cache for the requested keys (keys
     * without a cached value are left out), on the main thread.
     */
    fun requestConfigs(requestKeys: ArrayList<String>, callback: IBaseConfigCallback?) {
        ALog.info(TAG, "requestConfigs: $requestKeys")
        ConfigSynchronise.lastRequestTime = SystemClock.elapsedRealtime()
        val configs = HashMap<String, String>()
        synchronized(ConfigSynchronise.getConfigCache()) {
            for (key in requestKeys) {
                ConfigSynchronise.getConfigCache()[key]?.let { configs[key] = it }
            }
        }
        callback ?: return
        ConfigSynchronise.mainHandler.post { callback.onConfigs(configs) }
    }
}
