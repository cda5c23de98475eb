/*
 * Connects a TreasureBoxView to the plugin bus named "Live". bindEvent subscribes one shared
 * consumer to the close, touch-outside and page-loaded event types. pluginEventConsume then routes
 * each incoming event to the matching handler on the target. The invoke flag makes binding happen
 * once and lets events through only while it is set. A Throwable from a handler is reported
 * instead of being passed up to the bus.
 */
package com.yy.mobile.ui.luckybag.view;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.luckybag.event.TreasureBoxCloseEvent;
import com.garvato.core.luckybag.event.TreasureBoxTouchOutsideEvent;
import com.garvato.core.luckybag.event.WebPageLoadFinishEvent;

public class TreasureBoxView$$EventBinder extends EventProxy<TreasureBoxView> {
    @Override
    public void bindEvent(TreasureBoxView target) {
        // compareAndSet makes a second bindEvent call a no-op while this binder is already bound.
        // The target is stored before any subscription, so the first delivered event finds it set.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each registration checks on its own that the bus exists and is an RxBus. If it is
            // not, that event type is quietly left unsubscribed and the view never receives it.
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                // The returned disposable is kept in the shared list so the subscription can be
                // dropped later.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(TreasureBoxCloseEvent.class, true).subscribe(this.mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(TreasureBoxTouchOutsideEvent.class, true).subscribe(this.mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(WebPageLoadFinishEvent.class, true).subscribe(this.mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive after invoke has been cleared are ignored.
        if (invoke.get()) {
            // The three checks are separate ifs rather than an else chain, so each type is tested
            // for every event.
            if (event instanceof TreasureBoxCloseEvent) {
                try {
                    target.onCloseEvent((TreasureBoxCloseEvent) event);
                } catch (Throwable e) {
                    // Catching Throwable keeps a failing handler from breaking the subscription
                    // and from skipping the checks below. The label given here is the one recorded
                    // in the error report.
                    BusEventErrorHandler.reportError(target, "onDismissTreasureBox", event, e);
                }
            }
            if (event instanceof TreasureBoxTouchOutsideEvent) {
                try {
                    target.onTouchOutsideEvent((TreasureBoxTouchOutsideEvent) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onTreasureBoxCancleAbleEvent", event, e);
                }
            }
            if (event instanceof WebPageLoadFinishEvent) {
                try {
                    target.onWebPageLoadFinish((WebPageLoadFinishEvent) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onWebPageLoadFinished", event, e);
                }
            }
        }
    }
}
