package com.yy.live.module.bigconsumer

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * <p> BigConsumerInfoController$$EventBinder </p>
 *
 */
class `BigConsumerInfoController$$EventBinder` : EventProxy<BigConsumerInfoController>() {
    override fun bindEvent(target: BigConsumerInfoController?) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }


    public override fun projectEventConsume(o: Any) {
        if (invoke.get()) {
            if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e)
                }
            }
        }
    }
}
