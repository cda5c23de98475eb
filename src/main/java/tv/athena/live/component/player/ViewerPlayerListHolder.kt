/*
 * Keeps an ordered list of LivePlayer instances with no duplicates and logs its size after every
 * change. clear empties the list and calls start() on each player as it is removed.
 */
package tv.athena.live.component.player

import tv.athena.live.streamaudience.audience.LivePlayer
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.ALog

private const val TAG = "ViewerPlayerListHolder"

class ViewerPlayerListHolder {
    private val players = arrayListOf<LivePlayer>()

    fun addLivePlayer(player: LivePlayer) {
        // Duplicates are checked with contains, so an equal player that is already held is not
        // added again.
        if (!players.contains(player)) {
            players.add(player)
        }
        ALog.infoFormat(
            TAG,
            "addLivePlayer, size: %d, player: %s",
            FP.sizeOfCollection(players),
            player
        )
    }

    fun removeLivePlayer(player: LivePlayer?) {
        players.remove(player)
        ALog.infoFormat(
            TAG,
            "removeLivePlayer, size: %d, player: %s",
            FP.sizeOfCollection(players),
            player
        )
    }

    fun clear() {
        ALog.infoFormat(
            TAG,
            "clear player list holder, player size: %d",
            FP.sizeOfCollection(players)
        )
        // The explicit iterator lets each element be removed during the loop without a
        // ConcurrentModificationException.
        val iterator = players.iterator()
        while (iterator.hasNext()) {
            iterator.next().start()
            iterator.remove()
        }
    }

    fun getPlayerList(): List<LivePlayer> {
        // Returns the backing list itself, so callers see later adds and removes made through this
        // holder.
        return players
    }
}
