/*
 * Routes RxBus events to a FastGiftEffectController: bindEvent subscribes the shared consumer to
 * five event types, and projectEventConsume dispatches each event by its type to the matching
 * handler on the target. The atomic invoke flag gates both sides: a bindEvent call while already
 * bound does nothing, and events that arrive while the flag is false are dropped. Each
 * subscription is kept in mSniperDisposableList.
 */
package com.yy.mobile.ui.gift.quickhotgift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.quickhotgift.QuickHotGiftQueryNotifyEventArgs

class `FastGiftEffectController$$EventBinder` : EventProxy<FastGiftEffectController>() {
    override fun bindEvent(target: FastGiftEffectController) {
        // compareAndSet keeps binding idempotent; without it a second call would register
        // duplicate subscriptions and deliver every event twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault().register(com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                    RxBus.getDefault().register(com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                    RxBus.getDefault().register(com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                    RxBus.getDefault().register(QuickHotGiftQueryNotifyEventArgs::class.java, true).subscribe(mProjectConsumer)
            )

            mSniperDisposableList.add(
                    RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(objEvent: Any?) {
        // Checked on every event, so events still queued once the flag is false never reach the
        // target.
        if (!invoke.get()) return

        // Each branch catches Throwable and reports it with the handler's name, so an exception
        // from a handler goes to BusEventErrorHandler instead of escaping into the consumer.
        if (objEvent is com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs) {
            try {
                target.updateIconPositionEvent(objEvent)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "updateIconPositionEvent", objEvent, e)
            }
        }
        if (objEvent is com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs) {
            try {
                target.onSendPaidGiftExtend(objEvent)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onSendPaidGiftExtend", objEvent, e)
            }
        }
        if (objEvent is com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs) {
            try {
                target.onSendFreeGiftEventArgs(objEvent)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onSendFreeGiftEventArgs", objEvent, e)
            }
        }
        if (objEvent is QuickHotGiftQueryNotifyEventArgs) {
            try {
                target.onReceiveQuickHotGiftQueryNotifyEventArgs(objEvent)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onReceiveQuickHotGiftQueryNotifyEventArgs", objEvent, e)
            }
        }
        // Leaving the channel makes the target tear down its bubble view.
        if (objEvent is com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel(objEvent)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onLeaveCurrentChannel", objEvent, e)
            }
        }

    }

}
