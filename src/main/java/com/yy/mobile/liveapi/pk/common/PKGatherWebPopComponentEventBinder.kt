/*
 * Connects PKGatherWebPopComponent to four RxBus event types. bindEvent registers the
 * subscriptions once and stores the target. projectEventConsume checks each event against every
 * type and calls the matching handler, and a handler that throws is reported through
 * BusEventErrorHandler instead of failing the stream.
 */
package com.yy.mobile.liveapi.pk.common

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.pk.common.event.SpeedCardExJsEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.plugin.main.events.IWebView_Page_Close_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class PKGatherWebPopComponentEventBinder : EventProxy<PKGatherWebPopComponent?>() {
    override fun bindEvent(target: PKGatherWebPopComponent?) {
        // compareAndSet makes a second bind a no-op while the flag is already true, so
        // subscriptions are never registered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Every subscription feeds the same mProjectConsumer, which ends up in
            // projectEventConsume.
            mSniperDisposableList.add(
                RxBus.getDefault().register<IWebViewClient_closeActWindow_EventArgs>(IWebViewClient_closeActWindow_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register<IChannelLinkClient_onJoinChannelSuccess_EventArgs>(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register<IWebView_Page_Close_EventArgs>(IWebView_Page_Close_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register<SpeedCardExJsEvent>(SpeedCardExJsEvent::class.java, true).subscribe(mProjectConsumer)
            )
        }
    }


    override fun projectEventConsume(o: Any?) {
        // Events that arrive while the flag is false are dropped without reaching the target.
        if (invoke!!.get()) {
            // The checks are independent, so one event that matched several types would reach
            // every matching handler.
            if (o is IWebViewClient_closeActWindow_EventArgs) {
                try {
                    target!!.onCloseActWindow(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "closeActWindow", o, e)
                }
            }
            if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target!!.onJoinChannelSuccess(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e)
                }
            }
            if (o is IWebView_Page_Close_EventArgs) {
                try {
                    target!!.onWebPageClose(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onIWebView_Page_Close_EventArgs", o, e)
                }
            }
            if (o is SpeedCardExJsEvent) {
                try {
                    target!!.onSpeedCardJsEvent(o)
                } catch (e: Throwable) {
                    // The error is reported with the target and event so one failing handler does
                    // not stop delivery of later events.
                    BusEventErrorHandler.reportError(target, "onIWebView_Page_Close_EventArgs", o, e)
                }
            }
        }
    }
}
