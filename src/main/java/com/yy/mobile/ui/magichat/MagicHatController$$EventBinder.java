/*
 * Routes bus events to a MagicHatController. After bindEvent, grab-chest results from the default
 * RxBus and TurnTableLottoryInfo objects from the "Live" plugin bus are subscribed, with delivery
 * on the main thread. Both consume methods check the bound flag and the event type before calling
 * onGrabChestResult or onLotteryInfo.
 */
package com.yy.mobile.ui.magichat;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;

public class MagicHatController$$EventBinder extends EventProxy<MagicHatController> {
    @Override
    public void bindEvent(MagicHatController paramObject) {
        // compareAndSet lets only the first call bind, so later calls change neither the target
        // nor the subscriptions.
        if (invoke.compareAndSet(false, true)) {
            target = paramObject;
            boolean toMainThread = true;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs.class, toMainThread).subscribe(mProjectConsumer));
            // Without a "Live" plugin bus that is an RxBus, lottery events are never subscribed.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) (EventApi.getPluginBus("Live"))).register(TurnTableLottoryInfo.class, toMainThread).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object paramObject) {
        // Events that arrive while the flag is false are dropped.
        if (!invoke.get()) return;
        if (paramObject instanceof TurnTableLottoryInfo) {
            try {
                target.onLotteryInfo((TurnTableLottoryInfo) paramObject);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onExecute", paramObject, throwable);
            }
        }
    }

    @Override
    public void projectEventConsume(Object paramObject) {
        if (!invoke.get()) return;
        if (paramObject instanceof IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) {
            try {
                target.onGrabChestResult((IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) paramObject);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onQueryTurnTableGrabChest", paramObject, throwable);
            }
        }
    }
}
