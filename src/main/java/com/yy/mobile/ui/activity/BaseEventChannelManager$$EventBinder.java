/*
 * Bridges bus events to the manager's handlers. bindEvent stores the target and subscribes one
 * shared consumer to six event classes on the default RxBus. That consumer passes each event to
 * projectEventConsume, which checks the event's type and calls the matching handler on the target.
 * The invoke flag is the shared state: bindEvent sets it once, and projectEventConsume drops
 * events while it is false, so bindEvent must run before any event can reach the target.
 */
package com.yy.mobile.ui.activity;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCancelLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicMutiInvite_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_notifyAnchorAuthTurnInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BaseEventChannelManager$$EventBinder extends EventProxy<BaseEventChannelManager> {

    @Override
    public void bindEvent(BaseEventChannelManager target) {

        // compareAndSet lets only the first call through, so a second bindEvent returns before
        // registering again and each event class is subscribed once per binder.
        if(!invoke.compareAndSet(false, true)) {
            return;
        }

        // Set before subscribing, since projectEventConsume calls methods on target as soon as
        // events arrive.
        this.target = target;
	// All six subscriptions share mProjectConsumer and are kept together in mSniperDisposableList.
	mSniperDisposableList.add(RxBus.getDefault().register(IMicClient_notifyAnchorAuthTurnInfo_EventArgs.class, true).subscribe(mProjectConsumer));
	mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
	mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onCancelLianMai_EventArgs.class, true).subscribe(mProjectConsumer));
	mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onServerRespond_EventArgs.class, true).subscribe(mProjectConsumer));
	mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onInviteLianMai_EventArgs.class, true).subscribe(mProjectConsumer));
	mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicMutiInvite_EventArgs.class, true).subscribe(mProjectConsumer));

    }

    @Override
    public void projectEventConsume(final Object event) {
        // Events that arrive while the flag is false are ignored rather than passed to the target.
        if(!invoke.get()) {
            return;
        }
        // The type checks are separate ifs, not else-if, so every check runs for each event. A
        // handler's failure is caught and reported with its event name, so it does not stop later
        // checks or reach the bus.
        if (event instanceof IMicClient_notifyAnchorAuthTurnInfo_EventArgs) {
            try {
                 target.onNotifyAnchorAuthTurnInfo(((IMicClient_notifyAnchorAuthTurnInfo_EventArgs)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "notifyAnchorAuthTurnInfo", event,throwable);
            }
        }


        if (event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
            try {
                 target.onUpdateCurrentChannelMicQueue(((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", event,throwable);
            }
        }


        if (event instanceof ILianMaiClient_onCancelLianMai_EventArgs) {
            try {
                 target.onCancelLianMai(((ILianMaiClient_onCancelLianMai_EventArgs)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onCancelLianMai", event,throwable);
            }
        }


        if (event instanceof ILianMaiClient_onServerRespond_EventArgs) {
            try {
                 target.onServerRespond(((ILianMaiClient_onServerRespond_EventArgs)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onServerRespond", event,throwable);
            }
        }


        if (event instanceof ILianMaiClient_onInviteLianMai_EventArgs) {
            try {
                 // The invite event goes to onInviteLianMai2, while errors are reported under the
                 // name "onInviteLianMai".
                 target.onInviteLianMai2(((ILianMaiClient_onInviteLianMai_EventArgs)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onInviteLianMai", event,throwable);
            }
        }


        if (event instanceof IChannelMicStateClient_channelMicMutiInvite_EventArgs) {
            try {
                 target.onChannelMicMutiInvite(((IChannelMicStateClient_channelMicMutiInvite_EventArgs)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "channelMicMutiInvite", event,throwable);
            }
        }

    }
}
