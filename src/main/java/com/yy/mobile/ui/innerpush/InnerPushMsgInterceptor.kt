/*
 * Decides whether an unread-message event is intercepted: that happens only while the app is in
 * the foreground and the event is flagged shown or auto-clear.
 */
package com.yy.mobile.ui.innerpush

import com.yy.mobile.baseapi.common.YYAppInfoHolder
import com.yy.mobile.util.log.MLog
import com.garvato.core.im.event.NewUnreadMessageEventArgs

object InnerPushMsgInterceptor {
    const val TAG = "InnerPushMsgInterceptor"

    fun shouldIntercept(events: NewUnreadMessageEventArgs): Boolean {
        val isForeground = YYAppInfoHolder.isForeground()
        val isDummyMsg = events.isShown()
        val isGameBlackFlag = events.isAutoClear()
        MLog.info(TAG, "handleDummyMsg isForeground = $isForeground, isDummyMsg = $isDummyMsg, isGameBlackFlag = $isGameBlackFlag")
        // Either flag alone is enough; in the background this always returns false.
        if (isForeground && isGameBlackFlag) return true
        return isForeground && isDummyMsg
    }
}
