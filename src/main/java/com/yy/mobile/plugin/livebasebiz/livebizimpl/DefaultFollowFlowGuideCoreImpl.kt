/*
 * Placeholder IFollowFlowGuideCore whose createFlowView always yields null and whose setFlowUid
 * discards the subscribed uid.
 */
package com.yy.mobile.plugin.livebasebiz.livebizimpl

import android.content.Context
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowFlowGuideCore

// 关注主播后吸底引导卡UI组件
class DefaultFollowFlowGuideCoreImpl : DartsTransfer(), IFollowFlowGuideCore {
    /**
     * The return type is Nothing?, so null is the only value it can return.
     */
    override fun createFlowView(context: Context): Nothing? {
        return null
    }

    override fun setFlowUid(subscribedUid: Long) {
    }
}
