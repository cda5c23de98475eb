/*
 * Routes four RxBus event types to TextStickerComponent: video site changes, sticker text changes,
 * second-preview size changes and hot-chat video size animations. bindEvent stores the target and
 * subscribes each type to the shared mProjectConsumer. That consumer calls projectEventConsume,
 * which dispatches by type. An exception in any handler is reported with a method label instead of
 * propagating.
 */
package com.yy.textsticker

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.event.video.SecondPreviewSizeChangeEvent
import com.yy.mobile.liveapi.event.HotChatVideoSizeAnimEvent
import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 *
 * 绑定关系管理
 */
class TextStickerComponentEventBinder : EventProxy<TextStickerComponent>() {
    override fun bindEvent(target: TextStickerComponent) {
        // Only the call that finds invoke false takes effect. Otherwise a repeated bind would
        // subscribe again and deliver each event twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent::class.java, true).subscribe(mProjectConsumer))
            // The presenter's binder also subscribes to StickerTextEvent. Here it only triggers a
            // forced re-layout through onStickerChange.
            mSniperDisposableList.add(RxBus.getDefault().register(StickerTextEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(SecondPreviewSizeChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(HotChatVideoSizeAnimEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events are ignored while invoke is false.
        if (invoke.get()) {

            if (o is MediaVideoViewSiteChangeEvent) {
                try {
                    target.onVideoViewSiteChange(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoViewSiteChange", o, throwable)
                }
            }


            if (o is StickerTextEvent) {
                try {
                    target.onStickerChange(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onStickerChange", o, throwable)
                }
            }


            if (o is SecondPreviewSizeChangeEvent) {
                try {
                    target.onSecondMicPreviewChange(o)
                } catch (throwable: Throwable) {
                    // Errors from onSecondMicPreviewChange are reported under the label
                    // onSecondMicPreviewChangeEvent.
                    BusEventErrorHandler.reportError(target, "onSecondMicPreviewChangeEvent", o, throwable)
                }
            }


            if (o is HotChatVideoSizeAnimEvent) {
                try {
                    target.onHotChatVideoSizeChange(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onHotChatVideoSizeChange", o, throwable)
                }
            }


        }
    }
}
