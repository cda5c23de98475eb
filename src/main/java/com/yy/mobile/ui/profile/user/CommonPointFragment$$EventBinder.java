/*
 * Routes bus events to a CommonPointFragment: bindEvent subscribes to two event types on the
 * default RxBus and one on the plugin_main bus, and the two consume methods pass each matching
 * event to the fragment's handler. The invoke flag gates both binding and delivery, and target
 * holds the fragment set at bind time. Any Throwable from a handler is caught and passed to
 * BusEventErrorHandler with the event's name.
 */
package com.yy.mobile.ui.profile.user;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IArtistClient_onBatchQueryFansNumRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * 共同关注
 */
public class CommonPointFragment$$EventBinder extends EventProxy<CommonPointFragment> {
    @Override
    public void bindEvent(CommonPointFragment obj) {
        // compareAndSet makes only the first call register. Later calls while invoke is true do
        // nothing, so subscriptions are never added twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = obj;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IArtistClient_onBatchQueryFansNumRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            // The common-subscribe response is subscribed only when the plugin_main bus exists and
            // is an RxBus. Otherwise the fragment never receives it and its list request ends only
            // by timeout.
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_main")).register(ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without reaching the fragment.
        if (this.invoke.get()) {
            if (event instanceof ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs) {
                try {
                    this.target.handleCommonSubscribeListRsp(((ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs) event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onQueryCommonSubscribeListRsp", event, e);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (this.invoke.get()) {
            if (event instanceof IUserClient_onRequestBasicUserInfo_EventArgs) {
                try {
                    this.target.handleBasicUserInfo(((IUserClient_onRequestBasicUserInfo_EventArgs) event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onRequestBasicUserInfo", event, e);
                }
            }
            if (event instanceof IArtistClient_onBatchQueryFansNumRsp_EventArgs) {
                try {
                    this.target.handleFansNumRsp(((IArtistClient_onBatchQueryFansNumRsp_EventArgs) event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onBatchQueryFansNumRsp", event, e);
                }
            }
        }
    }

}
