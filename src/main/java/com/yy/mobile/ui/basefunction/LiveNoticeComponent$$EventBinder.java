/*
 * Connects LiveNoticeComponent to the RxBus: bindEvent subscribes to notify events once, and
 * projectEventConsume forwards each such event to the component's onNotify while binding is
 * active.
 */
package com.yy.mobile.ui.basefunction;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.INotifyClient_onNotify_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveNoticeComponent$$EventBinder extends EventProxy<LiveNoticeComponent> {
     
    @SuppressWarnings("unchecked")
    @Override
    public  void projectEventConsume(Object event){
         // Events that arrive while the invoke flag is false are dropped, and other event types
         // are ignored.
         if (invoke.get()){
            if (event instanceof INotifyClient_onNotify_EventArgs){
                try{
                    target.onNotify((INotifyClient_onNotify_EventArgs)event);
                }catch (Throwable _throwable){
                    BusEventErrorHandler.reportError(target, "onNotify", event, _throwable);
                }
            }
        }
    }
    
    /**
     * binding the event with the target
     * @param target
     */
    @SuppressWarnings("unchecked")
     @Override
    public void bindEvent(LiveNoticeComponent target){
         // compareAndSet makes binding happen once, so a second bindEvent while bound adds no
         // extra subscription.
         if (invoke.compareAndSet(false, true)) {
                    this.target = target;
                                mSniperDisposableList.add(RxBus.getDefault().register(INotifyClient_onNotify_EventArgs.class, true).subscribe(mProjectConsumer));    
                    }
    }
    
   
}
