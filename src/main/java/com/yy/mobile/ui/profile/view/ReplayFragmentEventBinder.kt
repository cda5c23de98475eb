/*
 * Subscribes a ReplayFragment to replay-deletion events on the RxBus and forwards each one to
 * onDeleteReplayRsp.
 */
package com.yy.mobile.ui.profile.view

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class ReplayFragmentEventBinder : EventProxy<ReplayFragment>() {

    override fun bindEvent(`object`: ReplayFragment?) {
        // compareAndSet lets only the first bind register; later calls do nothing while invoke
        // stays true.
        if (invoke.compareAndSet(false, true)) {
            target = `object`

            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(result: Any) {
        // Events arriving while invoke is false are dropped.
        if (invoke.get()) {
            if(result is IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs) {
                // A throwing handler is reported through BusEventErrorHandler instead of reaching
                // the subscription.
                try {
                    target.onDeleteReplayRsp(result)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onDeleteReplayRsp", result, throwable)
                }
            }
        }
    }
}
