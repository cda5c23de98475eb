/*
 * Caches `LivePlayer` instances under an `IPlayerKey` derived from each `LiveInfo`, and records
 * which `IViewerPlayerApi` each player is bound to. Lookups run createPlayerKey →
 * getCachedLivePlayer → createLivePlayer. On a miss, a new player is built, wired to the
 * component's shared event handlers and stored. A mix key with no cached player instead adopts a
 * pre-created empty-source player. Shared state is `liveInfoPlayerMap` (key to player),
 * `playerContainerMap` (player to view API) and the `ViewerPlayerListHolder`. Listeners registered
 * at construction drop a player once its last live info is removed, and clear everything on
 * channel leave.
 */
package tv.athena.live.component.player

import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ChannelInfo
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.player.multi.MultiLivePlayerHolder
import tv.athena.live.component.player.playerkey.DoubleSourcePlayerKey
import tv.athena.live.component.player.playerkey.EmptySourcePlayerKey
import tv.athena.live.component.player.playerkey.IPlayerKey
import tv.athena.live.component.player.playerkey.SingleSourcePlayerKey
import tv.athena.live.streamaudience.audience.LivePlayer
import tv.athena.live.streamaudience.model.EmptyLiveInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.ALog

private const val TAG = "LivePlayerFactory"

/**
 * 全局的 [LivePlayer] 对象存储
 */
internal class LivePlayerFactory(val viewerComponentApi: YYViewerComponentApiImpl) {

    /**
     * Re-read on every access and null when there is no channel component; empty-source and
     * single-source keys are built with it.
     */
    private val channelInfo: ChannelInfo?
        get() = viewerComponentApi.getChannelComponentApi()?.getChannelInfo()

    private val multiPlayerHolder: MultiLivePlayerHolder
        get() = viewerComponentApi.getMultiLivePlayerHolder()

    private val viewerPlayerListHolder: ViewerPlayerListHolder
        get() = viewerComponentApi.getViewerPlayerListHolder()
        
    /**
     * A fresh key object is built for each lookup, so a hit depends on createPlayerKey producing
     * an equal key for the same LiveInfo.
     */
    internal val liveInfoPlayerMap = ConcurrentHashMap<IPlayerKey, LivePlayer>()

    /**
     * A player counts as bound exactly while it has an entry here, which is what isPlayerBound
     * checks.
     */
    private val playerContainerMap = ConcurrentHashMap<LivePlayer, IViewerPlayerApi>()

    /**
     * Lazy, so init and removeListeners use the same instance. Only onLeave acts: it drops all
     * cached players and also releases the multi-player holder.
     */
    private val joinChannelListener by lazy {
        object : JoinChannelListener {
            override fun willJoin(channel: Channel) {

            }

            override fun onJoinSuccess(channel: Channel) {

            }

            override fun onJoinFailed(statusCode: Int, message: String) {

            }

            override fun onLeave() {
                releasePlayers(true)
            }
        }
    }

    /**
     * Only removals are handled; added or updated live infos do not touch the cache.
     */
    private val liveInfoChangeListener by lazy {
        object : LiveInfoChangeListener {
            override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
            }

            override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
            }

