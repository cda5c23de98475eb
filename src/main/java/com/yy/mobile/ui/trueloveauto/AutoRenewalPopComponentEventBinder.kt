/*
 * Routes three auto-renewal bus events to AutoRenewalPopComponent. bindEvent subscribes each event
 * type on the "Live" plugin bus. pluginEventConsume then passes each delivered event to the
 * matching recv method and reports any exception instead of letting it escape.
 */
package com.yy.mobile.ui.trueloveauto

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.trueloveauto.TloveAutoRenewalNoticeEvent
import com.garvato.core.trueloveauto.TloveAutoRenewalRspEvent
import com.garvato.core.trueloveauto.TloveSignNumRspEvent

class AutoRenewalPopComponentEventBinder : EventProxy<AutoRenewalPopComponent>() {
    override fun bindEvent(target: AutoRenewalPopComponent?) {
        // compareAndSet binds at most once while invoke stays true; a second call leaves target
        // and the subscriptions untouched.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription is added only when the "Live" plugin bus exists and is an RxBus;
            // otherwise that event type is never delivered.
            if (null != EventApi.getPluginBus<Any>("Live") && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(TloveSignNumRspEvent::class.java, true).subscribe(mPluginConsumer))
            }
            if (null != EventApi.getPluginBus<Any>("Live") && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(TloveAutoRenewalRspEvent::class.java, true).subscribe(mPluginConsumer))
            }
            if (null != EventApi.getPluginBus<Any>("Live") && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(TloveAutoRenewalNoticeEvent::class.java, true).subscribe(mPluginConsumer))
            }
            
        }
    }

    override fun pluginEventConsume(it: Any?) {
        // Events that arrive after invoke has been cleared are dropped.
        if (!invoke.get()) {
            return
        }
        // Each handler runs inside its own try block, so an exception is reported through
        // BusEventErrorHandler and never reaches the bus.
        if (it is TloveSignNumRspEvent) {
            try {
                target.recvTloveSignNumRspEvent(it)
            } catch (throwable: Throwable){
                 BusEventErrorHandler.reportError(target, "recvTloveSignNumRspEvent", it, throwable)
            }
        }
        if (it is TloveAutoRenewalRspEvent) {
            try {
                target.recvTloveAutoRenewalRspEvent(it)
            } catch (throwable: Throwable){
                BusEventErrorHandler.reportError(target, "recvTloveAutoRenewalRspEvent", it, throwable)
            }
        }
        if (it is TloveAutoRenewalNoticeEvent) {
            try {
                target.recvTloveAutoRenewalNoticeEvent(it)
            } catch (throwable: Throwable){
                BusEventErrorHandler.reportError(target, "recvTloveAutoRenewalRspEvent", it, throwable)
            }
        }
        
        
    }
}
