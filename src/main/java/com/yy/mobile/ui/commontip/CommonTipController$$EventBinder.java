/*
 * Connects a CommonTipController to the Live plugin bus: binding subscribes to common-tip
 * broadcast events, and each delivered event goes to the controller's onCommonTipBroadcast.
 */
package com.yy.mobile.ui.commontip;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class CommonTipController$$EventBinder extends EventProxy<CommonTipController> {

    @Override
    public void bindEvent(CommonTipController target) {
        // Only the first call registers while invoke is true, so repeated binds add no duplicate
        // subscription.
        if(this.invoke.compareAndSet(false,true)){
            this.target = target;
            // Subscribes only when the Live plugin bus exists and is an RxBus; otherwise no tips
            // reach the controller.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs.class , true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object mEvent) {
        if(!invoke.get())return;
        if (mEvent instanceof com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs) {
            // Errors thrown by the handler are caught and reported with the handler's name, so
            // they do not propagate back into the bus.
            try{
                target.onCommonTipBroadcast((com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs) mEvent);
            } catch (Throwable e) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target , "onCommonTipBroadcast" , mEvent, e);
            }
        }
    }
}
