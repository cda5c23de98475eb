/*
 * Connects RedPacketCoreImpl to the RxBus. bindEvent subscribes once to leave-clear events, and
 * projectEventConsume forwards each one to the target's onLeaveClear, reporting any throwable
 * instead of propagating it.
 */
package com.garvato.core.redpacket;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onLeaveClear_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RedPacketCoreImpl$$EventBinder extends EventProxy<RedPacketCoreImpl> {

    @Override
    public void bindEvent(RedPacketCoreImpl target) {
        // compareAndSet turns repeated bindEvent calls into no-ops, so only the first target is
        // kept and only one subscription is added.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onLeaveClear_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IMediaVideoBasicClient_onLeaveClear_EventArgs) {
                try {
                    this.target.onLeaveClear((IMediaVideoBasicClient_onLeaveClear_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLeaveChannelClear", event, e);
                }
            }
        }
    }
}
