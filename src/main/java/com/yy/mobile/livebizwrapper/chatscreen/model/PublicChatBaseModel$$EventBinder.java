/*
 * Routes three event types from the app's event bus to handler methods of one PublicChatBaseModel.
 * bindEvent stores the target and subscribes the inherited consumer to the join-success,
 * login-success and leave-channel event types, keeping each subscription in the inherited
 * disposable list. projectEventConsume then matches each delivered event by type and calls the
 * matching handler on the target. A Throwable from a handler is passed to BusEventErrorHandler
 * together with a label.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import com.yy.android.sniper.api.event.EventProxy;

public class PublicChatBaseModel$$EventBinder extends EventProxy<PublicChatBaseModel> {
    @Override
    public void bindEvent(PublicChatBaseModel target) {
        // compareAndSet lets only the first call while invoke is false store the target and
        // subscribe, so a repeated bindEvent does not register the handlers twice.
        if(invoke.compareAndSet(false,true)){
            this.target = target;
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
        }
    }
    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without calling any handler.
        if(invoke.get()){
            // The three checks are independent ifs, so an event matching one type is still tested
            // against the rest.
            if (event instanceof com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia) {
            try {
                target.onJoinChannelSuccessMedia((com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia)event);
            } catch(Throwable e) {
                // Catching Throwable here means a failing handler is reported instead of being
                // thrown back into the subscription.
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onJoinChannelSuccess",event,e);
            }
        }
            if (event instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed((com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs)event);
            } catch(Throwable e) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onLoginSucceed",event,e);
            }
        }
            if (event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
            } catch(Throwable e) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "leaveCurrentChannel",event,e);
            }
        }
        }
    }
}
