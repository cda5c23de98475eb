/*
 * Connects a RechargeTaskProgressController to event buses. bindEvent subscribes the project RxBus
 * to five auth event types and the red-dot reward event, and subscribes the "Live" plugin bus to
 * task-progress events when that bus is an RxBus. Events that reach projectEventConsume and
 * pluginEventConsume are first checked against the shared invoke flag. Each is then matched by
 * type and passed, cast, to the controller's handler. A handler that throws is reported through
 * BusEventErrorHandler and does not propagate, so the remaining type checks for that event still
 * run.
 */
package com.yy.mobile.ui.startask;

import com.duowan.mobile.entlive.events.ICavalierClient_onTaskProgress_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RechargeTaskProgressController$$EventBinder extends EventProxy<RechargeTaskProgressController> {
   @Override
   public void bindEvent(RechargeTaskProgressController target){
     // compareAndSet lets only a call made while invoke is false register subscriptions; a second
     // call while bound returns without adding duplicates, so each event is delivered once.
     if (invoke.compareAndSet(false, true)){
     this.target = target;
         // Each register result is kept in mSniperDisposableList so all subscriptions can be
         // disposed together; the six project event types all feed the same mProjectConsumer.
         mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
         mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
         mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_redDotTaskReward_EventArgs.class, true).subscribe(mProjectConsumer));

         mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
         mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs.class, true).subscribe(mProjectConsumer));
         mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginCancel_EventArgs.class, true).subscribe(mProjectConsumer));
         // The plugin bus is looked up by name and may be absent or of another type; in either
         // case no task-progress subscription is made, and the controller gets no progress
         // updates.
         if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
       mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ICavalierClient_onTaskProgress_EventArgs.class, true).subscribe(mPluginConsumer));
       }
      }
   }
   @Override
   public void pluginEventConsume(Object event){
     // Plugin events that arrive while invoke is false are dropped and never reach target.
     if(invoke.get()){
       if(event instanceof ICavalierClient_onTaskProgress_EventArgs){
            try{
               target.onTaskProgress((ICavalierClient_onTaskProgress_EventArgs)event);
           }catch(Throwable throwable){
               BusEventErrorHandler.reportError(target, "onTaskProgress", event, throwable);
             }
        }
     }
   }
   @Override
   public void projectEventConsume(Object event){
     // Same gate as for plugin events: nothing is delivered to target once invoke is false.
     if(invoke.get()){
       // These are independent ifs, not else-ifs, but an event matches only one of the listed
       // types, so it reaches one handler.
       if(event instanceof IAuthClient_onLogout_EventArgs){
            try{
               target.onLogout((IAuthClient_onLogout_EventArgs)event);
           }catch(Throwable throwable){
               BusEventErrorHandler.reportError(target, "onLogout", event, throwable);
             }
        }
       if(event instanceof IAuthClient_onKickOff_EventArgs){
            try{
               target.onKickOff((IAuthClient_onKickOff_EventArgs)event);
           }catch(Throwable throwable){
               BusEventErrorHandler.reportError(target, "onKickOff", event, throwable);
             }
        }
       if(event instanceof ICavalierClient_redDotTaskReward_EventArgs){
            try{
               target.onRedDotTaskReward((ICavalierClient_redDotTaskReward_EventArgs)event);
           }catch(Throwable throwable){
               // The name reported here is the event name redDotTaskReward, not the handler name
               // onRedDotTaskReward.
               BusEventErrorHandler.reportError(target, "redDotTaskReward", event, throwable);
             }
        }
       if(event instanceof IAuthClient_onLoginSucceed_EventArgs){
            try{
               target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)event);
           }catch(Throwable throwable){
               BusEventErrorHandler.reportError(target, "onLoginSucceed", event, throwable);
             }
        }
       if(event instanceof IAuthClient_onLoginFail_EventArgs){
            try{
               target.onLoginFail((IAuthClient_onLoginFail_EventArgs)event);
           }catch(Throwable throwable){
               BusEventErrorHandler.reportError(target, "onLoginFail", event, throwable);
             }
        }
       if(event instanceof IAuthClient_onLoginCancel_EventArgs){
            try{
               target.onLoginCancel((IAuthClient_onLoginCancel_EventArgs)event);
           }catch(Throwable throwable){
               BusEventErrorHandler.reportError(target, "onLoginCancel", event, throwable);
             }
        }
     }
   }
}
