/*
 * Connects a BigGiftEffectControllerV2 to the event buses and routes each event to the matching
 * controller method. Three event types from the default RxBus reach projectEventConsume, and four
 * types from the "Live" plugin bus reach pluginEventConsume. Each consumer checks types one by one
 * and calls the controller inside its own try block. Any Throwable is reported through
 * BusEventErrorHandler instead of propagating out of the subscriber. Events are dispatched only
 * while the invoke flag is set.
 */
package com.yy.mobile.ui.gift

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.maskedking.event.MaskedMvpEvent
import com.yy.mobile.livebizwrapper.events.ChatInputPopStatusChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class BigGiftEffectControllerV2EventBinder : EventProxy<BigGiftEffectControllerV2>() {
    override fun bindEvent(target: BigGiftEffectControllerV2?) {
        // compareAndSet makes binding happen once: a second call while invoke is still true
        // registers nothing. Every subscription is kept in mSniperDisposableList.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(ChatInputPopStatusChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MaskedMvpEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // The four plugin-bus subscriptions exist only if a "Live" bus is present and is an
            // RxBus. Without it, neither broadcasts nor queued entities reach the controller.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IGiftClient_onPaidGiftSendBroadcast_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(Entity::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(MaskWinEntity::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(TopEntity::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }

    override fun pluginEventConsume(mObject: Any?) {
        // The type checks are independent ifs, not an else chain, so each matching check calls its
        // own handler.
        if (invoke.get()) {
            if (mObject is IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
                try {
                    target.onPaidGiftSendBroadcast(mObject)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPaidGiftSendBroadcast", mObject, throwable)
                }

            }
            if (mObject is Entity) {
                try {
                    // Queued gift entities enter playback here through onExecute(Entity).
                    target.onExecute(mObject)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onExecute", mObject, throwable)
                }

            }
            if (mObject is MaskWinEntity) {
                try {
                    target.onExecute(mObject)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onExecute", mObject, throwable)
                }

            }
            if (mObject is TopEntity) {
                try {
                    target.onExecute(mObject)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onExecute", mObject, throwable)
                }

            }
        }
    }

    override fun projectEventConsume(mObject: Any?) {
        // The default-bus events handle input-box offset, masked-MVP queuing and channel-leave
        // teardown.
        if (invoke.get()) {
            if (mObject is ChatInputPopStatusChangeEvent) {
                try {
                    target.onEmotionChange(mObject)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onEmotionChange", mObject, throwable)
                }

            }
            if (mObject is MaskedMvpEvent) {
                try {
                    target.addMaskedWinEntiry(mObject)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "addMaskedWinEntiry", mObject, throwable)
                }

            }
            if (mObject is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.leaveCurrentChannel(mObject)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", mObject, throwable)
                }

            }
        }
    }
}
