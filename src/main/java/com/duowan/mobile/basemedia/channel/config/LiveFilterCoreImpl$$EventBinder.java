/*
 * Routes two bus events to LiveFilterCoreImpl. bindEvent subscribes to login success and
 * base-media join success on RxBus, and both feed the inherited project consumer, which calls
 * projectEventConsume. That method then dispatches each event by type to onLoginSucceed or
 * onJoinChannelSuccess, and does so only while the invoke flag is set.
 */
package com.duowan.mobile.basemedia.channel.config;

import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveFilterCoreImpl$$EventBinder extends EventProxy<LiveFilterCoreImpl> {
    @Override
    public void bindEvent(LiveFilterCoreImpl target) {
        // compareAndSet lets binding happen once; a repeated bindEvent call, for example from a
        // second onEventBind, adds no duplicate subscriptions and keeps the first target.
        if (invoke.compareAndSet(false,true)){
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register( IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register( OnJoinChannelSuccessForBaseMedia.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object evt) {
        if (invoke.get()) {
            if (evt instanceof IAuthClient_onLoginSucceed_EventArgs) {
                // Handler exceptions are reported, not rethrown, so one failing event does not end
                // the bus subscription.
                try {
                    target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", evt, e);
                }
            }
            if (evt instanceof OnJoinChannelSuccessForBaseMedia) {
                try {
                    target.onJoinChannelSuccess((OnJoinChannelSuccessForBaseMedia) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", evt, e);
                }
            }
        }
    }

}
