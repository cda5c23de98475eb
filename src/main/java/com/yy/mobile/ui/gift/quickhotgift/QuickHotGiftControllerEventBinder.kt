/*
 * Subscribes a QuickHotGiftController to eight RxBus event types and routes each event to the
 * controller method for its type. bindEvent registers the subscriptions once, guarded by the
 * invoke flag, and keeps their disposables in mSniperDisposableList. projectEventConsume checks
 * the same flag before dispatching. Each handler call is wrapped, so an error it throws is
 * reported through BusEventErrorHandler with a label and goes no further.
 */
package com.yy.mobile.ui.gift.quickhotgift

import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconVisibleChanged_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.quickhotgift.QuickHotGiftQueryNotifyEventArgs

/**
 * The controller creates one binder in onEventBind and calls unBindEvent on it from onEventUnBind.
 */
class QuickHotGiftControllerEventBinder : EventProxy<QuickHotGiftController>() {

    override fun bindEvent(target: QuickHotGiftController) {
        // compareAndSet lets only the first call while unbound through. Later calls leave target
        // and the subscriptions untouched.
        if (invoke.compareAndSet(false, true)) {
            // target is set before any subscription exists, so even the first delivered event has
            // a controller to call.
            this.target = target
            // Each registration's Disposable goes into mSniperDisposableList, and all eight
            // subscriptions feed the same mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onGiftIconChange_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(UnionTemplateChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(QuickHotGiftQueryNotifyEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftIconVisibleChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClientExternal_onSendFreeGiftRsp_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onSendPaidGiftExtend_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Events arriving while invoke is false are dropped. The type checks are separate ifs, so an
     * object matching several types would reach each matching handler in this order.
     */
    override fun projectEventConsume(subscriber: Any?) {
        if (invoke.get()) {
            if (subscriber is IGiftClient_onGiftIconChange_EventArgs) {
                try {
                            target.onGiftIconChange(subscriber)
                } catch (throwable: Throwable) {
                    // The second argument is the label the error report carries. It does not have
                    // to match the handler's name.
                    BusEventErrorHandler.reportError(target, "updateIconPositionEvent", subscriber, throwable)
                }
            }

            if (subscriber is UnionTemplateChangeEvent) {
                try {
                            target.onUnionTemplateChanged(subscriber)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "unionBaseTemplate", subscriber, throwable)
                }
            }

            if (subscriber is QuickHotGiftQueryNotifyEventArgs) {
                try {
                            target.onQuickHotGiftQuery(subscriber)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceiveQuickHotGiftQueryNotifyEventArgs", subscriber, throwable)
                }
            }

            if (subscriber is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                            target.onLeaveCurrentChannel(subscriber)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveCurrentChannel", subscriber, throwable)
                }
            }

            if (subscriber is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                            target.onJoinChannelSuccess(subscriber)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", subscriber, throwable)
                }
            }

            if (subscriber is IGiftUIListener_onGiftIconVisibleChanged_EventArgs) {
                try {
                            target.onGiftIconVisibleChanged(subscriber)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftIconVisibleChanged", subscriber, throwable)
                }
            }

            // Free-gift responses are passed on whatever their result. The controller decides what
            // success, result 1 and other failures do.
            if(subscriber is IGiftClientExternal_onSendFreeGiftRsp_EventArgs) {
                try{
                    target.onSendFreeGiftEventArgs(subscriber)
                }catch(throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"onSendFreeGiftEventArgs",subscriber,throwable)
                }
            }

            // Paid-gift responses are also passed on whatever their result, and the controller
            // returns early on failure.
            if(subscriber is IGiftClient_onSendPaidGiftExtend_EventArgs) {
                try{
                    target.onSendPaidGiftExtend(subscriber)
                }catch(throwable:Throwable){
                    BusEventErrorHandler.reportError(target,"onSendPaidGiftExtend",subscriber,throwable)
                }
            }
        }
    }

}
