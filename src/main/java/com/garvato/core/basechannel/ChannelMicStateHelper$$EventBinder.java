/*
 * Connects ChannelMicStateHelper to RxBus for MicStateInfoEventArgs only. bindEvent subscribes
 * once, guarded by the invoke flag, and stores the target. projectEventConsume forwards matching
 * events while bound and reports any throw from the handler instead of letting it escape.
 */
package com.garvato.core.basechannel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelMicStateHelper$$EventBinder extends EventProxy<ChannelMicStateHelper> {
    @Override
    public void bindEvent(ChannelMicStateHelper target) {
        // Only the first call stores the target and subscribes.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(MicStateInfoEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object param) {
        if (invoke.get()) {
            if (param instanceof MicStateInfoEventArgs) {
                try {
                    target.onMicStateInfoEventArgs((MicStateInfoEventArgs) param);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(target, "onMicStateInfoEventArgs", param, t);
                }
            }
        }
    }
}
