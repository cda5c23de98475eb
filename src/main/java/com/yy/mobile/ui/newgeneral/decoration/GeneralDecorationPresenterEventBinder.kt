/*
 * Routes bus events to GeneralDecorationPresenter: bindEvent subscribes the shared consumer to
 * three RxBus event types, and projectEventConsume checks each event's type and calls the matching
 * presenter handler. The compareAndSet guard means subscriptions are made only by a bind that
 * finds the flag false, and events are ignored while the flag is false. Each handler call is
 * wrapped so that a thrown error is reported through BusEventErrorHandler instead of leaving
 * projectEventConsume.
 */
package com.yy.mobile.ui.newgeneral.decoration

import com.duowan.mobile.livebasebiz.event.GeneralShowDecorationDialogEventArgs
import com.duowan.mobile.livebasebiz.event.PublicChatMessageClickEventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

import io.reactivex.disposables.Disposable

internal class GeneralDecorationPresenterEventBinder : EventProxy<GeneralDecorationPresenter>() {
    override fun bindEvent(target: GeneralDecorationPresenter) {
        if (invoke.compareAndSet(false, true)) {
            // target is assigned before subscribing, because projectEventConsume dereferences it
            // for every event it delivers.
            this.target = target
            var disposable: Disposable
            disposable = RxBus.getDefault()
                .toObservable(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(disposable)
            disposable = RxBus.getDefault()
                .toObservable(GeneralShowDecorationDialogEventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(disposable)
            disposable = RxBus.getDefault()
                .toObservable(PublicChatMessageClickEventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(disposable)
        }
    }

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    this.target.onJoinChannelSuccess(event)
                } catch (e: Throwable) {
                    // Catching Throwable keeps one handler's failure from escaping and lets the
                    // remaining type checks still run.
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e)
                }
            }
            if (event is GeneralShowDecorationDialogEventArgs) {
                try {
                    this.target.onGeneralShowDecorationDialog(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "showDecorationPopupWindow", event, e)
                }
            }
            if (event is PublicChatMessageClickEventArgs) {
                try {
                    this.target.onPublicChatMessageClick(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPublicChatMessageClick", event, e)
                }
            }
        }
    }
}
