/*
 * Connects SendGiftTipsController to the "Live" plugin bus. bindEvent runs its body once, guarded
 * by the atomic invoke flag. It subscribes to SendGiftMicChangeEventArgs only when that bus is an
 * RxBus. Each such event is forwarded to showSendGiftChangeDialog, and a throw there is reported
 * through BusEventErrorHandler instead of propagating. Events consumed while invoke is false are
 * ignored.
 */
package com.yy.live.module.giftmodule;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.gift.SendGiftMicChangeEventArgs;

public class SendGiftTipsController$$EventBinder extends EventProxy<SendGiftTipsController> {

    @Override
    public void bindEvent(SendGiftTipsController targetObj) {
        if(invoke.compareAndSet(false,true)){
            this.target = targetObj;
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                    mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(SendGiftMicChangeEventArgs.class, true).subscribe(mPluginConsumer));
            }}
    }

    @Override
    public void pluginEventConsume(Object eventType) {
        if (!invoke.get()) return;
        if(eventType instanceof SendGiftMicChangeEventArgs) {
            try{
                   this.target.showSendGiftChangeDialog((SendGiftMicChangeEventArgs)eventType);
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target,"showSendGiftChangeDialog", eventType,e);
            }
        }
    }
}
