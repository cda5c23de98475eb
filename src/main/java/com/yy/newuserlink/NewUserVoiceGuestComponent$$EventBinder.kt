/*
 * Routes AudienceVideoPlayStatusEvent from RxBus to
 * NewUserVoiceGuestComponent.onVideoPlayStatusChanged. bindEvent stores the target and subscribes,
 * and projectEventConsume forwards matching events while the binder is marked bound.
 */
package com.yy.newuserlink

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class `NewUserVoiceGuestComponent$$EventBinder` : EventProxy<NewUserVoiceGuestComponent>() {
    override fun bindEvent(target: NewUserVoiceGuestComponent?) {
        // compareAndSet lets only the first bind subscribe, so repeated bindEvent calls add no
        // duplicate subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent::class.java, true)
              .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events arriving while invoke is false are dropped.
        if (!this.invoke.get()) {
            return
        }
        if (event is AudienceVideoPlayStatusEvent) {

            try {
                target.onVideoPlayStatusChanged(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onVideoPlayStatusChanged", event, e)
            }
        }
    }
}
