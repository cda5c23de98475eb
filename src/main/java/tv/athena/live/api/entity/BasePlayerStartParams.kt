package tv.athena.live.api.entity

/**
 * 播放start播放入参
 *
 * @property inputLiveInfoJson                  直播信息json字符串
 * @property uid                                uid
 * @property enableVideo                        是否播放视频流，默认为true
 * @property enableAudio                        是否播放音频流，默认为true
 * @property videoGear                          直播清晰度，默认为-1
 * @property qualitySwitchStrategy              清晰度切换策略，默认为-1
 * @property cdps                               推流xp协议地址
 */
data class BasePlayerStartParams(
    private val inputLiveInfoJson: String?,
    private val uid: Long,
    private val enableVideo: Boolean = true,
    private val enableAudio: Boolean = true,
    private val videoGear: Int = -1,
    private val qualitySwitchStrategy: Int = -1,
    private val cdps: String?
) {

    /**
     * The constructor fields are private, so these read-only getters are the only way to read
     * them. The data-class equals, hashCode, copy and toString still use every field.
     */
    val liveInfoJson: String?
        get() = inputLiveInfoJson

    val isVideoEnabled: Boolean
        get() = enableVideo

    val isAudioEnabled: Boolean
        get() = enableAudio

    val cdpsUrls: String?
        get() = cdps

    val strategy: Int
        get() = qualitySwitchStrategy

    val uidLong: Long
        get() = uid

    /**
     * Returns -1 unless a gear was passed in.
     */
    val gear: Int
        get() = videoGear

}
