/*
 * Connects PluginCenterController to two event buses and forwards what arrives to it.
 * Start-by-plugin-id events come from the default RxBus, and plugin open responses come from the
 * "Live" plugin bus; each event is passed to the matching controller method. The subscriptions are
 * kept in the inherited disposable list, and an exception thrown by the controller is reported
 * through BusEventErrorHandler instead of being propagated to the bus.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_notifyStartByPluginId_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.livebasebiz.plugincenter.data.PluginCenterProtocol;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PluginCenterController$$EventBinder extends EventProxy<PluginCenterController> {
    @Override
    public void bindEvent(PluginCenterController target) {
        // The compare-and-set lets only the first call bind while the invoke flag is false, so
        // repeated bindEvent calls do not stack duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_notifyStartByPluginId_EventArgs.class, true).subscribe(mProjectConsumer));
            // The open-response subscription is added only when the "Live" plugin bus exists and
            // is an RxBus; otherwise onPluginOpen never receives events.
            if (!(EventApi.getPluginBus("Live") == null || !(EventApi.getPluginBus("Live") instanceof RxBus))) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(PluginCenterProtocol.PluginOpenRsp.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object eventObj) {
        // Events arriving after the invoke flag is cleared, or of another type, are dropped.
        if (invoke.get() && (eventObj instanceof PluginCenterProtocol.PluginOpenRsp)) {
            try {
                target.onPluginOpen ((PluginCenterProtocol.PluginOpenRsp) eventObj);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError (target, "onPluginOpen", eventObj, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object eventObj) {
        if (invoke.get() && (eventObj instanceof IPluginCenterClient_notifyStartByPluginId_EventArgs)) {
            try {
                target.notifyStartByPluginId ((IPluginCenterClient_notifyStartByPluginId_EventArgs) eventObj);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError (target, "notifyStartByPluginId", eventObj, e);
            }
        }
    }
}
