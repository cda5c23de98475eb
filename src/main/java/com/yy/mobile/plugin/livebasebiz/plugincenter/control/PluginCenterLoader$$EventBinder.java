/*
 * Connects a PluginCenterLoader to three RxBus event types and forwards each arriving event to the
 * matching loader handler. bindEvent subscribes once, guarded by the invoke flag, and keeps every
 * subscription in the shared disposable list. projectEventConsume checks the same flag, picks the
 * handler by the event's runtime type and sends any exception to BusEventErrorHandler instead of
 * letting it reach the subscriber.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PluginCenterLoader$$EventBinder extends EventProxy<PluginCenterLoader> {

    @Override
    public void bindEvent(PluginCenterLoader target) {
        // compareAndSet turns any later bindEvent call into a no-op, so one target never gets
        // duplicate subscriptions.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            // All three subscriptions feed the same consumer, so events are told apart only by the
            // type checks in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_loadPluginByTaskId_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_closePluginByPluginId_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_closePluginByAndroidId_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        // Events are handled only while the flag is set.
        if(invoke.get()) {
            if(arg instanceof IPluginCenterClient_loadPluginByTaskId_EventArgs) {
                // Each handler has its own try block, so a failure is reported under that event's
                // name together with the event object.
                try {
                    this.target.onLoadPluginByTaskId((IPluginCenterClient_loadPluginByTaskId_EventArgs)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "loadPluginByTaskId", arg, e);
                }
            }

            if(arg instanceof IPluginCenterClient_closePluginByPluginId_EventArgs) {
                try {
                    this.target.onClosePluginByPluginId((IPluginCenterClient_closePluginByPluginId_EventArgs)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "closePluginByPluginId", arg, e);
                }
            }

            if(arg instanceof IPluginCenterClient_closePluginByAndroidId_EventArgs) {
                try {
                    this.target.onClosePluginByAndroidId((IPluginCenterClient_closePluginByAndroidId_EventArgs)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "closePluginByAndroidId", arg, e);
                }
            }

        }
    }
}
