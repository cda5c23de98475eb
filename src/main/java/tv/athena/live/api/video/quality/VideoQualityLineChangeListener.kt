/*
 * Listener contract fired when the current quality gear, line or stream group changes, also
 * passing the line name, per-line info list and extras.
 */
package tv.athena.live.api.video.quality

import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo

interface VideoQualityLineChangeListener {
    /**
     * 当清晰度、线路或者码流组变化时
     *
     * @param curQuality 当前档位
     * @param curLine 当前线路
     * @param videoSource 当前码流组
     */
    fun onVideoQualityLineChange(curQuality: VideoGearInfo?, curLine: Int, videoSource: Int,
                                 lineName: String?, lineQualities: List<YLKLineInfo>?,
                                 extra: Map<String, Any>?)
}
