/*
 * Connects PkArGiftManagerCoreImpl to the RxBus. bindEvent subscribes one shared consumer to three
 * event types and stores the subscriptions. projectEventConsume routes each arriving event to the
 * matching handler on the target. The inherited invoke flag lets binding happen once and stops
 * dispatch while it is false.
 */
package com.yy.mobile.core;

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.event.luckyzone.LuckyZoneChijiArEvent;

public class PkArGiftManagerCoreImpl$$EventBinder extends EventProxy<PkArGiftManagerCoreImpl> {

    @Override
    public void bindEvent(PkArGiftManagerCoreImpl target) {
        // compareAndSet lets only the first bind proceed, so a repeated call returns without
        // adding duplicate subscriptions or replacing the target.
        if (!invoke.compareAndSet(false, true))
            return;
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(LuckyZoneChijiArEvent.class, true)
                .subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onAnchorStopLiveResult_EventArgs.class, true)
                .subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent.class, true, true)
                .subscribe(mProjectConsumer));

    }

    @Override
    public void projectEventConsume(Object o) {
        // Events that arrive while the binder is not bound are dropped.
        if (!invoke.get()) {
            return;
        }
        // The three checks are independent ifs. Each handler runs inside its own catch, so a
        // Throwable is reported with the handler's label instead of reaching the bus subscriber.
        if (o instanceof LuckyZoneChijiArEvent) {
            try {
                target.onChijiEffectNotify((LuckyZoneChijiArEvent) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onChijiEFNotify", o, e);
            }
        }
        if (o instanceof IMobileLiveClient_onAnchorStopLiveResult_EventArgs) {
            try {
                target.onAnchorStopLiveResult((IMobileLiveClient_onAnchorStopLiveResult_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onAnchorStopLiveResult", o, e);
            }
        }
        if (o instanceof ReadyLeaveChannelEvent) {
            try {
                target.onReadyLeaveChannel((ReadyLeaveChannelEvent) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "readyLeaveChannel", o, e);
            }
        }
    }
}
