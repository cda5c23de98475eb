/*
 * Connects a JsSupporttedPopupComponent to two event buses: the project RxBus delivers
 * join-channel-success events and the "plugin_main" bus delivers sharp-info events. Each consumer
 * checks that binding is active, then calls the matching handler on the target.
 */
package com.yy.mobile.ui.popupwebview;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ISharpTabsClient_onSharpInfos_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class JsSupporttedPopupComponent$$EventBinder extends EventProxy<JsSupporttedPopupComponent> {
    @Override
    public void bindEvent(JsSupporttedPopupComponent target) {
        // The compare-and-set lets only the first bindEvent call register subscriptions while the
        // flag is true, so repeated calls add no duplicates.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin subscription is made only if that bus exists and is an RxBus; otherwise
            // sharp-info events never reach the target.
            if (EventApi.getPluginBus("plugin_main") != null
                    && EventApi.getPluginBus("plugin_main") instanceof RxBus) {

                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(ISharpTabsClient_onSharpInfos_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object object) {
        // Events that arrive once the flag is false are ignored.
        if (invoke.get()) {
            if (object instanceof ISharpTabsClient_onSharpInfos_EventArgs) {
                // A handler failure is passed to BusEventErrorHandler with the handler name, so it
                // is not thrown back into the bus.
                try {
                target.onSharpInfos((ISharpTabsClient_onSharpInfos_EventArgs) object);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onSharpInfos", object, t);
                }
            }


        }
    }

    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) object);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", object, t);
                }
            }


        }
    }

}
