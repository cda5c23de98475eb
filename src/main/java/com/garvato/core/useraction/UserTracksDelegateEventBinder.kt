/*
 * Subscribes a UserTracksDelegate to ten event types on the default RxBus and routes each
 * delivered object to the matching handler on that delegate. bindEvent runs its body at most once,
 * guarded by the atomic flag invoke. It stores the target and adds every subscription's disposable
 * to mSniperDisposableList, with all subscriptions feeding the shared mProjectConsumer.
 * projectEventConsume dispatches an incoming object by its runtime type. Each handler call is
 * wrapped so that a throw is passed to BusEventErrorHandler together with the handler's name
 * instead of propagating.
 */
package com.garvato.core.useraction

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.duowan.mobile.livebasebiz.event.IProfileBasicClient_showPrivateChatFragment_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.ui.ChannelLivingLayoutStateEvent
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onEditUserNicknameChanged_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.pay.RechargeEvent

class UserTracksDelegateEventBinder : EventProxy<UserTracksDelegate>() {
    override fun bindEvent(target: UserTracksDelegate?) {
        // compareAndSet lets only the first call move invoke from false to true. Any later call
        // while it is set registers nothing, which avoids duplicate deliveries and duplicate
        // records.
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription exists, so an event delivered right
            // after registration already has a handler to reach.
            this.target  = target
            // Each register/subscribe pair adds one disposable to the list. The ten lines match
            // the ten type checks in projectEventConsume, so an event type added here needs a
            // matching branch there.
            mSniperDisposableList.add(RxBus.getDefault().register<IChatEmotionClient_onShowChatInputBroadcast_EventArgs?>(IChatEmotionClient_onShowChatInputBroadcast_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IProfileBasicClient_showPrivateChatFragment_EventArgs?>(IProfileBasicClient_showPrivateChatFragment_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IGiftUIListener_onGiftUICreated_EventArgs?>(IGiftUIListener_onGiftUICreated_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IGiftUIListener_onGiftUIShow_EventArgs?>(IGiftUIListener_onGiftUIShow_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IGiftUIListener_onGiftUIHide_EventArgs?>(IGiftUIListener_onGiftUIHide_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<ChannelLivingLayoutStateEvent?>(ChannelLivingLayoutStateEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<ISubscribeClient_onSubscribeResult_EventArgs?>(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<ISubscribeClient_onUnSubscribeResult_EventArgs?>(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IUserClient_onEditUserNicknameChanged_EventArgs?>(IUserClient_onEditUserNicknameChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<RechargeEvent?>(RechargeEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(busEventObj: Any?) {
        // While invoke is false, every incoming object is dropped without reaching the delegate.
        if (invoke.get()) {
            // Each check is a separate if, not else-if. An object that is an instance of more than
            // one listed type would therefore reach each matching handler in this order.
            if (busEventObj is IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                try {
                    target.onShowChatInputBroadcast(
                            busEventObj
                    )
                } catch (with: Throwable) {
                    // Catching Throwable covers Errors as well as Exceptions. The failure is
                    // reported with the target, the handler name and the event, and it is not
                    // rethrown, so it does not leave projectEventConsume.
                    BusEventErrorHandler.reportError(target, "onShowChatInputBroadcast", busEventObj, with)
                }
            }
            if (busEventObj is IProfileBasicClient_showPrivateChatFragment_EventArgs) {
                try {
                    target.onShowPrivateChatFragment(
                            busEventObj
                    )
                } catch (with: Throwable) {
                    BusEventErrorHandler.reportError(target, "onShowPrivateChatFragment", busEventObj, with)
                }
            }
            // The created, show and hide gift events are separate types, so each reaches only its
            // own handler.
            if (busEventObj is IGiftUIListener_onGiftUICreated_EventArgs) {
                try {
                    target.onGiftUICreated(
                            busEventObj
                    )
                } catch (with: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftUICreated", busEventObj, with)
                }
            }
            if (busEventObj is IGiftUIListener_onGiftUIShow_EventArgs) {
                try {
                    target.onGiftUIShow(
                            busEventObj
                    )
                } catch (with: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftUIShow", busEventObj, with)
                }
            }
            if (busEventObj is IGiftUIListener_onGiftUIHide_EventArgs) {
                try {
                    target.onGiftUIHide(
                            busEventObj
                    )
                } catch (with: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftUIHide", busEventObj, with)
                }
            }
            // Channel visibility events reach a handler that may send "1001", "1002" or nothing,
            // depending on the event's flags.
            if (busEventObj is ChannelLivingLayoutStateEvent) {
                try {
                    target.onChannelLivingLayoutStateEvent(
                            busEventObj
                    )
                } catch (with: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelLivingLayoutStateEvent", busEventObj, with)
                }
            }
            // Subscribe and unsubscribe results arrive as distinct types and are routed
            // separately, each with its own name in error reports.
            if (busEventObj is ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult(
                            busEventObj
                    )
                } catch (with: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", busEventObj, with)
                }
            }
            if (busEventObj is ISubscribeClient_onUnSubscribeResult_EventArgs) {
                try {
                    target.onUnSubscribeResult(
                            busEventObj
                    )
                } catch (with: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUnSubscribeResult", busEventObj, with)
                }
            }
            // The string passed to reportError must match the handler being called, because it
            // names the failing handler in the report.
            if (busEventObj is IUserClient_onEditUserNicknameChanged_EventArgs) {
                try {
                    target.onEditUserNicknameChanged(
                            busEventObj
                    )
                } catch (with: Throwable) {
                    BusEventErrorHandler.reportError(target, "onEditUserNicknameChanged", busEventObj, with)
                }
            }
            // Recharge events follow the same wrap-and-report pattern, with the call written on
            // one line.
            if (busEventObj is RechargeEvent) {
                try {
                    target.onRechargeEvent(busEventObj)
                } catch (with: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRechargeEvent", busEventObj, with)
                }
            }
        }
    }
}
