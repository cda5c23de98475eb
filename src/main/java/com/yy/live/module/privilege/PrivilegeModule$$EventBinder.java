/*
 * Connects a PrivilegeModule to the RxBus so each
 * IChannelLinkClient_onJoinChannelSuccess_EventArgs reaches its onJoinChannelSuccess method.
 * bindEvent subscribes once, and projectEventConsume forwards matching events while the invoke
 * flag is set, passing any thrown error to BusEventErrorHandler.
 */
package com.yy.live.module.privilege;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PrivilegeModule$$EventBinder extends EventProxy<PrivilegeModule> {
    @Override
    public void bindEvent(PrivilegeModule privilegeModule) {
        // compareAndSet lets only the first bindEvent register a subscription, so calling it twice
        // does not deliver each event twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = privilegeModule;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object obj) {
        if (this.invoke.get()) {
            if (obj instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    this.target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) obj);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", obj, th);
                }
            }
        }
    }
}
