/*
 * Applies a subscribe or unsubscribe decision from the union side to local state. It parses the
 * uid, filters it through the user core, sets the subscribe status and then posts the matching
 * RxBus result events. A posted successful subscribe result is the event UnionFollowTaskManager
 * listens for.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.internal.union2yy.Union2YYSubscribeAction
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.subscribe.ISubscribeCore

class Union2YYSubscribeImpl : Union2YYSubscribeAction {
    override fun updateSubscribeState(toUid: String, isSubscribe: Boolean) {
        MLog.info("Union2YYSubscribeImpl", "updateSubscribeState -> toUid = $toUid, isSubscribe = $isSubscribe")
        // A uid that fails to parse is logged and gives an empty list, which ends the call once
        // the login check has passed.
        val uidList = try {
            listOf(java.lang.Long.parseLong(toUid))
        } catch (e: Exception) {
            MLog.errorWithThrowableTag("Union2YYSubscribeImpl", "number format crash, ", e)
            emptyList<Long>()
        }
        if (!LoginUtil.isLogined()) {
            MLog.error("Union2YYSubscribeImpl", "not login, no need to subscribe")
            return
        }
        if (uidList.isEmpty()) {
            return
        }
        // Only the first uid that survives filtering is used. An empty filtered list posts
        // nothing.
        ICoreManagerBase.getUserCore().filterUserIds(uidList).subscribe({
            val filteredUidList = it
            if (!filteredUidList.isEmpty()) {
                ICoreManagerBase.getCore<ISubscribeCore>(ISubscribeCore::class.java)?.setSubscribeStatus(
                    LoginUtil.getCurrentUid(), listOf(filteredUidList.first()), false)
                if (isSubscribe) {
                    RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(filteredUidList.first(), true, "FROM_HOST_TAG"))
                } else {
                    // Unsubscribing posts both a failed subscribe result and a successful
                    // unsubscribe result, and the unsubscribe event carries the host tag as a map
                    // key.
                    RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(filteredUidList.first(), false, ""))
                    RxBus.getDefault().post(ISubscribeClient_onUnSubscribeResult_EventArgs(filteredUidList.first(), true, mapOf("FROM_HOST_TAG" to "")))
                }
            }
        }, RxUtils.errorConsumer("Union2YYSubscribeImpl"))
    }
}
