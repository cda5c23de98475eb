/*
 * Routes bus events to the controller. The no-living event from the default RxBus goes to the
 * project consumer. The first-frame event from the "FlowRxBus" plugin bus goes to the plugin
 * consumer. The invoke flag limits subscription to one bind and gates dispatch. Exceptions from
 * handlers go to BusEventErrorHandler and are not rethrown.
 */
package com.duowan.mobile.basemedia.watchlive.state.uniontpl

import com.duowan.mobile.basemedia.api.event.UnionTpNoLivingComponentShowEvent
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class UnionTPVideoUiStateControllerEventBinder : EventProxy<UnionTPVideoUiStateController>() {
    override fun bindEvent(target: UnionTPVideoUiStateController) {
        // compareAndSet lets only the first bindEvent subscribe; while invoke stays true, further
        // calls add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(UnionTpNoLivingComponentShowEvent::class.java, true, true).subscribe(mProjectConsumer))
            // If the plugin bus is missing or is not an RxBus, first-frame events are never
            // subscribed, and the tips hide only on no-living events or release.
            if (EventApi.getPluginBus<Any>("FlowRxBus") != null) {
                if (EventApi.getPluginBus<Any>("FlowRxBus") is RxBus) {
                    mSniperDisposableList.add((EventApi.getPluginBus("FlowRxBus") as RxBus).register(FirstFrameRenderNotifyEvent::class.java, true, true).subscribe(mPluginConsumer))
                }
            }
        }
    }


    override fun pluginEventConsume(o: Any?) {
        // The flag is checked for each event, so deliveries that arrive after invoke is cleared
        // are dropped.
        if (!invoke.get()) return
        when (o) {
            is FirstFrameRenderNotifyEvent -> try {
                target.onFirstFrameRenderNotifyEvent(o)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onFirstFrameRenderNotifyEvent", o, throwable)
            }

        }
    }

    override fun projectEventConsume(o: Any?) {
        if (!invoke.get()) return
        when (o) {
            is UnionTpNoLivingComponentShowEvent -> try {
                target.onUnionTpNoLivingComponentShowEvent(o)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onUnionTpNoLivingComponentShowEvent", o, throwable)
            }
        }
    }


}
