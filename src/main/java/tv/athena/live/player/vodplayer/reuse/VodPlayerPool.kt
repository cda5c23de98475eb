/*
 * Pools player proxies per PlayerKey so a recycled player can be lent again instead of building a
 * new VodPlayer. getPlayerFromCache hands out the first idle entry for the key and cancels its
 * pending release, or builds, wires and registers a new proxy. recyclePlayerInCache pauses the
 * entry and either releases it at once or schedules the release five seconds later on the main
 * looper. playerCache, pendingRemoveMessages and the statistics map are shared by these calls. A
 * subprocess crash triggers cleanCache, which releases every pooled player.
 */
package tv.athena.live.player.vodplayer.reuse

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.yy.transvod.player.PlayerOptions
import com.yy.transvod.player.VodPlayer
import com.yy.transvod.preference.OnSubprocessCrashListener
import com.yy.transvod.preference.Preference
import java.util.Collections
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.vodplayer.VodPlayerEventHandler
import tv.athena.live.player.vodplayer.VodPlayerProxy
import tv.athena.live.player.vodplayer.utils.ALog

/**
 * VOD player instance pool
 */
internal object VodPlayerPool {

    private const val INITIAL_CAPACITY = 4
    /**
     * One what-code shared by every delayed release, so cleanCache can cancel them all in one
     * call.
     */
    private const val MSG_REMOVE_PLAYER = 1234
    private const val REMOVE_DELAY_MS = 5000L  // ms

    private const val TAG = "VodPlayerPool"
    private const val LOG_PREFIX = "rc=="

    /**
     * Each key maps to all players built with it, idle or lent; a set left empty is dropped from
     * the map.
     */
    private val playerCache = HashMap<PlayerKey, HashSet<PlayerValue>>(INITIAL_CAPACITY)

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Records each player's scheduled release so that reusing the player within the delay can
     * cancel it.
     */
    private val pendingRemoveMessages = HashMap<IAthLiveMediaPlayer, Message>(INITIAL_CAPACITY)

    /**
     * Keyed by the player's toString; within this object it is only read for log dumps.
     */
    private val playerStatistics = Collections.synchronizedMap(HashMap<String, PlayerSnapshot>())

    /**
     * Object init runs on first access to the pool, so the crash listener is registered before any
     * player is lent.
     */
    init {
        // add listener for vod subprocess crash
        Preference.addCrashListener(CrashListener)
    }

    private object CrashListener : OnSubprocessCrashListener {
        /**
         * The crash details are only logged; the whole cache is then released.
         */
        override fun onSubprocessCrash(did: String?, isPreload: Boolean, url: HashMap<String, String>?) {
            ALog.error(TAG, "****************************")
            ALog.info(TAG, "Vod process has crash: $did, $isPreload, $url")
            ALog.error(TAG, "****************************")

            // to clean player cache when subprocess crash
            cleanCache()
        }
    }

    private fun printPlayerStatistics() {
        val dump = playerStatistics
        ALog.info(TAG, "printPlayerStatistics: VodPlayerProxy.size=${dump.size}")
        for (item in dump.entries) {
            ALog.info(TAG, "printPlayerStatistics -> ${item.value}")
        }
    }

    /**
     * Get a player from cache.
     *
     * @param key     PlayerKey Used to identify different playerInfo
     * @return        VodPlayerProxy instance of IAthLiveMediaPlayer
     */
    fun getPlayerFromCache(key: PlayerKey, context: Context, options: PlayerOptions, tag: String? = null): IAthLiveMediaPlayer {
        val playerInfoSet: MutableSet<PlayerValue>? = playerCache[key]
        ALog.info(TAG, "$LOG_PREFIX getPlayerFromCache: key:$key, tag:$tag, " +
                "found:${playerInfoSet?.firstOrNull { !it.inUse }}, playerInfoSet:$playerInfoSet")

        // Any idle entry is eligible; when several are idle, HashSet iteration order decides which
        // one is used.
        val value: PlayerValue? = playerInfoSet?.firstOrNull { !it.inUse }
        val player = if (value != null) {
            // Cancelling the pending release stops the timer from freeing a player that is lent
            // out again; removeMessages matches on both what and obj.
            val oldMessage = pendingRemoveMessages.remove(value.player)
            if (oldMessage != null) {
                mainHandler.removeMessages(oldMessage.what, oldMessage.obj)
            }

            ALog.info(TAG, "$LOG_PREFIX getPlayerFromCache: hit player")
            value.inUse = true
            // The caller's tag reaches the reused player through playUrl, while the entry's
            // playerTag keeps its first value.
            value.player.playUrl(tag)
            value.player
        } else {
            val realPlayer = VodPlayer(context, options)
            val proxy = VodPlayerProxy(realPlayer, tag)

            // The handler is wired both ways: it listens to the real player and reports through
            // the proxy, which holds a reference back to it.
            val eventHandler = VodPlayerEventHandler()
            eventHandler.bindPlayerListeners(realPlayer)
            eventHandler.setProxy(proxy)
            proxy.setVodPlayerEventHandler(eventHandler)

            // The entry is added already marked inUse, so no other caller can get it until it is
            // recycled.
            addPlayerToCache(key, PlayerValue(true, tag, proxy))

            ALog.info(TAG, "$LOG_PREFIX getPlayerFromCache: create player=$proxy")
            proxy
        }

        return player
    }

