/*
 * Connects a MagicCrystalBallController to two event buses and routes each received event to the
 * matching handler on it. bindEvent stores the target and subscribes: the project-wide RxBus for
 * the grab-chest query result, and the "Live" plugin bus, when it is an RxBus, for the
 * crystal-ball entity, the lottery info and the turntable broadcast. The shared invoke flag guards
 * binding and gates both consume methods, so events are handled only while it is true.
 */
package com.yy.mobile.ui.magichat;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.garvato.core.gift.MagicCrystalBallEntity;

public class MagicCrystalBallController$$EventBinder extends EventProxy<MagicCrystalBallController> {
    @Override
    public void bindEvent(MagicCrystalBallController target) {
        // compareAndSet lets only the first call through while the flag is true, so a repeated
        // bindEvent cannot add the same subscriptions twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;

            // Grab-chest results are delivered through mProjectConsumer; the three plugin-bus
            // types registered below share mPluginConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs.class,true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and may be absent or of another type; each
            // registration is skipped in that case, leaving only the project subscription.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(MagicCrystalBallEntity.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(TurnTableLottoryInfo.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }


    @Override
    public void pluginEventConsume(Object o) {
        // Dispatch is by instanceof, one handler per type; an exception from a handler is reported
        // with the target, a method label and the event instead of reaching the bus subscription.
        if (invoke.get()) {
            if (o instanceof MagicCrystalBallEntity) {
                try {
                    target.onMagicCrystalBallEntity((MagicCrystalBallEntity) o);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onExecute", o, t);

                }
            }
            if (o instanceof TurnTableLottoryInfo) {
                try {
                    target.onTurnTableLottoryInfo((TurnTableLottoryInfo) o);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onExecute", o, t);

                }
            }
            if (o instanceof IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs) {
                try {
                    target.onBroadCastTurnTable((IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs) o);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onBroadCastTurnTableBC", o, t);

                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        if (invoke.get()) {
            if (o instanceof IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) {
                try {
                    target.onQueryTurnTableGrabChest((IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) o);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onQueryTurnTableGrabChest", o, t);

                }
            }
        }
    }
}
