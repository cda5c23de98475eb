/*
 * Bundles a fixed video id with a changeable quality gear, line and source number.
 */
package tv.athena.live.api.entity

import tv.athena.live.api.videoid.AbsVideoId
import tv.athena.live.streamaudience.model.VideoGearInfo

data class StartVideoParams(val videoId: AbsVideoId, var videoQuality: VideoGearInfo, var videoLine:Int, var videoSource:Int)
