/*
 * Listens for webview close-window events on the RxBus and forwards each one to the bound
 * FullScreenWebPopComponent. bindEvent sets the target and subscribes only when invoke switches
 * from false to true, so a repeated bind adds no second subscription. Events that arrive while
 * invoke is false are dropped. Any exception thrown by the handler is passed to
 * BusEventErrorHandler and does not propagate.
 */
package com.yy.mobile.entlive.web

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * 描述: 订阅webview关闭窗口事件并分发给弹窗
 */
class FullScreenWebPopComponentEventBinder : EventProxy<FullScreenWebPopComponent>() {
    override fun bindEvent(o: FullScreenWebPopComponent?) {
        if (invoke.compareAndSet(false, true)) {
            target = o
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IWebViewClient_closeActWindow_EventArgs::class.java, true
                ).subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(args: Any?) {
        if (invoke.get()) {
            if (args is IWebViewClient_closeActWindow_EventArgs) {
                try {
                    target.handleCloseActWindow(args)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "closeActWindow", args, t)
                }

            }
        }
    }
}
