/*
 * Connects a PluginCenterModule to the RxBus so each IChannelApiList_PlayEntranceEvent reaches its
 * receiveNavigation method. bindEvent subscribes once, and projectEventConsume forwards matching
 * events while the invoke flag is set, reporting any thrown error instead of letting it escape.
 */
package com.yy.live.module.plugincentermodule;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelApiList_PlayEntranceEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PluginCenterModule$$EventBinder extends EventProxy<PluginCenterModule> {
    @Override
    public void bindEvent(PluginCenterModule pluginCenterModule) {
        // compareAndSet lets only the first bindEvent register, so repeated calls add no extra
        // subscription.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = pluginCenterModule;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelApiList_PlayEntranceEvent.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object obj) {
        if (this.invoke.get()) {
            if (obj instanceof IChannelApiList_PlayEntranceEvent) {
                try {
                    this.target.receiveNavigation((IChannelApiList_PlayEntranceEvent) obj);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(this.target, "receiveNavigation", obj, th);
                }
            }
        }
    }
}
