/*
 * Connects a SettingActivity to the event buses and routes each incoming event to the matching
 * handler method on it. bindEvent subscribes once to five event types on the default RxBus, and to
 * the cache-clean event on the "plugin_main" bus when that bus is an RxBus. Each subscription
 * keeps its disposable in mSniperDisposableList. Both consumers read the shared invoke flag and
 * ignore events while it is false. An exception thrown by a handler is passed to
 * BusEventErrorHandler and does not propagate back to the bus.
 */
package com.yy.mobile.ui.setting;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginStateChange_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onModifyPwdKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISettingClient_onCleanCacheSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SettingActivity$$EventBinder extends EventProxy<SettingActivity> {
    @Override
    public void bindEvent(SettingActivity target) {
        // compareAndSet makes binding idempotent: only the first call after invoke is false
        // subscribes. A repeated call does nothing, so no event is delivered twice to the
        // activity.
        if (invoke.compareAndSet(false,true)){
            this.target = target;
            // Every project-bus subscription feeds mProjectConsumer, which ends in
            // projectEventConsume below.
            mSniperDisposableList.add( RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class,true).subscribe(mProjectConsumer) );
            mSniperDisposableList.add( RxBus.getDefault().register(IAuthClient_onLoginStateChange_EventArgs.class,true).subscribe(mProjectConsumer) );
            mSniperDisposableList.add( RxBus.getDefault().register(IAuthClient_onModifyPwdKickOff_EventArgs.class,true).subscribe(mProjectConsumer) );
            mSniperDisposableList.add( RxBus.getDefault().register(IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs.class,true).subscribe(mProjectConsumer) );
            mSniperDisposableList.add( RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class,true).subscribe(mProjectConsumer) );
            // The plugin bus is looked up up to three times. When it is absent or is not an RxBus,
            // this subscription is skipped and onCleanCacheSuccess is never called through this
            // binder.
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(ISettingClient_onCleanCacheSuccess_EventArgs.class,true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped before target is touched.
        if (!invoke.get())return;
        if (event instanceof ISettingClient_onCleanCacheSuccess_EventArgs ) {
            try{
                // The throwable is caught so a failing handler is reported together with its
                // method name and event, instead of escaping into the bus subscription.
                target.onCleanCacheSuccess((ISettingClient_onCleanCacheSuccess_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onCleanCacheSuccess", event, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get())return;
        // These are independent if blocks, not else-if. An event object is tested against every
        // type, and each type it matches gets its handler called.
        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            try{
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", event, e);
            }
        }
        if (event instanceof IAuthClient_onLoginStateChange_EventArgs) {
            try{
                target.onLoginStateChange((IAuthClient_onLoginStateChange_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLoginStateChange", event, e);
            }
        }
        if (event instanceof IAuthClient_onModifyPwdKickOff_EventArgs) {
            try{
                target.onModifyPwdKickOff((IAuthClient_onModifyPwdKickOff_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onModifyPwdKickOff", event, e);
            }
        }
        if (event instanceof IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs) {
            try{
                target.onGetChannelIdByUidRsp((IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onGetChannelIdByUidRsp", event, e);
            }
        }
        if (event instanceof IProfileClient_onRequestProfile_EventArgs) {
            try{
                target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onRequestProfile", event, e);
            }
        }
    }
}
