/*
 * Routes two RxBus events to a GiftIconPositionManager: icon-state changes go to
 * onGiftIconStateChanged, and channel-leave events go to onLeaveChannel. While invoke is false,
 * projectEventConsume drops events. Exceptions from either handler are caught per event and
 * reported together with the target and the event, so they do not propagate.
 */
package com.garvato.core.gift

import com.duowan.mobile.entlive.events.IGiftUIListener_onChangeGiftIconState_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class GiftIconPositionManagerEventBinder : EventProxy<GiftIconPositionManager>(){
    override fun bindEvent(obj: GiftIconPositionManager) {
        // compareAndSet makes every bindEvent after the first a no-op, so the two subscriptions
        // are registered only once per bound period.
        if(invoke.compareAndSet(false, true)){
            target = obj
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onChangeGiftIconState_EventArgs::class.java,true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Both type checks run on each event, but an event can match at most one of them.
     */
    override fun projectEventConsume(event: Any?) {
        if(invoke.get()){
            if (event is IGiftUIListener_onChangeGiftIconState_EventArgs){
                try {
                    target.onGiftIconStateChanged(event)
                }catch (e:Throwable){
                    BusEventErrorHandler.reportError(target,"onChangeGiftIconState",event,e)
                }
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs){
                try {
                    target.onLeaveChannel(event)
                }catch (e:Throwable){
                    BusEventErrorHandler.reportError(target,"leaveCurrentChannel",event,e)
                }
            }
        }
    }
}
