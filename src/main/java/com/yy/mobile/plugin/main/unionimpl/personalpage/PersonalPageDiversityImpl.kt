/*
 * Handles a request to show a user's personal page. When the user has a positive baiduUid, it
 * opens that page through the YY2UnionPersonalPageAction bridge, and while in a channel it also
 * posts SmallWindowStateEvent(true). shouldShowDiversity returns true on every path, and
 * isDiversityEnabled always returns false.
 */
package com.yy.mobile.plugin.main.unionimpl.personalpage

import android.content.Context
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.event.SmallWindowStateEvent
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionPersonalPageAction
import com.yy.mobile.main.personalpage.IPersonalPageDiversity
import com.yy.mobile.util.log.MLog
import com.garvato.core.auth.AccountUtil
import com.garvato.core.channel.ChannelState
import com.garvato.core.user.UserInfo

class PersonalPageDiversityImpl : IPersonalPageDiversity {
    companion object {
        const val logTag = "PersonalPageDiversityImpl"
    }

    override fun shouldShowDiversity(context: Context, userInfo: UserInfo): Boolean {
        context ?: return true
        // Returns early, with no logging or redirect, when AccountUtil.isAllowedTimestamp accepts
        // the user's userId.
        if (userInfo == null || AccountUtil.isAllowedTimestamp(userInfo.userId)) {
            return true
        }

        MLog.debug(logTag, "[interceptNewPersonalPage],userInfo=$userInfo,baiduUid=${userInfo.baiduUid}")

        // A baiduUid of zero or less skips both the redirect and the event, and the method still
        // returns true.
        if (userInfo.baiduUid > 0L) {
            // If getApi returns null, enterPersonalPage is skipped without notice, but the
            // small-window event below can still be posted.
            InternalApiBridge.getApi(YY2UnionPersonalPageAction::class.java)?.enterPersonalPage(userInfo.baiduUid, context)

            val state = YYStore.INSTANCE.state as YYState
            if (state.channelState == ChannelState.In_Channel) {
                MLog.debug(logTag, "interceptNewPersonalPage view in show")
                RxBus.getDefault().post(SmallWindowStateEvent(true))
            }
        }
        return true
    }

    override fun isDiversityEnabled(): Boolean {
        return false
    }
}
