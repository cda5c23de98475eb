/*
 * Routes bus events to ChannelLivingLayout. bindEvent subscribes the binder's consumer to four
 * event types on the default RxBus. projectEventConsume dispatches each delivered event by type to
 * the matching layout handler, and catches what a handler throws, reporting it instead of passing
 * it back to the bus.
 */
package com.yy.mobile.ui.widget;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.homeapi.model.HostLifeCircleEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCore_onRequestChannelAnchorInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Subscribes the layout to host life-cycle, anchor info, user info and join-channel events on the
 * default bus.
 */
public class ChannelLivingLayout$$EventBinder extends EventProxy<ChannelLivingLayout> {
    public ChannelLivingLayout$$EventBinder() {
    }

    @Override
    public void bindEvent(ChannelLivingLayout target) {
        // The compare-and-set lets only the first call subscribe; calls made while the flag stays
        // true add no duplicate subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(HostLifeCircleEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ILiveCore_onRequestChannelAnchorInfo_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // Events that arrive while the flag is false, before binding or after it is cleared, are
        // dropped, so no handler runs on a target that is not bound.
        if (!invoke.get()) {
            return;
        }
        ChannelLivingLayout t = this.target;
        try {
            if (object instanceof HostLifeCircleEvent) {
                t.onHostLifeCircleEvent((HostLifeCircleEvent) object);
            } else if (object instanceof ILiveCore_onRequestChannelAnchorInfo_EventArgs) {
                t.onRequestChannelAnchorInfo((ILiveCore_onRequestChannelAnchorInfo_EventArgs) object);
            } else if (object instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                t.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) object);
            } else if (object instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                t.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) object);
            }
        } catch (Throwable e) {
            // Reports the layout, the event's class name, the event and the error; the catch keeps
            // a handler's exception from propagating into the bus subscription.
            BusEventErrorHandler.reportError(this.target, object.getClass().getSimpleName(), object, e);
        }
    }
}
