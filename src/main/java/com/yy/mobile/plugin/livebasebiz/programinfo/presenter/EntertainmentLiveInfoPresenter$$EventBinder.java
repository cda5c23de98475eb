/*
 * Subscribes an EntertainmentLiveInfoPresenter to noble-grade-view events on the "Live" plugin bus
 * and passes each matching event to its onAddNobleGradeView. bindEvent sets up the subscription
 * once per binder. pluginEventConsume checks the bind flag and the event type before it
 * dispatches. Errors thrown by the handler are reported rather than rethrown.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.presenter;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddNobleGradeView_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class EntertainmentLiveInfoPresenter$$EventBinder extends EventProxy<EntertainmentLiveInfoPresenter> {

    @Override
    public void bindEvent(EntertainmentLiveInfoPresenter target) {
        // compareAndSet lets only the first bindEvent call through, so calling it again on the
        // same binder adds no second subscription and leaves the first target in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // If the bus is missing or is not an RxBus, nothing is registered, yet target is still
            // set and the flag stays true.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IProgramInfoClient_onAddNobleGradeView_EventArgs.class,true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object arg) {
        if (invoke.get() && arg instanceof IProgramInfoClient_onAddNobleGradeView_EventArgs) {
             try {
                target.onAddNobleGradeView((IProgramInfoClient_onAddNobleGradeView_EventArgs)arg);
             } catch (Throwable e) {
                 // Catching Throwable here keeps a handler failure from escaping the consumer; the
                 // handler name and event go to the error reporter instead.
                 BusEventErrorHandler.reportError(target,"onAddNobleGradeView",arg,e);
              }
        }
	}
};
