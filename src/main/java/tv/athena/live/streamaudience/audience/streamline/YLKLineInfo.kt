package tv.athena.live.streamaudience.audience.streamline

import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * @property line 线路信息
 * @property qualityList 线路对应的清晰度列表（包含所有清晰度的编码、音频等基础信息）
 */
data class YLKLineInfo(
    val line: YLKLine,
    val qualityList: MutableList<VideoGearInfo>?
)
