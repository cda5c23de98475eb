/*
 * Connects a ForeBackGroundEventHandlerImpl to the default RxBus. bindEvent subscribes
 * mProjectConsumer to the foreground-to-background and background-to-foreground event types.
 * projectEventConsume then forwards each event to the matching target method. Events are dropped
 * while the invoke flag is false, and any Throwable from a handler is reported through
 * BusEventErrorHandler instead of propagating.
 */
package com.duowan.mobile.basemedia.forebackground;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ForeBackGroundEventHandlerImpl$$EventBinder extends EventProxy<ForeBackGroundEventHandlerImpl>{
      @Override
        public void bindEvent(ForeBackGroundEventHandlerImpl target) {
            // Only the first call binds while the flag stays true, so constructing the handler and
            // binding again does not add duplicate subscriptions.
            if (invoke.compareAndSet(false,true)) {
                this.target = target;
                mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs.class,true,true).subscribe(mProjectConsumer));
                mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onBack2foreground_EventArgs.class,true,true).subscribe(mProjectConsumer));
            }
        }
    
        @Override
        public void projectEventConsume(Object event){
            if (invoke.get()){
                    // Each type has its own try block, so a failure in one handler does not
                    // prevent the other type from being checked.
                    if (event instanceof IForeBackgroundClient_onFore2background_EventArgs) {
                        try {
                            target.onForeToBackground((IForeBackgroundClient_onFore2background_EventArgs) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onFore2BackgroundEvent", event, e);
                        }
                    }
                    if (event instanceof IForeBackgroundClient_onBack2foreground_EventArgs) {
                        try {
                            target.onBackToForeground((IForeBackgroundClient_onBack2foreground_EventArgs) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onBack2ForegroundEvent", event, e);
                        }
                    }
            }
        }
    }
