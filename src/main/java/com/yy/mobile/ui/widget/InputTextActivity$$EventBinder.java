/*
 * Routes set-user-artist-property responses from the "plugin_main" bus to an InputTextActivity's
 * onArtistNameResult. bindEvent does its work only on its first call: it keeps the target and
 * subscribes the shared plugin consumer. pluginEventConsume then filters incoming objects by type,
 * forwards matching ones and reports any thrown error instead of letting it propagate.
 */
package com.yy.mobile.ui.widget;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IArtistNameClient_onSetUserArtistPropRsp_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class InputTextActivity$$EventBinder extends EventProxy<InputTextActivity> {
    @Override
    public void bindEvent(InputTextActivity target) {
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                RxBus bus = (RxBus) EventApi.getPluginBus("plugin_main");
                mSniperDisposableList.add(bus.observe(IArtistNameClient_onSetUserArtistPropRsp_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object target) {
        // While the flag is false, for example before bindEvent has run, incoming events are
        // ignored.
        if (!invoke.get()) return;
        if (target instanceof IArtistNameClient_onSetUserArtistPropRsp_EventArgs) {
            try {
                this.target.onArtistNameResult((IArtistNameClient_onSetUserArtistPropRsp_EventArgs)target);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onSetUserArtistPropRsp", target, e);
            }
        }
    }

}
