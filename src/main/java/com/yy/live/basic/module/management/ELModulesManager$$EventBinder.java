/*
 * Subscribes an ELModulesManager to five module events on the "Live" plugin bus and hands each
 * event to the matching handler on that manager. bindEvent stores the target and adds one
 * subscription per event type, each feeding the shared plugin consumer, with its disposable kept
 * in mSniperDisposableList. pluginEventConsume then dispatches by runtime type: ModuleAdd,
 * ModuleRemove, ModuleGone, ModuleInvisible or ModuleVisible. A handler that throws is reported
 * through BusEventErrorHandler rather than rethrown, so the failure does not reach the bus
 * subscription.
 */
package com.yy.live.basic.module.management;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.basic.module.event.ModuleAddEvent;
import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleRemoveEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ELModulesManager$$EventBinder extends EventProxy<ELModulesManager> {
    @Override
    public void bindEvent(ELModulesManager target) {
        //bind event type to pluginBus
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription exists, so an event delivered straight
            // after subscribe already finds a manager to call.
            this.target = target;
            // If no bus is registered under "Live", or it is not an RxBus, that event type is
            // silently not subscribed and its handler is never reached.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ModuleAddEvent.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ModuleRemoveEvent.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ModuleGoneEvent.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ModuleInvisibleEvent.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ModuleVisibleEvent.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events are dropped unless the flag set in bindEvent is still true.
        if (invoke.get()) {
            if (event instanceof ModuleAddEvent) {
                // Each type check is independent, so an object matching several event classes
                // would reach each matching handler in turn.
                try {
                    target.onModuleAddEvent((ModuleAddEvent)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onAddModuleEvent", event, e);
                }
            }
            if (event instanceof ModuleRemoveEvent) {
                try {
                    target.onModuleRemoveEvent((ModuleRemoveEvent)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRemoveModuleEvent", event, e);
                }
            }
            if (event instanceof ModuleGoneEvent) {
                try {
                    target.onModuleGoneEvent((ModuleGoneEvent)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onModuleGoneEvent", event, e);
                }
            }
            if (event instanceof ModuleInvisibleEvent) {
                try {
                    target.onModuleInvisibleEvent((ModuleInvisibleEvent)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onModuleInvisibleEvent", event, e);
                }
            }
            if (event instanceof ModuleVisibleEvent) {
                try {
                    target.onModuleVisibleEvent((ModuleVisibleEvent)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onModuleVisibleEvent", event, e);
                }
            }
        }
    }
}
