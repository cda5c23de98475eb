/*
 * Routes bus events to a PersonInfoHandler. bindEvent subscribes once to the detail-user-info and
 * profile event types. projectEventConsume then passes each incoming event to the matching handler
 * method. The invoke flag gates both steps, so repeat binds add no subscriptions and events that
 * arrive while it is false are dropped.
 */
package com.yy.mobile.ui.utils;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PersonInfoHandler$$EventBinder extends EventProxy<PersonInfoHandler> {
  public PersonInfoHandler$$EventBinder() {
  }

  @Override
  public void bindEvent(PersonInfoHandler target) {
    // compareAndSet makes binding idempotent: only the first call while invoke is false stores the
    // target and subscribes.
    if (invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class,true)
              .subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class,true)
              .subscribe(mProjectConsumer));
    }
  }

  @Override
  public void projectEventConsume(Object eventArgs) {
    if (invoke.get()) {
      if (eventArgs instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
        // A throwable from the handler is reported with the event name and swallowed, so one
        // failing callback does not break the subscription.
        try{
          target.onRequestDetailUserInfo2((IUserClient_onRequestDetailUserInfo_EventArgs)eventArgs);
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", eventArgs, throwable);
        }

      }
      if (eventArgs instanceof IProfileClient_onRequestProfile_EventArgs) {
        try{
          target.onRequestProfile2((IProfileClient_onRequestProfile_EventArgs)eventArgs);
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(target, "onRequestProfile", eventArgs, throwable);
        }

      }
    }
  }
}
