package tv.athena.live.player.bean

import tv.athena.core.sly.SlyMessage

/**
 * @description 发送频道的状态事件消息
 * @param status 频道状态，[STATUS_IDLE] [STATUS_ACTIVE] [STATUS_ERROR]
 * @param sid 频道id
 * @param enterTime 设置状态时的时间戳
 */
data class ChannelStatusEvent(
    val status: Int,
    val sid:String,
    val enterTime: Long
    ) : SlyMessage {

    /**
     * Allowed values for status. The constructor does not check status, so any Int is accepted and
     * passed on.
     */
    companion object {
        /**
         * @description 异常状态
         */
        const val STATUS_ERROR = -1

        /**
         * @description 未进入频道状态
         */
        const val STATUS_IDLE = 0

        /**
         * @description 进入频道状态
         */
        const val STATUS_ACTIVE = 1
    }
}
