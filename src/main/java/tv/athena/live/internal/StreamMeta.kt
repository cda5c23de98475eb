/*
 * Reports the app's foreground or background state to the stream as extra metadata through the
 * publish API.
 */
package tv.athena.live.internal

import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.ILiveStreamPublishApi

class StreamMeta(val publishApi: ILiveStreamPublishApi) {
    val tag = "StreamMeta"

    fun updateForeBackground(background: Boolean) {
        LiveLog.info(tag, "updateForeBackground, background = $background")
        // 键 95：前后台状态，1 为后台，0 为前台
        val extraMap = mapOf<Short, Int>(95.toShort() to if (background) 1 else 0)
        publishApi.setExtraMetaData(extraMap)
    }
}
