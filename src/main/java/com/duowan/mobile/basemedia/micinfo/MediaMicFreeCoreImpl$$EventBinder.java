/*
 * Subscribes a MediaMicFreeCoreImpl to six bus event types and routes each received event to the
 * matching handler on that object. bindEvent registers the subscriptions once, guarded by the
 * invoke flag, and every subscription feeds the shared mProjectConsumer, whose events reach
 * projectEventConsume. That method ignores events while the flag is false, tests the event against
 * each type with separate instanceof checks, and hands any Throwable from a handler to
 * BusEventErrorHandler with a label, so a failing handler does not propagate back into the bus.
 */
package com.duowan.mobile.basemedia.micinfo;

import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MediaMicFreeCoreImpl$$EventBinder extends EventProxy<MediaMicFreeCoreImpl> {
    @Override
    public void bindEvent(MediaMicFreeCoreImpl target) {
        // compareAndSet lets only the first call register; a repeated bindEvent, for example from
        // a second onEventBind on the core, adds no duplicate subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each returned disposable is kept in mSniperDisposableList, which holds every
            // subscription this proxy made.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(MicStateInfoEventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(OnJoinChannelSuccessForBaseMedia.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // While the flag is false, nothing is called on target, so events from a proxy that was
        // never bound, or whose flag has been cleared, are dropped.
        if (!this.invoke.get()) {
            return;
        }
        // The checks are independent ifs rather than else-if, so an object matching several listed
        // types would reach each matching handler.
        if (o instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
            try {
                this.target.handleUserDetailInfo((IUserClient_onRequestDetailUserInfo_EventArgs)o);
            } catch (Throwable e) {
                // The label is the event name, not always the handler name; here it is
                // "onRequestDetailUserInfo" while the method called is handleUserDetailInfo.
                BusEventErrorHandler.reportError(this.target, "onRequestDetailUserInfo",o, e);
            }
        }

        if (o instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            try {
                this.target.onUpdateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs)o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "updateCurrentChannelInfo",o, e);
            }
        }

        if (o instanceof MicStateInfoEventArgs) {
            try {
                this.target.onUpdateSelfMicState((MicStateInfoEventArgs)o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onUpdateSelfMicState",o, e);
            }
        }

        if (o instanceof OnJoinChannelSuccessForBaseMedia) {
            try {
                this.target.onJoinChannelSuccess((OnJoinChannelSuccessForBaseMedia)o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess",o, e);
            }
        }

        if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                this.target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel",o, e);
            }
        }

        if (o instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
            try {
                this.target.onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs)o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onChannelTuoRenChanged",o, e);
            }
        }
    }
}
