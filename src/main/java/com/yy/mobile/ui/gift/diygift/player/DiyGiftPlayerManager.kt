/*
 * Keeps a registry of DIY gift effect players and chooses which ones are visible by priority.
 * onEffectLoaded shows the loaded player unless an available player with higher priority exists.
 * unregisterPlayer makes the highest-priority remaining available player visible.
 */
package com.yy.mobile.ui.gift.diygift.player

import com.yy.mobile.util.log.MLog

object DiyGiftPlayerManager {

    const val TAG = "DiyGiftPlayerManager"

    /**
     * registerPlayer adds without checking, so a player registered twice is listed twice and each
     * remove drops one copy.
     */
    private val players = mutableListOf<DiyGiftPlayerInject>()

    /**
     * 特效加载完成时调用，按优先级决定各播放器是否显示。
     *
     * @return 该特效播放器是否显示
     */
    fun onEffectLoaded(player: DiyGiftPlayerInject): Boolean {
        val priority = player.getPriority()
        MLog.info(TAG, "onEffectLoaded $priority")
        var show = true
        // Unavailable players are left untouched. Example: loading priority 1 with available
        // players at 2 and 3 sets both of those visible and hides the loaded one, while other
        // available players at 1 or below are hidden.
        players.forEach {
            if (!it.isAvailable()) {
                return@forEach
            }
            if (it.getPriority() > priority) {
                // 存在更高优先级的可用播放器，当前播放器不显示
                show = false
                it.setPlayerVisibility(true)
            } else if (it != player) {
                // 其他播放器全部隐藏
                it.setPlayerVisibility(false)
            }
        }
        MLog.info(TAG, "onEffectLoaded need hide ${!show}")
        player.setPlayerVisibility(show)
        return show
    }

    fun registerPlayer(player: DiyGiftPlayerInject) {
        players.add(player)
    }

    fun unregisterPlayer(player: DiyGiftPlayerInject) {
        players.remove(player)
        var newPlayer: DiyGiftPlayerInject? = null
        players.forEach {
            if (!it.isAvailable()) {
                return@forEach
            }
            // Starting from -1, the default priority, a player must rank above -1 to be picked.
            // Among equal priorities, the first one found wins.
            if (it.getPriority() > newPlayer?.getPriority() ?: -1) {
                newPlayer = it
            }
        }
        MLog.info(
            TAG,
            "unregisterPlayer oldPlayer:${player.getPriority()}, newPlayer:${newPlayer?.getPriority()}"
        )
        newPlayer?.setPlayerVisibility(true)
    }

    interface DiyGiftPlayerInject {

        /**
         * These defaults describe an unavailable player, which both methods above skip.
         */
        fun isAvailable(): Boolean = false

        fun setPlayerVisibility(visible: Boolean) {}

        fun getPriority(): Int = -1
    }
}
