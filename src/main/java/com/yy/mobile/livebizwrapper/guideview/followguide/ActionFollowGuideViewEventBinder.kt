/*
 * Delivers the user-info and subscribe-result bus events to an ActionFollowGuideView. bindEvent
 * stores the target and adds both subscriptions to the disposable list. projectEventConsume sends
 * each event to the matching handler by type and reports any throwable to BusEventErrorHandler
 * instead of throwing it.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class ActionFollowGuideViewEventBinder : EventProxy<ActionFollowGuideView>() {
    override fun bindEvent(target: ActionFollowGuideView) {
        // While the flag is already true, another bindEvent is ignored, even for a different
        // target, so subscriptions are not duplicated.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(arg: Any) {
        // Events are handled only while the flag is true.
        if (invoke.get()) {
            if (arg is IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    this.target.onRequestDetailUserInfo(arg)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onRequestDetailUserInfo", arg, throwable)
                }
            }
            if (arg is ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    this.target.onSubscribeResult(arg)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "onSubscribeResult", arg, throwable)
                }
            }
        }
    }
}
