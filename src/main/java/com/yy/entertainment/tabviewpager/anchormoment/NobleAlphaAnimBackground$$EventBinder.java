/*
 * Forwards MomentHeaderPortraitEventArgs from the default RxBus to
 * NobleAlphaAnimBackground.onMomentHeaderPortraitEvent. compareAndSet on invoke makes repeated
 * bindEvent calls subscribe only once. Events arriving while invoke is false are dropped. Any
 * Throwable from the handler goes to BusEventErrorHandler instead of reaching the bus.
 */
package com.yy.entertainment.tabviewpager.anchormoment;

import com.duowan.mobile.entlive.events.MomentHeaderPortraitEventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NobleAlphaAnimBackground$$EventBinder extends EventProxy<NobleAlphaAnimBackground> {
    @Override
    public void bindEvent(NobleAlphaAnimBackground target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(MomentHeaderPortraitEventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof MomentHeaderPortraitEventArgs) {
            try {
                this.target.onMomentHeaderPortraitEvent((MomentHeaderPortraitEventArgs) event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onMomentHeaderPortraitEventArgs", event, e);
            }
            return;
        }
    }
}
