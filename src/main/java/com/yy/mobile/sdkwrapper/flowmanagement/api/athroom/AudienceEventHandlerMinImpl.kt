/*
 * Audience event handler, added by AthRoomManager at room creation, that overrides only the CDN
 * no-fast-play event. For each non-null event, it reports the event's status as a string under the
 * stat key "Vid20". All other events keep SimpleAudienceEventHandler's behavior.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom

import com.yy.minlib.ath.complete.VideoComplete
import tv.athena.live.api.simple.SimpleAudienceEventHandler
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj

class AudienceEventHandlerMinImpl : SimpleAudienceEventHandler() {

    override fun onCdnPlayNoFastPlay(playNoFastPlay: PlayerMessageObj.CdnPlayNoFastPlay?) {
        playNoFastPlay?.let {
            val eventMap: MutableMap<String, String> = mutableMapOf<String, String>().apply {
                put("status", it.status.toString())
            }
            VideoComplete.statWithMap("Vid20", eventMap)
        }
    }
}
