/*
 * Subscribes ActWindowMgr to three RxBus event types and forwards each event to its matching
 * handler. bindEvent and projectEventConsume share the inherited invoke flag. Subscriptions are
 * added only by the call that flips it from false to true, and events are dispatched only while it
 * is set.
 */
package com.yy.mobile.ui.actwindow

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.event.keyboard.KayBoardStateChangeEventArgs

internal class ActWindowMgrEventBinder : EventProxy<ActWindowMgr>() {

    override fun bindEvent(target: ActWindowMgr) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // All three subscriptions feed the same mProjectConsumer, which leads to
            // projectEventConsume below.
            mSniperDisposableList.add(
                RxBus.getDefault().register(KayBoardStateChangeEventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IWebViewClient_openActWindow_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
        }
    }

    /**
     * Each handler runs in its own try/catch. A handler that throws is reported under its label,
     * and the error does not propagate out of the bus consumer.
     */
    override fun projectEventConsume(evt: Any?) {
        if (invoke.get()) {
            if (evt is KayBoardStateChangeEventArgs) {
                try {
                    target.onKeyboardStateChanged(evt)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChatInputSwitch", evt, e)
                }
            }
            if (evt is IWebViewClient_openActWindow_EventArgs) {
                try {
                    target.onOpenActWindow(evt)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "openActWindow", evt, e)
                }
            }
            if (evt is IWebViewClient_closeActWindow_EventArgs) {
                try {
                    target.onCloseActWindow(evt)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "closeActWindow", evt, e)
                }
            }
        }
    }
}
