/*
 * Delivers channel-type-change events from RxBus to a BaseViewingRoom. bindEvent subscribes once,
 * and projectEventConsume forwards matching events to the room's onCurrentChannelTypeChange.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelTypeChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BaseViewingRoom$$EventBinder extends EventProxy<BaseViewingRoom> {
    @Override
    public void bindEvent(BaseViewingRoom target) {
        // The compare-and-set means only the first bindEvent while the flag is false stores the
        // target and registers.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentChannelTypeChange_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
    @Override
    public void projectEventConsume(Object o) {
        // Other event types, or any event arriving while the flag is false, are ignored.
        if(invoke.get() && o instanceof IChannelLinkClient_onCurrentChannelTypeChange_EventArgs){
            try {
                    this.target.onCurrentChannelTypeChange((IChannelLinkClient_onCurrentChannelTypeChange_EventArgs)o);
            } catch (Throwable th) {
                // A throwing handler is reported with the target, method name and event instead of
                // propagating into the bus.
                BusEventErrorHandler.reportError(this.target, "onCurrentChannelTypeChange", o, th);
            }
        }
    }
}
