/*
 * Holds the process-wide service environment, which starts as PRODUCT. Each assignment is logged,
 * and every broadcast held in BroadcastStorage is then ended and registered again with Service.
 */
package tv.athena.live.request.env

import kotlin.properties.Delegates
import tv.athena.live.request.internal.BroadcastStorage
import tv.athena.live.streambase.services.Service
import tv.athena.live.utils.ALog

internal object EnvHolder {
    /**
     * Delegates.observable runs this handler after the new value is stored, even when it equals
     * the old one.
     */
    var currentServiceEnv: ServiceEnv by Delegates.observable(YYServiceEnv.PRODUCT) { _, oldServiceEnv, newServiceEnv ->
        ALog.info("EnvHolder", "currentServiceEnv Changed, from $oldServiceEnv to $newServiceEnv")
        //开始缓存的自动切换
        val broadcastMap = BroadcastStorage.getAllBroadcasts()
        // With an empty map, the switch only logs.
        if (broadcastMap.isNotEmpty()) {
            broadcastMap.forEach { entry ->
                Service.getInstance().onBroadcastCompleted(entry.value)
                Service.getInstance().onBroadcast(entry.value)
            }
        }
    }
}
