/*
 * Connects a CommonTipCoreImpl to the default RxBus: binding subscribes to leave-current-channel
 * events, and each one goes to onLeaveChannel, with handler errors reported instead of thrown.
 */
package com.yy.mobile.ui.commontip.core;

import com.yy.android.sniper.api.event.EventProxy;

public class CommonTipCoreImpl$$EventBinder extends EventProxy<CommonTipCoreImpl> {

    @Override
    public void bindEvent(CommonTipCoreImpl target) {
        // Only the first call registers while invoke is true, which prevents a second subscription
        // from repeated binds.
        if(this.invoke.compareAndSet(false,true)){
            this.target = target;
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class , true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object mEvent) {
        // Events that arrive while invoke is false are ignored.
        if(!invoke.get())return;
        if (mEvent instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try{
                target.onLeaveChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) mEvent);
            } catch (Throwable e) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target , "leaveCurrentChannel" , mEvent, e);
            }
        }
    }
}
