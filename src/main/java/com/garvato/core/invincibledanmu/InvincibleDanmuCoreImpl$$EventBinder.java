/*
 * Connects an InvincibleDanmuCoreImpl to the leave-channel bus event. bindEvent subscribes once
 * and records the disposable in mSniperDisposableList; projectEventConsume then forwards each
 * matching event to the target's onLeaveCurrentChannel. Both methods consult the shared invoke
 * flag, so events are only delivered while the binder is marked as bound.
 */
package com.garvato.core.invincibledanmu;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

import io.reactivex.disposables.Disposable;

public class InvincibleDanmuCoreImpl$$EventBinder extends EventProxy<InvincibleDanmuCoreImpl> {
    @Override
    public void bindEvent(InvincibleDanmuCoreImpl target) {
        // compareAndSet lets only the first call register; a second bindEvent finds invoke already
        // true and neither replaces target nor adds a second subscription.
        if (invoke.compareAndSet(false, true)) {
           this.target =  target;
           Disposable onLeaveCurrentChannelDisposable =
                    RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                            .subscribe(mProjectConsumer);
            mSniperDisposableList.add(onLeaveCurrentChannelDisposable);
        }
    }

    @Override
    public void projectEventConsume(Object param) {
        // Events arriving while invoke is false are ignored, and any other payload type falls
        // through without action.
        if (invoke.get()) {
           if(param instanceof  IChannelLinkClient_leaveCurrentChannel_EventArgs){
               IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs = (IChannelLinkClient_leaveCurrentChannel_EventArgs)param;
               // Any Throwable from the handler is reported together with the event name and
               // payload instead of being rethrown into the bus stream.
               try {
                   this.target.onLeaveCurrentChannel(eventArgs);
               }catch(Throwable throwable){
                   BusEventErrorHandler.reportError(this.target,"leaveCurrentChannel",param,throwable);
               }
           }
        }
    }
}
