package tv.athena.live.status

import tv.athena.core.sly.SlyMessage

/**
 * 前后台切换状态
 */
data class ApplicationStatus(val status: Status) : SlyMessage {
    /**
     * 前/后台状态
     */
    enum class Status {
        /**
         * 切入前台状态
         */
        ONFOREGROUND,

        /**
         * 处于后台状态
         */
        ONBACKGROUND
    }
}
