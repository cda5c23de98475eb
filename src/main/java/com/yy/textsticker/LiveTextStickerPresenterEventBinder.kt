/*
 * Subscribes a LiveTextStickerPresenter to RxBus channel-leave and StickerTextEvent messages, then
 * dispatches each incoming event to the matching presenter method. Both subscriptions feed the
 * shared mProjectConsumer, which calls projectEventConsume. Their disposables are collected in
 * mSniperDisposableList.
 */
package com.yy.textsticker

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 *
 * 绑定关系管理
 */
class LiveTextStickerPresenterEventBinder() : EventProxy<LiveTextStickerPresenter>() {
    override fun bindEvent(target: LiveTextStickerPresenter) {

        // compareAndSet lets only the call that finds invoke false set the target and subscribe. A
        // repeated bind changes nothing, so events are not delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(StickerTextEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {

            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                // An exception from the handler is reported through BusEventErrorHandler under the
                // handler's name instead of propagating into the bus stream.
                try {
                    target.onLeaveChannel(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", o, throwable)
                }
            }


            if (o is StickerTextEvent) {
                try {
                    target.onStickerUpdate(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onStickerUpdate", o, throwable)
                }
            }
        }


    }
}
