/*
 * Connects a PKComponentManager to RxBus so that four event types reach its dialog and channel
 * methods. bindEvent subscribes one shared consumer for each event class and stores each
 * subscription in mSniperDisposableList. projectEventConsume then routes every delivered object by
 * its runtime type to the matching target method. Exceptions from the target are caught in each
 * branch and passed to BusEventErrorHandler with a label, so a failing handler does not escape to
 * the bus.
 */
package com.yy.live.module.pk.pop;

import com.duowan.mobile.entlive.events.WebOpenCommonWebComponentEventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.event.common.WebCloseCommonWebComponentApi;
import com.garvato.event.common.WebOpenCommonWebComponentApi;

public class PKComponentManager$$EventBinder extends EventProxy<PKComponentManager>{
      

      public PKComponentManager$$EventBinder(){
      }
      /**
       * bindEvent
       *
       * @param o target
       */
      @Override
      public void bindEvent(PKComponentManager o){
         // compareAndSet lets only the first call register and set the target. Later calls, with
         // any object, do nothing, so subscriptions are never duplicated.
         if(invoke.compareAndSet(false,true)){
             this.target = o;

              mSniperDisposableList.add(RxBus.getDefault().register(WebOpenCommonWebComponentEventArgs.class,true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register(WebOpenCommonWebComponentApi.class,true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register(WebCloseCommonWebComponentApi.class,true).subscribe(mProjectConsumer));
              mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));

         }
      }

      @Override
      public void projectEventConsume(Object arg) {
         // Events are dropped whenever invoke is false, for example before bindEvent has run.
         if(!invoke.get()){
             return;
         }
            // The type checks are separate ifs rather than else-if, so an object matching several
            // types would reach several handlers.
            if (arg instanceof WebOpenCommonWebComponentEventArgs) {
                try {
                    target.openCommonWebDialog((WebOpenCommonWebComponentEventArgs)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "startCommonebDialog", arg, e);
                }
            }

            if (arg instanceof WebOpenCommonWebComponentApi) {
                try {
                    target.openCommonWebDialog((WebOpenCommonWebComponentApi)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "startCommonebDialog", arg, e);
                }
            }

            if (arg instanceof WebCloseCommonWebComponentApi) {
                try {
                    target.closeCommonWebDialog((WebCloseCommonWebComponentApi)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "closeCommonebDialog", arg, e);
                }
            }

            if (arg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", arg, e);
                }
            }

      }
}
