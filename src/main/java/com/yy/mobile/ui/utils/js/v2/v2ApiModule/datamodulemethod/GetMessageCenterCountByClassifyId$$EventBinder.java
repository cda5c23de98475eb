/*
 * Connects a GetMessageCenterCountByClassifyId instance to the plugin_ycloud event bus, so that
 * message-center status-count events reach its onQuerySingleMessageNotifyCenterStatusNum handler.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GetMessageCenterCountByClassifyId$$EventBinder extends EventProxy<GetMessageCenterCountByClassifyId> {
    @Override
    public void bindEvent(GetMessageCenterCountByClassifyId target) {
        // compareAndSet makes binding happen only once while invoke stays true, and repeat calls
        // do nothing. Nothing is registered when the plugin bus is missing or is not an RxBus.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            if (EventApi.getPluginBus("plugin_ycloud") != null && EventApi.getPluginBus("plugin_ycloud") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_ycloud")).register(IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object o) {
        // Events are dropped while unbound or when they are of another type. A handler exception
        // is reported to BusEventErrorHandler and not rethrown to the bus.
        if (this.invoke.get()) {
            if (o instanceof IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs) {
                try {
                    this.target.onQuerySingleMessageNotifyCenterStatusNum((IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onQuerySingleMessageNotifyCenterStatusNum", o, e);
                }
                return;
            }
        }
    }
}
