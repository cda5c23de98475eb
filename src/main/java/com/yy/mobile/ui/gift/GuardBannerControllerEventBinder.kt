/*
 * Routes bus events to a GuardBannerController. bindEvent subscribes to kick-off, channel-leave
 * and guard-purchase events through one shared consumer. projectEventConsume then dispatches each
 * event by type to onKickOff, onLeaveChannel or onGuardBuy.
 */
package com.yy.mobile.ui.gift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.guard.GuardBugEvent

class GuardBannerControllerEventBinder : EventProxy<GuardBannerController>() {
    override fun bindEvent(target: GuardBannerController) {
        // compareAndSet makes repeated binds do nothing until the flag is reset, so subscriptions
        // are never added twice for one binding.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(GuardBugEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Ignores events while the flag is false; an exception thrown by a handler is caught and
     * reported along with the handler's label and the event.
     */
    override fun projectEventConsume(projectHandlerO: Any?) {
        if (invoke.get()) {
            if (projectHandlerO is IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff(projectHandlerO)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onKickOff", projectHandlerO, e)
                }
            }
            if (projectHandlerO is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(projectHandlerO)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", projectHandlerO, e)
                }
            }
            if (projectHandlerO is GuardBugEvent) {
                try {
                    target.onGuardBuy(projectHandlerO)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "guardBuy", projectHandlerO, e)
                }
            }
        }
    }
}
