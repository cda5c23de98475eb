/*
 * Connects a FloatViewController to two RxBus sources and forwards the events to it. Stream
 * presence events come from the default bus through the project consumer. Decode-size events come
 * from the "FlowRxBus" plugin bus through the plugin consumer, but only when that bus exists and
 * is an RxBus. Each subscription is kept in mSniperDisposableList, and each forwarded call is
 * wrapped so that an exception thrown by the controller is reported through BusEventErrorHandler
 * instead of reaching the bus.
 */
package com.garvato.core.floatwatchlive

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class FloatViewControllerEventBinder : EventProxy<FloatViewController>() {
    override fun bindEvent(target: FloatViewController?) {
        // compareAndSet lets only the first call subscribe; later calls do nothing while invoke
        // stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            // Without this plugin bus no size events arrive, and the window keeps its last size.
            if (EventApi.getPluginBus<Any>("FlowRxBus") != null && EventApi.getPluginBus<Any>("FlowRxBus") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("FlowRxBus") as RxBus).register(VideoDecodeSizeChangeEvent::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (event is VideoDecodeSizeChangeEvent) {
                try {
                    target.onVideoSizeChangedEvent(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoSizeChangedEvent", event, throwable)
                }
            }
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Both type checks run on each event, and an exception from one handler is reported
        // without stopping the other check.
        if (invoke.get()) {
            if (event is HasVideoStreamEvent) {
                try {
                    target.onHasVideoStreamEvent(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onHasVideoStreamEvent", event, throwable)
                }
            }
            if (event is NoVideoStreamEvent) {
                try {
                    target.onNoVideoStreamEvent(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamEvent", event, throwable)
                }
            }
        }
    }
}
