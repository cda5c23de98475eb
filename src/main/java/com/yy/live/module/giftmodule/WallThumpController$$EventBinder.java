/*
 * Routes bus events to a WallThumpController. bindEvent subscribes three event types on the
 * default bus, and the AR gift lock status event on the plugin bus named "Live" when that bus
 * exists and is an RxBus, collecting each subscription in mSniperDisposableList.
 * projectEventConsume and pluginEventConsume check each incoming object's type and call the
 * matching controller handler. Any exception from a handler is reported with the handler's name
 * instead of propagating.
 */
package com.yy.live.module.giftmodule;

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftLockStatus_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.module.giftmodule.event.FirstSpeakInPublicScreenEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.pay.RechargeEvent;

public class WallThumpController$$EventBinder extends EventProxy<WallThumpController> {
    @Override
    public void bindEvent(WallThumpController target) {
        // compareAndSet lets binding happen once per binder, so a repeated bindEvent call on the
        // same binder adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(FirstSpeakInPublicScreenEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPayClient_onQueryMoneyBalance_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(RechargeEvent.class, true).subscribe(mProjectConsumer));
            // Without the Live plugin bus, or if it is not an RxBus, no lock status subscription
            // is made and onArGiftLockStatus is never called from here.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IArGiftClient_onArGiftLockStatus_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object o) {
        // Events are dropped unless the binder is currently marked as bound.
        if(invoke.get()) {
            if (o instanceof IArGiftClient_onArGiftLockStatus_EventArgs) {
                try {
                    target.onArGiftLockStatus((IArGiftClient_onArGiftLockStatus_EventArgs)o);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onArGiftLockStatus", o, e);
                } 
            }
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        if(invoke.get()) {
            // The type checks are separate ifs with their own catch blocks, so a handler that
            // throws does not stop the later checks.
            if (o instanceof FirstSpeakInPublicScreenEventArgs) {
                try {
                    target.firstSpeak((FirstSpeakInPublicScreenEventArgs)o);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "firstSpeak", o, e);
                } 
            }
            if (o instanceof IPayClient_onQueryMoneyBalance_EventArgs) {
                try {
                    target.onQueryMoneyBalance((IPayClient_onQueryMoneyBalance_EventArgs)o);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryMoneyBalance", o, e);
                } 
            }
            if (o instanceof RechargeEvent) {
                try {
                    target.onRecharge((RechargeEvent)o);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRecharge", o, e);
                } 
            }
        }
    }
}
