/*
 * Connects MobileLivePersonalReplayFragment to its event buses. bindEvent subscribes once to two
 * event types on the default RxBus. It also subscribes to the replay-tips event on the "Live"
 * plugin bus, when that bus exists and is an RxBus. Each subscription is kept in
 * mSniperDisposableList. The two consume methods pick the fragment handler by the event's runtime
 * type and do nothing while invoke is false. Any Throwable from a handler goes to
 * BusEventErrorHandler rather than back into the bus.
 */
package com.yy.mobile.ui.mobilelive;

import com.duowan.mobile.entlive.events.IReplayShowTipsClient_showReplayShowTips_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryRecordListInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLivePersonalReplayFragment$$EventBinder extends EventProxy<MobileLivePersonalReplayFragment> {
    @Override
    public void bindEvent(MobileLivePersonalReplayFragment mobileLivePersonalReplayFragment) {
        // compareAndSet makes a repeated bindEvent a no-op while invoke is already true, so
        // subscriptions are not added twice; the fragment relies on this, since it calls bindEvent
        // on the same binder every time events are bound.
        if (invoke.compareAndSet(false, true)) {
            target = mobileLivePersonalReplayFragment;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onQueryRecordListInfo_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            // When the Live bus is absent or is not an RxBus, the plugin subscription is skipped
            // without error, and this binder never delivers the replay-tips event.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IReplayShowTipsClient_showReplayShowTips_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object targetEvent) {
        // Events that arrive after invoke turns false are dropped, so the target is not called
        // once binding is off.
        if (!invoke.get()) {
            return;
        }

        if (targetEvent instanceof IReplayShowTipsClient_showReplayShowTips_EventArgs) {
            try {
                target.onShowReplayTips((IReplayShowTipsClient_showReplayShowTips_EventArgs) targetEvent);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "showReplayShowTips", targetEvent, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object targetEvent) {
        if (!invoke.get()) {
            return;
        }

        // Each handler call has its own try block, so a failure is reported under that event's
        // name and does not stop the next type check.
        if (targetEvent instanceof IMobileLiveClient_onQueryRecordListInfo_EventArgs) {
            try {
                target.onQueryRecordListInfo((IMobileLiveClient_onQueryRecordListInfo_EventArgs) targetEvent);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onQueryRecordListInfo", targetEvent, e);
            }
        }
        if (targetEvent instanceof IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs) {
            try {
                target.onDeleteMobileLiveReplayHistories((IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs) targetEvent);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onDeleteMobileLiveReplayHistories", targetEvent, e);
            }
        }
    }
}
