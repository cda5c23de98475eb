/*
 * Subscribes a container component to modules-manager view-created events on the RxBus and
 * forwards each event to it.
 */
package com.yy.live.livetemplate

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.OnModulesManagerOnCreatedViewEventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class ELModuleContainerComponentEventBinder : EventProxy<ELModuleContainerComponent<*>>() {

    override fun bindEvent(target: ELModuleContainerComponent<*>?) {
        // Only the first bind subscribes; later calls do nothing while the flag stays set.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault().register(OnModulesManagerOnCreatedViewEventArgs::class.java, true).subscribe(mProjectConsumer,
                    )
            )
        }
    }

    override fun projectEventConsume(projectEvent: Any?) {
        // Events arriving after the flag is cleared are dropped, and a throwing handler is
        // reported rather than breaking the subscription.
        if (invoke.get() ) {
            if (projectEvent is OnModulesManagerOnCreatedViewEventArgs) {
                try {
                    target.onModulesManagerViewCreated(projectEvent)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onModulesManagerOnCreatedViewEventArgs", projectEvent, e)
                }
            }
        }

    }



}
