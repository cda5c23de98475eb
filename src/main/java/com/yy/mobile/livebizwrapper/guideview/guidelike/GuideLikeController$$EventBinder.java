/*
 * Routes three RxBus event types to a GuideLikeController's handler methods. bindEvent subscribes
 * once, and every subscription feeds the shared mProjectConsumer, which calls projectEventConsume.
 * That method dispatches by runtime type to onGuideLikeSpeek, onLoginSucceed or
 * onJoinChannelSuccess, and passes any throwable a handler raises to BusEventErrorHandler instead
 * of letting it propagate.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike;

import com.yy.android.sniper.api.event.EventProxy;

public class GuideLikeController$$EventBinder extends EventProxy<GuideLikeController> {
public GuideLikeController$$EventBinder() {
}

@Override
public void bindEvent(GuideLikeController target){
    // compareAndSet makes binding happen once per binder, so a repeated bindEvent call leaves the
    // target and the existing subscriptions unchanged.
    if(invoke.compareAndSet(false, true)) {
        this.target = target;
        // The returned disposables are kept in mSniperDisposableList.
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.livebizwrapper.guideview.event.GuideLikeSpeekEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
    }
}

@Override
public void projectEventConsume(java.lang.Object e){
    // Events that arrive while invoke is false are dropped.
    if(invoke.get()) {
        // The type checks are independent ifs, each with its own try, so a failing handler does
        // not stop the checks after it.
        if (e instanceof com.yy.mobile.livebizwrapper.guideview.event.GuideLikeSpeekEvent) {
            try {
                this.target.onGuideLikeSpeek((com.yy.mobile.livebizwrapper.guideview.event.GuideLikeSpeekEvent) e);
            } catch (Throwable throwable) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(this.target, "speek", e, throwable);
            }
        }
        if (e instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs) {
            try {
                this.target.onLoginSucceed((com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs) e);
            } catch (Throwable throwable) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(this.target, "onLoginSucceed", e, throwable);
            }
        }
        if (e instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                this.target.onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) e);
            } catch (Throwable throwable) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", e, throwable);
            }
        }
    }
}

}
