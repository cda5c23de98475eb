/*
 * Connects three bus event types to one HotChatInfoView. bindEvent subscribes EventProxy's
 * mProjectConsumer to each type, only on the first call, guarded by invoke. projectEventConsume
 * then sends each event to the matching view handler, but only while invoke is true.
 */
package com.yy.mobile.ui.hotchat.view

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.hotchat.event.HotChat_POperateNotify_EventArgs
import com.garvato.core.hotchat.event.HotChat_PQryChnPlayingInfoRsp_EventArgs

class HotChatInfoViewEventBinder : EventProxy<HotChatInfoView>() {
    override fun bindEvent(target: HotChatInfoView) {
        // Only the first call wins; a later call, even with another target, changes nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(HotChat_POperateNotify_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(HotChat_PQryChnPlayingInfoRsp_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while invoke is false are dropped. Each handler's throwable is
        // reported with a handler label, and the error does not escape to the bus.
        if (invoke.get()) {
            if (event is ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult(event)
                } catch (cause: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", event, cause)
                }
            }
            if (event is HotChat_POperateNotify_EventArgs) {
                try {
                    target.onOperateNotify(event)
                } catch (cause: Throwable) {
                    BusEventErrorHandler.reportError(target, "operateNotify", event, cause)
                }
            }
            if (event is HotChat_PQryChnPlayingInfoRsp_EventArgs) {
                try {
                    target.onChnPlayingInfo(event)
                } catch (cause: Throwable) {
                    BusEventErrorHandler.reportError(target, "chnPlaying", event, cause)
                }
            }
        }
    }
}
