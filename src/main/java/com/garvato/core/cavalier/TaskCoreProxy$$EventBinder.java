/*
 * Subscribes a TaskCoreProxy to two bus events and forwards each to its handler. bindEvent stores
 * the target and registers for leave-channel events on the app RxBus, adding each subscription to
 * mSniperDisposableList. It also registers for gift combo state events on the Live plugin bus, but
 * only when that bus exists and is an RxBus. Both consume methods drop events while the invoke
 * flag is false, and they report any exception the handler throws instead of letting it reach the
 * bus.
 */
package com.garvato.core.cavalier;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.combo.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * <p>
 *     TaskCoreProxy 的事件绑定：订阅离开频道和礼物连击状态事件；
 * </p>
 */
public class TaskCoreProxy$$EventBinder extends EventProxy<TaskCoreProxy> {

    @Override
    public void bindEvent(TaskCoreProxy target) {

        // The compare-and-set lets only the first call register, so repeated binds add no
        // duplicate subscriptions while the flag stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IGiftComboClient_onGiftComboTypeState_EventArgs.class, true).subscribe(mPluginConsumer));
            }

        }
    }

    @Override
    public void pluginEventConsume(Object args) {
        if (!invoke.get()) {
            return;
        }
        // The instanceof check keeps other event types from reaching the cast.
        if (args instanceof IGiftComboClient_onGiftComboTypeState_EventArgs) {
            try {
                target.onGiftComboTypeState((IGiftComboClient_onGiftComboTypeState_EventArgs) args);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onGiftComboTypeState", args, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object args) {
        if (!invoke.get()) {
            return;
        }
        if (args instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) args);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", args, e);
            }
        }
    }
}