            override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
                onRemoveLiveInfos2(liveInfos)
            }

        }
    }

    /**
     * Registration happens on construction; if the channel component is null at that moment, the
     * join listener is never added.
     */
    init {
        viewerComponentApi.getChannelComponentApi()?.addJoinChannelListener(joinChannelListener)
        viewerComponentApi.liveInfoChangeEventHandler.addLiveInfoChangeListener(liveInfoChangeListener)
    }

    /**
     * EmptyLiveInfo is tested first, so an empty info always gets an EmptySourcePlayerKey.
     * Multi-source infos are keyed by micNo and isMix rather than by channelInfo.
     */
    private fun createPlayerKey(liveInfo: LiveInfo): IPlayerKey {
        val playerKey = when {
            liveInfo is EmptyLiveInfo -> EmptySourcePlayerKey(liveInfo, channelInfo)
            liveInfo.isMultiSource -> {
                val isMix = liveInfo.isMix
                DoubleSourcePlayerKey(liveInfo, isMix, liveInfo.micNo, isMix)
            }
            else -> SingleSourcePlayerKey(liveInfo, channelInfo)
        }
        ALog.info(TAG, "createPlayerKey: $playerKey, liveInfo=$liveInfo")
        return playerKey
    }

    /**
     * 取出一个空的插流播放器
     */
    private fun takeEmptySourcePlayer(): LivePlayer? {
        // Linear scan that removes and returns the first empty-source entry met. With several such
        // entries, which one is taken follows the map's iteration order.
        val keys = liveInfoPlayerMap.keys()
        for (key in keys) {
            if (key is EmptySourcePlayerKey) {
                // 命中了，删除后取走
                return liveInfoPlayerMap.remove(key)
            }
        }
        return null
    }

    private fun printPlayerCache() {
        val stringBuilder = StringBuilder()
        stringBuilder.append("printPlayerCache-->")
        val keys = playerContainerMap.keys
        keys.forEach {
            val api = playerContainerMap[it]
            stringBuilder.append("[$it, $api] ")
        }
        ALog.info(TAG, stringBuilder.toString())
    }

    /**
     * 获取 LiveInfo 对应的 [LivePlayer]。如果获取不到则创建新的实例并缓存，然后返回。
     */
    fun getOrCreateLivePlayer(liveInfo: LiveInfo): LivePlayer {
        // Concurrent callers can both miss here, but createLivePlayer is synchronized and
        // re-checks the cache, so with a null mode the second caller receives the first caller's
        // player.
        ALog.info(TAG, "getOrCreateLivePlayer start")
        val playerKey = createPlayerKey(liveInfo)
        var livePlayer = getCachedLivePlayer(playerKey)

        livePlayer = livePlayer
            ?.also {
                ALog.infoFormat(
                    TAG,
                    "getOrCreateLivePlayer end, return cached live player: %s, liveInfo: %s",
                    it,
                    liveInfo
                )
            }
            ?: createLivePlayer(liveInfo, playerKey).also {
                ALog.infoFormat(
                    TAG,
                    "getOrCreateLivePlayer end, create new live player: %s, liveInfo: %s",
                    it,
                    liveInfo
                )
            }
        return livePlayer
    }

    /**
     * 获取 [LivePlayer]。
     */
    fun getLivePlayer(liveInfo: LiveInfo): LivePlayer? {
        // Not a pure lookup: for a mix key with no entry, getCachedLivePlayer may move an
        // empty-source player under this key, yet still return null on this call.
        val playerKey = createPlayerKey(liveInfo)
        return getCachedLivePlayer(playerKey)
    }

    /**
     * 创建一个空的 [LivePlayer]，此时还没有 liveInfo
     */
    fun createEmptyLivePlayer(playerApi: IViewerPlayerApi): LivePlayer {
        ALog.info(TAG, "createEmptyLivePlayer")
        // Because this info maps to an EmptySourcePlayerKey, the new player stays available for
        // takeEmptySourcePlayer until a mix key adopts it.
        val emptyLiveInfo = EmptyLiveInfo()
        val emptyLivePlayer = createLivePlayer(emptyLiveInfo, createPlayerKey(emptyLiveInfo))
        playerContainerMap[emptyLivePlayer] = playerApi
        ALog.infoFormat(TAG, "createEmptyLivePlayer finish: %s, %s", emptyLivePlayer, emptyLiveInfo)
        return emptyLivePlayer
    }

    /**
     * 绑定 LiveInfo 对应的 [LivePlayer] 与 [IViewerPlayerApi]
     */
    fun attachViewerPlayer(liveInfo: LiveInfo, playerApi: IViewerPlayerApi, mode: String? = null): LivePlayer {
        printPlayerCache()
        // With a null or empty mode, an already cached player is returned and rebound to
        // playerApi; a non-empty mode forces a new player under the same key.
        val livePlayer = createLivePlayer(liveInfo, createPlayerKey(liveInfo), mode)
        playerContainerMap[livePlayer] = playerApi
        return livePlayer
    }

    /**
     * 删除资源对应的 [LivePlayer] 引用
     *
     * @param viewerPlayer 具有播放能力的 [IViewerPlayerApi] 对象
     */
    fun removeViewerPlayer(viewerPlayer: IViewerPlayerApi) {
        // Scans every entry, so an API bound to several players is unbound from all of them. The
        // players themselves remain in liveInfoPlayerMap.
        val iter = playerContainerMap.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            if (entry.value == viewerPlayer) {
                ALog.info(TAG, "removeViewerPlayerFromContainerMap() called with: viewerPlayer = $viewerPlayer, player=${entry.key}")
                iter.remove()
            }
        }
    }

    fun isPlayerBound(livePlayer: LivePlayer): Boolean {
        return playerContainerMap[livePlayer] != null
    }

    /**
     * 创建 [LivePlayer]
     */
    @Synchronized
    private fun createLivePlayer(liveInfo: LiveInfo, playerKey: IPlayerKey, mode: String? = null): LivePlayer {
        // Trace for a mix key on a miss: the first getCachedLivePlayer call stores an adopted
        // empty player but returns null; this second call then finds it and returns it, unless
        // mode is non-empty.
        getCachedLivePlayer(playerKey)?.let {
            val shouldUpdate = !mode.isNullOrEmpty()
            if (!shouldUpdate) {
                ALog.infoFormat(TAG, "createLivePlayer, player exist: %s", it)
                return it
            } else {
                // mode 非空时重新创建播放器，直接覆盖以前的 Key-Value
            }
        }
        val liveInfoSet = HashSet<LiveInfo>()
        liveInfoSet.add(liveInfo)
        val livePlayer = LivePlayer(liveInfoSet, viewerComponentApi.getYlkLive(), mode)
        // The player is registered with the list holder and wired to the component's handlers
        // before it becomes visible in the cache.
        viewerPlayerListHolder.addLivePlayer(livePlayer)
        livePlayer.addPlayerEventHandler(viewerComponentApi.getPlayerEventHandlerImpl())
        livePlayer.addQosEventHandler(viewerComponentApi.getQosEventHandlerImpl())
        livePlayer.addPlayerExtraEventHandler(viewerComponentApi.getPlayerExtraEventHandlerImpl())
        livePlayer.addAbsViewerEventHandler(viewerComponentApi.getViewerEventHandler())
        livePlayer.addStreamEventHandler(viewerComponentApi.getStreamEventHandlerImpl())
        liveInfoPlayerMap[playerKey] = livePlayer
        ALog.infoFormat(
            TAG,
            "createLivePlayer called, player map size: %s, player: %s, liveInfo = [$liveInfo]",
            liveInfoPlayerMap.size,
            livePlayer
        )
        return livePlayer
    }

    fun releaseLivePlayers() {
        ALog.info(TAG, "releaseLivePlayers called")
        // Passes false, so unlike channel leave this keeps the multi-player holder intact.
        releasePlayers(false);
    }

    private fun getCachedLivePlayer(key: IPlayerKey): LivePlayer? {
        // `also` hands back the original lookup result, so on the adoption path the caller still
        // gets null even though the map now holds the adopted player under key.
        return liveInfoPlayerMap[key].also {
            if (it == null) {
                // 当还没有缓存时，如果是混合播放器，就从预加载的播放器中取一个缓存起来使用
                if (key.isMix) {
                    takeEmptySourcePlayer()?.let {
                        ALog.info(TAG, "******* Hit prepareLivePlayer: $it *******")
                        liveInfoPlayerMap[key] = it
                    }
                }
            } else {
                ALog.info(TAG, "******* Hit LivePlayer: $it *******")
            }
        }
    }

    // 回调 onRemoveLiveInfos 时，从对应的 livePlayer 中删除这些 liveInfo
    private fun onRemoveLiveInfos2(liveInfos: List<LiveInfo>) {

        // The key is recomputed from each removed info, so only a player stored under an equal key
        // is affected.
        for (liveInfo in liveInfos) {
            val playerKey = createPlayerKey(liveInfo)
            val livePlayer = liveInfoPlayerMap[playerKey]
            if (livePlayer != null) {
                ALog.info(TAG, "onRemoveLiveInfos, found live player to remove")
                val removeLiveInfoSet = HashSet<LiveInfo>()
                removeLiveInfoSet.add(liveInfo);
                // Removes only this one info; a player that serves several infos keeps running
                // until its set is empty.
                livePlayer
                    .removeLiveInfoSet(removeLiveInfoSet)
                // 清理逻辑:当有livePlayer没有liveInfo了后，移除该livePlayer，释放该livePlayer
                if (FP.isEmptyCollection(livePlayer.getAllLiveInfo())) {
                    ALog.info(TAG, "onRemoveLiveInfos, player has no live info, stop, release and remove from local")
                    // Once the player has no live info left, it is stopped, then start is called
                    // on it, and it is dropped from all three holders.
                    livePlayer.apply {
                        stopPlay()
                        start()
                    }
                    removeLivePlayer(playerKey, livePlayer)
                } else {
                    ALog.info(TAG, "onRemoveLiveInfos, player has live info left, just remove live info from player")
                }
            }
        }
        ALog.infoFormat(TAG, "removeLivePlayer called with: playerMapSize: %d", FP.sizeOfMap(liveInfoPlayerMap))
    }

    /**
     * Removes the entry under key, drops the player from the list holder, and unbinds it from its
     * view API when non-null.
     */
    private fun removeLivePlayer(key: IPlayerKey, player: LivePlayer?) {
        liveInfoPlayerMap.remove(key)
        viewerPlayerListHolder.removeLivePlayer(player)
        if (player != null) playerContainerMap.remove(player)
    }

    /**
     * 释放 [LivePlayer]
     */
    private fun releasePlayers(includeMultiPlayer: Boolean) {
        ALog.info(TAG, "releasePlayers called with: includeMultiPlayer = $includeMultiPlayer")
        // Only references are dropped here; no player is stopped before the maps and the list
        // holder are cleared.
        liveInfoPlayerMap.clear()
        playerContainerMap.clear()
        viewerPlayerListHolder.clear()
        if (includeMultiPlayer) {
            multiPlayerHolder.release()
        }
    }

    fun removeListeners() {
        // Uses the same lazy listener instances registered in init, so these removals match the
        // earlier adds.
        viewerComponentApi.getChannelComponentApi()?.removeJoinChannelListener(joinChannelListener)
        viewerComponentApi.liveInfoChangeEventHandler.removeLiveInfoChangeListener(liveInfoChangeListener)
    }

}
