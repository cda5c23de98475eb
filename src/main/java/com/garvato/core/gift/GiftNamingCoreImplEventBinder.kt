/*
 * Connects GiftNamingCoreImpl to RxBus. bindEvent subscribes one consumer to six event types, and
 * projectEventConsume routes each delivered event to the matching handler on the target. The
 * invoke flag gates both steps: registration happens once per binder, and events are dropped while
 * the flag is false. Each handler call is wrapped, so an exception goes to BusEventErrorHandler
 * with the handler name instead of reaching the bus.
 */
package com.garvato.core.gift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.events.GiftPanel_OnPageSelect_Event
import com.garvato.core.events.GiftPanel_OnTabChanged_Event

open class GiftNamingCoreImplEventBinder : EventProxy<GiftNamingCoreImpl>() {

    override fun bindEvent(target: GiftNamingCoreImpl) {
        // compareAndSet makes a second bindEvent call do nothing while invoke is true, so
        // subscriptions are not doubled. The target is stored before subscribing, so an event
        // delivered at once finds it set.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(GiftPanel_OnPageSelect_Event::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(GiftPanel_OnTabChanged_Event::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
        }
    }

    /**
     * The checks run one after another rather than as else-if, and a caught exception ends only
     * its own branch, so a failing handler does not stop the remaining type checks.
     */
    override fun projectEventConsume(o: Any?) {
        // Events that still arrive while invoke is false are ignored.
        if (invoke.get()) {
            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {

                    target.onLeaveChannelSuccess(o)

                } catch (e: Throwable) {
                    // The string names the handler in the error report; keep it in step if the
                    // target method is renamed.
                    BusEventErrorHandler.reportError(target, "onLeaveChannelSuccess", o, e)
                }
            }

            if (o is GiftPanel_OnPageSelect_Event) {
                try {

                    target.onPageChanged(o)

                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPageChanged", o, e)
                }
            }

            if (o is GiftPanel_OnTabChanged_Event) {
                try {

                    target.onTabChanged(o)

                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onTabChanged", o, e)
                }
            }

            if (o is IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {

                    // onTopMicChanged itself returns early unless the gift UI is shown and the mic
                    // is open.
                    target.onTopMicChanged(o)

                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onTopMicChanged", o, e)
                }
            }

            if (o is IGiftUIListener_onGiftUIHide_EventArgs) {
                try {

                    target.onGiftUIHide(o)

                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftUIHide", o, e)
                }
            }

            if (o is IGiftUIListener_onGiftUIShow_EventArgs) {
                try {

                    target.onGiftUIShow(o)

                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftUIShow", o, e)
                }
            }
        }
    }
}
