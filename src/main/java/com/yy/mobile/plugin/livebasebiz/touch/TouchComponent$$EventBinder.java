/*
 * Routes four RxBus event types to handler methods on one TouchComponent. bindEvent subscribes
 * once per binder, guarded by the invoke flag, and stores each subscription in
 * mSniperDisposableList. projectEventConsume then checks the event's runtime type and calls the
 * matching method on target while the flag stays set. A handler that throws is reported through
 * BusEventErrorHandler with the method name instead of escaping.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onHideScreenElementsView_EventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;
import com.yy.mobile.plugin.livebasebiz.event.IMobileLiveBiz_onVoiceComponentInitEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class TouchComponent$$EventBinder extends EventProxy<TouchComponent> {
    @Override
    public void bindEvent(TouchComponent targetObject) {
        // compareAndSet lets only the first call through, so calling bindEvent again while bound
        // neither replaces target nor adds duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = targetObject;
            // Each of the four subscriptions feeds the same consumer, mProjectConsumer, and the
            // returned disposables are kept together in one list.
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveBiz_onVoiceComponentInitEvent.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onShowScreenElementsView_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onHideScreenElementsView_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(final Object objEvent) {
        // Events that arrive while the flag is false are dropped without calling the target.
        if (invoke.get()){
            // The type checks are separate ifs rather than else-if, so each one is tested for
            // every event; an event matching none of them is ignored.
            if (objEvent instanceof IMobileLiveBiz_onVoiceComponentInitEvent){
                try {
                    // Catching Throwable stops a handler's error from propagating out of this
                    // method; reportError receives the target, the handler name, the event and the
                    // error.
                    target.onVoiceOnlySwipeToRight((IMobileLiveBiz_onVoiceComponentInitEvent)objEvent);
                } catch (Throwable throwable){
                    BusEventErrorHandler.reportError(target, "onVoiceOnlySwipeToRight", objEvent, throwable);
                }
            }
            if (objEvent instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
                try {
                    target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)objEvent);
                } catch (Throwable throwable){
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", objEvent, throwable);
                }
            }
            if (objEvent instanceof IBasicFunctionClient_onShowScreenElementsView_EventArgs){
                try {
                    target.onShowScreenElementsView((IBasicFunctionClient_onShowScreenElementsView_EventArgs)objEvent);
                } catch (Throwable throwable){
                    BusEventErrorHandler.reportError(target, "onShowScreenElementsView", objEvent, throwable);
                }
            }
            if (objEvent instanceof IBasicFunctionClient_onHideScreenElementsView_EventArgs){
                try {
                    target.onHideScreenElementsView((IBasicFunctionClient_onHideScreenElementsView_EventArgs)objEvent);
                } catch (Throwable throwable){
                    BusEventErrorHandler.reportError(target, "onHideScreenElementsView", objEvent, throwable);
                }
            }
        }
    }
}
