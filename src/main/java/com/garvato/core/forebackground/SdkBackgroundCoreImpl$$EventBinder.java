/*
 * Connects SdkBackgroundCoreImpl to the two foreground/background bus events. bindEvent subscribes
 * once, and projectEventConsume routes each incoming event to the matching handler on the target.
 */
package com.garvato.core.forebackground;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SdkBackgroundCoreImpl$$EventBinder extends EventProxy<SdkBackgroundCoreImpl> {
    public SdkBackgroundCoreImpl$$EventBinder() {

    }

    @Override
    public void bindEvent(SdkBackgroundCoreImpl target) {
        // compareAndSet lets binding happen once per binder. Later calls are ignored, even with a
        // different target.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            // Both event types feed the same consumer. Their subscriptions are kept in the proxy's
            // disposable list.
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onBack2foreground_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events that arrive while the invoke flag is false are dropped.
        if(invoke.get()){
            if (o instanceof IForeBackgroundClient_onBack2foreground_EventArgs) {
                // A handler failure is reported with the target, the handler name and the event
                // instead of being rethrown to the bus.
                try {
                    target.onBack2foreground((IForeBackgroundClient_onBack2foreground_EventArgs) o);
                }catch (Throwable e){
                    BusEventErrorHandler.reportError(target, "onBack2foreground", o, e);
                }
            }
            if (o instanceof IForeBackgroundClient_onFore2background_EventArgs) {
                try {
                    target.onFore2background((IForeBackgroundClient_onFore2background_EventArgs) o);
                }catch (Throwable e){
                    BusEventErrorHandler.reportError(target, "onFore2background", o, e);
                }
            }
        }

    }
}
