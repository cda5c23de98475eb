/*
 * Carries the status of a business channel as one of the integer codes below, together with its
 * sid and enterTime, as a SlyMessage.
 */
package tv.athena.live.status

import tv.athena.core.sly.SlyMessage

/**
 * Biz状态切换
 */
data class BzChannelStatusEvent(val status: Int, val sid: String, val enterTime: Long) : SlyMessage {
    companion object {
        /**未知状态*/
        const val STATUS_UNKNOWN: Int = -1
        /**未进入状态*/
        const val STATUS_IDLE: Int = 0
        /**已进入状态*/
        const val STATUS_ACTIVE: Int = 1
        /**正在异步加组/退组*/
        @Suppress("unused")
        const val STATUS_PENDING: Int = 2
    }
}
