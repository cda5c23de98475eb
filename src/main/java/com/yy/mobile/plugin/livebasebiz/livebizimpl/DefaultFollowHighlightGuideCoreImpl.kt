/*
 * No-op IFollowHighlightGuideCore in which createHighlightView always returns null and
 * setHighlightUid ignores the uid, so callers never get a highlight view.
 */
package com.yy.mobile.plugin.livebasebiz.livebizimpl

import android.content.Context
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowHighlightGuideCore

// 关注主播第一次操作引导UI组件
class DefaultFollowHighlightGuideCoreImpl : DartsTransfer(), IFollowHighlightGuideCore {

    override fun createHighlightView(context: Context): Nothing? {
        return null
    }

    override fun setHighlightUid(uid: Long) {
    }
}
