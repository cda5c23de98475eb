package tv.athena.live.api.entity

/**
 * 主播放器UI需要的参数
 *
 * @property isP2p    P2P标志；1-表示p2p拉流；其他-表示cdn拉流
 * @property cdnPlayUrl    cdn拉流地址
 * @property roomId     房间号
 * @property uid    uid
 * @property type   [TYPE_P2P]/[TYPE_CDN]
 */
data class MainPlayerParams(
        private val isP2p: Int,
        private val cdnPlayUrl: String,
        private val roomId: String,
        private val uid: String,
        private val type: Int = TYPE_P2P
) {

    fun getP2pFlag() = isP2p

    fun getPlayUrl() = cdnPlayUrl

    fun getRoom() = roomId

    fun getUserId() = uid

    /**
     * Separate from isP2p. The two can disagree, for example the default TYPE_P2P with isP2p 0.
     */
    fun getMode() = type

    /**
     * Only exactly 1 counts as P2P. The two-argument constructor sets 0, so it reads as CDN.
     */
    fun isP2P() = isP2p == 1

    companion object {
        const val TYPE_P2P = 1
        const val TYPE_CDN = 2
    }

    /**
     * Sets isP2p to 0 and fills roomId and uid with empty strings.
     */
    constructor(cdnPlayUrl: String, type: Int) : this(0, cdnPlayUrl, "", "", type)

}
