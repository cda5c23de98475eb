/*
 * Routes IMissionSystem_ShowLeaveUI_EventArgs posted on RxBus to
 * MissionSystemTipPresenter.onShowLeaveUI. bindEvent stores the target and registers the
 * subscription only on its first call, while invoke is still false. projectEventConsume forwards
 * events only while invoke is set, and it reports any Throwable from the handler through
 * BusEventErrorHandler instead of letting it reach the bus.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.events.IMissionSystem_ShowLeaveUI_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `MissionSystemTipPresenter$$EventBinder` : EventProxy<MissionSystemTipPresenter>() {

    override fun bindEvent(target: MissionSystemTipPresenter) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            this.mSniperDisposableList.add(
                    RxBus.getDefault().register(IMissionSystem_ShowLeaveUI_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(args: Any?) {
        if (invoke.get() && args is IMissionSystem_ShowLeaveUI_EventArgs) {
            try {
                this.target.onShowLeaveUI(args)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(this.target, "showLeaveUIEventArgs", args, e)
            }
        }
    }
}
