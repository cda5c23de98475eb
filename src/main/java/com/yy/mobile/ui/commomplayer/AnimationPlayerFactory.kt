/*
 * Keeps one player per class, created by reflection in registration order, and picks the player
 * for a PlayPath by asking each one whether it handles that path.
 */
package com.yy.mobile.ui.commomplayer

import android.content.Context
import com.yy.mobile.util.log.MLog

class AnimationPlayerFactory(private val context: Context) {
    private val tag = "AnimationPlayerFactory"

    private val playersByClass: MutableMap<Class<*>, ICommonPlayer> = LinkedHashMap()

    fun createPlayer(path: PlayPath): ICommonPlayer? {
        var player: ICommonPlayer? = null
        // The loop does not stop at the first match, so the last matching player wins: if A and
        // then B both accept a path, B is returned.
        for (playerI in playersByClass.values) {
            if (playerI.playPath(path)) {
                player = playerI
            }
        }
        MLog.info(tag, "createPlayer path:$path, player:${player?.javaClass}")
        return player
    }

    fun <T : ICommonPlayer> addPlayers(vararg playerClz: Class<out T>) {
        for (clz in playerClz) {
            // A class added twice keeps its first instance.
            if (!playersByClass.containsKey(clz)) {
                try {
                    // Needs a public constructor that takes a Context; if creation throws, the
                    // error is logged and the class is not registered.
                    playersByClass[clz] = clz.getConstructor(Context::class.java).newInstance(context)
                } catch (e: Exception) {
                    MLog.error(tag, "add $playerClz error:$e")
                }
            }
        }
    }
}
