package tv.athena.live.api.video.quality

import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * The viewer's current quality, line and stream group, and the listeners told when they change.
 */
interface IVideoQualityLineEventHandler {
    fun addVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?)

    fun removeVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?)

    fun getCurrentVideoLine(): Int

    fun getCurrentVideoQuality(): VideoGearInfo?

    fun getCurrentVideoSource(): Int
}
