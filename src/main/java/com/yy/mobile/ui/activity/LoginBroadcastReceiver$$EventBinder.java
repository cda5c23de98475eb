/*
 * Connects a LoginBroadcastReceiver to the event buses and forwards each event to the matching
 * handler method on it. bindEvent stores the target. It subscribes the two web-dialog event types
 * on the default RxBus through the project consumer, and the update and push types on the
 * plugin_main bus through the plugin consumer. Those consumers then call projectEventConsume or
 * pluginEventConsume, which dispatch by the event's runtime type. The atomic invoke flag gates
 * both binding and dispatch.
 */
package com.yy.mobile.ui.activity;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onShowWebDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IPushClient_onHandlePush_EventArgs;
import com.yy.mobile.plugin.main.events.IUpdateVersionClient_onUpdateVersionActive_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LoginBroadcastReceiver$$EventBinder extends EventProxy<LoginBroadcastReceiver> {

    @Override
    public void bindEvent(LoginBroadcastReceiver t) {
        // compareAndSet lets only the first call made while invoke is false store the target and
        // subscribe, so later calls add no duplicate subscriptions.
        if(invoke.compareAndSet(false, true)){
            target = t;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onDismissWebDialog_EventArgs.class, true).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onShowWebDialog_EventArgs.class, true).subscribe(mProjectConsumer));

            // The plugin bus is looked up by name and must be a non-null RxBus; when it is absent,
            // update and push events are never subscribed, while the web-dialog ones still are.
            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus){
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IUpdateVersionClient_onUpdateVersionActive_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus){
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IPushClient_onHandlePush_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object topic) {
        // Events arriving while invoke is false are dropped, so nothing reaches the target before
        // binding.
        if (!invoke.get()) {
            return;
        }
        if(topic instanceof IUpdateVersionClient_onUpdateVersionActive_EventArgs){
            // Any Throwable from a handler is reported with the method name instead of propagating
            // into the bus subscriber; each type is tested by its own if, not else-if.
            try {
                target.onUpdateVersionActive((IUpdateVersionClient_onUpdateVersionActive_EventArgs)topic);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onUpdateVersionActive", topic, e);
            }
        }
        if(topic instanceof IPushClient_onHandlePush_EventArgs){
            try {
                target.onHandlePush((IPushClient_onHandlePush_EventArgs)topic);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onHandlePush", topic, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object topic) {
        if (!invoke.get()) {
            return;
        }
        if(topic instanceof IMobileLiveClient_onDismissWebDialog_EventArgs){
            try {
                target.onDismissWebDialog((IMobileLiveClient_onDismissWebDialog_EventArgs)topic);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onDismissWebDialog", topic, e);
            }
        }
        if(topic instanceof IMobileLiveClient_onShowWebDialog_EventArgs){
            try {
                target.onShowWebDialog((IMobileLiveClient_onShowWebDialog_EventArgs)topic);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onShowWebDialog", topic, e);
            }
        }
    }
}
