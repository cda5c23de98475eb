/*
 * Routes RxBus MicStateInfoEventArgs events to a ChannelMicStateHelper. bindEvent subscribes the
 * shared consumer at most once. projectEventConsume forwards a matching event to
 * onMicStateInfoEventArgs. Any throwable from the handler goes to BusEventErrorHandler and does
 * not propagate into the bus.
 */
package com.duowan.mobile.basemedia.channel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelMicStateHelper$$EventBinder extends EventProxy<ChannelMicStateHelper> {
    @Override
    public void bindEvent(ChannelMicStateHelper target) {
        // compareAndSet turns repeated bindEvent calls into no-ops, so a second call cannot add a
        // duplicate subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(MicStateInfoEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events that arrive while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
            do {
                {
                    if (o instanceof com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs) {
                        try {
                            target.onMicStateInfoEventArgs((com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs) o);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onMicStateInfoEventArgs", o, e);
                        }
                        return;
                    }
                }
            } while (false);
        }
    }
}
