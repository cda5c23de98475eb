package tv.athena.live.api.entity

/**
 *
 * @property sid         顶级频道号
 * @property ssid        非必传，子频道号
 * @property mediaType   媒体类型
 * @property businessId  业务标识
 *
 */
data class ChannelNum @JvmOverloads constructor(
        private val sid: String,
        private val ssid: String = sid,
        private val mediaType: Int = MediaType.AUDIO_VIDEO,
        private val businessId: Int = 0
) {
    /**
     * 获取顶级频道号
     */
    fun getSid() = sid

    /**
     * 获取子频道号
     */
    fun getSsid() = ssid

    /**
     * 获取媒体类型
     */
    fun getMediaType() = mediaType

    /**
     * 获取业务标识
     */
    fun getBusinessId() = businessId

}
