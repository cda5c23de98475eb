package tv.athena.live.streamaudience.model

import android.os.Looper
import tv.athena.live.player.AthLiveMediaPlayerContants

/**
 *  log cache 目录单独设置 ,该文件需要预留时间写入
 *  cacheDirectory log 和 vod 的公共缓存目录，log 为 log 子目录， vod 为 vod 子目录
 */
data class CdnPlayerInitParams(
    val logLevel: Int = AthLiveMediaPlayerContants.STATE_NONE,
    val cacheDirectory: String?,
    val looper: Looper?,
    val useP2p: Boolean = true,
    val vodVersion: String = "",
    // 是否为独立进程播放器模式
    val isPlayerSubProcess: Boolean = false,
    val subProcessParams: HashMap<String,String>? = null
) {
    /**
     * This replaces the generated data-class toString. Keep it in step with the constructor when
     * fields are added, or they won't be logged.
     */
    override fun toString(): String {
        return "CdnPlayerInitParams(logLevel=$logLevel, cacheDirectory=$cacheDirectory, looper=$looper, useP2p=$useP2p, " +
                ",vodVersion=$vodVersion, isPlayerSubProcess=$isPlayerSubProcess, subProcessParams=$subProcessParams, vodVersion=$vodVersion" +
                ")"
    }
}
