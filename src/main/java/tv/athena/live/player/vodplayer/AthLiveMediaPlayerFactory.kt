/*
 * Creates and tracks players by a caller-supplied uuid, with the player instances supplied by
 * VodPlayerPool. createPlayer builds PlayerOptions from the cache directory, the requested view
 * type and flags read from BridgeRepo.bridge. It derives a PlayerKey from three of those values,
 * takes a player from the pool and records key and player under the uuid. getPlayer reads that
 * entry, and releasePlayer removes it and returns the player to the pool with the same key. All
 * three methods share one map through the single lazily created instance.
 */
package tv.athena.live.player.vodplayer

import android.content.Context
import android.text.TextUtils

import com.yy.transvod.player.PlayerOptions

import java.io.File

import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.vodplayer.reuse.PlayerKey
import tv.athena.live.player.vodplayer.reuse.VodPlayerPool
import tv.athena.live.player.vodplayer.utils.ALog
import tv.athena.live.player.vodplayer.utils.BridgeRepo

class AthLiveMediaPlayerFactory private constructor() {

    /**
     * The key is kept with the player so release can hand the pool the same key the player was
     * obtained with.
     */
    private data class PlayerInfo(val playerKey: PlayerKey, val player: IAthLiveMediaPlayer)

    /**
     * Plain HashMap with no locking; uuid to key and player.
     */
    private val players = HashMap<String, PlayerInfo>(INITIAL_CAPACITY)
    var isEnabled: Boolean = true

    companion object {
        private const val TAG = "AthLiveMediaPlayerFactory"
        private const val INITIAL_CAPACITY = 4
        const val SURFACE_VIEW_TYPE = "surfaceview"
        private const val TEXTURE_VIEW_TYPE = "textureview"
        const val AUTO_VIEW_TYPE = -1
        const val VIEW_TYPE_SURFACE = 1
        const val VIEW_TYPE_TEXTURE = 2

        /**
         * Built once, on first access, under a lock.
         */
        val instance: AthLiveMediaPlayerFactory by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AthLiveMediaPlayerFactory()
        }

        /**
         * Memoized only when non-null, so a failed lookup is retried on the next call.
         */
        private var cacheDirectory: String? = null

        /**
         * 获取视频本地缓存路径
         */
        fun resolveCacheDirectory(ctx: Context): String? {
            if (null != cacheDirectory) {
                return cacheDirectory
            }
            // Example: a files dir of /data/app/files gives /data/app/files/yy_video on a platform
            // whose separator is "/"; a null dir yields null.
            val dir = ctx.getExternalFilesDir(null)
            val baseFilePath = dir?.path
            val cacheDirectory: String? = if (null != baseFilePath) {
                baseFilePath + File.separator + "yy_video"
            } else {
                null
            }
            this.cacheDirectory = cacheDirectory
            return cacheDirectory
        }
    }

    fun getPlayer(uuid: String): IAthLiveMediaPlayer? {
        return this.players[uuid]?.player
    }

    fun createPlayer(ctx: Context?,
                     cacheDir: String?,
                     uuid: String,
                     viewType: Int = AUTO_VIEW_TYPE,
                     tag: String? = null
    ): IAthLiveMediaPlayer? {
        ALog.debug(
            TAG,
            "getAthLiveMediaPlayer cache =${cacheDir} ,uuid=$uuid, ctx=$ctx, viewType=$viewType, tag=$tag")
        // A null ctx returns null without touching the pool or the map.
        return ctx?.let {
            val ops = PlayerOptions().apply {
                // Both a null and an empty cacheDir fall back to the shared resolved directory.
                cacheDirectory = if (TextUtils.isEmpty(cacheDir)) {
                    resolveCacheDirectory(ctx)
                } else {
                    cacheDir
                }
            }
            // With no bridge set, this yields avcCodec 1, hevcCodec 0, and a tag of surfaceview.
            val enabled = BridgeRepo.bridge?.isMuted() ?: true
            val isEnabled265 = BridgeRepo.bridge?.isStarted() ?: false
            val brigeTag = BridgeRepo.bridge?.getBridgeTag()?: SURFACE_VIEW_TYPE
            ops.apply {
                avcCodec = if (enabled) 1 else 0
                hevcCodec = if (isEnabled265) 1 else 0
                audioCodec = 0
                videoSeekMode = 1
                if (viewType == VIEW_TYPE_SURFACE) {
                    usingSurfaceView = true
                } else if (viewType == VIEW_TYPE_TEXTURE) {
                    usingSurfaceView = false
                } else {
                    // In auto mode, texture view is used only when the bridge tag equals
                    // "textureview"; any other tag, or no bridge, selects surface view.
                    usingSurfaceView = TEXTURE_VIEW_TYPE != brigeTag
                }
                // Only a bridge state of exactly 1 enables this; no bridge gives false.
                forceNotCrop = BridgeRepo.bridge?.getBridgeState() == 1
                hardDecodeOutputToBuffer = BridgeRepo.bridge?.isBridgeReady() ?: false
                isSubProcess = BridgeRepo.bridge?.isConnected() ?: false
            }
            ALog.debug(TAG,
                   "getAthLiveMediaPlayer is264Hw:${enabled}, is265Hw:${isEnabled265}, " +
                           "viewType:${brigeTag}, hardDecodeOutputToBuffer:${ops.hardDecodeOutputToBuffer}, " +
                           "isSubProcess:${ops.isSubProcess}")

            // Built from the two codec flags and the resolved surface choice; this exact key is
            // stored and later passed back to recyclePlayerInCache.
            val playerKey = PlayerKey(enabled, isEnabled265, ops.usingSurfaceView)
            // 从播放器缓存池中获取
            val player = VodPlayerPool.getPlayerFromCache(playerKey, ctx, ops, tag)
            //  这个Key是在外面业务层传递进来的，需要注意Key的唯一性。不能与其他播放器Key一致，无论实例是否相同。
            this.players[uuid] = PlayerInfo(playerKey, player)
            player
        }
    }

    fun releasePlayer(uuid: String, cacheToPool: Boolean) {
        // Removing before recycling means a repeated release of the same uuid only logs and never
        // recycles twice.
        val playerInfo = players.remove(uuid)
        if (playerInfo != null) {
            // cacheToPool is passed through unchanged; the pool decides whether the player is kept
            // for reuse.
            VodPlayerPool.recyclePlayerInCache(playerInfo.playerKey, playerInfo.player, cacheToPool)
            ALog.debug(TAG, "releasePlayer uuid =$uuid, playerInfo:$playerInfo")
        } else {
            ALog.debug(TAG, "releasePlayer null playerInfo")
        }
    }
}
