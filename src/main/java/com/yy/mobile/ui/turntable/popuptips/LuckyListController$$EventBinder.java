/*
 * Connects LuckyListController to the event buses. bindEvent subscribes once to the grab-chest and
 * lucky-list query results on the default RxBus. When the Live plugin bus is an RxBus, it also
 * subscribes there to TurnTableLottoryInfo broadcasts. Each delivery reaches pluginEventConsume or
 * projectEventConsume, which drop events once the invoke flag is cleared and dispatch by type to
 * the matching controller method. Anything a handler throws is reported instead of escaping into
 * the bus.
 */
package com.yy.mobile.ui.turntable.popuptips;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;

public class LuckyListController$$EventBinder extends EventProxy<LuckyListController> {
    @java.lang.Override
    public void bindEvent(LuckyListController target) {
        // compareAndSet lets only the first call register, so a repeated bind does not subscribe
        // twice or cause duplicate deliveries.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is optional; without it only the two query results are received, and
            // onLotteryInfo is not called through this binder.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(TurnTableLottoryInfo.class, true).subscribe(mPluginConsumer));
            }
        }

    }

    @Override
    public void pluginEventConsume(Object __result) {
        if (!invoke.get()) {
            return;
        }

        // A failing handler is reported with the target, a label and the event, and the exception
        // goes no further.
        if (__result instanceof TurnTableLottoryInfo) {
            try {
                target.onLotteryInfo(((TurnTableLottoryInfo) __result));
            } catch (Throwable __e) {
                BusEventErrorHandler.reportError(target, "onExecute", __result, __e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object __result) {
        if (!invoke.get()) {
            return;
        }

        if (__result instanceof IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) {
            try {
                target.onGrabChestResult(((IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) __result));
            } catch (Throwable __e) {
                BusEventErrorHandler.reportError(target, "onQueryTurnTableGrabChest", __result, __e);
            }
        }
        if (__result instanceof IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs) {
            try {
                target.onLuckyListResult(((IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs) __result));
            } catch (Throwable __e) {
                BusEventErrorHandler.reportError(target, "onQueryTrunTableLuckyList", __result, __e);
            }
        }
    }
}
