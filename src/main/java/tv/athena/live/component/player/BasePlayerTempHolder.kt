/*
 * Process-wide registry from playerId to player instances; BasePlayerApiImpl adds itself when
 * constructed and removes itself in release.
 */
package tv.athena.live.component.player

import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.api.player.IBasicPlayerApi

/**
 * 临时的管理播放器的地方，播放器放在这个类的内存里面。
 */
internal object BasePlayerTempHolder {
    /**
     * Concurrent map, so registration and lookup from different threads need no outside locking.
     */
    private val players = ConcurrentHashMap<String, IBasicPlayerApi>(1)

    fun put(playerId: String, player: IBasicPlayerApi) {
        players[playerId] = player
    }

    fun remove(playerId: String){
        players.remove(playerId)
    }

    fun get(playerId: String): IBasicPlayerApi? {
        return players[playerId]
    }

    fun clear() {
        players.clear()
    }
}
