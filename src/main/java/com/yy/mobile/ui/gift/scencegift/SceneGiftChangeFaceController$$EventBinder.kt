/*
 * Connects RxBus events to a SceneGiftChangeFaceController: bindEvent subscribes to change-face
 * notifications and leave-channel events, and projectEventConsume dispatches each arriving event
 * to the matching controller method. Subscriptions go into mSniperDisposableList, inherited from
 * EventProxy.
 */
package com.yy.mobile.ui.gift.scencegift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.scenepacket.ScenePacketChangeFaceNotifyEventArgs

open class `SceneGiftChangeFaceController$$EventBinder` : EventProxy<SceneGiftChangeFaceController>() {

    override fun bindEvent(target: SceneGiftChangeFaceController?) {
        // The compare-and-set makes only the first bindEvent call subscribe and store the target;
        // later calls do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketChangeFaceNotifyEventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(arg: Any) {
        // Events arriving while invoke is false are dropped.
        if (this.invoke.get()) {
            if (arg is ScenePacketChangeFaceNotifyEventArgs) {
                try {
                    target!!.showChangeFaceTips(arg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "showChangeFaceTips", arg, e)
                }

            }

            if (arg is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target!!.leaveCurrentChannel(arg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", arg, e)
                }

            }
        }
    }


}
