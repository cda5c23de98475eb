package tv.athena.live.player.bean

/**
 * 混音主播流信息
 *
 * @param uid 代理上麦流的主播uid
 * @param volume 代理流的音量
 */
data class ProxyAudioVolumeInfo(
    val uid: String?,
    val volume: Int
)
