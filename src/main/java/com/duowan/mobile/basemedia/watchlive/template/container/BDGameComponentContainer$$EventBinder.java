/*
 * Event binder that routes bus events to a BDGameComponentContainer. bindEvent stores the target
 * and subscribes the proxy's two consumers: channel sid changes and pre-join events on the default
 * RxBus go to the project consumer, and first-frame render events on the FlowRxBus plugin bus go
 * to the plugin consumer. Each consume method checks the shared invoke flag, matches the event
 * type and calls the target's handler. Any throwable from a handler goes to BusEventErrorHandler
 * instead of being raised. Calls must be bound before delivery, because the consume methods use
 * the stored target.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import com.duowan.mobile.basemedia.watchlive.event.ChannelSidChangeEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BDGameComponentContainer$$EventBinder extends EventProxy<BDGameComponentContainer> {
    @Override
    public void bindEvent(BDGameComponentContainer target) {
        // The atomic swap lets only one caller bind, so a repeated call while the flag is true
        // adds no duplicate subscriptions.
        if (invoke.compareAndSet (false, true)) {
                this.target = target;
                mSniperDisposableList.add(RxBus.getDefault().register(ChannelSidChangeEvent.class, true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(PreJoinChannelEvent.class, true).subscribe(mProjectConsumer));
                // The plugin bus is fetched three times. When it is missing or is not an RxBus,
                // first-frame events are never subscribed and the container never receives them.
                if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
                    mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("FlowRxBus")).register(FirstFrameRenderNotifyEvent.class, true, true).subscribe(mPluginConsumer));
                }
            }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // An event that arrives while the flag is false is dropped.
        if(invoke.get()){
            if (event instanceof FirstFrameRenderNotifyEvent) {
                try {
                    target.onFirstFrameRender((FirstFrameRenderNotifyEvent) event);
                } catch (Throwable tr) {
                    // The error is reported with the target, a handler label and the event, so a
                    // failing handler does not throw back into the bus.
                    BusEventErrorHandler.reportError(target, "onFirstFrameRenderNotifyEvent", event, tr);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()){
            if (event instanceof ChannelSidChangeEvent) {
                try {
                    target.onChannelSidChange((ChannelSidChangeEvent) event);
                } catch (Throwable tr) {
                    BusEventErrorHandler.reportError(target, "onChannelSidChangeEvent", event, tr);
                }
            }
            // This is a separate if rather than an else, so every event is tested against both
            // types.
            if (event instanceof PreJoinChannelEvent) {
                try {
                    target.onPreJoinChannel((PreJoinChannelEvent) event);
                } catch (Throwable tr) {
                    BusEventErrorHandler.reportError(target, "onPreJoinChannel", event, tr);
                }
            }
        }
    }
}
