/*
 * Routes NewPersonPageJoinLiveRoomEvent from RxBus to a NewPkRankingComponent. bindEvent
 * subscribes only on its first call, guarded by the invoke flag; projectEventConsume forwards
 * events while that flag is set and reports any exception to BusEventErrorHandler.
 */
package com.yy.mobile.ui.pk

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.NewPersonPageJoinLiveRoomEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class NewPkRankingComponentEventBinder : EventProxy<NewPkRankingComponent>() {
    override fun bindEvent(target: NewPkRankingComponent?) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(NewPersonPageJoinLiveRoomEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        if(invoke.get()){
            if(event is NewPersonPageJoinLiveRoomEvent){
                try {
                    target.onNewPersonPageJoinLiveRoomEvent(event)
                }catch (e : Throwable){
                    BusEventErrorHandler.reportError(target, "onNewPersonPageJoinLiveRoomEvent", event, e)
                }
                return
            }

        }

    }
}
