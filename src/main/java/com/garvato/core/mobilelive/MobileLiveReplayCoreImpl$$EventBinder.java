/*
 * Routes replay seekbar and play-time events from RxBus to MobileLiveReplayCoreImpl. bindEvent
 * subscribes both event types to one shared consumer. projectEventConsume checks each argument's
 * type and calls handleSeekbarChanged or handleReplayTimeChanged. Any Throwable from those calls
 * goes to BusEventErrorHandler rather than back onto the bus.
 */
package com.garvato.core.mobilelive;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveReplayCoreImpl$$EventBinder extends EventProxy<MobileLiveReplayCoreImpl>{

	@Override
	public void bindEvent(final MobileLiveReplayCoreImpl target) {
        // The compare-and-set lets only the first bindEvent call store the target and subscribe,
        // so repeated binds add no duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs.class, true).subscribe(mProjectConsumer));
                    mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayTimeChanged_EventArgs.class, true).subscribe(mProjectConsumer));
	}

	@Override
	public void projectEventConsume(Object arg) {
        // Events that arrive while the flag is false are dropped without reaching the target.
        if (!invoke.get()) {
            return;
        }
        // The two checks are independent ifs, so each argument is tested against both event types.
        if (arg instanceof IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) {
            try {
                target.handleSeekbarChanged(((IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) arg));
            } catch (Throwable t1) {
                BusEventErrorHandler.reportError(target, "onReplaySeekbarChanged", arg, t1);
            }
        }
                    if (arg instanceof IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) {
                try {
                    target.handleReplayTimeChanged(((IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) arg));
                } catch (Throwable t2) {
                    BusEventErrorHandler.reportError(target, "onReplayTimeChanged", arg, t2);
                }
            }
	}
	
}
