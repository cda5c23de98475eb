/*
 * Routes bus events to a NobleEffectController. bindEvent subscribes once. It listens for
 * leave-channel events on the default RxBus, and for super-seat, growth and noble-purchase beans
 * on the "Live" plugin bus. The two consume methods check the event type and call the matching
 * controller handler. Each handler call is wrapped so that a thrown error is passed to
 * BusEventErrorHandler and does not reach the bus. Both consume methods first check the same
 * invoke flag that bindEvent sets.
 */
package com.yy.mobile.ui.noble;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.noble.bean.BuyNobleBcInfo;
import com.garvato.core.noble.bean.NobleGrowthInfo;
import com.garvato.core.noble.bean.SuperSeatInfoBean;

public class NobleEffectController$$EventBinder extends EventProxy<NobleEffectController> {
    @Override
    public void bindEvent(NobleEffectController target) {
        // compareAndSet lets only the call that flips the flag from false to true store the target
        // and subscribe, so a repeated bindEvent while bound adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Leave-channel events from the default bus are fed to mProjectConsumer, and the
            // plugin-bus events below go to mPluginConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            // Each plugin registration checks again that the "Live" bus exists and is an RxBus. If
            // it is not, that subscription is skipped silently and only the leave-channel
            // subscription remains.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus)
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(SuperSeatInfoBean.class, true).subscribe(mPluginConsumer));
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus)
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(NobleGrowthInfo.class, true).subscribe(mPluginConsumer));
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus)
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(BuyNobleBcInfo.class, true).subscribe(mPluginConsumer));
        }
    }

    @Override
    public void pluginEventConsume(Object eventArgs) {
        // Events that arrive while the flag is false are dropped without reaching the target.
        if (invoke.get()) {
            // The three type checks are independent ifs, so each event runs at most the one
            // handler whose type it matches.
            if (eventArgs instanceof SuperSeatInfoBean) {
                try {
                    target.onSuperSeatInfo((SuperSeatInfoBean) eventArgs);
                } catch (Throwable cause) {
                    BusEventErrorHandler.reportError(target, "onShowSuperSeatEnterAnimation", eventArgs, cause);
                }
            }
            if (eventArgs instanceof NobleGrowthInfo) {
                try {
                    target.onGrowthInfo((NobleGrowthInfo) eventArgs);
                } catch (Throwable cause) {
                    BusEventErrorHandler.reportError(target, "onExecute", eventArgs, cause);
                }
            }
            if (eventArgs instanceof BuyNobleBcInfo) {
                try {
                    target.onBuyNobleInfo((BuyNobleBcInfo) eventArgs);
                } catch (Throwable cause) {
                    BusEventErrorHandler.reportError(target, "onExecute", eventArgs, cause);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        // Same guard as the plugin path: nothing is delivered unless the flag is set.
        if (invoke.get()) {
            if (eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) eventArgs);
                } catch (Throwable cause) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs, cause);
                }
            }
        }
    }
}
