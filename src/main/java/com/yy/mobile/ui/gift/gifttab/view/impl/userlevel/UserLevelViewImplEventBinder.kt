/*
 * Subscribes a UserLevelViewImpl to seven RxBus event types and forwards each event to the
 * matching handler on that view. bindEvent stores the target and registers every type against the
 * shared mProjectConsumer, which hands events to projectEventConsume. The invoke flag is set once
 * on the first bind. It blocks repeat registration and gates delivery, so events are dropped while
 * it is false.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.userlevel

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.bdbigcustomer.BigConsumerLevelChangedEvent
import com.garvato.core.level.UserLevelChangedEvent
import com.garvato.core.level.UserLevelProgressChangedEvent

class UserLevelViewImplEventBinder : EventProxy<UserLevelViewImpl>() {

    override fun bindEvent(target: UserLevelViewImpl) {
        // compareAndSet lets only the first call register; later calls with another target are
        // ignored and the original target stays in place.
        if (invoke.compareAndSet(false, true)) {

            this.target = target
            // Each subscription goes into mSniperDisposableList so the whole set can be released
            // together on unbind.
            mSniperDisposableList.add(RxBus.getDefault().register(UserLevelChangedEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(UserLevelProgressChangedEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(BigConsumerLevelChangedEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Dispatches by runtime type. Each handler has its own try/catch, so an exception in one view
     * callback is reported to BusEventErrorHandler under a handler name and does not escape into
     * the bus subscription.
     */
    override fun projectEventConsume(event: Any?) {
        // Events that arrive before binding, or while the flag is false, are dropped without
        // calling the view.
        if (invoke.get()) {
            if (event is UserLevelChangedEvent) {
                try {
                    target.onUserLevelChanged(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceiveUserLevelChangedEvent", event, e)
                }
            }
            if (event is IGiftUIListener_onGiftUIShow_EventArgs) {
                try {
                    target.onGiftUiShow(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftUiShow", event, e)
                }
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", event, e)
                }
            }
            if (event is IAuthClient_onLogout_EventArgs) {
                try {
                    target.onLogout(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLogout", event, e)
                }
            }
            if (event is IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onKickOff", event, e)
                }
            }
            if (event is UserLevelProgressChangedEvent) {
                try {
                    target.onUserLevelProgressChanged(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceiveUserLevelProgressChangedEvent", event, e)
                }
            }
            if (event is BigConsumerLevelChangedEvent) {
                try {
                    target.onBigConsumerLevelChanged(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceiveBigConsumerChangedEvent", event, e)
                }
            }
        }
    }
}
