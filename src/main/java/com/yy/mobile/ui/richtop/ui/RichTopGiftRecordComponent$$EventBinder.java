/*
 * Delivers bus events to a RichTopGiftRecordComponent. bindEvent subscribes three profile and
 * noble-commission event types on the default RxBus through mProjectConsumer, and two rich-top
 * event types on the "Live" plugin bus through mPluginConsumer. The two consume methods match the
 * event by class and forward it to the matching handler on the component. Both consume methods
 * depend on the invoke flag and on the target that bindEvent stores.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IEntIdentityClient_onSaleNobelCommissionResp_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * 事件绑定帮助类
 */
public class RichTopGiftRecordComponent$$EventBinder extends EventProxy<RichTopGiftRecordComponent>
{
    @Override
    public void bindEvent(RichTopGiftRecordComponent target)
    {
        // compareAndSet lets only the first call subscribe and store the target. Later calls leave
        // the existing subscriptions and target unchanged, so no event is delivered twice.
        if (invoke.compareAndSet(false, true))
        {
            this.target = target;
            // Event的订阅
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onSaleNobelCommissionResp_EventArgs.class, true).subscribe(mProjectConsumer));
            // If the "Live" plugin bus is absent or is not an RxBus, the rich-top subscription is
            // skipped. The component then never receives live-gift results from this binder.
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)(EventApi.getPluginBus("Live"))).register(IRichTopClient_onQueryRichTopLiveGift_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)(EventApi.getPluginBus("Live"))).register(IRichTopClient_onQueryRichTopError_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
    @Override
    public void pluginEventConsume(Object __notificationObj__)
    {
        // While the invoke flag is false, incoming events are dropped without reaching the target.
        if(invoke.get()) {
            // Each instanceof test stands on its own, so an object matching several event types is
            // passed to each matching handler.
            if (__notificationObj__ instanceof IRichTopClient_onQueryRichTopLiveGift_EventArgs) {
                try {
                    target.onQueryRichTopLiveGift((IRichTopClient_onQueryRichTopLiveGift_EventArgs)__notificationObj__);
                } catch (Throwable __throwable__) {
                    BusEventErrorHandler.reportError(target, "onQueryRichTopLiveGift", __notificationObj__, __throwable__);
                }
            }
            if (__notificationObj__ instanceof IRichTopClient_onQueryRichTopError_EventArgs) {
                try {
                    target.onRichTopError((IRichTopClient_onQueryRichTopError_EventArgs)__notificationObj__);
                } catch (Throwable __throwable__) {
                    BusEventErrorHandler.reportError(target, "onQueryRichTopError", __notificationObj__, __throwable__);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object __notificationObj__)
    {
        if (invoke.get()) {
            // Profile results go to onRequestProfile. The component only opens a card when the
            // profile's uid matches the row the user tapped.
            if (__notificationObj__ instanceof IProfileClient_onRequestProfile_EventArgs) {
                try {
                    target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs)__notificationObj__);
                } catch (Throwable __throwable__) {
                    BusEventErrorHandler.reportError(target, "onRequestProfile", __notificationObj__, __throwable__);
                }
            }
            // Single warnings and full warning lists are separate event types. They reach separate
            // handlers that update the same shared warning list.
            if (__notificationObj__ instanceof IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs) {
                try {
                    target.onSaleNobelCommissionWarn((IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs)__notificationObj__);
                } catch (Throwable __throwable__) {
                    BusEventErrorHandler.reportError(target, "onSaleNobelCommissionWarn", __notificationObj__, __throwable__);
                }
            }
            if (__notificationObj__ instanceof IEntIdentityClient_onSaleNobelCommissionResp_EventArgs) {
                try {
                    target.onSaleNobelCommissionResp((IEntIdentityClient_onSaleNobelCommissionResp_EventArgs)__notificationObj__);
                } catch (Throwable __throwable__) {
                    BusEventErrorHandler.reportError(target, "onSaleNobelCommissionResp", __notificationObj__, __throwable__);
                }
            }
        }
    }
}
