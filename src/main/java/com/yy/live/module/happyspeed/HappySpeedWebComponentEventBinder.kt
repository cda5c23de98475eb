/*
 * Subscribes a HappySpeedWebComponent to turntable update events on the "Live" plugin bus and
 * forwards each one to its onUpdateTurnTableInfo, reporting any thrown error.
 */
package com.yy.live.module.happyspeed

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateTurnTableInfo_EventArgs

class HappySpeedWebComponentEventBinder : EventProxy<HappySpeedWebComponent>() {
    override fun bindEvent(host: HappySpeedWebComponent?) {
        // The atomic flag lets only the first bind subscribe; if the bus is absent or not an
        // RxBus, the target is still set but nothing is subscribed.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = host
            if (EventApi.getPluginBus<Any>("Live") == null || EventApi.getPluginBus<Any>("Live") !is RxBus) {
                return
            }

            this.mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus)
                .register(TurnTableV3_OnUpdateTurnTableInfo_EventArgs::class.java, true)
                .subscribe(this.mPluginConsumer))
        }
    }

    override fun pluginEventConsume(args: Any?) {
        // Skipped unless bound and the event is a turntable update.
        if (!this.invoke.get() || args !is TurnTableV3_OnUpdateTurnTableInfo_EventArgs) {
            return
        }

        try {
            this.target.onUpdateTurnTableInfo(args)
        } catch (error: Throwable) {
            BusEventErrorHandler.reportError(this.target, "onUpdateTurnTableInfo", args, error)
        }

    }
}
