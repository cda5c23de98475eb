package tv.athena.live.player.bean

/**
 *
 * @param uid 用户uid
 * @param info 上麦位置信息
 * @param frameContentTYpe 视频帧类型
 */
data class ATHLiveMixVideoInfo(
    val uid: String,
    val info: ATHMixLayoutVideoInfo,
    val frameContentTYpe: Int
)
