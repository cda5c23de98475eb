/*
 * Connects the replay fragment to the RxBus replay-list event. bindEvent stores the target and
 * subscribes once per binder, guarded by the invoke flag. Each matching event is passed to
 * handleReplayList only while the flag is set. Any throwable from that call is reported through
 * BusEventErrorHandler instead of reaching the subscription.
 */
package com.yy.entertainment.tabviewpager.anchortab

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryUserReplayList_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class AnchorTabRePlayFragmentEventBinder : EventProxy<AnchorTabRePlayFragment>() {
    override fun bindEvent(target: AnchorTabRePlayFragment) {
        // compareAndSet turns repeat bind calls into no-ops, so only one subscription is added
        // however often bindEvent runs.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onQueryUserReplayList_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is IMobileLiveClient_onQueryUserReplayList_EventArgs) {
                try {
                    target.handleReplayList((o as IMobileLiveClient_onQueryUserReplayList_EventArgs?)!!)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryUserReplayList", o, e)
                }
            }
        }
    }
}
