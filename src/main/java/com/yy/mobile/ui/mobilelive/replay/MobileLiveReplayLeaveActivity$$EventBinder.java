/*
 * Wires MobileLiveReplayLeaveActivity to event buses. bindEvent subscribes two project events, and
 * also the leave-replay query event when the plugin bus named "Live" is an RxBus. The consumers
 * then route each arriving event to the matching activity method. The invoke flag lets only the
 * first bindEvent call register and makes both consumers drop events while it is false. Any
 * Throwable from a handler is caught and reported with the handler's name, so the exception does
 * not leave the consumer.
 */
package com.yy.mobile.ui.mobilelive.replay;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveReplayLeaveActivity$$EventBinder extends EventProxy<MobileLiveReplayLeaveActivity> {
  

  @Override
  public void bindEvent(MobileLiveReplayLeaveActivity target) {
    // compareAndSet lets only the first call set the target and subscribe; later calls do nothing.
    if(invoke.compareAndSet(false,true)) {
      this.target =  target;
      
      mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs.class,true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class,true).subscribe(mProjectConsumer));
      // Without a Live plugin bus of type RxBus, onQueryLeaveReplayInfo is never delivered.
      if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
      mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs.class,true).subscribe(mPluginConsumer));}
    }
  }
  
  @Override
  public void pluginEventConsume(Object o) {
    if(!invoke.get())return; 
    if(o instanceof IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs) {
      try {
        target.onQueryLeaveReplayInfo(((IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs) o));
      } catch (Throwable e) {
      	BusEventErrorHandler.reportError(target,"onQueryLeaveReplayInfo",o,e); 
      }
    }
  }
  
  
  @Override
  public void projectEventConsume(Object o) {
    if (!invoke.get())return;
    if(o instanceof IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs) {
      try {
        target.onGetReplayInfos(((IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs) o));
      } catch (Throwable e) {
        BusEventErrorHandler.reportError(target,"onGetReplayInfos",o,e);
      }
    }if(o instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
      try {
        target.onRequestDetailUserInfo(((IUserClient_onRequestDetailUserInfo_EventArgs) o));
      } catch (Throwable e) {
        BusEventErrorHandler.reportError(target,"onRequestDetailUserInfo",o,e);
      }
    }
    
  }
}
