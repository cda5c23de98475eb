/*
 * Subscribes a SlideChannelCtrl to two bus events and forwards each one to its handler. bindEvent
 * stores the target and registers both subscriptions. Each delivered event then reaches
 * projectEventConsume, which checks its type and calls the matching handler. Any error the handler
 * throws is reported instead of escaping into the subscription.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import com.duowan.mobile.basemedia.watchlive.event.LiveTemplateNewIntentEvent
import com.duowan.mobile.basemedia.watchlive.newslide.event.EnableChannelSlideEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 *SlideChannelCtrl事件绑定
 */
class `SlideChannelCtrl$$EventBinder` : EventProxy<SlideChannelCtrl>() {
    override fun bindEvent(`object`: SlideChannelCtrl?) {
        // While the flag is already true, a further bindEvent call registers nothing, so
        // subscriptions are never doubled.
        if (invoke.compareAndSet(false, true)) {
            this.target = `object`
            mSniperDisposableList.add(RxBus.getDefault().register(EnableChannelSlideEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(LiveTemplateNewIntentEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(arg: Any?) {
        // Events that arrive while the flag is false are dropped without calling the target.
        if (invoke.get()) {
            if (arg is EnableChannelSlideEvent) {
                try {
                    target.onEnableSlideChannel(arg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onEnableSlideChannel", arg, e)
                }
            }
            if (arg is LiveTemplateNewIntentEvent) {
                try {
                    target.onLianMaiNewIntent(arg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLianMaiNewIntent", arg, e)
                }
            }
        }
    }
}
