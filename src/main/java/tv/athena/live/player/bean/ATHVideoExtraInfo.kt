/*
 * Holds one extra-info record for a stream: a payload code, an optional uid and optional raw
 * bytes. The generated data-class equals and hashCode are overridden because they would compare
 * the ByteArray by reference.
 */
package tv.athena.live.player.bean

/**
 * 音视频流的额外信息
 *
 * @param payload payload类型。
 * @param uid 用户uid。
 * @param extraInfo 音视频流额外信息的数据内容。
 */
data class ATHVideoExtraInfo(
    val payload: Int,
    val uid: String?,
    val extraInfo: ByteArray?
){
    companion object{
        const val PAYLOAD_TYPE_1 = 1
        const val PAYLOAD_TYPE_2 = 2
        const val PAYLOAD_TYPE_5 = 5
        const val PAYLOAD_TYPE_6 = 6
        const val PAYLOAD_TYPE_7 = 7
        const val PAYLOAD_TYPE_8 = 8
    }

    // byte arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ATHVideoExtraInfo

        if (payload != other.payload) return false
        if (uid != other.uid) return false
        // Two null arrays count as equal, while a null array never equals a non-null one, even an
        // empty one.
        if (extraInfo != null) {
            if (other.extraInfo == null) return false
            if (!extraInfo.contentEquals(other.extraInfo)) return false
        } else if (other.extraInfo != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing starts from payload and folds in the other fields with multiplier 31, counting
        // each null field as 0. For example, payload 5 with both uid and extraInfo null gives 5,
        // then 155, then 4805.
        var result = payload
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (extraInfo?.contentHashCode() ?: 0)
        return result
    }
}
