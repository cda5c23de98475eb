/*
 * Subscribes the stay popup core to channel-info update events on RxBus and forwards each one to
 * updateCurrentChannelInfo.
 */
package com.yy.mobile.entlive.stay

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class UnionStayPopCoreImplEventBinder : EventProxy<UnionStayPopCoreImpl>() {

    override fun bindEvent(target: UnionStayPopCoreImpl) {
        // compareAndSet lets only the first bind set the target and subscribe; later calls do
        // nothing while the flag stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(event: Any?) {
        if (!invoke.get()) {
            return
        }
        if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            // An exception from the handler is reported through BusEventErrorHandler instead of
            // propagating into the subscription.
            try {
                target.updateCurrentChannelInfo(event)
            } catch (t: Throwable) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", event, t)
            }
        }
    }
}
