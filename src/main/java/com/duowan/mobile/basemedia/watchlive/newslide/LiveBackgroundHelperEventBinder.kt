/*
 * Connects LiveBackgroundHelper to RxBus: once bound, it subscribes to LoadCoverEventArgs and
 * forwards each event to onLoadCoverEvent, reporting any thrown error to BusEventErrorHandler
 * instead of letting it escape the subscription.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import com.duowan.mobile.livebasebiz.event.LoadCoverEventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class LiveBackgroundHelperEventBinder : EventProxy<LiveBackgroundHelper>() {

     override fun bindEvent(target: LiveBackgroundHelper) {
        // compareAndSet lets binding happen only once, so repeated bindEvent calls add no
        // duplicate subscriptions.
        if (invoke.compareAndSet(false, true)){
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(LoadCoverEventArgs::class.java, true)
                .subscribe(mProjectConsumer))

        }
    }

    override fun projectEventConsume(event: Any?) {
        if (!invoke.get()) {
            return
        }
        when(event){
            is LoadCoverEventArgs -> try {
                 target.onLoadCoverEvent(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "loadCoverNotify", event, e)
            }
        }
    }
}
