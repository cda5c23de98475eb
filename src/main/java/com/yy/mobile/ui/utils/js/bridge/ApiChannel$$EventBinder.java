/*
 * Routes bus events to an ApiChannel. bindEvent subscribes one shared consumer to three event
 * types on the default RxBus and keeps each subscription so it can be disposed later.
 * projectEventConsume receives what that consumer gets and forwards each event to the matching
 * ApiChannel method.
 */
package com.yy.mobile.ui.utils.js.bridge;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.INotification_onPermissionChane_EventArgs;

public class ApiChannel$$EventBinder extends EventProxy<ApiChannel> {
  @Override
  public void bindEvent(ApiChannel target) {
    // compareAndSet lets only the first bindEvent call subscribe. A second call while already
    // bound adds no duplicate subscriptions, so each event still reaches the target once.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(INotification_onPermissionChane_EventArgs.class, true).subscribe(mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object event) {
    // Events are forwarded only while the flag is set. Each type is tested on its own, so an
    // object that matches none of them is dropped silently.
    if(invoke.get()) {
        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
        target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event); 
      }
      if (event instanceof IAuthClient_onLogout_EventArgs) {
        target.onLogout((IAuthClient_onLogout_EventArgs) event); 
      }
      if (event instanceof INotification_onPermissionChane_EventArgs) {
        target.onNotificationPermission((INotification_onPermissionChane_EventArgs) event); 
      }
    }
  }
}
