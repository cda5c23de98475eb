/*
 * Subscribes a PKWebModule to RxBus for PKWebEventArgs and the leave-channel event. Each delivered
 * object is routed by type to onPKWebEvent or onLeaveCurrentChannel. Only the first bindEvent call
 * registers. Exceptions from either handler are reported through BusEventErrorHandler with a label
 * instead of propagating to the bus.
 */
package com.yy.live.module.pkweb;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PKWebModule$$EventBinder extends EventProxy<PKWebModule>{
      

      public PKWebModule$$EventBinder(){
      }
      /**
       * bindEvent
       *
       * @param o target
       */
      @Override
      public void bindEvent(PKWebModule o){
         // The atomic flip keeps a second bind from adding duplicate subscriptions or replacing
         // the target.
         if(invoke.compareAndSet(false,true)){
             this.target = o;

              mSniperDisposableList.add(RxBus.getDefault().register(PKWebEventArgs.class,true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));

         }
      }

      @Override
      public void projectEventConsume(Object arg) {
         // Anything delivered while invoke is false is ignored.
         if(!invoke.get()){
             return;
         }
            if (arg instanceof PKWebEventArgs) {
                try {
                    target.onPKWebEvent((PKWebEventArgs)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onPKWebEvent", arg, e);
                }
            }

            // This check is independent of the one above, so each object is tested against both
            // types.
            if (arg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", arg, e);
                }
            }

      }
}
