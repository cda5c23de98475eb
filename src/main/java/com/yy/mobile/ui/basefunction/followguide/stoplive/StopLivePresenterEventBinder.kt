/*
 * Connects StopLivePresenter to the RxBus. Binding registers six event types, each feeding the
 * base class's shared consumer, and projectEventConsume routes each incoming object to the
 * matching presenter handler by its type. An atomic flag lets bindEvent register only when the
 * flag is still false, and consuming does nothing while it is false. Every handler call is
 * wrapped, so an exception is reported with the handler name instead of escaping into the bus
 * stream.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import com.duowan.mobile.basemedia.api.event.IMicCardClient_onQueryMicCard_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Subscribes [StopLivePresenter] to its bus events and dispatches each event to its handler.
 */
class StopLivePresenterEventBinder : EventProxy<StopLivePresenter>() {
    /**
     * compareAndSet keeps a second bind from registering every subscription again. The target is
     * set before any subscription, so delivered events have a receiver, and each Disposable is
     * kept in mSniperDisposableList.
     */
    override fun bindEvent(target: StopLivePresenter?) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IMicCardClient_onQueryMicCard_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * The checks are separate ifs rather than else-if, so every type test runs for each object and
     * each matching handler is called. Events that arrive while the flag is false are dropped.
     */
    override fun projectEventConsume(`object`: Any?) {
        if (invoke.get()) {
            if (`object` is HasVideoStreamEvent) {
                try {
                    target.hasVideoStreamNotify(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", `object`, throwable)
                }
            }
            if (`object` is NoVideoStreamEvent) {
                try {
                    target.onNoVideoStreamEvent(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamEvent", `object`, throwable)
                }
            }
            if (`object` is IMicCardClient_onQueryMicCard_EventArgs) {
                try {
                    target.onMicCardChange(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onMicCardChange", `object`, throwable)
                }
            }
            if (`object` is IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                    target.onMicQueueChange(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onMicQueueChange", `object`, throwable)
                }
            }
            if (`object` is ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", `object`, throwable)
                }
            }
            if (`object` is ISubscribeClient_onUnSubscribeResult_EventArgs) {
                try {
                    target.onUnSubscribeResult(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUnSubscribeResult", `object`, throwable)
                }
            }
        }
    }
}
