/*
 * Subscribes a ReplayTouchControl to the show and hide screen-elements events on RxBus and
 * forwards each event to the matching target method. Subscriptions go into mSniperDisposableList,
 * and any Throwable from a handler is reported through BusEventErrorHandler rather than thrown
 * back into the bus.
 */
package com.yy.mobile.ui.mobilelive.replay;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onHideScreenElementsView_EventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ReplayTouchControl$$EventBinder extends EventProxy<ReplayTouchControl>{

	@Override
	public void bindEvent(ReplayTouchControl t) {
		// compareAndSet makes the first call win, so calling bindEvent again on the same binder
		// registers nothing twice and keeps the first target.
		if(this.invoke.compareAndSet(false, true)){
			this.target = t;
			
			mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onShowScreenElementsView_EventArgs.class,true).subscribe(mProjectConsumer));
			
			mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onHideScreenElementsView_EventArgs.class,true).subscribe(mProjectConsumer));
			
		}
	}
	
	@Override
	public void projectEventConsume(Object o) {
		// Events that arrive while invoke is false are dropped.
		if(!this.invoke.get()){
			return;
		}
		
		// Both checks run independently, so an object matching both types would reach both
		// handlers.
		if(o instanceof IBasicFunctionClient_onShowScreenElementsView_EventArgs){
			try{
				target.onShowScreenElementsView((IBasicFunctionClient_onShowScreenElementsView_EventArgs)o);
				}catch(Throwable throwable){
					BusEventErrorHandler.reportError(target ,"onShowScreenElementsView", o , throwable);
			}
		}
		
		if(o instanceof IBasicFunctionClient_onHideScreenElementsView_EventArgs){
			try{
				target.onHideScreenElementsView((IBasicFunctionClient_onHideScreenElementsView_EventArgs)o);
				}catch(Throwable throwable){
					BusEventErrorHandler.reportError(target ,"onHideScreenElementsView", o , throwable);
			}
		}
		
	}
}
