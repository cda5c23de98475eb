/*
 * Routes seven kinds of RxBus events to handler methods on a SceneGiftController. bindEvent stores
 * the target and registers each event class on RxBus with the inherited mProjectConsumer, and
 * keeps every subscription in mSniperDisposableList. projectEventConsume then picks the controller
 * method by the event's runtime type. It wraps each call so that a throwing handler is reported
 * instead of escaping. The shared invoke flag gates both sides: binding runs only when the flag
 * flips from false to true, and events are handled only while it stays true.
 */
package com.yy.mobile.ui.gift.scencegift

import com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.utils.rest.ScenePacketSelectEvent
import com.garvato.core.scenepacket.ScenePacketWebRefreshEvent

class `SceneGiftController$$EventBinder` : EventProxy<SceneGiftController>() {
    override fun bindEvent(target: SceneGiftController) {
        // compareAndSet lets only the first bindEvent call register anything. A repeat call while
        // bound changes nothing, so no subscription is duplicated, and the target passed on that
        // later call is ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // All seven registrations share one consumer, so adding an event type takes both a
            // register line here and a matching type check in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onGiftIconChange_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(UnionTemplateChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketSelectEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketWebRefreshEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_openActWindow_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive after invoke has gone false are dropped silently.
        if (invoke.get()) {
            // Each type check is a separate if, not else-if, so an object matching more than one
            // type would reach every matching handler in this order.
            if (event is IGiftClient_onGiftIconChange_EventArgs) {
                try {
                    target.onGiftIconChange(event)
                } catch (e: Throwable) {
                    // The throwable is caught and passed on with the target, a label string and
                    // the event. An exception thrown out of an RxJava onNext consumer would end
                    // that RxBus subscription.
                    BusEventErrorHandler.reportError(target, "updateIconPosition", event, e)
                }
            }
            if (event is UnionTemplateChangeEvent) {
                try {
                    target.onUnionTemplateChange(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "unionBaseTemplate", event, e)
                }
            }
            if (event is ScenePacketSelectEvent) {
                try {
                    target.onScenePacketSelect(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "receiveSelectType", event, e)
                }
            }
            if (event is ScenePacketWebRefreshEvent) {
                try {
                    target.onWebRefresh(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "refreshWeb", event, e)
                }
            }
            if (event is IWebViewClient_openActWindow_EventArgs) {
                try {
                    target.onOpenActWindow(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "openActWindow", event, e)
                }
            }
            if (event is IWebViewClient_closeActWindow_EventArgs) {
                try {
                    target.onCloseActWindow(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "closeActWindow", event, e)
                }
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveCurrentChannel", event, e)
                }
            }
        }
    }
}
