/*
 * Subscribes a PublicChatSettingPref to two RxBus event types and passes each received event to
 * the handler of the same name. bindEvent registers only once, guarded by the invoke flag.
 * projectEventConsume dispatches only while that flag is set, and reports handler exceptions
 * through BusEventErrorHandler rather than letting them escape into the subscription.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class PublicChatSettingPrefEventBinder: EventProxy<PublicChatSettingPref>() {

    override fun bindEvent(target: PublicChatSettingPref) {
        // compareAndSet turns repeated bindEvent calls into no-ops until invoke is cleared again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Both subscriptions share mProjectConsumer, which routes every event into
            // projectEventConsume; their disposables are collected in mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(IJscallMethodClient_onPersistWebData_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(busEventArgs: Any?) {
        // Events that arrive after invoke is cleared are dropped.
        if (invoke.get()) {
            if (busEventArgs is IJscallMethodClient_onPersistWebData_EventArgs) {
                try {
                    target.onPersistWebData(busEventArgs)
                } catch (th: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPersistWebData", busEventArgs, th)
                }
            }
            // Each event type is tested separately, and each handler has its own catch, so a
            // failure in one is reported without affecting the other.
            if (busEventArgs is IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                try {
                    target.onChannelCurrentLoginRolers(busEventArgs)
                } catch (th2: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelCurrentLoginRolers", busEventArgs, th2)
                }
            }
        }
    }
}
