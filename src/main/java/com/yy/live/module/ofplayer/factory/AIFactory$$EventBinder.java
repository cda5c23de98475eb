/*
 * Connects AIFactory to the "Live" plugin bus. bindEvent subscribes to BroadCastEntity events.
 * Each event that arrives while bound goes to onBottomAreaQueueEnd, and any throwable it raises is
 * reported through BusEventErrorHandler rather than thrown again.
 */
package com.yy.live.module.ofplayer.factory;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.messagequeue.BroadCastEntity;

public class AIFactory$$EventBinder extends EventProxy<AIFactory> {
    @Override
    public void bindEvent(AIFactory target) {
        // The compareAndSet lets only the first bindEvent call register. Later calls return at
        // once while invoke is still true.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        // Subscribes only when the bus exists and is an RxBus. Otherwise the binder is marked as
        // bound but never receives events.
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(BroadCastEntity.class, true).subscribe(mPluginConsumer));
        }
    }

    @Override
    public void pluginEventConsume(Object eventArgs) {
        // Events that arrive after invoke has been cleared are dropped.
        if (!invoke.get()) {
            return;
        }
        if (eventArgs instanceof BroadCastEntity) {
            try {
                target.onBottomAreaQueueEnd((BroadCastEntity) eventArgs);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onBottomAreaQueueEnd", eventArgs, e);
            }
        }
    }
}
