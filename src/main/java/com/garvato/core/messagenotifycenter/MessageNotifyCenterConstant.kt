/*
 * Groups the notify center's read-marker action with its expiry span.
 */
package com.garvato.core.messagenotifycenter

class MessageNotifyCenterConstant {
    /**
     * EXPIRE_MILLIS is 30 days, or 2,592,000,000 ms. The 30L keeps the product in Long, because
     * that value is past Int's range.
     */
    companion object {
        /**
         * 消息通知中心已读标记
         */
        const val HAS_READ_ACTION = "ME_IM_NOTIFY_CENTER_HAS_READ"

        /**
         * 过期时间，单位毫秒
         */
        const val EXPIRE_MILLIS = 30L * 24 * 60 * 60 * 1000
    }
}
