package tv.athena.live.api.entity

/**
 * 播放所需的参数、流等
 *
 * @property cdnPlayUrl     播放地址；CDN拉流地址
 * @property uid            用户UID
 * @property topStr         所在房间顶级频道号，指定拉哪个房间的音视频流
 * @property subStr         所在房间子频道号，指定拉哪个房间的音视频流
 * @property isP2P          0-cdn，1-p2p模式
 * @property staticRate     码率
 * @property curLine        当前线路
 * @property lineId         线路id
 * @property streamKey      流标识
 * @property reportJson     上报信息json
 */
data class LivePlayerStreamParams(
    private val cdnPlayUrl: String,
    private val uid: Long,
    private val topStr: String,
    private val subStr: String,
    private val isP2P: Int,
    private val staticRate: Int,
    private val curLine: Int,
    private val lineId: Int,
    private val streamKey: String,
    private val reportJson: String
) {
    /**
     * Every field is private and exposed under another name, for example isP2P through getP2PFlag
     * and staticRate through getRate.
     */
    fun getPlayUrl() = cdnPlayUrl

    fun getReport() = reportJson

    fun getUserId() = uid

    fun getTopStream() = topStr

    fun getSubStream() = subStr

    /**
     * 0 means CDN and 1 means P2P.
     */
    fun getP2PFlag() = isP2P

    fun getRate() = staticRate

    fun getLine() = curLine

    fun getLineIdentifier() = lineId

    fun getKey() = streamKey

    /**
     * Quotes the string fields, for example topStr='...'. Equality and copy still use all ten
     * fields.
     */
    override fun toString(): String {
        return "LivePlayerStreamParams(cdnPlayUrl='$cdnPlayUrl', uid=$uid, topStr='$topStr', subStr='$subStr'" +
                ", isP2P=$isP2P, staticRate=$staticRate, curLine=$curLine, lineId=$lineId" +
                ", streamKey='$streamKey', reportJson='$reportJson')"
    }
}
