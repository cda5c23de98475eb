/*
 * Routes RxBus events to a TrueLovePresenter. bindEvent registers for MobileLiveRoomType and
 * TrueLoveInfoEventArgs, and projectEventConsume dispatches each event by type to
 * onRoomTypeChanged or onTrueLoveInfoEvent.
 */
package com.yy.entertainment.tabviewpager.anchortab;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.mobilelive.MobileLiveRoomType;
import com.garvato.core.truelove.TrueLoveInfoEventArgs;

public class TrueLovePresenter$$EventBinder extends EventProxy<TrueLovePresenter> {

    @Override
    public void bindEvent(TrueLovePresenter target) {
        // compareAndSet turns repeated bindEvent calls into no-ops until the flag is reset, so
        // subscriptions are not doubled.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(MobileLiveRoomType.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(TrueLoveInfoEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events that arrive while the flag is cleared are dropped.
        if (invoke.get()) {
            if (o instanceof MobileLiveRoomType) {
                // Each handler has its own try block, so a failure goes to BusEventErrorHandler
                // and does not propagate to the bus.
                try {
                    target.onRoomTypeChanged((com.garvato.core.mobilelive.MobileLiveRoomType) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryChannelType",
                            o, e);
                }
            }
            if (o instanceof TrueLoveInfoEventArgs) {
                try {
                    target.onTrueLoveInfoEvent((com.garvato.core.truelove.TrueLoveInfoEventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onAnchorTrueLoveGroupInfo",
                            o, e);
                }
            }
        }
    }
}
