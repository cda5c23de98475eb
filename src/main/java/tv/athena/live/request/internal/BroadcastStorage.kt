/*
 * Keeps Broadcast objects in a concurrent map under generated string keys; registerBroadcast
 * returns the key that removeBroadcast takes.
 */
package tv.athena.live.request.internal

import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streambase.services.base.Broadcast

/**
 * 用于保存长连推送中的Broadcast,不再使用时，进行清理
 */
internal object BroadcastStorage {

    private val broadcasts = ConcurrentHashMap<String, Broadcast>()

    private fun buildKey(broadcast: Broadcast): String {
        // The hashCode part separates distinct objects with equal type and counts; re-registering
        // one object overwrites its entry.
        return "${broadcast.serviceType()}:${broadcast.getMaxCount()}:${broadcast.getMinCount()}:${broadcast.hashCode()}"
    }


    fun removeBroadcast(key:String):Broadcast?{
        return broadcasts.remove(key)
    }

    fun getAllBroadcasts(): Map<String, Broadcast> {
        // Returns the live map, not a copy.
        return broadcasts
    }

    fun registerBroadcast(broadcast: Broadcast):String{
        val key = buildKey(broadcast)
        broadcasts[key] = broadcast
        return key
    }
}
