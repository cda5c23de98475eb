/*
 * Routes RxBus events to SceneGuide. bindEvent subscribes to paid-gift and video-publish-status
 * events, and projectEventConsume dispatches each event by its type to onGiftNotify or
 * onVideoPublishStatus. The invoke flag guards both the subscription and the delivery. A throw
 * inside a handler is passed to BusEventErrorHandler and goes no further than the catch.
 */
package com.yy.mobile.liveapi.sceneguide

import com.duowan.mobile.entlive.events.IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class SceneGuideEventBinder : EventProxy<SceneGuide>() {

    override fun bindEvent(target: SceneGuide?) {
        // compareAndSet makes any bindEvent call a no-op while invoke is already true.
        if(invoke.compareAndSet(false, true)){
            this.target=target
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().toObservable(ILiveClient_onVideoPublishStatus_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(any: Any?) {
        if(invoke.get()){
            if(any is IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs){
                try {
                    target.onGiftNotify(any)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target,"onGiftNotify",any,throwable)
                }
            }
            if(any is ILiveClient_onVideoPublishStatus_EventArgs){
                try {
                    target.onVideoPublishStatus(any)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target,"onVideoPublishStatus",any,throwable)
                }
            }
        }
    }
}
