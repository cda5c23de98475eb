/*
 * Routes event-bus events to the matching handler methods of a WeekTaskRewardView. bindEvent
 * stores the view as target. It subscribes five event types on the default RxBus through
 * mProjectConsumer, and the follow-result event on the "Live" plugin bus through mPluginConsumer
 * when that bus is an RxBus. pluginEventConsume and projectEventConsume then pick a handler on
 * target by the runtime type of each incoming object. The invoke flag set by bindEvent gates both
 * dispatch methods, so objects received while it is false are dropped.
 */
package com.yy.mobile.ui.startask;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowRevenueModule_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class WeekTaskRewardView$$EventBinder extends EventProxy<WeekTaskRewardView>{
    @Override
    public void bindEvent(WeekTaskRewardView source) {
        // compareAndSet lets binding happen at most once while invoke stays true, so repeated
        // onEventBind calls neither add duplicate subscriptions nor replace target.
        if(invoke.compareAndSet(false, true)){
            this.target = source;
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onShowRevenueModule_EventArgs.class, true).subscribe(mProjectConsumer));
			// If the Live plugin bus is absent or is not an RxBus, no follow-result subscription
			// is made, and onFollowResult is never reached through this binder.
			if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IProgramInfoClient_onFollowResult_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object o) {
        // Objects that arrive before bindEvent has set invoke are ignored, so target is never used
        // before it is assigned.
        if (!invoke.get()){
            return;
        }
        if(o instanceof  IProgramInfoClient_onFollowResult_EventArgs ){
            // Any Throwable from the handler is caught and reported together with the target, the
            // handler name and the event, so it never propagates into the bus subscription.
            try {
                target.onFollowResult((IProgramInfoClient_onFollowResult_EventArgs) o);
                                        
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onFollowResult", o, e);
            }
        }
    }
    @Override
    public void projectEventConsume(Object o) {
        if (!invoke.get()){
            return;
        }
        // The checks are separate ifs, not else-ifs, so a failure in one handler is reported and
        // the remaining type checks still run for the same object.
        if(o instanceof  IGiftUIListener_onGiftUIShow_EventArgs ){
            try {
                target.onGiftUIShow((IGiftUIListener_onGiftUIShow_EventArgs) o);
                                        
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onGiftUIShow", o, e);
            }
        }
        if(o instanceof  IGiftUIListener_onGiftUICreated_EventArgs ){
            try {
                target.onGiftUICreated((IGiftUIListener_onGiftUICreated_EventArgs) o);
                                        
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onGiftUICreated", o, e);
            }
        }
        if(o instanceof  IChatEmotionClient_onChatInputSwitch_EventArgs ){
            try {
                target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) o);
                                        
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onChatInputSwitch", o, e);
            }
        }
        if(o instanceof  ISubscribeClient_onSubscribeResult_EventArgs ){
            try {
                target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) o);
                                        
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onSubscribeResult", o, e);
            }
        }
        if(o instanceof  ICavalierClient_onShowRevenueModule_EventArgs ){
            try {
                target.onShowRevenueModule((ICavalierClient_onShowRevenueModule_EventArgs) o);
                                        
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onShowRevenueModule", o, e);
            }
        }
    }
}
