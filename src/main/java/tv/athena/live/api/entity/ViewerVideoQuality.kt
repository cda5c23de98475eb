package tv.athena.live.api.entity

import tv.athena.live.streamaudience.audience.PlayerConfig
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * Shared presets, ordered from standard definition up to blu-ray.
 */
object ViewerVideoQuality {
    val standardDefinition = VideoGearInfo(1, "标清", 100, 0)
    val highDefinition = VideoGearInfo(2, "高清", 200, 0)
    val superDefinition = VideoGearInfo(3, "超清", 300, 0)
    val blueRay = VideoGearInfo(4, "蓝光", 400, 0)

    /**
     * The gear the player starts with when none was chosen.
     */
    fun defaultGearInfo(): VideoGearInfo = PlayerConfig.DEFAULT_GEAR


}
