/*
 * Routes three playback events from RxBus instances to BasicLiveCoreStatistic. NoVideoStreamEvent
 * comes from the default RxBus into projectEventConsume. FirstFrameRenderNotifyEvent and
 * PlayFailEvent come from the plugin bus named FlowRxBus into pluginEventConsume, and are
 * subscribed only when that bus exists and is an RxBus. Subscriptions are kept in
 * mSniperDisposableList, and events are passed on only while invoke is true.
 */
package com.yy.mobile.statistic

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.PlayFailEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class BasicLiveCoreStatisticEventBinder : EventProxy<BasicLiveCoreStatistic>() {
    override fun bindEvent(target: BasicLiveCoreStatistic) {
        // A bind while invoke is already true does nothing, so subscriptions are never doubled.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
                mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(
                    NoVideoStreamEvent::class.java, true)
                    .subscribe(this.mProjectConsumer))
            if (EventApi.getPluginBus<Any>("FlowRxBus") != null && EventApi.getPluginBus<Any>("FlowRxBus") is com.yy.mobile.RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("FlowRxBus") as com.yy.mobile.RxBus).register(
                    FirstFrameRenderNotifyEvent::class.java, true)
                    .subscribe(this.mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("FlowRxBus") != null && EventApi.getPluginBus<Any>("FlowRxBus") is com.yy.mobile.RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("FlowRxBus") as com.yy.mobile.RxBus).register(
                    PlayFailEvent::class.java, true)
                    .subscribe(this.mPluginConsumer))
            }
        }
    }

    override fun projectEventConsume(`__sniper_temp_local_project_event__`: Any?) {
        if(invoke.get()){
            if (`__sniper_temp_local_project_event__` is NoVideoStreamEvent) {
                // A throwable from the handler is passed to BusEventErrorHandler with the handler
                // name instead of propagating to the bus.
                try {
                    this.target.onNoVideoStreamEvent(`__sniper_temp_local_project_event__`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamEvent", `__sniper_temp_local_project_event__`, throwable)
                }
            }
        }
    }

    override fun pluginEventConsume(`__sniper_temp_local_plugin_event__`: Any?) {
        if(invoke.get()){
            if (`__sniper_temp_local_plugin_event__` is FirstFrameRenderNotifyEvent) {
                // Each handler call is wrapped on its own, so an error is reported under that
                // handler's name.
                try {
                    this.target.onFirstFrameRender(`__sniper_temp_local_plugin_event__` )
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onFirstFrameRender", `__sniper_temp_local_plugin_event__`, throwable)
                }
            }
            if (`__sniper_temp_local_plugin_event__` is PlayFailEvent) {
                try {
                    this.target.onPlayFailEvent(`__sniper_temp_local_plugin_event__` )
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPlayFailEvent", `__sniper_temp_local_plugin_event__`, throwable)
                }
            }
        }
    }

}
