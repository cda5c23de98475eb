/*
 * Subscribes a ShoppingStreamerCtrl to channel-join and show-streamer events on RxBus. It routes
 * each event to the matching handler on the target. bindEvent registers only on the first call,
 * guarded by the invoke flag. Events are delivered only while invoke is true. Any throwable from a
 * handler is caught and reported rather than thrown into the bus subscription.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class ShoppingStreamerCtrlEventBinder : EventProxy<ShoppingStreamerCtrl>() {

    override fun bindEvent(target: ShoppingStreamerCtrl) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(OnJoinChannelSuccessForBaseMedia::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ShowShoppingStreamerEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * The two type checks are independent, so each event reaches only the handler for its own
     * class.
     */
    override fun projectEventConsume(t: Any?) {
        if (invoke.get()) {
            if (t is OnJoinChannelSuccessForBaseMedia) {
                try{
                    target.onJoinChannelSuccess(t)
                }catch (e: Throwable){
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", t, e)
                }
            }
            if (t is ShowShoppingStreamerEvent) {
                try{
                    target.onShowShoppingStreamer(t)
                }catch (e: Throwable){
                    BusEventErrorHandler.reportError(target, "onShowShoppingStreamer", t, e)
                }
            }
        }
    }
}
