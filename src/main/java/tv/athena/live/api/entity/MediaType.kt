package tv.athena.live.api.entity

/**
 *
 *  媒体类型，值为：
 *  1-纯音频；
 *  2-纯视频；
 *  3-音视频
 *
 */
class MediaType {
    /**
     * ChannelNum defaults mediaType to AUDIO_VIDEO.
     */
    companion object {
        const val AUDIO_ONLY = 1             // 纯音频
        const val VIDEO_ONLY = 2             // 纯视频
        const val AUDIO_VIDEO = 3            // 音视频
    }
}
