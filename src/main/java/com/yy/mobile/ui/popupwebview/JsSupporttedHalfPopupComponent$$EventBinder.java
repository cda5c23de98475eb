/*
 * Routes bus events to a JsSupporttedHalfPopupComponent. bindEvent stores the target and
 * subscribes the project consumer to the join-channel-success event on the default RxBus. It also
 * subscribes the plugin consumer to the sharp-infos event on the "plugin_main" bus, but only when
 * that bus exists and is an RxBus. The two consume methods check the bound flag and the event
 * type, then call the matching handler on the target.
 */
package com.yy.mobile.ui.popupwebview;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ISharpTabsClient_onSharpInfos_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class JsSupporttedHalfPopupComponent$$EventBinder extends EventProxy<JsSupporttedHalfPopupComponent> {

    @Override
    public void bindEvent(JsSupporttedHalfPopupComponent target) {
        // The atomic compare-and-set means a second bindEvent call while the flag is already true
        // adds no further subscriptions and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));

            // If the plugin bus is missing or is not an RxBus, only the channel-join event reaches
            // the target.
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(ISharpTabsClient_onSharpInfos_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive while the flag is false are dropped instead of being sent to the
        // target.
        if (invoke.get()) {
            if (event instanceof ISharpTabsClient_onSharpInfos_EventArgs) {
                try {
                    target.onSharpInfos((ISharpTabsClient_onSharpInfos_EventArgs) event);
                } catch (Throwable throwable) {
                    // A Throwable from the handler is reported and not rethrown, so it does not
                    // propagate out of the bus consumer.
                    BusEventErrorHandler.reportError(target, "onSharpInfos", event, throwable);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable);
                }
            }
        }
    }
}
