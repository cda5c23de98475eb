/*
 * Connects the module to the "Live" plugin bus. bindEvent subscribes one consumer to the three
 * play-station event types, and pluginEventConsume routes each received event to the matching
 * module method. The invoke flag gates both steps, so events are forwarded only while it is set.
 */
package com.yy.entertainment.tabviewpager.chattab.entplaystation

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class EntPlayStationModuleEventBinder : EventProxy<EntPlayStationModule>() {
    override fun bindEvent(`object`: EntPlayStationModule) {
        // compareAndSet lets only the first bindEvent call subscribe, so a repeated call while
        // bound adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            target = `object`
            // Each registration first checks that the bus exists and is an RxBus. If not, that
            // event type gets no subscription and no error is raised.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                // Subscriptions are collected in mSniperDisposableList so they can be disposed
                // together.
                mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus).register(
                        EntPlanB_ShowPlayStation_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        EntPlanB_AddEntPlayStationItem_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        EntPlanB_RemoveEntPlayStationItem_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }
    /**
     * Each handler call is wrapped so that a throw is reported through BusEventErrorHandler with
     * the method name and event, rather than thrown back into the bus stream.
     */
    override fun pluginEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is EntPlanB_ShowPlayStation_EventArgs) {
                try {
                    target.showEntPlayStationCenter(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "showEntPlayStationCenter", event, e)
                }
            }
            if (event is EntPlanB_AddEntPlayStationItem_EventArgs) {
                try {
                    target.addEntPlayStationItem(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "addEntPlayStationItem", event, e)
                }
            }
            if (event is EntPlanB_RemoveEntPlayStationItem_EventArgs) {
                try {
                    target.removeEntPlayStationItem(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "removeEntPlayStationItem", event, e)
                }
            }
        }
    }
}
