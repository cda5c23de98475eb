/*
 * Declares what a publisher gives its callers: choosing among LiveConfig entries and their encoder
 * type, switching quality, keeping audio config strings with an optional AudioConfigExtra,
 * attaching MetaData, and reading group, audio, video and business state.
 */
package tv.athena.live.streamanagerchor.api

import tv.athena.live.streamanagerchor.bean.AudioConfigExtra
import tv.athena.live.streamanagerchor.bean.AudioState
import tv.athena.live.streamanagerchor.bean.BusinessLiveConfigs
import tv.athena.live.streamanagerchor.bean.GroupState
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streambase.model.MetaData

interface IPublisherApi {

    /**
     * 多码率相关接口
     */
    fun getCurrentLiveConfig(): LiveConfig?

    fun getSingleLiveConfig(): List<LiveConfig>?

    fun getVideoEncoderType(liveConfig: LiveConfig?): VideoEncoderType?

    fun switchQuality(liveConfig: LiveConfig?): Int?

    fun getLiveConfigDefaultQuality(): LiveConfig?

    /**
     * 公共属性
     */
    fun setAudioConfig(config: String?)

    /**
     * Same as the one-argument form, plus an AudioConfigExtra that may be null.
     */
    fun setAudioConfig(config: String?, extra: AudioConfigExtra?)

    fun clearAudioConfig()

    /**
     * Declared non-null, unlike most getters here, so callers need no null check.
     */
    fun getAudioConfigMap(): Map<String, String>

    fun setExtraMetaData(metaData: MetaData): Int

    /**------------------------新的对内接口----------------------------**/

    fun getGroupState(): GroupState?

    fun getAudioState(): AudioState?

    fun getVideoState(): VideoState?

    fun getBusinessConfig(): BusinessLiveConfigs?
}
