package com.yy.mobile.livebizwrapper.programinfo.presenter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * This class is generated, do not edit it.
 */
public class ChannelOnlineCountHandler$$EventBinder extends EventProxy<ChannelOnlineCountHandler> {
    public ChannelOnlineCountHandler$$EventBinder() {
    }

    @Override
    public void bindEvent(ChannelOnlineCountHandler target) {
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object event) {
        if (this.invoke.get() && event instanceof IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
            try {
                this.target.onOnlineCountUpdated((IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs)event);
            } catch (Throwable error) {
                BusEventErrorHandler.reportError(this.target, "updateCurrentChannelOnlineCount", event, error);
            }
        }

    }
}
