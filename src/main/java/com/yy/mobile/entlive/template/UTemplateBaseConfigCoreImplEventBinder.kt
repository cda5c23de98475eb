/*
 * Subscribes the template config core to leave-channel and template change events on RxBus and
 * routes each to its handler.
 */
package com.yy.mobile.entlive.template

import com.duowan.mobile.basemedia.api.template.TemplateMgrChangeEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class UTemplateBaseConfigCoreImplEventBinder : EventProxy<UTemplateBaseConfigCoreImpl>() {

    override fun bindEvent(target: UTemplateBaseConfigCoreImpl) {
        // Only the first bind sets the target and subscribes both events; later calls add no
        // subscriptions while the flag is true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(TemplateMgrChangeEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events delivered while the flag is false are dropped.
        if (!invoke.get()) {
            return
        }
        if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveChannel(event)
            } catch (t: Throwable) {
                BusEventErrorHandler.reportError(target, "onLeaveChannel", event, t)
            }
        }
        // Checked independently of the leave-channel branch; an exception from either handler is
        // reported through BusEventErrorHandler and does not escape the consumer.
        if (event is TemplateMgrChangeEvent) {
            try {
                target.onTemplateMgrChanged(event)
            } catch (t: Throwable) {
                BusEventErrorHandler.reportError(target, "onUnionTemplateChangeMgrEvent", event, t)
            }
        }
    }
}
