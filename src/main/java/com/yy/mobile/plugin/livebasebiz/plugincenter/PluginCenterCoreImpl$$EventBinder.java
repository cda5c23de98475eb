/*
 * Routes three bus event types to the matching handler methods of PluginCenterCoreImpl. bindEvent
 * registers one subscription per event type with the shared consumer and does this only once per
 * binder. projectEventConsume then checks the runtime type of each event and calls the handler for
 * it, catching any Throwable so a failing handler is reported instead of escaping into the bus.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_updateRedDot_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.ent.event.ISvcDataClient_onSvcDataNotify_EventArgs;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PluginCenterCoreImpl$$EventBinder extends EventProxy<PluginCenterCoreImpl> {

    @Override
    public void bindEvent(PluginCenterCoreImpl target) {
        // The compare-and-set lets only the first bind register, so repeated onEventBind calls do
        // not add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription's Disposable goes into the inherited list so the binder keeps hold
            // of every registration it made.
            List<Disposable> __disposables__ = mSniperDisposableList;
            Observable<?> __flowable__;
            RxBus __rxBus__ = RxBus.getDefault();
            __flowable__ = __rxBus__.register(IPluginCenterClient_updateRedDot_EventArgs.class, true);
            __disposables__.add(__flowable__.subscribe(mProjectConsumer));
            __rxBus__ = RxBus.getDefault();
            __flowable__ = __rxBus__.register(ISvcDataClient_onSvcDataNotify_EventArgs.class, true);
            __disposables__.add(__flowable__.subscribe(mProjectConsumer));
            __rxBus__ = RxBus.getDefault();
            __flowable__ = __rxBus__.register(IPluginCenterClient_pluginCenterViewShow_EventArgs.class, true);
            __disposables__.add(__flowable__.subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        // Events are forwarded only while the invoke flag is set, and only after bindEvent has
        // stored a target.
        if (invoke.get()) {
            if (arg instanceof IPluginCenterClient_updateRedDot_EventArgs) {
                try {
                    target.onUpdateRedDot(((IPluginCenterClient_updateRedDot_EventArgs) arg));
                } catch(Throwable e) {
                    // The error is reported under the label "updateBizRedDot", not under the
                    // handler's method name.
                    BusEventErrorHandler.reportError(target, "updateBizRedDot", arg, e);
                }
            }
            if (arg instanceof ISvcDataClient_onSvcDataNotify_EventArgs) {
                try {
                    target.onSvcDataNotify(((ISvcDataClient_onSvcDataNotify_EventArgs) arg));
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSvcDataNotify", arg, e);
                }
            }
            if (arg instanceof IPluginCenterClient_pluginCenterViewShow_EventArgs) {
                try {
                    target.pluginCenterViewShow(((IPluginCenterClient_pluginCenterViewShow_EventArgs) arg));
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target, "pluginCenterViewShow", arg, e);
                }
            }
        }
    }

}
