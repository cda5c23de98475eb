/*
 * Routes bus events to PKController's handlers. On its first call only, bindEvent stores the
 * target and subscribes one shared consumer to eight event types on the RxBus default instance,
 * keeping each subscription in the proxy's disposable list. projectEventConsume then tests an
 * incoming object against each type and calls the matching PKController method. Nothing is
 * dispatched unless bindEvent has set the invoke flag, and any throwable from a handler is
 * reported instead of being passed back to the bus.
 */
package com.yy.live.module.pk;

import com.duowan.mobile.entlive.events.WebOpenFullScreenWebComponentEventArgs;
import com.duowan.mobile.entlive.events.WebOpenHalfScreenWebComponentEventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.WebLuckyZoneComponentEventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.module.pk.action.LuckyZoneSlideActionEvent;
import com.yy.live.module.pk.action.PKRankSlideActionEvent;
import com.yy.live.module.pk.action.ProphetSlideActionEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PKController$$EventBinder extends EventProxy<PKController>{
    public PKController$$EventBinder() {
    }

    /**
     * Binds the proxy to one controller. The compareAndSet from false to true makes any further
     * call a no-op while the flag stays set, so subscriptions are not duplicated and the first
     * target is kept.
     */
    public void bindEvent(PKController targetParam) {
        if(this.invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription is added, so an event delivered during
            // registration already has a controller to call.
            this.target = targetParam;
            // All eight subscriptions share mProjectConsumer, and their disposables are gathered
            // in one list.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(PKRankSlideActionEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ProphetSlideActionEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(LuckyZoneSlideActionEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(WebLuckyZoneComponentEventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(WebOpenFullScreenWebComponentEventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(WebOpenHalfScreenWebComponentEventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));

        }
    }

    public void projectEventConsume(Object eArgs) {
        // Events that arrive while the flag is false are dropped without any report.
        if(this.invoke.get()) {
            // The checks are separate if statements rather than else-if, so an object that is an
            // instance of several of these types reaches each matching handler in turn.
            if(eArgs instanceof IPKClient_onPKStart_EventArgs) {
                try {
                    this.target.onPKStart((IPKClient_onPKStart_EventArgs)eArgs);
                } catch (Throwable e) {
                    // The throwable is handed to BusEventErrorHandler with the target, a label
                    // string and the event, and is not rethrown, so the later checks still run and
                    // nothing escapes projectEventConsume.
                    BusEventErrorHandler.reportError(this.target, "onPKStart", eArgs, e);
                }
            }

            if(eArgs instanceof PKRankSlideActionEvent) {
                try {
                    this.target.onRankSlideAction((PKRankSlideActionEvent)eArgs);
                } catch (Throwable e) {
                    // Failures of onRankSlideAction are reported under the label
                    // startChannelRankLevelDialog, so error reports must be searched by that
                    // string rather than by the method name.
                    BusEventErrorHandler.reportError(this.target, "startChannelRankLevelDialog", eArgs, e);
                }
            }

            if(eArgs instanceof ProphetSlideActionEvent) {
                try {
                    this.target.onProphetSlideAction((ProphetSlideActionEvent)eArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "startProphetMessageDialog", eArgs, e);
                }
            }

            if(eArgs instanceof LuckyZoneSlideActionEvent) {
                try {
                    this.target.onLuckyZoneSlideAction((LuckyZoneSlideActionEvent)eArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "startLuckyZoneSlideDialog", eArgs, e);
                }
            }

            if(eArgs instanceof WebLuckyZoneComponentEventArgs) {
                try {
                    this.target.onLuckyZoneComponent((WebLuckyZoneComponentEventArgs)eArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "startLuckyZoneDialog", eArgs, e);
                }
            }

            if(eArgs instanceof WebOpenFullScreenWebComponentEventArgs) {
                try {
                    this.target.onOpenFullScreenWeb((WebOpenFullScreenWebComponentEventArgs)eArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "startFullScreenWebDialog", eArgs, e);
                }
            }

            if(eArgs instanceof WebOpenHalfScreenWebComponentEventArgs) {
                try {
                    this.target.onOpenHalfScreenWeb((WebOpenHalfScreenWebComponentEventArgs)eArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "startHalfScreenWebDialog", eArgs, e);
                }
            }

            if(eArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    // PkCoreImpl also receives this event through its own binder; here it only
                    // triggers the controller's dialog cleanup.
                    this.target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)eArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", eArgs, e);
                }
            }

        }
    }
}
