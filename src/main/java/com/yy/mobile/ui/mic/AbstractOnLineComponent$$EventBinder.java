/*
 * Routes three bus event types to their handlers on an AbstractOnLineComponent: login success,
 * channel join success and the online user list result. bindEvent stores the target and subscribes
 * the shared consumer to each event class. The consumer, projectEventConsume, checks the runtime
 * type of each incoming object and calls the matching handler. Each handler call is wrapped so
 * that a thrown error is reported through BusEventErrorHandler and does not escape into the bus.
 */
package com.yy.mobile.ui.mic;

import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetOnlineUserList_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AbstractOnLineComponent$$EventBinder extends EventProxy<AbstractOnLineComponent> {
    @Override

    public void bindEvent(AbstractOnLineComponent t) {
        // The compare-and-set makes binding happen at most once per binder, so a second bindEvent
        // call leaves the first target and subscriptions in place.
        if (invoke.compareAndSet(false, true)) {
            target = t;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));


            mSniperDisposableList.add(RxBus.getDefault().register(IAudienceClient_onGetOnlineUserList_EventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // Events that reach the consumer while the binder is not marked as bound are ignored.
        if (!invoke.get()) {return;}

        if (object instanceof IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)object);
            } catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onLoginSucceed", object, e);
            }

        }

        if (object instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)object);
            } catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", object, e);
            }

        }

        if (object instanceof IAudienceClient_onGetOnlineUserList_EventArgs) {
            try {
                target.onGetAudienceList((IAudienceClient_onGetOnlineUserList_EventArgs)object);
            } catch(Throwable e){
                BusEventErrorHandler.reportError(target, "onGetAudienceList", object, e);
            }

        }

    }
}
