/*
 * Ties one activity instance to two bus event types. bindEvent stores the target and collects a
 * subscription for each type. projectEventConsume then routes each delivered event by its runtime
 * type to the matching handler. The inherited invoke flag gates both steps: binding happens once,
 * and events reach the handlers only while the flag is set.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Subscribes the activity to its bus events and dispatches them to its handlers.
 */
public class BasePluginEntLiveActivity$$EventBinder extends EventProxy<BasePluginEntLiveActivity>
{
    @Override
    public void bindEvent(BasePluginEntLiveActivity target)
    {
        // compareAndSet lets only the first call while the flag is false register subscriptions,
        // so repeated bindEvent calls cannot add duplicate subscribers.
        if (invoke.compareAndSet(false, true))
        {
            this.target = target;
            
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event)
    {
        // Events delivered while the flag is false are dropped without reaching the target.
        if (invoke.get())
        {
            if (event instanceof IAuthClient_onLoginSucceed_EventArgs){
                try
                {
                     target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)event);
                }
                catch(Throwable t)
                {
                    // A throwing handler is reported with the target and event instead of
                    // propagating into the bus subscription.
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", event, t);
                }
            }
            if (event instanceof IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs){
                try
                {
                     target.showFreeDataGuide((IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs)event);
                }
                catch(Throwable t)
                {
                    // The reported name is the event's name, not the handler method name
                    // showFreeDataGuide.
                    BusEventErrorHandler.reportError(target, "onShowFreeDataGuide", event, t);
                }
            }
        }
    }

}
