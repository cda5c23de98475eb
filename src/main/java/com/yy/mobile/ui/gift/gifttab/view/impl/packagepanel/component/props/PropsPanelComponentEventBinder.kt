/*
 * Routes bus events to a PropsPanelComponent. On its first call while invoke is false, bindEvent
 * stores the target and adds each subscription to mSniperDisposableList. Gift UI show and hide
 * events from the default RxBus go to the project consumer, and free-gift toasts from the "Live"
 * plugin bus go to the plugin consumer. Both consume methods drop events while invoke is false.
 * They hand matching events to the component and report any thrown error through
 * BusEventErrorHandler, so the error does not escape into the bus.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.props

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_Toast_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class PropsPanelComponentEventBinder: EventProxy<PropsPanelComponent>() {
        override fun bindEvent(target: PropsPanelComponent) {
            // compareAndSet makes a second bindEvent without an unbind a no-op, so the
            // subscriptions are not doubled.
            if (invoke.compareAndSet(false,true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs::class.java, true).subscribe(mProjectConsumer))

                // The toast subscription is added only when the Live plugin bus exists and is an
                // RxBus; otherwise the component receives no free-gift toasts.
                if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                    mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus)
                            .register(IGiftClient_onFreeGift_Toast_EventArgs::class.java, true)
                            .subscribe(mPluginConsumer))
                }
            }
        }

        override fun pluginEventConsume(o: Any?) {
            if(invoke.get()) {
                if (o is IGiftClient_onFreeGift_Toast_EventArgs) {
                    try {
                        target.onFreeGiftToast(o);
                    } catch (t: Throwable) {
                        BusEventErrorHandler.reportError(target, "onGiftPacketToastReceived", o, t);
                    }
                }
            }
        }

        override fun projectEventConsume(o: Any?) {
            if(invoke.get()) {
                // Show and hide are tested separately, and an event can match at most one of the
                // two types.
                if(o is IGiftUIListener_onGiftUIShow_EventArgs){
                    try{
                        target.onGiftUIShow(o)
                    }catch (t:Throwable){
                        BusEventErrorHandler.reportError(target,"onGiftUIShow",o,t)
                    }
                }
                if(o is IGiftUIListener_onGiftUIHide_EventArgs){
                    try{
                        target.onGiftUIHide(o)
                    }catch (t:Throwable){
                        BusEventErrorHandler.reportError(target,"onGiftUIHide",o,t)
                    }
                }
            }
        }
    }
