package tv.athena.live.player.bean

/**
 * @description p2p livedata sourcce param
 * @param url 源播放url
 * @param sharedUrl 透传流地址
 * @param roomId 房间id
 * @param uid 用户id
 */
data class P2pLiveDataSourceParam(
    val url: String,
    val sharedUrl: String?,
    val roomId: String?,
    val uid: String?
)
