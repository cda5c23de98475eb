/*
 * Subscribes a PersonalCardByAnchorComponent to two RxBus event types and forwards each matching
 * event to the component's handler. bindEvent must run first to set target, and consumption checks
 * the same invoke flag before it dispatches anything.
 */
package com.yy.mobile.ui.personalcard.component

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.scenepacket.ScenePacketFansCountEvent

class `PersonalCardByAnchorComponent$$EventBinder` : EventProxy<PersonalCardByAnchorComponent>() {
    override fun bindEvent(target: PersonalCardByAnchorComponent) {
        // compareAndSet lets only the first call register, so repeated binds add no duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketFansCountEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Errors from a handler are caught and reported with a label, so they don't propagate out of
     * the shared consumer.
     */
    override fun projectEventConsume(`object`: Any) {
        if (invoke.get()) {
            if (`object` is ScenePacketFansCountEvent) {
                try {
                    target!!.onFansCountEvent(`object`)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "recevieFansCount", `object`, e)
                }
            }
            if (`object` is IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target!!.onUserInfoEvent(`object`)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", `object`, e)
                }
            }
        }
    }
}
