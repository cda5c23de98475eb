/*
 * Connects bus events to TurnTableV3CoreImpl methods. bindEvent subscribes once:
 * SpeedCardSendHeartEvent from the default RxBus goes to the project consumer, and the two
 * turntable events from the "Live" plugin bus go to the plugin consumer, but only when that bus
 * exists and is an RxBus. The consume methods check the invoke flag, dispatch by type and pass any
 * Throwable to BusEventErrorHandler rather than letting it reach the subscription.
 */
package com.yy.mobile.ui.turntableV3

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.pk.common.event.SpeedCardSendHeartEvent
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_BroadcastNoticeNotify_EventArgs
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateTurnTableInfo_EventArgs

class TurnTableV3CoreImplEventBinder : EventProxy<TurnTableV3CoreImpl>() {
    override fun bindEvent(target: TurnTableV3CoreImpl) {
        // compareAndSet makes binding happen only once; later calls, even with another target, do
        // nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    SpeedCardSendHeartEvent::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            // Without a "Live" RxBus only the speed-card subscription exists, and broadcast
            // notices and status updates never reach the target.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                    "Live"
                ) is RxBus
            ) {
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>(
                        "Live"
                    ) as RxBus).register(
                        TurnTableV3_BroadcastNoticeNotify_EventArgs::class.java,
                        true
                    ).subscribe(mPluginConsumer)
                )
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                    "Live"
                ) is RxBus
            ) {
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>(
                        "Live"
                    ) as RxBus).register(
                        TurnTableV3_OnUpdateTurnTableInfo_EventArgs::class.java,
                        true
                    ).subscribe(mPluginConsumer)
                )
            }
        }
    }

    override fun pluginEventConsume(obj: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (obj is TurnTableV3_BroadcastNoticeNotify_EventArgs) {
                try {
                    target!!.onBroadcastNoticeNotify(obj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onBroadcastNoticeNotify",
                        obj,
                        throwable
                    )
                }
            }
            if (obj is TurnTableV3_OnUpdateTurnTableInfo_EventArgs) {
                try {
                    target!!.onUpdateTurnTableInfo(obj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onUpdateTurnTableInfo",
                        obj,
                        throwable
                    )
                }
            }
        }
    }

    override fun projectEventConsume(obj: Any?) {
        if (invoke.get()) {
            // Only SpeedCardSendHeartEvent is routed here, and it switches the heartbeat timer on
            // or off.
            if (obj is SpeedCardSendHeartEvent) {
                try {
                    target!!.onSpeedCardSendHeart(obj)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onSpeedCardSendHeart",
                        obj,
                        throwable
                    )
                }
            }
        }
    }
}
