/*
 * Wires a NobleSeatController to its event buses. bindEvent subscribes once to five event types on
 * the default RxBus and, when it is available, one type on the "Live" plugin bus, keeping each
 * subscription in mSniperDisposableList. Incoming events reach projectEventConsume or
 * pluginEventConsume, which check the shared invoke flag, match the event by type and call the
 * matching handler on the target. A handler that throws is reported through BusEventErrorHandler
 * instead of propagating into the bus subscription.
 */
package com.yy.mobile.livebizwrapper.nobleseat;

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NobleSeatController$$EventBinder extends EventProxy<NobleSeatController> {
    @Override
    public void bindEvent(NobleSeatController target) {
        // compareAndSet lets only the first call subscribe; later calls while invoke stays true do
        // nothing, so the target never gets duplicate subscriptions and doubled handler calls.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;


            // Each Disposable is kept in the inherited list alongside the others; all five project
            // events share mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PreJoinChannelEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(UnionTemplateChangeEvent.class, true).subscribe(mProjectConsumer));

            // The plugin bus is looked up only at bind time. If it is missing or is not an RxBus
            // at that moment, online-audience notifications are never subscribed, and the
            // controller adds its list view only through its other paths.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object o) {
        // Events that arrive while invoke is false are dropped, so nothing reaches the target
        // before binding or after the flag is cleared.
        if (invoke.get()) {
            if (o instanceof IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs) {
                try {
                    target.onOnlineAudienceSuccessed((IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onOnlineAudienceSuccessNotify", o, th);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // The checks are independent ifs, not else-ifs, so an object matching several types
        // reaches each matching handler. Each handler has its own try, so a failure in one does
        // not skip the others.
        if (invoke.get()) {
            if (o instanceof IProfileClient_onRequestProfile_EventArgs) {
                try {
                    target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onRequestProfile", o, th);
                }
            }
            if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, th);
                }
            }
            if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", o, th);
                }
            }
            if (o instanceof PreJoinChannelEvent) {
                try {
                    target.onPreJoinChannel((PreJoinChannelEvent) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onPreJoinChannel", o, th);
                }
            }
            if (o instanceof UnionTemplateChangeEvent) {
                try {
                    target.onUnionTemplateChange((UnionTemplateChangeEvent) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "unionLiveTemplateIsChange", o, th);
                }
            }
        }
    }
}