    /**
     * Recycle a player to cache. After invocation in this function,
     * the player can be reused to play another
     *
     * @param key PlayerKey that this player used to create
     * @param player IAthLiveMediaPlayer instance that may not be VodPlayer
     */
    fun recyclePlayerInCache(key: PlayerKey, player: IAthLiveMediaPlayer, removeDirectly: Boolean) {
        val set = playerCache[key]
        // The entry is matched by player equality; an unknown key or player makes the whole call a
        // no-op.
        val playerValue = set?.firstOrNull { it.player == player }
        ALog.info(TAG, "$LOG_PREFIX recyclePlayerInCache: player:$playerValue")

        if (playerValue != null && set != null) {
            // The player is paused on both paths, so a player waiting for delayed release stops
            // playback during the wait.
            playerValue.player.pause()

            if (removeDirectly) {
                removeFromCacheSet(set, playerValue, key)
            } else {
                ALog.info(TAG, "$LOG_PREFIX recyclePlayerInCache: delay $REMOVE_DELAY_MS ms to remove")
                // The runnable captures this set and key; cleanCache removes the message, so it
                // never runs against a cleared map.
                val msg = Message.obtain(mainHandler, Runnable { removeFromCacheSet(set, playerValue, key) })
                msg.what = MSG_REMOVE_PLAYER
                // Setting obj to the entry lets getPlayerFromCache cancel exactly this message.
                msg.obj = playerValue
                msg.target.sendMessageDelayed(msg, REMOVE_DELAY_MS)
                pendingRemoveMessages[playerValue.player] = msg
            }

            // The entry becomes lendable immediately, during the five-second wait; on the direct
            // path it is already out of the set.
            playerValue.inUse = false
        }
    }

    private fun removeFromCacheSet(set: HashSet<PlayerValue>, player: PlayerValue, key: PlayerKey) {
        // Restores inUse to true, the value it had when added, because the data-class hash
        // includes inUse; with false, HashSet.remove would look in the wrong bucket and miss the
        // entry.
        player.inUse = true
        player.player.releasePlayer()
        set.remove(player)
        if (set.isEmpty()) {
            playerCache.remove(key)
        }

        // Clears the pending record whether this ran from the timer or directly.
        pendingRemoveMessages.remove(player.player)

        ALog.info(TAG, "$LOG_PREFIX: removeFromCache: player=$player, key=$key, set=$set," +
                "releasePlayerMessageSet=$pendingRemoveMessages")
        playerStatistics.remove(player.player.toString())
        printPlayerStatistics()
    }

    private fun addPlayerToCache(key: PlayerKey, player: PlayerValue) {
        ALog.info(TAG, "$LOG_PREFIX addPlayerToCache: key:$key, value:$player")
        val set = playerCache.getOrPut(key) { HashSet() }
        set.add(player)
        // The snapshot captures the tag at creation time; later tags passed through playUrl are
        // not reflected here.
        playerStatistics[player.player.toString()] = PlayerSnapshot(player.player.toString(), player.playerTag)
        printPlayerStatistics()
    }

    fun cleanCache() {
        printPlayerStatistics()

        ALog.info(TAG, "$LOG_PREFIX cleanCache cache size:${playerCache.size}")
        for (item in playerCache.entries) {
            ALog.info(TAG, "cleanCache item key:${item.key} size:${item.value.size}")
            for (value in item.value) {
                value.inUse = false
                ALog.info(TAG, "cleanCache release player:${value.player}")
                value.player.releasePlayer()
            }
        }
        // Cancels every queued delayed release by the shared what-code, so none runs later on a
        // player already released here.
        mainHandler.removeMessages(MSG_REMOVE_PLAYER)
        pendingRemoveMessages.clear()
        playerCache.clear()
    }
}
