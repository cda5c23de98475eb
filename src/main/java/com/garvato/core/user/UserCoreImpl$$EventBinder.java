/*
 * Binds a UserCoreImpl to the plugin_ycloud bus, so that
 * IUserDbClient_onQueryDetailUserInfo_EventArgs events reach its onQueryDetailUserInfo. Delivery
 * happens only while the invoke flag is true, and errors from the handler are reported rather than
 * rethrown.
 */
package com.garvato.core.user;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.event.IUserDbClient_onQueryDetailUserInfo_EventArgs;

public class UserCoreImpl$$EventBinder extends EventProxy<UserCoreImpl> {
    @Override
    public void bindEvent(UserCoreImpl userCoreImpl) {
        // compareAndSet turns repeat calls into no-ops, so the target and the subscription are set
        // up only by the first bind of this binder.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = userCoreImpl;
            if (EventApi.getPluginBus("plugin_ycloud") != null && (EventApi.getPluginBus("plugin_ycloud") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_ycloud")).register(IUserDbClient_onQueryDetailUserInfo_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object obj) {
        if (this.invoke.get()) {
            if (obj instanceof IUserDbClient_onQueryDetailUserInfo_EventArgs) {
                try {
                    this.target.onQueryDetailUserInfo((IUserDbClient_onQueryDetailUserInfo_EventArgs) obj);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(this.target, "onQueryDetailUserInfo", obj, th);
                }
            }
        }
    }
}
