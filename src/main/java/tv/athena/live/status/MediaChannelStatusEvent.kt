/*
 * Carries the status of a media channel as one of the integer codes below, with its mediaStreamId
 * and enterTime, as a SlyMessage. The codes have the same values as the business channel event.
 */
package tv.athena.live.status

import tv.athena.core.sly.SlyMessage

/**
 * MediaChannel状态切换
 */
data class MediaChannelStatusEvent(val status: Int, val mediaStreamId: String, val enterTime: Long) : SlyMessage {
    companion object {
        /**IDLE*/
        const val STATUS_IDLE: Int = 0
        /**ACTIVE*/
        const val STATUS_ACTIVE: Int = 1
        /**UNKNOWN*/
        const val STATUS_UNKNOWN: Int = -1
        /**STATUS_PENDING*/
        @Suppress("unused")
        const val STATUS_PENDING: Int = 2
    }
}
