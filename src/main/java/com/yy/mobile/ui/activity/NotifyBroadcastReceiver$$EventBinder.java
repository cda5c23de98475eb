/*
 * Subscribes a NotifyBroadcastReceiver to notify events on the default RxBus and passes each one
 * to its onNotify handler. invoke admits only the first bindEvent call made while unbound, and
 * events are dropped while it is false. A Throwable from onNotify is reported with the method name
 * instead of propagating.
 */
package com.yy.mobile.ui.activity;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.INotifyClient_onNotify_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NotifyBroadcastReceiver$$EventBinder extends EventProxy<NotifyBroadcastReceiver> {

    @Override
    public void bindEvent(NotifyBroadcastReceiver t) {
        if(invoke.compareAndSet(false, true)){
            target = t;
            mSniperDisposableList.add(RxBus.getDefault().register(INotifyClient_onNotify_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object topic) {
        if (!invoke.get()) {
            return;
        }
        if(topic instanceof INotifyClient_onNotify_EventArgs){
            try {
                target.onNotify((INotifyClient_onNotify_EventArgs)topic);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onNotify", topic, e);
            }
        }
    }
}
