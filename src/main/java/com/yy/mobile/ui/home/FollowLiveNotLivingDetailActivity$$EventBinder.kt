/*
 * Routes RequestFollowLiveNotLivingDetailSuccessEvent posts from RxBus to
 * FollowLiveNotLivingDetailActivity.onRequestFollowLiveNotLiving. bindEvent must run first,
 * because it stores the target and subscribes mProjectConsumer, which then feeds
 * projectEventConsume.
 */
package com.yy.mobile.ui.home

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class `FollowLiveNotLivingDetailActivity$$EventBinder`: EventProxy<FollowLiveNotLivingDetailActivity>()  {

    override fun bindEvent(target: FollowLiveNotLivingDetailActivity) {
        // compareAndSet turns a repeated bindEvent into a no-op, so one binder never subscribes
        // twice.
        if (invoke.compareAndSet(false,true)){
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(RequestFollowLiveNotLivingDetailSuccessEvent::class.java,true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event:Any?){
        // Events that arrive while invoke is false are dropped.
        if(invoke.get()) {
            if(event is RequestFollowLiveNotLivingDetailSuccessEvent){
                try {
                    target.onRequestFollowLiveNotLiving(event)
                } catch (throwable: Throwable) {
                    // A handler that throws is reported here and does not propagate into the
                    // subscription.
                    BusEventErrorHandler.reportError(this.target,"onRequestFollowLiveNotLiving",event,throwable)
                }

            }
        }
     }


}
