/*
 * Connects CommonFuncNoticeImpl to the RxBus leave-channel event and hands each such event to its
 * onLeaveChannel handler.
 */
package com.garvato.core.comfunctionnotice;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class CommonFuncNoticeImpl$$EventBinder extends EventProxy<CommonFuncNoticeImpl>{

    @Override
    public void bindEvent(CommonFuncNoticeImpl target) {
        // compareAndSet makes binding happen only once, so repeated calls do not subscribe again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(final Object rxBusEvent) {
        // Events that arrive after invoke has been cleared are dropped.
        if (!invoke.get()) {
            return;
        }
        if (rxBusEvent instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)rxBusEvent);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target , "leaveCurrentChannel" , rxBusEvent , e);
            }
        }
    }
}
