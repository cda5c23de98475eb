/*
 * Carries one mutable audio buffer with its size, sample rate and channel count, and replaces the
 * data class's reference-based array handling with content-based equality, hashing and printing.
 */
package tv.athena.live.streamanagerchor.bean

data class AudioMicCaptureDataInfo(
        var data: ByteArray? = null,
        var dataSize: Int? = -1,
        var sampleRate: Int? = -1,
        var channel: Int? = -1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioMicCaptureDataInfo

        // Arrays are compared by content, so two instances whose bytes match in separate arrays
        // are equal, and a null buffer equals only another null buffer.
        if (data != null) {
            if (other.data == null) return false
            if (!data!!.contentEquals(other.data)) return false
        } else if (other.data != null) return false
        if (dataSize != other.dataSize) return false
        if (sampleRate != other.sampleRate) return false
        if (channel != other.channel) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as zero, so a null dataSize hashes like a dataSize of 0 even though
        // equals tells them apart.
        var result = data?.contentHashCode() ?: 0
        result = 31 * result + (dataSize ?: 0)
        result = 31 * result + (sampleRate ?: 0)
        result = 31 * result + (channel ?: 0)
        return result
    }

    override fun toString(): String {
        return "AudioMicCaptureDataInfo(data=${data?.contentToString()}, dataSize=$dataSize, sampleRate=$sampleRate, channel=$channel)"
    }
}
