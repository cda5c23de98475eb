/*
 * Routes LivingTipViewEvent from RxBus to FollowLivingTopTipsComponent.onLivingTipViewEvent.
 * bindEvent stores the target and subscribes only when the invoke flag goes from false to true.
 * projectEventConsume ignores events while that flag is false, passes on only LivingTipViewEvent,
 * and hands any exception the component throws to BusEventErrorHandler instead of letting it
 * escape.
 */
package com.yy.mobile.entlive.follow

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.guideview.event.LivingTipViewEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class FollowLivingTopTipsComponentEventBinder :
    EventProxy<FollowLivingTopTipsComponent>() {


    override fun bindEvent(target: FollowLivingTopTipsComponent) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(LivingTipViewEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(obj: Any?) {
        if (!invoke.get()) {
            return
        }
        if (obj is LivingTipViewEvent) {
            try {
                this.target.onLivingTipViewEvent(obj)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onLivingTipViewEvent", obj, e)
            }
        }
    }
}
