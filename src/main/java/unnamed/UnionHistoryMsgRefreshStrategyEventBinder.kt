/*
 * Forwards leave-channel events from the default RxBus to a UnionHistoryMsgRefreshStrategy.
 * bindEvent registers once, guarded by a compare-and-set on invoke. projectEventConsume routes
 * matching events to leaveCurrentChannel only while bound and reports any exception through
 * BusEventErrorHandler instead of letting it escape.
 */
package unnamed

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class UnionHistoryMsgRefreshStrategyEventBinder : EventProxy<UnionHistoryMsgRefreshStrategy>() {

    override fun bindEvent(t: UnionHistoryMsgRefreshStrategy) {
        if (invoke.compareAndSet(false, true)) {
            target = t

            (mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer)))
        }
    }

    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            // Other event types are ignored.
            when (o) {
                is IChannelLinkClient_leaveCurrentChannel_EventArgs -> try {
                    target.leaveCurrentChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e)
                }
                else -> {
                }
            }
        }
    }
}
