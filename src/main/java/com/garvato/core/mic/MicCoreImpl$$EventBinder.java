/*
 * Connects a MicCoreImpl to the RxBus. bindEvent subscribes to leave-channel and basic-user-info
 * events, and projectEventConsume sends each received event to the matching target method. The
 * atomic invoke flag allows binding only once and also gates dispatch, so nothing is delivered
 * before a target is set.
 */
package com.garvato.core.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MicCoreImpl$$EventBinder extends EventProxy<MicCoreImpl> {
    public MicCoreImpl$$EventBinder() {
    }

    @Override
    public void bindEvent(MicCoreImpl target) {
        // compareAndSet lets only the first call store the target and subscribe, keeping each
        // disposable in mSniperDisposableList. Later calls do nothing, so the same events are not
        // subscribed twice.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, Boolean.valueOf(true)).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class, Boolean.valueOf(true)).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object subscriber) {
        if(this.invoke.get()) {
            if(subscriber instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                // Each handler runs in its own try block, so a thrown error is reported with the
                // event name instead of escaping into the bus subscriber.
                try {
                    this.target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)subscriber);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", subscriber, e);
                }
            }

            if(subscriber instanceof IUserClient_onRequestBasicUserInfo_EventArgs) {
                try {
                    this.target.onRequestBasicUserInfo((IUserClient_onRequestBasicUserInfo_EventArgs)subscriber);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onRequestBasicUserInfo", subscriber, e);
                }
            }

        }
    }
}
