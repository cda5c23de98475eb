/*
 * Subclass of the entertainment live info component that hides the follow guide from a user who
 * already follows the current anchor. isFollowed takes an open ID from the login bridge and asks
 * the anchor-area core whether that ID follows the presenter's usingAnchorUid. onViewCreated lets
 * the parent finish first, and setVisible also checks the subscribe core's booking state before
 * passing the call on.
 */
package com.yy.mobile.livebasebiz.program

import android.os.Bundle
import android.view.View

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.anchorarea.IAnchorAreaCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.plugin.livebasebiz.programinfo.component.EntertainmentLiveInfoComponent
import com.yy.mobile.plugin.livebasebiz.programinfo.presenter.EntertainmentLiveInfoPresenter
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.subscribe.ISubscribeCore

import kotlin.jvm.JvmStatic

/**
 * @Description 合作渠道自定义组件
 */
@DelegateBind(presenter = EntertainmentLiveInfoPresenter::class)
class UnionEntertainmentLiveInfoComponent : EntertainmentLiveInfoComponent(){

    companion object {
        const val TAG = "UnionEntertainmentLiveInfoComponent"

        @JvmStatic
        fun create(): UnionEntertainmentLiveInfoComponent =
            UnionEntertainmentLiveInfoComponent()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Checked only after super.onViewCreated has run, so hideFollowGuide acts on a view the
        // parent has already set up.
        if (isFollowed()){
            MLog.info( "UnionEntertainmentLiveInfoComponent", "onViewCreated follow state = true")
            hideFollowGuide()
        }
    }

    /**
     * Returns false when the login API, its open ID or the anchor-area core is null; otherwise the
     * core's answer is returned directly from inside the nested lets.
     */
    private fun isFollowed(): Boolean{
        val loginApi = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
        loginApi?.getOpenId()?.let { openId ->
            ICoreManagerBase.getCore(IAnchorAreaCore::class.java)?.let {
                return it.isFollowingAnchor(openId, presenter.usingAnchorUid)
            }
        }
        return false
    }

    override fun setVisible(visible: Boolean) {
        val followState = isFollowed()

        val subscribeFollowState =
            CoreFactory.getCore(ISubscribeCore::class.java)?.isBookedAnchor(presenter.usingAnchorUid) == true
        // The parent is skipped only when both states are true, whatever visible is. A user who
        // follows but has not booked, or has booked but does not follow, falls through to super.
        if (subscribeFollowState == followState && followState){
            MLog.info("UnionEntertainmentLiveInfoComponent", "updateFollowState follow state = true")
            return
        }

        super.setVisible(visible)
    }
}
