/*
 * Routes the RxBus leave-channel event to a CommonWebDialogCoreImp. bindEvent registers the
 * subscription only on its first call, which the invoke flag guards. projectEventConsume forwards
 * only while that flag is set. It passes any Throwable from the handler to BusEventErrorHandler.
 */
package com.garvato.core.webdialog;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class CommonWebDialogCoreImp$$EventBinder extends EventProxy<CommonWebDialogCoreImp> {

    @Override
    public void bindEvent(CommonWebDialogCoreImp target) {
        // compareAndSet makes a second bindEvent call a no-op, so no duplicate subscription is
        // added and the first target is kept.
        if (invoke.compareAndSet(false, true)) {
            this.target= target;
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }


    @Override
    public void projectEventConsume(Object o) {
        if (invoke.get()) {
            if(o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
                try{
                    this.target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)o);
                } catch(Throwable e){
                    // The failure is reported with the event name instead of propagating out of
                    // the consumer.
                    BusEventErrorHandler.reportError(target,"leaveCurrentChannel",o,e);
                }
                return ;
            }
        }
    }
}
