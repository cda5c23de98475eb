/*
 * Connects the "Live" plugin bus to the component. When bound, it subscribes to
 * CustomTaskBubble.BubbleData events. Each event it receives is forwarded to handleTaskBubble.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.ytp.service.rpc.bubble.nano.CustomTaskBubble

class MissionSystemTipComponentEventBinder : EventProxy<MissionSystemTipComponent>() {

    override fun bindEvent(target: MissionSystemTipComponent) {
        // The compareAndSet guard makes repeated binds register only one subscription.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        this.target = target
        // Subscribes only when the "Live" bus exists and is an RxBus; otherwise binding sets the
        // target but receives nothing.
        if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
            mSniperDisposableList.add(
                (EventApi.getPluginBus("Live") as RxBus).register(
                    CustomTaskBubble.BubbleData::class.java, true
                ).subscribe(mPluginConsumer)
            )
        }
    }

    override fun pluginEventConsume(o: Any?) {
        // Drops events whenever invoke is false.
        if (!invoke.get()) {
            return
        }
        if (o is CustomTaskBubble.BubbleData) {
            try {
                target.handleTaskBubble(o)
            } catch (throwable: Throwable) {
                // Exceptions from the component are reported with the event instead of escaping
                // this method.
                BusEventErrorHandler.reportError(
                    target,
                    "onJsCallBubble",
                    o,
                    throwable
                )
            }
        }
    }
}
