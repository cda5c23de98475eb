/*
 * Connects a FollowGuideBtnPresenter to RxBus: on its first call, bindEvent subscribes to six
 * event types, and projectEventConsume routes each event to the matching presenter method. The
 * invoke flag, target, disposable list and shared consumer come from EventProxy; bindEvent sets
 * target before any subscription, so dispatch has a receiver. Handler exceptions are caught per
 * call and passed to BusEventErrorHandler along with the target, method name and event, so one
 * failing handler does not reach the bus.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onLeaveClear_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.basefunction.followguide.ShowFollowGuideBtnEventArgs;

public  class FollowGuideBtnPresenter$$EventBinder extends EventProxy<FollowGuideBtnPresenter>

{
    @Override
    public void bindEvent(FollowGuideBtnPresenter target){
        // compareAndSet lets only the first call subscribe; a second bindEvent while the flag is
        // true does nothing, so handlers are not registered twice.
        if(invoke.compareAndSet(false,true)){
            this.target = target;
                    // Each Disposable is stored in mSniperDisposableList rather than dropped,
                    // which keeps the subscriptions reachable for later disposal.
                    mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
                    mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
                    mSniperDisposableList.add(RxBus.getDefault().register(ShowFollowGuideBtnEventArgs.class, true).subscribe(mProjectConsumer));
                    mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true).subscribe(mProjectConsumer));
                    mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent.class, true).subscribe(mProjectConsumer));
                    mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onLeaveClear_EventArgs.class, true).subscribe(mProjectConsumer));
            }
        }

    @Override
    public void projectEventConsume(java.lang.Object event) {
        // Events are ignored whenever the invoke flag is false, so nothing reaches the target
        // before binding.
        if(!invoke.get()){
            return;
        }
                // The type checks are independent ifs, not else-ifs: an event matching several of
                // the types would reach each matching handler in this order.
                if(event instanceof ISubscribeClient_onUnSubscribeResult_EventArgs){
                try {target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs)(event));} catch (java.lang.Throwable throwable){BusEventErrorHandler.reportError(target,"onUnSubscribeResult",event,throwable);}
                    }
                if(event instanceof ISubscribeClient_onSubscribeResult_EventArgs){
                try {target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs)(event));} catch (java.lang.Throwable throwable){BusEventErrorHandler.reportError(target,"onSubscribeResult",event,throwable);}
                    }
                if(event instanceof ShowFollowGuideBtnEventArgs){
                try {target.changeFollowGuideBtn((ShowFollowGuideBtnEventArgs)(event));} catch (java.lang.Throwable throwable){BusEventErrorHandler.reportError(target,"changeFollowGuideBtn",event,throwable);}
                    }
                if(event instanceof NoVideoStreamEvent){
                try {target.onNoVideoStreamNotify((NoVideoStreamEvent)(event));} catch (java.lang.Throwable throwable){BusEventErrorHandler.reportError(target,"onNoVideoStreamNotify",event,throwable);}
                    }
                if(event instanceof HasVideoStreamEvent){
                try {target.hasVideoStreamNotify((HasVideoStreamEvent)(event));} catch (java.lang.Throwable throwable){BusEventErrorHandler.reportError(target,"hasVideoStreamNotify",event,throwable);}
                    }
                if(event instanceof IMediaVideoBasicClient_onLeaveClear_EventArgs){
                try {target.onLeaveChannelClear((IMediaVideoBasicClient_onLeaveClear_EventArgs)(event));} catch (java.lang.Throwable throwable){BusEventErrorHandler.reportError(target,"onLeaveChannelClear",event,throwable);}
                    }
        }


}
